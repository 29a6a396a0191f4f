/*
 * Sets up and draws a zoomable, pannable map canvas whose children are the map slice views. onDraw
 * concatenates the pan/zoom `matrix` and then a per-level scale onto the canvas; the framework
 * draws the children on that same canvas, so they appear transformed. On the first draw,
 * initMatrix reads the deepest usable level from the `mapslice` table through setMapInitLevel and
 * fits the map to the screen. getCurrentLevel maps the matrix's X scale back to a slice level, and
 * other classes write `level` so the next draw uses the matching scale.
 */
package cn.net.belmerix.expo.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import cn.net.belmerix.expo.constant.StaticInfo;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.utils.DeviceInfo;

/* 
 * 在第一次绘制的时候，有绘制矩阵 并移动了起始位置
 * */
@SuppressLint("DrawAllocation")
public class MyFrameLayout extends FrameLayout {
	Context context;
	private static final String TAG = "MyFrameLayout";
	public Canvas canvas;
	Bitmap bitmap;
	SQLiteDatabase db ;
	/**
	 * Pixels taken off the screen height in initMatrix, so the map is fitted and centred in the
	 * area above them.
	 */
	public int minusHeight = 160;
	public boolean pointerUP = false;
	/**
	 * Deepest slice level; levelToScale and getCurrentLevel both count down from it, and
	 * setMapInitLevel caps it at 4.
	 */
	private int maxLevel = 4;
	public float canvasScale = 1.0f;
	/**
	 * Pan/zoom transform applied before the level scale in onDraw; getCurrentLevel reads its X
	 * scale to pick the slice level.
	 */
	public Matrix matrix = new Matrix();
	/**
	 * While true, onDraw rebuilds `matrix` from scratch and levelToScale and getCurrentLevel treat
	 * the level as maxLevel.
	 */
	public boolean firstDraw = true;
	public int level = 1;
	public Matrix levelMatrix;
	public boolean levelChanged = false;
	public PointF centerPiont = new PointF();
	/**
	 * Equals 2^(maxLevel-1), which makes initMatrix's fitted scale relative to the deepest level's
	 * pixel size.
	 */
	public float standScale = 4;
	public MyFrameLayout(Context context) {
		super(context);
		this.context = context;
		// FrameLayout, like other ViewGroups, skips onDraw unless this flag is cleared, and onDraw
		// is where the matrices are applied.
		setWillNotDraw(false);
		firstDraw = true;
		invalidate();
	}

