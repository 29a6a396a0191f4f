/*
 * Shared mutable map state: level, level-change flags, a mode string, map size and shrink factor.
 */
package cn.net.belmerix.expo.constant;

public class StaticInfo {
	public static int level = 4;
	
	public static boolean levelUp = false,levelDown = false;
	
	public static String Mode = "move";
	
	public static int realMapWidth = 5000,realMapHeigth = 5000;
	
	public static double mapShrinkTimes = 1;
}
