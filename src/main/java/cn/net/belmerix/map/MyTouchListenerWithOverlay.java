/*
 * Turns one- and two-finger touches on a map view into pan and pinch-zoom transforms, and turns
 * single taps into clicks in map coordinates. onTouch starts a working matrix from the layout's
 * matrix on ACTION_DOWN. On every move it rebuilds that matrix from the copy saved at the start of
 * the gesture, and it writes the matrix back to the layout at the end of every event. A separate
 * overlay matrix holds only the current gesture's translation or scale and is passed to the
 * overlay tool during zoom. On release, the tap position and the visible centre are mapped back to
 * base-bitmap coordinates for the map view, which may load new slices and cause overlay text to be
 * added. ACTION_DOWN must come before move or pointer-down events, because it creates the overlay
 * matrix those events use.
 */
package cn.net.belmerix.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.net.belmerix.expo.constant.StaticInfo;
import cn.net.belmerix.expo.db.ExhibitorBean;
import cn.net.belmerix.expo.map.ImageOverlayRelativeLayout;
import cn.net.belmerix.expo.map.LocationOverlay;
import cn.net.belmerix.expo.map.MyFrameLayout;
import cn.net.belmerix.expo.map.MyMapbackView;
import cn.net.belmerix.hereandnow.HereAndNowActivity;

import java.util.List;

@SuppressLint("NewApi")
public class MyTouchListenerWithOverlay implements View.OnTouchListener{
	private final String TAG="MyMulitPointTouchListener";
	MyFrameLayout layout;
	Context context;
	MapOverlayTool mapOverlayTool;
	MyMapbackView image;
	
	float deltaX;
	float deltaY;
	private float left;
	private float right;
	private float top;
	private float bottom;
	
	List<Button> buttons;
	
	/**
	 * These three scale values are static, so every instance shares them, and setMinScale changes
	 * the zoom-out floor for all instances.
	 */
	public static float totalScale=(float) 1;
	public static float MaxScale=(float) 20;
	public static float MinScale=(float) .7;

	
	static int times=0;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	Matrix overlayMatrix;
	Matrix savedOverlayMatrix=new Matrix();
	Matrix locationOverlayMatirx;
	

	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	/**
	 * DRAG is set when the first finger goes down. ZOOM is set only once a second finger lands
	 * more than 10 px from the first. NONE is set after a secondary pointer goes up.
	 */
	int mode = NONE;

	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;
	float[] matrixValues=new float[9];
	/**
	 * Holds the last released point in base-bitmap coordinates, scaled by standScale, and is
	 * public static so other classes can read it.
	 */
	public static PointF clickPoint;
	
	private void getMatrixValues(){
		 matrix.getValues(matrixValues);		
	}
	public float getMinScale() {
		return MinScale;
	}
	public void setMinScale(float minScale) {
		MinScale = minScale;
	}
	ScrollView mapScrollView;
	
	/**
	 * This constructor leaves locationOverLay null, so onTouch and resetLocationIcon skip all
	 * location-icon work.
	 */
	public MyTouchListenerWithOverlay(MyFrameLayout layout,Context context, MapOverlayTool mapOverlayTool,MyMapbackView image,ImageOverlayRelativeLayout overlay){
		this.context=context;
		this.layout=layout;
		this.mapOverlayTool=mapOverlayTool;
		this.image=image;
		this.overlay=overlay;
	}
	ImageOverlayRelativeLayout overlay;
	LocationOverlay locationOverLay;
	ImageView locationIcon;
	ImageView startLocationIcon;
	ExhibitorBean exhibitorsBean;
	
