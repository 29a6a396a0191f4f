package cn.net.belmerix.expo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

/**
 * Loads the image for the ImageView passed to execute(); the view's tag is the image id followed
 * by a two-character type, e.g. "123sn" (a "t" in the type takes the thumbnail). The cached file
 * is used first, else the image is downloaded and kept; the view gets it as its background, in
 * its proportion.
 */
public class DownloadImagesTask extends AsyncTask<ImageView, Void, Drawable> {

	private static final String TAG = "DownloadImagesTask";
	Context context;
	ImageView imageView;

	public DownloadImagesTask(Context context) {
		this.context = context;
	}

	@Override
	protected Drawable doInBackground(ImageView... args) {
		imageView = args[0];
		String tag = (String) imageView.getTag();
		if (tag == null || tag.length() < 3) {
			return null;
		}
		// The last two characters are the type and the rest is the id: "45tn" gives type "tn" and
		// id "45".
		String type = tag.substring(tag.length() - 2);
		String imageid = tag.substring(0, tag.length() - 2);
		if (imageid.equals("null")) {
			return null;
		}
		// Any "t" in the type selects the file "<id>th.jpg", so "45tn" reads "45th.jpg".
		boolean thumbnail = type.contains("t");
		Drawable drawable = Drawable.createFromPath(MConfig.imageDoloadPath + imageid
				+ (thumbnail ? "th" : "") + ".jpg");
		if (drawable != null) {
			return drawable;
		}
		Log.i(TAG, "download image:" + imageid);
		ImageUtils iu = new ImageUtils(context, MConfig.Server, MConfig.imageDoloadPath);
		// Thumbnails and full images are fetched and kept through separate calls.
		if (thumbnail) {
			drawable = iu.downloadAndShowImageth(imageid);
			iu.downloadImageThById(imageid);
		} else {
			drawable = iu.downloadAndShowImage(imageid);
			iu.downloadImageById(imageid);
		}
		return drawable;
	}

	@Override
	protected void onPostExecute(Drawable drawable) {
		if (drawable != null) {
			imageView.setBackgroundDrawable(drawable);
			// Resized only when the view has layout params, since without them there is nothing to
			// change.
			if (imageView.getLayoutParams() != null) {
				ViewSizeTool.resetImageViewSize(imageView, drawable);
			}
		}
	}
}