	public MyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setWillNotDraw(false);
		firstDraw = true;
		invalidate();
	}

	public MyFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
		this.context = context;
		firstDraw = true;
		invalidate();
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
		level = maxLevel;
		// Each level halves the size, e.g. maxLevel 4 gives standScale 2^3 = 8 and resets the
		// current level to 4.
		standScale = (float) Math.pow(2, maxLevel - 1);

	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public Matrix getMatrix() {
		return matrix;
	}

	public void setMatrix(Matrix matrix) {
		this.matrix = matrix;
	}

	public void initMatrix() {
		// This must run first, because it can change maxLevel and standScale, which the fit below
		// depends on.
		setMapInitLevel(Variable.currentMapID);
		float m[] = new float[9];
		matrix = new Matrix();
		matrix.getValues(m);
		Log.i(TAG, "canvasWidth"
				+ DeviceInfo.screenWidth);
		Log.i(TAG, "DeviceWidth"
						+ DeviceInfo.screenWidth);
		Log.i(TAG, "standScale:" + standScale);
		// Example: screenWidth 1080, standScale 8, realMapWidth 2000 gives (1080-30)*8/2000 = 4.2;
		// with screenHeight 1920 and realMapHeigth 2000, scaleY is 1760*8/2000 = 7.04.
		float scaleX = (DeviceInfo.screenWidth - 30) * standScale
				* 1.0f / StaticInfo.realMapWidth;
		float scaleY = (DeviceInfo.screenHeight - minusHeight) * standScale
				* 1.0f / StaticInfo.realMapHeigth;
		Log.i(TAG, "getWidth:" + getWidth() + " getHeight:" + getHeight());
		Log.i(TAG, "scaleX:" + scaleX + " scaleY:" + scaleY);
		// Taking the smaller scale keeps the whole map inside both dimensions (4.2 in the
		// example).
		float shrinkScale = scaleX > scaleY ? scaleY : scaleX;
		Log.i(TAG, "shrinkScale:" + shrinkScale);
		m[Matrix.MSCALE_X] = shrinkScale;
		m[Matrix.MSCALE_Y] = shrinkScale;
		Log.i(TAG, "realMapWidth:" + StaticInfo.realMapWidth);
		// Centres the map in the spare space: (1080 - 2000*4.2/8)/2 = 15, and transY = (1760 -
		// 1050)/2 = 355.
		float transX = (DeviceInfo.screenWidth - StaticInfo.realMapWidth
									* shrinkScale / standScale) / 2;
		float transY = (DeviceInfo.screenHeight - minusHeight  - StaticInfo.realMapHeigth
				* shrinkScale / standScale) / 2;
		Log.i(TAG, "transX:" + transX + " transY:" + transY);
		m[Matrix.MTRANS_X] = transX;
		m[Matrix.MTRANS_Y] = transY;
		matrix.setValues(m);
		firstDraw = false;

		Log.i(TAG, "init matrix:" + matrix.toShortString());
	}

	public void setInitLocation(Canvas canvas) {

		Log.i(TAG, "init location");

		initMatrix();
		// The new matrix is applied to the canvas being drawn now, so the first frame is already
		// in the fitted position.
		canvas.concat(matrix);
		invalidate();
	}

	protected void onDraw(Canvas canvas) {
		this.canvas = canvas;		
		
		if (firstDraw) {			
			setInitLocation(canvas);		
		} else {
			canvas.concat(matrix);
		}
		
		// The level scale is applied after `matrix`, so slices of a coarser level are shrunk, e.g.
		// maxLevel 4 and level 2 give 0.25.
		float cmScale = levelToScale(level);
		levelMatrix = new Matrix();
		levelMatrix.postScale(cmScale, cmScale);
		canvas.concat(levelMatrix);

		// The transforms stay on this canvas, which the framework then passes on to draw the
		// children.
		super.onDraw(canvas);
		firstDraw = false;
	}

	public float levelToScale(int level) {
		if (firstDraw) {
			level = maxLevel;
		}
		// Returns 0.5^(maxLevel-level); the deepest level gives 1, and each level above it halves
		// the size.
		return (float) Math.pow(0.5, (maxLevel - level));
	}

	public int getCurrentLevel() {
		if (firstDraw)
			return maxLevel;
		float m[] = new float[9];
		matrix.getValues(m);
		float scale = m[Matrix.MSCALE_X];
		int layoutLevel;
		// The X scale chooses the level by bands; e.g. with maxLevel 4, a scale of 2 gives 3 and 7
		// gives 1, and results never drop below 1.
		if (scale <= 1.5) {
			layoutLevel = maxLevel;
		} else if (scale < 3) {
			layoutLevel = maxLevel - 1 <= 0 ? 1 : maxLevel - 1;
		} else if (scale < 6) {
			layoutLevel = maxLevel - 2 <= 0 ? 1 : maxLevel - 2;
		} else if (scale < 8) {
			layoutLevel = maxLevel - 3 <= 0 ? 1 : maxLevel - 3;
		} else if (scale < 10) {
			layoutLevel = maxLevel - 4 <= 0 ? 1 : maxLevel - 4;
		} else {
			layoutLevel = 1;
		}
		return layoutLevel;
	}
	
	
	public void setMapInitLevel(int mapid){
		if (mapid != 0) {
			db = MyDatabase.getInstance(context);
			// Groups slices by level, keeps only levels with more than two slices and returns the
			// highest such level.
			String sql = "SELECT max(level) as maxlevel,count(level) as slicecount FROM mapslice "
					+ "where mapid= ? group by level  having slicecount>2 order by level desc limit 0,1";
			Log.i(TAG, sql);
			Log.i(TAG, "mapid: " + mapid);
			Cursor c = db.rawQuery(sql, new String[] { ""
					+ mapid });
			// With no matching row, maxLevel and standScale keep their previous values; a map id
			// of 0 skips the query.
			if (c.getCount() == 1) {
				c.moveToFirst();
				int maxlevel = c.getInt(c.getColumnIndexOrThrow("maxlevel"));
				if(maxlevel>=4){
					maxlevel = 4;
				}
				Log.i(TAG, "maxLevel:" + maxlevel);
				setMaxLevel(maxlevel);
			}
			c.close();
		}
		
	}
}
