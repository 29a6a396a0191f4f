/*
 * Base splash activity that gets an exhibition app ready before use. It sets up the SQLite
 * database from a raw resource, picks the UI language, records screen size, and registers the
 * device or logs in against a server. Identity is kept in the "userInfo" preferences (user, pass,
 * hasRegister, versionCode), and the session token is kept in the "token" preferences. After a
 * successful doLogin, the delete, exhibitor and non-exhibitor sync requests run asynchronously.
 * Each applies its JSON through DBUtils, then stores the returned timestamp in timelog, and the
 * next sync starts from that timestamp. doLogin keeps its thread inside a Looper loop until
 * pendingRequests falls to zero.
 */
package cn.net.belmerix.expo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import cn.net.belmerix.dialog.MyAlertDialog;
import cn.net.belmerix.dialog.NetWorkExceptionDialog;
import cn.net.belmerix.expo.constant.MyConst;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.DBUtils;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.utils.DensityUtil;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.GetPhoneInfo;
import cn.net.belmerix.expo.utils.ImageUtils;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.expo.utils.MyHttpClient;
import cn.net.belmerix.expo.utils.NetWorkTool;
import cn.net.belmerix.expo.utils.URLSet;
import cn.net.belmerix.interf.IFUpdateLog;
import cn.net.belmerix.libs.R;
import cn.net.belmerix.useraction.UserActionTool;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsSplashActivity extends UserActionActivity implements
		IFUpdateLog {
	static String TAG = "AbsSplashActivity";
	public SQLiteDatabase db;
	/**
	 * Passed to saveTimeStampupdate(String, int) by getUpdate's success callback.
	 */
	int timeStampServerID = 1;
	/**
	 * Static, so the value set by resetFirstLogin is shared by every instance of this activity in
	 * the process.
	 */
	static boolean firstLogin = true;

	int SPLASH_DISPLAY_LENGHT = 3000;
	private String spName = "userInfo";
	HttpGet httpGet = null;
	/**
	 * Created while the activity object is being constructed; its device fields are read into the
	 * register and login URLs.
	 */
	protected GetPhoneInfo phoneInfo = new GetPhoneInfo(this);
	boolean processStart = true;
	/**
	 * Created by absinit; stop checks it for null, so calling stop before absinit does nothing.
	 */
	NetWorkExceptionDialog networkExceptionDialog;
	/**
	 * Built and shown on the Timer thread by setTimeOut's task.
	 */
	MyAlertDialog dialogAlertSlowSpeedNetWork;
	/**
	 * Used by setTimeOut; a caller can cancel it to keep the slow-network alert from appearing.
	 */
	public Timer timer = new Timer();
	boolean needUpdate;
	List<String> updateImageids;
	/** doLogin's requests that have not answered yet; the last answer ends doLogin's loop. */
	int pendingRequests;

	/**
	 * Runs in each sync callback on doLogin's thread. With pendingRequests set to 3, the count
	 * goes 3, 2, 1, 0, and only the third answer, success or failure, quits that thread's looper
	 * so Looper.loop in doLogin can return.
	 */
	void requestDone() {
		if (--pendingRequests == 0) {
			Looper.myLooper().quit();
		}
	}

	/**
	 * 初始化数据库
	 * 
	 * @param isCopyDataBase
	 *            是否更新数据库 true:是 false:否
	 * @param dbRawId
	 *            来自raw文件夹中的数据库资源
	 */
	public void initDatabase(boolean isCopyDataBase, int dbRawId) {
		// Delegates the copy-or-open decision to MyDatabase, giving it the application context
		// rather than the activity.
		MyDatabase dbUtil = new MyDatabase(getApplicationContext());
		dbUtil.initDataBase(isCopyDataBase, dbRawId);
	}
	
	public void absinit() {
		// Built with the application context; stop can only dismiss this dialog once it exists.
		networkExceptionDialog = new NetWorkExceptionDialog(
				getApplicationContext());
	}

	/**
	 * 是否初次登陆
	 * 
	 * @return
	 */
	public boolean resetFirstLogin() {
		// Becomes true only on the branch where the device has never registered, and that value is
		// returned.
		boolean newDatabase = false;
		SharedPreferences sp = getSharedPreferences(spName, Activity.MODE_PRIVATE);
		Log.i("resetFirstLogin判断true||false：--------------------",
				sp.getBoolean("hasRegister", false) + "--------------------");
		// hasRegister is written as true only by saveLoginInfo, after a successful register.
		if (sp.getBoolean("hasRegister", false)) {
			firstLogin = false;
		} else {
			// 获取VersionCode
			PackageManager manager;
			PackageInfo info = null;
			try {
				manager = this.getPackageManager();
				// versionCode does not depend on GET_META_DATA.
				info = manager.getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA);
				// Storing the installed versionCode here means checkVersionCodeToUpdateDatabase
				// later finds an equal code and skips its copy for this version.
				int versionCode = info.versionCode;
				Log.i("版本号：--------------------", versionCode
						+ "--------------------");
				// 保存到SharedPreferences里面
				sp.edit().putInt("versionCode", versionCode).commit();
			} catch (NameNotFoundException e) {
				// If the package lookup fails, no versionCode is stored, but the method still
				// marks a first login and returns true.
				e.printStackTrace();
			}

			firstLogin = true;
			newDatabase = true;
		}
		return newDatabase;
	}

	public void setTimeOut(final Context context) {
		TimerTask task = new TimerTask() {
			public void run() {
				// The TimerTask runs on the Timer's background thread, which has no looper.
				// prepare gives it one so the dialog can be created there, and loop keeps that
				// thread serving the dialog.
				Looper.prepare();
				dialogAlertSlowSpeedNetWork = new MyAlertDialog(context);
				dialogAlertSlowSpeedNetWork.show();
				dialogAlertSlowSpeedNetWork.titleTextView
						.setText(context
								.getString(R.string.alert_network_slow));
				Looper.loop();
			}
		};
		// Fires once, after 6000 ms, unless timer is cancelled first.
		timer.schedule(task, 1000 * 6);
	}

	public void getDeviceInfo() {
		// Pixel size of the default display, copied into both DeviceInfo and Variable so either
		// can be read later.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = getResources().getDisplayMetrics().density;
		// Rounds up, e.g. a density of 1.5 gives ceil(37.5) = 38.
		int densityDpi = (int) Math.ceil(25 * density);
		DensityUtil density_ = new DensityUtil(this);
		int px = DensityUtil.dip2px(90);
		DeviceInfo.screenHeight = dm.heightPixels;
		DeviceInfo.screenWidth = dm.widthPixels;
		Variable.ScreenWidth = dm.widthPixels;
		Variable.ScreenHeight = dm.heightPixels;
		Log.i(TAG, "seceenWidth:" + DeviceInfo.screenWidth);
	}

	public void uploadInfo(String server) {
		// Collected user actions are uploaded, with the saved token, for every expo except
		// MyConst.EXPOID_AUTOPARTS.
		if (MConfig.SELECTED_EXPO_ID != MyConst.EXPOID_AUTOPARTS) {
			SharedPreferences sptoken = getSharedPreferences("token",
					Activity.MODE_PRIVATE);
			// An empty string is sent when no token has been saved.
			String token = sptoken.getString("token", "");
			UserActionTool.uploadCollect(this,
					MyDatabase.getInstance(getApplicationContext()), server, token);
		}
	}

	private void checkNetwork() {
		NetWorkTool netWorkTool = new NetWorkTool(this);
		// Only logs the result; register goes on with the request either way.
		if (netWorkTool.isConnectingToInternet() == false) {
			Log.i(TAG, "network connect error");
		} else {
			Log.i(TAG, "network connect right");
		}
	}

	/**
	 * 进行注册
	 * 
	 * @param server
	 * @param authcode
	 * @param versionType
	 * @return
	 */
	public boolean register(String server, String authcode, String versionType) {
		Log.i(TAG, "starting register");
		checkNetwork(); // 测试网络连接出错的情况
		URLSet urlset = new URLSet();
		String macAddress = phoneInfo.macAddress;
		String brand = phoneInfo.brand;
		String model = phoneInfo.model;
		String host = phoneInfo.host;
		String user = phoneInfo.user;
		String device = phoneInfo.device;
		String url = urlset.RegisterURL(server, authcode, versionType,
				macAddress, brand, model, host, user, device);
		Log.i(TAG, url);
		HttpGet httpGet = new HttpGet(url);
		System.setProperty("http.keepAlive", "true");
		HttpResponse response = null;
		try {

			HttpClient httpclient = null;
			// URLs starting with "https" use MyHttpClient's client; any other URL uses a plain
			// DefaultHttpClient.
			if (url.startsWith("https")) {
				Log.i(TAG, "do https");
				httpclient = MyHttpClient.getNewHttpClient();
			} else {
				Log.i(TAG, "do http");
				httpclient = new DefaultHttpClient();
			}

			// 20000 ms for connecting and 20000 ms for reading, so a silent server can hold the
			// caller for up to about 20 seconds in each phase.
			HttpConnectionParams.setConnectionTimeout(httpclient.getParams(),
					20000);
			HttpConnectionParams.setSoTimeout(httpclient.getParams(), 20000);
			// Blocking call, so register must run on a worker thread.
			response = httpclient.execute(httpGet);
			int responseCode = response.getStatusLine().getStatusCode();
			Log.i(TAG, "response:" + responseCode);
			if (responseCode == 200) {
				String result = EntityUtils.toString(response.getEntity());
				JSONObject json = new JSONObject(result);
				// Status "0" in the JSON body means success; saveLoginInfo then stores user and
				// pass and sets hasRegister.
				if (json.getString("status").equals("0")) {
					Log.i(TAG, "register success!");
					boolean saveSuccess = saveLoginInfo(json);
					if (saveSuccess) {
						return true;
					}
				} else {
					// Any other status shows a NetWorkExceptionDialog from the calling thread.
					// Looper.loop does not return until that thread's looper is quit, so register
					// stays here while the loop runs.
					Looper.prepare();
					new NetWorkExceptionDialog(this).show();
					Looper.loop();
				}

			}
		} catch (Exception e) {
			// Network, HTTP and JSON errors all end here, and the method then returns false.
			e.printStackTrace();
			Log.e(TAG, "network Exception:" + e.toString());
		}
		return false;

	}

	public void stop() {
		// Only the dialog created by absinit is dismissed here.
		if (networkExceptionDialog != null && networkExceptionDialog.isShowing()) {
			networkExceptionDialog.dismiss();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy so that a visible exception dialog does not outlive the
		// activity.
		stop();
	}
	
	/**
	 * 获取最新的token并保存
	 * @param server
	 * @param authcode
	 * @param versionType
	 * @return
	 */
	public boolean saveNewsetToken(String server, String authcode,
			String versionType) {
		// Reads the credentials saveLoginInfo stored; the literal "null" is sent for any that are
		// absent.
		SharedPreferences sp = getSharedPreferences(spName, Context.MODE_PRIVATE);
		String user = sp.getString("user", "null");
		String pass = sp.getString("pass", "null");
		Log.i(TAG, "user:" + user);
		String macAddress = phoneInfo.macAddress;
		String brand = phoneInfo.brand;
		String model = phoneInfo.model;
		String host = phoneInfo.host;
		String userphone = phoneInfo.user;
		String device = phoneInfo.device;
		String url = URLSet.LoginURL(server, authcode, versionType, user, pass,
				macAddress, brand, model, host, userphone, device);
		HttpGet httpGet = new HttpGet(url);
		HttpClient httpClient = MyHttpClient.getNewHttpClient();
		AsyncHttpClient client = new AsyncHttpClient(MyConst.HTTP_PORT,
				MyConst.HTTPS_PORT);
		SharedPreferences sptoken = getSharedPreferences("token",
				Activity.MODE_PRIVATE);
		HttpResponse response = null;
		try {
			// Blocking request using MyHttpClient's client; the body is parsed as JSON whatever
			// the HTTP status.
			response = httpClient.execute(httpGet);
			String result = EntityUtils.toString(response.getEntity());
			Log.i(TAG, "result:" + result);
			try {
				JSONObject json = new JSONObject(result);
				// The token is replaced only when status is "0"; otherwise the "token" preferences
				// keep whatever they held, which is nothing after clearToken.
				if (json.getString("status").equals("0")) {
					Editor editor = sptoken.edit();
					editor.putString("token", json.getString("token"));
					editor.commit();
					Log.i(TAG, "newest token saved");
					Log.i(TAG, "Login success");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Every path that does not throw reaches this return of true.
		return true;
	}

	/**
	 * 保存服务器请求过来的删除timeStamp，之后用于增量更新
	 * 
	 * @param result
	 *            json数据
	 */
	public void saveTimeStampdelete(String result) {
		try {
			// Reads the response's "timestamp" field. A missing field throws JSONException, which
			// is printed and leaves timelog unchanged.
			JSONObject json = new JSONObject(result);
			String timeStamp = json.getString("timestamp");
			SQLiteDatabase db = MyDatabase
					.getInstance(getApplicationContext());
			// No WHERE clause, so every row of timelog gets the value. On an empty timelog nothing
			// is stored, and getTimeStampdelete keeps returning its fallback.
			String sql = "update timelog set timestampdelete=?";
			Log.i(TAG, sql);
			db.execSQL(sql, new Object[] { timeStamp });
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载需要的图片
	 * 
	 * @param server
	 *            全局变量 服务器地址
	 * @param imagedownloadPath
	 *            全局常量 图片下载地址
	 */
	public void downloadNeededImages(String server, String imagedownloadPath) {
		// ImageUtils receives the activity, the server and the target folder, and does the
		// downloading.
		ImageUtils imageUtil = new ImageUtils(this, server, imagedownloadPath);
		imageUtil.downloadInitImages();
	}

	/**
	 * 保存用户名和密码到sp
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public boolean saveLoginInfo(JSONObject json) throws JSONException {
		// Mode 0 is Context.MODE_PRIVATE on the same "userInfo" file that resetFirstLogin and
		// doLogin read.
		SharedPreferences sp = getSharedPreferences(spName, 0);
		Editor editor = sp.edit();
		// getString throws JSONException if "user" or "pass" is absent. The editor is then never
		// committed, so nothing is stored and hasRegister stays false.
		editor.putString("user", json.getString("user"));
		editor.putString("pass", json.getString("pass"));
		editor.putBoolean("hasRegister", true);
		editor.commit();
		return true;
	}

	public void saveTimeStampupdate(String result, int serverid) {
		try {
			JSONObject json = new JSONObject(result);
			String timeStamp = json.getString("timestamp");
			SQLiteDatabase db = MyDatabase
					.getInstance(getApplicationContext());
			// Sets timestampupdate on every row; getTimeStampupdate reads it as the starting point
			// of the next getUpdate request.
			String sql = "update timelog set timestampupdate=?";
			Log.i(TAG, "save timestamp update:" + sql);
			db.execSQL(sql, new Object[] { timeStamp });
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 参展商的TimeStamp更新保存方法
	 * 
	 * @param result
	 * @param columnName
	 */
	public void saveTimeStampupdate(String result, String columnName) {
		try {
			JSONObject json = new JSONObject(result);
			String timeStamp = json.getString("timestamp");
			SQLiteDatabase db = MyDatabase
					.getInstance(getApplicationContext());
			// columnName is joined into the SQL text, so it must name an existing timelog column,
			// such as timestamp_update_exhibitor or timestamp_update_others.
			String sql = "update timelog set " + columnName + "=?";
			Log.i(TAG, "save timestamp update:" + sql);
			db.execSQL(sql, new Object[] { timeStamp });
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据系统语言，初始化程序语言
	 */
	public void initLanguage() {
		// Holds the default locale's language code, e.g. "zh" or "en".
		String country = Locale.getDefault().getLanguage();
		Log.i(TAG, "country:" + country);
		// Any code other than "zh", e.g. "fr", maps to "english".
		String systemLanguage = country.equals("zh") ? "chinese" : "english";
		SharedPreferences sp = getSharedPreferences("appLanguage",
				Activity.MODE_PRIVATE);
		String language = sp.getString("language", "");
		// With no saved choice, the system language is stored, so later runs keep it even if the
		// device language changes.
		if ("".equals(language)) {
			DeviceInfo.language = systemLanguage;
			Editor spEditor = sp.edit();
			spEditor.putString("language", systemLanguage);
			spEditor.commit();
		} else {
			DeviceInfo.language = language;
		}
		Log.i(TAG, "language:" + DeviceInfo.language);
		Locale locale;
		// A saved value other than "chinese" or "english" falls back to the default locale.
		if (DeviceInfo.language.equals("chinese")) {
			locale = Locale.SIMPLIFIED_CHINESE;
		} else if (DeviceInfo.language.equals("english")) {
			locale = Locale.ENGLISH;
		} else {
			locale = Locale.getDefault();
		}

		Configuration config = getResources().getConfiguration();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		config.locale = locale;
		// Changes the app resources' configuration so strings loaded afterwards use the chosen
		// locale.
		getResources().updateConfiguration(config, dm);
	}

	/**
	 * 获取删除时间戳
	 * 
	 * @return
	 */
	public Long getTimeStampdelete() {
		SQLiteDatabase db = MyDatabase.getInstance(getApplicationContext());
		String sql = "select timestampdelete from timelog";
		Cursor cursor = db.rawQuery(sql, null);
		Long timeStamp;
		Log.i(TAG, "cursor.getCount():" + cursor.getCount());
		// Reads only the first row. When timelog has no rows, the fixed value 1000000000 is
		// returned instead.
		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			timeStamp = cursor.getLong(0);
			Log.i(TAG, "delete timeStamp:" + timeStamp);
			cursor.close();
		} else {
			timeStamp = 1000000000L;
			cursor.close();
		}
		return timeStamp;
	}

	/**
	 * 获取更新时间戳
	 * 
	 * @return
	 */
	public Long getTimeStampupdate() {
		SQLiteDatabase db = MyDatabase.getInstance(getApplicationContext());
		String sql = "select timestampupdate from timelog";
		Cursor cursor = db.rawQuery(sql, null);
		Long timeStamp;
		Log.i(TAG, "get timeStamp update cursor.getCount():" + cursor.getCount());
		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			timeStamp = cursor.getLong(0);
			Log.i(TAG, "timeStamp:" + timeStamp);
			cursor.close();
		} else {
			timeStamp = 1000000000L;
			cursor.close();
		}
		return timeStamp;
	}

	public Long getTimeStampUpdate(String columnName) {
		SQLiteDatabase db = MyDatabase.getInstance(getApplicationContext());
		// Same read as getTimeStampupdate, but for the column the caller names, which is joined
		// into the SQL text.
		String sql = "select " + columnName + " from timelog";
		Cursor cursor = db.rawQuery(sql, null);
		Long timeStamp;
		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			timeStamp = cursor.getLong(0);
			Log.i(TAG, "TimeStampUpdate:" + timeStamp);
			cursor.close();
		} else {
			timeStamp = 1000000000L;
			cursor.close();
		}
		return timeStamp;
	}

	/**
	 * 获取需要删除的数据
	 * 
	 * @param server
	 * @param authcode
	 * @return
	 */
	public boolean getdelete(String server, String authcode) {
		Log.i(TAG, "starting getdelete");
		SharedPreferences sp = getSharedPreferences("token",
				Activity.MODE_PRIVATE);
		// Requests only deletions after the stored timestamp; saveTimeStampdelete moves that
		// timestamp forward once this answer is applied.
		Long timeStamp = getTimeStampdelete();
		String url = URLSet.getDelete(server, authcode, timeStamp,
				sp.getString("token", ""));
		Log.i(TAG, "getDelete URL:" + url);

		AsyncHttpClient httpClinet = new AsyncHttpClient(true,
				MyConst.HTTP_PORT, MyConst.HTTPS_PORT);
		// 20000 ms timeout; a timeout arrives as onFailure, which still counts down
		// pendingRequests.
		httpClinet.setTimeout(20000);
		httpClinet.get(url, new AsyncHttpResponseHandler() {

			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// Decodes the body with the platform default charset.
				String result = new String(responseBody);
				Log.i(TAG, "getDelete:" + result);
				DBUtils dbutils = new DBUtils(getApplicationContext());
				// Rows are deleted first, and only then is the response's timestamp stored for the
				// next request.
				dbutils.deleteData(result);
				saveTimeStampdelete(result);
				requestDone();
			}

			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// A failed request still counts down, so doLogin's loop can end.
				requestDone();
			}
		});
		return true;
	}

	/**
	 * 获取更新数据
	 * 
	 * @param server
	 * @param versionType
	 * @return
	 */
	public boolean getUpdate(String server, String versionType) {
		Log.i(TAG, "starting getUpdate");
		SharedPreferences sp = getSharedPreferences("token",
				Activity.MODE_PRIVATE);
		// Reads timestampupdate, the same column the success callback below overwrites.
		Long timeStamp = getTimeStampupdate();
		String url = URLSet.getUpdate(server, versionType, timeStamp,
				sp.getString("token", ""));
		Log.i(TAG, "getUpdate URL:" + url);
		System.out.println("更新链接：getUpdate URL:" + url);
		AsyncHttpClient httpClinet = new AsyncHttpClient(true,
				MyConst.HTTP_PORT, MyConst.HTTPS_PORT);
		httpClinet.setTimeout(20000);
		httpClinet.get(url, new AsyncHttpResponseHandler() {

			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String result = new String(responseBody);
				Log.i(TAG, "getUpdate:" + result);
				DBUtils dbutils = new DBUtils(getApplicationContext());
				// Passes 0 as insertData's second argument, where the exhibitor and non-exhibitor
				// requests pass 1 and 2.
				dbutils.insertData(result, 0);
				// 保存时间戳到数据库,每次更新完成后才取得新的更新的时间戳
				saveTimeStampupdate(result, timeStampServerID);
				// 删除变化了的瓦片地图
				deleteMapSlices(MConfig.imageDoloadPath);

			}

			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});
		return true;
	}

	/**
	 * 获取参展商的更新数据
	 * 
	 * @param server
	 * @param versionType
	 * @return
	 */
	public boolean getUpdateExhibitor(String server, String versionType) {
		Log.i(TAG, " 参展商starting getUpdateExhibitor");
		SharedPreferences sp = getSharedPreferences("token",
				Activity.MODE_PRIVATE);
		// Uses its own timelog column, so exhibitor data and other data are synced from separate
		// timestamps.
		Long timeStamp = getTimeStampUpdate("timestamp_update_exhibitor");
		JSONArray includeArray = new JSONArray();
		// Builds the JSON array ["exhibitor"], which the URL carries as the include list.
		includeArray.put("exhibitor");
		String url = URLSet.getUpdateInclude(server, includeArray.toString(),
				versionType, timeStamp, sp.getString("token", ""));
		Log.i(TAG, "getUpdateExhibitor URL:" + url);
		AsyncHttpClient httpClinet = new AsyncHttpClient(true,
				MyConst.HTTP_PORT, MyConst.HTTPS_PORT);
		httpClinet.setTimeout(20000);
		httpClinet.get(url, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String result = new String(responseBody);
				DBUtils dbutils = new DBUtils(getApplicationContext());
				dbutils.insertData(result, 1);
				saveTimeStampupdate(result, "timestamp_update_exhibitor");
				// Variable.updateCount is static and shared with getUpdateExclude. Whichever
				// callback raises it to exactly 2 shows the update notification: starting from 0,
				// the first answer makes 1 and the second makes 2 and calls it. Failures do not
				// count, so after a failure it stays below 2.
				Variable.updateCount++;
				if (Variable.updateCount == 2) {
					showUpdateLogNoticifation();
				}
				requestDone();
			}

			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				requestDone();
			}
		});
		return true;
	}

	/**
	 * 获取 参展商之外的更新数据
	 * 
	 * @param server
	 * @param versionType
	 * @return
	 */
	public boolean getUpdateExclude(String server, String versionType) {
		Log.i(TAG, "697行 参展商 starting getUpdateExhibitor");
		SharedPreferences sp = getSharedPreferences("token",
				Activity.MODE_PRIVATE);
		Long timeStamp = getTimeStampUpdate("timestamp_update_others");
		JSONArray excludeArray = new JSONArray();
		// The same ["exhibitor"] array, here sent as the exclude list so this request fetches
		// everything else.
		excludeArray.put("exhibitor");
		String url = URLSet.getUpdateExclude(server, excludeArray.toString(),
				versionType, timeStamp, sp.getString("token", ""));
		Log.i(TAG, "729行 getUpdateexclude URL:" + url);
		AsyncHttpClient httpClinet = new AsyncHttpClient(true,
				MyConst.HTTP_PORT, MyConst.HTTPS_PORT);
		httpClinet.setTimeout(20000);
		httpClinet.get(url, new AsyncHttpResponseHandler() {
			@SuppressLint("NewApi")
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String result = new String(responseBody);
				DBUtils dbutils = new DBUtils(getApplicationContext());
				// Passes 2 to insertData, where the exhibitor request passes 1.
				dbutils.insertData(result, 2);
				saveTimeStampupdate(result, "timestamp_update_others");
				Variable.updateCount++;
				if (Variable.updateCount == 2) {
					showUpdateLogNoticifation();
				}
				requestDone();
			}

			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				requestDone();
			}
		});
		return true;
	}

	public boolean doLogin(String server, String authcode, String versionType) {
		Log.i(TAG, "starting doLogin");
		SharedPreferences sp = getSharedPreferences(spName, Context.MODE_PRIVATE);
		String user = sp.getString("user", "null");
		String pass = sp.getString("pass", "null");
		Log.i(TAG, "user:" + user);
		String macAddress = phoneInfo.macAddress;
		String brand = phoneInfo.brand;
		String model = phoneInfo.model;
		String host = phoneInfo.host;
		String userphone = phoneInfo.user;
		String device = phoneInfo.device;
		String url = URLSet.LoginURL(server, authcode, versionType, user, pass,
				macAddress, brand, model, host, userphone, device);
		HttpGet httpGet = new HttpGet(url);
		HttpClient httpClient = MyHttpClient.getNewHttpClient();
		// 10000 ms connect and read timeouts, half those used by register.
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
		HttpResponse response = null;
		try {
			// Blocking. doLogin must run on a worker thread that has no looper yet, because
			// Looper.prepare below throws if the thread already has one.
			response = httpClient.execute(httpGet);
			Log.i(TAG,
					"login responseCode:"
							+ response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() == 200) {
				String result = EntityUtils.toString(response.getEntity());
				Log.i(TAG, "result:" + result);
				JSONObject json = new JSONObject(result);
				if (json.getString("status").equals("0")) {
					SharedPreferences sptoken = getSharedPreferences("token",
							Activity.MODE_PRIVATE);
					Editor editor = sptoken.edit();
					editor.putString("token", json.getString("token"));
					editor.commit();
					Log.i(TAG, "Login success");
					Looper.prepare();
					// Set before any request starts, so no early callback can reach zero. The 3
					// matches getdelete, getUpdateExhibitor and getUpdateExclude; uploadInfo is
					// not counted.
					pendingRequests = 3;
					Log.i(TAG, "authcode:" + authcode + "+++versionType：" + versionType);
					// These three requests run concurrently and return at once. Their results are
					// applied later in the callbacks; the last to answer ends the loop.
					getdelete(server, authcode);
					getUpdateExhibitor(server, versionType);
					getUpdateExclude(server, versionType);
					uploadInfo(server);
					// Stays here, running the response callbacks on this thread, until requestDone
					// quits the looper.
					Looper.loop();
					return true;
				} else {
					Looper.prepare();
					// On a non-zero status the toast is shown from this thread's looper, and loop
					// then holds the thread until that looper is quit.
					Toast.makeText(this, getString(R.string.exception_network),
							Toast.LENGTH_LONG).show();
					Looper.loop();
					return false;
				}
			} else {
				Looper.prepare();
				Toast.makeText(this, getString(R.string.exception_network),
						Toast.LENGTH_LONG).show();
				Looper.loop();
				return false;
			}
		} catch (Exception e) {
			// Exceptions, including one from Looper.prepare, end with a return of false.
			e.printStackTrace();
		}
		return false;
	}

	public boolean doLoginWithoutUpdate(String server, String authcode,
			String versionType) {
		// Sends the same login request and stores the token the same way as doLogin, but returns
		// as soon as the token is saved, without starting any sync.
		Log.i(TAG, "starting doLogin");
		SharedPreferences sp = getSharedPreferences(spName, Context.MODE_PRIVATE);
		String user = sp.getString("user", "null");
		String pass = sp.getString("pass", "null");
		Log.i(TAG, "user:" + user);
		String macAddress = phoneInfo.macAddress;
		String brand = phoneInfo.brand;
		String model = phoneInfo.model;
		String host = phoneInfo.host;
		String userphone = phoneInfo.user;
		String device = phoneInfo.device;
		String url = URLSet.LoginURL(server, authcode, versionType, user, pass,
				macAddress, brand, model, host, userphone, device);
		HttpGet httpGet = new HttpGet(url);
		HttpClient httpClient = MyHttpClient.getNewHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
		HttpResponse response = null;
		try {

			response = httpClient.execute(httpGet);
			Log.i(TAG,
					"login responseCode:"
							+ response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() == 200) {
				String result = EntityUtils.toString(response.getEntity());
				Log.i(TAG, "result:" + result);
				JSONObject json = new JSONObject(result);
				if (json.getString("status").equals("0")) {
					SharedPreferences sptoken = getSharedPreferences("token",
							Activity.MODE_PRIVATE);
					Editor editor = sptoken.edit();
					editor.putString("token", json.getString("token"));
					editor.commit();
					Log.i(TAG, "Login success");
					return true;
				} else {
					Looper.prepare();
					Toast.makeText(this, getString(R.string.exception_network),
							Toast.LENGTH_LONG).show();
					Looper.loop();
					return false;
				}
			} else {
				Looper.prepare();
				Toast.makeText(this, getString(R.string.exception_network),
						Toast.LENGTH_LONG).show();
				Looper.loop();
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void deleteMapSlices(String imagedownloadPath) {
		try {
			Log.i(TAG, "delete map slice");
			// DBUtils.imageIDs is a static list. Each id names the file imagedownloadPath + id +
			// ".jpg", e.g. "/expo/" and "42" give "/expo/42.jpg", so the path must end with a
			// separator.
			List<String> imagesIDs = DBUtils.imageIDs;
			Log.i(TAG, "deleteMapSlices:" + imagesIDs.toString());
			for (int i = 0; i < imagesIDs.size(); i++) {
				try {
					String filepath = imagedownloadPath + imagesIDs.get(i)
							+ ".jpg";
					File imagefile = new File(filepath);
					// Missing files are skipped; an error on one file is logged, and the loop
					// moves on to the next id.
					if (imagefile.exists()) {
						imagefile.delete();
					}
				} catch (Exception e) {
					Log.e(TAG, e.toString());
				}
			}
			// Emptied afterwards so the next update deletes only its own ids; a null list ends up
			// in the outer catch.
			DBUtils.imageIDs.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
  
	public void checkVersionCodeToUpdateDatabase(int dbRawId) {
		SharedPreferences sp = getSharedPreferences(spName, Activity.MODE_PRIVATE);
		PackageManager manager;
		PackageInfo info = null;
		try {
			manager = this.getPackageManager();
			info = manager.getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			int versionCode = info.versionCode;
			// 0 when nothing is stored. Example: stored 0 and installed 5, so the database is
			// copied and 5 is stored; on the next start 5 > 5 is false and nothing is copied.
			int oldVersionCode = sp.getInt("versionCode", 0);
			Log.i(TAG, "version code:" + versionCode + " oldVersionCode:"
					+ oldVersionCode);
			if (versionCode > oldVersionCode) {
				MyDatabase dbUtil = new MyDatabase(getApplicationContext());
				dbUtil.CopyAndLoadDB(dbRawId);
				// The new code is written only after CopyAndLoadDB returns.
				sp.edit().putInt("versionCode", versionCode).commit();
			}
			//每次都清除并重新获取token
			clearToken();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	private void clearToken(){
		// Wipes every key in the "token" preferences, then fetches a new token with the MConfig
		// settings through a blocking request, so the caller must be on a worker thread.
		SharedPreferences sp = getSharedPreferences("token", Activity.MODE_PRIVATE);
		// commit writes synchronously, so the file is already cleared before saveNewsetToken
		// stores the new token.
		sp.edit().clear().commit();
		saveNewsetToken(MConfig.Server, MConfig.Authcode, MConfig.versiontype);
	}
}
