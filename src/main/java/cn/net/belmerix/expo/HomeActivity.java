/*
 * Builds the home screen of an expo app: a grid of tiles that open other screens, four banner
 * bars, a countdown and today's-date panel, and count badges read from the local SQLite database.
 * onCreate runs init to find and size the views, then myOnClickAction to wire the tiles, then
 * ADbannerControl, which starts a thread that polls Variable.updateCount and, through handler,
 * fills three banner bars from SearchTool. onResume runs on every visit: it closes any loading
 * dialog a tile click opened and shows or hides the search box using the static flag taken from
 * the intent's "from" extra. It also refreshes the user name and the badges and installs the
 * Enter-key search listener.
 */
package cn.net.belmerix.expo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.belmerix.dialog.LoadingAlertDialog;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.BannerBean;
import cn.net.belmerix.expo.db.MyDBOpenHelper;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.dialog.MExitDialog;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.treasure.TreasureMainActivity;
import cn.net.belmerix.expo.utils.ADTool;
import cn.net.belmerix.expo.utils.DateTool;
import cn.net.belmerix.expo.utils.DensityUtil;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.ExpoTool;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.expo.utils.ScrollViewSpeed;
import cn.net.belmerix.expo.utils.ViewSizeTool;
import cn.net.belmerix.map.MapChooseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HomeActivity extends AbsTitleActivity {
	private static final String TAG = "HomeActivity";
	/**
	 * Static, so it outlives this instance. init sets it from the launching intent's "from" extra,
	 * and setShowEditTextSearch compares it with "fromSearchButton" on each resume.
	 */
	public static String flag = "";
	/**
	 * Set to true only when setShowEditTextSearch opens the search field.
	 */
	boolean showEditText = false;
	/**
	 * Only lists 2 to 4 are handed to ADTool.setBannerBar, each with the layout and frame of the
	 * same number.
	 */
	List<ImageView> imageBanners1 = new ArrayList<ImageView>();
	List<ImageView> imageBanners2 = new ArrayList<ImageView>();
	List<ImageView> imageBanners3 = new ArrayList<ImageView>();
	List<ImageView> imageBanners4 = new ArrayList<ImageView>();
	/**
	 * Public and static, and replaced by new lists each time ADbannerControl runs, so they hold
	 * the pointers of the most recently built home screen.
	 */
	public static List<ImageView> imagePointers1 = new ArrayList<ImageView>();
	public static List<ImageView> imagePointers2 = new ArrayList<ImageView>();
	public static List<ImageView> imagePointers3 = new ArrayList<ImageView>();
	public static List<ImageView> imagePointers4 = new ArrayList<ImageView>();
	/**
	 * Reassigned with a fresh readable database on every setDynamicNumber call.
	 */
	SQLiteDatabase db;
	
	private View btnConference;
	private View btnInfo;
	View btnSocialMedia;
	private View btnMap;
	private View btnFeatured;
	View btnQRCode;
	View btnProducts;
	View btnTreasure;
	View adBar1;
	View adBar2;
	View adBar3;
	View adBar4;
	private View btnSettings;
	View btnExhibitors;
	View clickExhibitors;
	View clickNews;
	View clickInfo;
	View clickFeatured;
	View clickSocialMedia;
	View clickMap;
	View clickSettings;
	View clickProducts;
	View clickConference;
	View clickMyg2e;
	
	View clickCalendar;
	
	
	TextView newsNumbers;
	TextView exhibitorsNumbers;
	TextView productsNumbers;

	/**
	 * Holds the last dialog that a tile-click thread created, or null before any click; onResume
	 * dismisses it.
	 */
	LoadingAlertDialog loadingAlertDialog;
	
	FrameLayout adbanner01;
	FrameLayout adbanner02;
	FrameLayout adbanner03;
	FrameLayout adbanner04;
	LinearLayout linearLayout2;
	LinearLayout linearLayout3;
	LinearLayout linearLayout4;
	
	
	
	ScrollView scrollView;
	View lastLine;
	View btnMyg2e;
	View btnMybadge;
	
	View bottomInfoBar;
	
	ADTool adTool;
	SearchTool searchTool;
	TextView title;

	/**
	 * init must run first, because myOnClickAction and ADbannerControl dereference the views and
	 * searchTool that it assigns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int expoId=MConfig.SELECTED_EXPO_ID;
		setContentView(R.layout.activity_home);
		
		init();
		myOnClickAction();
		ADbannerControl();
		
		showNotice();
		
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	/**
	 * Shows the guide overlay once. The "hasShow" key in the "guide" preferences decides whether
	 * it is hidden at once or waits for a touch.
	 */
	private void showNotice(){
		final ImageView imageView= (ImageView) findViewById(R.id.notice);
		final 	SharedPreferences sp=getSharedPreferences("guide", Context.MODE_PRIVATE);
		if(sp.getBoolean("hasShow", false)){
			imageView.setVisibility(View.GONE);
		}else{
	
		
		imageView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The first touch hides the overlay and commits true, so later launches skip it.
				// Returning false leaves the touch unconsumed.
				imageView.setVisibility(View.GONE);
				
				SharedPreferences.Editor e=sp.edit();
				e.putBoolean("hasShow", true);
				e.commit();
				
				return false;
			}
		});
		}
		
	}
	
	/**
	 * add a horizontal rolling ad control
	 * **/
	private void ADbannerControl() {
		// Fresh lists are created on every call, so a second run does not add to the previous
		// screen's banners.
		adTool = new ADTool(this);
		linearLayout2 = (LinearLayout) findViewById(R.id.linearLayoutPointers02);
		linearLayout3 = (LinearLayout) findViewById(R.id.linearLayoutPointers03);
		linearLayout4 = (LinearLayout) findViewById(R.id.linearLayoutPointers04);

		imageBanners1 = new ArrayList<ImageView>();
		imageBanners2 = new ArrayList<ImageView>();
		imageBanners3 = new ArrayList<ImageView>();
		imageBanners4 = new ArrayList<ImageView>();

		imagePointers1 = new ArrayList<ImageView>();
		imagePointers2 = new ArrayList<ImageView>();
		imagePointers3 = new ArrayList<ImageView>();
		imagePointers4 = new ArrayList<ImageView>();

		/**
		 * first bar: show the app logo
		 * **/
		adBar1.setBackgroundResource(R.drawable.home_logo);
		// The first bar only shows a fixed logo. Like the default listener on bars 2 to 4, it
		// opens AboutActivity.
		adBar1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(HomeActivity.this,AboutActivity.class);
				startActivity(intent);
			}
		});

		adBarSetOnClickListener(adBar2);
		adBarSetOnClickListener(adBar3);
		adBarSetOnClickListener(adBar4);
		
		// wait until the data update has finished, then load the banners
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Polls every 500 ms until the shared counter equals exactly 2. Until then the
				// banners are not built, and the thread keeps sleeping for as long as the value
				// differs from 2.
				while (Variable.updateCount!=2) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// The worker only sends a signal. addBanner runs in handleMessage, on the thread
				// that owns handler.
				handler.sendEmptyMessage(0);
			}
		}).start();

	}

	/**
	 * Created during field initialisation with the no-argument constructor, so it is bound to the
	 * looper of the thread building the activity. The message content is ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			addBanner();
		}
	};

	/**
	 * Gives bars 2 to 4 the same AboutActivity click, which stays in place when no banners are
	 * found for a bar.
	 */
	private void adBarSetOnClickListener(View view) {

		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startAboutActivity();
			}
		});
	}

	private void startAboutActivity() {
		Intent intent = new Intent(HomeActivity.this, AboutActivity.class);
		startActivity(intent);
	}

	/**
	 * Banner position n of the "mainmenu" group fills bar n+1: position 1 goes to bar 2 and
	 * position 3 to bar 4. An empty result leaves that bar as it was.
	 */
	private void addBanner() {

		List<BannerBean> bannerBeans = null;

		bannerBeans = searchTool.getBanners("mainmenu", 1);
		if (bannerBeans.size() > 0) {
			adTool.setBannerBar(bannerBeans, linearLayout2, imageBanners2,
					imagePointers2, adbanner02, 2);
		}

		bannerBeans = searchTool.getBanners("mainmenu", 2);
		if (bannerBeans.size() > 0) {
			adTool.setBannerBar(bannerBeans, linearLayout3, imageBanners3,
					imagePointers3, adbanner03, 3);
		}

		bannerBeans = searchTool.getBanners("mainmenu", 3);
		if (bannerBeans.size() > 0) {
			adTool.setBannerBar(bannerBeans, linearLayout4, imageBanners4,
					imagePointers4, adbanner04, 4);
		}

	}
	/**
	 * Fills the countdown for the selected expo. Before the start it shows days to go. During the
	 * expo it shows the day number and hides the suffix view. After the expo's length in days has
	 * passed, it hides both views.
	 */
	private void setleftDay(){
		Date date=new DateTool(this).getStartDate(MConfig.SELECTED_EXPO_ID);
		/**
		 * set left days
		 * */
		TextView textView=(TextView)findViewById(R.id.agenda_days_togo);
		View textdays=findViewById(R.id.agenda_right);
		Calendar calendar=Calendar.getInstance();
		Calendar calendarEnd=Calendar.getInstance();
		calendarEnd.setTime(date);
		// Multiplying by 1.0 makes the division fractional, in days of 86,400,000 ms. Example: a
		// start 2.5 days ahead gives 2.5, the increment gives 3.5, and the int cast shows 3.
		double days=(calendarEnd.getTimeInMillis()*1.0 - calendar.getTimeInMillis())/(3600*24*1000);
		// The count moves away from zero either way. A start 0.3 days ago gives -1.3, which is
		// later shown as day 1.
		if(days>=0){
			days++;
		}else{
			days--;
		}
		
		
		int expoDays=new DateTool(this).getExpoDays(MConfig.SELECTED_EXPO_ID);
		
		if(DeviceInfo.language.equals("chinese")){
			textView.setText(""+(int)days);
			Log.i(TAG, "day:"+(int)days);
			TextView txt1=(TextView)findViewById(R.id.agendaRight1);
			TextView txt2=(TextView)findViewById(R.id.agendaRight2);
			txt1.setText("天后");
			txt2.setText("开展");
			textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			Log.i(TAG, "expoDays:"+expoDays);
			// With expoDays 3, a start 1.2 days ago gives -2.2, which is in range, so the text
			// shows day 2. Negating days here means the after-end check below cannot also fire.
			if(days<0&&days>=-expoDays){
				days=-days;
				textView.setText("第"+(int)days+"天");
				textdays.setVisibility(View.GONE);
			}
			// With expoDays 3, a start 3.5 days ago gives -4.5, which is below -3, so the
			// countdown and its suffix are both hidden.
			if(days<-expoDays){
				
				days=0;
				textView.setVisibility(View.GONE);
				textdays.setVisibility(View.GONE);
			}
			System.out.println(">>>>>>>>>>>>>>>>==="+days);
		}else{
			textView.setText(""+(int)days);
			Log.i(TAG, "day:"+days);
			Log.i(TAG, "expoDays:"+expoDays);
			if(days<0&&days>=-expoDays){
				days=-days;
				textView.setText("Day "+(int)days);
				textdays.setVisibility(View.GONE);
			}
			if(days<-expoDays){
				days=0;
				textView.setVisibility(View.GONE);
				textdays.setVisibility(View.GONE);
			}
			System.out.println(">>>>>>>>>>>>>>>>==="+days);
		}
	}
	@Override
	public void onBackPressed() {
		// Back does not finish this screen directly; it shows MExitDialog instead.
		MExitDialog dialog= new MExitDialog(HomeActivity.this);
		dialog.show();
	}
	
	
	/**
	 * Refreshes the countdown first, then shows today's weekday and day of month, drawing the day
	 * with digit images.
	 */
	private void setDynamicAgenda(){
		setleftDay();
		/**
		 * dynamic agenda
		 * */
		TextView textViewWeek=(TextView)findViewById(R.id.agenda_week);
		ImageView leftDigitImage=(ImageView)findViewById(R.id.agendaNumber1);
		ImageView rightDigitImage=(ImageView)findViewById(R.id.agendaNumber2);
		TextView view=(TextView)findViewById(R.id.agendaRight1);
		TextView view1=(TextView)findViewById(R.id.agendaRight2);
		int[] numberPic=new int[]{R.drawable.number0,R.drawable.number1,R.drawable.number2,R.drawable.number3,
				R.drawable.number4,R.drawable.number5,R.drawable.number6,R.drawable.number7,R.drawable.number8,R.drawable.number9};

		String[] weekDays={getString(cn.net.belmerix.libs.R.string.Sunday),getString(cn.net.belmerix.libs.R.string.Monday),getString(cn.net.belmerix.libs.R.string.Tuesday),getString(cn.net.belmerix.libs.R.string.Wednesday),getString(cn.net.belmerix.libs.R.string.Thursday),getString(cn.net.belmerix.libs.R.string.Friday),getString(cn.net.belmerix.libs.R.string.Saturday)};
		Calendar cal=Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes weekDays, which starts
		// at Sunday. The guard keeps the index at 0 or more.
		int weekIndex=cal.get(Calendar.DAY_OF_WEEK)-1;
		if(weekIndex<0){
			weekIndex=0;
		}
		
		textViewWeek.setText(weekDays[weekIndex]);
		
		
		// The day of month is 1 to 31, so the tens index is 0 to 3. Example: 27 uses number2 on
		// the left and number7 on the right. For 5, the left image is hidden and the right one
		// shows number5.
		int currentDay=cal.get(Calendar.DATE);
		Log.i(TAG, "currentDay"+currentDay);
		int i=numberPic[currentDay/10];
		leftDigitImage.setBackgroundResource(numberPic[currentDay/10]);
		if(numberPic[currentDay/10]==0||currentDay<10){
			leftDigitImage.setVisibility(View.GONE);
		}
		int expoId=MConfig.SELECTED_EXPO_ID;
		rightDigitImage.setBackgroundResource(numberPic[currentDay%10]);
		leftDigitImage.setBackgroundResource(numberPic[currentDay/10]);
	}

	/**
	 * Finds the views and prepares state. Its steps must finish before onCreate wires clicks and
	 * banners.
	 */
	private void init(){
		
		// A "from" value equal to the stored flag clears it; any other value replaces it. Example:
		// two launches in a row with "fromSearchButton" leave flag empty the second time. A
		// missing extra ends as "".
		if(flag.equals(getIntent().getStringExtra("from"))){
			flag="";
		}else{
			flag=getIntent().getStringExtra("from");
		}
		if(flag==null){
			flag="";
		}
		
		searchTool=new SearchTool(this,MConfig.SELECTED_EXPO_ID);
		ImageButton btn_back = (ImageButton) findViewById(R.id.backBtn);
		title=(TextView)findViewById(R.id.secondLeftTextView);
		title.setText(new ExpoTool(this, MConfig.SELECTED_EXPO_ID).getExpoName());
		title.setText(getString(cn.net.belmerix.libs.R.string.Home));
		title.setPadding(15, 0, 0, 0);
		LinearLayout btnBack = (LinearLayout) findViewById(R.id.leftTop);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});


		// Stores the screen size in DeviceInfo before the views are sized.
		getDeviceInfo();

		btnMybadge = findViewById(R.id.thirdLine_sub1);
		btnMyg2e = findViewById(R.id.secondLine_sub2);

		btnConference = findViewById(R.id.fifthLine_subRight_under);
		btnSocialMedia = findViewById(R.id.seventhLine_sub1);
		btnExhibitors = findViewById(R.id.fifthLine_subRight1);
		btnMap = findViewById(R.id.thirdLine_sub2);
		btnInfo = findViewById(R.id.eighthLine_sub1);
		btnSettings = findViewById(R.id.eighthLine_sub2);

		newsNumbers = (TextView) findViewById(R.id.newsNumber);
		exhibitorsNumbers = (TextView) findViewById(R.id.exhibitorsNumber);
		productsNumbers = (TextView) findViewById(R.id.productsNumber);
		btnFeatured = findViewById(R.id.secondLine_sub1);
		scrollView=(ScrollView)findViewById(R.id.scrollView);
		lastLine = findViewById(R.id.lastLine);

		adbanner01 = (FrameLayout) findViewById(R.id.adbanner01);
		adbanner02 = (FrameLayout) findViewById(R.id.adbanner02);
		adbanner03 = (FrameLayout) findViewById(R.id.adbanner03);
		adbanner04 = (FrameLayout) findViewById(R.id.adbanner04);
		new ScrollViewSpeed(this);
		
		btnQRCode = findViewById(R.id.seventhLine_sub2);
		btnProducts = findViewById(R.id.fiftiLine_left);
		adBar1 = findViewById(R.id.firstLine);
		adBar2 = findViewById(R.id.forthLine);
		adBar3 = findViewById(R.id.sixthLine);
		adBar4 = findViewById(R.id.lastedLine);
		bottomInfoBar = findViewById(R.id.lastLine);
		editsearch = (EditText) findViewById(R.id.edit_search);

		// Has to follow the lookups above, because it resizes the views they found.
		setViewsHeight();
		// Runs once per creation, so the date panel is not redrawn on later resumes.
		setDynamicAgenda();
		
		// Marks the home tab as selected in the bottom bar.
		ImageView home=(ImageView)findViewById(R.id.homeBar);
		home.setBackgroundResource(R.drawable.bottombar_home_select);
		
	}

	/**
	 * Reads the default display's pixel size into the static DeviceInfo fields, where other code
	 * can read the screen width and height.
	 */
	private void getDeviceInfo() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int textSize = 16;

		textSize = (int) Math
				.ceil((getResources().getDisplayMetrics().density) * 25);
		DensityUtil densityUtil = new DensityUtil(HomeActivity.this);
		int dipHight = DensityUtil.dip2px(90);

		DeviceInfo.screenHeight = displayMetrics.heightPixels;
		DeviceInfo.screenWidth = displayMetrics.widthPixels;
	}

	/**
	 * Each tile starts its screen directly. Registration state comes from the "register" boolean
	 * in the "user" preferences, which defaults to false.
	 */
	private void myOnClickAction() {
		btnMyg2e.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences spUser = getSharedPreferences("user",0);
				String guest = getString(cn.net.belmerix.libs.R.string.guest);
				String user = spUser.getString("userName", guest);
				boolean register = spUser.getBoolean("register", false);

				// Registered users go to MyPageActivity. Others go to MyPageHomeActivity with flag
				// "fromHome".
				if (register) {
					Intent intent = new Intent(HomeActivity.this,
							MyPageActivity.class);
					startActivity(intent);

				}else {
					Intent intent = new Intent(HomeActivity.this,
							MyPageHomeActivity.class);
					intent.putExtra("flag", "fromHome");
					startActivity(intent);
				}
			}
		});

		btnMybadge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean register = getSharedPreferences("user",0).getBoolean("register", false);
				// The badge tile opens BarCodeActivity for registered users and UserLoginActivity
				// otherwise, with the same "fromHomeBadge" flag.
				Intent intent=new Intent(HomeActivity.this,register?BarCodeActivity.class:UserLoginActivity.class);
				intent.putExtra("flag", "fromHomeBadge");
				startActivity(intent);
			}
		});
		btnSettings.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						SettingActivity.class);
				startActivity(intent);
			}
		});
		btnExhibitors.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Each of these click handlers shows a loading dialog on a new thread that runs
				// its own Looper. onResume dismisses the dialog once this screen comes back, which
				// ends that loop and the thread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						Looper.prepare();
						loadingAlertDialog= new LoadingAlertDialog(
								HomeActivity.this);
						loadingAlertDialog.show();
			
						Looper.loop();
					}
				}).start();
				// The activity is started at once on the click thread, while the dialog thread is
				// still running.
				Intent intent = new Intent(HomeActivity.this,
						ExhibitorsActivity.class);
				intent.putExtra("flag", "fromMain_exhibitors");

				startActivity(intent);
			
			}
		});
		btnFeatured.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						Looper.prepare();
						loadingAlertDialog = new LoadingAlertDialog(
								HomeActivity.this);
						loadingAlertDialog.show();
					Looper.loop();
					}
				}).start();
				// Opens the same ExhibitorsActivity as the exhibitors tile, told apart only by the
				// "fromMain_Featured" flag.
				Intent intent = new Intent(HomeActivity.this,
						ExhibitorsActivity.class);
				intent.putExtra("flag", "fromMain_Featured");

				startActivity(intent);
		
			}
		});
		
		btnInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						InfoActivity.class);
				intent.putExtra("flag", "fromMain");
				// REORDER_TO_FRONT brings an existing instance of the target in this task to the
				// front rather than starting another one.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

				startActivity(intent);
			}
		});
		btnConference.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						ConferenceWithThreeSelectActivity.class);
				intent.putExtra("flag", "fromMain");
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				
				startActivity(intent);
			}
		});
		btnProducts.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						Looper.prepare();
						loadingAlertDialog= new LoadingAlertDialog(
								HomeActivity.this);
						loadingAlertDialog.show();
						Looper.loop();
					}
				}).start();
				Intent intent = new Intent(HomeActivity.this,
						ProductActivity.class);
				intent.putExtra("flag", "fromMain");
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

				startActivity(intent);
			}
		});
		
		
		btnSocialMedia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						SocialMediaActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

				startActivity(intent);
			}
		});
		btnMap.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {
					
									@Override
									public void run() {
										Looper.prepare();
										loadingAlertDialog= new LoadingAlertDialog(
												HomeActivity.this);
										loadingAlertDialog.show();
										Looper.loop();
									}
								}).start();
				Intent intent = new Intent(HomeActivity.this,
						MapChooseActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		});
		
		lastLine.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						AboutActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

				startActivity(intent);
				Log.i(TAG, "you click lastLine");
			}
		});  
		btnQRCode.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The QR tile opens no screen; it only shows the hint text.
				Toast.makeText(HomeActivity.this, R.string.hint, Toast.LENGTH_SHORT).show();
			}
		});
		// Found here and not in init, so btnTreasure is null until myOnClickAction has run.
		btnTreasure = findViewById(R.id.ninthLine);
		btnTreasure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeActivity.this, TreasureMainActivity.class));
			}
		});
	}

	/**
	 * Runs after onCreate and every time the user returns. Closing the loading dialog here ends
	 * its worker thread's loop.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "on resume");
		super.onResume();
		// shareBtn and searchBtn are not declared in this class; they come from AbsTitleActivity.
		shareBtn.setVisibility(View.VISIBLE);
		searchBtn.setVisibility(View.VISIBLE);
		if (loadingAlertDialog != null) {
			loadingAlertDialog.dismiss();
		}
		setShowEditTextSearch();
		setUser();
		setDynamicNumber();
		doSearch();
	}
	/**
	 * INVISIBLE keeps the layout space, so the title and the search field can swap places without
	 * the top bar shifting.
	 */
	private void setShowEditTextSearch(){
		
		if(!flag.equals("fromSearchButton")){
			editsearch.setText("");
			editsearch.setVisibility(View.INVISIBLE);
			title.setVisibility(View.VISIBLE);
			showEditText=false;
		}else{
			editsearch.setVisibility(View.VISIBLE);
			title.setVisibility(View.INVISIBLE);
			// toggleSoftInput flips the keyboard's current state rather than forcing it open.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
					InputMethodManager.HIDE_NOT_ALWAYS);
			showEditText=true;
		}
		
		
	}

	private void startSearchActivity(String keyWord){
		Intent intent = new Intent(HomeActivity.this, SearchActivity.class);
		intent.putExtra("flag", "fromMain");
		intent.putExtra("keyWord", keyWord);
		this.startActivity(intent);
		
	}
	/**
	 * A new listener is installed on every resume, which resets time to 1.
	 */
	private void doSearch(){
		editsearch.setOnKeyListener(new OnKeyListener() {
			int time=1;
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode==KeyEvent.KEYCODE_ENTER){
					Log.i(TAG, "test");
					// Only the first Enter event after a resume starts SearchActivity with the
					// field's text. Later Enter events, including the up event of the same key,
					// see time 2 and are ignored. Returning false leaves the key for the field
					// itself.
					if(time==1){
						String keyWord = editsearch.getText().toString();
						 startSearchActivity(keyWord);
						 InputMethodManager imm  = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						 if(imm.isActive()){
							 imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
						 }
						 ++time;
					}
				}
				
				return false;
			}
		});
	}
	
	/**
	 * Each badge shows the cursor's row count. A count of zero hides that badge. Example: 3 unread
	 * 'alarm' messages for the selected expo show "3".
	 */
	private void setDynamicNumber() {
		db = new MyDBOpenHelper(HomeActivity.this).getReadableDatabase();
		String sqlgetnewsNumber = "SELECT * from message where messagetype='alarm' and hasRead=0 and expoid="
				+ MConfig.SELECTED_EXPO_ID;
		Log.i(TAG, sqlgetnewsNumber);
		Cursor cursor = db.rawQuery(sqlgetnewsNumber, null);
		int newsNumber = cursor.getCount();
		if (newsNumber == 0) {
			newsNumbers.setVisibility(View.INVISIBLE);
		}
		newsNumbers.setText("" + cursor.getCount());
		cursor.close();

		String sqlgetExhibitorsNumber = "select * from exhibitor where expoid="
				+ MConfig.SELECTED_EXPO_ID;
		Log.i(TAG, sqlgetExhibitorsNumber);
		Cursor cursor2 = db.rawQuery(sqlgetExhibitorsNumber, null);
		int exhibitorsNumber = cursor2.getCount();
		if (exhibitorsNumber == 0) {
			exhibitorsNumbers.setVisibility(View.INVISIBLE);
		}

		exhibitorsNumbers.setText("" + cursor2.getCount());
		cursor2.close();

		// Products are counted through the exhibitors of the selected expo, not by an expo id of
		// their own.
		String sqlgetProductsNumber = "SELECT * FROM product where exhibitorid in (select exhibitorid from exhibitor where expoid="
				+ MConfig.SELECTED_EXPO_ID + ")";
		Cursor cursor3 = db.rawQuery(sqlgetProductsNumber, null);
		Log.i(TAG, sqlgetProductsNumber);
		int productsNumber = cursor3.getCount();
		if (productsNumber == 0) {
			productsNumbers.setVisibility(View.INVISIBLE);
		}

		productsNumbers.setText("" + cursor3.getCount());
		cursor3.close();
	}
	
	/**
	 * Shows the stored "userName", or the localised guest string when none is saved.
	 */
	private void setUser(){
		SharedPreferences spUser = getSharedPreferences("user",0);
		String guest = getString(cn.net.belmerix.libs.R.string.guest);
		String user = spUser.getString("userName", guest);
		TextView textUserName=(TextView)findViewById(R.id.userName);
		textUserName.setText(user);
	}
	/**
	 * Full-width views get 540 by 204 and half-width tiles 270 by 102, so two tiles together span
	 * the same 540. Products gets 270 by 204, the height of two tiles. The bottom bar gets 540 by
	 * 70.
	 */
	private void setViewsHeight(){
		ViewSizeTool viewSizeTool=new ViewSizeTool(this);
		
		viewSizeTool.resetViewSizeFillScreenWidthParentisFrameLayout(adbanner01, 540, 204);
		viewSizeTool.resetViewSizeFillScreenWidthParentisFrameLayout(adbanner02, 540, 204);
		viewSizeTool.resetViewSizeFillScreenWidthParentisFrameLayout(adbanner03, 540, 204);
		viewSizeTool.resetViewSizeFillScreenWidthParentisFrameLayout(adbanner04, 540, 204);

		viewSizeTool.resetViewSizeFillScreenWidthParentisLinearLayout(adBar1, 540, 204);
		viewSizeTool.resetViewSizeFillScreenWidthParentisLinearLayout(adBar2, 540, 204);
		viewSizeTool.resetViewSizeFillScreenWidthParentisLinearLayout(adBar3, 540, 204);
		viewSizeTool.resetViewSizeFillScreenWidthParentisLinearLayout(adBar4, 540, 204);

		viewSizeTool.resetViewSizeHalfScreenWidthParentisLinearLayout(btnExhibitors, 270, 102);
		viewSizeTool.resetViewSizeHalfScreenWidthParentisLinearLayout(btnMyg2e, 270, 102);
		viewSizeTool.resetViewSizeHalfScreenWidthParentisLinearLayout(btnFeatured, 270, 102);
		viewSizeTool.resetViewSizeHalfScreenWidthParentisLinearLayout(btnInfo, 270, 102);
		viewSizeTool.resetViewSizeHalfScreenWidthParentisLinearLayout(btnMap, 270, 102);
		viewSizeTool.resetViewSizeHalfScreenWidthParentisLinearLayout(btnProducts, 270, 204);
		viewSizeTool.resetViewSizeHalfScreenWidthParentisLinearLayout(btnSettings, 270, 102);
		
		viewSizeTool.resetViewSizeHalfScreenWidthParentisLinearLayout(btnExhibitors, 270, 102);
		viewSizeTool.resetViewSizeHalfScreenWidthParentisLinearLayout(btnSocialMedia, 270, 102);
		viewSizeTool.resetViewSizeHalfScreenWidthParentisLinearLayout(btnQRCode, 270, 102);
		viewSizeTool.resetViewSizeHalfScreenWidthParentisLinearLayout(btnMybadge, 270, 102);
		viewSizeTool.resetViewSizeHalfScreenWidthParentisLinearLayout(btnConference, 270, 102);
		viewSizeTool.resetViewSizeFillScreenWidthParentisLinearLayout(bottomInfoBar, 540, 70);
	}
}
