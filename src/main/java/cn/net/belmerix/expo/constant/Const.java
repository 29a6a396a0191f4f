package cn.net.belmerix.expo.constant;

/**
 * 
 * Description:项目中本身需要初始化好的数据
 */
public class Const {
	/**
	 * default expo id
	 */
	public static final int DEFAULT_EXPOID = 932;
	
	/**
	 * if copy the database from assets
	 */
	public static final boolean CopyDatabase = true;
	
	/**
	 * Same site address as AppValue.belmerix_website_url; both need changing together.
	 */
	public static final String webSiteLink = "http://www.vendor.example";
	
	public static final String shareExtraChinese = "现在就关注@亚洲门窗遮阳展，抢先了解#InnovAction亚洲门窗遮阳创新中心#各大品牌最新产品，在线投票赢iPad ";
}
