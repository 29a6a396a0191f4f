/*
 * Scan screen that passes the decoded display text, unchecked, to TreasureMainActivity under the
 * "result" extra. It then closes itself, so each launch handles one code.
 */
package com.google.zxing.client.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import cn.net.belmerix.expo.treasure.TreasureMainActivity;

import com.google.zxing.Result;
import com.google.zxing.client.android.result.ResultHandler;

public class TreasureCaptureActivity extends CaptureActivity {
	private String TAG = "TreasureCaptureActivity";

	@Override
	public void handleDecodeInternally(Result rawResult,
			ResultHandler resultHandler, Bitmap barcode) {
		super.handleDecodeInternally(rawResult, resultHandler, barcode);
		CharSequence displayContents = resultHandler.getDisplayContents();
		int displayTextSize = Math.max(22, 32 - displayContents.length() / 4);
		Log.i(TAG, "displayContent:" + displayContents);
		Intent intent = new Intent(getApplicationContext(),
				TreasureMainActivity.class);
		intent.putExtra("result", displayContents.toString());
		startActivity(intent);

		this.finish();
	}

	
}
