package cn.net.belmerix.expo.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.util.Log;

import cn.net.belmerix.expo.db.MyDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * Downloads the server's images by id into the image path: "<id>.jpg" for an image, "<id>th.jpg"
 * for its thumbnail, where the screens read them back.
 */
public class ImageUtils {
	private static final String TAG = "ImageUtils";
	/** The images that the first screens show: banners, expo logos and social media icons. */
	private static final String INIT_IMAGES = "select imageid from banner union select logo_imageid from expo"
			+ " union select imageid from social";

	Context context;
	String server;
	String path;

	public ImageUtils(Context context, String server, String path) {
		this.context = context;
		this.server = server;
		this.path = path;
	}

	/** Downloads, on the calling thread, the images the first screens show and doesn't have yet. */
	public void downloadInitImages() {
		SQLiteDatabase db = MyDatabase.getInstance(context);
		Cursor cursor = db.rawQuery(INIT_IMAGES, null);
		while (cursor.moveToNext()) {
			// Column 0 holds the id from whichever of the three tables the row came from. UNION
			// also drops ids that appear more than once.
			String imageid = cursor.getString(0);
			// Empty ids, "null" ids and files already cached are skipped. Only full-size images
			// are fetched here, never thumbnails.
			if (imageid != null && !imageid.equals("") && !imageid.equals("null")
					&& !new File(path + imageid + ".jpg").exists()) {
				download(getDownladImageURL(imageid), path + imageid + ".jpg");
			}
		}
		cursor.close();
	}

	public String getDownladImageURL(String imageid) {
		return URLSet.getImage(server, imageid, false);
	}

	public String getDownladImagethURL(String imageid) {
		return URLSet.getImage(server, imageid, true);
	}

	/** Downloads the image in the background. */
	public void downloadImageById(final String imageid) {
		downloadInBackground(getDownladImageURL(imageid), path + imageid + ".jpg");
	}

	/** Downloads the thumbnail in the background. */
	public void downloadImageThById(final String imageid) {
		downloadInBackground(getDownladImagethURL(imageid), path + imageid + "th.jpg");
	}

	/** Downloads the image on the calling thread and returns it; null if it can't be had. */
	public Drawable downloadAndShowImage(String imageid) {
		String file = path + imageid + ".jpg";
		return download(getDownladImageURL(imageid), file) ? Drawable.createFromPath(file) : null;
	}

	/** Downloads the thumbnail on the calling thread and returns it; null if it can't be had. */
	public Drawable downloadAndShowImageth(String imageid) {
		String file = path + imageid + "th.jpg";
		return download(getDownladImagethURL(imageid), file) ? Drawable.createFromPath(file) : null;
	}

	/**
	 * The caller gets no result and no error from this thread. Failures appear only in the log.
	 */
	private void downloadInBackground(final String url, final String file) {
		new Thread() {
			public void run() {
				download(url, file);
			}
		}.start();
	}

	/** Writes the answer to a part file first, so a failed download leaves no broken image. */
	private boolean download(String url, String file) {
		File part = new File(file + ".part");
		try {
			HttpResponse response = MyHttpClient.getNewHttpClient().execute(new HttpGet(url));
			// Any status other than 200 counts as a failure. The body is consumed so the
			// connection is released.
			if (response.getStatusLine().getStatusCode() != 200) {
				Log.w(TAG, url + ": " + response.getStatusLine());
				response.getEntity().consumeContent();
				return false;
			}
			// Creates the image directory if it does not exist yet.
			part.getParentFile().mkdirs();
			InputStream in = response.getEntity().getContent();
			FileOutputStream out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
			// The final file name appears only after the whole body has been written. The method
			// returns false if the rename fails.
			return part.renameTo(new File(file));
		} catch (Exception e) {
			Log.e(TAG, url + ": " + e);
			// The part file is removed so that the next attempt starts from nothing.
			part.delete();
			return false;
		}
	}
}
