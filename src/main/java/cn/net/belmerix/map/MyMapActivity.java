/*
 * Shows one expo floor map, selected by Variable.currentMapID, as zoomable map slices with a text
 * overlay. When started with flag "Booth", it also pins one booth, or a start and a target booth,
 * and builds a view matrix that centres on them. onCreate creates the map downloader, then init
 * reads the floor title and maximum slice level from the local database, sizes the views and loads
 * the slices. setLocation then adds the pin overlay, and a touch listener is picked according to
 * which icons exist. mapFramelayout.matrix is the shared state: its scale, divided through
 * standScale, places every pin.
 */
package cn.net.belmerix.map;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.belmerix.expo.AbsTitleActivity;
import cn.net.belmerix.expo.constant.StaticInfo;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.ExhibitorBean;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.expo.map.DrawMapTool;
import cn.net.belmerix.expo.map.ImageOverlayRelativeLayout;
import cn.net.belmerix.expo.map.LocationOverlay;
import cn.net.belmerix.expo.map.MyFrameLayout;
import cn.net.belmerix.expo.map.MyMapbackView;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.hereandnow.HereAndNowActivity;

/**
 * 该类用来加载地图信息，还有地图上的图形叠加。
 * 
 */
@SuppressLint("NewApi")
public class MyMapActivity extends AbsTitleActivity{

	MapOverlayTool overlayTool;
	public static int[] levelMapWidth = new int[10];
	public static int[] levelMapHeight = new int[10];
	DrawMapTool drawMapTool;
	MyFrameLayout mapFramelayout;
	MyMapbackView myimageView;
	ImageOverlayRelativeLayout overlay;
	FrameLayout myLayout;
	private final String TAG = "MyMapActivity";
	SQLiteDatabase db;
	ExhibitorBean exhibitorsBean;
	LocationOverlay locationOverLay;
	ImageView locationIcon;
	ImageView locationIconStart;
	boolean showLocationIcon = false;
	Point locationIconPosition = new Point();
	/**
	 * Divisor that turns map coordinates into base-scale pixels. It starts at 4 and is replaced by
	 * mapFramelayout.standScale in setMapMaxLevel and in the single-pin branch of setLocation.
	 */
	private float standScale = 4f;
	View five;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		System.out.println("地图存储路径：" + MConfig.imageDoloadPath);
		bigerTheMemory();
		super.onCreate(savedInstanceState);
		Log.e(TAG, "onCreate");
		setContentView(R.layout.activity_my_map);
		drawMapTool = new DrawMapTool(this, MConfig.SELECTED_EXPO_ID,
				Variable.currentMapID, MConfig.Server,
				MConfig.imageDoloadPath);
		// Both calls run before init, which makes its own DrawMapTool and sizes views from
		// StaticInfo's real map width and height.
		drawMapTool.checkAndDownlaodMap();
		drawMapTool.getRealMapWidthANdHeight();
		init();
		setLocation();

