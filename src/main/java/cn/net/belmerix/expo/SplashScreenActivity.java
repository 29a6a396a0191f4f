/*
 * Runs the app's launch screen: onCreate loads language, database, configuration and device info,
 * and copies a bundled QR image once. The first onResume starts a worker thread for normalinit,
 * which either registers and logs in (first login) or checks for an app update first. init does
 * the server sign-in on further threads and shows an update-log notification, while startMain
 * waits on Variable.updateCount before opening HomeActivity and closing this screen.
 */
package cn.net.belmerix.expo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import cn.net.belmerix.expo.activity.AbsSplashActivity;
import cn.net.belmerix.expo.constant.Const;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.UpdateLog;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.updatenotify.UpdateLogActivity;
import cn.net.belmerix.expo.utils.ActivityStackControlUtil;
import cn.net.belmerix.expo.utils.GetPhoneInfo;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.expo.utils.MyHttpClient;
import cn.net.belmerix.expo.utils.NotificationTool;
import cn.net.belmerix.expo.utils.URLSet;
import cn.net.belmerix.expo.utils.UpdateAppTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class SplashScreenActivity extends AbsSplashActivity {
	private static String TAG = SplashScreenActivity.class.getSimpleName();
	/**
	 * Static, recomputed by normalinit from resetFirstLogin; init's thread reads it again to
	 * choose between registering and logging in.
	 */
	static boolean firstLogin = true;
	int SPLASH_DISPLAY_LENGHT = 3000;
	private String spName = "userInfo";
	SQLiteDatabase db;
	private boolean needUpdate;
	private int timeStampServerID = 1;
	HttpGet httpGet = null;
	List<String> updateImageids;
	boolean processStart = true;

	private void copyShareQRCodeToImageFolder() {

		try {
			// The asset and the copy in the download folder share the same file name.
			InputStream is = getAssets().open(MConfig.share_qrcode_image_name);
			String destPath = MConfig.imageDoloadPath
					+ MConfig.share_qrcode_image_name;
			File destFile = new File(destPath);
			// The asset is copied only once; an existing file is never overwritten. An IOException
			// during the copy leaves the streams open.
			if (!destFile.exists()) {
				FileOutputStream fos = new FileOutputStream(destPath);
				byte[] buffer = new byte[1024];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
			}
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityStackControlUtil.add(this);
		initLanguage();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		initDatabase(true, R.raw.database);
		long maxMemory = Runtime.getRuntime().maxMemory();

		// The configuration is loaded before the copy and before serverid is read, as both use
		// MConfig static values.
		MConfig config = new MConfig(this);
		config.initConfig();
		copyShareQRCodeToImageFolder();
		timeStampServerID = MConfig.serverid;

		getDeviceInfo();
		phoneInfo.getPhoneInfo();
	}

	@Override
	protected void onResume() {

		super.onResume();
		Log.i(TAG, "onResume");

		// Network and database work is kept off the main thread, started on the first resume
		// only, so a return to this screen doesn't start it again.
		if (processStart) {
			processStart = false;
			new Thread() {
				public void run() {
					normalinit();
				}
			}.start();
		}

	}

	private void normalinit() {

		// A new count of this start's two updates, which Home and startMain wait for.
		Variable.updateCount = 0;
		firstLogin = resetFirstLogin();
		Log.i(TAG, "firstLogin:" + firstLogin);


		// A first login skips the update check: init registers and logs in while startMain waits
		// for the updates.
		if (firstLogin) {
			init();
			startMain();
			Log.i(TAG, "first login");
		} else {
			Log.i(TAG, "not first login");

			boolean update = checkUpdate();

			// When an update was found, neither startMain nor init runs, so this screen stays
			// until the update flow moves on.
			if (update) {
			} else {
				startMain();
				init();
			}

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i(TAG, "onStart");


	}

	public boolean checkUpdate() {
		Log.i(TAG, "check update");

		String body = "";
		boolean update = false;
		// Without a fresh token no request is made and no update is reported; the delete URL uses
		// the token stored in the "token" preferences.
		if (saveNewsetToken(MConfig.Server, MConfig.Authcode, MConfig.versiontype)) {

			SharedPreferences sp = getSharedPreferences("token", 0);

			Long deletelasttime = getTimeStampdelete();
			String deleteurl = URLSet.getDelete(MConfig.Server, MConfig.Authcode, deletelasttime, sp.getString("token", ""));

			Log.i(TAG, "get delete for version:" + deleteurl);
			HttpGet getdelete = new HttpGet(deleteurl);
			HttpClient client = MyHttpClient.getNewHttpClient();
			// Only the connection timeout is set to 5000 ms here.
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			try {
				HttpResponse response = client.execute(getdelete);
				int code = response.getStatusLine().getStatusCode();
				Log.i(TAG, "response:" + code);
				if (code == 200) {
					body = EntityUtils.toString(response.getEntity());
					// This worker thread gets its own Looper before UpdateAppTool is created; when
					// an update is needed, Looper.loop blocks here, so checkUpdate returns only
					// after that loop quits.
					Looper.prepare();
					update = new UpdateAppTool(this).checkAndDoUpdate(body);
					needUpdate = update;
					if (needUpdate)
						Looper.loop();
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString());
				// Any network or parsing failure counts as no update, so normalinit goes on to
				// startMain and init.
				return false;
			}
			return needUpdate;
		} else {
			return false;
		}
	}

	private void init() {
		new Thread() {
			public void run() {

				super.run();

				SharedPreferences sp = getSharedPreferences(spName, 0);
				if (!firstLogin) {

					// The notification is shown whether or not the login succeeds.
					new Thread() {
						public void run() {
							boolean done = doLogin(MConfig.Server, MConfig.Authcode, MConfig.versiontype);
							if (!done) {
								showUpdateLogNoticifation();
							} else {
								showUpdateLogNoticifation();
							}
						}
					}.start();
				} else {
					// If registration fails, nothing more happens: no login, no image download and
					// no notification.
					boolean isRegister = register(MConfig.Server, MConfig.Authcode,MConfig.versiontype);
					if (isRegister) {
						SharedPreferences.Editor e = sp.edit();
						e.putBoolean("hasRegister", true);
						e.commit();

						boolean done = doLogin(MConfig.Server, MConfig.Authcode, MConfig.versiontype);
						if (!done) {
							showUpdateLogNoticifation();
						} else {
							// Needed images are downloaded only after the first successful login.
							downloadNeededImages(MConfig.Server,MConfig.imageDoloadPath);
							showUpdateLogNoticifation();
						}
					}
				}
			}
		}.start();

	}

	@Override
	public void showUpdateLogNoticifation() {
		Log.i(TAG, UpdateLog.getInstance().toChineseString());
		int count = UpdateLog.getInstance().getTotalCout();
		// The notification is shown only when the update log holds at least one entry.
		if (count > 0)
			NotificationTool.showUpdateLogNotification(
					UpdateLog.getInstance(), SplashScreenActivity.this,
					R.drawable.icon, UpdateLogActivity.class);
	}



	public void startMain() {
		new Thread() {
			public void run() {

				try {
					// wait needs the monitor of the object it is called on, here the anonymous
					// Thread itself.
					synchronized (this) {
						int i = 0;
						// The loop ends once updateCount reaches 2 or after 30 waits: i is checked
						// at 0 through 29, then 30 ends it, so at most 30 × 300 ms = 9 s.
						while (!(Variable.updateCount == 2
								|| i++ >= 30)) {
							wait(300);
							Log.e("debug", "i:" + i + "  count:"
									+ Variable.updateCount);
						}
					}

				} catch (InterruptedException e) {
				}

				// The timer is cancelled and the map slices are removed before HomeActivity
				// starts.
				timer.cancel();
				deleteMapSlices(MConfig.imageDoloadPath);
				Intent mainIntent = new Intent(SplashScreenActivity.this,HomeActivity.class);
				mainIntent.putExtra("from", "fromSplash");
				// HomeActivity always starts with the default expo selected.
				MConfig.SELECTED_EXPO_ID = Const.DEFAULT_EXPOID;
				SplashScreenActivity.this.startActivity(mainIntent);
				// Finishing removes this screen, so going back from Home doesn't return to it.
				SplashScreenActivity.this.finish();

			}
		}.start();

	}
}
