package cn.net.belmerix.expo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.net.belmerix.expo.randt.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Makes the badge's barcode for the code in the ImageView's tag (the user's badge number):
 * Code 128, drawn with zxing core, kept as "bar<code>.jpg" under the image path, where the badge
 * screen reads it next time, and shown on the view.
 */
public class DownloadBarCodeImagesTask extends AsyncTask<ImageView, Void, Drawable> {

	private static final String TAG = "DownloadBarCodeImagesTask";
	static final int WIDTH = 600;
	static final int HEIGHT = 200;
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
		try {
			BitMatrix matrix = new Code128Writer().encode(code, BarcodeFormat.CODE_128, WIDTH, HEIGHT);
			Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
			for (int y = 0; y < HEIGHT; y++) {
				for (int x = 0; x < WIDTH; x++) {
					bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
				}
			}
			File file = new File(MConfig.imageDoloadPath + "bar" + code + ".jpg");
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return new BitmapDrawable(context.getResources(), bitmap);
		} catch (Exception e) {
			Log.e(TAG, "barcode file:" + e);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Drawable drawable) {
		if (drawable == null) {
			Toast.makeText(context, context.getString(R.string.barcodeDownloadFailed), Toast.LENGTH_LONG).show();
			return;
		}
		int width = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width * HEIGHT / WIDTH);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		imageView.setLayoutParams(params);
		imageView.setBackgroundDrawable(drawable);
	}
}
