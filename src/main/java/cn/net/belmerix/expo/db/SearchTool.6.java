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
 * Runs keyword searches against the local expo database, with results shown in the device
 * language. Each method fetches the shared database again before its query, so the db field always
 * holds the instance used by the latest call. Queries bind expoid from the field, not from
 * Variable.EXPOID.
 */
public class SearchTool {
	SQLiteDatabase db;
	Context context;
	int expoid;
	TranslateTool translateTool;





	/**
	 * Returns the products of featured exhibitors (featured=1) in expoid whose localized title or
	 * description contains keyWord. Results are sorted by exhibitor name in the display language.
	 */
	public List<ProductBean> searchFromProductsGroupByFeaturedExhibitor(String keyWord) {
		List<ProductBean> beans = new ArrayList<ProductBean>();
		db = MyDatabase.getInstance(context);
		String sql="";
		
		// Only the English query differs between the two branches. For expos 933 and 932 it also
		// needs a non-empty t1.english, so products with no English title are left out. The
		// Chinese queries are the same in both branches.
		if(Variable.EXPOID!=933 && Variable.EXPOID!=932){
			// "chinese" puts the Chinese translation first and falls back to English. The other
			// query does the reverse and sorts by the English exhibitor name or the exhibitor's
			// pinyin.
			if (DeviceInfo.language.equals("chinese")) {
				sql = "SELECT distinct producttype,product,product.description,product.exhibitorid, productid,product.liked as myproductliked,product.imageid as myproductimageid ,ifnull(t4.chinese,t4.english) as myExhibitorName, IFNULL(product.titlePinyin,t1.english) as pinyin,IFNULL(t1.chinese,t1.english) as title0,IFNULL(t2.chinese,t2.english) as title1 from product  left join translate as t1 on product=t1.original left join translate as t2 on product.description=t2.original  left join exhibitor as t3 on product.exhibitorid=t3.exhibitorid left join translate as t4 on t3.exhibitorname=t4.original  where ( title0 like '%%' or title1 like '%%') and product.exhibitorid in (select exhibitorid from exhibitor where expoid=?  and featured=1)  order by upper(t3.titlePinyin)";
			}else {
				sql = "SELECT distinct producttype,product,product.description,product.exhibitorid,productid,product.liked as myproductliked,ifnull(t4.english,t3.titlePinyin) as exhibitornameeng,product.imageid as myproductimageid ,ifnull(t4.english,t4.chinese) as myExhibitorName, IFNULL(t1.english,product.titlePinyin) as pinyin,IFNULL(t1.english,t1.chinese) as title0,IFNULL(t2.english,t2.chinese) as title1 from product  left join translate as t1 on product=t1.original left join translate as t2 on product.description=t2.original  left join exhibitor as t3 on product.exhibitorid=t3.exhibitorid left join translate as t4 on t3.exhibitorname=t4.original  where ( title0 like '%%' or title1 like '%%') and product.exhibitorid in (select exhibitorid from exhibitor where expoid=?  and featured=1)  order by upper(exhibitornameeng)";
			}
		}else{
			if (DeviceInfo.language.equals("chinese")) {
				sql = "SELECT distinct producttype,product,product.description,product.exhibitorid, productid,product.liked as myproductliked,product.imageid as myproductimageid ,ifnull(t4.chinese,t4.english) as myExhibitorName, IFNULL(product.titlePinyin,t1.english) as pinyin,IFNULL(t1.chinese,t1.english) as title0,IFNULL(t2.chinese,t2.english) as title1 from product  left join translate as t1 on product=t1.original left join translate as t2 on product.description=t2.original  left join exhibitor as t3 on product.exhibitorid=t3.exhibitorid left join translate as t4 on t3.exhibitorname=t4.original  where ( title0 like '%%' or title1 like '%%') and product.exhibitorid in (select exhibitorid from exhibitor where expoid=?  and featured=1)  order by upper(t3.titlePinyin)";
			}else {
				sql = "SELECT distinct producttype,product,product.description,product.exhibitorid,productid,product.liked as myproductliked,ifnull(t4.english,t3.titlePinyin) as exhibitornameeng,product.imageid as myproductimageid ,ifnull(t4.english,t4.chinese) as myExhibitorName, IFNULL(t1.english,product.titlePinyin) as pinyin,IFNULL(t1.english,t1.chinese) as title0,IFNULL(t2.english,t2.chinese) as title1 from product  left join translate as t1 on product=t1.original left join translate as t2 on product.description=t2.original  left join exhibitor as t3 on product.exhibitorid=t3.exhibitorid left join translate as t4 on t3.exhibitorname=t4.original  where ( title0 like '%%' or title1 like '%%') and length(t1.english)>0 and product.exhibitorid in (select exhibitorid from exhibitor where expoid=?  and featured=1)  order by upper(exhibitornameeng)";
			}

		}
		// the keyword is bound as a parameter instead of being pasted into the query
		sql = sql.replace("'%%'", "?");
		// The keyword is wrapped for a substring match. Any % or _ inside keyWord still acts as a
		// LIKE wildcard. An empty keyWord gives "%%", which matches every non-null title.
		String pattern = "%" + keyWord + "%";
		// The argument order must match the placeholders: the title0 pattern, then the title1
		// pattern, then expoid in the subquery. Adding a placeholder before the expoid one shifts
		// every value after it.
		Cursor cursor = db.rawQuery(sql, new String[] { pattern, pattern, expoid+"" });
		Log.i("SearchTool", sql);
		Log.i("SearchTool", "expoid:"+expoid);
		ProductBean bean;
		if (cursor != null && cursor.getCount() != 0) {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {

				bean = new ProductBean();
				bean.setId(cursor.getString(cursor.getColumnIndexOrThrow("productid")));
				bean.setProduct(cursor.getString(cursor.getColumnIndexOrThrow("product")));
				bean.setLiked(cursor.getInt(cursor.getColumnIndexOrThrow("myproductliked")));
				bean.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
				bean.setImageid(cursor.getString(cursor.getColumnIndexOrThrow("myproductimageid")));
				bean.setProducttype(cursor.getString(cursor.getColumnIndexOrThrow("producttype")));
				bean.setExhibitorTranslatedName(cursor.getString(cursor.getColumnIndexOrThrow("myExhibitorName")));
				bean.setExhibitorid(cursor.getString(cursor.getColumnIndexOrThrow("exhibitorid")));

				// Rows with no exhibitorid are dropped, so the list only holds products tied to an
				// exhibitor.
				if(bean.getExhibitorid()!=null){
					beans.add(bean);
				}
			}

		}
		cursor.close();
		return beans;
	}



