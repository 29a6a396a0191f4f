/*
 * Runs as an AsyncTask: doInBackground fetches the barcode over HTTP with MyHttpClient off the
 * main thread and returns the Drawable read back from the saved file, or null on any failure.
 * onPostExecute then either sizes and sets it on the ImageView kept in a field, or shows a failure
 * toast.
 */
package cn.net.belmerix.expo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.net.belmerix.expo.randt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * Downloads the badge's barcode for the code in the ImageView's tag (the user's badge number) from
 * the server, keeps it as "bar<code>.jpg" under the image path, where the badge screen reads it
 * next time, and shows it on the view two thirds of the screen wide, in its proportion.
 */
public class DownloadBarCodeImagesTask extends AsyncTask<ImageView, Void, Drawable> {

	private static final String TAG = "DownloadBarCodeImagesTask";
	Context context;
	ImageView imageView;

	public DownloadBarCodeImagesTask(Context context) {
		this.context = context;
	}

	@Override
	protected Drawable doInBackground(ImageView... args) {
		imageView = args[0];
		String code = (String) imageView.getTag();
		if (code == null || code.length() == 0) {
			return null;
		}
		String url = URLSet.getBarCode(MConfig.Server, code);
		File file = new File(MConfig.imageDoloadPath + "bar" + code + ".jpg");
		// Writing to the .part file and renaming at the end means a cut-off download never sits at
		// the name the badge screen reads.
		File part = new File(file.getPath() + ".part");
		try {
			HttpResponse response = MyHttpClient.getNewHttpClient().execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() != 200) {
				Log.w(TAG, url + ": " + response.getStatusLine());
				// Non-200 replies are drained so the connection can be released before giving up.
				response.getEntity().consumeContent();
				return null;
			}
			part.getParentFile().mkdirs();
			InputStream in = response.getEntity().getContent();
			FileOutputStream out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			int count;
			// read gives -1 at the end of the stream, which ends the loop.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
			if (part.renameTo(file)) {
				return Drawable.createFromPath(file.getPath());
			}
		} catch (Exception e) {
			Log.e(TAG, url + ": " + e);
		}
		// Reached after an exception or a failed rename; removes any leftover partial file.
		part.delete();
		return null;
	}

	@Override
	protected void onPostExecute(Drawable drawable) {
		if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
			Toast.makeText(context, context.getString(R.string.barcodeDownloadFailed), Toast.LENGTH_LONG).show();
			return;
		}
		int width = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
		// Example: on a 720-pixel-wide screen the barcode is 480 wide; a 400 by 100 image then
		// gets height 480 * 100 / 400 = 120.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
		params.gravity = Gravity.CENTER_HORIZONTAL;
		imageView.setLayoutParams(params);
		imageView.setBackgroundDrawable(drawable);
	}
}
