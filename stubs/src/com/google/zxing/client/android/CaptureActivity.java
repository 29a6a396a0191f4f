/*
 * Stand-in for zxing's Android scanner (com.google.zxing.client.android.CaptureActivity), which
 * Maven Central doesn't serve, with only the members that this app's scanners use. The camera is
 * a device that can't be had here: in its place the scanner is handed a picture of a code, either
 * as the Bitmap extra EXTRA_PICTURE of its intent or through takePicture(Bitmap), decodes it with
 * zxing core and hands the result to handleDecodeInternally, as the camera's decode would.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import cn.net.belmerix.expo.utils.ViewSizeTool;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.android.result.ResultHandler;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {

	private static final String TAG = "CaptureActivity";
	/** Intent extra: the picture (a Bitmap) that the camera would have taken. */
	public static final String EXTRA_PICTURE = "picture";

	public int SCREEN_WIDTH;
	public int SCREEN_HEIGHT;
	/** The scan frame on the screen, in pixels. */
	public int frameLect;
	public int frameRight;
	public int frameWidth;
	public int frameTop;
	public int framebottom;
	public ViewSizeTool viewSizeTool;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Only sets the layout here; zxing's scanner also keeps the screen on.
		setContentView(cn.net.belmerix.libs.R.layout.capture);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Bitmap picture = getIntent().getParcelableExtra(EXTRA_PICTURE);
		if (picture != null) {
			getIntent().removeExtra(EXTRA_PICTURE);
			takePicture(picture);
		}
	}

	/**
	 * Decodes the picture as the camera's frames are decoded; a code found goes to
	 * handleDecodeInternally. Returns false, and the scanner stays open, when it holds none.
	 */
	public boolean takePicture(Bitmap picture) {
		Result rawResult = decode(picture);
		if (rawResult == null) {
			Log.i(TAG, "no code found");
			return false;
		}
		handleDecodeInternally(rawResult, new ResultHandler(this, rawResult), picture);
		return true;
	}

	/** The code in the picture, or null. */
	static Result decode(Bitmap picture) {
		int width = picture.getWidth();
		int height = picture.getHeight();
		int[] pixels = new int[width * height];
		picture.getPixels(pixels, 0, width, 0, 0, width, height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(width, height, pixels)));
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			return new MultiFormatReader().decode(bitmap, hints);
		} catch (ReaderException e) {
			return null;
		}
	}

	/** Called with each code read; the app's scanners take it from here. */
	public void handleDecodeInternally(Result rawResult, ResultHandler resultHandler, Bitmap barcode) {
		// Only logs in this stub; zxing's scanner shows the decoded result on screen.
		Log.i(TAG, "decoded " + rawResult.getBarcodeFormat() + ": " + resultHandler.getDisplayContents());
	}
}