	/**
	 * Same search as the featured version but over every exhibitor in expoid. Keep the two
	 * methods' queries in step when changing columns, because the row mapping below reads the same
	 * aliases.
	 */
	public List<ProductBean> searchFromProductsGroupByExhibitor(String keyWord) {
		List<ProductBean> beans = new ArrayList<ProductBean>();
		db = MyDatabase.getInstance(context);
		String sql="";
		
		if(Variable.EXPOID!=933 && Variable.EXPOID!=932){
			if (DeviceInfo.language.equals("chinese")) {
				sql = "SELECT distinct producttype,product,product.description,product.exhibitorid, productid,product.liked as myproductliked,product.imageid as myproductimageid ,ifnull(t4.chinese,t4.english) as myExhibitorName, IFNULL(product.titlePinyin,t1.english) as pinyin,IFNULL(t1.chinese,t1.english) as title0,IFNULL(t2.chinese,t2.english) as title1 from product  left join translate as t1 on product=t1.original left join translate as t2 on product.description=t2.original  left join exhibitor as t3 on product.exhibitorid=t3.exhibitorid left join translate as t4 on t3.exhibitorname=t4.original  where ( title0 like '%%' or title1 like '%%') and product.exhibitorid in (select exhibitorid from exhibitor where expoid=?)  order by upper(t3.titlePinyin)";
			}else {
				sql = "SELECT distinct producttype,product,product.description,product.exhibitorid,productid,product.liked as myproductliked,ifnull(t4.english,t3.titlePinyin) as exhibitornameeng,product.imageid as myproductimageid ,ifnull(t4.english,t4.chinese) as myExhibitorName, IFNULL(t1.english,product.titlePinyin) as pinyin,IFNULL(t1.english,t1.chinese) as title0,IFNULL(t2.english,t2.chinese) as title1 from product  left join translate as t1 on product=t1.original left join translate as t2 on product.description=t2.original  left join exhibitor as t3 on product.exhibitorid=t3.exhibitorid left join translate as t4 on t3.exhibitorname=t4.original  where ( title0 like '%%' or title1 like '%%') and product.exhibitorid in (select exhibitorid from exhibitor where expoid=?)  order by upper(exhibitornameeng)";
			}
		}else{
			if (DeviceInfo.language.equals("chinese")) {
				sql = "SELECT distinct producttype,product,product.description,product.exhibitorid, productid,product.liked as myproductliked,product.imageid as myproductimageid ,ifnull(t4.chinese,t4.english) as myExhibitorName, IFNULL(product.titlePinyin,t1.english) as pinyin,IFNULL(t1.chinese,t1.english) as title0,IFNULL(t2.chinese,t2.english) as title1 from product  left join translate as t1 on product=t1.original left join translate as t2 on product.description=t2.original  left join exhibitor as t3 on product.exhibitorid=t3.exhibitorid left join translate as t4 on t3.exhibitorname=t4.original  where ( title0 like '%%' or title1 like '%%') and product.exhibitorid in (select exhibitorid from exhibitor where expoid=?)  order by upper(t3.titlePinyin)";
			}else {
				sql = "SELECT distinct producttype,product,product.description,product.exhibitorid,productid,product.liked as myproductliked,ifnull(t4.english,t3.titlePinyin) as exhibitornameeng,product.imageid as myproductimageid ,ifnull(t4.english,t4.chinese) as myExhibitorName, IFNULL(t1.english,product.titlePinyin) as pinyin,IFNULL(t1.english,t1.chinese) as title0,IFNULL(t2.english,t2.chinese) as title1 from product  left join translate as t1 on product=t1.original left join translate as t2 on product.description=t2.original  left join exhibitor as t3 on product.exhibitorid=t3.exhibitorid left join translate as t4 on t3.exhibitorname=t4.original  where ( title0 like '%%' or title1 like '%%') and length(t1.english)>0 and product.exhibitorid in (select exhibitorid from exhibitor where expoid=?)  order by upper(exhibitornameeng)";
			}

		}
		// the keyword is bound as a parameter instead of being pasted into the query
		sql = sql.replace("'%%'", "?");
		String pattern = "%" + keyWord + "%";
		Cursor cursor = db.rawQuery(sql, new String[] { pattern, pattern, expoid+"" });
		Log.i("SearchTool", sql);
		Log.i("SearchTool", "expoid:"+expoid);
		ProductBean bean;
		if (cursor != null && cursor.getCount() != 0) {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {

				bean = new ProductBean();
				bean.setId(cursor.getString(cursor.getColumnIndexOrThrow("productid")));
				bean.setProduct(cursor.getString(cursor.getColumnIndexOrThrow("product")));
				bean.setLiked(cursor.getInt(cursor.getColumnIndexOrThrow("myproductliked")));
				bean.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
				bean.setImageid(cursor.getString(cursor.getColumnIndexOrThrow("myproductimageid")));
				bean.setProducttype(cursor.getString(cursor.getColumnIndexOrThrow("producttype")));
				bean.setExhibitorTranslatedName(cursor.getString(cursor.getColumnIndexOrThrow("myExhibitorName")));
				bean.setExhibitorid(cursor.getString(cursor.getColumnIndexOrThrow("exhibitorid")));

				if(bean.getExhibitorid()!=null){
					beans.add(bean);
				}
			}

		}
		cursor.close();
		return beans;
	}