	public MyTouchListenerWithOverlay(MyFrameLayout  layout,Context context,MapOverlayTool mapOverlayTool,MyMapbackView image,ImageOverlayRelativeLayout overlay,LocationOverlay locationOverLay,ImageView locationIcon,ImageView startLocationIcon,ExhibitorBean exhibitorsBean) {

		this.context=context;
		this.layout=layout;
		this.mapOverlayTool =mapOverlayTool;
		this.image=image;
		this.overlay=overlay;
		this.locationIcon=locationIcon;
		this.exhibitorsBean=exhibitorsBean;
		this.locationOverLay=locationOverLay;
		this.startLocationIcon=startLocationIcon;
	}

	/**
	 * startLocationIcon stays null here, so resetLocationIcon places only the exhibitor's icon.
	 */
	public MyTouchListenerWithOverlay(MyFrameLayout  layout,Context context,MapOverlayTool mapOverlayTool,MyMapbackView image,ImageOverlayRelativeLayout overlay,LocationOverlay locationOverLay,ImageView locationIcon,ExhibitorBean exhibitorsBean) {
		this.context=context;
		this.layout=layout;
		this.mapOverlayTool =mapOverlayTool;
		this.image=image;
		this.overlay=overlay;
		this.locationIcon=locationIcon;
		this.exhibitorsBean=exhibitorsBean;
		this.locationOverLay=locationOverLay;
	}

	PointF releativePoint=new PointF();
	Rect rect = new Rect();

