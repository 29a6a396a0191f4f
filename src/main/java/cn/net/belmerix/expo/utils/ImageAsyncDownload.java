package cn.net.belmerix.expo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

/**
 * Shows one image by id on the ImageView passed to execute(): the cached file under the image
 * path when there is one, else the image downloaded from the server, which is also kept in the
 * cache. Type "t" takes the thumbnail (<id>th.jpg), any other the normal image (<id>.jpg).
 */
public class ImageAsyncDownload extends AsyncTask<ImageView, Void, Drawable> {

	private static final String TAG = "ImageAsyncDownload";
	Context context;
	String type;
	String imageid;
	String server;
	String path;
	ImageView imageView;

	public ImageAsyncDownload(Context context, String type, String imageid, String server, String path) {
		this.context = context;
		this.type = type;
		this.imageid = imageid;
		this.server = server;
		this.path = path;
	}

	@Override
	protected Drawable doInBackground(ImageView... args) {
		// Kept so that onPostExecute, which runs on the UI thread, knows which view to fill.
		imageView = args[0];
		if (imageid == null || imageid.equals("null") || imageid.equals("")) {
			return null;
		}
		// Any type that contains "t" counts as a thumbnail, not only "t" itself.
		boolean thumbnail = type != null && type.contains("t");
		// A missing or unreadable cached file gives null, and that falls through to the download.
		Drawable drawable = Drawable.createFromPath(path + imageid + (thumbnail ? "th" : "") + ".jpg");
		if (drawable != null) {
			return drawable;
		}
		ImageUtils iu = new ImageUtils(context, server, path);
		Log.i(TAG, "download image:" + imageid);
		// The call that shows the image downloads on this worker thread. The call after it starts
		// a separate background download of the same file.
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
		// A null drawable, which comes from an empty id or a failed download, leaves the view
		// unchanged.
		if (drawable != null) {
			imageView.setBackgroundDrawable(drawable);
			imageView.invalidate();
		}
	}
}
