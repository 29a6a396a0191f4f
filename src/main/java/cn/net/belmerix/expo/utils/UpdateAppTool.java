/*
 * checkAndDoUpdate compares the server's versioncode with the installed one and, when it is newer,
 * moves to the UI thread to show a dialog that cannot be cancelled. The direct download button
 * starts a worker thread that runs download. download streams the APK into
 * Variable.apkDownloadPath, posts each step of progress back to the UI thread, and then starts the
 * installer. The market button opens the store page for this package instead.
 */
package cn.net.belmerix.expo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.randt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

/**
 * Offers a newer version of the app that the server's delete answer names ("version": versioncode,
 * versionname, description, url), downloads it from the server and hands it to the installer.
 */
public class UpdateAppTool {
	private static final String TAG = "UpdateAppTool";
	public static final String APK_NAME = "expo.apk";
	Activity activity;
	Dialog dialog;

	public UpdateAppTool(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @return true when the server has a newer version: the dialog that offers it is shown, and
	 *         the caller waits.
	 */
	public boolean checkAndDoUpdate(String deleteAnswer) {
		// version is final because the UI-thread runnable reads it.
		final JSONObject version;
		int current;
		try {
			version = new JSONObject(deleteAnswer).optJSONObject("version");
			current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			return false;
		}
		// A missing versioncode reads as 0. For example, server 12 against installed 11 offers the
		// update, while 11 against 11 returns false.
		if (version == null || version.optInt("versioncode") <= current) {
			return false;
		}
		Log.i(TAG, "new version " + version.optString("versionname") + " after " + current);
		// The dialog is built on the UI thread, as views require, so this method may be called
		// from a worker thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showDialog(version);
			}
		});
		return true;
	}

	private void showDialog(final JSONObject version) {
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_choose_update_way);
		dialog.setCancelable(false);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		title.setText(activity.getString(R.string.download_app_must) + "\n" + version.optString("versionname") + " "
				+ version.optString("description"));
		final TextView percent = (TextView) dialog.findViewById(R.id.percentTextView);
		final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
		final Button directDownload = (Button) dialog.findViewById(R.id.directDownload);
		directDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabling the button keeps a second tap from starting another download into the
				// same file.
				directDownload.setEnabled(false);
				new Thread() {
					public void run() {
						// The server gives a path, which is appended to MConfig.Server to make the
						// full URL.
						download(MConfig.Server + version.optString("url"), percent, progressBar);
					}
				}.start();
			}
		});
		dialog.findViewById(R.id.market).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
						+ activity.getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Without a store app, starting the activity throws. The exception is logged and
				// the dialog stays open.
				try {
					activity.startActivity(intent);
				} catch (Exception e) {
					Log.e(TAG, e.toString());
				}
			}
		});
		dialog.show();
	}

	private void download(String url, final TextView percent, final ProgressBar progressBar) {
		final File apk = new File(Variable.apkDownloadPath, APK_NAME);
		try {
			apk.getParentFile().mkdirs();
			HttpResponse response = MyHttpClient.getNewHttpClient().execute(new HttpGet(url));
			HttpEntity entity = response.getEntity();
			// The length is -1 when the server sends none. In that case the progress stays at 0%
			// until the download ends.
			long length = entity.getContentLength();
			InputStream is = entity.getContent();
			FileOutputStream os = new FileOutputStream(apk);
			byte[] buffer = new byte[8192];
			long done = 0;
			int count;
			while ((count = is.read(buffer)) > 0) {
				os.write(buffer, 0, count);
				done += count;
				// The sum is done in long so large files don't overflow. For example, 500000 of
				// 2000000 bytes gives 25.
				final int p = length > 0 ? (int) (done * 100 / length) : 0;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressBar.setProgress(p);
						percent.setText(p + "%");
					}
				});
			}
			is.close();
			os.close();
		} catch (Exception e) {
			Log.e(TAG, "download " + url + ": " + e);
			// A failure is reported by a toast on the UI thread, and the installer is not started.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtils.showMessageShort(activity, activity.getString(R.string.alert_network_exception_use_later));
				}
			});
			return;
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(install);
	}
}
