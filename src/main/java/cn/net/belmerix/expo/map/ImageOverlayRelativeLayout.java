/*
 * A RelativeLayout whose drawing is shifted by its own matrix: onDraw applies either the full
 * matrix or only its translation, depending on scaleCanvas. The constructor takes minusHeight and
 * standScale from MyFrameLayout. setMapInitLevel picks a maximum zoom level from the mapslice
 * table, and setMaxLevel derives level and standScale from it. initMatrix combines standScale, the
 * screen size and the real map size from StaticInfo into a matrix that fits the map and centres
 * it.
 */
package cn.net.belmerix.expo.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;
import android.widget.RelativeLayout;

import cn.net.belmerix.expo.constant.StaticInfo;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.utils.DeviceInfo;

@SuppressLint({"DrawAllocation", "NewApi"})
public class ImageOverlayRelativeLayout extends RelativeLayout {
	private final String TAG = "ImageOverlayRelativeLayout";
	/**
	 * 计算地图显示区域时从屏幕高度中减去的高度
	 */
	public int minusHeight = 160 ;
	Bitmap bitmap;
	Matrix matrix= new Matrix();;
	Context context;
	private boolean firstDraw = true;
	SQLiteDatabase db;
	// Default 4 equals 2^(4-1), which matches maxLevel 4 under setMaxLevel's formula. The
	// constructor overwrites it.
	public float standScale = 4;
	MyFrameLayout myFrameLayout ;
	private boolean restoreCanvas = false;
	// In onDraw, false means only the translation of matrix is applied, and true means the whole
	// matrix, scale included.
	boolean scaleCanvas = false;
	
	private int maxLevel = 4;//地图可以缩小的最大值，也是默认地图刚加载出来时的级别
	public static float matirxScaleX = 1.0f;
	public static float matrixScaleY = 1.0f;
	public int level = 3;
	public static boolean scaleChanged = false;
	
	public ImageOverlayRelativeLayout(Context context, MyFrameLayout myFrameLayout) {
		super(context);
		this.context = context;
		// A ViewGroup skips onDraw unless setWillNotDraw(false) is called.
		this.setWillNotDraw(false);
		firstDraw = true;
		this.myFrameLayout = myFrameLayout;
		minusHeight = myFrameLayout.minusHeight;
		standScale = myFrameLayout.standScale;
		invalidate();
	}

	// Returns the live field and not a copy, so a caller that changes it changes the next draw.
	@Override
	public Matrix getMatrix() {
		return matrix;
	}

	public void setMatrix(Matrix matrix) {
		this.matrix = matrix;
	}
	
	

	public boolean isScaleCanvas() {
		return scaleCanvas;
	}

	public void setScaleCanvas(boolean scaleCanvas) {
		this.scaleCanvas = scaleCanvas;
	}

	public boolean isRestoreCanvas() {
		return restoreCanvas;
	}

	public void setRestoreCanvas(boolean restoreCanvas) {
		this.restoreCanvas = restoreCanvas;
	}
	
	

	// Copies the matrix and forces the scale entries (index 0 for x, index 4 for y) to 1, keeping
	// translation and skew. For example, scale 2 with translate (50,30) becomes scale 1 with
	// translate (50,30).
	@Override
	protected void onDraw(Canvas canvas) {
		Matrix tempMatrix = new Matrix();;
		float values[] = new float[9];
		matrix.getValues(values);
		values[0] = 1.0f;
		values[4] = 1.0f;
		tempMatrix.setValues(values);
		
		if(!scaleCanvas){
			canvas.concat(tempMatrix);
		}else{
			canvas.concat(matrix);
		}

		super.onDraw(canvas);
		
		firstDraw = false;
	}
	
	// The initial matrix is applied to the canvas only; the matrix field is not changed.
	public void setInitLocation(Canvas canvas){
		Log.i(TAG, "init location");
		Matrix m = initMatrix(canvas);
		canvas.concat(m);
		Log.i(TAG, "init matrix:"+m.toShortString());
	}
	
