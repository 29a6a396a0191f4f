/*
 * Reads rows from a local SQLite database and turns each row into a plain bean for the app's
 * hotline, map, message, social media, place, file, question, category, panorama, AR, map tile,
 * event, booth and exhibitor data. Every method runs one query through rawQuery, walks the
 * returned Cursor, and copies named columns into a new bean with getColumnIndexOrThrow. The beans
 * are collected in a list, or one bean is returned. Some methods take a complete SQL string from
 * the caller; others build it themselves, with ? arguments or by writing numbers into the text.
 * All methods share the db field: some fetch it again from MyDatabase before querying, and others
 * use whatever the constructor or the last refresh left there.
 */
package cn.net.belmerix.expo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DBSearch {
	/**
	 * Log tag used by the Log.i calls that print each query.
	 */
	private static String TAG = "DBSearch";
	/**
	 * Kept so that methods can ask MyDatabase.getInstance for the database again at call time.
	 */
	Context context;
	/**
	 * Set in the constructor and overwritten by methods that call MyDatabase.getInstance. The
	 * category-filtered, raw-SQL and map-filtered place queries, and the category, panorama and AR
	 * queries, read whatever value it holds at that moment.
	 */
	SQLiteDatabase db;

	/**
	 * The handle is taken once here, so methods that never refresh db still have a database to
	 * query.
	 */
	public DBSearch(Context c) {
		this.context = c;
		db = MyDatabase.getInstance(context);
	}

	/************************************* hotline ****************************************************/
	public List<HotlineBean> getHotlineBeans(String sql) {
		// The caller's SQL must return hotlineid, name, address, email, lat, lon, phone1, phone2
		// and website. getColumnIndexOrThrow throws IllegalArgumentException for any missing
		// column. An empty result gives an empty list.
		List<HotlineBean> beans = new ArrayList<HotlineBean>();
		db = MyDatabase.getInstance(context);

		Cursor cursor = db.rawQuery(sql, null);
		// The count check only skips the loop. moveToNext alone would also stop at once on zero
		// rows, because a new cursor sits before the first row.
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				HotlineBean bean = new HotlineBean();
				bean.setId(cursor.getInt(cursor.getColumnIndexOrThrow("hotlineid")));
				bean.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
				bean.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("address")));
				bean.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("email")));
				// lat and lon are read as doubles, so fractional coordinates are kept. The text
				// columns come back as strings, or null where the cell is NULL.
				bean.setLat(cursor.getDouble(cursor.getColumnIndexOrThrow("lat")));
				bean.setLon(cursor.getDouble(cursor.getColumnIndexOrThrow("lon")));
				bean.setPhone1(cursor.getString(cursor.getColumnIndexOrThrow("phone1")));
				bean.setPhone2(cursor.getString(cursor.getColumnIndexOrThrow("phone2")));
				bean.setWebsite(cursor.getString(cursor.getColumnIndexOrThrow("website")));
				beans.add(bean);
			}
		}
		cursor.close();
		return beans;
	}

	/*********************** map ***************************************/
	public List<MapBean> getMapBeans() {

		// Loads every row of the map table with no WHERE or ORDER BY clause, so the list holds one
		// bean per row in SQLite's row order.
		List<MapBean> beans = new ArrayList<MapBean>();
		String sql = "select * from map ";
		db = MyDatabase.getInstance(context);
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {

				MapBean bean = new MapBean();
				bean.setMapid(cursor.getInt(cursor.getColumnIndexOrThrow("mapid")));
				bean.setBgcolor(cursor.getString(cursor.getColumnIndexOrThrow("bgcolor")));
				bean.setFloor(cursor.getString(cursor.getColumnIndexOrThrow("floor")));
				bean.setMap_imageid(cursor.getInt(cursor.getColumnIndexOrThrow("map_imageid")));
				bean.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow("width")));
				// The mobile size comes from width_mobile and height_mobile, while only the full
				// width is read. shrinktimes is read as a double, so a fractional scale is not
				// rounded.
				bean.setMobile_width(cursor.getInt(cursor.getColumnIndexOrThrow("width_mobile")));
				bean.setMobile_height(cursor.getInt(cursor.getColumnIndexOrThrow("height_mobile")));
				bean.setShrinkTimes(cursor.getDouble(cursor.getColumnIndexOrThrow("shrinktimes")));

				bean.setFloorName(cursor.getString(cursor.getColumnIndexOrThrow("floorname")));
				bean.setBuildingName(cursor.getString(cursor.getColumnIndexOrThrow("buildingname")));

				beans.add(bean);
			}
		}
		cursor.close();
		return beans;
	}

	/********************** message **************************/
	public List<MessageBean> getMessageBeans(String sql) {
		// The caller supplies the SQL, which must return messageid, message, messagetype, title,
		// read, announce, sender and imageid.
		List<MessageBean> beans = new ArrayList<MessageBean>();

		db = MyDatabase.getInstance(context);
		Cursor cursor = db.rawQuery(sql, null);
		// The empty statement leaves the list empty for a null or zero-row cursor. Only the else
		// branch walks the rows, from moveToFirst until isAfterLast, advancing at the end of each
		// pass.
		if (cursor == null || cursor.getCount() == 0)
			;
		else {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				MessageBean bean = new MessageBean();
				bean.setMessageid(cursor.getString(cursor.getColumnIndexOrThrow("messageid")));
				bean.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("message")));
				bean.setMessagetype(cursor.getString(cursor.getColumnIndexOrThrow("messagetype")));
				bean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
				bean.setHasRead(cursor.getInt(cursor.getColumnIndexOrThrow("read")));
				String announce = cursor.getString(cursor.getColumnIndexOrThrow("announce"));
				// A null announce leaves the bean's announce unset instead of passing null to the
				// setter.
				if (announce != null) {
					// drop the trailing time part when it is a midnight timestamp
					if (announce.contains("00:00")) {
						// The test matches 00:00 anywhere in the text, so a time such as 10:00:00
						// qualifies too. In every matching case the last eight characters, the
						// width of hh:mm:ss, are cut off.
						announce = announce.substring(0, announce.length() - 8);
					}
					bean.setAnnounce(announce);
				}
				bean.setSender(cursor.getString(cursor.getColumnIndexOrThrow("sender")));
				bean.setImageid(cursor.getString(cursor.getColumnIndexOrThrow("imageid")));
				beans.add(bean);
				cursor.moveToNext();
			}

		}
		cursor.close();

		return beans;

	}

	/*************************************************** social media ***********************************************/
	public List<SocialMediaBean> getSocialMediaBeans(String sql) {
		// The caller's query must return socialid, link, social and imageid. Rows map one to one
		// onto beans in cursor order.
		List<SocialMediaBean> beans = new ArrayList<SocialMediaBean>();

		db = MyDatabase.getInstance(context);
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor == null || cursor.getCount() == 0)
			;
		else {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				SocialMediaBean bean = new SocialMediaBean();
				bean.setId(cursor.getInt(cursor.getColumnIndexOrThrow("socialid")));
				bean.setLink(cursor.getString(cursor.getColumnIndexOrThrow("link")));
				bean.setSocial(cursor.getString(cursor.getColumnIndexOrThrow("social")));
				bean.setImageid(cursor.getString(cursor.getColumnIndexOrThrow("imageid")));
				beans.add(bean);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return beans;
	}

	/*** ********************************** place *************************************/
	public List<PlaceBean> getPlaceBeansByCategoryid(String categoryid) {
		List<PlaceBean> beans = new ArrayList<PlaceBean>();
		// The left join pairs each place with its placecategory rows, and the WHERE clause then
		// keeps only rows whose categoryid matches. A place linked twice to the same category
		// yields two beans. Results follow sequence.
		String sql = "SELECT * FROM place left join placecategory using (placeid) where categoryid=? order by sequence";
		Log.i(TAG, sql);

		// categoryid is bound as a ? argument, so it is passed as a string value rather than
		// written into the SQL text.
		Cursor cursor = db.rawQuery(sql, new String[] { categoryid });

		while(cursor.moveToNext()){
			PlaceBean bean = new PlaceBean();
			// placeid is read as an int, while parentid, placetypeid, mapid and sequence stay
			// strings.
			bean.setPalceid(cursor.getInt(cursor.getColumnIndexOrThrow("placeid")));
			bean.setParentid(cursor.getString(cursor.getColumnIndexOrThrow("parentid")));
			bean.setPlacetypeid(cursor.getString(cursor.getColumnIndexOrThrow("placetypeid")));
			bean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
			bean.setSubtitle(cursor.getString(cursor.getColumnIndexOrThrow("subtitle")));
			bean.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
			bean.setIcon_imageid(cursor.getString(cursor.getColumnIndexOrThrow("icon_imageid")));
			
			bean.setImageid1(cursor.getString(cursor.getColumnIndexOrThrow("imageid1")));
			bean.setProvider(cursor.getString(cursor.getColumnIndexOrThrow("provider")));
			bean.setSimple_page(cursor.getString(cursor.getColumnIndexOrThrow("simple_page")));
			bean.setMapid(cursor.getString(cursor.getColumnIndexOrThrow("mapid")));
			// The bean's x and y come from the realx and realy columns, not from columns named x
			// and y.
			bean.setX(cursor.getInt(cursor.getColumnIndexOrThrow("realx")));
			bean.setY(cursor.getInt(cursor.getColumnIndexOrThrow("realy")));
			bean.setR(cursor.getInt(cursor.getColumnIndexOrThrow("r")));
			bean.setCollect(cursor.getInt(cursor.getColumnIndexOrThrow("collect")));
			bean.setSequence(cursor.getString(cursor.getColumnIndexOrThrow("sequence")));
			bean.setSymbol(cursor.getString(cursor.getColumnIndexOrThrow("symbol")));

			beans.add(bean);
		}

		return beans;
	}

	// 传入字符串 直接显示查出什么结果
	public List<PlaceBean> getPlaceBeans(String sql) {

		// The caller's SQL must return every place column read below, including realx, realy, r,
		// collect and symbol. A missing one throws IllegalArgumentException.
		List<PlaceBean> beans = new ArrayList<PlaceBean>();
		Log.i(TAG, sql);
		Cursor cursor = db.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			PlaceBean bean = new PlaceBean();
			bean.setPalceid(cursor.getInt(cursor.getColumnIndexOrThrow("placeid")));
			bean.setParentid(cursor.getString(cursor.getColumnIndexOrThrow("parentid")));
			bean.setPlacetypeid(cursor.getString(cursor.getColumnIndexOrThrow("placetypeid")));
			bean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
			bean.setSubtitle(cursor.getString(cursor.getColumnIndexOrThrow("subtitle")));
			bean.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
			bean.setIcon_imageid(cursor.getString(cursor.getColumnIndexOrThrow("icon_imageid")));
			
			bean.setImageid1(cursor.getString(cursor.getColumnIndexOrThrow("imageid1")));
			bean.setProvider(cursor.getString(cursor.getColumnIndexOrThrow("provider")));
			bean.setSimple_page(cursor.getString(cursor.getColumnIndexOrThrow("simple_page")));
			bean.setMapid(cursor.getString(cursor.getColumnIndexOrThrow("mapid")));
			bean.setX(cursor.getInt(cursor.getColumnIndexOrThrow("realx")));
			bean.setY(cursor.getInt(cursor.getColumnIndexOrThrow("realy")));
			bean.setR(cursor.getInt(cursor.getColumnIndexOrThrow("r")));
			bean.setCollect(cursor.getInt(cursor.getColumnIndexOrThrow("collect")));
			bean.setSequence(cursor.getString(cursor.getColumnIndexOrThrow("sequence")));
			bean.setSymbol(cursor.getString(cursor.getColumnIndexOrThrow("symbol")));

			beans.add(bean);
		}

		return beans;
	}

	/*******
	 * 根据placeid查place
	 */
	public PlaceBean getPlaceBeanbyId(String placeid) {

		db = MyDatabase.getInstance(context);
		String sql = "SELECT * FROM place where placeid=?";
		Log.i(TAG, sql);
		Cursor cursor = db.rawQuery(sql, new String[] { placeid });

		// The bean is created before the count check and replaced with null when no place has this
		// id, so callers must handle a null result.
		PlaceBean bean = new PlaceBean();
		if(cursor.getCount()==0)
			bean = null;
		else{
			// Only the first row is read. If several rows share the id, the result is the first in
			// SQLite's order.
			cursor.moveToFirst();
			bean.setPalceid(cursor.getInt(cursor.getColumnIndexOrThrow("placeid")));
			bean.setParentid(cursor.getString(cursor.getColumnIndexOrThrow("parentid")));
			bean.setPlacetypeid(cursor.getString(cursor.getColumnIndexOrThrow("placetypeid")));
			bean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
			bean.setSubtitle(cursor.getString(cursor.getColumnIndexOrThrow("subtitle")));
			bean.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
			bean.setIcon_imageid(cursor.getString(cursor.getColumnIndexOrThrow("icon_imageid")));
			bean.setImageid1(cursor.getString(cursor.getColumnIndexOrThrow("imageid1")));
			bean.setProvider(cursor.getString(cursor.getColumnIndexOrThrow("provider")));
			bean.setSimple_page(cursor.getString(cursor.getColumnIndexOrThrow("simple_page")));
			bean.setMapid(cursor.getString(cursor.getColumnIndexOrThrow("mapid")));
			bean.setX(cursor.getInt(cursor.getColumnIndexOrThrow("realx")));
			bean.setY(cursor.getInt(cursor.getColumnIndexOrThrow("realy")));
			bean.setR(cursor.getInt(cursor.getColumnIndexOrThrow("r")));
			bean.setCollect(cursor.getInt(cursor.getColumnIndexOrThrow("collect")));
			bean.setSequence(cursor.getString(cursor.getColumnIndexOrThrow("sequence")));
			bean.setSymbol(cursor.getString(cursor.getColumnIndexOrThrow("symbol")));
		}
		
		return bean;
	}

	public List<PlaceBean> getPlaceBeansByMapid(String mapid) {

		List<PlaceBean> beans = new ArrayList<PlaceBean>();

		// Rows whose x or y is null are skipped by the WHERE clause, while the coordinates stored
		// in the bean come from realx and realy. Results follow sequence.
		String sql = "SELECT * FROM place where mapid=? and x not null and y not null order by sequence";
		Log.i(TAG, sql);
		Cursor cursor = db.rawQuery(sql, new String[] { mapid });
		while (cursor.moveToNext()) {
			PlaceBean bean = new PlaceBean();
			bean.setPalceid(cursor.getInt(cursor.getColumnIndexOrThrow("placeid")));
			bean.setParentid(cursor.getString(cursor.getColumnIndexOrThrow("parentid")));
			bean.setPlacetypeid(cursor.getString(cursor.getColumnIndexOrThrow("placetypeid")));
			bean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
			bean.setSubtitle(cursor.getString(cursor.getColumnIndexOrThrow("subtitle")));
			bean.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
			bean.setIcon_imageid(cursor.getString(cursor.getColumnIndexOrThrow("icon_imageid")));
			
			bean.setImageid1(cursor.getString(cursor.getColumnIndexOrThrow("imageid1")));
			bean.setProvider(cursor.getString(cursor.getColumnIndexOrThrow("provider")));
			bean.setSimple_page(cursor.getString(cursor.getColumnIndexOrThrow("simple_page")));
			bean.setMapid(cursor.getString(cursor.getColumnIndexOrThrow("mapid")));
			bean.setX(cursor.getInt(cursor.getColumnIndexOrThrow("realx")));
			bean.setY(cursor.getInt(cursor.getColumnIndexOrThrow("realy")));
			bean.setR(cursor.getInt(cursor.getColumnIndexOrThrow("r")));
			bean.setCollect(cursor.getInt(cursor.getColumnIndexOrThrow("collect")));
			bean.setSequence(cursor.getString(cursor.getColumnIndexOrThrow("sequence")));
			bean.setSymbol(cursor.getString(cursor.getColumnIndexOrThrow("symbol")));
			beans.add(bean);
		}
		return beans;
	}

	public List<PlaceBean> getPlaceBeansById(String placeid) {
		List<PlaceBean> beans = new ArrayList<PlaceBean>();

		// Returns the grandchildren of placeid, not its direct children. The inner select finds
		// places whose parentid is placeid; the outer one finds places whose parentid is one of
		// those. With A as parent of B and B as parent of C, passing A's id gives C only.
		String sql = "select * from place where parentid in (select placeid from place where parentid=?)";
		Log.i(TAG, sql);
		Log.i(TAG, "placeid:" + placeid);
		db = MyDatabase.getInstance(context);

		Cursor cursor = db.rawQuery(sql, new String[] { placeid });
		while (cursor.moveToNext()) {
			PlaceBean bean = new PlaceBean();
			bean.setPalceid(cursor.getInt(cursor.getColumnIndexOrThrow("placeid")));
			bean.setParentid(cursor.getString(cursor.getColumnIndexOrThrow("parentid")));
			bean.setPlacetypeid(cursor.getString(cursor.getColumnIndexOrThrow("placetypeid")));
			bean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
			bean.setSubtitle(cursor.getString(cursor.getColumnIndexOrThrow("subtitle")));
			bean.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
			bean.setIcon_imageid(cursor.getString(cursor.getColumnIndexOrThrow("icon_imageid")));
			bean.setImageid1(cursor.getString(cursor.getColumnIndexOrThrow("imageid1")));
			
			bean.setProvider(cursor.getString(cursor.getColumnIndexOrThrow("provider")));
			bean.setSimple_page(cursor.getString(cursor.getColumnIndexOrThrow("simple_page")));
			bean.setMapid(cursor.getString(cursor.getColumnIndexOrThrow("mapid")));
			bean.setX(cursor.getInt(cursor.getColumnIndexOrThrow("realx")));
			bean.setY(cursor.getInt(cursor.getColumnIndexOrThrow("realy")));
			bean.setR(cursor.getInt(cursor.getColumnIndexOrThrow("r")));
			bean.setCollect(cursor.getInt(cursor.getColumnIndexOrThrow("collect")));
			bean.setSequence(cursor.getString(cursor.getColumnIndexOrThrow("sequence")));
			bean.setSymbol(cursor.getString(cursor.getColumnIndexOrThrow("symbol")));

			beans.add(bean);
		}

		return beans;
	}

	// file
	public FileBean getFileByPlaceid(String placeid) {

		db = MyDatabase.getInstance(context);
		// The bean exists before the query, so this method never returns null. With no matching
		// file row, its fields keep their default values.
		FileBean bean = new FileBean();
		String sql = "SELECT  * from file where placeid=?";
		Log.i(TAG, sql);
		Cursor cursor = db.rawQuery(sql, new String[] { placeid });
		// Only the first file row for the place is read; the moveToNext after it leads to no
		// further reads.
		cursor.moveToFirst();

		if (!cursor.isAfterLast()) {
			bean.setFileid(cursor.getInt(cursor.getColumnIndexOrThrow("fileid")));
			// placeid is copied from the argument instead of a column, so it matches the caller's
			// string exactly.
			bean.setPlaceid(placeid);
			bean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
			bean.setFile_type(cursor.getString(cursor.getColumnIndexOrThrow("file_type")));

			cursor.moveToNext();
		}

		return bean;
	}

	// question

	public List<QuestionBean> getQuestionBeansbyPlaceid(String placeid) {

		List<QuestionBean> beans = new ArrayList<QuestionBean>();

		db = MyDatabase.getInstance(context);
		// DISTINCT * drops rows whose every column is identical. Results follow sequence.
		String sql = "SELECT distinct * FROM question where placeid=? order by sequence";
		Log.i(TAG, sql);
		Cursor cursor = db.rawQuery(sql, new String[] { placeid });
		
		// Zero rows give null, not an empty list, so callers must test for null before iterating.
		if(cursor.getCount()==0)
			beans=null;
		else{
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				QuestionBean bean = new QuestionBean();
				bean.setQuestionid(cursor.getString(cursor.getColumnIndexOrThrow("questionid")));
				bean.setQuestion(cursor.getString(cursor.getColumnIndexOrThrow("question")));
				bean.setPlaceid(cursor.getString(cursor.getColumnIndexOrThrow("placeid")));

				// The reply column and reply1 through reply8 are each copied as a string, and null
				// cells stay null.
				bean.setReply(cursor.getString(cursor.getColumnIndexOrThrow("reply")));
				bean.setReply1(cursor.getString(cursor.getColumnIndexOrThrow("reply1")));
				bean.setReply2(cursor.getString(cursor.getColumnIndexOrThrow("reply2")));
				bean.setReply3(cursor.getString(cursor.getColumnIndexOrThrow("reply3")));
				bean.setReply4(cursor.getString(cursor.getColumnIndexOrThrow("reply4")));
				bean.setReply5(cursor.getString(cursor.getColumnIndexOrThrow("reply5")));
				bean.setReply6(cursor.getString(cursor.getColumnIndexOrThrow("reply6")));
				bean.setReply7(cursor.getString(cursor.getColumnIndexOrThrow("reply7")));
				bean.setReply8(cursor.getString(cursor.getColumnIndexOrThrow("reply8")));

				beans.add(bean);
				cursor.moveToNext();
			}
		}

		return beans;
	}

	public List<CategoryBean> getExhibitCategoryBeans() {

		List<CategoryBean> beans = new ArrayList<CategoryBean>();
		// Rows are grouped by categoryid with the number of joined rows per category, and the list
		// starts with the largest count.
		String sql = "SELECT  categoryid,category,count(categoryid) as count FROM category left join placecategory using(categoryid) group by categoryid order by count desc";
		Log.i(TAG, sql);
		Cursor cursor = db.rawQuery(sql, null);
		// For an empty cursor, isAfterLast reports true, so the loop body never runs and the list
		// stays empty.
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {

			CategoryBean bean = new CategoryBean();
			bean.setCategoryid(cursor.getString(cursor.getColumnIndexOrThrow("categoryid")));
			bean.setCategory(cursor.getString(cursor.getColumnIndexOrThrow("category")));
			bean.setCount(cursor.getInt(cursor.getColumnIndexOrThrow("count")));

			beans.add(bean);
			cursor.moveToNext();
		}

		return beans;

	}

	// panorama
	public List<PanoramaBean> getPanoramaBeans() {
		List<PanoramaBean> beans = new ArrayList<PanoramaBean>();

		// Returns every panorama row in sequence order. panoramaid is read as an int, while
		// placeid and sequence stay strings.
		String sql = "SELECT * FROM panorama order by sequence";
		Cursor cursor = db.rawQuery(sql, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			PanoramaBean bean = new PanoramaBean();
			bean.setPanoramaid(cursor.getInt(cursor.getColumnIndexOrThrow("panoramaid")));
			bean.setImageid_equirect(cursor.getString(cursor.getColumnIndexOrThrow("imageid_equirect")));
			bean.setPlaceid(cursor.getString(cursor.getColumnIndexOrThrow("placeid")));
			bean.setSequence(cursor.getString(cursor.getColumnIndexOrThrow("sequence")));
			bean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));

			beans.add(bean);
			cursor.moveToNext();
		}
		return beans;
	}

	// ARBean
	// 获取所有宝物
	public List<ARBean> getTreasureARBeans() {

		List<ARBean> beans = new ArrayList<ARBean>();
		// Only the five listed columns are selected, so title comes from the joined place row. The
		// inner join drops ar rows whose targetplaceid matches no place, and DISTINCT removes
		// identical result rows.
		String sql = " select DISTINCT " + "ar.arid," + "place.title," + "ar.tagimageid1," + "ar.showimageid," + "ar.targetplaceid " + "from ar join place on place.placeid=ar.targetplaceid where ar.treasure='1' \t  ";
		Log.i(TAG, sql);

		Cursor cursor = db.rawQuery(sql, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ARBean bean = new ARBean();
			bean.setArid(cursor.getInt(cursor.getColumnIndexOrThrow("arid")));
			bean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
			// The place id read from targetplaceid goes into the bean's host place field, and the
			// target field is left unset.
			bean.setHostplaceid(cursor.getString(cursor.getColumnIndexOrThrow("targetplaceid")));

			bean.setTagimageid1(cursor.getString(cursor.getColumnIndexOrThrow("tagimageid1")));
			bean.setShowimageid(cursor.getString(cursor.getColumnIndexOrThrow("showimageid")));

			beans.add(bean);
			cursor.moveToNext();
		}

		return beans;

	}

	public List<ARBean> getARBeans() {
		List<ARBean> beans = new ArrayList<ARBean>();
		// Keeps only ar rows with both showimageid and tagimageid1 present and treasure equal to
		// 0. Treasure rows are read by getTreasureARBeans instead.
		String sql = "SELECT * FROM ar where showimageid is not null and tagimageid1 is not null and treasure=0";
		Log.i(TAG, sql);
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ARBean bean = new ARBean();
			bean.setArid(cursor.getInt(cursor.getColumnIndexOrThrow("arid")));
			bean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
			bean.setHostplaceid(cursor.getString(cursor.getColumnIndexOrThrow("hostplaceid")));
			bean.setTargetplaceid(cursor.getString(cursor.getColumnIndexOrThrow("targetplaceid")));
			bean.setTagimageid1(cursor.getString(cursor.getColumnIndexOrThrow("tagimageid1")));
			bean.setTagimageid2(cursor.getString(cursor.getColumnIndexOrThrow("tagimageid2")));
			bean.setTagimageid3(cursor.getString(cursor.getColumnIndexOrThrow("tagimageid3")));
			bean.setTagimageid4(cursor.getString(cursor.getColumnIndexOrThrow("tagimageid4")));
			bean.setShowimageid(cursor.getString(cursor.getColumnIndexOrThrow("showimageid")));
			// treasure and success are copied as ints. All four tag image ids are read, though the
			// query requires only the first to be non-null.
			bean.setTreasure(cursor.getInt(cursor.getColumnIndexOrThrow("treasure")));
			bean.setSuccess(cursor.getInt(cursor.getColumnIndexOrThrow("success")));

			beans.add(bean);

			cursor.moveToNext();

		}

		return beans;

	}

	// MapSlice

	public List<MapSliceBean> searchFromMapslice(int mapid, int minRow, int minCol, int maxRow, int maxCol, int level) {
		List<MapSliceBean> beans = new ArrayList<MapSliceBean>();
		db = MyDatabase.getInstance(context);

		// The six ints are written straight into the SQL text. BETWEEN includes both ends, so
		// minRow 2, maxRow 3, minCol 0 and maxCol 1 select at most four tiles at the given level.
		// With no ORDER BY, tile order is SQLite's.
		String sql = "SELECT * FROM mapslice where mapid=" + mapid + " and (row between " + minRow + " and " + maxRow + ") and (col between " + minCol + " and " + maxCol + ") and level =" + level;
		Log.i(TAG, sql);

		Cursor cursor = db.rawQuery(sql, null);

		if (cursor == null || cursor.getCount() == 0)
			;
		else {
			// On a fresh cursor, moveToNext moves to the first row, so here it works the same as
			// moveToFirst.
			cursor.moveToNext();
			while (!cursor.isAfterLast()) {

				MapSliceBean bean = new MapSliceBean();
				bean.setMapid(cursor.getInt(cursor.getColumnIndexOrThrow("mapid")));
				bean.setImageid(cursor.getInt(cursor.getColumnIndexOrThrow("imageid")));
				bean.setCol(cursor.getInt(cursor.getColumnIndexOrThrow("col")));
				bean.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("level")));
				bean.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow("width")));
				bean.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow("height")));
				bean.setRow(cursor.getInt(cursor.getColumnIndexOrThrow("row")));
				beans.add(bean);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return beans;
	}

	/**
	 * The parameter order is level, then mapid, while the other overload starts with mapid.
	 * Swapping the two ints queries a different map and level without any error.
	 */
	public List<MapSliceBean> searchFromMapslice(int level, int mapid) {
		List<MapSliceBean> beans = new ArrayList<MapSliceBean>();
		db = MyDatabase.getInstance(context);

		// Returns every tile of one map at one level, ordered by row and then by column within
		// each row.
		String sql = "SELECT * FROM  mapslice where mapid=" + mapid + " and level=" + level + "  order by  level,row,col";
		Log.i(TAG, sql);

		Cursor cursor = db.rawQuery(sql, null);

		if (cursor == null || cursor.getCount() == 0)
			;
		else {
			cursor.moveToNext();
			while (!cursor.isAfterLast()) {

				MapSliceBean bean = new MapSliceBean();
				bean.setMapid(cursor.getInt(cursor.getColumnIndexOrThrow("mapid")));
				bean.setImageid(cursor.getInt(cursor.getColumnIndexOrThrow("imageid")));
				bean.setCol(cursor.getInt(cursor.getColumnIndexOrThrow("col")));
				bean.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("level")));
				bean.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow("width")));
				bean.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow("height")));
				bean.setRow(cursor.getInt(cursor.getColumnIndexOrThrow("row")));
				beans.add(bean);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return beans;
	}

	// EVENT
	public List<EventBean> searchFromEvent(String sql) {
		List<EventBean> beans = new ArrayList<EventBean>();
		db = MyDatabase.getInstance(context);

		// The query runs before the Log.i call, so a statement that fails in rawQuery throws
		// before its text is logged.
		Cursor cursor = db.rawQuery(sql, null);

		Log.i(TAG, sql);

		if (cursor == null || cursor.getCount() == 0)
			;
		else {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				EventBean bean = new EventBean();

				bean.setEventid(cursor.getString(cursor.getColumnIndexOrThrow("eventid")));
				bean.setEvent(cursor.getString(cursor.getColumnIndexOrThrow("event")));
				bean.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
				bean.setEventtype(cursor.getString(cursor.getColumnIndexOrThrow("eventtype")));
				// liked comes back as an int, and the start and end columns are stored as the
				// bean's start and end time strings.
				bean.setLiked(cursor.getInt(cursor.getColumnIndexOrThrow("liked")));
				bean.setStartTime(cursor.getString(cursor.getColumnIndexOrThrow("start")));
				bean.setEndTime(cursor.getString(cursor.getColumnIndexOrThrow("end")));
				bean.setLocation(cursor.getString(cursor.getColumnIndexOrThrow("location")));
				// expoid is looked up with getColumnIndex instead of getColumnIndexOrThrow, so the
				// lookup itself returns -1 rather than throwing when the query lacks that column.
				bean.setExpoid(cursor.getInt(cursor.getColumnIndex("expoid")));
				beans.add(bean);
				cursor.moveToNext();

			}
		}
		cursor.close();
		return beans;
	}

	// BoothBean
	public List<BoothBean> getBoothOnMap(String sql) {
		// The caller's SQL must supply mapid, featured, showlabel, showtitle, x1, y1, x2, y2,
		// exhibitorid, exhibitornumber and boothid. The two coordinate pairs are read as ints.
		List<BoothBean> beans = new ArrayList<BoothBean>();
		db = MyDatabase.getInstance(context);
		Cursor cursor = db.rawQuery(sql, null);
		Log.i(TAG, sql);

		while (cursor.moveToNext()) {
			BoothBean bean = new BoothBean();
			bean.setMapid(cursor.getInt(cursor.getColumnIndexOrThrow("mapid")));
			bean.setFeatured(cursor.getInt(cursor.getColumnIndexOrThrow("featured")));
			bean.setShowLabel(cursor.getString(cursor.getColumnIndexOrThrow("showlabel")));
			bean.setShowTitle(cursor.getString(cursor.getColumnIndexOrThrow("showtitle")));
			bean.setX1(cursor.getInt(cursor.getColumnIndexOrThrow("x1")));
			bean.setY1(cursor.getInt(cursor.getColumnIndexOrThrow("y1")));
			bean.setX2(cursor.getInt(cursor.getColumnIndexOrThrow("x2")));
			bean.setY2(cursor.getInt(cursor.getColumnIndexOrThrow("y2")));
			bean.setExhibitorid(cursor.getInt(cursor.getColumnIndexOrThrow("exhibitorid")));
			bean.setExhibitorNumber(cursor.getInt(cursor.getColumnIndexOrThrow("exhibitornumber")));
			bean.setBoothid(cursor.getInt(cursor.getColumnIndexOrThrow("boothid")));

			beans.add(bean);
		}

		return beans;
	}

	/************************************* exhibitor ***************************************/
	public List<ExhibitorBean> getExhibitors(String sql) {

		// The caller's SQL must return exhibitorid, description, address1 to address3, imageid,
		// featured, liked, exhibitorname, booth and phone. imageid, featured and liked are read as
		// ints, and the rest as strings.
		List<ExhibitorBean> beans = new ArrayList<ExhibitorBean>();

		db = MyDatabase.getInstance(context);
		Cursor cursor = db.rawQuery(sql, null);
		// For zero rows, isAfterLast is already true after moveToFirst, so the list comes back
		// empty and the cursor is still closed after the loop.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ExhibitorBean bean = new ExhibitorBean();
			bean.setId(cursor.getInt(cursor.getColumnIndexOrThrow("exhibitorid")));
			String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));

			bean.setDescription(description);
			String address1 = cursor.getString(cursor.getColumnIndexOrThrow("address1"));
			String address2 = cursor.getString(cursor.getColumnIndexOrThrow("address2"));
			String address3 = cursor.getString(cursor.getColumnIndexOrThrow("address3"));
			bean.setAddress1(address1);
			bean.setAddress2(address2);
			bean.setAddress3(address3);
			int imageid = cursor.getInt(cursor.getColumnIndexOrThrow("imageid"));
			bean.setImageid(imageid);
			int featured = cursor.getInt(cursor.getColumnIndexOrThrow("featured"));
			bean.setFeatured(featured);
			bean.setLiked(cursor.getInt(cursor.getColumnIndexOrThrow("liked")));
			String exhibitorname = cursor.getString(cursor.getColumnIndexOrThrow("exhibitorname"));

			bean.setBooth(cursor.getString(cursor.getColumnIndexOrThrow("booth")));

			bean.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("phone")));
			// exhibitorname was read into a local earlier. The read order does not matter, because
			// each column is looked up by name.
			bean.setExhibitorName(exhibitorname);

			beans.add(bean);
			cursor.moveToNext();

		}
		cursor.close();
		return beans;
	}
}