		// locationIcon stays null unless the flag is "Booth". locationIconStart is set only when
		// the target exhibitor's position is 2. So this picks no pins, one pin or two pins.
		if(locationIcon==null){
			mapFramelayout.setOnTouchListener(new MyTouchListenerWithOverlay(
					mapFramelayout, this, overlayTool, myimageView, overlay));
		}
		else if(locationIconStart==null){
			mapFramelayout.setOnTouchListener(new MyTouchListenerWithOverlay(
					mapFramelayout, this, overlayTool, myimageView, overlay,
					locationOverLay, locationIcon, exhibitorsBean));
		}
		else{
			mapFramelayout.setOnTouchListener(new MyTouchListenerWithOverlay(
					mapFramelayout, this, overlayTool, myimageView, overlay,
					locationOverLay, locationIcon, locationIconStart,
					exhibitorsBean));
		}
	}

	private void setLocation() {
		String flag = getIntent().getStringExtra("flag");
		if("Booth".equals(flag)){
			int width = 40, height = 64;
			ExhibitorBean startExhibitorBean = HereAndNowActivity.bean;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, height);
			RelativeLayout.LayoutParams paramsStart = new RelativeLayout.LayoutParams(
					width, height);
			float xx, yy;

			float f = (float)((1.0* DeviceInfo.screenWidth/StaticInfo.realMapWidth));
			float[] matrixValues = new float[9];
			this.mapFramelayout.matrix.getValues(matrixValues);
			// Index 0 of an android.graphics.Matrix value array is the X scale, index 2 the X
			// translation, index 4 the Y scale and index 5 the Y translation.
			float canvasScale = matrixValues[0];

			showLocationIcon = true;

			exhibitorsBean = (ExhibitorBean) this.getIntent()
					.getSerializableExtra("bean");

			locationOverLay = new LocationOverlay(this, this.mapFramelayout);

			locationIcon = new ImageView(this);

			// Position 2 means a route. The start booth comes from HereAndNowActivity.bean and
			// gets the red icon, while the target gets green. Otherwise only the target is shown,
			// in red.
			if (exhibitorsBean.getPosition() == 2) {
				locationIconStart = new ImageView(this);
				// These start-icon margins are provisional: both branches below end in
				// resetLocationIcon, which removes the icons and places them again from the final
				// matrix.
				xx = (float) ((startExhibitorBean.getX1()+startExhibitorBean.getX2())/2 * canvasScale - 20);
				yy = (float) (startExhibitorBean.getY1() * canvasScale - height);
				paramsStart.leftMargin = (int) (xx / standScale * canvasScale);
				paramsStart.topMargin = (int) (yy / standScale * canvasScale);

				this.locationIconStart.setImageResource(R.drawable.icon_location_red);
				this.locationIcon.setImageResource(R.drawable.icon_location_green);
			}
			else {
				this.locationIcon.setImageResource(R.drawable.icon_location_red);
			}
			xx = (float) ((exhibitorsBean.getX1()+exhibitorsBean.getX2())/2);
			yy = (float) (exhibitorsBean.getY1());
			// The 20 px shift centres the 40-px-wide icon on the booth's mid X, and subtracting
			// the height puts the icon's bottom at the booth's top edge y1. For example, x1=400,
			// x2=480, standScale 4 and scale 2 give 440/4*2-20 = 200.
			params.leftMargin = (int) (xx / standScale * canvasScale - 20);
			params.topMargin = (int) (yy / standScale * canvasScale - height);

			if(locationIconStart!=null){
				locationOverLay.addView(this.locationIconStart, paramsStart);
			}			
			locationOverLay.addView(this.locationIcon, params);			

			// The pin overlay gets a fixed 5000 by 5000 size, so margins far from the origin still
			// fall inside it.
			myLayout.addView(locationOverLay, 5000, 5000);
			if (locationIconStart==null){
				// 定展位图标 
				float scale = 4;
						Log.i("MyMapActivity", "scale:" + scale);
						double centerX = (exhibitorsBean.getX() *1.0);
						double centerY = (exhibitorsBean.getY1() *1.0);
						standScale = mapFramelayout.standScale;
						Log.i("MyMapActivity", "centerX:" + centerX +" centerY:" + centerY );
						Log.i("MyMapActivity", "standScale:" + standScale );
						// The translation puts the booth's scaled position at the screen centre,
						// and the +60 inside the negation lifts it 60 px above centre. For centerX
						// 800, standScale 4, scale 4 and a screen width of 1080, this gives
						// -(800-540) = -260.
						int transX = -(int)((centerX/standScale*scale-DeviceInfo.screenWidth/2));
						int transY = -(int)((centerY/standScale*scale-DeviceInfo.screenHeight/2+60));
						mapFramelayout.firstDraw=false;

						float[] values = new float[9];
						// A fresh identity matrix replaces the one from initMatrix, so only the
						// scale and translation written below remain.
						mapFramelayout.matrix = new Matrix();
						mapFramelayout.matrix.getValues(values);
						Log.i("MyMapActivity", "transX:" + transX + " transY:" + transY );
						values[2]=transX;
						values[5]=transY;
						values[0]=scale;
						values[4]=scale;
						mapFramelayout.matrix.setValues(values);
						// The text overlay is added only when addMapSlices reports true.
						if (myimageView.addMapSlices()){
							overlayTool.addTextToOverlay();
						}
						resetLocationIcon(mapFramelayout.matrix);
			}else{
				// 定展位路线
				ExhibitorBean b1 = null,b2 = null;
				// Ordering the beans by X makes b2.getX()-b1.getX() non-negative for the scale
				// formula.
				if(startExhibitorBean.getX()<exhibitorsBean.getX()){
					b1 = startExhibitorBean;
					b2 = exhibitorsBean;
				}else{
					b1 = exhibitorsBean;
					b2 = startExhibitorBean;
				}
				overlayTool.setOneOverlay(this,b1);
				overlayTool.setOneOverlay(this,b2);
				// The zoom fits the horizontal gap between the two booths into the screen width
				// minus 150 px, capped at 4.5. With a width of 1080, a gap of 1200 and standScale
				// 4, it is 930/300 = 3.1. Equal X values make the divisor zero, which gives
				// infinity, and the cap turns that into 4.5.
				float scale = (float) ((1.0*DeviceInfo.screenWidth-150)/((b2.getX()-b1.getX())/standScale));				
				if(scale>4.5f)scale=4.5f;
						Log.i("MyMapActivity", "scale:" + scale);
						double centerX = (b1.getX()+b2.getX()) *1.0/2;
						double centerY = (b1.getY1()+b2.getY1()) *1.0/2;
						Log.i("MyMapActivity", "centerX:" + centerX +" centerY:" + centerY );
						int transX = -(int)((centerX/standScale*scale-DeviceInfo.screenWidth/2));
						int transY = -(int)((centerY/standScale*scale-DeviceInfo.screenHeight/2+60));
						mapFramelayout.firstDraw=false;

						float[] values = new float[9];
						mapFramelayout.matrix = new Matrix();
						mapFramelayout.matrix.getValues(values);
						Log.i("MyMapActivity", "transX:" + transX + " transY:" + transY );
						values[2]=transX;
						values[5]=transY;
						values[0]=scale;
						values[4]=scale;
						mapFramelayout.matrix.setValues(values);
						if (myimageView.addMapSlices()){
							overlayTool.addTextToOverlay();
						}
						resetLocationIcon(mapFramelayout.matrix);
			}
		}
	}

	@Override
	protected void onStart() {
		Log.e(TAG, "onStart");
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e(TAG, "onPause");
	}

	@Override
	protected void onRestart() {
		Log.e(TAG, "onRestart");
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "onDestory");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e(TAG, "onResume()");
		// The share and search buttons inherited from AbsTitleActivity are hidden on this screen.
		shareBtn.setVisibility(View.GONE);
		searchBtn.setVisibility(View.GONE);
		if (overlayTool.loadingAlertDialog != null)
			overlayTool.loadingAlertDialog.dismiss();
		// The overlay is re-synced with the layout's current matrix each time the activity
		// resumes.
		overlay.setMatrix(mapFramelayout.matrix);
		Log.i("MyMapActivity", "matrix:"+mapFramelayout.matrix.toShortString());
		overlay.invalidate();
		myLayout.invalidate();
	}

	@SuppressLint("NewApi")
	private void init() {
		setTitle();
		mapFramelayout = (MyFrameLayout) findViewById(R.id.mapFramelayout);
		setMapMaxLevel();
		// setMapMaxLevel runs first, so the layout already has its maximum level when its matrix
		// is initialised.
		mapFramelayout.initMatrix();
		myimageView = new MyMapbackView(this, mapFramelayout,
				MConfig.SELECTED_EXPO_ID, Variable.currentMapID,
				MConfig.Server, MConfig.imageDoloadPath);
		mapFramelayout.addView(myimageView);
		overlay = new ImageOverlayRelativeLayout(this, mapFramelayout);
		drawMapTool = new DrawMapTool(this, MConfig.SELECTED_EXPO_ID,
				Variable.currentMapID, MConfig.Server,
				MConfig.imageDoloadPath);
		overlay.invalidate();
		overlayTool = new MapOverlayTool(overlay, mapFramelayout, this,
				Variable.currentMapID, MConfig.SELECTED_EXPO_ID);
		myLayout = (FrameLayout) findViewById(R.id.myLayout);
		// Without a map, the overlay is never added to myLayout and the "no map" text is shown
		// instead.
		if (drawMapTool.hasMap()) {
			resetViewSize(myimageView);
			resetViewSize(overlay);
			myLayout.addView(overlay);
		} else {
			TextView textView = (TextView) findViewById(R.id.noMapText);
			textView.setVisibility(View.VISIBLE);
		}
		resetFrameLayoutSize(mapFramelayout);
		View five = findViewById(R.id.fifthbar);
		imgMap = (ImageView) findViewById(R.id.mapBar);
		// The map bar is drawn as selected, and the fifth bar view is disabled.
		imgMap.setBackgroundResource(R.drawable.bottombar_map_select);
		five.setEnabled(false);
		if (myimageView.addMapSlices()){
			overlayTool.addTextToOverlay();
		}
	}

	/**
	 * Each dimension is the larger of the real map size and the screen size. For example, a
	 * 800x2000 map on a 1080x1920 screen gives 1080x2000.
	 */
	public void resetViewSize(View v) {
		int width = StaticInfo.realMapWidth;
		int height = StaticInfo.realMapHeigth;
		if (StaticInfo.realMapWidth < Variable.ScreenWidth)
			width = Variable.ScreenWidth;
		if (StaticInfo.realMapHeigth < Variable.ScreenHeight)
			height = Variable.ScreenHeight;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
				height);
		Log.i(TAG, "backMapView width:" + width + " height:" + height);
		v.setLayoutParams(params);
	}

	/**
	 * Same sizing rule as resetViewSize, without logging.
	 */
	public void resetFrameLayoutSize(View v) {
		int width = StaticInfo.realMapWidth;
		int height = StaticInfo.realMapHeigth;
		if (StaticInfo.realMapWidth < Variable.ScreenWidth)
			width = Variable.ScreenWidth;
		if (StaticInfo.realMapHeigth < Variable.ScreenHeight)
			height = Variable.ScreenHeight;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
				height);
		v.setLayoutParams(params);
	}

	/**
	 * Same sizing rule, but with LinearLayout parameters for views whose parent is a LinearLayout.
	 */
	public void resetLinearLayoutSize(View v) {
		int width = StaticInfo.realMapWidth;
		int height = StaticInfo.realMapHeigth;
		if (StaticInfo.realMapWidth < Variable.ScreenWidth)
			width = Variable.ScreenWidth;
		if (StaticInfo.realMapHeigth < Variable.ScreenHeight)
			height = Variable.ScreenHeight;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				height);
		v.setLayoutParams(params);
	}

	private void bigerTheMemory() {
	}

	private void setTitle() {
		title = (TextView) findViewById(R.id.secondLeftTextView);
		TranslateTool translateTool = new TranslateTool(this);
		// Only the first row's floorname is used, passed through TranslateTool. If no row matches,
		// the title text is left unchanged.
		String sql = "select * from map where mapid=" + Variable.currentMapID;
		Cursor cursor = MyDatabase.getInstance(this).rawQuery(sql, null);
		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			String strTitle = cursor.getString(cursor
					.getColumnIndexOrThrow("floorname"));
			strTitle = translateTool.translate(strTitle);
			title.setText(strTitle);
		}
		cursor.close();
	}

	/**
	 * Rebuilds the pins from the matrix's X scale, which is used for both axes, with the same
	 * 20-px and icon-height offsets as setLocation. When no pin overlay exists (flag not "Booth"),
	 * it only logs.
	 */
	private void resetLocationIcon(Matrix matrix) {
		Log.i("MyMapActivity", "reset Location icon");
		Log.i("MyMapActivity", "resetLocation Icon:" + matrix.toShortString());
		if (locationOverLay == null) {
			Log.i("MyMapActivity", "locationOverlay is null! ");
		}
		else {
			// Removing all views first stops the icons from being added twice to the overlay.
			locationOverLay.removeAllViews();
			int width = 40, height = 64;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, height);
			float[] matrixValues = new float[9];
			matrix.getValues(matrixValues);
			float scaleX = matrixValues[0];
			float scaleY = scaleX;
			float xx = (float) ((exhibitorsBean.getX1()+exhibitorsBean.getX2())/2);
			float yy = (float) (exhibitorsBean.getY1());
			params.leftMargin = (int) (xx / standScale * scaleX - 20);
			params.topMargin = (int) (yy / standScale * scaleY - height);
			if (locationIconStart != null) {
				ExhibitorBean startExhibitorBean = HereAndNowActivity.bean;
				RelativeLayout.LayoutParams paramsStart = new RelativeLayout.LayoutParams(
						width, height);
				xx = (float) ((startExhibitorBean.getX1()+startExhibitorBean.getX2())/2);
				yy = (float) (startExhibitorBean.getY1());
				paramsStart.leftMargin = (int) ((xx * 1.0 / standScale * scaleX) - 20);
				paramsStart.topMargin = (int) ((yy * 1.0 / standScale * scaleY) - height);

				locationOverLay.addView(locationIconStart, paramsStart);
			}
			locationOverLay.addView(locationIcon, params);
			locationOverLay.invalidate();
		}
	}

	private void setMapMaxLevel() {
		db = MyDatabase.getInstance(this);
		// Counts slices per level, keeps levels with more than two slices and takes the highest.
		// If no level qualifies, no row comes back, the maximum level is not set and standScale
		// keeps its earlier value.
		String sql = "SELECT max(level) as maxlevel,count(level) as slicecount FROM mapslice where mapid= ? group by level "
				+ " having slicecount>2 order by level desc limit 0,1";
		Log.i("MyMapActivity", sql);
		Cursor cursor = db.rawQuery(sql,
				new String[] { "" + Variable.currentMapID });
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			int maxLevel = cursor.getInt(cursor
					.getColumnIndexOrThrow("maxlevel"));
			// The maximum level is capped at 4 before it is passed to the layout.
			if (maxLevel >= 4)
				maxLevel = 4;
			Log.i("MyMapActivity", "maxLevel:" + maxLevel);
			mapFramelayout.setMaxLevel(maxLevel);
			// standScale is read from the layout only after setMaxLevel, so it reflects the chosen
			// level.
			standScale = mapFramelayout.standScale;
			mapFramelayout.invalidate();
		}
		cursor.close();
	}
}
