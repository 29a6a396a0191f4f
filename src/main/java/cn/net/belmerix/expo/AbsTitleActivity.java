/*
 * Base activity for screens that share a title bar and a six-item bottom bar. onCreate registers
 * the activity with ActivityStackControlUtil, loads MConfig, restores the selected expo id and
 * applies the saved language, all before calling super.onCreate. Each onResume looks up the
 * title-bar and bottom-bar views, attaches their click handlers and stores the screen size in
 * static fields, so subclasses must set a layout containing those ids before they resume. It also
 * has helpers that copy read and liked flags from the local SQLite tables onto beans, and helpers
 * that show or hide an empty-list background.
 */
package cn.net.belmerix.expo;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.belmerix.expo.activity.UserActionActivity;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.ExhibitorBean;
import cn.net.belmerix.expo.db.MessageBean;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.dialog.MExitDialog;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.ActivityStackControlUtil;
import cn.net.belmerix.expo.utils.CalendarTool;
import cn.net.belmerix.expo.utils.DensityUtil;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.ExpoTool;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.hereandnow.HereAndNowActivity;
import cn.net.belmerix.map.MapChooseActivity;

import java.util.List;
import java.util.Locale;

@SuppressLint("NewApi")
public class AbsTitleActivity extends UserActionActivity {

	protected ImageButton shareBtn, searchBtn;
	protected EditText editsearch;
	protected ImageView imgHome, imgNews, imgHere, imgAgenda, imgMap, imgSearch;
	protected TextView title;
	protected View three;
	public TextView secondTextView;
	RelativeLayout contentLayout;
	LinearLayout btnBack;
	View one, two, four;
	View five;
	View six;

	private final String TAG = "AbsTitleActivity";

	/**
	 * For each bean, finds the stored news row with the same message id and copies its hasRead
	 * flag onto the bean only when exactly one row matches. With zero or several matches the bean
	 * keeps its current value. Beans are changed in place and nothing is returned.
	 */
	public void updateMessageBeansLike(List<MessageBean> beans) {

		SQLiteDatabase mydb = MyDatabase.getInstance(getApplicationContext());
		for (MessageBean bean : beans) {

			String sql = "select * from message where messagetype='news' and messageid="
					+ bean.getMessageid();
			Cursor datas = mydb.rawQuery(sql, null);
			if (datas.getCount() == 1) {
				datas.moveToFirst();
				bean.setHasRead(datas.getInt(datas.getColumnIndexOrThrow("hasRead")));
			}
			// Each cursor is closed inside the loop, so only one is open at a time even for long
			// lists.
			datas.close();
		}
	}

	/**
	 * Same pattern for exhibitors, limited to the currently selected expo id, which is passed as a
	 * bound argument. The liked flag is copied only when exactly one row matches.
	 */
	public void updateExhibitorBeansLike(List<ExhibitorBean> beans) {

		SQLiteDatabase mydb = MyDatabase.getInstance(getApplicationContext());
		for (ExhibitorBean bean : beans) {

		
			String sql = "select * from exhibitor where expoid=? and exhibitorid="+bean.getId();
			Cursor datas = mydb.rawQuery(sql, new String[]{MConfig.SELECTED_EXPO_ID+""});

			if (datas.getCount() == 1) {
				datas.moveToFirst();
				bean.setLiked(datas.getInt(datas.getColumnIndexOrThrow("liked")));
				if(bean.getLiked()==1)
					Log.i(TAG, "you liked this.");
			}
			datas.close();
		}
	}

	/**
	 * Reads the default display's pixel size and stores it in both DeviceInfo and Variable so
	 * other classes can size views. It runs from init on every resume, so the stored size is
	 * refreshed each time a screen comes to the front.
	 */
	private void getDeviceInfo() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = getResources().getDisplayMetrics().density;
		int h = (int) Math.ceil(25 * density); // estimated status bar height

		DensityUtil util = new DensityUtil(this);
		int dip2px = DensityUtil.dip2px(90);

		DeviceInfo.screenHeight = dm.heightPixels;
		DeviceInfo.screenWidth = dm.widthPixels;
		Variable.ScreenWidth = dm.widthPixels;
		Variable.ScreenHeight = dm.heightPixels;