	boolean pointerUP=false;
	/**
	 * Set once a drag passes 5 px or a zoom step runs, and blocks the tap test on ACTION_UP.
	 */
	boolean isDragOrZoom=false;
	public boolean onTouch(View v, MotionEvent event) {
	
		// Every event clears the layout's pointerUP flag, and only ACTION_UP sets it back to true.
		layout.pointerUP=false;
		
		layout.invalidate();
		if(locationOverLay!=null){
			locationOverLay.invalidate();
		}

		switch (event.getAction()&MotionEvent.ACTION_MASK) {

			// 主点按下
			case MotionEvent.ACTION_DOWN:
				overlayMatrix=new Matrix();
				isDragOrZoom=false;
				Log.w("FLAG", "ACTION_DOWN");
				// The gesture starts from what is on screen, and savedMatrix is the base every
				// move rebuilds from, so deltas do not pile up across events.
				matrix.set(layout.getMatrix());
				savedMatrix.set(matrix);
				savedOverlayMatrix.set(overlay.getMatrix());
			
			
				start.set(event.getX(), event.getY());

				getMatrixValues();

				image.getDrawingRect(rect);
				// Records the on-screen edges of the drawn image; for example, translation 50,
				// width 400 and scale 2 give left 50 and right 850.
				left=matrixValues[Matrix.MTRANS_X];
				top=matrixValues[Matrix.MTRANS_Y];
				right=left+rect.width()*matrixValues[Matrix.MSCALE_X];
				bottom=top+rect.height()*matrixValues[Matrix.MSCALE_Y];
				
				mode = DRAG;
				pointerUP=false;
			 	
				break;
			case MotionEvent.ACTION_UP:


				Log.w(TAG, "action UP");
				
				float[] values=new float[9];
				matrix.getValues(values);
				pointerUP=true;
				layout.pointerUP=true;
				// Undoes translation, then scale: with transX -100, scaleX 2 and touch x 300, (300
				// + 100) / 2 = 200, which is then multiplied by standScale.
				float clickX=(event.getX()-values[Matrix.MTRANS_X])/values[Matrix.MSCALE_X];
				float clickY=(event.getY()-values[Matrix.MTRANS_Y])/values[Matrix.MSCALE_Y];
				//因为位移的补偿也是根据放大或缩小的比例来的
				
				clickPoint=new PointF(layout.standScale*clickX, layout.standScale*clickY);
				
				
				//至此得到的点是code里基于最初位图的点
				 
				image.setClickPoint(clickPoint);
				releativePoint.x=values[Matrix.MTRANS_X]/values[Matrix.MSCALE_X];
				releativePoint.y=values[Matrix.MTRANS_Y]/values[Matrix.MSCALE_Y];
			
				Log.i("MyMulitPointTouchListener", "envetX:"+event.getX() +"　ｅｖｅｎｔＹ："+ event.getY());
				Log.i("MyMulitPointTouchListener", "ClickX:"+clickPoint.x+" clickY:"+clickPoint.y);
				// Counts as a tap only when the finger ends within 2 px of its down point on both
				// axes and no drag or zoom was flagged.
				if((Math.abs(event.getX()-start.x)<2)&&(Math.abs(event.getY()-start.y)<2)&&!isDragOrZoom){
					setClick(clickPoint);	

				}
				
				// Maps the screen centre back to content coordinates the same way, so the view
				// knows which area is visible when adding slices.
				float centerX=(image.canvasWidth/2-values[Matrix.MTRANS_X])/values[Matrix.MSCALE_X];
				float centerY=(image.canvasHeight/2-values[Matrix.MTRANS_Y])/values[Matrix.MSCALE_Y];

				PointF centerPoint=new PointF(centerX,centerY);
			
				image.setCenterPoint(centerPoint);
				image.invalidate();
				
				// When addMapSlices returns true, the text overlay is added again for the new
				// slices.
				if(image.addMapSlices()){
					mapOverlayTool.addTextToOverlay();
				}
	          
				layout.invalidate();//图像切片之后进行更新relativeLayout
				
				break;
			case MotionEvent.ACTION_POINTER_UP:
				Log.w("FLAG", "ACTION_POINTER_UP");
				mode = NONE;
				pointerUP=true;	
				if(image.addMapSlices()){
					mapOverlayTool.addTextToOverlay();
				}
				layout.invalidate();
				break;
				
			// 副点松开
			case MotionEvent.ACTION_POINTER_2_UP:
				pointerUP=true;	
				Log.w(TAG, "pointer two up");
				break;

			// 多个副点按下
			case MotionEvent.ACTION_POINTER_DOWN:
				Log.w("FLAG", "ACTION_POINTER_DOWN");
				oldDist = spacing(event);
				// Pointers 10 px apart or less are taken as jitter, so the mode stays DRAG and
				// savedMatrix is not replaced.
				if (oldDist > 10f) {//接受一定程度内的抖动
					savedMatrix.set(matrix);
					savedOverlayMatrix.set(overlayMatrix);
					midPoint(mid, event);//x,y坐标的中点
					mode = ZOOM;
					
				}
			
				break;

			// 移动事件
			case MotionEvent.ACTION_MOVE:
				Log.w("FLAG", "ACTION_MOVE");		
				overlay.setMatrix(layout.matrix);
				if (mode == DRAG) {
					// Resetting to savedMatrix on each move makes the translation the total
					// distance from the down point, not a per-event step.
					matrix.set(savedMatrix);
					overlayMatrix.set(savedOverlayMatrix);
					
					PointF p=new PointF();
					p.x=event.getRawX();
					p.y=event.getRawY();
				
					deltaX=event.getX()-start.x;
					deltaY=event.getY() - start.y;
					
					if(Math.abs(deltaX)>5.0||Math.abs(deltaY)>5.0){
						isDragOrZoom=true;
					}
				
					matrix.postTranslate(deltaX, deltaY);
				
					StaticInfo.Mode="move";
					// overlayMatrix gets only this gesture's translation, not the layout's
					// accumulated transform.
					overlayMatrix.setTranslate(deltaX, deltaY);
					
				}
				else if (mode == ZOOM) {
					float newDist = spacing(event);
				
					
					if (newDist > 10f) {
						matrix.set(savedMatrix);
						overlayMatrix=new Matrix();
						
						// This is the ratio of current to initial finger spacing; spacing going
						// from 100 px to 150 px gives 1.5.
						float scale = (newDist / oldDist);
						
						StaticInfo.Mode="scale";
						
						overlayMatrix=controlSize(scale);
				
					    isDragOrZoom=true;
					    resetLocationIcon(matrix);
					mapOverlayTool.setOverlayMatrix(overlayMatrix);
  
					}
				
					
				}
				image.invalidate();
				overlay.invalidate();
				break;
			default:
				Log.d(TAG, "default");
				break;
		}
		// Runs for every action, including default, so the layout always shows the working matrix.
		layout.setMatrix(matrix);
		return true;
	}

	
	
	
	
	
	
