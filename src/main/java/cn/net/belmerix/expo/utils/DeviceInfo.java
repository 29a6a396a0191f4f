package cn.net.belmerix.expo.utils;

/**
 * The device's language and screen size, shared app-wide; the splash and the title screens set
 * them from the system.
 */
public class DeviceInfo {
	/**
	 * "chinese" or "english"; never null, since the queries read it at once.
	 */
	public static String language = "english";
	/**
	 * These are 0 until set, so a division by them must run after the splash or title screen.
	 */
	public static int screenWidth;
	public static int screenHeight;
}
