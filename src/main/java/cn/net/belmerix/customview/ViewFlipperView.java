/*
 * Shows banner images in a flipper and keeps a row of pointer images in step with the visible
 * banner. showNext and showPrevious move currentAdImgIndex with wrap-around and repaint the
 * pointers before the parent flips. dispatchTouchEvent takes every touch and, on release, action()
 * decides between a swipe and a tap. A swipe flips and pauses automatic flipping for five seconds.
 * A tap opens the about screen or the detail screen of the exhibitor tied to the current banner.
 */
package cn.net.belmerix.customview;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import cn.net.belmerix.expo.AboutActivity;
import cn.net.belmerix.expo.ExhibitorDetialActivity;
import cn.net.belmerix.expo.db.BannerBean;
import cn.net.belmerix.expo.db.ExhibitorBean;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.ImageUtils;
import cn.net.belmerix.expo.utils.MConfig;

import java.util.ArrayList;
import java.util.List;

public class ViewFlipperView extends ViewFlipper{
	private Context context;
	private ViewFlipper mViewFlipper;
	private Animation left2RightInAnimation;
	private Animation left2RightOutAnimation;
	private Animation right2LeftInAnimation;
	private Animation right2LeftOutAnimation;
	private int currentAdImgIndex = 0;//ad索引
	private int animationDuration = 500;
	private LinearLayout mTipLinearLayout;
	List<BannerBean> bannerBeans;
	private float startX = 0;
	private float endX = 0;
	BannerBean bannerBean;
	SearchTool searchTool;
	PointF startPointF = new PointF();
	PointF endPointF = new PointF();
	int bannerNumber;
	List<ImageView> imagePointers;
	
	Handler handler = new Handler();
//	delay before automatic flipping resumes after a swipe
	private final Long DELAY = 5000L;
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			ViewFlipperView.this.showNext();
		}
	};

