/*
 * Shows one exhibitor in detail: name, booth text, an HTML description, a logo, a product list,
 * two favorite toggles, and buttons for a note, the map, call or email, sharing and a calendar
 * entry. onStart reads the login token and the "flag" extra, then runs init, which reloads the
 * exhibitor by the id in the "mybean" extra and fills the views before any listener is wired.
 * onResume closes the map's loading dialog and wires the message, share and agenda buttons. The
 * bean field is the state every listener reads. The two favorite toggles keep each other's checked
 * state in step, and only the top one writes the liked flag to the database.
 */
package cn.net.belmerix.expo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.net.belmerix.dialog.LoadingAlertDialog;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.ExhibitorBean;
import cn.net.belmerix.expo.db.ExpoBean;
import cn.net.belmerix.expo.db.MyDBOpenHelper;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.db.MyProductAdapter;
import cn.net.belmerix.expo.db.ProductBean;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.expo.dialog.ChooseBoothDialog;
import cn.net.belmerix.expo.dialog.ChooseCallOrEmailDialog;
import cn.net.belmerix.expo.dialog.NoRegisterAlertDialog;
import cn.net.belmerix.expo.dialog.NoteDialog;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.CalendarTool;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.DownloadImagesTask;
import cn.net.belmerix.expo.utils.HtmlTool;
import cn.net.belmerix.expo.utils.ListHeightUtils;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.expo.utils.ToastTool;
import cn.net.belmerix.expo.utils.ViewSizeTool;
import cn.net.belmerix.hereandnow.HereAndNowActivity;
import cn.net.belmerix.map.MyMapActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 展商详细页面
 * 
 */
@SuppressWarnings("unused")
public class ExhibitorDetialActivity extends AbsTitleActivity {
	static final String TAG = "ExhibitorDetialActivity";
	ToggleButton togglelike;
	TextView title;
	// title
	TextView txtTitle;
	TextView txtSubTitle;
	TextView txtDescrition1;
	TextView txtCategory;
	// products
	ListView productsListView;
	ImageView btnMessage;
	ImageView btnShare;
	ToggleButton btnFavoriate;
	// 展商日程
	ImageView btnAdenda;

	View productsLayout;
	SQLiteDatabase db;
	/**
	 * The exhibitor on screen. init replaces the intent's copy with the row SearchTool returns, so
	 * every field shown comes from the database.
	 */
	ExhibitorBean bean;
	// logo
	ImageView imageleftTop;



	View btnNote;
	ImageView openMap;

	/**
	 * Created on a background looper thread when the map button is clicked. It stays null until
	 * then, which is why onResume checks for null before dismissing it.
	 */
	LoadingAlertDialog loadingAlertDialog;