	// Example: screen 1080x1920, minusHeight 160, standScale 8, map 2000x1500. scaleX =
	// 1050*8/2000 = 4.2 and scaleY = 1760*8/1500 ≈ 9.39, so shrink = 4.2. transX = (1080-1050)/2 =
	// 15 and transY = (1760-787.5)/2 = 486.25. A zero real map size gives an infinite float scale.
	private Matrix initMatrix(Canvas canvas) {
		//根据不同展览获取触发地图显示时的地图级别
		setMapInitLevel(Variable.currentMapID);
		float values[] = new float[9];
		Matrix temp = new Matrix();
		matrix.getValues(values);
		
		Log.i(TAG, "canvasWidth"+DeviceInfo.screenWidth);
		Log.i(TAG, "DeviceWidth"+DeviceInfo.screenWidth);
		Log.i(TAG, "standScale:"+standScale);
		float scaleX = DeviceInfo.screenWidth-30;
		scaleX = scaleX*standScale/StaticInfo.realMapWidth;
		float scaleY = (DeviceInfo.screenHeight-minusHeight)*standScale/StaticInfo.realMapHeigth;
		Log.i(TAG, "getWidth:"+this.getWidth()+" getHeight:"+this.getHeight());
		Log.i(TAG, "scaleX:"+scaleX+" scaleY:"+scaleY);
		float shrinkScale = scaleX>scaleY?scaleY:scaleX;
		Log.i(TAG, "shrinkScale:"+shrinkScale);
		values[0] = shrinkScale;
		values[4] = shrinkScale;
		Log.i(TAG, "realMapWidth:"+StaticInfo.realMapWidth);
		float transX = (DeviceInfo.screenWidth-StaticInfo.realMapWidth*shrinkScale/standScale)/2;
		float transY = (DeviceInfo.screenHeight-minusHeight-StaticInfo.realMapHeigth*shrinkScale/standScale)/2;
		Log.i(TAG, "transX:"+transX+" transY:"+transY);
		values[2] = transX;
		values[5] = transY;
		temp.setValues(values);
		return temp;
	}

	// Does nothing for mapid 0. The query keeps levels with more than 2 slices and takes the
	// highest. When no level qualifies, maxLevel, level and standScale keep their earlier values.
	public void setMapInitLevel(int mapid){
		//取切片数大于2的最高级别作为最大级别，最多为4
		if(mapid==0)
			return;
		db = MyDatabase.getInstance(context);
		String sql = "SELECT max(level) as maxlevel,count(level) as slicecount FROM mapslice where mapid= ? group by level  having slicecount>2 order by level desc limit 0,1";
		Log.i(TAG,sql);
		Cursor cursor = db.rawQuery(sql, new String[]{mapid+""});
		if(cursor.getCount()==1){
			cursor.moveToFirst();
			int maxLevel = cursor.getInt(cursor.getColumnIndexOrThrow("maxlevel"));
			// Caps the level at 4. For example, levels with 4, 16 and 64 slices at levels 3, 4 and
			// 5 give 5, which is capped to 4.
			maxLevel = maxLevel>=4?4:maxLevel;
			Log.i(TAG, "maxLevel:"+maxLevel);
			setMaxLevel(maxLevel);
			
		}
		cursor.close();
	}
	
	/**
	 * 获取最大级别
	 * @return
	 */
	public int getMaxLevel() {
		return maxLevel;
	}

	/**
	 * 设置最大级别，同时初始化level和standScale值
	 * @param maxLevel
	 */
	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
		this.level = maxLevel;
		// For example, maxLevel 3 gives standScale 2^2 = 4.
		this.standScale = (float) Math.pow(2, maxLevel-1);
		Log.i(TAG, "setMaxLevel standScale:"+standScale);
	}
}
