/*
 * Scan screen that centres a square scan frame and accepts only codes whose text parses as a long.
 * A numeric code opens MyPageActivity with the text under "result" and stores it as the user name
 * in the "user" preferences. Any other code shows an error toast. Either way, the screen closes
 * after one decode.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.net.belmerix.expo.MyPageActivity;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.ViewSizeTool;
import cn.net.belmerix.libs.R;

import com.google.zxing.Result;
import com.google.zxing.client.android.result.ResultHandler;

public class MyBarCodeCaptureActivity extends CaptureActivity {
	String TAG = "MyBarCodeCaptureActivity";

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		viewSizeTool = new ViewSizeTool(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.capture);
		PreferenceManager.setDefaultValues(this,
				cn.net.belmerix.expo.randt.R.xml.preferences, false);
		SCREEN_HEIGHT = DeviceInfo.screenHeight;
		SCREEN_WIDTH = DeviceInfo.screenWidth;

		// The frame keeps a 50 px margin on each side and is centred vertically; for a 720x1280
		// screen, frameWidth is 620, frameRight 670, frameTop 330 and framebottom 950.
		frameLect = 50;
		frameRight = SCREEN_WIDTH - 50;
		frameWidth = SCREEN_WIDTH - 100;
		frameTop = (SCREEN_HEIGHT - frameWidth) / 2;
		framebottom = frameTop + frameWidth;

		FrameLayout myScanView = (FrameLayout) findViewById(R.id.myScanView);
		viewSizeTool
				.setViewRectinCenterParentisLayout(myScanView, frameWidth, frameWidth);
	}

	@Override
	public void handleDecodeInternally(Result rawResult,
			ResultHandler resultHandler, Bitmap barcode) {
		super.handleDecodeInternally(rawResult, resultHandler, barcode);
		CharSequence displayContents = resultHandler.getDisplayContents();
		int displayTextSize = Math.max(22, 32 - displayContents.length() / 4);
		Log.i(TAG, "displayContent:" + displayContents);
		Intent intent = new Intent(getApplicationContext(),
				MyPageActivity.class);
		intent.putExtra("result", displayContents.toString());
		try {
			// only numeric codes are accepted as a user id
			Long.valueOf(displayContents.toString());
			// If MyPageActivity is already in the task, the activities above it are cleared.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			saveUserInfo(displayContents.toString());
		} catch (Exception e) {
			Toast.makeText(
					MyBarCodeCaptureActivity.this,
					getString(cn.net.belmerix.expo.randt.R.string.alert_scan_1d_code_error),
					3000).show();
		} finally {
			// Runs on both paths, so the scanner never stays open after a decode.
			this.finish();
		}

	}
	
	/**
	 * Sets register to true along with the name; commit writes the change synchronously.
	 */
	private void saveUserInfo(String name) {
		SharedPreferences spUser = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spUser.edit();
		editor.putString("userName", name);
		editor.putBoolean("register", true);
		editor.commit();
	}

}
