package cn.net.belmerix.expo.db;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the local SQLite data through MyDatabase.getInstance and maps rows into beans. Each method
 * closes its own cursor before returning. Each query follows the language in DeviceInfo.language
 * and is scoped by the instance's expoid or Variable.EXPOID.
 */
public class SearchTool {
	SQLiteDatabase db;
	Context context;
	TranslateTool translateTool;
	int expoid;

	public List<BannerBean> getBanners(String type) {
		List<BannerBean> banners = new ArrayList<BannerBean>();
		db = MyDatabase.getInstance(context);
		// A language value of the text 'null' marks a banner shown in both languages. random()
		// shuffles the order on every call.
		String sqlch = "select * from banner where (language='chinese' or language='null') and expoid=?  and type=?"
				+ " order by random()";
		String sqlen = "select * from banner where (language='english' or language='null') and expoid=? and type=?"
				+ " order by random()";
		String sql = "";
		// Any language other than "chinese" gets the English query.
		if (DeviceInfo.language.equals("chinese")) {
			sql = sqlch;
		} else {
			sql = sqlen;
		}
		// expoid is bound as text; the type parameter is turned into a string with String.valueOf.
		Cursor c = db.rawQuery(sql, new String[] { expoid + "", String.valueOf(type) });

		Log.i("SearchTool", sql);
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			BannerBean banner = new BannerBean();
			banner.setExpobannerid(c.getInt(c.getColumnIndexOrThrow("expobannerid")));
			banner.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
			banner.setImageid(c.getInt(c.getColumnIndexOrThrow("imageid")));
			banner.setType(c.getString(c.getColumnIndexOrThrow("type")));
			banner.setExhibitorid(c.getInt(c.getColumnIndexOrThrow("exhibitorid")));
			Log.i("SearchTool", "exhibitorid:" + banner.getExhibitorid());
			banners.add(banner);
		}
		c.close();
		return banners;
	}

	public List<ExpoBean> getExpos() {
		List<ExpoBean> expos = new ArrayList<ExpoBean>();
		db = MyDatabase.getInstance(context);
		String sql = "select * from expo";
		Cursor c = db.rawQuery(sql, null);
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			ExpoBean expo = new ExpoBean();
			expo.setExpoid(c.getInt(c.getColumnIndexOrThrow("expoid")));
			expo.setExpoName(c.getString(c.getColumnIndexOrThrow("exponame")));
			expo.setStartDate(c.getString(c.getColumnIndexOrThrow("start")));
			expo.setEndDate(c.getString(c.getColumnIndexOrThrow("end")));
			expo.setWebsiteurl(c.getString(c.getColumnIndexOrThrow("websiteurl")));
			expo.setAbout_int(c.getString(c.getColumnIndexOrThrow("about_int")));
			expo.setLogo_imageid(c.getString(c.getColumnIndexOrThrow("logo_imageid")));
			expo.setMobile_sharing(c.getString(c.getColumnIndexOrThrow("mobile_sharing")));
			expo.setMobile_sharing_code(c.getString(c.getColumnIndexOrThrow("mobile_sharing_code")));
			expos.add(expo);

		}
		c.close();
		return expos;
	}

	public ExpoBean getExpo(String expoid) {
		ExpoBean expo = null;
		db = MyDatabase.getInstance(context);
		String sql = "select * from expo where expoid=?";
		Cursor c = db.rawQuery(sql, new String[] { expoid });
		// Only the first matching expo is used; returns null when the id matches nothing.
		c.moveToFirst();
		if (!c.isAfterLast()) {
			expo = new ExpoBean();
			expo.setExpoid(c.getInt(c.getColumnIndexOrThrow("expoid")));
			expo.setExpoName(c.getString(c.getColumnIndexOrThrow("exponame")));

			expo.setStartDate(c.getString(c.getColumnIndexOrThrow("start")));
			expo.setEndDate(c.getString(c.getColumnIndexOrThrow("end")));
			expo.setWebsiteurl(c.getString(c.getColumnIndexOrThrow("websiteurl")));
			expo.setAbout_int(c.getString(c.getColumnIndexOrThrow("about_int")));
			expo.setLogo_imageid(c.getString(c.getColumnIndexOrThrow("logo_imageid")));
			expo.setMobile_sharing(c.getString(c.getColumnIndexOrThrow("mobile_sharing")));
			expo.setMobile_sharing_code(c.getString(c.getColumnIndexOrThrow("mobile_sharing_code")));
			c.moveToNext();
			c.close();
		} else {
			c.close();
		}
		return expo;
	}

	public List<ProductBean> getProductsWithCategoryID(String categoryid) {
		List<ProductBean> products = new ArrayList<ProductBean>();
		db = MyDatabase.getInstance(context);

		String sqlChinese;
		String sqlEnglish;
		// 这个是产品和分类的Category
		switch (Variable.EXPOID) {
		case 932:
			// The pinyin alias falls back to the English text when titlePinyin is NULL, so rows
			// without pinyin still sort, by upper case.
			sqlChinese = "SELECT distinct * ,IFNULL(titlePinyin,t1.english) as pinyin"
					+ ",ifnull(chinese,english) as title from product join translate as t1 on product="
					+ "original join productcategory where  expoid = "
					+ Variable.EXPOID
					+ "  and productcategory.productid=product.productid and exhibitorid in (select exhibitorid from exhibitor where expoid="
					+ expoid + "" + ") and categoryid=?" + " order by upper(pinyin) ";

			// The English query wraps the sorted result so it can drop rows without an English
			// translation; the sort key falls back to titlePinyin when the English text is NULL.
			sqlEnglish = "select * from (SELECT distinct * ,IFNULL(t1.english,titlePinyin) as pinyin"
					+ ",ifnull(english,chinese) as title from product join translate as t1 on product="
					+ "original join productcategory where  expoid = "
					+ Variable.EXPOID
					+ "  and productcategory.productid=product.productid  and exhibitorid in (select exhibitorid from exhibitor where expoid="
					+ expoid + "" + ") and categoryid=?"
					+ " order by upper(pinyin)) where length(english)>0  ";
			break;
		default:
			sqlChinese = "SELECT distinct * ,IFNULL(titlePinyin,t1.english) as pinyin"
					+ ",ifnull(chinese,english) as title from product join translate as t1 on product="
					+ "original join productcategory where product.expoid="
					+ Variable.EXPOID
					+ " and productcategory.productid=product.productid and exhibitorid in (select exhibitorid from exhibitor where expoid="
					+ expoid + "" + ") and categoryid=?" + " order by upper(pinyin) ";

			sqlEnglish = "select * from (SELECT distinct * ,IFNULL(t1.english,titlePinyin) as pinyin"
					+ ",ifnull(english,chinese) as title from product join translate as t1 on product="
					+ "original join productcategory where product.expoid="
					+ Variable.EXPOID
					+ " and productcategory.productid=product.productid  and exhibitorid in (select exhibitorid from exhibitor where expoid="
					+ expoid + "" + ") and categoryid=?"
					+ " order by upper(pinyin)) where length(english)>0  ";
			break;
		}
		String sql = "";
		if (DeviceInfo.language.equals("chinese")) {
			sql = sqlChinese;
		} else {
			sql = sqlEnglish;
		}
		Log.i("SearchTool", sql);
		Cursor c = db.rawQuery(sql, new String[] { categoryid });
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			ProductBean product = new ProductBean();
			product.setId(c.getString(c.getColumnIndexOrThrow("productid")));
			product.setProduct(c.getString(c.getColumnIndexOrThrow("product")));
			product.setLiked(c.getInt(c.getColumnIndexOrThrow("liked")));
			product.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
			product.setImageid(c.getString(c.getColumnIndexOrThrow("imageid")));
			product.setExhibitorid(c.getString(c.getColumnIndexOrThrow("exhibitorid")));
			product.setTranslatedProductName(c.getString(c.getColumnIndexOrThrow("title")));
			products.add(product);
		}
		c.close();
		return products;
	}

	public List<ProductBean> getProductsWithExhibitorId(String exhibitorid) {
		List<ProductBean> products = new ArrayList<ProductBean>();
		db = MyDatabase.getInstance(context);
		// The Chinese query limits products through the exhibitor subquery, while the English one
		// matches expoid on the joined rows directly. The two can therefore return different sets.
		String sqlch = "SELECT * ,IFNULL(titlePinyin,t1.english) as pinyin from product join translate as t1 on product=original "
				+ "join productcategory where productcategory.productid=product.productid"
				+ " and exhibitorid in"
				+ "(select exhibitorid from exhibitor where expoid=" + expoid + ")" + " and exhibitorid=?" + ""
				+ " order by upper(pinyin)";
		String sqlen = "SELECT * ,IFNULL(t1.english,titlePinyin) as pinyin from product join translate "
				+ "as t1 on product=original join productcategory where productcategory.productid=product.productid "
				+ " and expoid=" + expoid + " and exhibitorid=?" + "" + " order by upper(pinyin)";
		String sql = "";
		if (DeviceInfo.language.equals("chinese")) {
			sql = sqlch;
		} else {
			sql = sqlen;
		}
		Log.i("SearchTool", sql);
		Cursor c = db.rawQuery(sql, new String[] { exhibitorid });
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			ProductBean product = new ProductBean();
			product.setId(c.getString(c.getColumnIndexOrThrow("productid")));
			product.setProduct(c.getString(c.getColumnIndexOrThrow("product")));
			product.setLiked(c.getInt(c.getColumnIndexOrThrow("liked")));
			product.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
			product.setImageid(c.getString(c.getColumnIndexOrThrow("imageid")));
			product.setExhibitorid(c.getString(c.getColumnIndexOrThrow("exhibitorid")));
			products.add(product);
		}
		c.close();
		return products;
	}

	public List<String> getBoothsByExhibitorid(String exhibitorid) {
		List<String> booths = new ArrayList<String>();
		db = MyDatabase.getInstance(context);
		String sql = "select * from exhibitorbooth left join booth on booth.boothid=exhibitorbooth.boothid where exhibitorid=?";
		Cursor c = db.rawQuery(sql, new String[] { exhibitorid });
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			String booth = c.getString(c.getColumnIndexOrThrow("label"));
			// Booths with no label, or the text "null", are skipped.
			if (booth != null && !booth.equals("null")) {
				booths.add(booth);
			}
		}
		c.close();
		// An exhibitor without booths yields one empty string instead of an empty list, so callers
		// can always read index 0.
		if (booths.size() == 0) {
			booths.add("");
		}
		return booths;
	}

	/**
	 * 获取展商的展位标识，多个展位以逗号连接
	 * 
	 * @param exhibitorid
	 * @return
	 */
	public String getShowBoothByExhibitorid(String exhibitorid) {
		String labels = "";
		db = MyDatabase.getInstance(context);
		// 首先默认不启用booth,而以label为主。
		String sql = "select group_concat(ifnull(label,booth)) as showbooth "
				+ " from exhibitorbooth left join booth using (boothid) left join exhibitor using(exhibitorid)"
				+ "  group by exhibitorbooth.exhibitorid having exhibitorbooth.exhibitorid=?";
		Cursor c = db.rawQuery(sql, new String[] { exhibitorid });
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			labels = c.getString(c.getColumnIndexOrThrow("showbooth"));
		}
		c.close();
		return labels;

	}

	/**
	 * 获取有笔记的展商
	 */
	public List<ExhibitorBean> getExhibitorsHasNote() {
		List<ExhibitorBean> exhibitorBeans = new ArrayList<ExhibitorBean>();
		db = MyDatabase.getInstance(context);
		// Any exhibitor with at least one row in note is counted as having notes, filtered to this
		// tool's expoid.
		String sql = "select * from exhibitor where expoid=" + expoid
				+ " and exhibitorid in (select exhibitorid from note)";
		Log.i("SearchTool", sql);
		Cursor c = db.rawQuery(sql, null);
		ExhibitorBean exhibitor;
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			exhibitor = new ExhibitorBean();
			int exhibitorid = c.getInt(c.getColumnIndexOrThrow("exhibitorid"));
			exhibitor.setId(exhibitorid);

			String description = c.getString(c.getColumnIndexOrThrow("description"));
			exhibitor.setDescription(description);

			String address1 = c.getString(c.getColumnIndexOrThrow("address1"));
			String address2 = c.getString(c.getColumnIndexOrThrow("address2"));
			String address3 = c.getString(c.getColumnIndexOrThrow("address3"));
			exhibitor.setAddress1(address1);
			exhibitor.setAddress2(address2);
			exhibitor.setAddress3(address3);

			int imageid = c.getInt(c.getColumnIndexOrThrow("imageid"));
			exhibitor.setImageid(imageid);
			int featured = c.getInt(c.getColumnIndexOrThrow("featured"));
			exhibitor.setFeatured(featured);
			int liked = c.getInt(c.getColumnIndexOrThrow("liked"));
			exhibitor.setLiked(liked);
			String exhibitorname = c.getString(c.getColumnIndexOrThrow("exhibitorname"));
			exhibitor.setBooth(c.getString(c.getColumnIndexOrThrow("booth")));
			exhibitor.setPhone(c.getString(c.getColumnIndexOrThrow("phone")));
			exhibitor.setExhibitorName(exhibitorname);
			exhibitorBeans.add(exhibitor);
		}
		c.close();
		return exhibitorBeans;
	}

	/**
	 * 按分类获取展商
	 * 
	 * @return
	 */
	public List<ExhibitorBean> getExhibitorsWithCategoryID(String categoryid) {
		List<ExhibitorBean> exhibitors = new ArrayList<ExhibitorBean>();
		db = MyDatabase.getInstance(context);

		// 取得展商的优先级：如果是featured 则加入
		String test = "SELECT distinct exhibitorid from exhibitorcategory " + "join exhibitor using(exhibitorid)"
				+ " where exhibitor.featured = 1" + " and exhibitor.expoid=" + expoid + "" + " "
				+ " and categoryid=" + categoryid;

		String sqlChinese;
		String sqlEnglish;

		// For expo 932 the category lists every exhibitor, with featured ones first. Every other
		// expo lists only featured exhibitors, so the "featured desc" ordering has no effect
		// there.
		switch (Variable.EXPOID) {
		case 932:
			sqlChinese = "SELECT distinct exhibitorid,featured,titlePinyin,ifnull(chinese,english) as title from exhibitorcategory "
					+ "left join exhibitor  using(exhibitorid) "
					+ "left join translate on translate.original=exhibitor.exhibitorname "
					+ " where  exhibitor.expoid=?"
					+ " "
					+ " and categoryid=? order by exhibitor.featured desc,upper(titlePinyin)";

			sqlEnglish = "SELECT distinct exhibitorid,featured,titlePinyin,ifnull(english,chinese) as title from exhibitorcategory "
					+ "left join exhibitor  using(exhibitorid) "
					+ "left join translate on translate.original=exhibitor.exhibitorname "
					+ " where length(translate.[english]) > 0 and  exhibitor.expoid=?"
					+ " "
					+ " and categoryid=?"
					+ " order by exhibitor.featured desc,upper(title)";
			break;
		default:
			// 默认是精选客户+分类
			sqlChinese = "SELECT distinct exhibitorid,featured,titlePinyin,ifnull(chinese,english) as title from exhibitorcategory "
					+ "left join exhibitor  using(exhibitorid) "
					+ "left join translate on translate.original=exhibitor.exhibitorname "
					+ " where exhibitor.featured = 1" + " and exhibitor.expoid=?" + " "
					+ " and categoryid=? order by exhibitor.featured desc,upper(titlePinyin)";

			sqlEnglish = "SELECT distinct exhibitorid,featured,titlePinyin,ifnull(english,chinese) as title from exhibitorcategory "
					+ "left join exhibitor  using(exhibitorid) "
					+ "left join translate on translate.original=exhibitor.exhibitorname "
					+ " where exhibitor.featured = 1"
					+ " and exhibitor.expoid=?"
					+ " "
					+ " and categoryid=?"
					+ " order by exhibitor.featured desc,upper(title)";
			break;
		}
		String sql = "";
		if (DeviceInfo.language.equals("chinese")) {
			sql = sqlChinese;
		} else {
			sql = sqlEnglish;
		}
		Log.i("SearchTool", sql);
		Log.i("SearchTool", "cateogryid:" + categoryid);
		Cursor c = db.rawQuery(sql, new String[] { expoid + "", categoryid });
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

			ExhibitorBean exhibitor = new ExhibitorBean();
			int exhibitorid = c.getInt(c.getColumnIndexOrThrow("exhibitorid"));
			exhibitor.setId(exhibitorid);

			int featured = c.getInt(c.getColumnIndexOrThrow("featured"));
			exhibitor.setFeatured(featured);

			String title = c.getString(c.getColumnIndexOrThrow("title"));
			exhibitor.setTranslatedExhibitorName(title);
			exhibitors.add(exhibitor);

		}
		c.close();
		return exhibitors;
	}

	/**
	 * 从列表中获取描述
	 * 
	 * @param exhibitorid
	 * @return
	 */
	public ExhibitorBean getExhibitorBeanByExhibitorOnList(String exhibitorid) {
		ExhibitorBean exhibitor = new ExhibitorBean();
		db = MyDatabase.getInstance(context);
		String sql = "select * from exhibitor  where exhibitor.exhibitorid=? ";
		Cursor c = db.rawQuery(sql, new String[] { exhibitorid });
		Log.i("SearchTool", sql);
		Log.i("SearchTool", "exhibitorid:" + exhibitorid);
		// Returns null when no row matches; otherwise only the first row is read.
		if (c.getCount() == 0) {
			exhibitor = null;
			c.close();
		} else {
			c.moveToFirst();

			int exhibitorid1 = c.getInt(c.getColumnIndexOrThrow("exhibitorid"));
			exhibitor.setId(exhibitorid1);

			String description = c.getString(c.getColumnIndexOrThrow("description"));
			exhibitor.setDescription(description);

			int imageid = c.getInt(c.getColumnIndexOrThrow("imageid"));
			exhibitor.setImageid(imageid);
			int featured = c.getInt(c.getColumnIndexOrThrow("featured"));
			exhibitor.setFeatured(featured);
			int liked = c.getInt(c.getColumnIndexOrThrow("liked"));
			exhibitor.setLiked(liked);
			String exhibitorname = c.getString(c.getColumnIndexOrThrow("exhibitorname"));
			exhibitor.setExhibitorName(exhibitorname);
			// getBooth is always null on a fresh bean here, so the booth column is always read;
			// the text "null" leaves it unset.
			if (exhibitor.getBooth() == null) {
				String tempBooth = c.getString(c.getColumnIndexOrThrow("booth"));
				if (tempBooth != null && !tempBooth.equals("null")) {
					exhibitor.setBooth(tempBooth);
				}
			}
			c.moveToNext();
			c.close();
		}

		return exhibitor;
	}

	public ExhibitorBean getExhibitorBeanByExhibitorID(String exhibitorid) {
		ExhibitorBean exhibitor = null;
		Log.i("SearchTool", "exhibitorid:" + exhibitorid);
		// Both a Java null and the text "null" mean there is no exhibitor, and the method returns
		// null without querying.
		if (exhibitorid == null || exhibitorid.equals("null"))
			return exhibitor;
		exhibitor = new ExhibitorBean();
		db = MyDatabase.getInstance(context);
		// The group_concat over the left-joined booths joins every booth label of the exhibitor
		// with commas; when the exhibitor has no booth rows the result is NULL and exhibitor.booth
		// is used instead. The extra myexhibitorid alias is needed because "*" returns several
		// exhibitorid columns and only this one is always filled from exhibitor.
		String sql = "select  ifnull(group_concat(mplace.label),exhibitor.booth) as labelgroup,* "
				+ ",exhibitor.exhibitorid as myexhibitorid"
				+ " from exhibitor "
				+ "left join (exhibitorbooth "
				+ "join booth on "
				+ "   exhibitorbooth.boothid=booth.boothid "
				+ ") as mplace on exhibitor.exhibitorid=mplace.exhibitorid "
				+ "where exhibitor.exhibitorid=? group by exhibitor.exhibitorid";
		Cursor c = db.rawQuery(sql, new String[] { exhibitorid });

		Log.i("SearchTool", sql);

		// A missing exhibitor gives null, not an empty bean, so callers must check for null.
		if (c.getCount() == 0) {
			exhibitor = null;
			c.close();
		} else {
			c.moveToFirst();

			int exhibitorid1 = c.getInt(c.getColumnIndexOrThrow("myexhibitorid"));

			exhibitor.setId(exhibitorid1);

			String description = c.getString(c.getColumnIndexOrThrow("description"));
			exhibitor.setPinyin(c.getString(c.getColumnIndexOrThrow("titlePinyin")));
			exhibitor.setDescription(description);

			String address1 = c.getString(c.getColumnIndexOrThrow("address1"));
			String address2 = c.getString(c.getColumnIndexOrThrow("address2"));
			String address3 = c.getString(c.getColumnIndexOrThrow("address3"));
			exhibitor.setAddress1(address1);
			exhibitor.setAddress2(address2);
			exhibitor.setAddress3(address3);

			int imageid = c.getInt(c.getColumnIndexOrThrow("imageid"));
			exhibitor.setImageid(imageid);
			int featured = c.getInt(c.getColumnIndexOrThrow("featured"));
			exhibitor.setFeatured(featured);
			int liked = c.getInt(c.getColumnIndexOrThrow("liked"));
			exhibitor.setLiked(liked);
			String exhibitorname = c.getString(c.getColumnIndexOrThrow("exhibitorname"));
			exhibitor.setExhibitorName(exhibitorname);

			int mapid = c.getInt(c.getColumnIndexOrThrow("mapid"));
			exhibitor.setMapid(mapid);
			exhibitor.setEmail(c.getString(c.getColumnIndexOrThrow("email")));
			int x1 = c.getInt(c.getColumnIndexOrThrow("x1"));
			int x2 = c.getInt(c.getColumnIndexOrThrow("x2"));
			int y1 = c.getInt(c.getColumnIndexOrThrow("y1"));
			int y2 = c.getInt(c.getColumnIndexOrThrow("y2"));
			exhibitor.setX1(x1);
			exhibitor.setY1(y1);
			exhibitor.setX2(x2);
			exhibitor.setY2(y2);
			// The map point is the integer midpoint of the booth rectangle; Java int division
			// truncates, so x1=10, x2=15 gives x=12.
			exhibitor.setX((exhibitor.getX1() + exhibitor.getX2()) / 2);
			exhibitor.setY((exhibitor.getY1() + exhibitor.getY2()) / 2);
			exhibitor.setPhone(c.getString(c.getColumnIndexOrThrow("phone")));
			exhibitor.setWebsiteURl(c.getString(c.getColumnIndexOrThrow("websiteurl")));
			exhibitor.setBooth(c.getString(c.getColumnIndexOrThrow("labelgroup")));

			// labelgroup can still be NULL when exhibitor.booth is NULL too; the literal text
			// "null" is treated like a missing value, as elsewhere in this class.
			if (exhibitor.getBooth() == null) {
				String tempBooth = c.getString(c.getColumnIndexOrThrow("booth"));
				if (tempBooth != null && !tempBooth.equals("null")) {
					exhibitor.setBooth(tempBooth);
				}
			}
			// The translated name comes from a separate TranslateTool built for this call, not
			// from a join.
			TranslateTool translateTool = new TranslateTool(context);
			exhibitor.setTranslatedExhibitorName(translateTool.translate(exhibitor.getExhibitorName()));

			Log.i("SearchTool", "exhibitorid:" + Variable.EXPOID);

			// The zan column is read only for this expo id; getColumnIndexOrThrow throws for any
			// database that lacks it.
			if (Variable.EXPOID == 925) {
				exhibitor.setZan(c.getInt(c.getColumnIndexOrThrow("zan")));

			}

			c.moveToNext();
			c.close();

		}

		return exhibitor;
	}

}
