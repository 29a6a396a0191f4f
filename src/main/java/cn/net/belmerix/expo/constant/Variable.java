/*
 * Holds process-wide mutable statics used to carry values between screens. These include ids,
 * server and auth strings, screen and map sizes, layout heights, language, download paths, and
 * flags about database work and updates. Fields without an initializer start as 0, false or null,
 * and all values last only as long as the process.
 */
package cn.net.belmerix.expo.constant;

import android.os.Environment;

/**
 * 
 * Description:用于各类跳转的静态变量
 */
public class Variable {
	public static String imagedownloadPath ="";
	public static int EXPOID;
	public static int databaseRawID;
	public static String Server;
	public static int ScreenWidth;
	public static int ScreenHeight;
	public static String Language = "chinese";
	public static String Authcode;
	public static String Versiontype;
	public static int TITLE_HEIGHT = 50;
	public static int NAVIAGTION_HEIGHT = 160;
	public static int currentMapID = 0;
	public static int realMapWidth;
	public static int realMapHeight;
	public static float mapShrinkTimes;
	public static boolean canDoDatabase = true;
	public static boolean updateShouldDelay = true;
	public static boolean usingTransaction = true;
	public static boolean TransactionDoing = false;
	/**
	 * Evaluated once at class load; the path is on external storage under a hidden ".belmerix"
	 * folder.
	 */
	public static String apkDownloadPath = Environment.getExternalStorageDirectory() + "/.belmerix/";
	public static int updateCount = 0;
}
