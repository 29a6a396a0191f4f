/*
 * Shows the selected expo's products in a list with five tabs and a search box. The shared field
 * SELECT records the current tab. It decides which loader fills the list, what a row click opens,
 * and how typed text filters. onCreate binds the views, wires the tabs and applies any intent
 * flag. onStart, which runs on every return, re-registers the search watcher and click handler and
 * reloads the current tab. The static fields productBeans, scrollPos and scrollTop hold the shown
 * product list and the last scroll place. Row clicks index into productBeans, and several loaders
 * apply the saved scroll place.
 */
package cn.net.belmerix.expo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.db.MyProductAdapter;
import cn.net.belmerix.expo.db.MyProductWithIndexAdapter;
import cn.net.belmerix.expo.db.ProductAdapterGroupByExhibitor;
import cn.net.belmerix.expo.db.ProductBean;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.ADTool;
import cn.net.belmerix.expo.utils.MConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * editsearch and shareBtn are used here but not declared in this class, so they are inherited from
 * AbsTitleActivity.
 */
public class ProductActivity extends AbsTitleActivity {
	private static final String TAG = "productsActivity";
	TextView title, select1, select2, select3, select4, select5;
	TextView textFirst, textSecond, textThird, textForth;

	ListView listView;
	public SQLiteDatabase db;
	SearchTool searchTool;
	TranslateTool translateTool;
	/**
	 * Static, so the saved scroll place outlives this activity instance and is shared by every tab
	 * that applies it. Only scrollListener writes it.
	 */
	static int scrollPos = 0;
	static int scrollTop = 0;
	RelativeLayout second, first, third, forth, fifth;
	/**
	 * Holds the list behind the current product adapter. Row clicks read it by position, so each
	 * loader or filter must assign it before setting its adapter.
	 */
	public static List<ProductBean> productBeans = new ArrayList<ProductBean>();
	/**
	 * Replaced with a fresh list in addBanners whenever banners exist, so earlier entries never
	 * carry over.
	 */
	public static List<ImageView> imagePointers1 = new ArrayList<ImageView>();
	FrameLayout adBanner;

	/**
	 * Tab codes. SELECT also takes 5 for the fifth tab and 10 for a list passed in through the
	 * intent, which have no named constant.
	 */
	final int ONE = 1;
	final int TWO = 2;
	final int THREE = 3;
	final int FOUR = 4;
	/**
	 * Read by the click handler, the text watcher, restore() and restoreSelectColor(). Each tab
	 * listener sets it before loading.
	 */
	private int SELECT = ONE;
	List<ExhibitorBean> exhibitorsBeans = new ArrayList<ExhibitorBean>();
	List<CategoryBean> categorys = new ArrayList<CategoryBean>();

	List<ImageView> imageBanners1 = new ArrayList<ImageView>();
	/**
	 * The tab threads replace this instance, and each loader dismisses whichever instance is
	 * assigned when it runs. init sets it first, so it is never null when a loader runs.
	 */
	LoadingAlertDialog loadingAlertDialog;
	/**
	 * Kept so doSearch() can remove the previous watcher. onStart runs on every return, and
	 * without the removal each visit would add one more watcher.
	 */
	TextWatcher searchWatcher;

	@SuppressLint("NewApi")
	private void init() {
		loadingAlertDialog = new LoadingAlertDialog(this);
		// Created before addBanners(), which queries banners through it.
		searchTool = new SearchTool(this, MConfig.SELECTED_EXPO_ID);
		editsearch = (EditText) findViewById(R.id.edit_search);
		title = (TextView) findViewById(R.id.secondLeftTextView);
		title.setText(getString(cn.net.belmerix.libs.R.string.Products));
		listView = (ListView) findViewById(cn.net.belmerix.libs.R.id.listView);

		textFirst = (TextView) findViewById(R.id.textFirst);
		textFirst.setText(getString(cn.net.belmerix.libs.R.string.Featured));
		textSecond = (TextView) findViewById(R.id.textsecond);
		textSecond.setText(getString(R.string.all_product));
		textThird = (TextView) findViewById(R.id.textthird);
		textThird.setText(getString(R.string.product_category));
		textForth = (TextView) findViewById(R.id.textforth);

		translateTool = new TranslateTool(ProductActivity.this);
		adBanner = (FrameLayout) findViewById(R.id.adbanner01);
		addBanners();
		// setFastScrollAlwaysVisible needs API 11. On an older platform the call throws
		// NoSuchMethodError, an Error, so it is caught here and the list works without it.
		try {
			listView.setFastScrollAlwaysVisible(true);
		} catch (Error e) {
		}

	}
	
