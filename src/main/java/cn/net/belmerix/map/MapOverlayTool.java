/*
 * Draws booth labels over a zoomable exhibition map and handles taps on it. The constructor loads
 * once every booth on the current map that has exhibitors, with names in Chinese or English, and
 * the map's hotspots. After each view change, addTextToOverlay rebuilds the labels for booths near
 * the visible area, sized from the frame's scale matrix. setOverlayMatrix lets the overlay follow
 * a scale gesture. The two tap handlers compare map coordinates with booth rectangles and hotspot
 * circles, and open an exhibitor screen, a chooser or another map.
 */
package cn.net.belmerix.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.belmerix.dialog.LoadingAlertDialog;
import cn.net.belmerix.expo.ExhibitorDetialActivity;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.BoothBean;
import cn.net.belmerix.expo.db.DBSearch;
import cn.net.belmerix.expo.db.ExhibitorBean;
import cn.net.belmerix.expo.db.HotspotBean;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.expo.dialog.ChooseExhibitorDialog;
import cn.net.belmerix.expo.map.ImageOverlayRelativeLayout;
import cn.net.belmerix.expo.map.MapsliceTool;
import cn.net.belmerix.expo.map.MyFrameLayout;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "ResourceAsColor", "NewApi" }) public class MapOverlayTool {
	ImageOverlayRelativeLayout overlay;
	Context context;
	private final String TAG = "MapOverlayTool";
	int selectedExpoid;
	SQLiteDatabase db;
	// Read and written only through getLevel and setLevel; label filtering uses the frame's own
	// level instead.
	int level = 1;
	List<HotspotBean> hotspots = new ArrayList<HotspotBean>();
	// Every booth with exhibitors on the map, loaded once in the constructor; used for tap tests
	// and as the source for filtering.
	List<BoothBean> totalBoothBeans;
	// The subset drawn by the last addTextToOverlay call.
	List<BoothBean> boothBeans;
	SearchTool searchTool;
	Matrix rootMatrix;
	MyFrameLayout myFrameLayout;
	DBSearch search;
	private final float textSize = 6;
	private final float textSizeSmall = 8;

	TranslateTool translateTool;
	int currentMapid;
	// One row per booth that has at least one exhibitor. showlabel falls back to the booth column
	// when label is null, and showtitle joins all of the booth's exhibitor names with newlines,
	// preferring the Chinese translation. The map id is read from Variable.currentMapID when the
	// instance is created, before the constructor body runs, not from the constructor argument.
	String sqlChinese = "select boothid,exhibitorid,count(exhibitorid) as exhibitornumber,mapid,"
			+ "x1,y1,x2,y2,featured,ifnull(label,booth) as showlabel ," 
			+ "group_concat(ifnull(chinese,english),'\n') as showtitle "
			+ "from booth left join exhibitorbooth using(boothid) "
			+ " left join exhibitor using(exhibitorid)" + " "
			+ "left join translate on exhibitorname=original " + ""
			+ "where mapid=" + Variable.currentMapID
			+ "  group by boothid" + " having exhibitornumber>0" ;

	// Same query, but each name prefers the English form and falls back to Chinese.
	String sqlEnglish = "select boothid,exhibitorid,count(exhibitorid) as exhibitornumber,mapid,"
			+ "x1,y1,x2,y2,featured,ifnull(label,booth) as showlabel ," 
			+ "group_concat(ifnull(english,chinese),'\n') as showtitle "
			+ "from booth left join exhibitorbooth using(boothid) "
			+ " left join exhibitor using(exhibitorid)" + " "
			+ "left join translate on exhibitorname=original " + ""
			+ "where mapid=" + Variable.currentMapID
			+ "  group by boothid"+ " having exhibitornumber>0";
	String sql = "";
	// Assigned on a background thread each time a tap opens another screen.
	LoadingAlertDialog loadingAlertDialog;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	// All database reads happen here, on the calling thread, so booths and hotspots reflect the
	// map id current at construction time.
	public MapOverlayTool(ImageOverlayRelativeLayout imageOverlayRelativeLayout,
			MyFrameLayout myFramelayout, Context context, int currentMapid,
			int selectedExpoid) {
		overlay = imageOverlayRelativeLayout;
		this.context = context;
		this.currentMapid = currentMapid;
		this.selectedExpoid = selectedExpoid;
		this.myFrameLayout = myFramelayout;

		
		translateTool=new TranslateTool(context);

		searchTool = new SearchTool(context, this.selectedExpoid,
				this.currentMapid);

		search = new DBSearch(context);

		// Any language value other than "chinese" selects the English query.
		if (DeviceInfo.language.equals("chinese")) {
			sql = sqlChinese;
		} else {
			sql = sqlEnglish;
		}

		Log.i(TAG, sql);
		totalBoothBeans = search
				.getBoothOnMap(sql);

		Log.i(TAG, "totalBoothBeans size:" + totalBoothBeans.size());

		hotspots = searchTool.getHotspotBeans(Variable.currentMapID + "");

		Log.i(TAG, "hotSpot bean size:" + hotspots.size());

		if (hotspots.size() != 0) {
		}  
		
		

	}

	public void addTextToOverlay() {
		myFrameLayout.invalidate();
		
		// Clearing first keeps repeated calls from stacking duplicate labels.
		overlay.removeAllViews();
		//取消画笔放大
		overlay.setScaleCanvas(false);
		Matrix mscale = myFrameLayout.matrix;
		Matrix matrix = new Matrix();
		float[] values = new float[9];
		mscale.getValues(values);
		matrix.setValues(values);

		// The overlay gets the frame's matrix object itself, so later changes to that matrix are
		// shared.
		overlay.setMatrix(this.myFrameLayout.matrix);

		Log.i(TAG,
				"add text myFramelayout matrix:"
						+ myFrameLayout.getMatrix().toShortString());

		// Only booths in or near the visible window get a view, which keeps the number of inflated
		// layouts bounded.
		boothBeans = getShowBoothBeans(myFrameLayout.level, totalBoothBeans);

		for (BoothBean boothbean : boothBeans) {
			setOneOverlay(context, boothbean);
		}
		Log.i(TAG, "add TextView size:" + boothBeans.size());
		overlay.invalidate();
	}

	
	
	// Keeps the scale of the gesture matrix but takes the translation from the frame, and writes
	// the result back into the caller's matrix. Example: a scale of 2 with translation (10,10) and
	// a frame translation of (-300,-120) becomes a scale of 2 with translation (-300,-120).
	public void setOverlayMatrix(Matrix mscale) {
		Log.i(TAG, "matrix:" + mscale.toShortString());
		Log.i(TAG,
				"mapFrameeLayout matrix:"
						+ myFrameLayout.matrix.toShortString());
		float[] values = new float[9];
		
		myFrameLayout.matrix.getValues(values);

		float[] values2 = new float[9];
		mscale.getValues(values2);
		values2[Matrix.MTRANS_X] = values[Matrix.MTRANS_X];
		values2[Matrix.MTRANS_Y] = values[Matrix.MTRANS_Y];
		overlay.setScaleCanvas(true);
		mscale.setValues(values2);
		overlay.setMatrix(mscale);
	}

	public void setOneOverlay(Context context, ExhibitorBean bean) {
		float shrinkTimes = getShrinkTimes();
		// A booth whose x1 and y1 are both zero is treated as unplaced and gets no label.
		if (bean.getX1() != 0 || bean.getY1() != 0) {
			PointF pointf = new PointF((bean.getX1()) / (shrinkTimes),
					(bean.getY1()) / (shrinkTimes));
			int width = (bean.getX2() - bean.getX1());
			int height = (bean.getY2() - bean.getY1());
			height = (int) (height / shrinkTimes);
			width = (int) (width / shrinkTimes);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, height);

			params.leftMargin = (int) pointf.x;
			params.topMargin = (int) pointf.y;

			LinearLayout linearLayout = (LinearLayout) LayoutInflater
					.from(context).inflate(R.layout.item_map_overlay, null);
			linearLayout .setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
			TextView booth = (TextView) linearLayout.findViewById(R.id.booth);
			TextView title = (TextView) linearLayout.findViewById(R.id.title);
			booth.setText(bean.getBoothOnMap());
			title.setText(bean.getTranslatedExhibitorName());
			overlay.addView(linearLayout, params);
		}
	}

	// Map coordinates are divided by the shrink factor to get pixel margins and size. Example:
	// with a shrink factor of 2, a 200x120 booth becomes a 100x60 label. That is at least 55, so
	// the label is added, but under 80, so the booth label is hidden, and under 140, so the title
	// is hidden.
	public void setOneOverlay(Context context, BoothBean bean) {
		float shrinkTimes = getShrinkTimes();
		if (bean.getX1() != 0 || bean.getY1() != 0) {
			PointF pointf = new PointF((bean.getX1()) * 1.0f / (shrinkTimes),
					(bean.getY1()) * 1.0f / (shrinkTimes));
			int width = (bean.getX2() - bean.getX1());
			int height = (bean.getY2() - bean.getY1());

			height = (int) ((height) * 1.0f / shrinkTimes);
			width = (int) ((width) * 1.0f / shrinkTimes);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, height);

			params.leftMargin = (int) pointf.x;
			params.topMargin = (int) pointf.y;

			LinearLayout linearLayout = (LinearLayout) LayoutInflater
					.from(context).inflate(R.layout.item_map_overlay, null);
			linearLayout .setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
			TextView booth = (TextView) linearLayout.findViewById(R.id.booth);
			TextView title = (TextView) linearLayout.findViewById(R.id.title);
			//MapBg
			ImageView map_vip = (ImageView) linearLayout.findViewById(R.id.map_vip);
			LinearLayout map_bg = (LinearLayout) linearLayout.findViewById(R.id.map_bg);
			booth.setText(bean.getShowLabel());
			title.setText(bean.getShowTitle());
			
			System.out.println("MapOverlayTool  Bean的VIP值："+bean.getFeatured());
			// Only a featured value of exactly 1 gets the icon and the VIP background; otherwise
			// the background stays as the layout defines it.
			if(bean.getFeatured() == 1){//VIP
				map_vip.setVisibility(View.VISIBLE);
				map_bg.setBackgroundColor(context.getResources().getColor(R.color.map_vip_bgColor));
			}else{
				map_vip.setVisibility(View.GONE);
			}

			// Labels smaller than 55 px on either side are dropped entirely.
			if (height < 55 || width < 55) {
				return;
			}
			if (height < 80 || width < 80) {
				booth.setVisibility(View.GONE);
			}

			if (height < 140 || width < 140) {
				title.setVisibility(View.GONE);
			}
			// needAddTextView returns true, so every label that passes the size checks is added.
			if (needAddTextView(bean)) {
				overlay.addView(linearLayout, params);
			}

		}
	}

	private boolean needAddTextView(BoothBean bean) {
		return true;
	}

	// The factor is the frame's reference scale divided by its current x scale. Example: a
	// standScale of 1 and MSCALE_X of 0.5 give 2, so 400 map units become 200 px.
	private float getShrinkTimes() {
		float totalTimes = (float) (Math
				.pow(2, myFrameLayout.getCurrentLevel() - 1));
		Matrix mscale = myFrameLayout.matrix;
		float[] values = new float[9];
		mscale.getValues(values);
		float myTimes = values[Matrix.MSCALE_X];

		float shrinkTimes = myFrameLayout.standScale * 1.0f / (myTimes);
		return shrinkTimes;

	}

	// pointf must be in map coordinates. Bounds are strict, so a tap exactly on an edge matches
	// nothing. The loop checks every loaded booth, not just the visible ones, and does not stop at
	// the first match.
	public void setClickExhibitor(PointF pointf) {
		for (BoothBean boothBean : totalBoothBeans) {
			if (pointf.x > boothBean.getX1() && pointf.x < boothBean.getX2()
					&& pointf.y > boothBean.getY1()
					&& pointf.y < boothBean.getY2()) {
				// The loading dialog runs on a new thread with its own Looper. Looper.loop() keeps
				// that thread alive, processing the dialog's messages, until the looper is quit.
				// It is shown only when a screen opens, whose return to the map dismisses it: the
				// chooser of several exhibitors stays on the map and gets no loading dialog.
				Thread loadingDialogThread = new Thread(new Runnable() {

					@Override
					public void run() {

						Looper.prepare();

						loadingAlertDialog = new LoadingAlertDialog(context);
						loadingAlertDialog.show();
						Looper.loop();// 进入消息队列

					}
				});
				// The condition is repeated below, so the loading dialog appears only when the
				// detail screen opens.
				if (boothBean.getExhibitorNumber() == 1)
					loadingDialogThread.start();
				ExhibitorBean mybean = new ExhibitorBean();
				if ((boothBean.getExhibitorNumber()) == 1) {
					// The detail screen gets a bean that carries only the exhibitor id, plus the
					// "fromMap" flag.
					mybean.setId(boothBean.getExhibitorid());
					Intent intent = new Intent(context,
							ExhibitorDetialActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("mybean", mybean);
					intent.putExtra("flag", "fromMap");
					intent.putExtras(bundle);
					context.startActivity(intent);
					this.overlay.removeAllViews();
				} else if (boothBean.getExhibitorNumber() > 1) {
					String sql="select * from exhibitor "
							+"left join exhibitorbooth using(exhibitorid) where boothid="+boothBean.getBoothid();
					List<ExhibitorBean> exhibitorBeans=search.getExhibitors(sql);
					ChooseExhibitorDialog dialog = new ChooseExhibitorDialog(context, exhibitorBeans);
					dialog.show();
				}

			}

		}

	}

	// Hit test by Euclidean distance from the hotspot centre, strictly less than its radius.
	// Example: centre (100,100), radius 30, tap (120,115) gives a distance of 25, which is a hit.
	public void setClickHotspot(final PointF pointf) {
		for (final HotspotBean bean : hotspots) {
			Log.i(TAG, "bean:" + bean.getRealx() + " " + bean.getRealy());
			Log.i(TAG, "touch:" + pointf.x + " " + pointf.y);

			double distance = Math.sqrt(Math.abs((pointf.x - bean.getRealx())
					* (pointf.x - bean.getRealx()) + (pointf.y - bean.getRealy())
					* (pointf.y - bean.getRealy())));

			Log.i(TAG, "distance:" + distance);
			if (distance < bean.getRealr()) {

				Thread loadingDialogThread = new Thread(new Runnable() {

					@Override
					public void run() {

						Looper.prepare();

						loadingAlertDialog = new LoadingAlertDialog(context);
						loadingAlertDialog.show();
						Looper.loop();// 进入消息队列

					}
				});
				loadingDialogThread.start();
				Intent intent = new Intent(context, MyMapActivity.class);
				intent.putExtra("flag", "from0map");
				// Set before startActivity so the new map screen, and any MapOverlayTool it
				// builds, read the target map id.
				Variable.currentMapID = bean.getMapid_to(); 
				Log.i(TAG, "mapid:" + bean.getMapid_to());
				context.startActivity(intent);
			}
		}

	}

	// Converts the frame translation into map units (translation divided by scale) and then into a
	// starting column and row, clamped at 0. It adds enough columns and rows to cover the screen
	// at beanScale, plus one. The window spans min = start*400*level up to (maxCol+1) and
	// (maxRow+2) steps of 400*level, giving a margin beyond the screen.
	public List<BoothBean> getShowBoothBeans(int level,
			List<BoothBean> boothBeans) {

		MapsliceTool mapsliceTool = new MapsliceTool(context, myFrameLayout,
				selectedExpoid,currentMapid);

		List<BoothBean> beans = new ArrayList<BoothBean>();
		rootMatrix = myFrameLayout.matrix;
		float[] values = new float[9];
		rootMatrix.getValues(values);

		float scale = values[Matrix.MSCALE_X];
		float realX = values[Matrix.MTRANS_X] / scale;
		float realY = values[Matrix.MTRANS_Y] / scale;
		float beanWidth = mapsliceTool.levelToBeanWidth(level);

		int colBean = (int) (-realX / beanWidth);
		int rowBean = (int) (-realY / beanWidth);

		if (colBean < 0)
			colBean = 0;
		if (rowBean < 0)
			rowBean = 0;

		float beanScale = mapsliceTool.getBeanScale(level, scale);
		Log.i(TAG, "beanScale:" + beanScale);
		int beanCol = (int) (DeviceInfo.screenWidth * 1.0 / beanScale / 400) + 1;
		int beanRow = (int) (DeviceInfo.screenHeight * 1.0 / beanScale / 400) + 1;
		int minX0 = 0;
		int minY0 = 0;
		int maxX0 = 0;
		int maxY0 = 0;

		int maxRow = rowBean + beanRow;
		int maxCol = colBean + beanCol;
		// Example: level 1, colBean 2, beanCol 3 gives minX 800 and maxX (5+1)*400 = 2400.
		minX0 = colBean * 400 * level;
		minY0 = rowBean * 400 * level;
		maxX0 = (maxCol + 1) * 400 * level;
		maxY0 = (maxRow + 2) * 400 * level;
		Log.i(TAG, "minX:" + minX0 + " maxX: " + maxX0 + " minY:" + minY0
				+ " maxY:" + maxY0);

		for (BoothBean boothBean : boothBeans) {
			int boothWidth = boothBean.getX2() - boothBean.getX1();
			int boothHeight = boothBean.getY2() - boothBean.getY1();

			// Since x1+width is x2 and x2-width is x1, this is a rectangle-overlap test. A booth
			// from 700 to 900 is kept against minX 800.
			if (boothBean.getX1() + boothWidth > minX0
					&& boothBean.getX2() - boothWidth < maxX0
					&& boothBean.getY1() + boothHeight > minY0
					&& boothBean.getY2() - boothHeight < maxY0) {
				beans.add(boothBean);
			}
		}
		Log.i(TAG, "show bean size:" + beans.size());
		return beans;
	}

}