	/**
	 * Lists each distinct non-empty producttype among products of exhibitors in expoid, in sorted
	 * order. GROUP BY gives one row per type.
	 */
	public List<String> searchProductType(String keyWord) {
		List<String> types = new ArrayList<String>();
		String sql = "SELECT * FROM product where exhibitorid in (select exhibitorid from exhibitor where expoid="
				+ expoid + ") group by producttype order by producttype";
		db = MyDatabase.getInstance(context);
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() != 0) {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				String type = cursor.getString(cursor
						.getColumnIndexOrThrow("producttype"));
				// Types are skipped both when the column is SQL NULL and when it holds the literal
				// text "null".
				if (type != null && !type.equals("null")) {
					types.add(type);
				}
			}

		}
		cursor.close();
		return types;
	}

	/**
	 * Searches places by localized title or description. No expoid filter is applied, so places of
	 * every expo can match.
	 */
	public List<SpecialBean> searchFromSepcial(String keyWord) {
		List<SpecialBean> beans = new ArrayList<SpecialBean>();
		String sqlChinese = "SELECT *  ,IFNULL(t1.chinese,t1.english) as title0,IFNULL(t2.chinese,t2.english) as mdescription from place left join translate as t1 on place.title=t1.original  left join translate as t2 on place.description=t2.original where title0 like '%%' or mdescription like '%%'";
		String sqlEnglish = "SELECT *  ,IFNULL(t1.english,t1.chinese) as title0,IFNULL(t2.english,t2.chinese) as mdescription from place left join translate as t1 on place.title=t1.original  left join translate as t2 on place.description=t2.original where title0 like '%%' or mdescription like '%%'";
		db = MyDatabase.getInstance(context);
		String sql;
		if(DeviceInfo.language.equals("chinese")){
			sql=sqlChinese;
		}else{
			sql=sqlEnglish;
		}
		// the keyword is bound as a parameter instead of being pasted into the query
		sql = sql.replace("'%%'", "?");
		// An empty keyWord matches every place whose localized title or description is non-null.
		String pattern = "%" + keyWord + "%";
	
		 
		Cursor cursor = db.rawQuery(sql, new String[] { pattern, pattern });
		Log.i("SearchTool", sql);
		SpecialBean bean;
		if (cursor != null && cursor.getCount() != 0) {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {

				bean = new SpecialBean();
				bean.setId(cursor.getString(cursor.getColumnIndexOrThrow("placeid")));
				bean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
				bean.setSubtitle(cursor.getString(cursor.getColumnIndexOrThrow("subtitle")));
				bean.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
				bean.setIcon_imageid(cursor.getString(cursor.getColumnIndexOrThrow("icon_imageid")));
				bean.setImageid1(cursor.getString(cursor.getColumnIndexOrThrow("imageid1")));

				beans.add(bean);
			}

		}
		cursor.close();
		return beans;
	}

	/**
	 * select 1 searches events of expoid by localized title or description. select 2 uses the
	 * query that also names notify=1. Any other value leaves sql empty, and the resulting query
	 * failure ends in the outer catch.
	 */
	public List<EventBean> searchFromEvent(String keyWord, int select) {
		List<EventBean> beans;
		
		try {
			beans = new ArrayList<EventBean>();
			db = MyDatabase.getInstance(context);
	
			String sql = "";
			switch (select) {
			case 1:
				if(DeviceInfo.language.equals("chinese")){
					// The localized title falls back through Chinese, then English, then the raw
					// event text, so untranslated events can still match.
					sql = "SELECT distinct *,IFNULL(t1.chinese,IFNULL(t1.english,event)) as title0,IFNULL(t1.chinese,IFNULL(t1.english,description)) as des from event left join translate as t1 on event=t1.original left join translate as t2 on description=t2.original where (title0 like '%%' or des like '%%')  and expoid="
							+ expoid + " order by start";
				}else{
					sql = "SELECT distinct *,IFNULL(t1.english,IFNULL(t1.chinese,event)) as title0,IFNULL(t1.english,IFNULL(t1.chinese,description)) as des from event left join translate as t1 on event=t1.original left join translate as t2 on description=t2.original where (title0 like '%%' or des like '%%')  and expoid="
							+ expoid + " order by start";
				}		
				break;
			case 2:
				if(DeviceInfo.language.equals("chinese")){
					sql = "SELECT distinct *,IFNULL(t1.chinese,IFNULL(t1.english,event)) as title0,IFNULL(t1.chinese,IFNULL(t1.english,description)) as des from event left join translate as t1 on event=t1.original left join translate as t2 on description=t2.original where title0 like '%%' or des like '%%' and notify=1  and expoid="
							+ expoid + " order by start";
				}else{
					sql = "SELECT distinct *,IFNULL(t1.english,IFNULL(t1.chinese,event)) as title0,IFNULL(t1.english,IFNULL(t1.chinese,description)) as des from event left join translate as t1 on event=t1.original left join translate as t2 on description=t2.original where title0 like '%%' or des like '%%' and notify=1 and expoid="
							+ expoid + " order by start";
				}		
				break;
			}
	
			// the keyword is bound as a parameter instead of being pasted into the query
			sql = sql.replace("'%%'", "?");
			String pattern = "%" + keyWord + "%";
			Cursor cursor = null;
			// If the query throws, the bundled database is copied again from the raw resource and
			// the query runs once more. This happens only when the copy reports success.
			try{
				cursor = db.rawQuery(sql, new String[] { pattern, pattern });
			}catch(Exception e){
				Log.e("SearchTool", "*************catch error:"+e.toString());
				MyDatabase mDatabase = new MyDatabase(context);
				boolean suc = mDatabase.CopyAndLoadDB(Variable.databaseRawID);
				if (suc) {
					// The old handle is closed before getInstance, so the re-run reads the freshly
					// copied file.
					db.close();
					db = MyDatabase.getInstance(context);
					cursor = db.rawQuery(sql, new String[] { pattern, pattern });
				}
			}
			
			Log.i("SearchTool", sql);
			EventBean bean;
			if (cursor != null && cursor.getCount() != 0) {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
	
					bean = new EventBean();
					bean.setEventid(cursor.getString(cursor.getColumnIndexOrThrow("eventid")));
					bean.setEvent(cursor.getString(cursor.getColumnIndexOrThrow("event")));
					bean.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
					bean.setEventtype(cursor.getString(cursor.getColumnIndexOrThrow("eventtype")));
					bean.setLiked(cursor.getInt(cursor.getColumnIndexOrThrow("liked")));
					bean.setStartTime(cursor.getString(cursor.getColumnIndexOrThrow("start")));
					bean.setEndTime(cursor.getString(cursor.getColumnIndexOrThrow("end")));
					bean.setLocation(cursor.getString(cursor.getColumnIndexOrThrow("location")));
					bean.setExpoid(cursor.getInt(cursor.getColumnIndex("expoid")));
					beans.add(bean);
				}
	
			}
			cursor.close();
		} catch (Exception e) {
			Log.w("SearchTool", e.toString());
			beans = null;
		}
		
		return beans;
	}

	/**
	 * Searches Android entries in the version table by localized title or description. The English
	 * query is the default and is swapped for the Chinese one on a Chinese device.
	 */
	public List<ApplicationBean> searchFromApplications(String keyWord) {
		List<ApplicationBean> beans = new ArrayList<ApplicationBean>();
		db = MyDatabase.getInstance(context);
		String sql = "select  *,ifnull(t1.english,t1.chinese) as mtitle ,ifnull(t2.english,t2.chinese) as mdescription FROM version left join translate as t1 on title=t1.original  left  join translate as t2 on description=t2.original where os='Android'  and (mtitle like '%%' or mdescription like '%%')";
		String sqlChinese = "select  *,ifnull(t1.chinese,t1.english) as mtitle ,ifnull(t2.chinese,t2.english) as mdescription FROM version left join translate as t1 on title=t1.original  left  join translate as t2 on description=t2.original where os='Android'  and (mtitle like '%%' or mdescription like '%%')";
		if(DeviceInfo.language.equals("chinese")){
			sql=sqlChinese;
		}
		Log.i("SearchTool", sql);
		// the keyword is bound as a parameter instead of being pasted into the query
		sql=sql.replace("'%%'","?");
		String pattern = "%" + keyWord + "%";
		Cursor cursor = db.rawQuery(sql, new String[] { pattern, pattern });

		ApplicationBean bean;

		// No count check is needed for the loop itself. On an empty result, moveToFirst leaves the
		// cursor after the last row and the body never runs.
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			bean = new ApplicationBean();
			bean.setVersionid(cursor.getString(cursor.getColumnIndexOrThrow("versionid")));
			bean.setAppstorelink(cursor.getString(cursor.getColumnIndexOrThrow("appstorelink")));
			bean.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
			bean.setFriendlyname(cursor.getString(cursor.getColumnIndexOrThrow("friendlyname")));
			bean.setIcon_imageid(cursor.getString(cursor.getColumnIndexOrThrow("icon_imageid")));
			bean.setOs(cursor.getString(cursor.getColumnIndexOrThrow("os")));
			bean.setPlaylink(cursor.getString(cursor.getColumnIndexOrThrow("playlink")));
			bean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
			bean.setVersiontype(cursor.getString(cursor.getColumnIndexOrThrow("versiontype")));
			beans.add(bean);
		}

		return beans;
	}

	/**
	 * Returns the translated name of the category of event eventid. If no row matches, it returns
	 * "".
	 */
	public String getEventCategory(String eventid) {
		String result = "";
		db = MyDatabase.getInstance(context);
		String sql = "SELECT distinct  * FROM eventcategory left join event on eventcategory.eventcategoryid=event.eventcategoryid where event.eventid=?  group by eventcategoryid ";
		Log.i("SearchTool", sql);
		Cursor cursor = db.rawQuery(sql, new String[]{eventid});
		CategoryBean bean;
		if (cursor != null && cursor.getCount() != 0) {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {

				bean = new CategoryBean();
				bean.setCategoryid(cursor.getString(cursor.getColumnIndexOrThrow("eventcategoryid")));
				bean.setCategory(cursor.getString(cursor.getColumnIndexOrThrow("eventcategory")));
				// Each row overwrites result, so with several rows the last category read wins.
				// GROUP BY eventcategoryid keeps one row per category.
				result=translateTool.translate(bean.getCategory());
			}
		}
		cursor.close();
		return result;
	}
	
	/**
	 * Lists one entry per (day, category) pair for expo 1156, ordered by day. Events without a
	 * start time are excluded.
	 */
	public List<CategoryBean> getAluEventCategorys() {
		List<CategoryBean> beans = new ArrayList<CategoryBean>();
		db = MyDatabase.getInstance(context);
		// SQLite substr with start 0 returns one character fewer than the length, so this keeps
		// the first 10 characters of start. For example, "YYYY-MM-DD hh:mm" becomes "YYYY-MM-DD".
		// The start column comes from an arbitrary row in each group.
		String sql = "SELECT distinct substr(start,0,11) as day ,start,event.eventcategoryid,eventcategory from event  left join eventcategory using(eventcategoryid) where expoid=1156 and start is not null group by day,eventcategoryid  order by day";
		Log.i("SearchTool", sql);
		Cursor cursor = db.rawQuery(sql, null);
		CategoryBean bean;
		if (cursor != null && cursor.getCount() != 0) {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {

				bean = new CategoryBean();
				bean.setCategoryid(cursor.getString(cursor.getColumnIndexOrThrow("eventcategoryid")));
				bean.setCategory(cursor.getString(cursor.getColumnIndexOrThrow("eventcategory")));
				bean.setStart(cursor.getString(cursor.getColumnIndexOrThrow("start")));
				String day = cursor.getString(cursor.getColumnIndexOrThrow("day"));
				bean.setDay(day);
				beans.add(bean);
			}
		}
		cursor.close();
		return beans;
	}

}
