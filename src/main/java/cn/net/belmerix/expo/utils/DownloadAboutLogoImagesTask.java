/*
 * Runs as an AsyncTask: doInBackground reads the image id from the view's tag and gets a Drawable
 * off the main thread, and onPostExecute sizes and sets it on the view on the main thread. The
 * view is kept in a field between the two steps.
 */
package cn.net.belmerix.expo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Loads a logo of the About screen, tagged with its image id plus "nn": the cached file, else
 * downloaded and kept; shown two thirds of the screen wide, centred, in its proportion.
 */
public class DownloadAboutLogoImagesTask extends AsyncTask<ImageView, Void, Drawable> {

	private static final String TAG = "DownloadAboutLogoImagesTask";
	Context context;
	ImageView imageView;

	public DownloadAboutLogoImagesTask(Context context) {
		this.context = context;
	}

	@Override
	protected Drawable doInBackground(ImageView... args) {
		imageView = args[0];
		String tag = (String) imageView.getTag();
		if (tag == null || tag.length() < 3) {
			return null;
		}
		// Drops the two-letter suffix: tag "45nn" gives image id "45"; tags shorter than three
		// characters were rejected above, so the id is never empty.
		String imageid = tag.substring(0, tag.length() - 2);
		if (imageid.equals("null")) {
			return null;
		}
		Drawable drawable = Drawable.createFromPath(MConfig.imageDoloadPath + imageid + ".jpg");
		if (drawable == null) {
			ImageUtils iu = new ImageUtils(context, MConfig.Server, MConfig.imageDoloadPath);
			drawable = iu.downloadAndShowImage(imageid);
			iu.downloadImageById(imageid);
		}
		return drawable;
	}

	@Override
	protected void onPostExecute(Drawable drawable) {
		// Guards the division below against a zero width.
		if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
			return;
		}
		int width = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
		// Example: a 1080-pixel-wide screen gives width 720; a 300 by 150 logo then gets height
		// 720 * 150 / 300 = 360.
		int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		imageView.setLayoutParams(params);
		imageView.setBackgroundDrawable(drawable);
	}
}
