/*
 * Holds app-wide values as shared statics: the site address, a download address for the app
 * package, a float multiplier, and two ready-made HTML fragments. The two fragments carry the same
 * about text and contact links, one in English and one in Chinese. Nothing here is computed. The
 * non-final fields can be reassigned at runtime, and every reader then sees the new value.
 */
package cn.net.belmerix.expo.constant;

public class AppValue {
	/**
	 * A static final String set to a literal is a compile-time constant, so Java copies its value
	 * into each class that reads it; after changing it, those classes must be recompiled too.
	 */
	public static final String belmerix_website_url = "http://www.vendor.example";
	
	/**
	 * Not final, so it can be replaced at runtime, and readers get whatever value was stored last.
	 */
	public static String apkDownloadWebURL = "http://chn.vendor.example/tess/ips.php?dl=xxx";
	
	/**
	 * A float multiplier that nothing reads.
	 */
	public static float standShrinkTime = 8f;
	
	/**
	 * Markup kept as one concatenated literal with escaped attribute quotes. Each contact entry is
	 * its own paragraph holding a link whose visible text repeats its target.
	 */
	public static String aboutStr2English = "<p >"
			+ "<span >"
			+ "<span style=\"font-family:Arial;\">This App was developed by</span>"
			+ "<span style=\"color:#951c5a;\"> <a target=\"_blank\" href=\"http://www.vendor.example\" style=\"color:#951c5a;text-decoration:none;font-family:Arial;\">Example Studio</a></span><span style=\"font-family:Arial;\"> , a leading innovator of mobile multimedia guidance and indoor navigation systems. For more information, please visit:</span></span> "
			+ "</p>"
			+ "<p align=\"left\" style=\"line-height:10%;\"><span >"
			+ "<span style=\"font-family:Arial;\">website:</span><a target=\"_blank\" href=\"http://www.vendor.example\" style=\"color:#951c5a;text-decoration:none;font-family:Arial;\">www.vendor.example</span>"
			+ "</a></span> </p>"
			+ "<p align=\"left\" style=\"line-height:5%;\"><span >"
			+ "<span style=\"font-family:Arial;\">tel: </span><a target=\"_blank\" href=\"tel://+86 21 5555 0100\" style=\"color:#951c5a;text-decoration:none;font-family:Arial;\">+86 21 5555 0100</span>"
			+ "</a></span> </p>"
			+ "<p align=\"left\" style=\"line-height:5%;\"><span >"
			+ "<span style=\"font-family:Arial;\">email: </span><a target=\"_blank\" href=\"mailto://info@vendor.example\" style=\"color:#951c5a;text-decoration:none;font-family:Arial;\">info@vendor.example</span>"
			+ "</a></span> </p>";

	/**
	 * Chinese counterpart of the English fragment, with the same site, phone and mail links, so
	 * contact changes must be made in both.
	 */
	public static String aboutStr2Chinese = "<span style=\"font-family:Arial;\">该应用程序是由</span> <a target=\"_blank\" href=\"http://www.vendor.example\"" +
			" style=\"color:#951c5a;text-decoration:none;font-family:Arial;\">Example Studio</span></a><span" +
			" style=\"font-family:Arial;\">(移动多媒体导览平台和室内定位系统领先创新专家)研发。欲知更多信息请访问:</span></span>" +
			" </p><p align=\"left\" style=\"line-height:5%;\"><span >"
			+ "<span style=\"font-family:Arial;\">公司主页:</span><a target=\"_blank\" href=\"http://www.vendor.example\" style=\"color:#951c5a;text-decoration:none;font-family:Arial;\">www.vendor.example</span>"
			+ "</a></span> </p>"
			+ "<p align=\"left\" style=\"line-height:10%;\"><span >"
			+ "<span style=\"font-family:Arial;\">电话: </span><a target=\"_blank\" href=\"tel:+86 21 5555 0100\" style=\"color:#951c5a;text-decoration:none;font-family:Arial;\">+86 21 5555 0100</span>"
			+ "</a></span> </p>"
			+ "<p align=\"left\" style=\"line-height:5%;\"><span >"
			+ "<span style=\"font-family:Arial;\">邮件: </span><a target=\"_blank\" href=\"mailto://info@vendor.example\" style=\"color:#951c5a;text-decoration:none;font-family:Arial;\">info@vendor.example</span>"
			+ "</a>";
}
