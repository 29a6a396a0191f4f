/*
 * Holds numeric expo ids, default web ports, the database file name, two other apps' Android
 * package names and one flag. Only the ids and the package names are final.
 */
package cn.net.belmerix.expo.constant;

/**
 * 
 * Description:项目中本身包含但不用于初始化的数据
 */
public class MyConst {
	/**
	 * expo ids
	 */
	public final static int EXPOID_RANT = 932;
	//domotex
	public final static int EXPOID_DOMOTEX = 933;
	//autoparts
	public final static int EXPOID_AUTOPARTS = 925;
	//ALUMinum AND ALUMINUM
	public final static int EXPOID_ALU = 1156;
	
	public final static int EXPOID_NEPCON = 1049;
	
	public final static int EXPOID_CHINAGIFTFAIR = 1054;
	/**
	 * http port
	 */
	public static int HTTP_PORT = 80;
	/**
	 * https port
	 */
	public static int HTTPS_PORT = 443;
	
	public static String databaseName = "database.db";
	
	public static final String WECHAT_PACKAGENAME = "com.tencent.mm";
	
	public static final String INSTAGRAM_PACAKAGENAME = "com.instagram.android";
	
	/**
	 * A boxed Boolean: null can be assigned, and testing it in a condition then throws
	 * NullPointerException on unboxing.
	 */
	public static Boolean IsXinPinZhanShang = false;	
}
