package cn.net.belmerix.expo.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import cn.net.belmerix.expo.constant.Const;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings the app ships with, read from the asset config.properties: the server address,
 * the app's code and version type on that server, the expo shown first. Images are kept under the
 * app's own storage.
 */
public class MConfig {
	private static final String TAG = "MConfig";
	public static final String CONFIG_ASSET = "config.properties";

	public static String Server;
	public static String Authcode;
	public static String versiontype;
	public static int serverid = 1;
	/** Ends with a separator: files are named by appending "<imageid>.jpg". */
	public static String imageDoloadPath = "";
	public static String share_qrcode_image_name;
	public static int SELECTED_EXPO_ID = Const.DEFAULT_EXPOID;
	public static String versionName = "";
	public static String VM = "";

	private Context context;

	public MConfig(Context context) {
		this.context = context;
	}

	/**
	 * This must run before the other static fields are read. If the asset is missing or
	 * unreadable, every property takes its default.
	 */
	public void initConfig() {
		Properties p = new Properties();
		try {
			InputStream is = context.getAssets().open(CONFIG_ASSET);
			p.load(is);
			is.close();
		} catch (Exception e) {
			Log.e(TAG, "no " + CONFIG_ASSET + ": " + e);
		}
		Server = p.getProperty("server", "");
		Authcode = p.getProperty("authcode", "");
		versiontype = p.getProperty("versiontype", "android");
		// A serverid or expoid value that is not a number throws NumberFormatException here.
		serverid = Integer.parseInt(p.getProperty("serverid", "1"));
		SELECTED_EXPO_ID = Integer.parseInt(p.getProperty("expoid", "" + Const.DEFAULT_EXPOID));
		share_qrcode_image_name = p.getProperty("share_qrcode_image_name", "share_qrcode.jpg");
		// The directory sits inside the app's own files directory, so no storage permission is
		// needed.
		File images = new File(context.getFilesDir(), "images");
		images.mkdirs();
		imageDoloadPath = images.getAbsolutePath() + File.separator;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
			// VM is the versionCode in brackets, for example "(12)".
			VM = "(" + info.versionCode + ")";
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	/** The local file of an image's thumbnail. */
	public static String getThumbnailPath(String imageid) {
		// Before initConfig has run, imageDoloadPath is "", so the result is just
		// "<imageid>th.jpg".
		return imageDoloadPath + imageid + "th.jpg";
	}
}
