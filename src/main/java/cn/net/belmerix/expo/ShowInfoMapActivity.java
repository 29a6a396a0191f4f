/*
 * Shows one bundled map image full screen on a white background, with the layout built in code
 * rather than inflated. PhotoViewAttacher wraps the ImageView to allow zooming and panning, and a
 * tap on the image closes the activity.
 */
package cn.net.belmerix.expo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import cn.net.belmerix.expo.randt.R;

import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

public class ShowInfoMapActivity extends Activity {

	ImageView imageView;
	LinearLayout parentLayout;
	PhotoViewAttacher mAttacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageView = new ImageView(this);
		parentLayout = new LinearLayout(this);
		parentLayout.setBackgroundColor(Color.WHITE);

		LinearLayout.LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		imageView.setLayoutParams(params);
		imageView.setImageResource(R.drawable.info_map);
		parentLayout.addView(imageView);
		setContentView(parentLayout);
		// The attacher is created after the image resource is set and the view is attached;
		// update() makes it pick up the current drawable.
		mAttacher = new PhotoViewAttacher(imageView);
		mAttacher.update();
		mAttacher.setOnViewTapListener(new OnViewTapListener() {
			public void onViewTap(View view, float x, float y) {
				finish();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
