package cn.net.belmerix.expo.db;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.HtmlTool;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

// Search queries that read persons, map slices, events, social media and news from the local database.
public class SearchTool {
	Context context;
	SQLiteDatabase db;
	int mapid;
	int expoid;
	String oppositeLanguage;
	


	public List<PersonBean> searchFromPerson(String keyWord) {
		List<PersonBean> beans = new ArrayList<PersonBean>();
		
		db = MyDatabase.getInstance(context);
		// In English, a name is shown as its English translation, then its Chinese one, then the
		// stored original. Rows are sorted by the English surname and then by pinyin.
		String sql = "SELECT distinct * ,ifnull(t1.english,ifnull(t1.chinese,t1.original))  as mfamilyname,ifnull(t2.english,ifnull(t2.chinese,t2.original)) as mfirstname  FROM person left join translate as t1  on familyName=t1.original left join translate as t2 on firstName=t2.original   where expoid=? and (mfamilyname like '%%' or mfirstname like '%%')  order by upper(t1.english),upper(pinyinFamilyname)";
		// In Chinese, the fallback order puts Chinese first and sorts by pinyin surname only.
		String sqlChinese = "SELECT distinct * ,ifnull(t1.chinese,ifnull(t1.english,t1.original))  as mfamilyname,ifnull(t2.chinese,ifnull(t2.english,t2.original)) as mfirstname  FROM person left join translate as t1  on familyName=t1.original left join translate as t2 on firstName=t2.original   where expoid=? and (mfamilyname like '%%' or mfirstname like '%%')  order by upper(pinyinFamilyname)";
		if(DeviceInfo.language.equals("chinese"))
			sql=sqlChinese;
		// quotes are doubled so the keyword stays inside the SQL string literal
		String likeWord = ("%" + keyWord + "%").replace("'", "''");
		// replaceAll treats "%%" as a regex and the replacement as a template, so quoteReplacement
		// keeps a '$' or '\' in the keyword literal. For keyword ab, likeWord is %ab% and each
		// '%%' becomes '%ab%'; an empty keyword leaves '%%', which matches every name.
		sql = sql.replaceAll("%%", Matcher.quoteReplacement(likeWord));
		Log.i("SearchTool", sql);

		Cursor cursor = db.rawQuery(sql,
				new String[] { expoid + "" });
		Log.i("SearchTool", "expoid:" + expoid);
		Log.i("SearchTool", "cursorCount:" + cursor.getCount());
		// An empty result returns the still-empty list straight away.
		if (cursor == null || cursor.getCount() == 0)
			return beans;
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				PersonBean bean = new PersonBean();
				bean.setId(cursor.getString(cursor
						.getColumnIndexOrThrow("personid")));
				bean.setTitle(cursor.getString(cursor
						.getColumnIndexOrThrow("title")));
				bean.setFamilyname(cursor.getString(cursor
						.getColumnIndexOrThrow("familyname")));
				bean.setFirstname(cursor.getString(cursor
						.getColumnIndexOrThrow("firstname")));
				bean.setOccupation(cursor.getString(cursor
						.getColumnIndexOrThrow("occupation")));
				bean.setOrganization(cursor.getString(cursor
						.getColumnIndexOrThrow("organization")));
				bean.setNote(cursor.getString(cursor.getColumnIndexOrThrow("note")));
				bean.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("email")));
				bean.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("mobile")));
				bean.setImageid(cursor.getString(cursor
						.getColumnIndexOrThrow("imageid")));
				// Both language branches take the index letter from the upper-cased pinyin
				// surname.
				if(DeviceInfo.language.equals("chinese"))
					bean.setCharFamilyName(cursor.getString
							(cursor.getColumnIndexOrThrow("pinyinFamilyname")).toUpperCase());
				else
					bean.setCharFamilyName(cursor.getString
							(cursor.getColumnIndexOrThrow("pinyinFamilyname")).toUpperCase());
				beans.add(bean);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return beans;
	}
	public List<PersonBean> searchFromPersonHasEvent(String keyWord) {
		List<PersonBean> beans = new ArrayList<PersonBean>();
		
		db = MyDatabase.getInstance(context);
		// The subquery keeps only persons whose id appears as a contactid in eventcontact, meaning
		// people linked to at least one event.
		String sql = "SELECT distinct * ,ifnull(english,ifnull(pinyinFamilyname,original))  as mfamilyname FROM " +
				"person left join translate as t1  on familyName=original  where expoid=? and  (personid in (select  contactid from eventcontact)) and ( firstname like '%%' or familyname like '%%' ) order by upper(mFamilyname)";
		String sqlChinese = "SELECT distinct * ," +
				"ifnull(pinyinFamilyname,ifnull(english,original))  as mfamilyname FROM " // surname
				+ "person left join translate as t1  on familyName=original  where expoid=? and  (personid in (select  contactid from eventcontact)) and ( firstname like '%%' or familyname like '%%' ) order by upper(mFamilyname)";
		if(DeviceInfo.language.equals("chinese"))
			sql=sqlChinese;
		// quotes are doubled so the keyword stays inside the SQL string literal
		String likeWord = ("%" + keyWord + "%").replace("'", "''");
		sql = sql.replaceAll("%%", Matcher.quoteReplacement(likeWord));
		Log.i("SearchTool", sql);

		Cursor cursor = db.rawQuery(sql,
				new String[] { expoid + "" });
		Log.i("SearchTool", "expoid:" + expoid);
		Log.i("SearchTool", "cursorCount:" + cursor.getCount());
		if (cursor == null || cursor.getCount() == 0)
			return beans;
		if (cursor != null ) {

			if (cursor != null && cursor.getCount() != 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					PersonBean bean = new PersonBean();
					bean.setId(cursor.getString(cursor
							.getColumnIndexOrThrow("personid")));
					bean.setTitle(cursor.getString(cursor
							.getColumnIndexOrThrow("title")));
					bean.setFamilyname(cursor.getString(cursor
							.getColumnIndexOrThrow("familyname")));
					bean.setFirstname(cursor.getString(cursor
							.getColumnIndexOrThrow("firstname")));
					bean.setOccupation(cursor.getString(cursor
							.getColumnIndexOrThrow("occupation")));
					bean.setOrganization(cursor.getString(cursor
							.getColumnIndexOrThrow("organization")));
					bean.setNote(cursor.getString(cursor.getColumnIndexOrThrow("note")));
					bean.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("email")));
					bean.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("mobile")));
					bean.setImageid(cursor.getString(cursor
							.getColumnIndexOrThrow("imageid")));
					// In English, the index letter comes from mfamilyname, which falls back from
					// the English translation to pinyin to the original.
					if(DeviceInfo.language.equals("chinese"))
						bean.setCharFamilyName(cursor.getString
								(cursor.getColumnIndexOrThrow("pinyinFamilyname")).toUpperCase());
					else
						bean.setCharFamilyName(cursor.getString
								(cursor.getColumnIndexOrThrow("mfamilyname")).toUpperCase());
					beans.add(bean);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return beans;
	}

	public List<MapSliceBean> searchFromMapslice(int level) {
		List<MapSliceBean> beans = new ArrayList<MapSliceBean>();
		
		db = MyDatabase.getInstance(context);
		String sql = "SELECT * FROM  mapslice where mapid=" + mapid
				+ " and level=" + level + "  order by  level,row,col";
		Log.i("SearchTool", sql);

		Cursor cursor = db.rawQuery(sql, null);
		
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				MapSliceBean bean = new MapSliceBean();
				bean.setMapid(cursor.getInt(cursor.getColumnIndexOrThrow("mapid")));
				bean.setImageid(cursor.getInt(cursor
						.getColumnIndexOrThrow("imageid")));
				bean.setCol(cursor.getInt(cursor.getColumnIndexOrThrow("col")));
				bean.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("level")));
				bean.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow("width")));
				bean.setHeight(cursor.getInt(cursor
						.getColumnIndexOrThrow("height")));
				bean.setRow(cursor.getInt(cursor
						.getColumnIndexOrThrow("row")));
				
				beans.add(bean);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return beans;
	}
	public List<MapSliceBean> searchFromMapslice(int minRow,int minCol,int maxRow,int maxCol,int level) {
		List<MapSliceBean> beans = new ArrayList<MapSliceBean>();

		db = MyDatabase.getInstance(context);
		String sql;

		// Both BETWEEN ranges include their ends. For rows 2 to 4 and cols 0 to 1, that is up to
		// 3×2 = 6 slices.
		sql = "SELECT * FROM mapslice where mapid="+mapid +
				" and (row between "+minRow+" and "+maxRow+") and (col between "+minCol+" and "+maxCol+") and level =" + level;

		Log.i("SearchTool", sql);

		Cursor cursor=null;
		try {
			// The finally block closes the cursor even when a column lookup throws partway through
			// the rows.
			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() != 0) {
				// A fresh cursor sits before the first row, so calling moveToNext first visits row
				// one without a moveToFirst.
				while(cursor.moveToNext()){
					MapSliceBean bean = new MapSliceBean();
					bean.setMapid(cursor.getInt(cursor.getColumnIndexOrThrow("mapid")));
					bean.setImageid(cursor.getInt(cursor
							.getColumnIndexOrThrow("imageid")));
					bean.setCol(cursor.getInt(cursor.getColumnIndexOrThrow("col")));
					bean.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("level")));
					bean.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow("width")));
					bean.setHeight(cursor.getInt(cursor
							.getColumnIndexOrThrow("height")));
					bean.setRow(cursor.getInt(cursor
							.getColumnIndexOrThrow("row")));

					beans.add(bean);

				}
			}
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return beans;
	}
	/**
	 * This returns every slice of the current map across all levels.
	 */
	public List<MapSliceBean> getMapslices(){
		List<MapSliceBean> beans = new ArrayList<MapSliceBean>();

		db = MyDatabase.getInstance(context);
		String sql;

		sql = "SELECT * FROM mapslice where mapid="+mapid ;

		Log.i("SearchTool", sql);

		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				MapSliceBean bean = new MapSliceBean();
				bean.setMapid(cursor.getInt(cursor.getColumnIndexOrThrow("mapid")));
				bean.setImageid(cursor.getInt(cursor
						.getColumnIndexOrThrow("imageid")));
				bean.setCol(cursor.getInt(cursor.getColumnIndexOrThrow("col")));
				bean.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("level")));
				bean.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow("width")));
				bean.setHeight(cursor.getInt(cursor
						.getColumnIndexOrThrow("height")));
				bean.setRow(cursor.getInt(cursor
						.getColumnIndexOrThrow("row")));

				beans.add(bean);
				cursor.moveToNext();
			}
		}

		cursor.close();
		return beans;
	}
	public List<MapSliceBean> getMapslices(int level){
		List<MapSliceBean> beans = new ArrayList<MapSliceBean>();

		db = MyDatabase.getInstance(context);
		String sql;

		sql = "SELECT * FROM mapslice where mapid="+mapid+" and level="+level ;

		Log.i("SearchTool", sql);

		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				MapSliceBean bean = new MapSliceBean();
				bean.setMapid(cursor.getInt(cursor.getColumnIndexOrThrow("mapid")));
				bean.setImageid(cursor.getInt(cursor
						.getColumnIndexOrThrow("imageid")));
				bean.setCol(cursor.getInt(cursor.getColumnIndexOrThrow("col")));
				bean.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("level")));
				bean.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow("width")));
				bean.setHeight(cursor.getInt(cursor
						.getColumnIndexOrThrow("height")));
				bean.setRow(cursor.getInt(cursor
						.getColumnIndexOrThrow("row")));

				beans.add(bean);
				cursor.moveToNext();
			}
		}

		cursor.close();
		return beans;
	}
	/**
	 * This counts slices in SQL instead of loading them into a list.
	 */
	public int getMapsliceSize(int level){
		int size=0;

		db = MyDatabase.getInstance(context);
		String sql;

		sql = "SELECT count(*) FROM mapslice where mapid="+mapid+" and level="+level ;

		Log.i("SearchTool", sql);

		Cursor cursor = db.rawQuery(sql, null);
		// count(*) always yields exactly one row, so size ends up as that count; 0 is returned
		// when no slice matches.
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			size= cursor.getInt(0);
		}

		cursor.close();
		return size;
	}
	/**
	 * This filters slices already loaded in memory with the same inclusive row and column bounds
	 * as the SQL version, without touching the database.
	 */
	public List<MapSliceBean> searchFromMapslice(List<MapSliceBean> totalbeans,int minRow,int minCol,int maxRow,int maxCol,int level) {

		List<MapSliceBean> beans = new ArrayList<MapSliceBean>();
		for(MapSliceBean bean:totalbeans){
			if(bean.getRow()<=maxRow&&bean.getRow()>=minRow&&bean.getCol()<=maxCol&&bean.getCol()>=minCol){
				beans.add(bean);
			}
		}

		return beans;
	}


	/**
	 * This lists events of the current expo that a person is a contact for. The expo id is inlined
	 * into the SQL, and personid is bound as a parameter.
	 */
	public List<EventBean> getEventsWithPersonid(String personid){
		List<EventBean> beans = new ArrayList<EventBean>();
		
		db = MyDatabase.getInstance(context);
		 String s = "SELECT  distinct * FROM " +
		 		"eventcontact join event where event.expoid= " +
		 		expoid +" and event.eventid=eventcontact.eventid and contactid=?";

		String sql = ""+s;

		Log.i("SearchTool", sql);

		// Because of the join, eventcontact columns come first in "*", and eventid is read by name
		// from the combined row.
		Cursor cursor = db.rawQuery(sql, new String[] { personid });
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				EventBean bean = new EventBean();
				bean.setEventid(cursor.getString(cursor
						.getColumnIndexOrThrow("eventid")));
				bean.setEvent(cursor.getString(cursor
						.getColumnIndexOrThrow("event")));
				bean.setDescription(cursor.getString(cursor
						.getColumnIndexOrThrow("description")));
				bean.setEventtype(cursor.getString(cursor
						.getColumnIndexOrThrow("eventtype")));
				bean.setLiked(cursor.getInt(cursor.getColumnIndexOrThrow("liked")));
				bean.setLocation(cursor.getString(cursor.getColumnIndexOrThrow("location")));
				bean.setStartTime(cursor.getString(cursor
						.getColumnIndexOrThrow("start")));
				bean.setEndTime(cursor.getString(cursor
						.getColumnIndexOrThrow("end")));
				beans.add(bean);
				cursor.moveToNext();
			}
		}

		cursor.close();
		return beans;
	}
	/**
	 * This reads social media entries whose title, in the device language with a fallback to the
	 * other language and then the raw value, matches the pattern.
	 */
	public List<SocialMediaBean> searchFromSocial(String keyWord) {
		List<SocialMediaBean> beans = new ArrayList<SocialMediaBean>();
		
		db = MyDatabase.getInstance(context);

		String originalSQL="SELECT distinct  * ,IFNULL(t1.chinese,IFNULL(t1.english,social)) as title0 from social left join translate as t1 on social=t1.original where title0 like '%%' and expoid="+expoid;
		// Every occurrence of the text "chinese" is replaced with the device language before the
		// next line swaps the t1.english columns, so the two replacements must run in this order.
		String sql =originalSQL.replaceAll("chinese", DeviceInfo.language);
		sql = sql.replaceAll("t1.english", "t1." +oppositeLanguage);
		Log.i("SearchTool", sql);

		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				SocialMediaBean bean = new SocialMediaBean();
				bean.setId(cursor.getInt(cursor
						.getColumnIndexOrThrow("socialid")));
				bean.setSocial(cursor.getString(cursor
						.getColumnIndexOrThrow("social")));
				bean.setLink(cursor.getString(cursor
						.getColumnIndexOrThrow("link")));
				bean.setBuildingid(cursor.getString(cursor
						.getColumnIndexOrThrow("buildingid")));
				bean.setImageid(cursor.getString(cursor
						.getColumnIndexOrThrow("imageid")));
				beans.add(bean);
				cursor.moveToNext();
			}
		}

		cursor.close();
		return beans;
	}
	/**
	 * This searches news messages for the current expo. Titles and bodies are matched through
	 * their translations, falling back to the other language.
	 */
	public List<MessageBean> searchFromNews(String keyWord) {
		List<MessageBean> beans = new ArrayList<MessageBean>();

		db = MyDatabase.getInstance(context);
		String sqlChinese, sqlEnglish;
		// For these two expo ids, a news row is kept only when a translation exists for the device
		// language: a non-null Chinese title, or a non-empty English title. Other expos list all
		// news rows with announced ones first.
		if (Variable.EXPOID==933||Variable.EXPOID==932) {
			sqlChinese="SELECT distinct *,IFNULL(t1.chinese,t1.english) as mtitle,IFNULL(t2.chinese,t2.english) as des  " +
					"FROM   message left join translate as t1 on message.title=t1.original left join translate as t2 on message.message=t2.original where messagetype='news' and (mtitle like '%%'  or des like '%%') and expoid=? and t1.chinese is not null order by updatetime desc";
			sqlEnglish="SELECT distinct *,IFNULL(t1.english,t1.chinese) as mtitle,IFNULL(t2.english,t2.chinese) as des  " +
					"FROM   message left join translate as t1 on message.title=t1.original left join translate as t2 on message.message=t2.original where messagetype='news' and (mtitle like '%%'  or des like '%%') and expoid=? and length(t1.english)>0 order by updatetime desc";
		}else{
			sqlChinese="SELECT distinct *,IFNULL(t1.chinese,t1.english) as mtitle,IFNULL(t2.chinese,t2.english) as des  " +
					"FROM   message left join translate as t1 on message.title=t1.original left join translate as t2 on message.message=t2.original where messagetype='news' and (mtitle like '%%'  or des like '%%') and expoid=? order by announce desc,updatetime desc";
			sqlEnglish="SELECT distinct *,IFNULL(t1.english,t1.chinese) as mtitle,IFNULL(t2.english,t2.chinese) as des  " +
					"FROM   message left join translate as t1 on message.title=t1.original left join translate as t2 on message.message=t2.original where messagetype='news' and (mtitle like '%%'  or des like '%%') and expoid=? order by announce desc,updatetime desc";

		}
		// English SQL is the default; only the language "chinese" switches to the Chinese variant.
		String sql = sqlEnglish;
		if(DeviceInfo.language.equals("chinese"))
			sql=sqlChinese;

		// quotes are doubled so the keyword stays inside the SQL string literal
		sql = sql.replace("%%", ("%" + keyWord + "%").replace("'", "''"));
		Log.i("SearchTool", sql+"   expoid:"+expoid);

		Cursor cursor = db.rawQuery(sql, new String[]{expoid+""});
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				MessageBean bean = new MessageBean();
				bean.setMessageid(cursor.getString(cursor
						.getColumnIndexOrThrow("messageid")));
				bean.setMessage(cursor.getString(cursor
						.getColumnIndexOrThrow("message")));
				bean.setMessagetype(cursor.getString(cursor
						.getColumnIndexOrThrow("messagetype")));
				bean.setTitle(cursor.getString(cursor
						.getColumnIndexOrThrow("title")));
				bean.setHasRead(cursor.getInt(cursor.getColumnIndexOrThrow("hasRead")));
				String announce =cursor.getString(cursor.getColumnIndexOrThrow("announce"));
				// A null announce leaves the bean's own default in place.
				if(announce!=null){
					bean.setAnnounce(announce);
				}
				bean.setSender(cursor.getString(cursor
						.getColumnIndexOrThrow("sender")));
				bean.setImageid(cursor.getString(cursor
						.getColumnIndexOrThrow("imageid")));
				// The message text is translated and stripped of HTML tags before matching, so
				// markup in the body cannot produce a match.
				String noHtmlInfo=transtale( bean.getMessage());
				noHtmlInfo = HtmlTool.removeTagFromText(noHtmlInfo);
				String title=transtale( bean.getTitle());
				// After the SQL match, each row is filtered again in Java. The check uses a
				// case-sensitive contains on the tag-stripped message and the title, both passed
				// through transtale, so a row SQL LIKE accepted can still be dropped here.
				if(noHtmlInfo.contains(keyWord)||title.contains(keyWord))
					beans.add(bean);
				cursor.moveToNext();
			}
		}

		cursor.close();
		return beans;
	}

	
}
