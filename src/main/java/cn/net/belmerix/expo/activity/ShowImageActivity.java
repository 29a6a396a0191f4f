/*
 * Full-screen image viewer built in code. A white LinearLayout holds a centred ImageView, whose
 * drawable is decoded from a file named by the "imageid" extra. A PhotoView attacher is added
 * after setContentView to give zoom gestures. A single tap closes the screen using the app's enter
 * and exit animations.
 */
package cn.net.belmerix.expo.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.libs.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowImageActivity extends Activity{
	ImageView imageView;
	PhotoViewAttacher mAttacher;
	LinearLayout parentLayout;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        parentLayout = new LinearLayout(this);
        parentLayout.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);
    	// The image is read from MConfig.imageDoloadPath + imageid + ".jpg"; a missing id gives
    	// "null.jpg".
    	String imageid = getIntent().getStringExtra("imageid");
    	
    	/**
		 * display from sdcard
		 */
		String path = MConfig.imageDoloadPath + imageid + ".jpg";
		Drawable drawable; 
		// Drawable.createFromPath returns null when the file is missing or cannot be decoded,
		// which leaves the view blank instead of throwing.
		drawable=Drawable.createFromPath(path);
		imageView.setImageDrawable(drawable);
		
        parentLayout.addView(imageView);
        setContentView(parentLayout);
 
        mAttacher = new PhotoViewAttacher(imageView);
 
        // FIT_XY stretches the image to the view bounds without keeping its aspect ratio. update()
        // then recomputes the attacher's matrix for the new scale type.
        mAttacher.setScaleType(ImageView.ScaleType.FIT_XY);
         
        mAttacher.update();

		mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			
			@Override
			public void onViewTap(View view, float x, float y) {
				finish();
				// Called right after finish() so that these animations replace the default closing
				// transition.
				overridePendingTransition(R.anim.enter, R.anim.exit);
			}
		});
    	
    }
	@Override
	protected void onDestroy(){
		super.onDestroy();
		
	}
}