//	automatically roll out of banner
	Runnable startFlippingRunnable = new Runnable() {
		
		@Override
		public void run() {
			// Advances one banner at once, then stops and restarts flipping so the flipper's
			// interval timer counts again from this moment.
			ViewFlipperView.this.showNext();
			ViewFlipperView.this.stopFlipping();
			ViewFlipperView.this.startFlipping();
		}
	};
	private static final String TAG = "ViewFlipperView";
	
	/**
	 * Inflated from a layout: no banners and no pointers, so a tap opens the about screen.
	 */
	public ViewFlipperView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.bannerBeans = new ArrayList<BannerBean>();
		this.imagePointers = new ArrayList<ImageView>();
		setView();
	}

	public ViewFlipperView(Context context,List<BannerBean> bannerBeans, int bannerNumber, List<ImageView> imagePointers) {
		super(context);
		this.context = context;
		this.bannerBeans = bannerBeans;
		searchTool = new SearchTool(context, MConfig.SELECTED_EXPO_ID); //查询数据库的接口
		this.bannerNumber = bannerNumber;
		this.imagePointers = imagePointers;
		setView();		
	}

	@Override
	public void setFlipInterval(int milliseconds) {
		super.setFlipInterval(milliseconds);
	}

	@Override
	public void startFlipping() {
		super.startFlipping();
	}
	
	/**
	 * Paints every pointer as normal, then marks only the one at currentAdImgIndex as selected;
	 * with no pointers nothing is selected.
	 */
	private void resetPointers() {
		for (int i = 0; i < imagePointers.size(); i++) {
			imagePointers.get(i).setBackgroundResource(R.drawable.point_normal);
		}
		if(imagePointers.size()>0)
			imagePointers.get(currentAdImgIndex).setBackgroundResource(R.drawable.point_selected);
	}

	@Override
	public void showNext() {
		// The right-to-left animations must be set before super.showNext so the new banner slides
		// in from the right. The index wraps by child count: with 3 banners, index 2 becomes 0.
		setInAnimation(right2LeftInAnimation);
		setOutAnimation(right2LeftOutAnimation);
		currentAdImgIndex++;
		if (currentAdImgIndex >= getChildCount()) currentAdImgIndex = 0;
		resetPointers();
		super.showNext();
	}

	@Override
	public void showPrevious() {
		// Mirrors showNext with left-to-right animations; going back from index 0 wraps to the
		// last pointer, for example 2 when there are 3 pointers.
		setInAnimation(left2RightInAnimation);
		setOutAnimation(left2RightOutAnimation);
		currentAdImgIndex--;
		if (currentAdImgIndex < 0) currentAdImgIndex = imagePointers.size() - 1;
		resetPointers();
		super.showPrevious();
	}

	private void setView() {
		// Each slide moves a banner by the full screen width over 500 ms: on a 1080-pixel screen
		// the next banner enters from x 1080 to 0 while the current one leaves from 0 to -1080.
		int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		left2RightInAnimation = new TranslateAnimation(-screenWidth, 0, 0, 0);
		left2RightInAnimation.setDuration(animationDuration);
		left2RightOutAnimation = new TranslateAnimation(0, screenWidth, 0, 0);
		left2RightOutAnimation.setDuration(animationDuration);
		right2LeftInAnimation = new TranslateAnimation(screenWidth, 0, 0, 0);
		right2LeftInAnimation.setDuration(animationDuration);
		right2LeftOutAnimation = new TranslateAnimation(0, -screenWidth, 0, 0);
		right2LeftOutAnimation.setDuration(animationDuration);
		if(imagePointers.size() != 0){
			imagePointers.get(0).setBackgroundResource(R.drawable.point_selected);
		}
		if(imagePointers.size() == 1) imagePointers.get(0).setVisibility(View.INVISIBLE);

	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returns true for every event, so children never receive touches and the gesture is
		// judged here; only down and up are used, and moves are ignored.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = ev.getX();
			// Record the start position of the X axis
			startPointF.x = ev.getX();
			startPointF.y = ev.getY();
			
			Log.i(TAG, "startX:" + startPointF.x + " startY:" + startPointF.y);
			
			break;
		case MotionEvent.ACTION_UP:
			
			action(ev);
			Log.i(TAG, "action up");
		}
		return true;
	}

	private void action(MotionEvent ev) 
	{
		// Recording the final position on the X axis
		endX = ev.getX();
		endPointF.x = ev.getX();
		endPointF.y = ev.getY();
		// Judge to slide to the left and right
		if(bannerBeans.size() > 1){
		// Swiping needs more than one banner and over 10 pixels of horizontal travel: x 100 to 80
		// shows the next banner, and 100 to 120 shows the previous one. Each swipe replaces any
		// pending restart, so repeated swipes push the restart five seconds past the last one.
		if (endX - startX > 10) {
			showPrevious();
			stopFlipping();
			Log.i(TAG, "move to previous");
//			when click if the banner will flick to get another delay
			handler.removeCallbacks(startFlippingRunnable);
			handler.postDelayed(startFlippingRunnable, DELAY);
		}
		if (endX < startX-10) {
			showNext();
			Log.i(TAG, "move to next");
			stopFlipping();
//			when click if the banner will flick to get another delay
			handler.removeCallbacks(startFlippingRunnable);
			handler.postDelayed(startFlippingRunnable, DELAY);
		}}

		float xx = endPointF.x - startPointF.x;
		float yy = endPointF.y - startPointF.y;
		float distance = (float) Math.sqrt(xx*xx + yy*yy);
		
		Log.i(TAG, "x1:" + startPointF.x + " y1:" + startPointF.y);
		Log.i(TAG, "x2:" + endPointF.x + " y2:" + endPointF.y);
		Log.i(TAG, "distance:" + distance);
		
		// A tap is a total movement under 5 pixels, such as (100,50) to (102,53), which is about
		// 3.6; horizontal travel of 5 to 10 pixels is neither tap nor swipe.
		if(distance < 5){
//			when click go into activity according to the current banner
			if(bannerBeans.size() == 0){
				Intent intent = new Intent(context, AboutActivity.class);
				context.startActivity(intent);
			}else{
				bannerBean = bannerBeans.get(currentAdImgIndex);
				// A banner whose exhibitor id is 0 opens the about screen; any other id is looked
				// up as text through searchTool.
				if (bannerBean.getExhibitorid() == 0) {
					Intent intent = new Intent(context, AboutActivity.class);
					context.startActivity(intent);
				} else {
					ExhibitorBean exhibitorBean = searchTool.getExhibitorBeanByExhibitorID(bannerBean.getExhibitorid()+"");
					startExhibitorDetialActivity(exhibitorBean);
				}
			}
			
		}
	}
	
	// go into exhibitor detail
	private void startExhibitorDetialActivity(ExhibitorBean bean) {
		// Passes the exhibitor as a serializable extra under "mybean" with flag "fromBanner". When
		// the local thumbnail cannot be decoded, a download is requested, but the detail screen
		// starts right away either way.
		Intent intent = new Intent(context, ExhibitorDetialActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("mybean", bean);
		Drawable drawableLeftTop = Drawable.createFromPath(MConfig.getThumbnailPath(bean.getImageid() + ""));
		if (drawableLeftTop == null){
			ImageUtils imageUtils = new ImageUtils(context, MConfig.Server, MConfig.imageDoloadPath);
			imageUtils.downloadImageThById(bean.getImageid() + "");
		}	
 		intent.putExtras(bundle);
		intent.putExtra("flag", "fromBanner");
		context.startActivity(intent);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// An IllegalArgumentException from the parent's detach is caught and flipping is stopped
		// instead of letting it propagate.
		try {
			 super.onDetachedFromWindow();  

		    }catch (IllegalArgumentException e)
			    {   
		        this.stopFlipping();  
		    }
		}
}
