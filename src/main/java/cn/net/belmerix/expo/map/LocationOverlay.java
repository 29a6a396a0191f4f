/*
 * A RelativeLayout overlay that follows MyFrameLayout's translation but not its zoom. Each onDraw
 * copies the frame's matrix and stores its scale in static fields shared by all instances. It sets
 * scaleChanged when the x scale differs from the previous draw, then draws with the scale reset to
 * 1. setInitLocation separately fits the map's width to the canvas and centres it vertically.
 */
package cn.net.belmerix.expo.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import cn.net.belmerix.expo.constant.StaticInfo;

@SuppressLint("DrawAllocation")
public class LocationOverlay extends RelativeLayout {
	private final String TAG = "LocationOverlay";
	
	Bitmap bitmap;
	Matrix matrix= new Matrix();;
	Context context;
	private boolean firstDraw = true;
	SQLiteDatabase db;
	
	MyFrameLayout myFrameLayout ;
	
	/**
	 * Hold the frame's scale from the most recent onDraw of any instance.
	 */
	public static float matirxScaleX = 1.0f;
	public static float matrixScaleY = 1.0f;
	public static boolean scaleChanged = false;

	public LocationOverlay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setWillNotDraw(false);
		firstDraw = true;
	}

	/**
	 * Only this constructor sets myFrameLayout, which onDraw reads.
	 */
	public LocationOverlay(Context context, MyFrameLayout myFrameLayout) {
		super(context);
		this.context = context;
		this.setWillNotDraw(false);
		firstDraw = true;
		this.myFrameLayout = myFrameLayout;
	}
	
	public LocationOverlay(Context context,AttributeSet attrs){
		super(context,attrs);
		this.setWillNotDraw(false);
		firstDraw = true;
	}


	@Override
	public Matrix getMatrix() {
		return matrix;
	}

	public void setMatrix(Matrix matrix) {
		this.matrix = matrix;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float values[] = new float[9];
		myFrameLayout.matrix.getValues(values);
		// Compares against the value stored by the previous draw. For example, scale 2 followed by
		// scale 2 sets scaleChanged to false.
		if(matirxScaleX!=values[0])
			scaleChanged=true;
		else
			scaleChanged=false;
		matirxScaleX = values[0];
		matrixScaleY = values[4];
		values[0] = 1.0f;
		values[4] = 1.0f;
		// Overwrites this overlay's own matrix with the translation-only copy, so getMatrix
		// returns what was drawn.
		matrix.setValues(values);
		canvas.concat(matrix);
		super.onDraw(canvas);
		firstDraw = false;
	}
	
	/**
	 * Fits the map width to the canvas and centres it vertically; x translation is kept as it was.
	 * For example, a 1080x1920 canvas and a 2000x1500 map give scale 0.54 and transY =
	 * (1920-810)/2 = 555.
	 */
	public void setInitLocation(Canvas canvas){
		float values[] = new float[9];
		matrix.getValues(values);
		Log.i(TAG, "realMapWidth"+canvas.getWidth());
		float scale = (float) (canvas.getWidth()*1.0/StaticInfo.realMapWidth);
		values[0] = scale;
		values[4] = scale;
		float transY = (canvas.getHeight()-StaticInfo.realMapHeigth*scale)/2;
		values[5] = transY;
		matrix.setValues(values);
		canvas.concat(matrix);
	}

}