	/**
	 * Sizes the banner frame, then asks for the "productlist" banners. With none, the whole banner
	 * area is hidden. Otherwise ADTool fills the frame and pointer row from fresh lists.
	 */
	private void addBanners() {
		// Sized before ADTool fills it, so the banner images are laid out at the final height.
		setADBarHeight(adBanner);
		ADTool adTool = new ADTool(this);
		LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.linearLayoutPointers01);
		List<BannerBean> bannerBeans = searchTool.getBanners("productlist");

		if (bannerBeans.size() < 1) {
			findViewById(R.id.adParentlayout).setVisibility(View.GONE);
		} else {
			imageBanners1 = new ArrayList<ImageView>();
			imagePointers1 = new ArrayList<ImageView>();
			adTool.setBannerBar(bannerBeans, linearLayout1, imageBanners1,
					imagePointers1, adBanner, 6);
		}
	}
	
	// Banner spans the full display width with a 640x120 aspect ratio.
	@SuppressWarnings("deprecation")
	private void setADBarHeight(View view) {
		int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
		int normalButtonWidth = displayWidth;
		// Multiplying before dividing keeps precision. For a width of 1080, 1080*120 = 129600, and
		// 129600/640 = 202 after integer division.
		int normalButtonHeight = normalButtonWidth * 120 / 640;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(normalButtonWidth, normalButtonHeight);
		view.setLayoutParams(params);
	}

	/**
	 * The order matters. init creates searchTool and the list. selectAction binds select1, which
	 * setInitData then changes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product);
		init();
		selectAction();
		setInitData();
	}

	/**
	 * Dismisses any dialog still showing when the user comes back, for example from a detail
	 * screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(loadingAlertDialog!=null){
			loadingAlertDialog.dismiss();
		}
		shareBtn.setVisibility(View.GONE);
	}

	/**
	 * Maps a tab code to a search mode on searchTool. Codes ONE and TWO both query with mode ONE.
	 * FOUR passes the field SELECT, and 5 passes 5. Any other code, such as THREE or 10, leaves
	 * the empty list, so callers get size 0 rather than null.
	 */
	private List<ProductBean> getData(int select, String keyWord) {
		List<ProductBean> list = new ArrayList<ProductBean>();
		switch (select) {
		case ONE:
			list = searchTool.searchFromProducts(keyWord, ONE);
			break;
		case TWO:
			list = searchTool.searchFromProducts(keyWord, ONE);
			break;
		case FOUR:
			list = searchTool.searchFromProducts(keyWord, SELECT);
			break;
		case 5:
			list = searchTool.searchFromProducts(keyWord, 5);
			break;
		}

		Log.i(TAG, "listSize:" + list.size());
		return list;
	}
	
	/**
	 * Refreshes each bean's liked flag from the local product table and changes the beans in
	 * place. A bean whose id matches zero rows or more than one row keeps its current flag. The
	 * same list is returned.
	 */
	private List<ProductBean> updateBeansLike(List<ProductBean> beans){
		SQLiteDatabase db = MyDatabase.getInstance(getApplicationContext());
		for(ProductBean bean:beans){
			String id = bean.getId();
			String sql = "select * from product where productid=?";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(id) });
			if (cursor.getCount() == 1) {
				cursor.moveToFirst();
				bean.setLiked(cursor.getInt(cursor.getColumnIndexOrThrow("liked")));
			}
			// Closed on each pass, so one cursor is open at a time however long the list is.
			cursor.close();
		}
		
		return beans;
	}
	
	/**
	 * The intent flag picks the source list. "fromSearch" and "hereAndNow" set SELECT to 10,
	 * a value that no tab uses, so restore() reloads nothing for them and doSearch() filters
	 * the passed list locally. With no flag nothing loads here, and onStart() then loads for the default
	 * SELECT of ONE.
	 */
	private void setInitData(){
		String flag = getIntent().getStringExtra("flag");
		if (flag != null) {
			if (flag.equals("fromSearch")) {
				productBeans = (List<ProductBean>) getIntent()
						.getSerializableExtra("fromSearch");
				// The beans are deserialized from the intent, so their liked flags are re-read
				// from the database before display.
				productBeans = updateBeansLike(productBeans);
				listView.setAdapter(new MyProductAdapter(ProductActivity.this,
						productBeans, TWO));
				SELECT = 10;
				// SELECT 10 matches no case in restoreSelectColor(), so the default tab's
				// highlight is cleared here by hand.
				select1.setBackgroundColor(Color.TRANSPARENT);
				if (productBeans.size() == 0) {
					showNoItemsBackground();
				} else {
					hideNoItemsBackground();
				}
			} else if (flag.equals("hereAndNow")) {
				productBeans = (List<ProductBean>) getIntent().getSerializableExtra("hereAndNow");
				productBeans = updateBeansLike(productBeans);
				listView.setAdapter(new MyProductAdapter(ProductActivity.this,
						productBeans, 2));
				select1.setBackgroundColor(Color.TRANSPARENT);
				SELECT = 10;
				if (productBeans.size() == 0) {
					showNoItemsBackground();
				} else {
					hideNoItemsBackground();
				}
			} else {
				// Any other flag value opens on the all-products tab.
				SELECT = TWO;
				restoreSelectColor();
				loadingProducts(SELECT, "");
			}
		}
	}

	/**
	 * Runs on first show and after every return from a detail screen. restore() therefore reloads
	 * the current tab each time, which picks up changes made elsewhere. The scroll listener is
	 * attached after that load.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		doSearch();
		listAction();
		restore();
		listView.setOnScrollListener(scrollListener);
	}

	@SuppressLint("ResourceAsColor")
	private void selectAction() {
		editsearch = (EditText) findViewById(R.id.edit_search);
		first = (RelativeLayout) findViewById(R.id.first);
		second = (RelativeLayout) findViewById(R.id.second);
		third = (RelativeLayout) findViewById(R.id.third);
		forth = (RelativeLayout) findViewById(R.id.forth);
		fifth = (RelativeLayout) findViewById(R.id.fifth);

		select1 = (TextView) findViewById(R.id.select1);
		select2 = (TextView) findViewById(R.id.select2);
		select3 = (TextView) findViewById(R.id.select3);
		select4 = (TextView) findViewById(R.id.select4);
		select5 = (TextView) findViewById(R.id.select5);
		restoreSelectColor();

		second.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Looper.prepare() must run before the dialog is built on this worker thread, and
				// Looper.loop() keeps that thread alive to run it. The loaders later dismiss the
				// dialog from the UI thread, once it is shown, which ends that loop.
				final CountDownLatch shown = new CountDownLatch(1);
				new Thread(new Runnable() {
					@Override
					public void run() {
						Looper.prepare();
						loadingAlertDialog = new LoadingAlertDialog(
								ProductActivity.this);
						loadingAlertDialog.show();
						shown.countDown();
						Looper.loop();
					}
				}).start();
				select2.setBackgroundColor(getResources().getColor(
						R.color.mycolorselected));
				select1.setBackgroundColor(Color.TRANSPARENT);
				select3.setBackgroundColor(Color.TRANSPARENT);
				select4.setBackgroundColor(Color.TRANSPARENT);
				select5.setBackgroundColor(Color.TRANSPARENT);
				SELECT = TWO;
				try {
					listView.setFastScrollAlwaysVisible(true);
				} catch (Error e) {
				}
				try {
					// Blocks the UI thread until the worker has created and shown the new dialog.
					// loadingProducts then runs at once on the UI thread, and its dismiss() must
					// find the new instance rather than the previous one.
					shown.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				loadingProducts(SELECT, "");
			}
		});
		first.setOnClickListener(new OnClickListener() {
			@SuppressLint({ "ResourceAsColor", "NewApi" })
			@Override
			public void onClick(View v) {
				// Unlike the "all products" tab, this dialog is created but never shown, so no
				// dismissal ends this thread's loop: it is quit at once. The loader's dismiss()
				// acts on whichever instance was assigned last.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Looper.prepare();
						loadingAlertDialog = new LoadingAlertDialog(
								ProductActivity.this);
						Looper.myLooper().quitSafely();
						Looper.loop();
					}
				}).start();
				select1.setBackgroundColor(getResources().getColor(
						R.color.mycolorselected));
				select2.setBackgroundColor(Color.TRANSPARENT);
				select3.setBackgroundColor(Color.TRANSPARENT);
				select4.setBackgroundColor(Color.TRANSPARENT);
				select5.setBackgroundColor(Color.TRANSPARENT);
				SELECT = ONE;
				try {
					listView.setFastScrollAlwaysVisible(true);
				} catch (Error e) {
				}
				// The featured tab lists products grouped by exhibitor, and clears no search text.
				loadingProductsGroupByExhibitor("");
			}
		});
		third.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				select3.setBackgroundColor(getResources().getColor(
						R.color.mycolorselected));
				select1.setBackgroundColor(Color.TRANSPARENT);
				select4.setBackgroundColor(Color.TRANSPARENT);
				select2.setBackgroundColor(Color.TRANSPARENT);
				select5.setBackgroundColor(Color.TRANSPARENT);
				SELECT = THREE;
				// Categories load at once on the UI thread with no filter and no dialog.
				categorys = searchTool.searchFromProductCategory("");
				try {
					// Fast scroll is turned off for the category list. The product tabs turn it
					// back on.
					listView.setFastScrollEnabled(false);
					listView.setFastScrollAlwaysVisible(false);
				} catch (Error e) {
				}
				listView.setAdapter(new MyCategoryAdapter(
						ProductActivity.this, categorys, TWO));
				// Clearing the box does not reload anything, because the watcher ignores an empty
				// keyword and the category tab.
				editsearch.setText("");
				if (categorys.size() == 0) {
					showNoItemsBackground();
				} else {
					hideNoItemsBackground();
				}
			}
		});

		forth.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				select4.setBackgroundColor(getResources().getColor(
						R.color.mycolorselected));
				select1.setBackgroundColor(Color.TRANSPARENT);
				select3.setBackgroundColor(Color.TRANSPARENT);
				select2.setBackgroundColor(Color.TRANSPARENT);
				select5.setBackgroundColor(Color.TRANSPARENT);
				SELECT = FOUR;
				try {
					listView.setFastScrollAlwaysVisible(true);
				} catch (Error e) {
				}
				// No dialog thread runs for this tab, so the loader's dismiss() acts on whatever
				// dialog was assigned last.
				loadingProducts(SELECT, "");
			}
		});
		fifth.setOnClickListener(new OnClickListener() {
			@SuppressLint({ "ResourceAsColor", "NewApi" })
			@Override
			public void onClick(View v) {
				// As on the featured tab, this dialog is never shown: the loop is quit at once.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Looper.prepare();
						loadingAlertDialog = new LoadingAlertDialog(
								ProductActivity.this);
						Looper.myLooper().quitSafely();
						Looper.loop();
					}
				}).start();
				select5.setBackgroundColor(getResources().getColor(
						R.color.mycolorselected));
				select2.setBackgroundColor(Color.TRANSPARENT);
				select3.setBackgroundColor(Color.TRANSPARENT);
				select4.setBackgroundColor(Color.TRANSPARENT);
				select1.setBackgroundColor(Color.TRANSPARENT);
				SELECT = 5;
				try {
					listView.setFastScrollAlwaysVisible(false);
				} catch (Error e) {
				}
				loadingProductsOrderByUpdateTime("");
			}
		});
	}

	/**
	 * Highlights the indicator for SELECT and clears the other four. Codes outside 1 to 5, such as
	 * 10, leave every colour as it is.
	 */
	private void restoreSelectColor() {
		switch (SELECT) {
		case ONE:
			select1.setBackgroundColor(getResources().getColor(
					R.color.mycolorselected));
			select4.setBackgroundColor(Color.TRANSPARENT);
			select3.setBackgroundColor(Color.TRANSPARENT);
			select2.setBackgroundColor(Color.TRANSPARENT);
			select5.setBackgroundColor(Color.TRANSPARENT);
			break;
		case TWO:
			select2.setBackgroundColor(getResources().getColor(
					R.color.mycolorselected));
			select1.setBackgroundColor(Color.TRANSPARENT);
			select3.setBackgroundColor(Color.TRANSPARENT);
			select4.setBackgroundColor(Color.TRANSPARENT);
			select5.setBackgroundColor(Color.TRANSPARENT);
			break;
		case THREE:
			select3.setBackgroundColor(getResources().getColor(
					R.color.mycolorselected));
			select1.setBackgroundColor(Color.TRANSPARENT);
			select4.setBackgroundColor(Color.TRANSPARENT);
			select2.setBackgroundColor(Color.TRANSPARENT);
			select5.setBackgroundColor(Color.TRANSPARENT);
			break;
		case FOUR:
			select4.setBackgroundColor(getResources().getColor(
					R.color.mycolorselected));
			select1.setBackgroundColor(Color.TRANSPARENT);
			select3.setBackgroundColor(Color.TRANSPARENT);
			select2.setBackgroundColor(Color.TRANSPARENT);
			select5.setBackgroundColor(Color.TRANSPARENT);
			break;
		case 5:
			select5.setBackgroundColor(getResources().getColor(
					R.color.mycolorselected));
			select1.setBackgroundColor(Color.TRANSPARENT);
			select3.setBackgroundColor(Color.TRANSPARENT);
			select2.setBackgroundColor(Color.TRANSPARENT);
			select4.setBackgroundColor(Color.TRANSPARENT);
			break;
		}
	}

	/**
	 * Removes the watcher from the last onStart before adding a new one, so exactly one watcher is
	 * registered.
	 */
	private void doSearch() {
		editsearch.removeTextChangedListener(searchWatcher);
		editsearch.addTextChangedListener(searchWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String keyWord = editsearch.getText().toString();
				Log.i(TAG, "keyWord:" + keyWord);
				// An empty keyword does nothing, so deleting the text does not restore the full
				// list. Tabs three, four and five also have no branch, so typing there changes
				// nothing.
				if (keyWord.length() != 0 && SELECT != THREE) {
					if (SELECT == ONE) {
						loadingProductsGroupByExhibitor(keyWord);
					} else if (SELECT == TWO) {
						loadingProducts(SELECT, keyWord);
					} else if (SELECT == 10) {
						// Filters the full list passed in the intent on each keystroke, read again
						// through the flag used as the extra key, not the previous results. The
						// match is a case-sensitive substring: "lamp" matches "Desk lamp" but not
						// "Lamp".
						List<ProductBean> results = new ArrayList<>();
						for(ProductBean bean:(List<ProductBean>) getIntent().getSerializableExtra(getIntent().getStringExtra("flag"))){
							String title = bean.getTranslatedProductName(); // the passed beans carry no product name
							if(title.contains(keyWord)){
								results.add(bean);
							}
						}
						// Replaced so a row click indexes into the filtered results.
						productBeans = results;
						listView.setAdapter(new MyProductAdapter(ProductActivity.this,
								results, TWO));
						if (results.size() == 0) {
							showNoItemsBackground();
						} else {
							hideNoItemsBackground();
						}
					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Opens a screen based on SELECT. Every case except the category tab sends
	 * productBeans.get(position) to the detail screen with flag "products". Those cases rely on
	 * row positions lining up with productBeans indexes.
	 */
	private void listAction() {
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (SELECT) {
				case ONE:
				case TWO:
					Intent intent2 = new Intent(ProductActivity.this,
							ProductDetialActivity.class);
					Bundle bundle2 = new Bundle();
					bundle2.putSerializable("product",
							productBeans.get(position));
					intent2.putExtra("flag", "products");
					intent2.putExtras(bundle2);
					startActivity(intent2);
					break;
				case THREE:
					// A category click loads that category's products and hands them over as one
					// list. The Serializable cast throws ClassCastException if the returned list
					// type is not Serializable.
					List<ProductBean> beans = searchTool
							.getProductsWithCategoryID(categorys.get(position)
									.getCategoryid());
					Intent intent = new Intent(ProductActivity.this,
							ProductTypeDetialActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("beans", (Serializable) beans);
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case FOUR:
					Intent intent4 = new Intent(ProductActivity.this,
							ProductDetialActivity.class);
					Bundle bundle4 = new Bundle();
					bundle4.putSerializable("product",
							productBeans.get(position));
					intent4.putExtra("flag", "products");
					intent4.putExtras(bundle4);
					startActivity(intent4);
					break;

				default:
					Intent intent11 = new Intent(ProductActivity.this,
							ProductDetialActivity.class);
					Bundle bundle11 = new Bundle();
					bundle11.putSerializable("product",
							productBeans.get(position));
					intent11.putExtra("flag", "products");
					intent11.putExtras(bundle11);
					startActivity(intent11);
					break;
				}
			}
		});
	}

	/**
	 * Reloads the current tab's data. Codes 5 and 10 have no branch, so the fifth tab and
	 * passed-in lists keep whatever adapter is already set.
	 */
	private void restore() {
		if (SELECT == TWO) {
			loadingProducts(SELECT, "");
		}
		if (SELECT == THREE) {
			categorys = searchTool.searchFromProductCategory("");
			listView.setAdapter(new MyCategoryAdapter(this, categorys, TWO));
			// The category list gets the saved scroll place only here, not when its tab is
			// clicked.
			listView.setSelectionFromTop(scrollPos, scrollTop);
			if (categorys.size() == 0) {
				showNoItemsBackground();
			} else {
				hideNoItemsBackground();
			}
		}
		if (SELECT == ONE) {
			loadingProductsGroupByExhibitor("");
		}
		if (SELECT == FOUR) {
			loadingProducts(SELECT, "");
		}

	}

	/**
	 * runOnUiThread runs the body at once when called from the UI thread, as the tab clicks do,
	 * and posts it otherwise.
	 */
	private void loadingProducts(final int select, final String keyWord) {
		runOnUiThread(new Runnable() {
			public void run() {
				productBeans = getData(select, keyWord);
				Log.i(TAG, "products Size:" + productBeans.size());
				listView.setAdapter(new MyProductWithIndexAdapter(
						ProductActivity.this, productBeans, TWO));
				// A tab's load clears the search box (the text watcher ignores the empty keyword);
				// a typed filter keeps what was typed.
				if (keyWord.length() == 0) editsearch.setText("");
				// The empty-state check runs the same query again rather than reading
				// productBeans.
				if (getData(select, keyWord).size() == 0) {
					showNoItemsBackground();
				} else {
					hideNoItemsBackground();
				}
				loadingAlertDialog.dismiss();
			}
		});
	}

	/**
	 * Uses search mode 5 with the plain product adapter. Unlike loadingProducts, it restores the
	 * saved scroll place and leaves the search box alone.
	 */
	private void loadingProductsOrderByUpdateTime(final String keyWord) {
		runOnUiThread(new Runnable() {
			public void run() {
				productBeans = searchTool.searchFromProducts(keyWord, 5);
				Log.i(TAG, "products Size:" + productBeans.size());
				listView.setAdapter(new MyProductAdapter(ProductActivity.this,
						productBeans, TWO));
				listView.setSelectionFromTop(scrollPos, scrollTop);
				if (productBeans.size() == 0) {
					showNoItemsBackground();
				} else {
					hideNoItemsBackground();
				}
				loadingAlertDialog.dismiss();
			}
		});
	}

	private void loadingProductsGroupByExhibitor(final String keyWord) {
		runOnUiThread(new Runnable() {
			public void run() {
				productBeans = searchTool
						.searchFromProductsGroupByFeaturedExhibitor(keyWord);
				Log.i(TAG, "products Size:" + productBeans.size());
				listView.setAdapter(new ProductAdapterGroupByExhibitor(
						ProductActivity.this, productBeans, TWO));
				// scrollPos and scrollTop are shared by every list, so the place saved on one tab
				// is applied to this one too.
				listView.setSelectionFromTop(scrollPos, scrollTop);

				if (productBeans.size() == 0) {
					showNoItemsBackground();
				} else {
					hideNoItemsBackground();
				}
				loadingAlertDialog.dismiss();
			}
		});
	}

	/**
	 * Records where the list stands so the loaders and restore() can return to it.
	 */
	private OnScrollListener scrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				// The first visible row is saved only when scrolling stops, so mid-fling positions
				// are not stored.
				scrollPos = listView.getFirstVisiblePosition();
			}
			View v = listView.getChildAt(0);
			// The top offset of the first child is usually zero or negative. If row 12 is first
			// with a top of -35, setSelectionFromTop(12, -35) later puts row 12 back 35 pixels
			// above the list's top edge. An empty list gives 0.
			scrollTop = (v == null) ? 0 : v.getTop();
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};
}
