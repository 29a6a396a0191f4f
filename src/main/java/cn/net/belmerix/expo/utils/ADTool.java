/*
 * Builds a rotating ad banner. Each BannerBean gets a slide ImageView and an indicator dot. The
 * slide is drawn from its cached local JPEG, or filled later by DownloadImagesTask when that file
 * can't be decoded. Slides go into a ViewFlipperView inside the given FrameLayout, under a frame
 * overlay, and dots go into the given LinearLayout. A Timer starts the flipping after a delay, so
 * construct the tool on the UI thread.
 */
package cn.net.belmerix.expo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.belmerix.customview.ViewFlipperView;
import cn.net.belmerix.expo.db.BannerBean;
import cn.net.belmerix.expo.randt.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * AD banner 工具类
 */
public class ADTool {
	
	Context context;
	private static String TAG="ADTool";
	
	public ADTool(Context context){
		this.context=context;
	}
	
	/**
	 * Bound to the Looper of the thread that constructs the ADTool; the Timer thread posts its
	 * view calls through this instead of touching views itself.
	 */
	Handler handler=new Handler();
	/**
	 * banner代码
	 * 
	 * @param bannerBeans
	 * @param linearLayout
	 * @param imageBanners
	 * @param imagePointers
	 * @param adBanner
	 * @param bannernumber
	 */
	public void setBannerBar(List<BannerBean> bannerBeans,
			LinearLayout linearLayout, List<ImageView> imageBanners,
			List<ImageView> imagePointers, FrameLayout adBanner,
			final int bannernumber) {
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp1.rightMargin = 5;
		// Each bean appends one slide and one dot, so both caller lists grow in step and the last
		// loop can pair them by index.
		for(BannerBean bannerBean:bannerBeans){
			// 本地文件地址
			String uri = MConfig.imageDoloadPath
					+ bannerBean.getImageid() + ".jpg";
			
			Log.i(TAG,"banner image path:"+uri);
			Drawable drawable=Drawable.createFromPath(uri);
			ImageView iv = new ImageView(context);
			ImageView ivPointer = new ImageView(context);
			
			// createFromPath returns null when the file is absent or not decodable, so the slide
			// is downloaded instead of drawn now.
			if(drawable==null){
				iv.setTag(bannerBean.getImageid()+"bm");//加标签，异步填充用
				DownloadImagesTask task=new DownloadImagesTask(context);
				task.execute(new ImageView[]{iv});
			}else{
				iv.setBackgroundDrawable(drawable);
			}
			ivPointer.setBackgroundResource(R.drawable.point_normal);
			imagePointers.add(ivPointer);
			imageBanners.add(iv);
		}
		
		//viewflipper
		final ViewFlipperView viewFlipper = new ViewFlipperView(context, bannerBeans,
				bannernumber,
				imagePointers);
		
		Timer timer=new Timer();
		TimerTask task=new TimerTask(){
			@Override
			public void run(){				
				// Runs once on the Timer thread; with one banner or none nothing starts.
				if(bannerBeans.size()>1){
					handler.post(new Runnable(){
						@Override
						public void run(){
							viewFlipper.startFlipping();
							viewFlipper.setFlipInterval(5000);
						}
					});
				}
				
			}
		};
		
		//根据banner数目，决定延迟时间
		switch(bannernumber){
			// 2 banners wait 1 s, 3 wait 2 s, 4 wait 3 s; any other bannernumber never schedules
			// the task, so that banner never flips on its own.
			case 2:
				timer.schedule(task, 1000);break;
			case 3:
				timer.schedule(task, 2000);break;
			case 4:
				timer.schedule(task, 3000);break;
			default:break;
		}
							
		LinearLayout ll = new LinearLayout(context);
		ll.setBackgroundResource(R.drawable.ad_frame);
		// Added after the flipper so the frame layout draws over the slides.
		adBanner.addView(viewFlipper);
		adBanner.addView(ll);
		for (int i = 0; i < imageBanners.size(); i++) {
			viewFlipper.addView(imageBanners.get(i));
			linearLayout
					.addView(imagePointers.get(i), lp1);
		}
	}

}