	/**
	 * Booth numbers for this exhibitor, filled by init.
	 */
	List<String> booths;
	/**
	 * One bean per booth of this exhibitor. More than one makes the map button open a booth
	 * chooser instead of the map.
	 */
	List<ExhibitorBean> boothBeans = new ArrayList<ExhibitorBean>();
	/**
	 * The same list is handed to the product adapter in init, so a clicked row's position indexes
	 * it directly.
	 */
	List<ProductBean> products = new  ArrayList<ProductBean>();
	private TranslateTool translateTool;
	private int PRODUCT_ITEM_HEIGHT;
	/**
	 * Read from the "token" preferences in onStart, or "" when none is stored. It is passed to the
	 * note dialog.
	 */
	String token;
	/**
	 * The "flag" intent extra. The value "hereAndNow" changes how beans are prepared for the map.
	 */
	String flag;
	TextView subTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the layout is set here. Views are bound and filled in onStart, so each return to
		// this screen queries the database again and rebinds the views.
		setContentView(R.layout.activity_m1010_data);
	}
	
	
	
	private void showVipView(){
		View v = findViewById(R.id.vipView);
		// A featured value of 1 shows the VIP banner; any other value hides it.
		if(bean.getFeatured()==1){
			v.setVisibility(View.VISIBLE);
		}else{
			v.setVisibility(View.GONE);
		}
	}

	protected void onStart() {
		super.onStart();
		// Mode 0 is MODE_PRIVATE.
		SharedPreferences sp = getSharedPreferences("token",0);
		token = sp.getString("token", "");
		Intent flagIntent = getIntent();
		flag = flagIntent.getStringExtra("flag");
		// init must come first, because the calls that follow read the bean, the product list and
		// the map view that it sets.
		init();
		showVipView();
		productListItemAction();
		// A mapid of 0 disables the map button and shows the greyed image. The listener below is
		// still attached, but a disabled view does not deliver clicks.
		if(bean.getMapid()==0){
			System.out.println("灰掉按钮");
			
			openMap.setEnabled(false);
			openMap.setImageResource(R.drawable.map_click_false);
		}
		
		//发送留言
		btnNote.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The exhibitor id goes to the note dialog as a string, together with the token
				// read above.
				NoteDialog noteDialog = new NoteDialog(ExhibitorDetialActivity.this,bean.getId()+"",token);
				noteDialog.show();
			}
		});
		
		
		openMap.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the loading dialog on a new thread that has its own Looper. onResume
				// dismisses it when this screen comes back to the front, or below when the booth
				// chooser opens instead of the map; either ends that loop.
				final CountDownLatch shown = new CountDownLatch(1);
				new Thread(new Runnable() {
					@Override
					public void run() {
						Looper.prepare();
						loadingAlertDialog = new LoadingAlertDialog(ExhibitorDetialActivity.this);
						loadingAlertDialog.show();
						// The count drops only after show returns. Any await on this latch
						// therefore finds loadingAlertDialog assigned and showing.
						shown.countDown();
						Looper.loop();
					}
				}).start();
				
				Intent intent = new Intent(ExhibitorDetialActivity.this,
				MyMapActivity.class);
				intent.putExtra("flag", "Booth");
				Bundle bundle = new Bundle();
				// Coming from "hereAndNow", position 2 is set on this bean and on each booth bean.
				// Otherwise the exhibitor is stored in HereAndNowActivity's static bean field.
				if (flag != null && flag.equals("hereAndNow")) {
					bean.setPosition(2);
					for (ExhibitorBean b : boothBeans) {
						b.setPosition(2); // each booth the chooser may hand to the map, too
					}
				} else {
					HereAndNowActivity.bean = bean;
				}
				// The global map id is set before either branch, so the chooser and the map both
				// see it.
				Variable.currentMapID = bean.getMapid();
				// 如果该展商有多个展位，弹出对话框显示所有展位
				if(boothBeans.size()>1){
					// The chooser, not the map, comes next and this screen is not left, so onResume
					// won't close the loading dialog: it closes here, once shown.
					try {
						// This blocks the UI thread until the background thread has shown the
						// dialog. If the wait is interrupted, the exception is only printed and
						// dismiss still runs.
						shown.await();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					loadingAlertDialog.dismiss();
					ChooseBoothDialog chooseBoothDialog = new ChooseBoothDialog(ExhibitorDetialActivity.this,boothBeans);
					chooseBoothDialog.show();
				}else{
					// With zero or one booth, the map opens directly, with this exhibitor under
					// "bean" and the flag "Booth".
					bundle.putSerializable("bean", bean);
					Log.i(TAG, "currentMapid:" + Variable.currentMapID);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
			}
		});
		
		
		
	}

	/**
	 * 显示注册提示对话框
	 */
	public boolean showNoRegisterDialog() {
		// Returns true, after showing the register prompt, when the user counts as a guest.
		// Callers go ahead only on false.
		boolean result = false;
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		// A missing userName falls back to the guest string, so a user who never logged in is
		// treated as a guest.
		String userName = sp.getString("userName", getString(cn.net.belmerix.libs.R.string.guest));
		Log.i(TAG, "user:" + userName);
		if (userName.equals(getString(cn.net.belmerix.libs.R.string.guest))) {
			NoRegisterAlertDialog dialog = new NoRegisterAlertDialog(
					ExhibitorDetialActivity.this);
			dialog.show();
			result = true;
		}
		return result;

	}

	/**
	 * 从数据库获取值
	 */
	private void init() {
		// 初始化变量
		findViewByIDS();
		translateTool = new TranslateTool(
				this);

		// 获取intent传值
		Intent intent = getIntent();
		// Only the id of this extra is used. The next line fetches the full exhibitor row for the
		// selected expo.
		bean = (ExhibitorBean) intent.getExtras().get("mybean");
		// 加载数据
		SearchTool searchtool = new SearchTool(this,MConfig.SELECTED_EXPO_ID);
		bean = searchtool.getExhibitorBeanByExhibitorID(bean.getId() + "");

		booths = searchtool.getBoothsByExhibitorid(bean.getId() + ""); //获取展位编号
		boothBeans = searchtool.getExhibitorsHasBooth(bean.getId() + "");//获取展商列表		
		Log.i(TAG, bean.toString());
		// 转换标题
		String subTitlestr = bean.getBooth();
		// The booth text serves as the subtitle. A null value, or one containing "subtitle", shows
		// as blank.
		if(subTitlestr==null || subTitlestr.contains("subtitle"))
			subTitlestr = "";
		String titlestr = translateTool.translate(bean.getExhibitorName());
		// 替换到布局
		title.setText("");
		// These two views are looked up here rather than in findViewByIDS. onStart reads openMap
		// after init returns.
		imageleftTop = (ImageView) this.findViewById(R.id.leftTopImage);
		openMap = (ImageView) this.findViewById(R.id.openMap);
		txtTitle.setText(titlestr);
		txtSubTitle.setText(subTitlestr);
		// 转换描述
		String strDescrition1 = translateTool.translate(bean.getDescription());

		// An empty description leaves the view as it is; any other (a text with no translation
		// shows as it is) is rendered as HTML.
		if(strDescrition1.equals("")){
			shareBtn = (ImageButton) findViewById(R.id.shareBtn);
			shareBtn.setVisibility(View.INVISIBLE);
		}
		else{
			txtDescrition1.setText(Html.fromHtml(strDescrition1));
		}
		// products
		products = getProducts(bean);
		productsListView = (ListView) this.findViewById(R.id.productsList);
		// The adapter gets the same list object stored in products, which keeps click positions in
		// line with the rows.
		productsListView
				.setAdapter(new MyProductAdapter(this, products, 2));
		// This runs after setAdapter, so the helper works on the list with its product rows in
		// place.
		ListHeightUtils.setListViewHeightBasedOnChildren(productsListView);
		// This needs togglelike and btnFavoriate, which findViewByIDS bound at the top of init.
		setLiked(bean);

		// onStart attaches the note click listener after init returns, so this lookup has to
		// happen here.
		btnNote = (View) findViewById(R.id.second);
		productsLayout = this.findViewById(R.id.productsText);
		// With no products, the products header is hidden as well as the empty list.
		if(products.size() == 0)
			productsLayout.setVisibility(View.GONE);
		Log.i(TAG, bean.toString());
		initCompanyLogo();
		final ScrollView scrollView = (ScrollView)findViewById(R.id.scrollView);
		// Posting delays the scroll until the queued layout has run, so the screen opens at the
		// top after the list height changes.
		scrollView.post(new Runnable() {
			public void run() {
				scrollView.scrollTo(0, 0);
			}
		});
		// The share button is hidden here in every case. onResume, which always follows onStart,
		// makes it visible again.
		shareBtn = (ImageButton) findViewById(R.id.shareBtn);
		shareBtn.setVisibility(View.INVISIBLE);

	}

	// 注册事件
	@SuppressLint("NewApi")
	private void action() {
		// Read once here; the click handler uses these captured values.
		final String phoneNumber = bean.getPhone();
		final String email = bean.getEmail();
		// Only an empty, non-null phone number disables and tints the button. A null number leaves
		// it enabled.
		if(phoneNumber != null && phoneNumber.length() <1)
		{
			btnMessage.setEnabled(false);
			btnMessage.setColorFilter(getResources().getColor(cn.net.belmerix.libs.R.color.disable_filter));
		}
		btnMessage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//如果是注册用户允许操作
				boolean result = showNoRegisterDialog();
				if (!result) {
				// With no email, tapping calls the number at once through ACTION_CALL. Otherwise a
				// dialog offers both the phone and the email.
				if(email==null){
					// 打电话
					Uri uri = Uri.parse("tel:" + phoneNumber);
					Intent it = new Intent(Intent.ACTION_CALL, uri);
					startActivity(it);
				}else{
					//弹出界面供选择
					ChooseCallOrEmailDialog dialog = new ChooseCallOrEmailDialog(ExhibitorDetialActivity.this,phoneNumber,email);
					dialog.show();
				}
				}
			}
		});
		// The in-page share button uses the same listener as the title-bar share button.
		btnShare.setOnClickListener(shareClicklistener);
		btnAdenda.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adds a calendar event that spans the selected expo's start and end times. The
				// title is the translated name, and the description has its HTML tags removed. Any
				// exception, such as a date that fails to parse, is printed and no event is added.
				try {
					String title = new TranslateTool(getApplicationContext()).translate(bean.getExhibitorName());
					String description = new TranslateTool(getApplicationContext()).translate(bean.getDescription());
					description = HtmlTool.removeTagFromText(description);
					SearchTool st = new SearchTool(getApplicationContext(),MConfig.SELECTED_EXPO_ID);
					ExpoBean eb =	st.getExpo(MConfig.SELECTED_EXPO_ID+"");
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Log.i(TAG, "expo startDate:"+eb.getStartDate());
					// Dates are parsed in the device's default time zone, and getTime gives
					// milliseconds since the epoch.
					long startTime = sdf.parse(eb.getStartDate()).getTime();
					long endtime = sdf.parse(eb.getEndDate()).getTime();
					System.out.println("开始时间："+startTime+"结束时间："+endtime);
					CalendarTool calendarTool = new CalendarTool(ExhibitorDetialActivity.this);
					calendarTool.putToCalendar(startTime,endtime,title,description);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initCompanyLogo(){
		// set width and height
		ViewSizeTool tool = new ViewSizeTool(this);
		// The logo view is sized to 127 by 127 before any image is known. It is resized below once
		// a cached thumbnail loads.
		tool.resetInitCompanyLogoViewSize(imageleftTop, 127, 127);

		// createFromPath returns null when the thumbnail file cannot be read or decoded, which
		// sends the code to the download branch.
		Drawable drawableLeftTop = Drawable.createFromPath(MConfig.getThumbnailPath(bean.getImageid() + ""));
		Log.i(TAG, MConfig.getThumbnailPath(bean.getImageid() + ""));

		if (drawableLeftTop != null) {

			imageleftTop.setBackgroundDrawable(drawableLeftTop);
			Log.i(TAG, "logoWidth:" + imageleftTop.getWidth());
		
			// The view is resized to the image's intrinsic width and height.
			tool.resetCompanyLogoViewSize(imageleftTop,drawableLeftTop.getIntrinsicWidth(),drawableLeftTop.getIntrinsicHeight());
			
		} else if (drawableLeftTop == null && bean.getImageid() != 0) {
			// The tag is the image id plus "en", for example "42en" for image id 42. It is set
			// before the task runs. An image id of 0 loads no logo at all.
			imageleftTop.setTag(bean.getImageid() + "en");

			// start AsyncTask and the image will load async

			DownloadImagesTask downloadTask = new DownloadImagesTask(this);
			downloadTask.execute(imageleftTop);
		}
	}

	/**
	 * 获取展商所有类别
	 * 
	 * @param bean
	 */
	private void setCategory(ExhibitorBean bean) {
		// 获取展商类别名称
		List<String> listCategroys = getCategory(bean);
		// Each name is followed by ", ", and the last two characters are then cut off. For
		// example, ["A","B"] becomes "A, B, ", then "A, B". An empty list gives "".
		StringBuilder sbcategory = new StringBuilder();
		Log.i(TAG, "categorySize:" + listCategroys.size());
		for (int i = 0; i < listCategroys.size(); i++) {

			sbcategory.append(listCategroys.get(i) + ", ");

		}
		String temp = sbcategory.toString();
		if (!listCategroys.isEmpty())
			temp = temp.substring(0, temp.length() - 2);
		txtCategory.setText(temp);

	}

	/*
	 * 判断收藏状态
	 */
	private void setLiked(ExhibitorBean bean) {

		// A liked value of 1 shows the selected star and checks both toggles; any other value
		// shows both unchecked.
		if (bean.getLiked() == 1) {
			togglelike.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.m1010data_star_slected));
			togglelike.setChecked(true);
			btnFavoriate.setChecked(true);
			btnFavoriate.setBackgroundResource(R.drawable.btn_exhibitor_detial_favorite);
			
		} else {
			togglelike.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.m1010data_star));
			togglelike.setChecked(false);
			btnFavoriate.setChecked(false);
			btnFavoriate.setBackgroundResource(R.drawable.btn_exhibitor_detial_favorite_uncollect);
		}
		// The listeners are attached after the checked states are set. On first display, setting
		// those states therefore triggers no database write.
		togglelike.setOnCheckedChangeListener(checkChangeListenerTop);
		btnFavoriate.setOnCheckedChangeListener(checkChangeListenerBottom);
	}
	
	
	CompoundButton.OnCheckedChangeListener checkChangeListenerTop = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			//如果是注册用户允许操作
			boolean result = showNoRegisterDialog();
			if (!result) {
				String sql;
				if(isChecked){
					db = MyDatabase.getInstance(getApplicationContext());
					sql = "update exhibitor set liked=1"
							+ " where exhibitorid=" + bean.getId();
					togglelike.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.m1010data_star_slected));
					
					ToastTool toast = new ToastTool(ExhibitorDetialActivity.this);
					toast.showCollectSuccessToast();
					bean.setLiked(1);
					// The liked column for this exhibitor is updated in the shared database. A
					// collect action is then recorded with the time in Unix seconds (milliseconds
					// / 1000) and the new value, 1 or 0.
					db.execSQL(sql);
					cn.net.belmerix.useraction.UserActionTool.saveCollect(db, "" + bean.getId(), System.currentTimeMillis() / 1000, "exhibitor", 1);
					// Checking the bottom toggle runs its listener, which sets this toggle to the
					// state it already has. An unchanged state fires no callback, so the two
					// listeners don't loop.
					btnFavoriate.setChecked(true);
					togglelike.setChecked(true);
				}else{
					db = MyDatabase.getInstance(getApplicationContext());
					sql = "update exhibitor set liked=0"
							+ " where exhibitorid=" + bean.getId();
					togglelike.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.m1010data_star));
					ToastTool toast = new ToastTool(ExhibitorDetialActivity.this);
					toast.showCollectCancelToast();
					bean.setLiked(0);
					db.execSQL(sql);
					cn.net.belmerix.useraction.UserActionTool.saveCollect(db, "" + bean.getId(), System.currentTimeMillis() / 1000, "exhibitor", 0);
					btnFavoriate.setChecked(false);
					togglelike.setChecked(false);
				}
			}
		}
	};
	
	/**
	 * This listener writes nothing itself. It sets the top toggle, whose listener performs the
	 * database update when its state changes.
	 */
	CompoundButton.OnCheckedChangeListener checkChangeListenerBottom = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			//如果是注册用户允许操作
			boolean result = showNoRegisterDialog();
			if (!result) {
					if(isChecked){
						togglelike.setChecked(true);
						btnFavoriate.setBackgroundResource(R.drawable.btn_exhibitor_detial_favorite);
					}else{
						togglelike.setChecked(false);
						btnFavoriate.setBackgroundResource(R.drawable.btn_exhibitor_detial_favorite_uncollect);
					}
			}
		}
	};

	/**
	 * 声明变量
	 */
	private void findViewByIDS() {
		togglelike = (ToggleButton) this.findViewById(R.id.like);
		title = (TextView) this.findViewById(R.id.secondLeftTextView);
		txtTitle = (TextView) this.findViewById(R.id.title);
		txtSubTitle = (TextView) this.findViewById(R.id.subTitle);
		txtDescrition1 = (TextView) this.findViewById(R.id.des1);
		productsListView = (ListView) this.findViewById(R.id.productsList);
		btnMessage = (ImageView) this.findViewById(R.id.btn_message);
		btnShare = (ImageView) this.findViewById(R.id.btn_share);
		btnFavoriate = (ToggleButton)this.findViewById(R.id.btn_favoriate);
		btnAdenda  = (ImageView)this.findViewById(R.id.btn_agenda);
	}

	/**
	 * 获取展商的产品列表
	 * 
	 * @param bean
	 * @return
	 */
	private List<ProductBean> getProducts(ExhibitorBean bean) {
		List<ProductBean> list = new ArrayList<ProductBean>();
		db = MyDatabase.getInstance(this);
		// The query keeps only products of this exhibitor whose exhibitor belongs to the selected
		// expo. For example, with id 7 and expo 3, it becomes "... exhibitorid=7 and exhibitorid
		// in (select exhibitorid from exhibitor where expoid=3)".
		String sql = "select * from product where exhibitorid="
				+ bean.getId()
				+ " and exhibitorid in (select exhibitorid from exhibitor where expoid="+MConfig.SELECTED_EXPO_ID+")";
		Cursor cursor = db.rawQuery(sql, null);
		// On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ProductBean productbean = new ProductBean();
			String id = cursor.getString(cursor.getColumnIndexOrThrow("productid"));
			String title = cursor.getString(cursor.getColumnIndexOrThrow("product"));
			String info = cursor.getString(cursor.getColumnIndexOrThrow("description"));
			int liked = cursor.getInt(cursor.getColumnIndexOrThrow("liked"));
			String imageid = cursor.getString(cursor.getColumnIndexOrThrow("imageid"));
			productbean.setId(id);
			productbean.setProduct(title);
			productbean.setDescription(info);
			productbean.setLiked(liked);
			productbean.setImageid(imageid);
			productbean.setExhibitorid(cursor.getString(cursor.getColumnIndexOrThrow("exhibitorid")));
			list.add(productbean);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	/**
	 * 获取展商的所有类别名称
	 * 
	 * @param bean
	 * @return
	 */
	private List<String> getCategory(ExhibitorBean bean) {
		List<String> listcategorysIds = new ArrayList<String>();
		List<String> listcategorys = new ArrayList<String>();
		// This opens a readable database through the helper and overwrites the db field.
		db = new MyDBOpenHelper(this).getReadableDatabase();
		// For each category id linked to the exhibitor, a second query fetches the category names,
		// and each name is translated before it is added. An id with no matching category row adds
		// nothing to the list.
		String sqlgetCategoryID = "SELECT distinct * FROM exhibitorcategory where exhibitorid="
				+ bean.getId();
		Cursor c = db.rawQuery(sqlgetCategoryID, null);
		if (c != null) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				String categoryid = c.getString(c.getColumnIndexOrThrow("categoryid"));
				String sqlgetCategorys = "SELECT distinct * FROM category where categoryid="
						+ categoryid;
				Cursor cur = db.rawQuery(sqlgetCategorys, null);
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					String category = cur
							.getString(cur.getColumnIndexOrThrow("category"));
					Log.i(TAG, "category:" + category);
					category = translateTool.translate(category);
					listcategorys.add(category);
					cur.moveToNext();
				}
				listcategorysIds.add(categoryid);
				c.moveToNext();
			}
			c.close();
		}

		return listcategorys;
	}

	protected void onResume() {
		super.onResume();
		// This closes the loading dialog that the map click showed, once this screen is back in
		// front.
		if(loadingAlertDialog!=null){
			loadingAlertDialog.dismiss();
		}
		// shareBtn and searchBtn are inherited title-bar views. Here the title bar shows share and
		// hides search.
		shareBtn.setVisibility(View.VISIBLE);
		searchBtn.setVisibility(View.GONE);
		shareBtn.setOnClickListener(shareClicklistener);
		// This runs on every resume. setOnClickListener replaces any earlier listener, so
		// listeners don't stack up.
		action();
		
	}
	
	OnClickListener shareClicklistener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			// When the task is reset, the share target's activity is cleared from it.
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, 
					translateTool.translate(bean.getExhibitorName()));
			
			// The name and description are joined with <br/> and parsed as HTML. toString then
			// drops the markup, leaving plain text.
			Spanned message = Html.fromHtml(translateTool.translate(bean.getExhibitorName())
					+ "<br/>" + 
					translateTool.translate(bean.getDescription())
					);
			String shareMessage = message.toString();
			// Chinese text longer than 50 characters is cut to 49 characters plus "...\n"; other
			// languages are cut at 120, to 119 characters. For example, 60 Chinese characters
			// become 49 plus "...\n", and share_content is appended after that.
			if(DeviceInfo.language.equals("chinese")){
				if(shareMessage.length()>50)
					shareMessage = shareMessage.substring(0, 49)+"...\n";
			}else{
				if(shareMessage.length()>120)
					shareMessage = shareMessage.substring(0, 119)+"...\n";
			}
			shareMessage += getString(R.string.share_content);
			shareIntent.putExtra(Intent.EXTRA_TEXT,
					shareMessage);

			startActivity(shareIntent);
		}
	};

	/**
	 * 跳转到产品详情。
	 */
	private void productListItemAction() {
		// Called from onStart after init has bound the list and filled products.
		productsListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent productIntent = new Intent(ExhibitorDetialActivity.this,
						ProductDetialActivity.class);
				Bundle productBundle = new Bundle();
				// The clicked product goes into the bundle under "product", and the flag
				// "m1010data" is added to the intent.
				productBundle.putSerializable("product",
						products.get(position));
				productIntent.putExtra("flag", "m1010data");
				productIntent.putExtras(productBundle);
				startActivity(productIntent);
			}
		});
	}

}