		Log.i(TAG, "seceenWidth:" + DeviceInfo.screenWidth);
	}

	/**
	 * If "expoid" was never saved, the current static value is passed back as the default and
	 * stays unchanged.
	 */
	private void restoreExpoid() {
		SharedPreferences sp = getSharedPreferences("expoInfo",
				Context.MODE_PRIVATE);
		MConfig.SELECTED_EXPO_ID = sp.getInt("expoid", MConfig.SELECTED_EXPO_ID);
	}

	/**
	 * The order matters: locale and expo id are set before super.onCreate, so layouts and strings
	 * that subclasses load after calling super use the chosen language.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityStackControlUtil.add(this);
		MConfig config = new MConfig(this);
		config.initConfig();

		restoreExpoid();
		initLanguage();
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Wires the title bar and bottom bar. Every view field used here must be non-null, so the
	 * current layout has to contain all the looked-up ids.
	 */
	private void MyOnClickListener() {

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.i(TAG, "run activity:" + getRunningActivityName());

				// Compares the top task's short class name with the home class name. On a match,
				// back shows the exit dialog; otherwise it just finishes this screen.
				if (getRunningActivityName().equals("cn.net.belmerix.expo.HomeActivity")) {
					new MExitDialog(AbsTitleActivity.this).show();
				} else {

					finish();
				}
			}
		});

		shareBtn.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {

				int expoId = MConfig.SELECTED_EXPO_ID;
				ExpoTool tool = new ExpoTool(getApplicationContext(),
						MConfig.SELECTED_EXPO_ID);
				// Falls back to the share_content string resource when the expo tool returns empty
				// text.
				String shareContent = tool.getShareContent();
				if (shareContent.length() == 0)
					shareContent = getString(R.string.share_content);

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
				intent.putExtra(Intent.EXTRA_TEXT, shareContent);
				intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A first tap reveals the search field in place of the second title text and
				// raises the keyboard. A tap in any other visibility state opens SearchActivity
				// with whatever keyword was typed.
				if (editsearch.getVisibility() == View.INVISIBLE) {
					secondTextView.setVisibility(View.GONE);
					editsearch.setVisibility(View.VISIBLE);
					editsearch.setFocusable(true);
					editsearch.requestFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.SHOW_FORCED);
				} else {
					Intent intent = new Intent(AbsTitleActivity.this,
							SearchActivity.class);
					intent.putExtra("flag", "fromMain");
					intent.setFlags(intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
					String keyWord = editsearch.getText().toString();
					intent.putExtra("keyWord", keyWord);
					startActivity(intent);

				}
			}
		});
		one.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent_home = new Intent(AbsTitleActivity.this,
						HomeActivity.class);
				// Sets both the intent extra and the static HomeActivity.flag. REORDER_TO_FRONT
				// brings an existing HomeActivity instance forward rather than stacking a new one.
				intent_home.putExtra("from", "fromBottomBar");
				intent_home.setFlags(intent_home.FLAG_ACTIVITY_REORDER_TO_FRONT);
				HomeActivity.flag = "fromBottomBar";
				startActivity(intent_home);
				Log.i(TAG, "you clicked homebtn");

			}
		});

		two.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent_news = new Intent(AbsTitleActivity.this,
						NewsActivity.class);
				intent_news.putExtra("flag", "fromMain");
				intent_news.setFlags(intent_news.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent_news);
			}
		});

		three.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent_happening = new Intent(AbsTitleActivity.this,
						HereAndNowActivity.class);

				intent_happening.setFlags(intent_happening.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent_happening);

			}
		});

		// Unlike the home item, this starts HomeActivity without the reorder flag and tags it as
		// coming from the search button.
		six.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 Intent intent_search = new Intent(AbsTitleActivity.this,
				
				 HomeActivity.class);
				 intent_search.putExtra("from", "fromSearchButton");
				 startActivity(intent_search);
			}
		});

		four.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				CalendarTool tool = new CalendarTool(AbsTitleActivity.this);
				tool.launchCalendar();

			}
		});

		five.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent_map = new Intent(AbsTitleActivity.this,
						MapChooseActivity.class);

				intent_map.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent_map);

			}
		});
	}

	/**
	 * Looks the title view up each time, so it works even before init has run.
	 */
	public void setMyTitle(String s) {
		title = (TextView) findViewById(R.id.secondLeftTextView);
		title.setText(s);

	}

	/**
	 * Runs on every onResume, so views are rebound and listeners reattached each time the screen
	 * returns.
	 */
	private void init() {

		btnBack = (LinearLayout) findViewById(R.id.leftTop);
		shareBtn = (ImageButton) findViewById(R.id.shareBtn);
		searchBtn = (ImageButton) findViewById(R.id.searchBtn);
		secondTextView = (TextView) this.findViewById(R.id.secondLeftTextView);
		one = findViewById(R.id.firstbar);
		two = findViewById(R.id.secondbar);
		three = findViewById(R.id.thirdbar);
		four = findViewById(R.id.forthbar);
		five = findViewById(R.id.fifthbar);
		six = findViewById(R.id.sixthbar);

		editsearch = (EditText) this.findViewById(R.id.edit_search);
		imgHome = (ImageView) this.findViewById(R.id.homeBar);
		imgNews = (ImageView) this.findViewById(R.id.newsBar);
		imgHere = (ImageView) this.findViewById(R.id.hereandnowBar);
		imgAgenda = (ImageView) this.findViewById(R.id.agendaBar);
		imgMap = (ImageView) this.findViewById(R.id.mapBar);
		imgSearch = (ImageView) this.findViewById(R.id.searchBar);

		MyOnClickListener();
		getDeviceInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();

		init();
	}

	/**
	 * When installed, any exception not caught on any thread is logged and every tracked activity
	 * is finished through ActivityStackControlUtil.finishProgram.
	 */
	private void catchException() {
		// 捕获全局异常
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				Log.i(TAG, "catchException");
				ActivityStackControlUtil.finishProgram();
			}
		});
	}

	/**
	 * Returns the short class name of the top activity in the most recent task, taken from
	 * getRunningTasks(1).
	 */
	private String getRunningActivityName() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		String runningActivity = activityManager.getRunningTasks(1).get(0).topActivity
				.getShortClassName();

		return runningActivity;
	}

	/**
	 * Pairs with the add in onCreate, so the stack utility only tracks live activities.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStackControlUtil.remove(this);
	}

	/**
	 * The default is "chinese" when the device language code is "zh" and "english" otherwise, and
	 * a saved "language" preference overrides it. Example: a French device with no saved value
	 * gives "english" and Locale.ENGLISH. A saved value other than the two known names keeps the
	 * device default locale.
	 */
	public void initLanguage() {
		String country = Locale.getDefault().getLanguage();
		Log.i(TAG, "country:" + country);
		String systemLanguage = "english";
		if (country.equals("zh")) {
			systemLanguage = "chinese";
		}

		SharedPreferences sp = getSharedPreferences("appLanguage", 0);
		DeviceInfo.language = sp.getString("language", systemLanguage);
		Log.i(TAG, "language:" + DeviceInfo.language);
		Locale destLocale = null;
		if (DeviceInfo.language.equals("chinese")) {
			destLocale = Locale.SIMPLIFIED_CHINESE;
		} else if (DeviceInfo.language.equals("english")) {
			destLocale = Locale.ENGLISH;
		} else {
			destLocale = Locale.getDefault();
		}

		Configuration config = getResources().getConfiguration();// 获得设置对象
		DisplayMetrics dm = getResources().getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
		// Updating the shared resources configuration makes later getString calls and layout
		// inflation use the chosen locale.
		config.locale = destLocale;
		getResources().updateConfiguration(config, dm);
	}

	/**
	 * Both helpers need the current layout to contain noListItemlayout. INVISIBLE hides the view
	 * but keeps its space.
	 */
	public void showNoItemsBackground() {
		View background = findViewById(R.id.noListItemlayout);
		background.setVisibility(View.VISIBLE);
	}

	public void hideNoItemsBackground() {
		View background = findViewById(R.id.noListItemlayout);
		background.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides any keyboard raised by the search button before the screen leaves the foreground.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(editsearch.getWindowToken(), 0);  
	}
	
	
}
