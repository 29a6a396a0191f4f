/*
 * Shows the exhibitor list for the selected expo, with five tabs that each swap the list's
 * adapter, an optional banner bar, and a search field that filters the active tab. onCreate binds
 * the views, wires the tab handlers, loads the first list chosen by the intent's "flag" extra,
 * then attaches the text watcher and item clicks. Every onResume calls restore(), which rebuilds
 * the adapter from the static beans list and the saved scroll position. The static SELECT mode
 * decides how searches, clicks and restores behave. Because SELECT, beans, scrollPos and scrollTop
 * are static, they carry over from one instance of this activity to the next.
 */
package cn.net.belmerix.expo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.belmerix.dialog.LoadingAlertDialog;
import cn.net.belmerix.expo.db.BannerBean;
import cn.net.belmerix.expo.db.CategoryBean;
import cn.net.belmerix.expo.db.ExhibitorBean;
import cn.net.belmerix.expo.db.MyCategoryAdapter;
import cn.net.belmerix.expo.db.MyExhibitorAdapter;
import cn.net.belmerix.expo.db.MyExhibitorWithIndexAdapter;
import cn.net.belmerix.expo.db.MyExhibitorWithIndexFeaturedOnTopAdapter;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.ADTool;
import cn.net.belmerix.expo.utils.ImageUtils;
import cn.net.belmerix.expo.utils.MConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class ExhibitorsActivity extends AbsTitleActivity{

	private final String TAG = "ExhibitorsActivity";
	SQLiteDatabase db;
	TextView title;
	RelativeLayout first,second,third,forth,fifth;
	TextView textFirst, textSecond,textThird,textForth;
	ListView listView;
	TextView select1;
	TextView select2;
	TextView select3;
	TextView select4;
	TextView select5;
	ImageView selectForthImageView;
	
	/*
	 * select : 1. 全部 2. 推荐 3. 分类 4.收藏
	 */
	private static int SELECT=1;

	TranslateTool translateTool;
	private final int DoSearch=1;
	// The scroll listener writes scrollPos and scrollTop, and restore() reads them back through
	// setSelectionFromTop to return the list to the same row and pixel offset.
	static int scrollPos;
	static int scrollTop;
	SearchTool searchTool;
	ExhibitorBean bean;
	// Item clicks index into this list by row position, so it must match the adapter's rows; each
	// tab click, search, filter or restore replaces or reuses it.
	public static List<ExhibitorBean> beans=new ArrayList<ExhibitorBean>();
	FrameLayout adBanner;
	LoadingAlertDialog loadingAlertDialog;
	
	// addBanners replaces this with a fresh list before handing it to ADTool, so the initial empty
	// list is only used when no banners exist.
	public static List<ImageView> imagePointers1=new ArrayList<ImageView>();
	
	// searchTool must be created before addBanners, which reads the banner rows through it.
	private void init() {
		searchTool=new SearchTool(this, MConfig.SELECTED_EXPO_ID);
		editsearch = (EditText) findViewById(R.id.edit_search);		
		textFirst = (TextView) findViewById(R.id.textFirst);
		textSecond = (TextView) findViewById(R.id.textsecond);

		listView = (ListView) findViewById(cn.net.belmerix.libs.R.id.listView);
		textForth=(TextView)findViewById(R.id.textforth);
		title=(TextView)findViewById(R.id.secondLeftTextView);
		title.setText(getString(cn.net.belmerix.libs.R.string.Exhibitors));
		
		translateTool = new TranslateTool(this);
		adBanner = (FrameLayout) findViewById(R.id.adbanner01);
		addBanners();
		// Calls to setFastScrollAlwaysVisible are wrapped to catch Error, so that a platform
		// without the method does not stop the screen from loading.
		try{
		listView.setFastScrollAlwaysVisible(true);
		}catch (Error e) {
		}
	}
	// Rows shown by the category tab; in mode 3 an item click takes its category id from this list
	// at the clicked position.
	List<CategoryBean> categorys=new ArrayList<CategoryBean>();


	// Loads the banners stored under the "exhibitorlist" key. If there are none, the banner and
	// its parent layout are hidden; otherwise the bar is sized and ADTool fills new image and
	// pointer lists.
	private void addBanners(){
		ADTool adTool = new ADTool(this);
		LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.linearLayoutPointers01);
		List<BannerBean> bannerBeans = searchTool.getBanners("exhibitorlist");
		Log.i(TAG,"bannerBeansSize:"+bannerBeans.size());
		
		if (bannerBeans.size() < 1) {
			View adParentLayout = (View) findViewById(R.id.adParentlayout);
			adParentLayout.setVisibility(View.GONE);
			adBanner.setVisibility(View.GONE);
		} else {
			setADBarHeight(adBanner);
			
			// Fresh lists are made so that images from an earlier call are not reused.
			imageBanners1 = new ArrayList<ImageView>();
			imagePointers1 = new ArrayList<ImageView>();
			adTool.setBannerBar(bannerBeans, linearLayout1, imageBanners1,
					imagePointers1, adBanner, 5);
		}

	}

	List<ImageView> imageBanners1=new ArrayList<ImageView>();
	
	private void setADBarHeight(View view){
		
		int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
		
		// the banner spans the full width and keeps a 640x120 aspect ratio
		int adBarWidth = displayWidth;
		// Integer division rounds down; for example, a 1080-pixel-wide display gives 1080 * 120 /
		// 640 = 202 pixels of height.
		int adBarHeight = adBarWidth * 120 / 640 ;
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				adBarWidth, adBarHeight);
		view.setLayoutParams(params);
		
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// selectAction must run before setInitData, because setInitData colors select1 and
		// select2, which selectAction binds. The adapter that setInitData leaves in place is then
		// rebuilt by restore() in the first onResume for modes 1, 2 and 4.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exhibitors);
		init();
		selectAction();
		setInitData();
		doSearch();
		listViewAction();
			

	}

	/*
	 * 数值对应表：
	 * 	all=1;
		recommended=2;
		category=3;
		my=4;
	 */
	private List<ExhibitorBean> getData(int select)
	{
		// Mode 3 and any unlisted value fall through to default and return an empty list;
		// categories are loaded separately through searchFromCategory.
		List<ExhibitorBean> beans=new ArrayList<ExhibitorBean>();
		
		switch (select) {
		case 1:
			
			beans=new SearchTool(this, MConfig.SELECTED_EXPO_ID).searchFromExhibitor("",select);
			System.out.println("select的值"+select);
			break;
			
		case 2:
			beans=new SearchTool(this, MConfig.SELECTED_EXPO_ID).searchFromExhibitor("",select);
			break;
			
		case 4:
			
			// Callers always pass SELECT as the argument, so here this equals 4.
			beans=new SearchTool(this, MConfig.SELECTED_EXPO_ID).searchFromExhibitor("",SELECT);
			break;
			
		case 5:
			// The fifth tab queries SearchTool with mode 9 instead of its own value; doSearch uses
			// the same mapping.
			beans=new SearchTool(this, MConfig.SELECTED_EXPO_ID).searchFromExhibitor("",9);
			break;
		
		default:
			break;
		}
		
		return beans;
	}
	
	@SuppressLint("ResourceAsColor")
	private void setInitData(){
		// The flag picks the source. "fromSearch" and "hereAndNow" show a list passed in the
		// intent, the two "fromMain_" values set mode 1 or 2, and anything else reloads the static
		// SELECT left by an earlier instance, which defaults to 1.
		String flag = getIntent().getStringExtra("flag");
		if (flag.equals("fromSearch")) {
			beans = (List<ExhibitorBean>) getIntent().getSerializableExtra("fromSearch");
			updateExhibitorBeansLike(beans);

			// 10, as for hereAndNow: onResume leaves the passed-in list untouched and typing filters it.
			SELECT=10;
			try{
				listView.setFastScrollAlwaysVisible(true);
			}catch(Error e) {
			}
			listView.setAdapter(new MyExhibitorWithIndexAdapter(this, beans, 2));
			if (beans.size()==0) {
				showNoItemsBackground();
			}else {
				hideNoItemsBackground();
			}
			select1.setBackgroundColor(0);
		}else if (flag.equals("hereAndNow")) {
			// The passed-in list is read from the intent extra whose key equals the flag value;
			// doSearch relies on this when it filters in mode 10.
			beans = (List<ExhibitorBean>) getIntent().getSerializableExtra("hereAndNow");
			updateExhibitorBeansLike(beans);
			
			try{
				listView.setFastScrollAlwaysVisible(true);
			}catch(Error e) {
			}
			listView.setAdapter(new MyExhibitorWithIndexAdapter(this, beans, 2));
			SELECT = 6;
			if (beans.size()==0) {
				showNoItemsBackground();
			}else {
				hideNoItemsBackground();
			}
			select1.setBackgroundColor(0);
			SELECT = 10;
		}else if (flag.equals("fromMain_Featured")) {
			SELECT =1;
			Log.i(TAG, "from MainFeatured");
			beans = getData(SELECT);
			try{
				listView.setFastScrollAlwaysVisible(true);
			}catch(Error e) {
			}
			listView.setAdapter(new MyExhibitorWithIndexAdapter(this, beans, SELECT));
			editsearch.setText("");
			if (beans.size()==0) {
				showNoItemsBackground();
			}else {
				hideNoItemsBackground();
			}
			select2.setBackgroundColor(0);
			select1.setBackgroundColor(getResources().getColor(R.color.mycolorselected));
		}else if (flag.equals("fromMain_exhibitors")) {
			// No adapter is set in this branch, because restore() in the following onResume builds
			// the featured-on-top adapter for mode 2.
			SELECT =2;
			beans = getData(SELECT);
			select1.setBackgroundColor(0);
			select2.setBackgroundColor(getResources().getColor(R.color.mycolorselected));
		}else{
			beans = getData(SELECT);
			if (beans.size()==0) {
				showNoItemsBackground();
			}else {
				hideNoItemsBackground();
			}
			if(SELECT==2){
				listView.setAdapter(new MyExhibitorWithIndexFeaturedOnTopAdapter(
						this, beans,SELECT));
			}else{
				listView.setAdapter(new MyExhibitorWithIndexAdapter(this, beans,SELECT));
			}
		}
		
	}
	@Override
	protected void onStart() {
		super.onStart();
		
	}
	@Override
	protected void onResume() {

		super.onResume();
		Log.i(TAG,"on Resume");
		// Dismisses any loading dialog still held from the second tab before the list is rebuilt.
		if (loadingAlertDialog!=null) {
			loadingAlertDialog.dismiss();
		}
		shareBtn.setVisibility(View.GONE);
		
		// The adapter is restored before the scroll listener is attached again.
		restore();
		listView.setOnScrollListener(scrollListener);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i(TAG,"onResart");
		
	}
	@SuppressLint("ResourceAsColor")
	private void selectAction() {
		first = (RelativeLayout) findViewById(R.id.first);
		second = (RelativeLayout) findViewById(R.id.second);
		third = (RelativeLayout) findViewById(R.id.third);
		forth = (RelativeLayout) findViewById(R.id.forth);
		fifth = (RelativeLayout) findViewById(R.id.fifth);
		select1=(TextView) findViewById(R.id.select1);
		select2=(TextView) findViewById(R.id.select2);
		select3=(TextView) findViewById(R.id.select3);
		select4=(TextView) findViewById(R.id.select4);
		select5=(TextView) findViewById(R.id.select5);
		
		// The second tab starts highlighted; setInitData then adjusts the highlight to match the
		// flag.
		select1.setBackgroundColor(0);
		select2.setBackgroundColor(getResources().getColor(R.color.mycolorselected));
		
		// Shows all exhibitors in mode 1, with an indexed adapter and fast scroll.
		first.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				select1.setBackgroundColor(getResources().getColor(R.color.mycolorselected));
				select2.setBackgroundColor(0);
				select3.setBackgroundColor(0);
				select4.setBackgroundColor(0);
				SELECT = 1;

				beans = getData(SELECT);
				try{
					listView.setFastScrollAlwaysVisible(true);
				}catch(Error e) {
				}
				
				listView.setAdapter(new MyExhibitorWithIndexAdapter(ExhibitorsActivity.this, beans ,SELECT));
				// Clearing the search field fires the watcher with empty text, which it ignores,
				// so the list just loaded stays in place.
				editsearch.setText("");
				if (beans.size()==0) {
					showNoItemsBackground();
					TextView textView = (TextView) findViewById(R.id.no_list_text);
					textView.setText(getResources().getString(cn.net.belmerix.libs.R.string.no_list_item));
				}else {
					hideNoItemsBackground();
				}
			}
		});
		second.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				
				// the loading dialog runs on its own looper thread while the list is loaded
				final CountDownLatch shown = new CountDownLatch(1);
				new Thread(new Runnable() {
					// The dialog is created on a separate thread with its own Looper; the rest of
					// this handler runs on the UI thread and waits for it only before the dismiss.
					@Override
					public void run() {
						Looper.prepare();
						loadingAlertDialog=new LoadingAlertDialog(ExhibitorsActivity.this);
						loadingAlertDialog.show();
						shown.countDown();
						Looper.loop();
					}
				}).start();
				
				try{
					listView.setFastScrollAlwaysVisible(true);
					listView.setFastScrollEnabled(true);
				}catch(Error e){
					
				}
				select2.setBackgroundColor(getResources().getColor(R.color.mycolorselected));
				select1.setBackgroundColor(0);
				select3.setBackgroundColor(0);
				select4.setBackgroundColor(0);
				select5.setBackgroundColor(0);
				SELECT=2;
				
				beans=getData(SELECT);
				// Mode 2 uses the featured-on-top adapter here and in restore(); searching in mode
				// 2 falls back to the plain indexed adapter.
				listView.setAdapter(new MyExhibitorWithIndexFeaturedOnTopAdapter(ExhibitorsActivity.this,beans,SELECT));
				editsearch.setText("");
				if (beans.size()==0) {
					showNoItemsBackground();
				}else {
					hideNoItemsBackground();
				}
				// Waits until the background thread has shown this tap's dialog, so the field holds
				// it; its dismissal ends that thread's loop.
				try {
					shown.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				loadingAlertDialog.dismiss();
			}
		});

		// Switches the list to categories in mode 3. Fast scroll is turned off because the
		// category adapter is not indexed.
		third.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				select3.setBackgroundColor(getResources().getColor(R.color.mycolorselected));
				select1.setBackgroundColor(0);
				select2.setBackgroundColor(0);
				select4.setBackgroundColor(0);
				select5.setBackgroundColor(0);
				SELECT = 3;
				try{
					listView.setFastScrollAlwaysVisible(false);
				}catch(Error e) {
				}
				Log.i(TAG, "test select:"+SELECT);
				categorys=new SearchTool(ExhibitorsActivity.this, MConfig.SELECTED_EXPO_ID).searchFromCategory("");
				listView.setAdapter(new MyCategoryAdapter(ExhibitorsActivity.this,
						categorys,1));
				editsearch.setText("");
				if (categorys.size()==0) {
					showNoItemsBackground();
				}else {
					hideNoItemsBackground();
				}
			}
		});
		// Shows the mode 4 list; when it is empty, the placeholder uses the no_collect string
		// instead of no_list_item.
		forth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				select4.setBackgroundColor(getResources().getColor(R.color.mycolorselected));
				select1.setBackgroundColor(0);
				select3.setBackgroundColor(0);
				select2.setBackgroundColor(0);
				select5.setBackgroundColor(0);
				SELECT = 4;
				beans = getData(SELECT);
				try{
					listView.setFastScrollAlwaysVisible(true);
					listView.setFastScrollEnabled(true);
				}catch(Error e) {
				}
				listView.setAdapter(new MyExhibitorWithIndexAdapter(ExhibitorsActivity.this,
						beans,SELECT));
				editsearch.setText("");
				if (beans.size()==0) {
					showNoItemsBackground();
					TextView textView = (TextView) findViewById(R.id.no_list_text);
					textView.setText(getResources().getString(cn.net.belmerix.libs.R.string.no_collect));
				}else {
					hideNoItemsBackground();
				}
			}
		});
		
		// Mode 5 uses the unindexed MyExhibitorAdapter with fast scroll off. restore() does not
		// rebuild it, so it stays as it is across resumes.
		fifth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				select5.setBackgroundColor(getResources().getColor(R.color.mycolorselected));
				select2.setBackgroundColor(0);
				select3.setBackgroundColor(0);
				select4.setBackgroundColor(0);
				select1.setBackgroundColor(0);

				SELECT = 5;

				beans = getData(SELECT);
				try{
					listView.setFastScrollAlwaysVisible(false);
				}catch(Error e) {
				}
				listView.setAdapter(new MyExhibitorAdapter(ExhibitorsActivity.this, beans ,1));
				editsearch.setText("");
				if (beans.size()==0) {
					showNoItemsBackground();
					TextView textView = (TextView) findViewById(R.id.no_list_text);
					textView.setText(getResources().getString(cn.net.belmerix.libs.R.string.no_list_item));
				}else {
					hideNoItemsBackground();
				}
			}
		});
	}

	// Opens the detail screen for one exhibitor, passing it in the bundle under "mybean".
	private void startExhibitorDetialActivity(ExhibitorBean bean){
		List<ExhibitorBean> exhibitorBeans=new ArrayList<ExhibitorBean>();
		exhibitorBeans.add(bean);
		updateExhibitorBeansLike(beans);
		Intent intent = new Intent(this, ExhibitorDetialActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("mybean", bean);
		
		// If no drawable can be made from the local thumbnail path, the image is fetched by its id
		// so the detail screen can find it later.
		Drawable drawableLeftTop =Drawable.createFromPath(MConfig.getThumbnailPath(bean.getImageid()+""));
		if(null==drawableLeftTop){
			new ImageUtils(ExhibitorsActivity.this, MConfig.Server, MConfig.imageDoloadPath).downloadImageThById(bean.getImageid()+"");
		}
		// Only "hereAndNow" is passed on as it is; every other source is forwarded as "normal".
		String flag = getIntent().getStringExtra("flag");
		if (flag.equals("hereAndNow")) {
			intent.putExtra("flag", flag);
		}else {
			intent.putExtra("flag", "normal");
		}
		intent.putExtras(bundle);
		startActivity(intent);
		
	}
	// Item clicks depend on SELECT: exhibitor modes open a detail screen for beans at that
	// position, while mode 3 opens the exhibitors of the clicked category.
	private void listViewAction(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				switch (SELECT) {
				case 1:
					// Exhibitor positions are checked against beans.size(), so a click on a row
					// beyond the list does nothing.
					if(beans.size()>arg2)
					{
					startExhibitorDetialActivity(beans.get(arg2));
					}
					break;

				case 2:
					if(beans.size()>arg2)
					{
					startExhibitorDetialActivity(beans.get(arg2));
					}
					break;

				case 3:
						// Looks up the clicked category's exhibitors and passes them as a
						// serializable list under "beans".
						List<ExhibitorBean> mbeans = searchTool.getExhibitorsWithCategoryID(categorys.get(arg2).getCategoryid());
						Intent intent;
						intent = new Intent(ExhibitorsActivity.this, CategoryDetialsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("beans", (Serializable)mbeans);
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					
				case 4:
					if(beans.size()>arg2)
					{
					startExhibitorDetialActivity(beans.get(arg2));
					}
					break;

				// Covers modes 5 and 10, whose rows also come from beans.
				default:
					if(beans.size()>arg2)
					{
					startExhibitorDetialActivity(beans.get(arg2));
					}
					break;
				}
			}
		});
	}
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The first visible row is saved only when scrolling stops,
			// while the top offset updates on every state change.
			if (scrollState==SCROLL_STATE_IDLE) {
				scrollPos = listView.getFirstVisiblePosition();
				
				
			}
			View v = listView.getChildAt(0);
			// The top is 0 when the list has no child views, so restore() then scrolls to the
			// exact start of the saved row.
			scrollTop = (v == null) ? 0 : v.getTop();
			
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
			
		}
	};
	
	// Modes 1, 2 and 4 rebuild from beans after updateExhibitorBeansLike, and mode 3 reloads all
	// categories. Modes 5 and 10 are left untouched, so a filtered list passed in by intent
	// survives a resume.
	private void restore(){
		Log.i(TAG, "restore select:"+SELECT);
		
		if (SELECT==1||SELECT==4) {
			
			updateExhibitorBeansLike(beans);
			listView.setAdapter(new MyExhibitorWithIndexAdapter(this, beans, SELECT));
			listView.setSelectionFromTop(scrollPos, scrollTop);
			if (beans.size()==0) {
				showNoItemsBackground();
			}else {
				hideNoItemsBackground();
			}
		}
		
		if (SELECT==2) {
			updateExhibitorBeansLike(beans);
			listView.setAdapter(new MyExhibitorWithIndexFeaturedOnTopAdapter(this,beans, SELECT));
			listView.setSelectionFromTop(scrollPos, scrollTop);
			if (beans.size()==0) {
				showNoItemsBackground();
			}else {
				hideNoItemsBackground();
			}
		}
		
		if (SELECT==3) {
			categorys=new SearchTool(this, MConfig.SELECTED_EXPO_ID).searchFromCategory("");
			Log.i(TAG, "resotore categorySize:"+categorys.size());
			listView.setAdapter(new MyCategoryAdapter(this,
					categorys,1));
			listView.setSelectionFromTop(scrollPos, scrollTop);
			if (categorys.size()==0) {
				showNoItemsBackground();
			}else {
				hideNoItemsBackground();
			}
		}
	}
	
	
	// Replaces categorys with the matches for keyWord, so later category clicks index into the
	// filtered rows.
	private void searchCategory(String keyWord){
		categorys = new SearchTool(this, MConfig.SELECTED_EXPO_ID)
				.searchFromCategory(keyWord);
		listView.setAdapter(new MyCategoryAdapter(this, categorys,1));
		if (categorys.size()==0) {
			showNoItemsBackground();
		}else {
			hideNoItemsBackground();
		}
	}
	private void doSearch(){
		editsearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				String keyword = editsearch.getText().toString();
				// An empty keyword leaves the current list as it is; clearing the field does not
				// reload the unfiltered list.
				if (keyword.equals("")) {
					
				} else {
					if (SELECT== 3) {
						searchCategory(keyword);
					}else if (SELECT== 10) {
						// filter the given list (the intent's extra named by its flag) locally by translated exhibitor name
						List<ExhibitorBean> results = new ArrayList<ExhibitorBean>();
						String title = "" ;
						// The filter is a case-sensitive substring match on the translated name.
						// For example, "Tech" matches "TechCo" but not "techco", and each
						// keystroke filters the full passed-in list again.
						for (ExhibitorBean exhibitorBean : (List<ExhibitorBean>) getIntent().getSerializableExtra(getIntent().getStringExtra("flag"))) {
							title = exhibitorBean.getTranslatedExhibitorName(); // search results carry no exhibitorname
							if (title.contains(keyword)) {
								results.add(exhibitorBean);
							}
						}
						beans = results;
						listView.setAdapter(new MyExhibitorWithIndexAdapter(
								ExhibitorsActivity.this, results, 2));
						if (results.size()==0) {
							showNoItemsBackground();
						}else {
							hideNoItemsBackground();
						}
					}else{
						Log.i(TAG, "keyWord:"+keyword);
						// Modes 1, 2 and 4 are passed as they are, and mode 5 is mapped to 9 to
						// match getData.
						beans = new SearchTool(ExhibitorsActivity.this, MConfig.SELECTED_EXPO_ID)
						.searchFromExhibitor(keyword,SELECT==5?9:SELECT);
						listView.setAdapter(new MyExhibitorWithIndexAdapter(
								ExhibitorsActivity.this, beans, SELECT));
						if (beans.size()==0) {
							showNoItemsBackground();
						}else {
							hideNoItemsBackground();
						}
					}
				}
			}
		});
			
		
		
	}
	


}