	private void resetLocationIcon(Matrix matrix) {
		Log.i("MyMulitPointTouchListener", "reset Location icon");
		if(locationOverLay!=null){
		
			// The overlay is cleared before the icons are re-added, so a zoom step does not stack
			// duplicate icons.
			locationOverLay.removeAllViews();
			getMatrixValues();
			RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(40,64);
			float[] matrix_value=new float[9];
			matrix.getValues(matrix_value);
			
			float canvasScale = matrix_value[Matrix.MSCALE_X];
			float xx=(exhibitorsBean.getX1()+exhibitorsBean.getX2())/2;
			float yy=((exhibitorsBean.getY1()));
			
			// The icon is 40x64, so subtracting half its width and its full height puts its bottom
			// centre on the midpoint of the exhibitor's top edge. For example, xx 400, standScale
			// 2 and canvasScale 1.5 give 400 / 2 * 1.5 - 20 = 280.
			layoutParams.leftMargin=(int) (xx/layout.standScale*canvasScale-20);
			layoutParams.topMargin=(int) (yy/layout.standScale*canvasScale-64);
			
			if(startLocationIcon!=null){
		
				// The start icon's position comes from the static HereAndNowActivity.bean and is
				// computed the same way as the exhibitor icon.
				ExhibitorBean startExhibitorBean=HereAndNowActivity.bean;
				RelativeLayout.LayoutParams startLayoutParams=new RelativeLayout.LayoutParams(40,64);
				float startXx=(startExhibitorBean.getX1()+startExhibitorBean.getX2())/2;
				float startYy=((startExhibitorBean.getY1()));
				startLayoutParams.leftMargin=(int) (startXx/layout.standScale*canvasScale-20);
				startLayoutParams.topMargin=(int) (startYy/layout.standScale*canvasScale-64);
				
				locationOverLay.addView(startLocationIcon,startLayoutParams);

			}
		
			locationOverLay.addView(locationIcon,layoutParams);
			locationOverLay.invalidate();
		
		}
	}
	
	/**
	 * Returns the Euclidean distance between pointer indices 0 and 1, so it needs an event with at
	 * least two pointers.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) { //中心点
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
	// Caps zooming in at MaxScale and stops zooming out below MinScale
	private Matrix controlSize(float scale){
		    float[] values=new float[9];
		    layout.matrix.getValues(values);
			// Reads the scale from layout.matrix, which is the scale on screen before this event's
			// result is written back.
			totalScale=values[Matrix.MSCALE_X];
			
			Log.i("MyMulitPointTouchListener", "totalScale:"+totalScale);
			// Clamps the step: with totalScale 15 and scale 1.5, 22.5 exceeds 20, so scale becomes
			// 20 / 15 ≈ 1.33; with totalScale 1 and scale 0.5, it becomes 0.7.
			if(totalScale*scale>MaxScale&&scale>1){
			
				scale=MaxScale/totalScale;
				Log.i("MyMulitPointTouchListener", "scale:"+scale);
				
			}
			else if(totalScale*scale<MinScale&&scale<1){
				scale=MinScale/totalScale;
			}
			// Scales about the midpoint that was fixed when the second finger went down, so the
			// map zooms around the pinch centre.
			matrix.postScale(scale, scale, mid.x, mid.y);// 縮放
			overlayMatrix.setScale(scale, scale, mid.x, mid.y);
			return overlayMatrix;
		
	}
	

	private void setClick(PointF clickPoint){
		mapOverlayTool.setClickExhibitor(clickPoint);
		mapOverlayTool.setClickHotspot(clickPoint);
	}
}
