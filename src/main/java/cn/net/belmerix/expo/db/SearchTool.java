/*
 * Answers the app's lookups and keyword searches against the local SQLite tables and turns the
 * rows into beans: maps and hotspots, cards, banners, treasures, expos, products, exhibitors,
 * events, messages, categories, people, map slices and social links. Each public method assigns
 * the shared db field, builds one SQL text chosen by mode, SELECTED_EXPO_ID and language, runs it
 * and maps the rows. transtale is the exception, since it reads db without assigning it. The
 * expoid and mapid passed to the constructors scope most queries, and oppositeLanguage is fixed at
 * construction for searchFromSocial. Several exhibitor, news and info searches run a second
 * keyword test in Java after the SQL match, and searchTotal chains five searches into one
 * SearchResultBean list.
 */
package cn.net.belmerix.expo.db;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.util.Log;
import cn.net.belmerix.expo.constant.MyConst;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.expo.utils.HtmlTool;
import cn.net.belmerix.expo.utils.SearchResultBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Reads the local SQLite data through MyDatabase.getInstance and maps rows into beans. Each query
 * follows the language in DeviceInfo.language and is scoped by the instance's expoid or
 * MConfig.SELECTED_EXPO_ID.
 */
public class SearchTool {

	/**
	 * Every Log call below passes the same text as a literal rather than reading this field, so
	 * changing the field's value would not change any log tag.
	 */
	private final String TAG = "SearchTool";

	/**
	 * Holds the language that is not the device language, as it stood when the instance was built:
	 * "english" when DeviceInfo.language is "chinese", otherwise "chinese". searchFromSocial is
	 * the only method that reads it, to choose the fallback translation column of its query.
	 */
	String oppositeLanguage = "chinese";

	/**
	 * Shared handle that each query method reassigns from MyDatabase.getInstance before use.
	 * transtale reads it without assigning it, so it depends on an earlier assignment; every
	 * method in this class that calls transtale assigns db just before. searchFromEvent may close
	 * it and fetch a new instance after copying the database again.
	 */
	SQLiteDatabase db;

	/**
	 * Passed to MyDatabase.getInstance on every query and to each TranslateTool this class
	 * creates.
	 */
	Context context;

	/**
	 * The only bound query parameter. Every SQL text below has exactly one '?', at
	 * exhibitor.expoid, and it is filled from this field rather than from MConfig.SELECTED_EXPO_ID, which
	 * picks the SQL variant.
	 */
	int expoid;

	/**
	 * Built once in each constructor from the same context. getEventCategory uses it to translate
	 * category names, while getExhibitorBeanByExhibitorID creates a separate TranslateTool for its
	 * own call.
	 */
	TranslateTool translateTool;

	/**
	 * Stays 0 when the two-argument constructor is used. getMapBean, getExhibitorsOnMap,
	 * getExhibitorsOnMapDistinct, searchFromExhibitor modes 6 and 8 and every map-slice query
	 * write it straight into their SQL, so with 0 they look for rows whose mapid is 0.
	 */
	int mapid; // 地图的id

	/**
	 * Stores the expo id that scopes most queries and derives oppositeLanguage. No database work
	 * happens here, and db stays null until a query method assigns it.
	 */
	public SearchTool(Context context, int expoid) {
		this.context = context;
		this.expoid = expoid;
		this.translateTool = new TranslateTool(context);
		// DeviceInfo.language is read only once here for oppositeLanguage, while every query
		// method reads it again on each call. A language change after construction therefore
		// reaches the SQL choices but not searchFromSocial's fallback column. Example: built in
		// "chinese" mode, oppositeLanguage stays "english" even after the device language becomes
		// "english".
		if (DeviceInfo.language.equals("chinese"))
			oppositeLanguage = "english";
		else
			oppositeLanguage = "chinese";

	}

	/**
	 * Same setup as the two-argument constructor plus the map id. This is the constructor to use
	 * for map, map-slice and on-map exhibitor queries, because those queries concatenate mapid
	 * into their SQL.
	 */
	public SearchTool(Context context, int expoid, int mapid) {
		this.context = context;
		this.expoid = expoid;
		this.mapid = mapid;
		this.translateTool = new TranslateTool(context);
		if (DeviceInfo.language.equals("chinese"))
			oppositeLanguage = "english";
		else
			oppositeLanguage = "chinese";

	}

	/**
	 * Moves the cursor window back when the current position lies before its
	 * start, so that rows can be read again.
	 */
	private void fixupCursorWindow(Cursor cursor) {
		// The cast requires the SQLiteCursor that SQLiteDatabase.rawQuery returns with the default
		// factory, and it throws ClassCastException for any other Cursor implementation.
		SQLiteCursor sqliteCursor = (SQLiteCursor) cursor;
		CursorWindow cw = sqliteCursor.getWindow();
		// A cursor with no window yet is left as it is.
		if (cw == null)
			return;

		int pos = sqliteCursor.getPosition();
		// Position 0, or -1 before the first row, needs no adjustment, so only later rows are
		// checked against the window.
		if (pos > 0) {
			int startPos = cw.getStartPosition();
			// Runs only when the window begins at or after the current row. The new position
			// passed to onMove steps 300 rows back, with 0 as the floor: position 1000 gives 700
			// and position 120 gives 0.
			if (startPos >= pos) {
				sqliteCursor.onMove(0, Math.max(0, pos - 300));
			}
		}
	}

	/**
	 * @param originalWord
	 * @return the word in the device language, or "" when it is not in the
	 *         translate table
	 */
	public String transtale(String originalWord) {
		// In Chinese mode the column title0 takes the chinese translation, then the english one,
		// then the original text itself; the English query swaps the first two. Example: a row
		// with original 'A', chinese NULL and english 'B' gives 'B' in both modes. The original is
		// the last fallback only when a translate row exists at all.
		String chinesesql = "SELECT distinct *,IFNULL(t1.chinese,IFNULL(t1.english,original)) as title0 from translate as t1 where original=?";
		String englishSql = "SELECT distinct *,IFNULL(t1.english,IFNULL(t1.chinese,original)) as title0 from translate as t1 where original=?";
		String translatesql;
		if (DeviceInfo.language.equals("chinese"))
			translatesql = chinesesql;
		else
			translatesql = englishSql;
		// The word is bound as a parameter, so quotes in it need no escaping. Android rejects a
		// null bind value with IllegalArgumentException, which searchFromExhibitor catches around
		// its call with a possibly null description.
		Cursor cursor = db.rawQuery(translatesql, new String[] { originalWord });
		String translated;
		// With no matching translate row the result is the empty string, not the original word, so
		// callers that search in the result find nothing in untranslated text.
		if (cursor.getCount() == 0) {
			cursor.close();
			translated = "";
		} else {
			// When the original text has several translate rows, only the first row returned is
			// used.
			cursor.moveToFirst();
			translated = cursor.getString(cursor
					.getColumnIndexOrThrow("title0"));
			cursor.close();
		}
		return translated;
	}

	/**
	 * Reads the map row for the instance's mapid. When no such row exists, the bean comes back
	 * with every field at its default, including mapid itself, because setMapid runs only inside
	 * the found branch.
	 */
	public MapBean getMapBean() {
		MapBean mapBean = new MapBean();
		// mapid is an int, so concatenating it cannot break the SQL text. It is 0 unless the
		// three-argument constructor set it.
		String sql = "select * from map where mapid=" + mapid;
		db = MyDatabase.getInstance(context);
		Cursor cursor = db.rawQuery(sql, null);
		// Only the first row is read if several rows share the mapid.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			mapBean.setMapid(mapid);
			mapBean.setBgcolor(cursor.getString(cursor
					.getColumnIndexOrThrow("bgcolor")));
			mapBean.setFloor(cursor.getString(cursor
					.getColumnIndexOrThrow("floor")));
			mapBean.setMap_imageid(cursor.getInt(cursor
					.getColumnIndexOrThrow("map_imageid")));
			mapBean.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow("width")));
			mapBean.setMobile_width(cursor.getInt(cursor
					.getColumnIndexOrThrow("width_mobile")));
			mapBean.setMobile_height(cursor.getInt(cursor
					.getColumnIndexOrThrow("height_mobile")));
			mapBean.setShrinkTimes(cursor.getDouble(cursor
					.getColumnIndexOrThrow("shrinktimes")));
			mapBean.setFloorName(cursor.getString(cursor
					.getColumnIndexOrThrow("floorname")));
			mapBean.setBuildingName(cursor.getString(cursor
					.getColumnIndexOrThrow("buildingname")));
		}
		cursor.close();
		return mapBean;
	}

	/**
	 * Returns one bean per hotspot whose mapid_from equals the given text, in the order SQLite
	 * returns the rows. moveToNext starts before the first row, so an empty result skips the loop
	 * and gives an empty list.
	 */
	public List<HotspotBean> getHotspotBeans(String fromMapid) {
		List<HotspotBean> hotspots = new ArrayList<HotspotBean>();
		db = MyDatabase.getInstance(context);
		String sql = "select * from hotspot where mapid_from=?";
		// The id is bound as text rather than concatenated. If the column has numeric affinity,
		// SQLite converts the text before comparing, so "12" still matches a stored 12.
		Cursor cursor = db.rawQuery(sql, new String[] { fromMapid });
		while (cursor.moveToNext()) {
			HotspotBean hotspot = new HotspotBean();
			hotspot.setHotspotid(cursor.getInt(cursor
					.getColumnIndexOrThrow("hotspotid")));
			hotspot.setMapid_from(cursor.getInt(cursor
					.getColumnIndexOrThrow("mapid_from")));
			hotspot.setMapid_to(cursor.getInt(cursor
					.getColumnIndexOrThrow("mapid_to")));

			hotspot.setR(cursor.getInt(cursor
					.getColumnIndexOrThrow("r")));
			hotspot.setR2(cursor.getInt(cursor
					.getColumnIndexOrThrow("r2")));

			hotspot.setRealr(cursor.getInt(cursor
					.getColumnIndexOrThrow("realr")));
			hotspot.setRealr2(cursor.getInt(cursor
					.getColumnIndexOrThrow("realr2")));

			hotspot.setRealx(cursor.getInt(cursor
					.getColumnIndexOrThrow("realx")));
			hotspot.setRealx2(cursor.getInt(cursor
					.getColumnIndexOrThrow("realx2")));

			hotspot.setRealy(cursor.getInt(cursor
					.getColumnIndexOrThrow("realy")));
			hotspot.setRealy2(cursor.getInt(cursor
					.getColumnIndexOrThrow("realy2")));

			hotspot.setX(cursor.getInt(cursor.getColumnIndexOrThrow("x")));
			hotspot.setX2(cursor.getInt(cursor.getColumnIndexOrThrow("x2")));

			hotspot.setY(cursor.getInt(cursor.getColumnIndexOrThrow("y")));
			hotspot.setY2(cursor.getInt(cursor.getColumnIndexOrThrow("y2")));

			// Logs each bean through its toString, once per row.
			Log.i("SearchTool", "hotspot bean:" + hotspot.toString());
			hotspots.add(hotspot);
		}

		return hotspots;
	}

	/**
	 * 
	 * @param versionid
	 * @return the screenshot cards of the given version
	 */
	public List<CardBean> getCardScreenShot(String versionid) {
		List<CardBean> cardBeans = new ArrayList<CardBean>();
		db = MyDatabase.getInstance(context);
		// versionid is concatenated into the text, while expoid is bound. Ordering by
		// length(sequence) and then by sequence puts numeric text in numeric order: '2', '10' and
		// '9' come out as '2', '9', '10', because shorter strings sort first and equal lengths
		// then sort as text.
		String sql = "SELECT * FROM card where cardtype='screenshot' and versionid="
				+ versionid
				+ " and expoid=? order by length(sequence),sequence";
		Cursor cursor = db.rawQuery(sql, new String[] { expoid + "" });
		// On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop body
		// never runs and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			CardBean cardBean = new CardBean();

			cardBean.setCardid(cursor.getString(cursor
					.getColumnIndexOrThrow("cardid")));
			cardBean.setCardtext(cursor.getString(cursor
					.getColumnIndexOrThrow("cardtext")));
			// The type is written as the constant from the WHERE clause rather than read from the
			// row; every row returned already matched it.
			cardBean.setCardtype("screenshot");
			cardBean.setExpoid(cursor.getString(cursor
					.getColumnIndexOrThrow("expoid")));
			cardBean.setHeight(cursor.getString(cursor
					.getColumnIndexOrThrow("height")));
			cardBean.setImageid(cursor.getString(cursor
					.getColumnIndexOrThrow("imageid")));
			cardBean.setLanguage(cursor.getString(cursor
					.getColumnIndexOrThrow("language")));
			cardBean.setPosition(cursor.getString(cursor
					.getColumnIndexOrThrow("position")));
			cardBean.setSequence(cursor.getString(cursor
					.getColumnIndexOrThrow("sequence")));
			cardBean.setVersionid(cursor.getString(cursor
					.getColumnIndexOrThrow("versionid")));
			cardBean.setWidth(cursor.getString(cursor
					.getColumnIndexOrThrow("width")));

			cardBeans.add(cardBean);
			cursor.moveToNext();
		}
		return cardBeans;
	}

	/**
	 * 
	 * @return the distinct sizes of the slide cards of this expo
	 */
	public List<Point> getCardScreenResolution() {
		List<Point> points = new ArrayList<Point>();
		db = MyDatabase.getInstance(context);
		// GROUP BY width,height yields one row per distinct size, so five slide cards stored in
		// two sizes give two points. Each Point holds width as x and height as y, and getCards
		// compares x with the screen width to choose among them.
		String sql = "SELECT *  from card where cardtype='slide' and expoid=? group by width,height ";
		Log.i("SearchTool", sql);
		Cursor cursor = db.rawQuery(sql, new String[] { expoid + "" });
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Point point = new Point();
			int x = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
			int y = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
			point.set(x, y);
			points.add(point);
			cursor.moveToNext();
		}
		return points;
	}

	/**
	 * @param screenResolutions
	 *            card sizes available for this expo
	 * @return the cards of the given type in the chosen size
	 */
	public List<CardBean> getCards(String cardType, int screenWidth,
			int screenHeight, List<Point> screenResolutions) {
		List<CardBean> cardBeans = new ArrayList<CardBean>();
		// 540 by 960 is the size used when screenResolutions is empty, because the loop below then
		// never runs and these defaults reach the query unchanged.
		int width = 540;
		int height = 960;
		db = MyDatabase.getInstance(context);

		// pick the size whose width differs least from the screen width
		int min = Integer.MAX_VALUE;

		// Strict less-than keeps the first of equally close sizes. Example: screen width 720 with
		// sizes 540x960 and 1080x1920 gives differences 180 and 360, so 540x960 is chosen. With
		// 600x1000 and 840x1400, both differ by 120, and the first one listed, 600x1000, wins.
		for (int i = 0; i < screenResolutions.size(); i++) {
			int difference = Math.abs(screenWidth - screenResolutions.get(i).x);
			if (difference < min) {
				min = difference;
				width = screenResolutions.get(i).x;
				height = screenResolutions.get(i).y;
			}
		}

		// cardType and expoid are bound in that order, matching the two '?' marks, while the
		// chosen width and height are ints written into the text. Only cards of exactly that size
		// are returned, ordered by sequence as in getCardScreenShot.
		String sql = "select * from card where cardtype=?"
				+ " and expoid=? and width=" + width + " and height=" + height
				+ " order by length(sequence),sequence";
		Log.i("SearchTool", sql);
		Cursor cursor = db.rawQuery(sql, new String[] { cardType, expoid + "" });
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			CardBean cardBean = new CardBean();

			cardBean.setCardid(cursor.getString(cursor
					.getColumnIndexOrThrow("cardid")));
			cardBean.setCardtext(cursor.getString(cursor
					.getColumnIndexOrThrow("cardtext")));
			cardBean.setCardtype(cursor.getString(cursor
					.getColumnIndexOrThrow("cardtype")));
			// expoid comes from the instance field, which the WHERE clause already required every
			// returned row to match.
			cardBean.setExpoid("" + expoid);
			cardBean.setHeight(cursor.getString(cursor
					.getColumnIndexOrThrow("height")));
			cardBean.setImageid(cursor.getString(cursor
					.getColumnIndexOrThrow("imageid")));
			cardBean.setLanguage(cursor.getString(cursor
					.getColumnIndexOrThrow("language")));
			cardBean.setPosition(cursor.getString(cursor
					.getColumnIndexOrThrow("position")));
			cardBean.setSequence(cursor.getString(cursor
					.getColumnIndexOrThrow("sequence")));
			cardBean.setVersionid(cursor.getString(cursor
					.getColumnIndexOrThrow("versionid")));
			cardBean.setWidth(cursor.getString(cursor
					.getColumnIndexOrThrow("width")));
			cardBeans.add(cardBean);
			cursor.moveToNext();
		}
		cursor.close();
		return cardBeans;
	}

	/**
	 * @return the cards of the given type in all sizes
	 */
	public List<CardBean> getCardsAll(String cardType, int screenWidth,
			int screenHeight, List<Point> screenResolutions) {
		List<CardBean> cardBeans = new ArrayList<CardBean>();

		db = MyDatabase.getInstance(context);

		// the chosen size is not used by the query below
		int min = 0;
		for (int i = 0; i < screenResolutions.size(); i++) {
			int difference = Math.abs(screenWidth - screenResolutions.get(i).x);
			if (difference > min) {
				min = difference;
				int width = screenResolutions.get(i).x;
				int height = screenResolutions.get(i).y;
			}
		}
		// Returns every card of the type for the expo in all stored sizes together, with the same
		// sequence ordering as getCards. Type and expoid are bound in that order.
		String sql = "select * from card where cardtype=?"
				+ " and expoid=?  order by length(sequence),sequence";
		Log.i("SearchTool", sql);
		Cursor cursor = db.rawQuery(sql, new String[] { cardType, expoid + "" });
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			CardBean cardBean = new CardBean();

			cardBean.setCardid(cursor.getString(cursor
					.getColumnIndexOrThrow("cardid")));
			cardBean.setCardtext(cursor.getString(cursor
					.getColumnIndexOrThrow("cardtext")));
			cardBean.setCardtype(cursor.getString(cursor
					.getColumnIndexOrThrow("cardtype")));
			cardBean.setExpoid("" + expoid);
			cardBean.setHeight(cursor.getString(cursor
					.getColumnIndexOrThrow("height")));
			cardBean.setImageid(cursor.getString(cursor
					.getColumnIndexOrThrow("imageid")));
			cardBean.setLanguage(cursor.getString(cursor
					.getColumnIndexOrThrow("language")));
			cardBean.setPosition(cursor.getString(cursor
					.getColumnIndexOrThrow("position")));
			cardBean.setSequence(cursor.getString(cursor
					.getColumnIndexOrThrow("sequence")));
			cardBean.setVersionid(cursor.getString(cursor
					.getColumnIndexOrThrow("versionid")));
			cardBean.setWidth(cursor.getString(cursor
					.getColumnIndexOrThrow("width")));
			cardBeans.add(cardBean);
			cursor.moveToNext();
		}
		cursor.close();
		return cardBeans;
	}

	/**
	 * @return the banners of the given type for the given position, or with
	 *         no position, in random order
	 */
	public List<BannerBean> getBanners(String containerClassSimpleName,
			int location) {
		List<BannerBean> bannerBeans = new ArrayList<BannerBean>();
		db = MyDatabase.getInstance(context);
		// location is an int written into the text. The comparisons with 'null' test for the
		// four-letter text, not SQL NULL: a row whose language or position holds that text applies
		// to every language or every position, while a real NULL in either column never matches.
		// ORDER BY random() gives a new order on every call.
		String sqlChinese = "select * from banner where (language='chinese' or language='null') and (position="
				+ location
				+ " or position='null') and expoid=? and type=?"
				+ " order by random()";
		String sqlEnglish = "select * from banner where (language='english' or language='null') and (position="
				+ location
				+ " or position='null') and expoid=? and type=?"
				+ " order by random()";
		String sql;
		if (DeviceInfo.language.equals("chinese"))
			sql = sqlChinese;
		else
			sql = sqlEnglish;
		Log.i("SearchTool", sql);
		// The bound values follow the '?' marks in order: expoid first, then the container type.
		Cursor cursor = db.rawQuery(sql, new String[] { expoid + "",
				containerClassSimpleName });
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			BannerBean bannerBean = new BannerBean();

			bannerBean.setExpobannerid(cursor.getInt(cursor
					.getColumnIndexOrThrow("expobannerid")));
			bannerBean.setTitle(cursor.getString(cursor
					.getColumnIndexOrThrow("title")));
			bannerBean.setImageid(cursor.getInt(cursor
					.getColumnIndexOrThrow("imageid")));
			bannerBean.setType(cursor.getString(cursor
					.getColumnIndexOrThrow("type")));
			bannerBean.setExhibitorid(cursor.getInt(cursor
					.getColumnIndexOrThrow("exhibitorid")));
			bannerBeans.add(bannerBean);
			cursor.moveToNext();
		}
		cursor.close();
		return bannerBeans;
	}

	public List<TreasureBean> getTreasuresLeft() {
		List<TreasureBean> treasures = new ArrayList<TreasureBean>();
		db = MyDatabase.getInstance(context);
		// fined=0 selects treasures not yet found. getTreasuresFined uses fined=1 with the same
		// columns, plus exhibitorid and title.
		String sql = "select * from treasure where fined=0 and expoid=" + expoid;
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			TreasureBean treasureBean = new TreasureBean();

			treasureBean.setTreasureid(cursor.getInt(cursor
					.getColumnIndexOrThrow("treasureid")));
			// The bean's image id comes from the showimageid column.
			treasureBean.setImageid(cursor.getInt(cursor
					.getColumnIndexOrThrow("showimageid")));
			treasureBean.setCode(cursor.getString(cursor
					.getColumnIndexOrThrow("code")));
			treasureBean.setExpoid(cursor.getInt(cursor
					.getColumnIndexOrThrow("expoid")));
			treasureBean.setFined(cursor.getInt(cursor
					.getColumnIndexOrThrow("fined")));

			treasures.add(treasureBean);
			cursor.moveToNext();
		}
		cursor.close();
		return treasures;
	}

	public List<TreasureBean> getTreasuresFined() {
		List<TreasureBean> treasures = new ArrayList<TreasureBean>();
		db = MyDatabase.getInstance(context);
		String sql = "select * from treasure where fined=1 and expoid="
				+ expoid;
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			TreasureBean treasureBean = new TreasureBean();

			treasureBean.setTreasureid(cursor.getInt(cursor
					.getColumnIndexOrThrow("treasureid")));
			treasureBean.setImageid(cursor.getInt(cursor
					.getColumnIndexOrThrow("showimageid")));
			treasureBean.setCode(cursor.getString(cursor
					.getColumnIndexOrThrow("code")));
			treasureBean.setExpoid(cursor.getInt(cursor
					.getColumnIndexOrThrow("expoid")));
			treasureBean.setFined(cursor.getInt(cursor
					.getColumnIndexOrThrow("fined")));
			treasureBean.setExhibitorid(cursor.getInt(cursor
					.getColumnIndexOrThrow("exhibitorid")));
			treasureBean.setTitle(cursor.getString(cursor
					.getColumnIndexOrThrow("title")));
			treasures.add(treasureBean);
			cursor.moveToNext();
		}
		cursor.close();
		return treasures;
	}

	/**
	 * Same mapping as getTreasuresFined without the fined test, so found and unfound treasures of
	 * the expo come back together in SQLite's order.
	 */
	public List<TreasureBean> getTreasures() {
		List<TreasureBean> treasures = new ArrayList<TreasureBean>();
		db = MyDatabase.getInstance(context);
		String sql = "select * from treasure where expoid=" + expoid;
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			TreasureBean treasureBean = new TreasureBean();

			treasureBean.setTreasureid(cursor.getInt(cursor
					.getColumnIndexOrThrow("treasureid")));
			treasureBean.setImageid(cursor.getInt(cursor
					.getColumnIndexOrThrow("showimageid")));
			treasureBean.setCode(cursor.getString(cursor
					.getColumnIndexOrThrow("code")));
			treasureBean.setExpoid(cursor.getInt(cursor
					.getColumnIndexOrThrow("expoid")));
			treasureBean.setFined(cursor.getInt(cursor
					.getColumnIndexOrThrow("fined")));
			treasureBean.setExhibitorid(cursor.getInt(cursor
					.getColumnIndexOrThrow("exhibitorid")));
			treasureBean.setTitle(cursor.getString(cursor
					.getColumnIndexOrThrow("title")));
			treasures.add(treasureBean);
			cursor.moveToNext();
		}
		cursor.close();
		return treasures;
	}

	/**
	 * Translates the title, then checks whether any matching treasure has a used value
	 * above 0. max() over no rows still yields one row holding NULL. getInt reads that as 0, so an
	 * unknown title gives false.
	 */
	public boolean treasuredUsed(String title) {
		db = MyDatabase.getInstance(context);
		// The title goes through transtale first, so an untranslated title becomes the empty
		// string, which matches only a translation stored as empty text.
		String translatedTitle = transtale(title);
		// Neither query limits treasure rows by expoid, so a matching title from any expo counts.
		// The LEFT JOIN keeps treasures with no translate row, but their chinese and english are
		// NULL and never equal the bound title.
		String sqlChinese = "SELECT max(used)as m FROM treasure left join translate on title=original where chinese=?";
		String sqlEnglish = "SELECT max(used) as m FROM treasure left join translate on title=original where english=?";
		String sql;
		if (DeviceInfo.language.equals("chinese"))
			sql = sqlChinese;
		else
			sql = sqlEnglish;
		Cursor cursor = db.rawQuery(sql, new String[] { translatedTitle });
		cursor.moveToFirst();
		int userdTimes = cursor.getInt(cursor.getColumnIndexOrThrow("m"));
		if (userdTimes > 0)
			return true;
		return false;
	}

	/**
	 * @param title
	 * @param treasureCountLimit
	 *            maximum number of treasures returned
	 * @return treasures with the given title, in random order
	 */
	public List<TreasureBean> getTreasures(String title, int treasureCountLimit) {
		List<TreasureBean> treasureBeans = new ArrayList<TreasureBean>();
		db = MyDatabase.getInstance(context);
		// The caller's title is first turned into its translation in the device language, and the
		// query then matches the translation column of that language. Example: a treasure titled
		// 'T' with a translate row giving chinese 'C' is found in Chinese mode by passing 'T',
		// because transtale('T') returns 'C' and the query asks for chinese='C'.
		String translatedTitle = transtale(title);
		// treasureCountLimit is written into the LIMIT clause. SQLite treats a negative LIMIT as
		// no limit, and 0 returns no rows. The expo id and the translated title are bound in that
		// order.
		String sqlChinese = "select * from treasure left join translate on title=original where expoid=? and chinese=? ORDER BY RANDOM() LIMIT "
				+ treasureCountLimit;
		String sqlEnglish = "select * from treasure left join translate on title=original where expoid=? and english=? ORDER BY RANDOM() LIMIT "
				+ treasureCountLimit;
		String sql;
		if (DeviceInfo.language.equals("chinese"))
			sql = sqlChinese;
		else
			sql = sqlEnglish;
		Cursor cursor = db.rawQuery(sql, new String[] { expoid + "",
				translatedTitle });
		Log.i("SearchTool", sql);
		Log.i("SearchTool", "expoid:" + expoid + " title:" + translatedTitle);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			TreasureBean treasureBean = new TreasureBean();
			treasureBean.setTreasureid(cursor.getInt(cursor
					.getColumnIndexOrThrow("treasureid")));
			treasureBean.setImageid(cursor.getInt(cursor
					.getColumnIndexOrThrow("showimageid")));
			treasureBean.setCode(cursor.getString(cursor
					.getColumnIndexOrThrow("code")));
			treasureBean.setExpoid(cursor.getInt(cursor
					.getColumnIndexOrThrow("expoid")));
			treasureBean.setFined(cursor.getInt(cursor
					.getColumnIndexOrThrow("fined")));
			treasureBean.setExhibitorid(cursor.getInt(cursor
					.getColumnIndexOrThrow("exhibitorid")));
			treasureBean.setTitle(cursor.getString(cursor
					.getColumnIndexOrThrow("title")));
			treasureBeans.add(treasureBean);
			cursor.moveToNext();
		}
		cursor.close();
		return treasureBeans;
	}

	/**
	 * only get the treasures once used
	 * 
	 * @param title
	 * @param treasureCountLimit
	 *            maximum number of treasures returned
	 */
	public List<TreasureBean> getTreasuresUsed(String title,
			int treasureCountLimit) {
		List<TreasureBean> treasureBeans = new ArrayList<TreasureBean>();
		db = MyDatabase.getInstance(context);
		String translatedTitle = transtale(title);
		// Unlike getTreasures(title, limit) there is no random ordering, so SQLite's scan order
		// decides which rows fill the limit. used must equal 1 exactly, while treasuredUsed
		// accepts any value above 0.
		String sqlChinese = "select * from treasure left join translate on title=original where expoid=? and chinese=? and used=1  LIMIT "
				+ treasureCountLimit;
		String sqlEnglish = "select * from treasure left join translate on title=original where expoid=? and english=? and used=1  LIMIT "
				+ treasureCountLimit;
		String sql;
		if (DeviceInfo.language.equals("chinese"))
			sql = sqlChinese;
		else
			sql = sqlEnglish;
		System.out.println("Title:" + translatedTitle);
		Cursor cursor = db.rawQuery(sql, new String[] { expoid + "",
				translatedTitle });
		Log.i("SearchTool", sql);
		Log.i("SearchTool", "expoid:" + expoid + " titleOriginal:"
				+ translatedTitle);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			TreasureBean treasureBean = new TreasureBean();
			treasureBean.setTreasureid(cursor.getInt(cursor
					.getColumnIndexOrThrow("treasureid")));
			treasureBean.setImageid(cursor.getInt(cursor
					.getColumnIndexOrThrow("showimageid")));
			treasureBean.setCode(cursor.getString(cursor
					.getColumnIndexOrThrow("code")));
			treasureBean.setExpoid(cursor.getInt(cursor
					.getColumnIndexOrThrow("expoid")));
			treasureBean.setFined(cursor.getInt(cursor
					.getColumnIndexOrThrow("fined")));
			treasureBean.setExhibitorid(cursor.getInt(cursor
					.getColumnIndexOrThrow("exhibitorid")));
			treasureBean.setTitle(cursor.getString(cursor
					.getColumnIndexOrThrow("title")));
			treasureBeans.add(treasureBean);
			cursor.moveToNext();
		}
		cursor.close();
		return treasureBeans;
	}

	public List<BannerBean> getBanners(String type) {
		List<BannerBean> banners = new ArrayList<BannerBean>();
		db = MyDatabase.getInstance(context);
		// Same language rule and random order as the position-aware getBanners but without the
		// position test, so banners for every position come back.
		String sqlch = "select * from banner where (language='chinese' or language='null') and expoid=?  and type=?"
				+ " order by random()";
		String sqlen = "select * from banner where (language='english' or language='null') and expoid=? and type=?"
				+ " order by random()";
		String sql = "";
		if (DeviceInfo.language.equals("chinese")) {
			sql = sqlch;
		} else {
			sql = sqlen;
		}
		// String.valueOf turns a null type into the text "null", which then matches banners whose
		// type column holds that text, so the bind step never sees a null.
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
		// Reads every expo row without a filter; the instance's expoid plays no part here.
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
		// The argument is bound and is independent of the instance's expoid field. Returns null
		// when no expo row has that id, otherwise a bean built from the first row.
		String sql = "select * from expo where expoid=?";
		Cursor c = db.rawQuery(sql, new String[] { expoid });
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
		switch (MConfig.SELECTED_EXPO_ID) {
		// Two expo ids take part: MConfig.SELECTED_EXPO_ID is written into the product filter, and
		// the field expoid picks the exhibitors through the subquery. The 932 branch writes the
		// product filter as an unqualified expoid where the default branch names product.expoid;
		// otherwise both branches build the same SQL.
		case 932:
			// JOIN translate is an inner join, so products without a translate row for their name
			// are left out. pinyin prefers titlePinyin, then the english translation, and
			// upper(pinyin) sorts without regard to case. The productcategory join, restricted in
			// WHERE, gives one row per product and category, and categoryid=? keeps the requested
			// one.
			sqlChinese = "SELECT distinct * ,IFNULL(titlePinyin,t1.english) as pinyin"
					+ ",ifnull(chinese,english) as title from product join translate as t1 on product="
					+ "original join productcategory where  expoid = "
					+ MConfig.SELECTED_EXPO_ID
					+ "  and productcategory.productid=product.productid and exhibitorid in (select exhibitorid from exhibitor where expoid="
					+ expoid + "" + ") and categoryid=?" + " order by upper(pinyin) ";

			// The English query wraps the same select and keeps only rows whose english
			// translation is non-empty; its pinyin and title both put english first. length(NULL)
			// is NULL, so a missing translation fails the test as well.
			sqlEnglish = "select * from (SELECT distinct * ,IFNULL(t1.english,titlePinyin) as pinyin"
					+ ",ifnull(english,chinese) as title from product join translate as t1 on product="
					+ "original join productcategory where  expoid = "
					+ MConfig.SELECTED_EXPO_ID
					+ "  and productcategory.productid=product.productid  and exhibitorid in (select exhibitorid from exhibitor where expoid="
					+ expoid + "" + ") and categoryid=?"
					+ " order by upper(pinyin)) where length(english)>0  ";
			break;
		default:
			sqlChinese = "SELECT distinct * ,IFNULL(titlePinyin,t1.english) as pinyin"
					+ ",ifnull(chinese,english) as title from product join translate as t1 on product="
					+ "original join productcategory where product.expoid="
					+ MConfig.SELECTED_EXPO_ID
					+ " and productcategory.productid=product.productid and exhibitorid in (select exhibitorid from exhibitor where expoid="
					+ expoid + "" + ") and categoryid=?" + " order by upper(pinyin) ";

			sqlEnglish = "select * from (SELECT distinct * ,IFNULL(t1.english,titlePinyin) as pinyin"
					+ ",ifnull(english,chinese) as title from product join translate as t1 on product="
					+ "original join productcategory where product.expoid="
					+ MConfig.SELECTED_EXPO_ID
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
		// categoryid is the only bound value; every other id is already in the text.
		Cursor c = db.rawQuery(sql, new String[] { categoryid });
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			ProductBean product = new ProductBean();
			product.setId(c.getString(c.getColumnIndexOrThrow("productid")));
			product.setProduct(c.getString(c.getColumnIndexOrThrow("product")));
			product.setLiked(c.getInt(c.getColumnIndexOrThrow("liked")));
			product.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
			product.setImageid(c.getString(c.getColumnIndexOrThrow("imageid")));
			product.setExhibitorid(c.getString(c.getColumnIndexOrThrow("exhibitorid")));
			// translatedProductName comes from the title alias: the translation in the device
			// language, with the other language as fallback.
			product.setTranslatedProductName(c.getString(c.getColumnIndexOrThrow("title")));
			products.add(product);
		}
		c.close();
		return products;
	}

	public List<ProductBean> getProductsWithExhibitorId(String exhibitorid) {
		List<ProductBean> products = new ArrayList<ProductBean>();
		db = MyDatabase.getInstance(context);
		// The two languages scope differently. The Chinese query requires the exhibitor to belong
		// to the instance's expo through a subquery, while the English one compares a column named
		// expoid directly with the field. Neither uses DISTINCT, and the productcategory join
		// yields one row per category, so a product in two categories comes back as two beans.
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
		// The LEFT JOIN keeps exhibitorbooth rows whose boothid has no booth row; their label is
		// NULL and is skipped below, together with the text "null".
		String sql = "select * from exhibitorbooth left join booth on booth.boothid=exhibitorbooth.boothid where exhibitorid=?";
		Cursor c = db.rawQuery(sql, new String[] { exhibitorid });
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			String booth = c.getString(c.getColumnIndexOrThrow("label"));
			if (booth != null && !booth.equals("null")) {
				booths.add(booth);
			}
		}
		c.close();
		// An exhibitor with no usable label gets a one-element list holding the empty string, so
		// callers can read element 0 without a size check.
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
		// ifnull(label,booth) takes the booth label and falls back per row to the exhibitor's
		// booth column, and group_concat joins the values with commas: labels 'A1' and 'A2' give
		// 'A1,A2'. HAVING keeps only the requested exhibitor's group, so at most one row is read.
		// No booth rows leaves the empty string; a group whose values are all NULL gives null.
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
		// The note subquery is not limited to this expo; the outer expoid test does that. Each
		// exhibitor field the list needs is read from the same row, and the booth field comes from
		// the plain booth column rather than from booth labels.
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

		// The 932 branch lists every exhibitor of the category. The default branch keeps only
		// featured ones, so its featured-first ordering then sorts by name alone. Both bind expoid
		// and categoryid in that order.
		switch (MConfig.SELECTED_EXPO_ID) {
		case 932:
			// DISTINCT over exhibitorid, featured, titlePinyin and title collapses repeated
			// category rows, but an exhibitor whose name has two translate rows with different
			// text still yields two rows.
			sqlChinese = "SELECT distinct exhibitorid,featured,titlePinyin,ifnull(chinese,english) as title from exhibitorcategory "
					+ "left join exhibitor  using(exhibitorid) "
					+ "left join translate on translate.original=exhibitor.exhibitorname "
					+ " where  exhibitor.expoid=?"
					+ " "
					+ " and categoryid=? order by exhibitor.featured desc,upper(titlePinyin)";

			// The English 932 variant also drops exhibitors without a non-empty english name and
			// sorts by the upper-cased title instead of titlePinyin.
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

			// Only id, featured and the translated name are filled; the other fields keep the
			// bean's defaults.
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
		// Returns null when the id matches no exhibitor. Otherwise it fills the list fields from
		// the first row, and the booth column is copied only when it is neither SQL NULL nor the
		// text "null".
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
		// Both a null reference and the text "null" return null before any query, so passing
		// String.valueOf of a missing id gives the same result as passing null.
		if (exhibitorid == null || exhibitorid.equals("null"))
			return exhibitor;
		exhibitor = new ExhibitorBean();
		db = MyDatabase.getInstance(context);
		// The LEFT JOIN to the exhibitorbooth-booth pair, grouped by exhibitor, gives one row per
		// exhibitor with all labels joined by commas in labelgroup; with no labels, ifnull falls
		// back to exhibitor.booth. myexhibitorid names the exhibitor table's id, because select *
		// also brings the joined side's exhibitorid, which is NULL when there is no booth.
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

			// mapid and the x/y corners are bare columns in a grouped query, so SQLite takes them
			// from one of the group's rows: an exhibitor with several booths gets the coordinates
			// of one of them. An exhibitor without booths reads 0 for each, because getInt returns
			// 0 for NULL.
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
			// The centre is the integer mean of the corners, with the remainder dropped: x1 10 and
			// x2 25 give 17.
			exhibitor.setX((exhibitor.getX1() + exhibitor.getX2()) / 2);
			exhibitor.setY((exhibitor.getY1() + exhibitor.getY2()) / 2);
			exhibitor.setPhone(c.getString(c.getColumnIndexOrThrow("phone")));
			exhibitor.setWebsiteURl(c.getString(c.getColumnIndexOrThrow("websiteurl")));
			exhibitor.setBooth(c.getString(c.getColumnIndexOrThrow("labelgroup")));

			if (exhibitor.getBooth() == null) {
				String tempBooth = c.getString(c.getColumnIndexOrThrow("booth"));
				if (tempBooth != null && !tempBooth.equals("null")) {
					exhibitor.setBooth(tempBooth);
				}
			}
			TranslateTool translateTool = new TranslateTool(context);
			// A TranslateTool local to this call translates the stored name; the instance's
			// translateTool field is not used here.
			exhibitor.setTranslatedExhibitorName(translateTool.translate(exhibitor.getExhibitorName()));

			Log.i("SearchTool", "exhibitorid:" + MConfig.SELECTED_EXPO_ID);

			// The zan column is read only when SELECTED_EXPO_ID is 925, so lookups for other expos
			// never touch it.
			if (MConfig.SELECTED_EXPO_ID == 925) {
				exhibitor.setZan(c.getInt(c.getColumnIndexOrThrow("zan")));

			}

			c.moveToNext();
			c.close();

		}

		return exhibitor;
	}


    public ExhibitorBean getExhibitorBeanOnList(String exhibitorid) {
        ExhibitorBean bean;
        bean = new ExhibitorBean();
        db = MyDatabase.getInstance(context);
        // Unlike getExhibitorBeanByExhibitorID, group_concat here has no ifnull, so labelgroup is
        // NULL for an exhibitor without labels and the booth fallback below takes over. Only the
        // columns a list row shows are selected, and the method returns null when the exhibitor
        // does not exist.
        String sql = "select  group_concat(mplace.label) as labelgroup ," +
                "description," +
                "imageid," +
                "exhibitorname, " +
                "featured," +
                "liked," +
                "booth," +
                "exhibitor.exhibitorid as myexhibitorid from " +
                "exhibitor left join (exhibitorbooth join booth on    exhibitorbooth.boothid=booth.boothid ) as mplace " +
                "on exhibitor.exhibitorid=mplace.exhibitorid where exhibitor.exhibitorid=? group by exhibitor.exhibitorid";
        Cursor c = db.rawQuery(sql, new String[]{exhibitorid});

        Log.i("SearchTool", sql);
        Log.i("SearchTool", "exhibitorid:" + exhibitorid);
        if (c.getCount() == 0) {
            c.close();
            bean = null;
        } else {
            c.moveToFirst();
            bean.setId(c.getInt(c
                    .getColumnIndexOrThrow("myexhibitorid")));

            String description = c.getString(c
                    .getColumnIndexOrThrow("description"));
            bean.setDescription(description);
            int imageid = c.getInt(c
                    .getColumnIndexOrThrow("imageid"));
            bean.setImageid(imageid);
            int featured = c.getInt(c
                    .getColumnIndexOrThrow("featured"));
            bean.setFeatured(featured);
            int liked = c.getInt(c
                    .getColumnIndexOrThrow("liked"));
            bean.setLiked(liked);


            bean.setExhibitorName(c.getString(c.getColumnIndexOrThrow("exhibitorname")));
            String labelgroup = c.getString(c
                    .getColumnIndexOrThrow("labelgroup"));
            bean.setBooth(labelgroup);
            // 没有展位标签时，退回到booth列
            if (bean.getBooth() == null) {
                String booth = c.getString(c.getColumnIndexOrThrow("booth"));
                if (booth != null && !booth.equals("null"))
                    bean.setBooth(booth);
            }


            c.moveToNext();

            c.close();
        }
        return bean;
    }

    @SuppressLint("NewApi")
    public List<ExhibitorBean> getExhibitorsHasBooth(String exhibitorid) {
        List<ExhibitorBean> exhibitorbeans = new ArrayList<ExhibitorBean>();
        ExhibitorBean bean;

        String sql = "";
        db = MyDatabase.getInstance(context);

        if (DeviceInfo.language.equals("chinese")) {
            // The inner JOIN to the booth pair keeps only exhibitors with at least one booth, and
            // without GROUP BY each booth becomes its own row: an exhibitor with two booths yields
            // two beans that differ in label and coordinates. The two LIKE '%%' tests are never
            // filled in here, so they match any non-NULL title0 or booth. expoid and exhibitorid
            // are bound in that order.
            sql = "SELECT distinct description,address1,address2,address3,imageid,featured,liked,exhibitorname,mapid,x1,x2,y1,y2,label,phone,websiteurl,exhibitor.exhibitorid as myexhibitorid," +
                    "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin," +
                    "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0 FROM   exhibitor join (exhibitorbooth  join booth on    exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid  left join translate as t2 on exhibitorname=t2.original where ( title0 like '%%' or booth like '%%')  and exhibitor.expoid=? and exhibitor.exhibitorid=?  order by upper(pinyin)";
        } else {
            sql = "SELECT distinct description,address1,address2,address3,imageid,featured,liked,exhibitorname,mapid,x1,x2,y1,y2,label,phone,websiteurl,exhibitor.exhibitorid as myexhibitorid," +
                    "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin," +
                    "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0 FROM   " +
                    "exhibitor  join (exhibitorbooth  join booth on    exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid  " +
                    "left join translate as t2 on exhibitorname=t2.original where ( title0 like '%%' or booth like '%%')    and exhibitor.expoid=? and exhibitor.exhibitorid=? " +
                    "order by upper(pinyin)";
        }

        Log.i("SearchTool", sql);
        Log.i("SearchTool", "expoid:" + expoid);

        Cursor c = db.rawQuery(sql, new String[]{"" + expoid, exhibitorid});
        // moveToNext from the initial position visits each row once; an empty cursor goes straight
        // to the close below.
        if (c != null && c.getCount() != 0) {
            while (c.moveToNext()) {
                bean = new ExhibitorBean();
                bean.setId(c.getInt(c
                        .getColumnIndexOrThrow("myexhibitorid")));

                String description = c.getString(c
                        .getColumnIndexOrThrow("description"));
                bean.setDescription(description);
                String address1 = c.getString(c
                        .getColumnIndexOrThrow("address1"));
                String address2 = c.getString(c
                        .getColumnIndexOrThrow("address2"));
                String address3 = c.getString(c
                        .getColumnIndexOrThrow("address3"));

                bean.setAddress1(address1);
                bean.setAddress2(address2);
                bean.setAddress3(address3);

                int imageid = c.getInt(c
                        .getColumnIndexOrThrow("imageid"));
                bean.setImageid(imageid);
                int featured = c.getInt(c
                        .getColumnIndexOrThrow("featured"));
                bean.setFeatured(featured);
                int liked = c.getInt(c
                        .getColumnIndexOrThrow("liked"));
                bean.setLiked(liked);


                String exhibitorname = c
                        .getString(c.getColumnIndexOrThrow("exhibitorname"));
                bean.setExhibitorName(exhibitorname);
                int id = c.getInt(c.getColumnIndexOrThrow("mapid"));
                bean.setMapid(id);
                int x1 = c.getInt(c.getColumnIndexOrThrow("x1"));
                int x2 = c.getInt(c.getColumnIndexOrThrow("x2"));
                int y1 = c.getInt(c.getColumnIndexOrThrow("y1"));
                int y2 = c.getInt(c.getColumnIndexOrThrow("y2"));
                bean.setX1(x1);
                bean.setY1(y1);
                bean.setX2(x2);
                bean.setY2(y2);

                bean.setX((bean.getX1() + bean.getX2()) / 2);
                bean.setY((bean.getY1() + bean.getY2()) / 2);

                // Each row is one booth, so its label serves both as booth and as boothOnMap.
                String booth = c.getString(c.getColumnIndexOrThrow("label"));
                bean.setBooth(booth);
                bean.setBoothOnMap(booth);
                Log.i("SearchTool", "boothOnMap:" + bean.getBoothOnMap());
                String phone = c.getString(c.getColumnIndexOrThrow("phone"));
                bean.setPhone(phone);
                String websiteurl = c.getString(c.getColumnIndexOrThrow("websiteurl"));
                bean.setWebsiteURl(websiteurl);

                String title0 = c.getString(c.getColumnIndexOrThrow("title0"));
                bean.setTranslatedExhibitorName(title0);

                exhibitorbeans.add(bean);
            }
        }

        if (!c.isClosed())
            c.close();

        return exhibitorbeans;
    }

    @SuppressLint("NewApi")
    public List<ExhibitorBean> getExhibitorsOnMap() {
        List<ExhibitorBean> exhibitorbeans = new ArrayList<ExhibitorBean>();
        ExhibitorBean bean;

        String sql = "";
        db = MyDatabase.getInstance(context);

        new TranslateTool(context);

        // Selects by mapid alone, with no expo filter, one row per booth on that map, so an
        // exhibitor with two booths there appears twice. translatedname prefers the device
        // language and falls back to the other, and stays NULL for names with no translate row.
        String sqlChinse = "SELECT ifnull(chinese,english) as translatedname ,featured,exhibitorname,mapid,x1,x2,y1,y2,label,exhibitor.exhibitorid as myexhibitorid FROM exhibitor  join (exhibitorbooth  join booth using(boothid)) using (exhibitorid) left join translate on exhibitor.exhibitorname =translate.original where mapid="
                + mapid;

        String sqlEnglish = "SELECT ifnull(english,chinese) as translatedname ,featured,exhibitorname,mapid,x1,x2,y1,y2,label,exhibitor.exhibitorid as myexhibitorid FROM exhibitor  join (exhibitorbooth  join booth using(boothid)) using (exhibitorid) left join translate on exhibitor.exhibitorname =translate.original where mapid="
                + mapid;

        if (DeviceInfo.language.equals("chinese")) {
            sql = sqlChinse;
        } else {
            sql = sqlEnglish;
        }

        Log.i("SearchTool", sql);


        Cursor c = db.rawQuery(sql, null);
        if (c != null && c.getCount() != 0) {
            while (c.moveToNext()) {
                bean = new ExhibitorBean();
                bean.setId(c.getInt(c
                        .getColumnIndexOrThrow("myexhibitorid")));


                int featured = c.getInt(c
                        .getColumnIndexOrThrow("featured"));
                bean.setFeatured(featured);

                String exhibitorname = c
                        .getString(c.getColumnIndexOrThrow("exhibitorname"));
                bean.setExhibitorName(exhibitorname);
                int id = c.getInt(c.getColumnIndexOrThrow("mapid"));
                bean.setMapid(id);
                int x1 = c.getInt(c.getColumnIndexOrThrow("x1"));
                int x2 = c.getInt(c.getColumnIndexOrThrow("x2"));
                int y1 = c.getInt(c.getColumnIndexOrThrow("y1"));
                int y2 = c.getInt(c.getColumnIndexOrThrow("y2"));
                bean.setX1(x1);
                bean.setY1(y1);
                bean.setX2(x2);
                bean.setY2(y2);

                bean.setX((bean.getX1() + bean.getX2()) / 2);
                bean.setY((bean.getY1() + bean.getY2()) / 2);

                String booth = c.getString(c.getColumnIndexOrThrow("label"));
                bean.setBooth(booth);
                bean.setBoothOnMap(booth);
                Log.i("SearchTool", "boothOnMap:" + bean.getBoothOnMap());

                String translatedname = c.getString(c.getColumnIndexOrThrow("translatedname"));
                bean.setTranslatedExhibitorName(translatedname);

                exhibitorbeans.add(bean);
            }
        }

        if (!c.isClosed())
            c.close();

        return exhibitorbeans;
    }

    @SuppressLint("NewApi")
    public List<ExhibitorBean> getExhibitorsOnMapDistinct() {
        List<ExhibitorBean> exhibitorbeans = new ArrayList<ExhibitorBean>();
        db = MyDatabase.getInstance(context);

        // GROUP BY exhibitor id gives one row per exhibitor on the map, unlike getExhibitorsOnMap.
        // For an exhibitor with several booths on the map, label and coordinates come from one of
        // those rows, as SQLite picks bare columns in a grouped query.
        String sqlChinse = "SELECT ifnull(chinese,english) as translatedname ,titlePinyin,featured,exhibitorname,mapid,x1,x2,y1,y2,label,exhibitor.exhibitorid as myexhibitorid FROM exhibitor  join (exhibitorbooth  join booth using(boothid)) using (exhibitorid) left join translate on exhibitor.exhibitorname =translate.original where mapid="
                + mapid + " group by exhibitor.exhibitorid";

        String sqlEnglish = "SELECT ifnull(english,chinese) as translatedname ,titlePinyin,featured,exhibitorname,mapid,x1,x2,y1,y2,label,exhibitor.exhibitorid as myexhibitorid FROM exhibitor  join (exhibitorbooth  join booth using(boothid)) using (exhibitorid) left join translate on exhibitor.exhibitorname =translate.original where mapid="
                + mapid + " group by exhibitor.exhibitorid";

        String sql = "";
        if (DeviceInfo.language.equals("chinese")) {
            sql = sqlChinse;
        } else {
            sql = sqlEnglish;
        }
        Log.i("SearchTool", sql);


        Cursor c = db.rawQuery(sql, null);


        if (c != null && c.getCount() != 0) {
            while (c.moveToNext()) {
                ExhibitorBean bean = new ExhibitorBean();
                bean.setId(c.getInt(c
                        .getColumnIndexOrThrow("myexhibitorid")));

                String exhibitorname = c
                        .getString(c.getColumnIndexOrThrow("exhibitorname"));
                bean.setExhibitorName(exhibitorname);
                int id = c.getInt(c.getColumnIndexOrThrow("mapid"));
                bean.setMapid(id);
                int x1 = c.getInt(c.getColumnIndexOrThrow("x1"));
                int x2 = c.getInt(c.getColumnIndexOrThrow("x2"));
                int y1 = c.getInt(c.getColumnIndexOrThrow("y1"));
                int y2 = c.getInt(c.getColumnIndexOrThrow("y2"));
                bean.setX1(x1);
                bean.setY1(y1);
                bean.setX2(x2);
                bean.setY2(y2);

                bean.setX((bean.getX1() + bean.getX2()) / 2);
                bean.setY((bean.getY1() + bean.getY2()) / 2);

                String booth = c.getString(c.getColumnIndexOrThrow("label"));
                bean.setBooth(booth);

                // titlePinyin is selected only in this on-map variant, so only this one fills
                // pinyin.
                String pinyin = c.getString(c.getColumnIndexOrThrow("titlePinyin"));
                bean.setPinyin(pinyin);

                bean.setBoothOnMap(booth);

                String translatedname = c.getString(c.getColumnIndexOrThrow("translatedname"));
                bean.setTranslatedExhibitorName(translatedname);
                exhibitorbeans.add(bean);
            }
        }
        if (!c.isClosed())
            c.close();
        return exhibitorbeans;
    }

    // 根据select分类：1 featured，2 全部，4 liked，7 有展位的展商。
    public List<ExhibitorBean> getExhibitors(int select) {

        db = MyDatabase.getInstance(context);
        List<ExhibitorBean> exhibitorbeans = new ArrayList<ExhibitorBean>();
        ExhibitorBean bean;
        String sql = "";
        // Each mode binds expoid once, and any other value leaves sql empty. pinyin is
        // titlePinyin, else the english translation, else the raw name.
        switch (select) {

             case 1:
                 // featured
                 if (DeviceInfo.language.equals("chinese")) {
                     // The order puts featured rows first, then names whose first character lies
                     // between 'A' and 'Z', then upper-cased pinyin. SQLite's substr(pinyin,0,2)
                     // yields just the first character, so 'Beijing' scores 0 and sorts early,
                     // while '3M' and 'apple' score 1 and go to the end, because '3' is below 'A'
                     // and 'a' is above 'Z'.
                     sql = "SELECT distinct featured,exhibitor.exhibitorid as myexhibitorid,IFNULL(titlePinyin,IFNULL(english,exhibitorname)) as pinyin " +
                             "FROM   exhibitor left join translate on original=exhibitorname  " +
                             "where exhibitor.expoid=? group by exhibitor.exhibitorid having featured=1  order by  featured desc," +
                             "(substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) ," +
                             "upper(pinyin)";
                 } else {
                     sql = "SELECT distinct featured,exhibitor.exhibitorid as myexhibitorid,IFNULL(titlePinyin,IFNULL(english,exhibitorname)) as pinyin FROM   exhibitor left join translate on original=exhibitorname  where exhibitor.expoid=? group by exhibitor.exhibitorid having featured=1  order by  featured desc,(substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) ,upper(pinyin)";
                 }
                 break;

            case 2:
                if (DeviceInfo.language.equals("chinese")) {
                    // Modes 2 and 4 use the same SQL for both languages. Mode 2 keeps every
                    // exhibitor of the expo, and mode 4 keeps only liked ones through HAVING.
                    sql = "SELECT distinct featured,exhibitor.exhibitorid as myexhibitorid,IFNULL(titlePinyin,IFNULL(english,exhibitorname)) as pinyin FROM   exhibitor left join translate on original=exhibitorname  where exhibitor.expoid=? group by exhibitor.exhibitorid   order by  featured desc,(substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) ,upper(pinyin)";
                } else {
                    sql = "SELECT distinct featured,exhibitor.exhibitorid as myexhibitorid,IFNULL(titlePinyin,IFNULL(english,exhibitorname)) as pinyin FROM   exhibitor left join translate on original=exhibitorname  where exhibitor.expoid=? group by exhibitor.exhibitorid   order by  featured desc,(substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) ,upper(pinyin)";
                }
                break;
            case 4:
                if (DeviceInfo.language.equals("chinese")) {
                    sql = "SELECT distinct featured,exhibitor.exhibitorid as myexhibitorid,IFNULL(titlePinyin,IFNULL(english,exhibitorname)) as pinyin FROM   exhibitor left join translate on original=exhibitorname  where exhibitor.expoid=? group by exhibitor.exhibitorid having liked=1  order by  featured desc,(substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) ,upper(pinyin)";
                } else {
                    sql = "SELECT distinct featured,exhibitor.exhibitorid as myexhibitorid,IFNULL(titlePinyin,IFNULL(english,exhibitorname)) as pinyin FROM   exhibitor left join translate on original=exhibitorname  where exhibitor.expoid=? group by exhibitor.exhibitorid having liked=1  order by  featured desc,(substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) ,upper(pinyin)";
                }
                break;

            case 7:
                if (DeviceInfo.language.equals("chinese")) {
                    // Mode 7 refers to the alias myexhibitorid inside WHERE, which SQLite accepts,
                    // and has no ORDER BY, so rows arrive in SQLite's order. pinyin here is the
                    // raw titlePinyin without any fallback.
                    sql = "SELECT featured,exhibitorid as myexhibitorid,titlePinyin as pinyin from exhibitor where exhibitor.expoid=? and myexhibitorid in (select exhibitorid from exhibitorbooth)";
                } else {
                    sql = "SELECT featured,exhibitorid as myexhibitorid,titlePinyin as pinyin from exhibitor where exhibitor.expoid=? and myexhibitorid in (select exhibitorid from exhibitorbooth)";
                }
                break;
            default:
                break;
        }
        Cursor c = db.rawQuery(sql, new String[]{expoid + ""});
        Log.i("SearchTool", sql);
        Log.i("SearchTool", "expoid:" + expoid);
        // Only id, pinyin and featured are filled for each row.
        if (c != null && c.getCount() != 0) {
            while (c.moveToNext()) {
                bean = new ExhibitorBean();
                bean.setId(c.getInt(c
                        .getColumnIndexOrThrow("myexhibitorid")));
                String pinyin = c.getString(c
                        .getColumnIndexOrThrow("pinyin"));
                bean.setPinyin(pinyin);

                int featured = c.getInt(c
                        .getColumnIndexOrThrow("featured"));

                bean.setFeatured(featured);


                exhibitorbeans.add(bean);
            }
        }
        c.close();
        return exhibitorbeans;
    }



	/*
	 * 根据参数（keyword,select）搜索展商 select: 1 featured展商，2 全部展商，4 收藏的展商，
	 * 5 有展品的展商，6 指定地图上的展商，7 有展位的展商，8 指定地图上按名称搜索，
	 * 9 按名称搜索，100 按booth排序，102 按展位前缀搜索，103 全部展商按字母序
	 */

	@SuppressLint("NewApi")
	public List<ExhibitorBean> searchFromExhibitor(String key, int selected) {
		// Every mode picks one SQL text by expo and language, with keyWord spliced into its LIKE
		// patterns. The text is run with expoid bound, and each row becomes a bean whose filled
		// fields depend on the mode. The Java-side test further down then decides which beans are
		// kept.
		String sql = "";
		List<ExhibitorBean> exhibitorBeans = new ArrayList<ExhibitorBean>();
		
		// Both counters are updated before the Java-side keyword filter, so they also count rows
		// that are dropped later; they are only written to the log at the end.
		int noAlphabetSize=0;
		int featuredsize=0;

		
		db = MyDatabase.getInstance(context);
	
		// 关键字中的单引号转义后再拼入SQL
		String keyWord = key == null ? null : key.replace("'", "''");

		// A null key leaves keyWord null, and string concatenation then writes the four letters
		// null into each pattern, so the SQL searches for that word.
		String originalSQL="";
		
		// Modes 1, 2, 4, 5, 6, 8, 9, 100 and 102 choose their SQL by whether MConfig.SELECTED_EXPO_ID is
		// 932 or 933. Modes 5, 7 and 100 test for equality where the others test for inequality.
		// Each mode then chooses by DeviceInfo.language: "chinese" prefers translate.chinese, and
		// anything else prefers translate.english. A selected value not listed leaves originalSQL
		// empty.
		System.out.println("Select值："+selected);
		switch (selected) {
		// Mode 1 keeps featured exhibitors only. The HAVING clause ORs three LIKE tests, on the
		// joined label group, the translated name title0 and the translated description des, so a
		// match in any one keeps the exhibitor. Example: keyword 'A1' keeps an exhibitor with
		// labels 'A1,B2' even if its name and description lack it.
		case 1:
			if (MConfig.SELECTED_EXPO_ID!=933&&MConfig.SELECTED_EXPO_ID!=932) {
				if (DeviceInfo.language.equals("chinese")) {
					// Chinese requires a non-empty translation in either language. Without a
					// translate row both lengths are NULL, so the exhibitor is skipped.
					originalSQL = "SELECT distinct group_concat(mplace.label) "
							+ " as labelgroup,featured,description,address1,address2,address3,imageid,booth,featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
							+ "FROM "
							+ "  exhibitor left join (exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid left "
							+ " join translate as t2 on exhibitorname=t2.original left join translate as t3 on description=t3.original "
							+ " where  featured=1 "
							+ "   and (Length(t2.[chinese])>0 or Length(t2.[english])>0) and exhibitor.expoid=?"
							+ " group by exhibitor.exhibitorid  having  labelgroup like '%"
							+ keyWord + "%' or title0 like '%" + keyWord + "%'"
							+ " or des like '%" + keyWord + "%' "
							+ " order  by  upper(trim(pinyin))";
							
				} else {
		        
					// In the English text AND binds tighter than OR, so the trailing featured=1
					// joins only the des test; WHERE has already limited rows to featured ones, so
					// the result is the same. The outer select drops rows with an empty title0.
					originalSQL = "select * from (SELECT distinct group_concat(mplace.label) "
							+ "as labelgroup,featured,description,address1,address2,address3,imageid,booth,featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0,IFNULL(t3.english,IFNULL(t3.chinese,description)) as des "
							+ "FROM   "
							+ "exhibitor left join(exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
							+ "=t2.original left join translate as t3 on description"
							+ "=t3.original  where "
							+ " featured=1 and exhibitor.expoid=? and length(t2.english)>0 "
							+ " group by exhibitor.exhibitorid "
							+ "  having  labelgroup like '%"
							+ keyWord
							+ "%' or title0 like '%"
							+ keyWord
							+ "%'"
							+ "  or des like '%"
							+ keyWord
							+ "%' and featured=1"
							+ "  order by  upper(trim(pinyin))) where length(title0)>0";
				}
				break;

			}
			
			// The 932 and 933 texts match the ones above, except that the English one also drops
			// rows whose trimmed pinyin is empty.
			if (DeviceInfo.language.equals("chinese")) {
                 
				originalSQL = "SELECT distinct group_concat(mplace.label) "
						+ " as labelgroup,featured,description,address1,address2,address3,imageid,booth,featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
						+ "FROM "
						+ "  exhibitor left join (exhibitorbooth join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid left "
						+ " join translate as t2 on exhibitorname=t2.original left join translate as t3 on description=t3.original "
						+ " where featured=1 and"
						+ "   (Length(t2.[chinese])>0 or Length(t2.[english])>0) and exhibitor.expoid=?"
						+ " group by exhibitor.exhibitorid  having  labelgroup like '%"
						+ keyWord + "%' or title0 like '%" + keyWord + "%'"
						+ " or des like '%" + keyWord + "%' "
						+ " order  by  upper(trim(pinyin))";
			} else {
				originalSQL = "select * from (SELECT distinct group_concat(mplace.label) "
						+ "as labelgroup,featured,description,address1,address2,address3,imageid,booth,featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0,IFNULL(t3.english,IFNULL(t3.chinese,description)) as des "
						+ "FROM   "
						+ "exhibitor left join(exhibitorbooth join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
						+ "=t2.original left join translate as t3 on description"
						+ "=t3.original  where "
						+ " featured=1 and exhibitor.expoid=? and length(t2.english)>0 "
						+ " group by exhibitor.exhibitorid "
						+ "  having  labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%'"
						+ "  or des like '%"
						+ keyWord
						+ "%' and featured=1"
						+ "  order by upper(trim(pinyin))) where length(title0)>0 and  length(trim(pinyin))>0";
			}
			break;

		// 所有展商，按名称排序
		case 2: {

			Log.i("SearchTool", "Variable expoid:" + MConfig.SELECTED_EXPO_ID);

			// Mode 2 covers every exhibitor with a translated name, matched on labels, name,
			// description or the exhibitor's own booth column. Expos other than 932 and 933 put
			// featured exhibitors first; 932 and 933 sort by name alone.
			if (MConfig.SELECTED_EXPO_ID!=933&&MConfig.SELECTED_EXPO_ID!=932) {
				if (DeviceInfo.language.equals("chinese")) {
					originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
							+ "exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
							+ "FROM   "
							+ "exhibitor left join (exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left  join translate as t2 on exhibitorname"
							+ "=t2.original left join translate as t3 on description"
							+ "=t3.original "
							+ " where  (Length(t2.[chinese])>0 or Length(t2.[english])>0)"
							+ " and exhibitor.expoid=?"
							+ " group by exhibitor.exhibitorid  having "
							+ " labelgroup like '%"
							+ keyWord
							+ "%' or title0 like '%"
							+ keyWord
							+ "%'"
							+ " or des like '%"
							+ keyWord
							+ "%' "
							+ " or booth like '%"
							+ keyWord
							+ "%' order by  featured desc, upper(trim(pinyin))";

				} else {
					// English keeps only names with a non-empty english translation and, in the
					// outer select, non-empty title0 and trimmed pinyin.
					originalSQL = "select * from (SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
							+ "exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0,IFNULL(t3.english,IFNULL(t3.chinese,description)) as des  "
							+ "FROM   "
							+ "exhibitor left join(exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
							+ "=t2.original left join translate as t3 on description"
							+ "=t3.original  where "
							+ " exhibitor.expoid=? and length(t2.english)>0"
							+ " group by exhibitor.exhibitorid having "
							+ " labelgroup like '%"
							+ keyWord
							+ "%' or title0 like '%"
							+ keyWord
							+ "%'"
							+ " or des like '%"
							+ keyWord
							+ "%' "
							+ " or booth like '%"
							+ keyWord
							+ "%' order by featured desc, upper(trim(pinyin))) where length(title0)>0 and  length(trim(pinyin))>0";
				}

				break;
			}
			if (DeviceInfo.language.equals("chinese")) {
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
						+ "exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
						+ "FROM   "
						+ "exhibitor left join (exhibitorbooth join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left  join translate as t2 on exhibitorname"
						+ "=t2.original left join translate as t3 on description"
						+ "=t3.original "
						+ " where  (Length(t2.[chinese])>0 or Length(t2.[english])>0)"
						+ " and exhibitor.expoid=?"
						+ " group by exhibitor.exhibitorid  having "
						+ " labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%'"
						+ " or des like '%"
						+ keyWord
						+ "%' "
						+ " or booth like '%"
						+ keyWord
						+ "%' order by upper(trim(pinyin))";
			} else {
				originalSQL = "select * from (SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
						+ "exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0,IFNULL(t3.english,IFNULL(t3.chinese,description)) as des  "
						+ "FROM   "
						+ "exhibitor left join(exhibitorbooth join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
						+ "=t2.original left join translate as t3 on description"
						+ "=t3.original  where "
						+ " exhibitor.expoid=? and length(t2.english)>0"
						+ " group by exhibitor.exhibitorid having "
						+ " labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%'"
						+ " or des like '%"
						+ keyWord
						+ "%' "
						+ " or booth like '%"
						+ keyWord
						+ "%' order by "
						+ "upper(trim(pinyin))) where length(title0)>0 and  length(trim(trim(pinyin)))>0";
			}
			break;
		}
		// 收藏的展商：按字母序排序，非字母开头的在尾部
		case 4:
			// Mode 4 covers liked exhibitors, matched on labels and name but not description. Both
			// expo branches build the same SQL apart from spacing and a repeated length test, and
			// names starting outside 'A' to 'Z' go last, as in getExhibitors.
			if (MConfig.SELECTED_EXPO_ID!=933&&MConfig.SELECTED_EXPO_ID!=932) {
				if (DeviceInfo.language.equals("chinese")) {
					originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured,description,address1,address2,address3,imageid,featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0 "
							+ "FROM   "
							+ "exhibitor left join (exhibitorbooth  join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid left "
							+ " join translate as t2 on exhibitorname=t2.original where "
							+ " exhibitor.expoid=? "
							+ " and liked=1 group by exhibitor.exhibitorid  having "
							+ " labelgroup like '%"
							+ keyWord
							+ "%' or title0 like '%"
							+ keyWord
							+ "%' "
							+ " order by (substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ), upper(pinyin)";
				} else {
					originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured,description,address1,address2,address3,imageid,featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0 "
							+ "FROM   "
							+ "exhibitor left join(exhibitorbooth  join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
							+ "=t2.original where "
							+ " exhibitor.expoid=? and length(t2.english)>0 and liked=1 group by exhibitor.exhibitorid  having "
							+ " labelgroup like '%"
							+ keyWord
							+ "%' or title0 like '%"
							+ keyWord
							+ "%' order by (substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ),upper(pinyin)";
				}
				break;
			}
			
			if (DeviceInfo.language.equals("chinese")) {
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured,description,address1,address2,address3,imageid,featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0 "
						+ "FROM   "
						+ "exhibitor left join (exhibitorbooth  join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid left "
						+ " join translate as t2 on exhibitorname=t2.original where "
						+ " exhibitor.expoid=? "
						+ " and liked=1 group by exhibitor.exhibitorid  having "
						+ " labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%' "
						+ " order by (substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ), upper(pinyin)";
			} else {
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured,description,address1,address2,address3,imageid,featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0 "
						+ "FROM   "
						+ "exhibitor left join(exhibitorbooth  join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
						+ "=t2.original where "
						+ " exhibitor.expoid=? and length(t2.english)>0 and length(t2.english)>0  and liked=1 group by exhibitor.exhibitorid  having "
						+ " labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%' order by (substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ),upper(pinyin)";
			}
			break;
		// 有展品的展商，按pinyin排序
		case 5:
			// Mode 5 covers exhibitors with at least one product row in any expo, matched on
			// labels and name and ordered by upper-cased pinyin. Both expo branches build the same
			// SQL.
			if (MConfig.SELECTED_EXPO_ID==933||MConfig.SELECTED_EXPO_ID==932) {
				if (DeviceInfo.language.equals("chinese")) {
					originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address"
							+ "2,address3,imageid,"
							+ "featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0 "
							+ "FROM   "
							+ "exhibitor left join (exhibitorbooth  join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid left "
							+ "join translate as t2 on exhibitorname=t2.original where "
							+ " exhibitor.exhibitorid in (select exhibitorid from product) "
							+ " and exhibitor.expoid=? "
							+ " group by exhibitor.exhibitorid  having "
							+ " labelgroup like '%"
							+ keyWord
							+ "%' or title0 like '%"
							+ keyWord
							+ "%'"
							+ " order by upper(pinyin)";
				} else {
					originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address2,"
							+ "address3,imageid,"
							+ "featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0 "
							+ "FROM   "
							+ "exhibitor left join (exhibitorbooth  join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid "
							+ " left join translate as t2 on exhibitorname=t2.original where "
							+ " exhibitor.exhibitorid in (select exhibitorid from product)"
							+ " and exhibitor.expoid=? and length(t2.english)>0"
							+ " group by exhibitor.exhibitorid  having "
							+ " labelgroup like '%"
							+ keyWord
							+ "%' or title0 like '%"
							+ keyWord + "%'" + " order by upper(pinyin)";
				}
				break;
			}
			
			if (DeviceInfo.language.equals("chinese")) {
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address"
						+ "2,address3,imageid,"
						+ "featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0 "
						+ "FROM   "
						+ "exhibitor left join (exhibitorbooth  join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid left "
						+ "join translate as t2 on exhibitorname=t2.original where "
						+ " exhibitor.exhibitorid in (select exhibitorid from product) "
						+ " and exhibitor.expoid=? "
						+ " group by exhibitor.exhibitorid  having "
						+ " labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%'"
						+ " order by upper(pinyin)";
			} else {

				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address2,"
						+ "address3,imageid,"
						+ "featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0 "
						+ "FROM   "
						+ "exhibitor left join (exhibitorbooth  join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid "
						+ " left join translate as t2 on exhibitorname=t2.original where "
						+ " exhibitor.exhibitorid in (select exhibitorid from product)"
						+ " and exhibitor.expoid=? and length(t2.english)>0"
						+ " group by exhibitor.exhibitorid  having "
						+ " labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord + "%'" + " order by upper(pinyin)";
			}
			break;

		// 指定地图上的展商
		case 6:
			// Mode 6 covers exhibitors on the instance's map, with no keyword in the SQL, so the
			// keyword reaches these rows only through the Java-side test below. WHERE
			// exhibitorname=original turns the left join to translate into a plain match, so
			// exhibitors whose name has no translate row are left out.
			if (MConfig.SELECTED_EXPO_ID!=933&&MConfig.SELECTED_EXPO_ID!=932) {
				if (DeviceInfo.language.equals("chinese")) {
					// The map subquery yields the field mapid when a map row with that id exists
					// and nothing otherwise. No booth column is selected, so the bean's booth
					// comes from labelgroup only.
					originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address2,address3,imageid,"
							+ "featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(english,exhibitorname)) as pinyin,"
							+ "IFNULL(chinese,IFNULL(english,exhibitorname)) as title0,"
							+ "IFNULL(chinese,IFNULL(english,booth)) as subtitle0 "
							+ "FROM exhibitor left join (exhibitorbooth  join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid "
							+ "left join translate where  exhibitorname=original and mapid in ( select mapid from map where mapid="
							+ mapid
							+ " ) and exhibitor.expoid=? "
							+ "  group by exhibitor.exhibitorid  order by pinyin";
				} else {
					originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address2,address3,imageid,"
							+ "featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
							+ "IFNULL(english,IFNULL(chinese,exhibitorname)) as title0,"
							+ "IFNULL(english,IFNULL(chinese,booth)) as subtitle0 "
							+ "FROM exhibitor left join (exhibitorbooth  join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left join translate where  exhibitorname=original and mapid in ( select mapid from map where mapid="
							+ mapid
							+ " ) and exhibitor.expoid=? and length(english)>0"
							+ " group by exhibitor.exhibitorid  order by pinyin";
				}
				break;
			}
			if (DeviceInfo.language.equals("chinese")) {
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address2,address3,imageid,"
						+ "featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(english,exhibitorname)) as pinyin,"
						+ "IFNULL(chinese,IFNULL(english,exhibitorname)) as title0,"
						+ "IFNULL(chinese,IFNULL(english,booth)) as subtitle0 "
						+ "FROM exhibitor left join (exhibitorbooth  join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid "
						+ "left join translate where  exhibitorname=original and mapid in ( select mapid from map where mapid="
						+ mapid
						+ " ) and exhibitor.expoid=? "
						+ "  group by exhibitor.exhibitorid  order by pinyin";
			} else {
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address2,address3,imageid,"
						+ "featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
						+ "IFNULL(english,IFNULL(chinese,exhibitorname)) as title0,"
						+ "IFNULL(english,IFNULL(chinese,booth)) as subtitle0 "
						+ "FROM exhibitor left join (exhibitorbooth  join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left join translate where  exhibitorname=original and mapid in ( select mapid from map where mapid="
						+ mapid
						+ " ) and exhibitor.expoid=?  and length(english)>0 "
						+ " group by exhibitor.exhibitorid  order by pinyin";
			}
			break;
		// 有展位的展商
		case 7:
			// Mode 7 covers only exhibitors with a booth, through the inner join, matched on
			// labels or name inside parentheses so that a later condition applies to both tests.
			// For 932 and 933 the texts equal the default ones at the end of this case.
			if (MConfig.SELECTED_EXPO_ID==933||MConfig.SELECTED_EXPO_ID==932) {
				if (DeviceInfo.language.equals("chinese")) {
					originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address"
							+ "2,address3,imageid,"
							+ "featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0 "
							+ "FROM   "
							+ "exhibitor join  (exhibitorbooth  join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid  left "
							+ "join translate as t2 on exhibitorname=t2.original where "
							+ " exhibitor.expoid=? "
							+ " group by exhibitor.exhibitorid  having "
							+ "( labelgroup like '%"
							+ keyWord
							+ "%' or title0 like '%"
							+ keyWord
							+ "%')"
							+ " order by upper(pinyin) ";
				} else {
					originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address2,"
							+ "address3,imageid,"
							+ "featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0 "
							+ "FROM   "
							+ "exhibitor join (exhibitorbooth   join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid "
							+ " left  join translate as t2 on exhibitorname=t2.original where "
							+ " exhibitor.expoid=? and length(t2.english)>0"
							+ " group by exhibitor.exhibitorid  having "
							+ "( labelgroup like '%"
							+ keyWord
							+ "%' or title0 like '%"
							+ keyWord
							+ "%')"
							+ " order by upper(pinyin) ";
				}
				break;
			}
			// For SELECTED_EXPO_ID 1156 the group must also have a mapid other than 31. As a bare
			// column in HAVING, mapid comes from one of the exhibitor's booth rows.
			if (MConfig.SELECTED_EXPO_ID==1156) {

				if (DeviceInfo.language.equals("chinese")) {
					
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address"
						+ "2,address3,imageid,"
						+ "featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0 "
						+ "FROM   "
						+ "exhibitor join  (exhibitorbooth  join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid  left "
						+ "join translate as t2 on exhibitorname=t2.original where "
						+ " exhibitor.expoid=? "
						+ " group by exhibitor.exhibitorid  having "
						+ "( labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%') and  mapid!=31"
						+ " order by upper(pinyin) ";
				
			}else
			{
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address2,"
			+ "address3,imageid,"
			+ "featured,"
			+ "liked,exhibitorname,"
			+ "mapid,x1,x2,y1,y2,label,phone,"
			+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
			+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
			+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0 "
			+ "FROM   "
			+ "exhibitor join (exhibitorbooth   join booth on "
			+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
			+ "=mplace.exhibitorid "
			+ " left  join translate as t2 on exhibitorname=t2.original where "
			+ " exhibitor.expoid=? and length(t2.english)>0"
			+ " group by exhibitor.exhibitorid  having "
			+ "( labelgroup like '%"
			+ keyWord
			+ "%' or title0 like '%"
			+ keyWord
			+ "%') and  mapid!=31"
			+ " order by upper(pinyin) ";
				
			}
			break;
			}
			if (DeviceInfo.language.equals("chinese")) {
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address"
						+ "2,address3,imageid,"
						+ "featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0 "
						+ "FROM   "
						+ "exhibitor join  (exhibitorbooth  join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid  left "
						+ "join translate as t2 on exhibitorname=t2.original where "
						+ " exhibitor.expoid=? "
						+ " group by exhibitor.exhibitorid  having "
						+ "( labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%')"
						+ " order by upper(pinyin) ";
			} else {
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address2,"
						+ "address3,imageid,"
						+ "featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0 "
						+ "FROM   "
						+ "exhibitor join (exhibitorbooth   join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid "
						+ " left  join translate as t2 on exhibitorname=t2.original where "
						+ " exhibitor.expoid=? "
						+ " and length(t2.english)>0 group by exhibitor.exhibitorid  having "
						+ "( labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%')"
						+ " order by upper(pinyin) ";
			}

			break;
		// 指定地图上按名称搜索
		case 8:
			// Mode 8 gives one row per booth on the instance's map, without grouping, so an
			// exhibitor with two booths there gives two beans. The keyword test uses the alias
			// title0 in WHERE, which SQLite allows. Both expo branches build the same Chinese
			// text; the English one for 932 and 933 adds the non-empty english test.
			if (MConfig.SELECTED_EXPO_ID!=933&&MConfig.SELECTED_EXPO_ID!=932) {
				if (DeviceInfo.language.equals("chinese")) {
					originalSQL = "SELECT distinct description,address1,address2,address3,imageid,"
							+ "featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0 "
							+ "FROM   "
							+ "exhibitor join (exhibitorbooth  join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid  left "
							+ "join translate as t2 on exhibitorname=t2.original where "
							+ "( title0 like '%"
							+ keyWord
							+ "%' ) and mapid="
							+ mapid
							+ " and exhibitor.expoid=? "
							+ "  order by upper(pinyin)";
				} else {
					originalSQL = "SELECT distinct description,address1,address2,address3,imageid,"
							+ "featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0 "
							+ "FROM   "
							+ " exhibitor  join (exhibitorbooth  join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
							+ "=t2.original where "
							+ "( title0 like '%"
							+ keyWord + "%')" + " and mapid=" + mapid + " "
							+ " and exhibitor.expoid=? " + " order by upper(pinyin)";
				}
				break;
			}
			if (DeviceInfo.language.equals("chinese")) {
				originalSQL = "SELECT distinct description,address1,address2,address3,imageid,"
						+ "featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0 "
						+ "FROM   "
						+ "exhibitor join (exhibitorbooth  join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid  left "
						+ "join translate as t2 on exhibitorname=t2.original where "
						+ "( title0 like '%"
						+ keyWord
						+ "%' ) and mapid="
						+ mapid
						+ " and exhibitor.expoid=? "
						+ "  order by upper(pinyin)";
			} else {
				originalSQL = "SELECT distinct description,address1,address2,address3,imageid,"
						+ "featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0 "
						+ "FROM   "
						+ " exhibitor  join (exhibitorbooth  join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
						+ "=t2.original where "
						+ "( title0 like '%"
						+ keyWord + "%')" + " and mapid=" + mapid + " "
						+ " and exhibitor.expoid=? and length(t2.english)>0 "
						+ " order by upper(pinyin)";
			}
			break;
		/*
		 * case 9 : 根据展商名称检索展商 case 100 ： 按booth排序
		 */

		case 9:
			// Mode 9 matches on name or labels only and orders by the exhibitor's updatetime,
			// newest first. Expos other than 932 and 933 search every exhibitor; those two search
			// only featured exhibitors with a translated name. Each branch ends in break, so
			// control never falls through into case 100.
			if (MConfig.SELECTED_EXPO_ID!=933&&MConfig.SELECTED_EXPO_ID!=932) {
				if (DeviceInfo.language.equals("chinese")) {
					originalSQL = "SELECT distinct booth,group_concat(mplace.label) as labelgroup,featured,"
							+ "exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
							+ "FROM   "
							+ "exhibitor left join (exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid left "
							+ " join translate as t2 on exhibitorname=t2.original left join translate as t3 on description=t3.original where "
							+ " exhibitor.expoid=?"
							+ " group by exhibitor.exhibitorid  having "
							+ " title0 like '%"
							+ keyWord
							+ "%' "
							+ "or labelgroup like '%"
							+ keyWord
							+ "%' "
							+ " order by exhibitor.updatetime desc";
				} else {
					originalSQL = "SELECT distinct booth,group_concat(mplace.label) as labelgroup,featured,"
							+ "exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0,IFNULL(t3.english,IFNULL(t3.chinese,description)) as des "
							+ "FROM   "
							+ "exhibitor left join(exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
							+ "=t2.original left join translate as t3 on description"
							+ "=t3.original where "
							+ " exhibitor.expoid=? and length(t2.english)>0"
							+ " group by exhibitor.exhibitorid  having "
							+ " title0 like '%"
							+ keyWord
							+ "%' "
							+ "or labelgroup like '%"
							+ keyWord
							+ "%' "
							+ " order by exhibitor.updatetime desc";
				}
				break;
			} else {
				if (DeviceInfo.language.equals("chinese")) {
					originalSQL = "SELECT distinct booth,group_concat(mplace.label) as labelgroup,featured,"
							+ "exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
							+ "FROM   "
							+ "exhibitor left join (exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid left "
							+ " join translate as t2 on exhibitorname=t2.original left join translate as t3 on description=t3.original where "
							+ " featured=1 and (Length(t2.[chinese])>0 or Length(t2.[english])>0) and exhibitor.expoid=?"
							+ " group by exhibitor.exhibitorid  having "
							+ " title0 like '%"
							+ keyWord
							+ "%' "
							+ "or labelgroup like '%"
							+ keyWord
							+ "%' "
							+ " order by exhibitor.updatetime desc ";
				} else {
					originalSQL = "SELECT distinct booth,group_concat(mplace.label) as labelgroup,featured,"
							+ "exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0,IFNULL(t3.english,IFNULL(t3.chinese,description)) as des "
							+ "FROM   "
							+ "exhibitor left join(exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
							+ "=t2.original left join translate as t3 on description"
							+ "=t3.original where "
							+ " featured=1 and exhibitor.expoid=? and length(t2.english)>0"
							+ " group by exhibitor.exhibitorid  having "
							+ " title0 like '%"
							+ keyWord
							+ "%' "
							+ "or labelgroup like '%"
							+ keyWord
							+ "%' "
							+ " order by exhibitor.updatetime desc";
				}
				break;
			}
		case 100:
			/*
			 * 说明：case2: " order by upper(pinyin)" case100:"order by booth"
			 */
			Log.i("SearchTool", "Variable expoid:" + MConfig.SELECTED_EXPO_ID);
			// Mode 100 matches like mode 2 but orders by the booth column: featured first, then
			// booths starting between 'A' and 'Z', then upper-cased booth. Both expo branches
			// build the same SQL.
			if (MConfig.SELECTED_EXPO_ID==933||MConfig.SELECTED_EXPO_ID==932) {
				if (DeviceInfo.language.equals("chinese")) {
					originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
							+ "exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
							+ "FROM   "
							+ "exhibitor left join (exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left  join translate as t2 on exhibitorname"
							+ "=t2.original left join translate as t3 on description"
							+ "=t3.original "
							+ " where exhibitor.expoid=? "
							+ " group by exhibitor.exhibitorid  having "
							+ " labelgroup like '%"
							+ keyWord
							+ "%' or title0 like '%"
							+ keyWord
							+ "%'"
							+ " or des like '%"
							+ keyWord
							+ "%' "
							+ " or booth like '%"
							+ keyWord
							+ "%' order by  featured desc,(substr(booth,0,2) >'Z' or substr(booth,0,2)<'A' ) ,upper(booth)";
				} else {
					originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
							+ "exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0,IFNULL(t3.english,IFNULL(t3.chinese,description)) as des  "
							+ "FROM   "
							+ "exhibitor left join(exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
							+ "=t2.original left join translate as t3 on description"
							+ "=t3.original  where "
							+ " exhibitor.expoid=? and length(t2.english)>0"
							+ " group by exhibitor.exhibitorid having "
							+ " labelgroup like '%"
							+ keyWord
							+ "%' or title0 like '%"
							+ keyWord
							+ "%'"
							+ " or des like '%"
							+ keyWord
							+ "%' "
							+ " or booth like '%"
							+ keyWord
							+ "%' order by featured desc,(substr(booth,0,2) >'Z' or substr(booth,0,2)<'A' ) , upper(booth)";
				}

				break;
			}
			
			if (DeviceInfo.language.equals("chinese")) {
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
						+ "exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
						+ "FROM   "
						+ "exhibitor left join (exhibitorbooth join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left  join translate as t2 on exhibitorname"
						+ "=t2.original left join translate as t3 on description"
						+ "=t3.original "
						+ " where exhibitor.expoid=? "
						+ " group by exhibitor.exhibitorid  having "
						+ " labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%'"
						+ " or des like '%"
						+ keyWord
						+ "%' "
						+ " or booth like '%"
						+ keyWord
						+ "%' order by  featured desc,(substr(booth,0,2) >'Z' or substr(booth,0,2)<'A' ) ,upper(booth)";
			} else {
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
						+ "exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0,IFNULL(t3.english,IFNULL(t3.chinese,description)) as des  "
						+ "FROM   "
						+ "exhibitor left join(exhibitorbooth join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
						+ "=t2.original left join translate as t3 on description"
						+ "=t3.original  where "
						+ " exhibitor.expoid=? and length(t2.english)>0"
						+ " group by exhibitor.exhibitorid having "
						+ " labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%'"
						+ " or des like '%"
						+ keyWord
						+ "%' "
						+ " or booth like '%"
						+ keyWord
						+ "%' order by featured desc,(substr(booth,0,2) >'Z' or substr(booth,0,2)<'A' ) , upper(booth)";
			}
			break;
		case 102:
			Log.i("SearchTool", "Variable expoid:" + MConfig.SELECTED_EXPO_ID);
			// Mode 102 is a prefix search: the pattern has no leading %, so keyword 'A1' matches
			// labels 'A12,B3' but not 'B3,A12', since the joined text is matched from its first
			// character. The outer WHERE filters the ordered inner select. Other expos order
			// featured first; 932 and 933 do not.
			if (MConfig.SELECTED_EXPO_ID!=933&&MConfig.SELECTED_EXPO_ID!=932) {
				if (DeviceInfo.language.equals("chinese")) {
					originalSQL = "select * from (SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
							+ "exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
							+ "FROM   "
							+ "exhibitor left join (exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left  join translate as t2 on exhibitorname"
							+ "=t2.original left join translate as t3 on description"
							+ "=t3.original "
							+ " where exhibitor.expoid=? "
							+ " group by exhibitor.exhibitorid  order by  featured desc,(substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) ,upper(pinyin)"
							+ ") where labelgroup like '" + keyWord
							+ "%' or booth like '" + keyWord + "%'";
				} else {
					// In English this variant's pinyin still prefers titlePinyin, unlike the other
					// English texts in this method.
					originalSQL = "select * from (SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
							+ "exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0,IFNULL(t3.english,IFNULL(t3.chinese,description)) as des "
							+ "FROM   "
							+ "exhibitor left join (exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left  join translate as t2 on exhibitorname"
							+ "=t2.original left join translate as t3 on description"
							+ "=t3.original "
							+ " where exhibitor.expoid=? and length(t2.english)>0"
							+ " group by exhibitor.exhibitorid  order by  featured desc,(substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) ,upper(pinyin)"
							+ ") where labelgroup like '" + keyWord
							+ "%' or booth like '" + keyWord + "%'";
				}

				break;
			}
			
			if (DeviceInfo.language.equals("chinese")) {
				originalSQL = "select * from (SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
						+ "exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
						+ "FROM   "
						+ "exhibitor left join (exhibitorbooth join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left  join translate as t2 on exhibitorname"
						+ "=t2.original left join translate as t3 on description"
						+ "=t3.original "
						+ " where exhibitor.expoid=? "
						+ " group by exhibitor.exhibitorid  order by  (substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) ,upper(pinyin)"
						+ ") where labelgroup like '" + keyWord
						+ "%' or booth like '" + keyWord + "%'";
			} else {
				originalSQL = "select * from (SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
						+ "exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0,IFNULL(t3.english,IFNULL(t3.chinese,description)) as des "
						+ "FROM   "
						+ "exhibitor left join (exhibitorbooth join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left  join translate as t2 on exhibitorname"
						+ "=t2.original left join translate as t3 on description"
						+ "=t3.original "
						+ " where exhibitor.expoid=? and length(t2.english)>0"
						+ " group by exhibitor.exhibitorid  order by (substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) ,upper(pinyin)"
						+ ") where labelgroup like '" + keyWord
						+ "%' or booth like '" + keyWord + "%'";

			}
			break;

		// Mode 103 has no expo branch. Its Chinese text is mode 2's Chinese filter with the
		// letter-first name ordering, and its English text is wrapped to drop empty titles.
		case 103:
			if (DeviceInfo.language.equals("chinese")) {
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
						+ "exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
						+ "FROM   "
						+ "exhibitor left join (exhibitorbooth join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left  join translate as t2 on exhibitorname"
						+ "=t2.original left join translate as t3 on description"
						+ "=t3.original "
						+ " where  (Length(t2.[chinese])>0 or Length(t2.[english])>0)"
						+ " and exhibitor.expoid=?"
						+ " group by exhibitor.exhibitorid  having "
						+ " labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%'"
						+ " or des like '%"
						+ keyWord
						+ "%' "
						+ " or booth like '%"
						+ keyWord
						+ "%' order by  (substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) ,upper(pinyin)";

			} else {
				originalSQL = "select * from (SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
						+ "exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0,"
						+ "IFNULL(t3.english,IFNULL(t3.chinese,description)) as des "
						+ "FROM   "
						+ "exhibitor left join(exhibitorbooth join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
						+ "=t2.original left join translate as t3 on description"
						+ "=t3.original  where "
						+ " exhibitor.expoid=? and length(t2.english)>0"
						+ " group by exhibitor.exhibitorid having "
						+ " labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%'"
						+ " or des like '%"
						+ keyWord
						+ "%' "
						+ " or booth like '%"
						+ keyWord
						+ "%' order by (substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) , upper(pinyin)) where length(title0)>0";
			}

			break;
		default:
			break;
		}

		// Only runs of "%%" are rewritten, and they appear where the keyword is empty: '%%' is
		// replaced by '%%' again, so every pattern then matches any non-NULL value. The
		// replacement string follows regex replacement rules, where $ and \ are special.
		sql = originalSQL.replaceAll("%%", '%' + keyWord + '%');
		Log.i("SearchTool", "Sql语句：" + sql);
		Log.i("SearchTool", "expoid:" + expoid);
		Cursor beanCursor = null;

		// The single bound value is the instance expoid; every mode's text has one '?', at
		// exhibitor.expoid.
		beanCursor = db.rawQuery(sql, new String[] { expoid + "" });

		if (beanCursor == null || beanCursor.getCount() == 0)
			;
		else {
			while (beanCursor.moveToNext()) {
				ExhibitorBean exhibitorBean = new ExhibitorBean();
				String translatedExhbitorName = null;
				String pinyin = "";
				String description = "";
				// Column aliases read here must exist in every query above. getColumnIndexOrThrow
				// throws if a mode's SELECT lacks one; booth is read only where it is selected.
				int exhibitor_id = beanCursor.getInt(beanCursor.getColumnIndexOrThrow("myexhibitorid"));
				exhibitorBean.setId(exhibitor_id);
				translatedExhbitorName = beanCursor.getString(beanCursor.getColumnIndexOrThrow("title0"));
				exhibitorBean.setTranslatedExhibitorName(translatedExhbitorName);
				pinyin = beanCursor.getString(beanCursor.getColumnIndexOrThrow("pinyin"));
				
				String boothString="";
				// Modes 5, 6, 7 and 8 select no booth column, so boothString is "" for them.
				boothString = beanCursor.getColumnIndex("booth") < 0 ? "" : beanCursor.getString(beanCursor.getColumnIndex("booth"));

				exhibitorBean.setPinyin(pinyin);

				int featuredFlag = beanCursor.getInt(beanCursor.getColumnIndexOrThrow("featured"));
				exhibitorBean.setFeatured(featuredFlag);
				
				if (featuredFlag==1) {
					featuredsize=featuredsize+1;
				}
																									
				String reg="[a-zA-Z]";
								
				// For mode 100 the check reads the booth's first character, and for other modes
				// pinyin's; only strings longer than two characters count. Example: pinyin '3M Co'
				// counts, 'AB' does not because its length is 2, and 'Beijing' does not because
				// 'B' is a letter.
				if (selected==100) {
					System.out.println("Booth:"+boothString);
					if (boothString!=null&&(!"".equals(boothString))&&boothString.length()>2&&!(boothString.substring(0, 1).matches(reg))) {
						noAlphabetSize=noAlphabetSize+1;
					}	
					
				}else{
										
					if (pinyin.length()>2&&!(pinyin.substring(0, 1).matches(reg))) {
						noAlphabetSize=noAlphabetSize+1;
					}
					
				}
				
										
				// Mode 8 selects no labelgroup column, so the label group is read in every other
				// mode only.
				if (selected!=8) {
					String booth = beanCursor.getString(beanCursor
							.getColumnIndexOrThrow("labelgroup"));
					// The text "null" is treated like a missing value and leaves booth unset.
					if (null != booth && !booth.equals("null"))
						exhibitorBean.setBooth(booth);
				}

				// 添加description,address,image信息
				if (selected == 7 || selected == 8) {// 根据字段，加入description

					// Only modes 7 and 8 select the full detail columns, so only they fill
					// description, address, image, liked flag, raw name, map position and contact
					// data.
					description = beanCursor.getString(beanCursor
							.getColumnIndexOrThrow("description"));
					exhibitorBean.setDescription(description);

					// 展商地址添加
					String address1 = beanCursor.getString(beanCursor
							.getColumnIndexOrThrow("address1"));
					String address2 = beanCursor.getString(beanCursor
							.getColumnIndexOrThrow("address2"));
					String address3 = beanCursor.getString(beanCursor
							.getColumnIndexOrThrow("address3"));
					exhibitorBean.setAddress1(address1);
					exhibitorBean.setAddress2(address2);
					exhibitorBean.setAddress3(address3);

					// 图片id
					int imageid = beanCursor.getInt(beanCursor
							.getColumnIndexOrThrow("imageid"));
					exhibitorBean.setImageid(imageid);

					// 是否喜欢收藏
					int liked = beanCursor.getInt(beanCursor
							.getColumnIndexOrThrow("liked"));
					exhibitorBean.setLiked(liked);

					// 展商名称
					String exhibitorName = "";
					exhibitorName = beanCursor
							.getString(beanCursor
									.getColumnIndexOrThrow("exhibitorname"));

					exhibitorBean.setExhibitorName(exhibitorName);

					// mapid等相关图片数据
					int mapId = beanCursor.getInt(beanCursor
							.getColumnIndexOrThrow("mapid"));
					exhibitorBean.setMapid(mapId);

					int x1 = beanCursor.getInt(beanCursor
							.getColumnIndexOrThrow("x1"));
					int x2 = beanCursor.getInt(beanCursor
							.getColumnIndexOrThrow("x2"));
					int y1 = beanCursor.getInt(beanCursor
							.getColumnIndexOrThrow("y1"));
					int y2 = beanCursor.getInt(beanCursor
							.getColumnIndexOrThrow("y2"));
					exhibitorBean.setX1(x1);
					exhibitorBean.setY1(y1);
					exhibitorBean.setX2(x2);
					exhibitorBean.setY2(y2);
					// Integer centre of the booth rectangle: x1 100 and x2 151 give 125.
					exhibitorBean.setX((exhibitorBean.getX1() + exhibitorBean
							.getX2()) / 2);
					exhibitorBean.setY((exhibitorBean.getY1() + exhibitorBean
							.getY2()) / 2);

					// 展位显示，用于标注
					String strlabel = beanCursor
							.getString(beanCursor
									.getColumnIndexOrThrow("label"));

					// In mode 7 this replaces the joined labelgroup with the single label of the
					// row SQLite chose for the group, so labels 'A1,A2' become just one of them.
					exhibitorBean.setBooth(strlabel);
					
					exhibitorBean.setBoothOnMap(strlabel);

					Log.i("SearchTool","boothONMap:"+exhibitorBean.getBoothOnMap());
					// 展商联系方式
					exhibitorBean.setPhone(beanCursor.getString(beanCursor
							.getColumnIndexOrThrow("phone")));
					exhibitorBean.setWebsiteURl(beanCursor
							.getString(beanCursor
									.getColumnIndexOrThrow("websiteurl")));

				}
				
				// A second, Java-side filter for every expo except 1049. It ignores case, as SQLite
				// LIKE does on ASCII. Any exception, for example from a null booth or description, is
				// only logged, and the exhibitor is still added.
				if (MConfig.SELECTED_EXPO_ID!=1049) {
					
				try {
					
					// transtale returns "" when the description has no translate row, so an
					// untranslated description adds nothing to the keyword test. A null
					// description makes transtale throw, which the catch below handles.
					String descriptionTrasslate=transtale(exhibitorBean.getDescription());
					descriptionTrasslate=HtmlTool.removeTagFromText(descriptionTrasslate);
					
					// 描述、名称和展位中都不含关键字的展商不加入结果
					String lowerKey = key.toLowerCase();
					// The tests short-circuit, so booth is read only when neither description nor
					// name contains the keyword. Example: key 'Tech' and name 'Acme Technology'
					// keep the row without touching booth.
					if (!descriptionTrasslate.toLowerCase().contains(lowerKey)&&!exhibitorBean.getTranslatedExhibitorName().toLowerCase().contains(lowerKey)&&!exhibitorBean.getBooth().toLowerCase().contains(lowerKey)) {
						continue;
					}
				
				} catch (Exception e) {
					Log.e("SearchTool",e.toString());
				}
				
				}
				
				// Reached for every row when the expo is 1049. For other expos it is reached when
				// one of the tests matched or the try block threw.
				exhibitorBeans.add(exhibitorBean);
	
			}
		}

		if (!beanCursor.isClosed()) {
			beanCursor.close();
		}
		
		Log.i("SearchTool","noAppha size:"+noAlphabetSize);
		Log.i("SearchTool","featured size:"+featuredsize);
		

		return exhibitorBeans;

	}

	// moves the entries after the given position behind the featured ones
    private List<ExhibitorBean> sortExhibitorBeans(List<ExhibitorBean> exhibitorBeans,
                                                   int featuredStartPosition, int noAlphNumStartPosition) {
        List<ExhibitorBean> sumEBean = new ArrayList<ExhibitorBean>();
        List<ExhibitorBean> noAlphEBean = new ArrayList<ExhibitorBean>();

        sumEBean = exhibitorBeans.subList(0, featuredStartPosition);

        if (noAlphNumStartPosition != 0) {
            noAlphEBean =exhibitorBeans.subList(noAlphNumStartPosition + 1, exhibitorBeans.size() - 1);
            for(int i=0;i<exhibitorBeans.size()-noAlphNumStartPosition;i++){
                sumEBean.add(exhibitorBeans.get(i));
            }
            exhibitorBeans = sumEBean;
        }
        return exhibitorBeans;
    }

    // moves the entries before the given position to the end of the product list
    private List<ProductBean> sortProductBeans(List<ProductBean> productBeans,
                                               int noAlphNumStartPosition) {
        List<ProductBean> sumEBean = new ArrayList<ProductBean>();
        if (noAlphNumStartPosition != 0) {
            sumEBean = productBeans.subList(noAlphNumStartPosition + 1, productBeans.size() - 1);
            for(int i=0;i<noAlphNumStartPosition;i++){
                sumEBean.add(productBeans.get(i));
            }
            return sumEBean;
        }
        return productBeans;
    }

	// exhibitor at the given booth coordinates
    @SuppressLint("NewApi")
	public ExhibitorBean getExhibitor(String exhibitorid, String X1, String X2,
                                      String Y1, String Y2) {

        // Returns this empty bean rather than null when nothing matches, so callers tell a miss
        // apart only by its unset fields.
        ExhibitorBean exhibitorBean = new ExhibitorBean();
        db = MyDatabase.getInstance(context);
        String exhibitorSQL = "SELECT *,exhibitor.exhibitorid as myexhibitorid " +
                "FROM exhibitor  " +
                "join (exhibitorbooth  join booth using(boothid)) using (exhibitorid) " +
                "where exhibitor.exhibitorid=? " +
                "and x1=? and x2=? and y1=? and y2=?";

        // All five values are bound as text. SQLite applies a column's numeric affinity to a text
        // operand before comparing, so '10' matches a stored 10 if the coordinate columns are
        // numeric. Every corner must match exactly.
        Cursor cursor = db.rawQuery(exhibitorSQL, new String[] { exhibitorid, X1, X2,
                Y1, Y2 });
        // moveToNext from the start position moves to the first row; with no row the cursor is
        // closed and the bean stays empty.
        if (cursor == null || cursor.getCount() == 0 || !cursor.moveToNext()) {
            // IF THE CURSOR IS EMPTY
            if (!cursor.isClosed())
                cursor.close();
        } else {
            exhibitorBean.setId(cursor.getInt(cursor.getColumnIndexOrThrow("myexhibitorid")));
            String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
            exhibitorBean.setDescription(description);

            String address1 = cursor.getString(cursor.getColumnIndexOrThrow("address1"));
            String address2 = cursor.getString(cursor.getColumnIndexOrThrow("address2"));
            String address3 = cursor.getString(cursor.getColumnIndexOrThrow("address3"));
            exhibitorBean.setAddress1(address1);
            exhibitorBean.setAddress2(address2);
            exhibitorBean.setAddress3(address3);

            int imageid = cursor.getInt(cursor
                    .getColumnIndexOrThrow("imageid"));
            exhibitorBean.setImageid(imageid);

            int featured = cursor.getInt(cursor
                    .getColumnIndexOrThrow("featured"));
            exhibitorBean.setFeatured(featured);

            int liked = cursor.getInt(cursor.getColumnIndexOrThrow("liked"));
            exhibitorBean.setLiked(liked);

            String exhibitorname = cursor.getString(cursor.getColumnIndexOrThrow("exhibitorname"));
            exhibitorBean.setExhibitorName(exhibitorname);

            int mapid = cursor.getInt(cursor.getColumnIndexOrThrow("mapid"));
            exhibitorBean.setMapid(mapid);

            int x1 = cursor.getInt(cursor.getColumnIndexOrThrow("x1"));
            int x2 = cursor.getInt(cursor.getColumnIndexOrThrow("x2"));
            int y1 = cursor.getInt(cursor.getColumnIndexOrThrow("y1"));
            int y2 = cursor.getInt(cursor.getColumnIndexOrThrow("y2"));

            exhibitorBean.setX1(x1);
            exhibitorBean.setY1(y1);
            exhibitorBean.setX2(x2);
            exhibitorBean.setY2(y2);

            exhibitorBean.setX((exhibitorBean.getX1()+exhibitorBean.getX2())/2);
            exhibitorBean.setY((exhibitorBean.getY1()+exhibitorBean.getY2())/2);

            // label fills both booth and boothOnMap; it is the same column read twice.
            String booth = cursor.getString(cursor.getColumnIndexOrThrow("label"));
            exhibitorBean.setBooth(booth);

            String boothONMap = cursor.getString(cursor.getColumnIndexOrThrow("label"));
            exhibitorBean.setBoothOnMap(boothONMap);
            Log.i("SearchTool", "boothONMap:" + exhibitorBean.getBoothOnMap());

            String phone = cursor.getString(cursor.getColumnIndexOrThrow("phone"));
            exhibitorBean.setPhone(phone);

            String websiteURl = cursor.getString(cursor.getColumnIndexOrThrow("websiteurl"));
            exhibitorBean.setWebsiteURl(websiteURl);

        }
        return exhibitorBean;
    }

	// liked products
	public List<ProductBean> getLikedProducts () {
        List<ProductBean> productList = new ArrayList<ProductBean>();
        db = MyDatabase.getInstance(context);
        // Returns every liked product in the table, across all expos, with no translation or
        // ordering.
        String productSQL =
                "select * from product where liked=1" ;
        Cursor cursor = db.rawQuery(productSQL, null);
        if (cursor == null || cursor.getCount() == 0) {
            ;
        } else {
            for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
                ProductBean productBean = new ProductBean();
                productBean.setId(cursor.getString(cursor.getColumnIndexOrThrow("productid")));
                productBean.setProduct(cursor.getString(cursor.getColumnIndexOrThrow("product")));
                productBean.setLiked(cursor.getInt(cursor.getColumnIndexOrThrow("liked")));
                productBean.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
                productBean.setImageid(cursor.getString(cursor.getColumnIndexOrThrow("imageid")));
                productBean.setExhibitorid(cursor.getString(cursor.getColumnIndexOrThrow("exhibitorid")));
                productList.add(productBean);
            }
        }
        cursor.close();
        return productList;
    }
	
	// products matching the name, with their booth position
	public List<ProductBean> searchFromProductsBoothBean(String str) {
		List<ProductBean> searchResultList = new ArrayList<ProductBean>();
		db = MyDatabase.getInstance(context);
		String SQL = "";
		if (DeviceInfo.language.equals("chinese")){
			// GROUP BY productid keeps one row per product, so a product whose exhibitor has
			// several booths takes mapid and corners from one of them. The left joins keep
			// products without a booth, and getInt reads their NULL mapid and corners as 0, giving
			// a centre of 0,0.
			SQL = "SELECT distinct productid,mapid,x1,x2,y1,y2,IFNULL(titlePinyin,t1.english) as pinyin," +
					"IFNULL(t1.chinese,IFNULL(t1.english,product)) as title0 "
					+ "from product left join translate as t1 on product=t1.original"
					+ " left join (booth "
					+ "left join exhibitorbooth on booth.boothid=exhibitorbooth.boothid) "
					+ " as mybooth on mybooth.exhibitorid=product.exhibitorid"
					+ "  where title0 like '%%' and product.exhibitorid in (select exhibitorid from exhibitor where expoid=?) "
					+ "group by product.productid "
					+ "order by upper(pinyin)";
		}else{
			SQL = "SELECT distinct productid,mapid,x1,x2,y1,y2,IFNULL(t1.english,titlePinyin) as pinyin," +
					"IFNULL(t1.english,IFNULL(t1.chinese,product)) as title0 " +
					"from product left join translate as t1 on product=t1.original " +
					"left join (booth left join exhibitorbooth on booth.boothid=exhibitorbooth.boothid) " +
					" as mybooth on mybooth.exhibitorid=product.exhibitorid" +
					" where title0 like '%%' and product.exhibitorid in (select exhibitorid from exhibitor where expoid=?) " +
					"group by product.productid order by upper(pinyin)";
		}

        // quotes in the keyword are doubled so it stays inside the SQL string literal
        String sql = SQL.replace("'%%'",   "'%" + String.valueOf(str).replace("'", "''") + "%'");

		// String.valueOf above turns a null search string into the word null. After the keyword is
		// spliced in, expoid is the only '?' left.
		Cursor cursor = db.rawQuery(sql, new String[]{expoid + ""});
        Log.i("SearchTool", sql);
        Log.i("SearchTool", "expoid:"+ expoid);
		if (cursor == null || cursor.getCount() == 0) {
			;
		} else {
			for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
				ProductBean productBoothBean = new ProductBean();

				String id = cursor.getString(cursor.getColumnIndexOrThrow("productid"));
				productBoothBean.setId(id);
				int mapID = cursor.getInt(cursor.getColumnIndexOrThrow("mapid"));
				productBoothBean.setMapid(mapID);
				int mx1 = cursor.getInt(cursor.getColumnIndexOrThrow("x1"));
				int mx2 = cursor.getInt(cursor.getColumnIndexOrThrow("x2"));
				int my1 = cursor.getInt(cursor.getColumnIndexOrThrow("y1"));
				int my2 = cursor.getInt(cursor.getColumnIndexOrThrow("y2"));

				String translatedProdName = cursor.getString(cursor.getColumnIndexOrThrow("title0"));
				productBoothBean.setTranslatedProductName(translatedProdName);
				productBoothBean.setX1(mx1);
				productBoothBean.setY1(my1);
				productBoothBean.setX2(mx2);
				productBoothBean.setY2(my2);
				// Centre of the booth rectangle by integer division, as for exhibitors: y1 40 and
				// y2 45 give 42.
				productBoothBean.setX((productBoothBean.getX1() + productBoothBean.getX2())/2);
				productBoothBean.setY((productBoothBean.getY1() + productBoothBean.getY2())/2);
				searchResultList.add(productBoothBean);
			}
		}
		cursor.close();
		return searchResultList;
	}


	// products matching the name; searchPara picks the kind of search
	public List<ProductBean> searchFromProducts(String str, int searchPara) {

        List<ProductBean> searchResultList = new ArrayList<ProductBean>();
        db = MyDatabase.getInstance(context);
        String SQL = "";
        int noAlphNumStartPosition = 0;

        // Mode 1 matches name or description, mode 4 liked products by name, and mode 5 name or
        // description ordered by last update. 932 and 933 skip the SELECTED_EXPO_ID test on
        // product rows; other expos add it as an unqualified expoid. Any other mode leaves SQL
        // empty.
        switch (searchPara) {
            case 1:
                if (MConfig.SELECTED_EXPO_ID == 933 || MConfig.SELECTED_EXPO_ID == 932){
                    if (DeviceInfo.language.equals("chinese")){
                        // The CASE puts products whose ordering name starts with a letter first:
                        // upper(substr(x,0,2)) is the first character in upper case, so 'apple'
                        // counts as a letter here, unlike in the exhibitor orderings, while '3D'
                        // goes last. That name is titlePinyin, else the english translation, even
                        // in English mode, where the pinyin alias puts english first.
                        SQL = "SELECT distinct productid,IFNULL(titlePinyin,t1.english) as pinyin," +
                                "IFNULL(t1.chinese,IFNULL(t1.english,product)) as title0," +
                                "IFNULL(t2.chinese,IFNULL(t2.english,description)) as title1 "
                                + "from product left join translate as t1 on product=t1.original "
                                + "left join translate as t2 on description=t2.original "
                                + "where ( title0 like '%%' or title1 like '%%') "
                                + "and exhibitorid in (select exhibitorid from exhibitor where expoid=?) "
                                + " order by case  when upper(substr(IFNULL(titlePinyin,t1.english),0,2)) between 'A' and 'Z' " +
                                "then '0' else '1' end,upper(pinyin)";
                    } else {
                        SQL = "SELECT distinct productid,IFNULL(t1.english,titlePinyin) as pinyin," +
                                "IFNULL(t1.english,IFNULL(t1.chinese,product)) as title0," +
                                "IFNULL(t2.english,IFNULL(t2.chinese,description)) as title1 "
                                + "from product " +
                                "left join translate as t1 on product=t1.original "
                                +" left join translate as t2 on description=t2.original "
                                + "where ( title0 like '%%'  or title1 like '%%') " +
                                "and exhibitorid in " +
                                "(select exhibitorid from exhibitor where expoid=?) and length(t1.english)>0  order by case  when upper(substr(IFNULL(titlePinyin,t1.english),0,2)) between 'A' and 'Z' " +
                                "then '0' else '1' end,upper(pinyin)";
                    }
                } else {
                    if (DeviceInfo.language.equals("chinese")){
                        SQL = "SELECT distinct productid,IFNULL(titlePinyin,t1.english) as pinyin," +
                                "IFNULL(t1.chinese,IFNULL(t1.english,product)) as title0," +
                                "IFNULL(t2.chinese,IFNULL(t2.english,description)) as title1 "
                                + "from product left join translate as t1 on product=t1.original "
                                + "left join translate as t2 on description=t2.original "
                                + "where ( title0 like '%%' or title1 like '%%') "
                                + "and  expoid = " + MConfig.SELECTED_EXPO_ID
                                + "  and  exhibitorid in (select exhibitorid from exhibitor where expoid=?) "
                                + " order by case  when upper(substr(IFNULL(titlePinyin,t1.english),0,2)) between 'A' and 'Z' " +
                                "then '0' else '1' end,upper(pinyin)";
                    } else {
                        SQL = "SELECT distinct productid,IFNULL(t1.english,titlePinyin) as pinyin," +
                                "IFNULL(t1.english,IFNULL(t1.chinese,product)) as title0," +
                                "IFNULL(t2.english,IFNULL(t2.chinese,description)) as title1 "
                                + "from product " +
                                "left join translate as t1 on product=t1.original "
                                +" left join translate as t2 on description=t2.original "
                                + "where length(t1.[english])>0 and ( title0 like '%%'  or title1 like '%%') " +
                                "and expoid = "+MConfig.SELECTED_EXPO_ID+"  and exhibitorid in " +
                                "(select exhibitorid from exhibitor where expoid=?) order by case  when upper(substr(IFNULL(titlePinyin,t1.english),0,2)) between 'A' and 'Z' " +
                                "then '0' else '1' end,upper(pinyin)";
                    }
                }

                break;
            case 4:
                if (MConfig.SELECTED_EXPO_ID == 933 || MConfig.SELECTED_EXPO_ID == 932){
                    if (DeviceInfo.language.equals("chinese")){
                        SQL = "SELECT distinct productid,IFNULL(titlePinyin,t1.english) as pinyin," +
                                "IFNULL(t1.chinese,IFNULL(t1.english,product)) as title0 "
                                + "from product left join translate as t1 on product=t1.original "
                                + "where title0 like '%%' and liked=1 and exhibitorid in (select exhibitorid from exhibitor where expoid=?) "
                                + " order by case  when upper(substr(IFNULL(titlePinyin,t1.english),0,2)) between 'A' and 'Z' " +
                                "then '0' else '1' end,upper(pinyin)";
                    } else {
                        SQL = "SELECT distinct productid,IFNULL(t1.english,titlePinyin) as pinyin," +
                                "IFNULL(t1.english,IFNULL(t1.chinese,product)) as title0 "
                                + "from product left join translate as t1 on product=t1.original "
                                + "where title0 like '%%' and liked=1 and length(t1.english)>0 and exhibitorid in (select exhibitorid from exhibitor where expoid=?) "
                                +" order by case  when upper(substr(IFNULL(titlePinyin,t1.english),0,2)) between 'A' and 'Z' " +
                                "then '0' else '1' end,upper(pinyin)";
                    }
                } else {
                    if (DeviceInfo.language.equals("chinese")){
                        SQL = "SELECT distinct productid,IFNULL(titlePinyin,t1.english) as pinyin," +
                                "IFNULL(t1.chinese,IFNULL(t1.english,product)) as title0 "
                                + "from product left join translate as t1 on product=t1.original "
                                + "where title0 like '%%' and liked=1 and exhibitorid in (select exhibitorid from exhibitor where expoid=?) "
                                + "  order by case  when upper(substr(IFNULL(titlePinyin,t1.english),0,2)) between 'A' and 'Z' " +
                                "then '0' else '1' end,upper(pinyin)";
                    } else {
                        SQL = "SELECT distinct productid,IFNULL(t1.english,titlePinyin) as pinyin," +
                                "IFNULL(t1.english,IFNULL(t1.chinese,product)) as title0 "
                                + "from product left join translate as t1 on product=t1.original "
                                + "where title0 like '%%' and liked=1 and exhibitorid in (select exhibitorid from exhibitor where expoid=?) "
                                +" order by case  when upper(substr(IFNULL(titlePinyin,t1.english),0,2)) between 'A' and 'Z' " +
                                "then '0' else '1' end,upper(pinyin)";
                    }
                }
                    break;
            case 5:
                if (MConfig.SELECTED_EXPO_ID == 933 || MConfig.SELECTED_EXPO_ID == 932){

                    if (DeviceInfo.language.equals("chinese")){
                        // Mode 5 orders by the newest of three updatetime values. SQLite's
                        // multi-argument max returns NULL if any argument is NULL, so a product
                        // lacking a name or description translation sorts after all dated rows,
                        // since NULL is the smallest value and comes last in a descending sort.
                        SQL = "SELECT distinct productid,IFNULL(titlePinyin,t1.english) as pinyin," +
                                "IFNULL(t1.chinese,IFNULL(t1.english,product)) as title0," +
                                "IFNULL(t2.chinese,IFNULL(t2.english,description)) as title1 "
                                + "from product left join translate as t1 on product=t1.original "
                                + "left join translate as t2 on description=t2.original "
                                + "where ( title0 like '%%' or title1 like '%%') "
                                + "and exhibitorid in (select exhibitorid from exhibitor where expoid=?) "
                                + "order by max(product.updatetime,t1.updatetime,t2.updatetime) desc";
                    } else {
                        SQL = "SELECT distinct productid,producttype,IFNULL(t1.english,titlePinyin) as pinyin," +
                                "IFNULL(t1.english,IFNULL(t1.chinese,product)) as title0," +
                                "IFNULL(t2.english,IFNULL(t2.chinese,description)) as title1 "
                                + "from product left join translate as t1 on product=t1.original "
                                + " left join translate as t2 on description=t2.original "
                                + "where ( title0 like '%%' "
                                + " or title1 like '%%') and length(t1.english)>0 and exhibitorid " +
                                "in (select exhibitorid from exhibitor where expoid=?) " +
                                "order by max(product.updatetime,t1.updatetime,t2.updatetime) desc";
                    }
                } else {
                    if (DeviceInfo.language.equals("chinese")){
                            SQL = "SELECT distinct productid,IFNULL(titlePinyin,t1.english) as pinyin," +
                                    "IFNULL(t1.chinese,IFNULL(t1.english,product)) as title0," +
                                    "IFNULL(t2.chinese,IFNULL(t2.english,description)) as title1 "
                                    + "from product left join translate as t1 on product=t1.original "
                                    + "left join translate as t2 on description=t2.original "
                                    + "where  expoid = " + MConfig.SELECTED_EXPO_ID
                                    + "  and ( title0 like '%%' or title1 like '%%') "
                                    + "and exhibitorid in (select exhibitorid from exhibitor where expoid=?) "
                                    + "order by max(product.updatetime,t1.updatetime,t2.updatetime) desc";
                        } else {
                            SQL = "SELECT distinct productid,producttype,IFNULL(t1.english,titlePinyin) as pinyin," +
                                    "IFNULL(t1.english,IFNULL(t1.chinese,product)) as title0," +
                                    "IFNULL(t2.english,IFNULL(t2.chinese,description)) as title1 "
                                    + "from product left join translate as t1 on product=t1.original "
                                    + " left join translate as t2 on description=t2.original "
                                    + "where expoid = " + MConfig.SELECTED_EXPO_ID
                                    + "  and length(t1.[english])>0 and ( title0 like '%%' "
                                    + " or title1 like '%%') and exhibitorid " +
                                    "in (select exhibitorid from exhibitor where expoid=?) " +
                                    "order by max(product.updatetime,t1.updatetime,t2.updatetime) desc";
                        }
                }
                break;
            default:
                break;
        }
        // quotes in the keyword are doubled so it stays inside the SQL string literal
        String sql = SQL.replace("'%%'",   "'%" + String.valueOf(str).replace("'", "''") + "%'");
        // Only expoid stays as a '?' after the keyword is spliced into the LIKE literals.
        Cursor cursor = db.rawQuery(sql, new String[]{expoid+""});
        Log.i("SearchTool", sql);
        Log.i("SearchTool", "expoid:"+expoid);
        if (cursor == null || cursor.getCount() == 0) {
            // no rows
        } else {
            for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
                ProductBean productBean = new ProductBean();

                // Only the id and the translated name are filled; product, description and the
                // other fields stay at the bean's defaults.
                String id = cursor.getString(cursor.getColumnIndexOrThrow("productid"));
                productBean.setId(id);

                String translatedProdName = cursor.getString(cursor.getColumnIndexOrThrow("title0"));
                productBean.setTranslatedProductName(translatedProdName);

                String pinyin = cursor.getString(cursor.getColumnIndexOrThrow("pinyin"));
                String reg = "[a-zA-Z]";

                // Only pinyin values of two or more characters are counted, so a one-letter, empty
                // or missing pinyin never adds to noAlphNumStartPosition.
                if (pinyin != null && pinyin.length() > 1) {
                    if (!pinyin.substring(0, 1).matches(reg)) {
                        noAlphNumStartPosition++;
                    }
                }
                searchResultList.add(productBean);
            }
        }
        cursor.close();
        return searchResultList;
    }

	
	public ProductBean getProductById(String id) {
        ProductBean emptyProduct = new ProductBean();
        db = MyDatabase.getInstance(context);
        // Returns a fresh, empty bean rather than null when the id is unknown.
        String productSQL = "SELECT distinct productid,product,liked,description,imageid,exhibitorid," +
                "producttype from product where productid=? ";
        Cursor cursor = db.rawQuery(productSQL, new String[] { id});
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            ProductBean product = new ProductBean();

            product.setId(cursor.getString(cursor
                    .getColumnIndexOrThrow("productid")));
            product.setProduct(cursor.getString(cursor.getColumnIndexOrThrow("product")));
            product.setLiked(cursor.getInt(cursor.getColumnIndexOrThrow("liked")));
            product.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
            product.setImageid(cursor.getString(cursor.getColumnIndexOrThrow("imageid")));
            product.setExhibitorid(cursor.getString(cursor.getColumnIndexOrThrow("exhibitorid")));
            product.setProducttype(cursor.getString(cursor.getColumnIndexOrThrow("producttype")));
            cursor.close();
            return product;
        } else {
            return emptyProduct;
        }
    }
	
	public ProductBean getProductOnList(String id) {
        ProductBean emptyProduct = new ProductBean();
        db = MyDatabase.getInstance(context);
        // Columns that exist in both product and exhibitor are prefixed with product. so that
        // SQLite does not reject them as ambiguous. exhibitorname comes from the joined exhibitor
        // and is NULL when the exhibitor row is missing.
        String productSQL =
                "SELECT distinct productid,product,product.liked," +
                        "product.description,product.imageid,exhibitorid,producttype,exhibitorname from " +
                        "product left join exhibitor using(exhibitorid)  where productid=?";
        Cursor cursor = db.rawQuery(productSQL, new String[] { id});
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            ProductBean product = new ProductBean();

            product.setId(cursor.getString(cursor
                    .getColumnIndexOrThrow("productid")));
            product.setProduct(cursor.getString(cursor.getColumnIndexOrThrow("product")));
            product.setLiked(cursor.getInt(cursor.getColumnIndexOrThrow("liked")));
            product.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
            product.setImageid(cursor.getString(cursor.getColumnIndexOrThrow("imageid")));
            product.setExhibitorid(cursor.getString(cursor.getColumnIndexOrThrow("exhibitorid")));
            product.setProducttype(cursor.getString(cursor.getColumnIndexOrThrow("producttype")));
            product.setExhibitorName(cursor.getString(cursor.getColumnIndexOrThrow("exhibitorname")));
            cursor.close();
            return product;
        } else {
            return emptyProduct;
        }
    }

	public List<ProductBean> searchFromProductsGroupByFeaturedExhibitor(String keyWord) {
		List<ProductBean> beans = new ArrayList<ProductBean>();
		db = MyDatabase.getInstance(context);
		String sql="";
		
		// Both expo branches share the Chinese SQL; only the English one for 932 and 933 adds the
		// non-empty english name test. Only products of featured exhibitors in the instance's expo
		// are searched, ordered by the exhibitor's pinyin or english name, so each exhibitor's
		// products sit together.
		if(MConfig.SELECTED_EXPO_ID!=933 && MConfig.SELECTED_EXPO_ID!=932){
			if (DeviceInfo.language.equals("chinese")) {
				// liked and imageid are aliased because product and the joined exhibitor both have
				// those columns. Name and description match only through their translations: with
				// no translate row, title0 and title1 are NULL and never match the pattern.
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
		// After the replace, the '?' marks appear in the order title0 pattern, title1 pattern,
		// expoid, which is the order of this array. The keyword is not escaped for LIKE, so % or _
		// inside it act as wildcards.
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



	public List<ProductBean> searchFromProductsGroupByExhibitor(String keyWord) {
		List<ProductBean> beans = new ArrayList<ProductBean>();
		db = MyDatabase.getInstance(context);
		String sql="";
		
		// Same as the featured variant without the featured=1 test, so products of every exhibitor
		// in the expo are searched.
		if(MConfig.SELECTED_EXPO_ID!=933 && MConfig.SELECTED_EXPO_ID!=932){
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

	public List<String> searchProductType(String keyWord) {
		List<String> types = new ArrayList<String>();
		// GROUP BY producttype returns one row per type among products of the expo's exhibitors,
		// sorted by type. SQL NULL and the text "null" are skipped, so the list holds each named
		// type once.
		String sql = "SELECT * FROM product where exhibitorid in (select exhibitorid from exhibitor where expoid="
				+ expoid + ") group by producttype order by producttype";
		db = MyDatabase.getInstance(context);
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() != 0) {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				String type = cursor.getString(cursor
						.getColumnIndexOrThrow("producttype"));
				if (type != null && !type.equals("null")) {
					types.add(type);
				}
			}

		}
		cursor.close();
		return types;
	}

	public List<SpecialBean> searchFromSepcial(String keyWord) {
		List<SpecialBean> beans = new ArrayList<SpecialBean>();
		// Searches the place table across all expos. Title and description are matched through
		// their translations, while the bean receives the raw title, subtitle and description
		// columns.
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
		String pattern = "%" + keyWord + "%";
	
		 
		// The two bound values are the same %keyword% pattern, one for title0 and one for
		// mdescription.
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

	public List<EventBean> searchFromEvent(String keyWord, int select) {
		List<EventBean> beans;
		
		try {
			beans = new ArrayList<EventBean>();
			db = MyDatabase.getInstance(context);
	
			String sql = "";
			// Select 1 keeps every matching event of the expo and select 2 only those with
			// notify=1; both sort by start. Any other value leaves sql empty.
			switch (select) {
			case 1:
				if(DeviceInfo.language.equals("chinese")){
					sql = "SELECT distinct *,IFNULL(t1.chinese,IFNULL(t1.english,event)) as title0,IFNULL(t2.chinese,IFNULL(t2.english,description)) as des from event left join translate as t1 on event=t1.original left join translate as t2 on description=t2.original where (title0 like '%%' or des like '%%')  and expoid="
							+ expoid + " order by start";
				}else{
					sql = "SELECT distinct *,IFNULL(t1.english,IFNULL(t1.chinese,event)) as title0,IFNULL(t2.english,IFNULL(t2.chinese,description)) as des from event left join translate as t1 on event=t1.original left join translate as t2 on description=t2.original where (title0 like '%%' or des like '%%')  and expoid="
							+ expoid + " order by start";
				}		
				break;
			case 2:
				if(DeviceInfo.language.equals("chinese")){
					sql = "SELECT distinct *,IFNULL(t1.chinese,IFNULL(t1.english,event)) as title0,IFNULL(t2.chinese,IFNULL(t2.english,description)) as des from event left join translate as t1 on event=t1.original left join translate as t2 on description=t2.original where (title0 like '%%' or des like '%%') and notify=1  and expoid="
							+ expoid + " order by start";
				}else{
					sql = "SELECT distinct *,IFNULL(t1.english,IFNULL(t1.chinese,event)) as title0,IFNULL(t2.english,IFNULL(t2.chinese,description)) as des from event left join translate as t1 on event=t1.original left join translate as t2 on description=t2.original where (title0 like '%%' or des like '%%') and notify=1 and expoid="
							+ expoid + " order by start";
				}		
				break;
			}
	
			// the keyword is bound as a parameter instead of being pasted into the query
			sql = sql.replace("'%%'", "?");
			String pattern = "%" + keyWord + "%";
			Cursor cursor = null;
			try{
				// If the first query throws, the method copies the database resource named by
				// Variable.databaseRawID with CopyAndLoadDB, asks MyDatabase for the instance
				// again and retries once. When the copy reports failure, the retry is skipped and
				// cursor stays null.
				cursor = db.rawQuery(sql, new String[] { pattern, pattern });
			}catch(Exception e){
				Log.e("SearchTool", "*************catch error:"+e.toString());
				MyDatabase mDatabase = new MyDatabase(context);
				boolean suc = mDatabase.CopyAndLoadDB(Variable.databaseRawID);
				if (suc) {
					// The old handle is closed before getInstance is called again, so the retry
					// runs on whatever getInstance returns after the copy.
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
			// Any exception anywhere in the method makes it return null rather than an empty list.
			beans = null;
		}
		
		return beans;
	}

	public List<ApplicationBean> searchFromApplications(String keyWord) {
		List<ApplicationBean> beans = new ArrayList<ApplicationBean>();
		db = MyDatabase.getInstance(context);
		// The default text prefers english, and the Chinese text replaces it when the device
		// language is chinese. Only rows of the version table with os 'Android' are searched,
		// across all expos.
		String sql = "select  *,ifnull(t1.english,t1.chinese) as mtitle ,ifnull(t2.english,t2.chinese) as mdescription FROM version left join translate as t1 on title=t1.original  left  join translate as t2 on description=t2.original where os='Android'  and (mtitle like '%%' or mdescription like '%%')";
		String sqlChinese = "select  *,ifnull(t1.chinese,t1.english) as mtitle ,ifnull(t2.chinese,t2.english) as mdescription FROM version left join translate as t1 on title=t1.original  left  join translate as t2 on description=t2.original where os='Android'  and (mtitle like '%%' or mdescription like '%%')";
		if(DeviceInfo.language.equals("chinese")){
			sql=sqlChinese;
		}
		// Logged before the placeholder swap, so the log shows the '%%' form of the query.
		Log.i("SearchTool", sql);
		// the keyword is bound as a parameter instead of being pasted into the query
		sql=sql.replace("'%%'","?");
		String pattern = "%" + keyWord + "%";
		Cursor cursor = db.rawQuery(sql, new String[] { pattern, pattern });

		ApplicationBean bean;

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

	public String getEventCategory(String eventid) {
		String result = "";
		db = MyDatabase.getInstance(context);
		// Joins categories to the event by id and groups per category. The loop overwrites result
		// on every row, so the translation of the last row is returned, and "" when the event has
		// no category row.
		String sql = "SELECT distinct  * FROM eventcategory left join event on eventcategory.eventcategoryid=event.eventcategoryid where event.eventid=?  group by eventcategory.eventcategoryid ";
		Log.i("SearchTool", sql);
		Cursor cursor = db.rawQuery(sql, new String[]{eventid});
		CategoryBean bean;
		if (cursor != null && cursor.getCount() != 0) {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {

				bean = new CategoryBean();
				bean.setCategoryid(cursor.getString(cursor.getColumnIndexOrThrow("eventcategoryid")));
				bean.setCategory(cursor.getString(cursor.getColumnIndexOrThrow("eventcategory")));
				result=translateTool.translate(bean.getCategory());
			}
		}
		cursor.close();
		return result;
	}
	
	public List<CategoryBean> getAluEventCategorys() {
		List<CategoryBean> beans = new ArrayList<CategoryBean>();
		db = MyDatabase.getInstance(context);
		// The expo id 1156 is written into the SQL rather than taken from expoid.
		// substr(start,0,11) yields the first ten characters of start, because SQLite counts
		// position 0 as before the first character. Grouping by that day and category gives one
		// row per category per day, sorted by day.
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


	public List<CategoryBean> searchFromEventCategory(String keyWord) {
		List<CategoryBean> beans = new ArrayList<CategoryBean>();
		db = MyDatabase.getInstance(context);
		String sql = "";
		// Both variants are bound to the instance field expoid, while the choice of variant below
		// reads MConfig.SELECTED_EXPO_ID. The two values are read separately and can differ.
		String sql1="select * from eventcategory left join ( select eventcategoryid,count(*) as count from event left join translate on original=event where expoid=?  group by eventcategoryid ) as count on count.eventcategoryid=eventcategory.eventcategoryid group by eventcategory.eventcategoryid order by sequence,count.count desc";;
		String sql2="select * from eventcategory left join ( select eventcategoryid,count(*) as count from event left join translate on original=event where expoid=? group by eventcategoryid ) as count on count.eventcategoryid=eventcategory.eventcategoryid group by eventcategory.eventcategoryid order by sequence,count.count desc";;
		// For 932 and 933 the counts include only events whose title has a chinese translation, or
		// a non-empty english one in English mode; other expos count every event. Categories are
		// ordered by sequence, then by count, largest first.
		if (MConfig.SELECTED_EXPO_ID==933||MConfig.SELECTED_EXPO_ID==932){			
			sql1="select * from eventcategory left join ( select eventcategoryid,count(*) as count from event left join translate on original=event where expoid=? and chinese is not null group by eventcategoryid ) as count on count.eventcategoryid=eventcategory.eventcategoryid group by eventcategory.eventcategoryid order by sequence,count.count desc";
			sql2="select * from eventcategory left join ( select eventcategoryid,count(*) as count from event left join translate on original=event where expoid=? and length(english)>0 group by eventcategoryid ) as count on count.eventcategoryid=eventcategory.eventcategoryid group by eventcategory.eventcategoryid order by sequence,count.count desc";
		}

		sql=DeviceInfo.language.equals("chinese")?sql1:sql2;
		Log.i("SearchTool",sql);
		Cursor data = db.rawQuery(sql, new String[]{expoid+""});

		if (data != null && data.getCount() != 0) {
		    
			data.moveToFirst();
			while (!data.isAfterLast()) {
				CategoryBean bean=new CategoryBean();
				bean.setCategoryid(data.getString(data.getColumnIndexOrThrow("eventcategoryid")));
				bean.setCategory(data.getString(data.getColumnIndexOrThrow("eventcategory")));
				int count=data.getInt(data.getColumnIndexOrThrow("count"));
				bean.setCount(count);
				// getInt reads a NULL count, from a category with no events, as 0, so those
				// categories are dropped too.
				if (count!=0){
					beans.add(bean);
				}
				data.moveToNext();
			}
		}
		data.close();
		
		return beans;
	}

	public List<CategoryBean> searchFromEventCategoryNoOrder(String keyWord) {
		List<CategoryBean> beans = new ArrayList<CategoryBean>();
		db = MyDatabase.getInstance(context);
		String sql = "";
        // Chinese counts only events with a chinese translation and keeps the sequence ordering.
        // English counts every event of the expo and has no ORDER BY, so categories come in
        // SQLite's order.
        String sql1="select * from eventcategory left join ( select eventcategoryid,count(*) as count from event left join translate on original=event where expoid=? and chinese is not null group by eventcategoryid ) as count on count.eventcategoryid=eventcategory.eventcategoryid group by eventcategory.eventcategoryid order by sequence,count.count desc";;
        String sql2="select * from eventcategory left join ( select eventcategoryid,count(*) as count from event where expoid=? group by eventcategoryid ) as count on count.eventcategoryid=eventcategory.eventcategoryid group by eventcategory.eventcategoryid ";;
        sql=DeviceInfo.language.equals("chinese")?sql1:sql2;
		Log.i("SearchTool",sql);
		Cursor data = db.rawQuery(sql, new String[]{expoid+""});

		if (data != null && data.getCount() != 0) {
		    
			data.moveToFirst();
			while (!data.isAfterLast()) {
				CategoryBean bean=new CategoryBean();
				bean.setCategoryid(data.getString(data.getColumnIndexOrThrow("eventcategoryid")));
				bean.setCategory(data.getString(data.getColumnIndexOrThrow("eventcategory")));
				int count=data.getInt(data.getColumnIndexOrThrow("count"));
				bean.setCount(count);
				if (count!=0){
					beans.add(bean);
				}
				data.moveToNext();
			}
		}
		data.close();
		
		return beans;
	}
	public List<MessageBean> searchFromTreasure(String keyWord) {
		List<MessageBean> beans = new ArrayList<MessageBean>();
		db = MyDatabase.getInstance(context);
		String sql = "";
        // Searches messages of type 'other' in the expo by translated title, newest announce
        // first.
        String sql1="SELECT distinct *,IFNULL(chinese,english) as mtitle  FROM   message left join translate on message.title=original where messagetype='other' and mtitle like '%%' and expoid=? order by announce desc";
        String sql2="SELECT distinct *,IFNULL(english,chinese) as mtitle  FROM   message left join translate on message.title=original where messagetype='other' and mtitle like '%%' and expoid=? order by announce desc";
		
		sql=DeviceInfo.language.equals("chinese")?sql1:sql2;
        Log.i("SearchTool",sql);
		// the keyword pattern is bound as a parameter
		sql=sql.replace("'%%'", "?");
		String pattern="%"+keyWord+"%";
		// The bound values follow the placeholders: the pattern for mtitle, then expoid.
		Cursor data = db.rawQuery(sql, new String[]{pattern, expoid+""});

		if (data != null && data.getCount() != 0) {
		    
			data.moveToFirst();
			while (!data.isAfterLast()) {
				MessageBean bean=new MessageBean();
				bean.setMessageid(data.getString(data.getColumnIndexOrThrow("messageid")));
				bean.setMessage(data.getString(data.getColumnIndexOrThrow("message")));
				bean.setMessagetype(data.getString(data.getColumnIndexOrThrow("messagetype")));
				bean.setTitle(data.getString(data.getColumnIndexOrThrow("title")));
				bean.setHasRead(data.getInt(data.getColumnIndexOrThrow("hasRead")));
				bean.setAnnounce(data.getString(data.getColumnIndexOrThrow("announce")));
				bean.setSender(data.getString(data.getColumnIndexOrThrow("sender")));
				beans.add(bean);
				data.moveToNext();
				
			}
		}
		data.close();
		
		return beans;
	}


	public List<MessageBean> searchFromInfo(String keyWord) {
		
		List<MessageBean> beans = new ArrayList<MessageBean>();
		db = MyDatabase.getInstance(context);
		String sql = "";
        // Matches 'info' messages whose translated title or body contains the keyword, newest
        // announce first.
        String sql1="SELECT distinct *,IFNULL(t1.chinese,t1.english) as mtitle,IFNULL(t2.chinese,t2.english) as des  FROM   message left join translate as t1 on message.title=t1.original left join translate as t2 on message.message=t2.original where messagetype='info' and (mtitle like '%%'  or des like '%%') and expoid=? order by announce desc";
        String sql2="SELECT distinct *,IFNULL(t1.english,t1.chinese) as mtitle,IFNULL(t2.english,t2.chinese) as des  FROM   message left join translate as t1 on message.title=t1.original left join translate as t2 on message.message=t2.original where messagetype='info' and (mtitle like '%%'  or des like '%%') and expoid=? order by announce desc";

		sql=DeviceInfo.language.equals("chinese")?sql1:sql2;
                
		// the keyword pattern is bound as a parameter
		sql=sql.replace("'%%'", "?");
		String pattern="%"+keyWord+"%";
		Log.i("SearchTool",sql);
		// After the swap the placeholders are mtitle, des and expoid, in the order of this array.
		Cursor data = db.rawQuery(sql, new String[]{pattern, pattern, expoid+""});

		if (data != null && data.getCount() != 0) {
		    
			data.moveToFirst();
			while (!data.isAfterLast()) {
				MessageBean bean=new MessageBean();
				bean.setMessageid(data.getString(data.getColumnIndexOrThrow("messageid")));
				bean.setMessage(data.getString(data.getColumnIndexOrThrow("message")));
				bean.setMessagetype(data.getString(data.getColumnIndexOrThrow("messagetype")));
				bean.setTitle(data.getString(data.getColumnIndexOrThrow("title")));
				bean.setHasRead(data.getInt(data.getColumnIndexOrThrow("hasRead")));
				bean.setAnnounce(data.getString(data.getColumnIndexOrThrow("announce")));
				bean.setSender(data.getString(data.getColumnIndexOrThrow("sender")));
				Log.i("SearchTool","title:"+bean.getTitle());
				// transtale gives "" for a body with no translate row, so such messages never pass
				// the check below.
				String info=transtale(bean.getMessage());
				info=HtmlTool.removeTagFromText(info);
				// The SQL match may have come from the title alone. This second check keeps only
				// rows whose visible body text, with HTML tags removed, contains the keyword.
				// Case is ignored, as SQLite LIKE ignores it for ASCII letters.
				if(!info.toLowerCase().contains(keyWord.toLowerCase())){
					data.moveToNext();
					continue;
				}
				// Messages with an empty raw title are left out even when the body matched.
				if (!bean.getTitle().equals("")){
					beans.add(bean);
				}
				data.moveToNext();
				
			}
		}
		data.close();
		
		return beans;
	}

	public MessageBean getMessageBeanById(String messageid) {
		
		MessageBean bean=null;
		db = MyDatabase.getInstance(context);
		StringBuilder sb=new StringBuilder();
		// Returns null when no message has the id; with several rows, the bean built from the last
		// one is returned.
		sb.append("select * from message where messageid=?");

		String sql=sb.toString();
		Log.i("SearchTool",sql);
		Cursor data = db.rawQuery(sql, new String[]{messageid});

		if (data != null && data.getCount() != 0) {
		    
			data.moveToFirst();
			while (!data.isAfterLast()) {
				bean=new MessageBean();
				bean.setMessageid(data.getString(data.getColumnIndexOrThrow("messageid")));
				bean.setMessage(data.getString(data.getColumnIndexOrThrow("message")));
				bean.setMessagetype(data.getString(data.getColumnIndexOrThrow("messagetype")));
				bean.setTitle(data.getString(data.getColumnIndexOrThrow("title")));
				bean.setHasRead(data.getInt(data.getColumnIndexOrThrow("hasRead")));
				bean.setAnnounce(data.getString(data.getColumnIndexOrThrow("announce")));
				bean.setSender(data.getString(data.getColumnIndexOrThrow("sender")));

				Log.i("SearchTool","title:"+bean.getTitle());
			
				data.moveToNext();
				
				
			}
		}
		data.close();
		
		return bean;
	}
	public List<CategoryBean> searchFromCategory(String keyWord) {
		
		List<CategoryBean> beans = new ArrayList<CategoryBean>();
		db = MyDatabase.getInstance(context);
		String sql = "";
        // The default queries count, per category, the featured exhibitors of the instance's expo.
        // The English one counts only exhibitors whose name has a non-empty english translation
        // and lists only categories with an english name. A category must appear in
        // exhibitorcategory and have a count above 0.
        String sql1="select category.categoryid  ,category.category  ,chinese,english,count.count from category   left join  (   select categoryid,count(*) as count from exhibitorcategory where exhibitorid in (select exhibitorid from exhibitor  where exhibitorid in (select exhibitorid from exhibitor where featured = 1 and expoid=?) group by exhibitorid)  group by categoryid   ) as count on count.categoryid = category.categoryid   left join translate on category=original      where category.categoryid in ( select categoryid  from exhibitorcategory  group by categoryid ) and count.count>0 and (length(chinese)>0 or length(english)>0) order by sequence,count.count desc";
        String sql2="select category.categoryid  ,category.category  ,chinese,english,count.count from category   left join  (   select categoryid,count(*) as count from exhibitorcategory where  exhibitorid in (select exhibitorid from exhibitor  where exhibitorid in (select exhibitorid from exhibitor,translate where translate.original =exhibitor.exhibitorname and length(translate.english)>0 and exhibitor.featured = 1 and exhibitor.expoid=?) group by exhibitorid)  group by categoryid   ) as count on count.categoryid = category.categoryid   left join translate on category=original      where category.categoryid in ( select categoryid  from exhibitorcategory group by categoryid ) and count.count>0 and length(english) > 0 order by sequence,count.count desc";
        // 932 counts every exhibitor of the expo, featured or not, and 1054 keeps the featured
        // rule. Both require a chinese translation of the category in Chinese mode, instead of a
        // translation in either language.
        switch (MConfig.SELECTED_EXPO_ID) {
		case 932:
			sql1="select category.categoryid  ,category.category  ,chinese,english,count.count from category   left join  (   select categoryid,count(*) as count from exhibitorcategory where exhibitorid in (select exhibitorid from exhibitor  where exhibitorid in (select exhibitorid from exhibitor where  expoid=?) group by exhibitorid)  group by categoryid   ) as count on count.categoryid = category.categoryid   left join translate on category=original      where category.categoryid in ( select categoryid  from exhibitorcategory  group by categoryid ) and count.count>0 and chinese is not null order by sequence,count.count desc";
			sql2="select category.categoryid  ,category.category  ,chinese,english,count.count from category   left join  (   select categoryid,count(*) as count from exhibitorcategory where  exhibitorid in (select exhibitorid from exhibitor  where exhibitorid in (select exhibitorid from exhibitor,translate where translate.original =exhibitor.exhibitorname and length(translate.english)>0 and  exhibitor.expoid=?) group by exhibitorid)  group by categoryid   ) as count on count.categoryid = category.categoryid   left join translate on category=original      where category.categoryid in ( select categoryid  from exhibitorcategory group by categoryid ) and count.count>0 and length(english) > 0 order by sequence,count.count desc";
			break;
		case 1054:
			sql1="select category.categoryid  ,category.category  ,chinese,english,count.count from category   left join  (   select categoryid,count(*) as count from exhibitorcategory where exhibitorid in (select exhibitorid from exhibitor  where exhibitorid in (select exhibitorid from exhibitor where featured = 1 and expoid=?) group by exhibitorid)  group by categoryid   ) as count on count.categoryid = category.categoryid   left join translate on category=original      where category.categoryid in ( select categoryid  from exhibitorcategory  group by categoryid ) and count.count>0 and chinese is not null order by sequence,count.count desc";
			sql2="select category.categoryid  ,category.category  ,chinese,english,count.count from category   left join  (   select categoryid,count(*) as count from exhibitorcategory where  exhibitorid in (select exhibitorid from exhibitor  where exhibitorid in (select exhibitorid from exhibitor,translate where translate.original =exhibitor.exhibitorname and length(translate.english)>0  and exhibitor.featured = 1 and exhibitor.expoid=?) group by exhibitorid)  group by categoryid   ) as count on count.categoryid = category.categoryid   left join translate on category=original      where category.categoryid in ( select categoryid  from exhibitorcategory group by categoryid ) and count.count>0 and length(english) > 0  order by sequence,count.count desc";
			break;
		default:
			break;
		}
		        
		sql=DeviceInfo.language.equals("chinese")?sql1:sql2;
		Log.i("SearchTool",sql);
		Cursor data = db.rawQuery(sql, new String[]{expoid+""});
		Log.i("SearchTool","expoid:"+expoid);
		if (data != null && data.getCount() != 0) {
		    
			data.moveToFirst();
			while (!data.isAfterLast()) {
				CategoryBean bean=new CategoryBean();
				bean.setCategoryid(data.getString(data.getColumnIndexOrThrow("categoryid")));
				bean.setCategory(data.getString(data.getColumnIndexOrThrow("category")));
				int count=data.getInt(data.getColumnIndexOrThrow("count"));
				bean.setCount(count);
				if (count!=0){
					
					beans.add(bean);
				}
				data.moveToNext();
				
				
			}
		}
		data.close();
		
		return beans;
	}


	public List<CategoryBean> searchFromProductCategory(String keyWord) {
		
		List<CategoryBean> beans = new ArrayList<CategoryBean>();
		db = MyDatabase.getInstance(context);
		StringBuilder sb=new StringBuilder();
		// MConfig.SELECTED_EXPO_ID is an int and is written straight into the SQL text. Only the exhibitor
		// expo id goes through the bound parameter. In English, only products whose name has a
		// non-empty english translation are counted.
		if (DeviceInfo.language.equals("chinese")){
			// In Chinese the two branches build the same SQL apart from spacing. In English the
			// default branch qualifies product.expoid, while the 932 one leaves expoid bare next
			// to the joined translate table.
			switch (MConfig.SELECTED_EXPO_ID) {
			case 932:
				sb.append("select category.categoryid  ,category.category  ,count.count from category   left join  (   select categoryid,count(*) as count from productcategory where productid in (select productid from product  where   expoid = "+MConfig.SELECTED_EXPO_ID+"  and  exhibitorid in (select exhibitorid from exhibitor where expoid=?) group by productid)  group by categoryid   ) as count on count.categoryid = category.categoryid         where category.categoryid in ( select categoryid  from productcategory  group by categoryid ) and count.count>0 order by sequence,count.count desc");

				break;
			default:
				sb.append("select category.categoryid  ,category.category  ,count.count from category   left join  (   select categoryid,count(*) as count from productcategory where productid in (select productid from product  where expoid="+MConfig.SELECTED_EXPO_ID+" and exhibitorid in (select exhibitorid from exhibitor where expoid=?) group by productid)  group by categoryid   ) as count on count.categoryid = category.categoryid         where category.categoryid in ( select categoryid  from productcategory  group by categoryid ) and count.count>0 order by sequence,count.count desc");
				break;
			}
		}else{
			switch (MConfig.SELECTED_EXPO_ID) {
			case 932:
				sb.append("select category.categoryid ,category.category  ,count.count from category   left join  (   select categoryid,count(*) as count from productcategory where productid in (select productid from product ,translate  where translate.original = product.product and  length(translate.english)>0 and  expoid = "+MConfig.SELECTED_EXPO_ID+"  and product.exhibitorid in (select exhibitorid from exhibitor where expoid=?) group by productid)  group by categoryid   ) as count on count.categoryid = category.categoryid         where category.categoryid in ( select categoryid  from productcategory  group by categoryid ) and count.count>0 order by sequence,count.count desc");
				break;
			default:
				sb.append("select category.categoryid ,category.category  ,count.count from category   left join  (   select categoryid,count(*) as count from productcategory where productid in (select productid from product ,translate  where product.expoid="+MConfig.SELECTED_EXPO_ID+" and  translate.original = product.product and  length(translate.english)>0 and product.exhibitorid in (select exhibitorid from exhibitor where expoid=?) group by productid)  group by categoryid   ) as count on count.categoryid = category.categoryid         where category.categoryid in ( select categoryid  from productcategory  group by categoryid ) and count.count>0 order by sequence,count.count desc");
				break;
			}
		}
		String sql=sb.toString();
		Log.i("SearchTool",sql);
		Cursor data = db.rawQuery(sql, new String[]{expoid+""});

		if (data != null && data.getCount() != 0) {
		    
			data.moveToFirst();
			while (!data.isAfterLast()) {
				CategoryBean bean=new CategoryBean();
				bean.setCategoryid(data.getString(data.getColumnIndexOrThrow("categoryid")));
				bean.setCategory(data.getString(data.getColumnIndexOrThrow("category")));
				int count=data.getInt(data.getColumnIndexOrThrow("count"));
				// The SQL already drops categories with count 0, so every row is added and
				// receives its count.
				if (count!=0){
					bean.setCount(count);
				}
				beans.add(bean);
				data.moveToNext();
				
			}
		}
		data.close();
		
		return beans;
	}

	public List<PersonBean> searchFromPerson(String keyWord) {
		List<PersonBean> beans = new ArrayList<PersonBean>();
		
		db = MyDatabase.getInstance(context);
		// English orders by the english family name, then the pinyin family name; Chinese by the
		// pinyin alone. mfamilyname and mfirstname fall back to t1.original and t2.original, which
		// are NULL without a translate row, so a person without translations never matches, even
		// for an empty keyword.
		String sql = "SELECT distinct * ,ifnull(t1.english,ifnull(t1.chinese,t1.original))  as mfamilyname,ifnull(t2.english,ifnull(t2.chinese,t2.original)) as mfirstname  FROM person left join translate as t1  on familyName=t1.original left join translate as t2 on firstName=t2.original   where expoid=? and (mfamilyname like '%%' or mfirstname like '%%')  order by upper(t1.english),upper(pinyinFamilyname)";
		String sqlChinese = "SELECT distinct * ,ifnull(t1.chinese,ifnull(t1.english,t1.original))  as mfamilyname,ifnull(t2.chinese,ifnull(t2.english,t2.original)) as mfirstname  FROM person left join translate as t1  on familyName=t1.original left join translate as t2 on firstName=t2.original   where expoid=? and (mfamilyname like '%%' or mfirstname like '%%')  order by upper(pinyinFamilyname)";
		if(DeviceInfo.language.equals("chinese"))
			sql=sqlChinese;
		// quotes are doubled so the keyword stays inside the SQL string literal
		String likeWord = ("%" + keyWord + "%").replace("'", "''");
		// quoteReplacement keeps $ and \ in the keyword literal for replaceAll. Example: keyword
		// O'Neil becomes '%O''Neil%' in both LIKE tests.
		sql = sql.replaceAll("%%", Matcher.quoteReplacement(likeWord));
		Log.i("SearchTool", sql);

		Cursor cursor = db.rawQuery(sql,
				new String[] { expoid + "" });
		Log.i("SearchTool", "expoid:" + expoid);
		Log.i("SearchTool", "cursorCount:" + cursor.getCount());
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
				// Both branches store the upper-cased pinyin family name, so the language test
				// picks the same column either way.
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
		// Only people whose personid appears as a contactid in eventcontact are kept, and the
		// keyword is tested against the raw firstname and familyname, not their translations.
		// English sorts by the english family name, else pinyin, else the original; Chinese puts
		// pinyin first.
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
					// English fills charFamilyName from mfamilyname and Chinese from
					// pinyinFamilyname, both upper-cased.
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
		// mapid and level are ints concatenated into the text. Rows come sorted by row then col,
		// so a two-column grid reads (0,0), (0,1), (1,0), (1,1).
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

		// BETWEEN is inclusive at both ends: rows 2 to 3 and cols 0 to 1 select the four slices
		// (2,0), (2,1), (3,0) and (3,1). There is no ORDER BY, so they come in SQLite's order.
		sql = "SELECT * FROM mapslice where mapid="+mapid +
				" and (row between "+minRow+" and "+maxRow+") and (col between "+minCol+" and "+maxCol+") and level =" + level;

		Log.i("SearchTool", sql);

		Cursor cursor=null;
		try {
			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() != 0) {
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
			// The finally block closes the cursor even when mapping a row throws.
			if(cursor!=null){
				cursor.close();
			}
		}
		return beans;
	}
	public List<MapSliceBean> getMapslices(){
		List<MapSliceBean> beans = new ArrayList<MapSliceBean>();

		db = MyDatabase.getInstance(context);
		String sql;

		// Returns every slice of the map at all levels, unsorted.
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
	public int getMapsliceSize(int level){
		int size=0;

		db = MyDatabase.getInstance(context);
		String sql;

		// count(*) always yields one row, so size is that count, which is 0 for an unknown map or
		// level.
		sql = "SELECT count(*) FROM mapslice where mapid="+mapid+" and level="+level ;

		Log.i("SearchTool", sql);

		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			size= cursor.getInt(0);
		}

		cursor.close();
		return size;
	}
	public List<MapSliceBean> searchFromMapslice(List<MapSliceBean> totalbeans,int minRow,int minCol,int maxRow,int maxCol,int level) {

		List<MapSliceBean> beans = new ArrayList<MapSliceBean>();
		for(MapSliceBean bean:totalbeans){
			// Filters an already loaded list in memory with the same inclusive row and column
			// bounds as the SQL overload, keeping the list's order and making no database call.
			if(bean.getRow()<=maxRow&&bean.getRow()>=minRow&&bean.getCol()<=maxCol&&bean.getCol()>=minCol){
				beans.add(bean);
			}
		}

		return beans;
	}


	public List<EventBean> getEventsWithPersonid(String personid){
		List<EventBean> beans = new ArrayList<EventBean>();
		
		db = MyDatabase.getInstance(context);
		 // Joins events to their contacts. expoid is concatenated and personid is bound as
		 // contactid. Without grouping, an event appears once per matching eventcontact row, and
		 // distinct * merges only identical rows.
		 String s = "SELECT  distinct * FROM " +
		 		"eventcontact join event where event.expoid= " +
		 		expoid +" and event.eventid=eventcontact.eventid and contactid=?";

		String sql = ""+s;

		Log.i("SearchTool", sql);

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
	public List<SocialMediaBean> searchFromSocial(String keyWord) {
		List<SocialMediaBean> beans = new ArrayList<SocialMediaBean>();
		
		db = MyDatabase.getInstance(context);

		String originalSQL="SELECT distinct  * ,IFNULL(t1.chinese,IFNULL(t1.english,social)) as title0 from social left join translate as t1 on social=t1.original where title0 like '%%' and expoid="+expoid;
		// Every occurrence of the text "chinese" is replaced with the device language before the
		// next line puts the opposite language into the fallback, so the two must run in this order.
		String sql =originalSQL.replaceAll("chinese", DeviceInfo.language);
		// Example in English mode: the first replace turns t1.chinese into t1.english, giving
		// IFNULL(t1.english,IFNULL(t1.english,social)). This line then rewrites the inner part to
		// IFNULL(t1.chinese,social), so the english title falls back to chinese and then to the
		// raw social text. In Chinese mode both steps leave the text as written.
		sql = sql.replace("IFNULL(t1.english,social", "IFNULL(t1." + oppositeLanguage + ",social");
		Log.i("SearchTool", sql);

		// the keyword pattern is bound as a parameter
		Cursor cursor = db.rawQuery(sql.replace("'%%'", "?"), new String[] { "%" + keyWord + "%" });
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
	public List<MessageBean> searchFromNews(String keyWord) {
		List<MessageBean> beans = new ArrayList<MessageBean>();

		db = MyDatabase.getInstance(context);
		String sqlChinese, sqlEnglish;
		// For 932 and 933, only messages with a chinese title translation, or a non-empty english
		// one in English mode, are kept, sorted by updatetime. Other expos keep all news and sort
		// by announce, then updatetime.
		if (MConfig.SELECTED_EXPO_ID==933||MConfig.SELECTED_EXPO_ID==932) {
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
		String sql = sqlEnglish;
		if(DeviceInfo.language.equals("chinese"))
			sql=sqlChinese;

		// quotes are doubled so the keyword stays inside the SQL string literal
		sql = sql.replace("%%", ("%" + keyWord + "%").replace("'", "''"));
		Log.i("SearchTool", sql+"   expoid:"+expoid);

		// String.replace above is literal, unlike the regex replaceAll in searchFromPerson; each
		// '%%' became the escaped pattern, so only expoid is bound here.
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
				// announce is copied only when present, so a NULL leaves the bean's own default.
				if(announce!=null){
					bean.setAnnounce(announce);
				}
				bean.setSender(cursor.getString(cursor
						.getColumnIndexOrThrow("sender")));
				bean.setImageid(cursor.getString(cursor
						.getColumnIndexOrThrow("imageid")));
				String noHtmlInfo=transtale( bean.getMessage());
				noHtmlInfo = HtmlTool.removeTagFromText(noHtmlInfo);
				// transtale gives "" for text with no translate row, so a message whose title and
				// body are both untranslated never passes the check below.
				String title=transtale( bean.getTitle());
				// After the SQL match, each row is filtered again in Java. The check ignores case,
				// as SQLite LIKE does, on the tag-stripped message and the title, both passed
				// through transtale.
				if(noHtmlInfo.toLowerCase().contains(keyWord.toLowerCase())||title.toLowerCase().contains(keyWord.toLowerCase()))
					beans.add(bean);
				cursor.moveToNext();
			}
		}

		cursor.close();
		return beans;
	}

	

    /**
     * 按类型分别搜索（展商、产品、活动、新闻、资讯），合并为一个结果列表。
     */
    public List<SearchResultBean> searchTotal(String query) {
        // Results keep a fixed order: exhibitors from searchFromExhibitor mode 2, then products
        // from searchFromProducts mode 1, events from searchFromEvent select 1, then news and info
        // messages. Each search applies its own SQL and Java filters, and nothing is deduplicated
        // across types.
        List<SearchResultBean> list = new ArrayList<>();
        List<ExhibitorBean> exhibitorsBeans = searchFromExhibitor(query, 2);
        for (ExhibitorBean bean : exhibitorsBeans) {
            SearchResultBean resultBean = new SearchResultBean();
            // Exhibitors are typed "place", with the joined booth text as info.
            resultBean.setType("place");
            resultBean.setTypeid(bean.getId() + "");
            resultBean.setTitle(bean.getExhibitorName());
            resultBean.setInfo(bean.getBooth());
            list.add(resultBean);
        }
        List<ProductBean> specialBeans = searchFromProducts(query, 1);
        for (ProductBean bean : specialBeans) {
            SearchResultBean resultBean = new SearchResultBean();
            resultBean.setType("product");
            resultBean.setTypeid(bean.getId());
            resultBean.setTitle(bean.getProduct());
            resultBean.setInfo(bean.getDescription());
            list.add(resultBean);
        }
        List<EventBean> eventBeans = searchFromEvent(query, 1);
        for (EventBean bean : eventBeans) {
            SearchResultBean resultBean = new SearchResultBean();
            resultBean.setType("event");
            resultBean.setTypeid(bean.getEventid());
            resultBean.setTitle(bean.getEvent());
            resultBean.setInfo(bean.getDescription());
            list.add(resultBean);
        }
        List<MessageBean> newsBeans = searchFromNews(query);
        for (MessageBean bean : newsBeans) {
            SearchResultBean resultBean = new SearchResultBean();
            resultBean.setType("news");
            resultBean.setTypeid(bean.getMessageid());
            resultBean.setTitle(bean.getTitle());
            resultBean.setInfo(bean.getMessage());
            list.add(resultBean);
        }
        List<MessageBean> infoBeans = searchFromInfo(query);
        for (MessageBean bean : infoBeans) {
            SearchResultBean resultBean = new SearchResultBean();
            resultBean.setType("info");
            resultBean.setTypeid(bean.getMessageid());
            resultBean.setTitle(bean.getTitle());
            resultBean.setInfo(bean.getMessage());
            list.add(resultBean);
        }
        return list;
    }

    public List<ExhibitorBean> getExhibitorsWithCategoryID_canzhanshang(String categoryid) {
        List<ExhibitorBean> list = new ArrayList<ExhibitorBean>();
        db = MyDatabase.getInstance(context);
        String sql_ch = "SELECT distinct exhibitorid,featured,titlePinyin,ifnull(chinese,english) as title from exhibitorcategory left join exhibitor  using(exhibitorid) left join translate on translate.original=exhibitor.exhibitorname  where exhibitor.expoid=? and (length(chinese)>0 or length(english)>0)  and categoryid=? order by upper(titlePinyin)";
        String sql_en = "SELECT distinct exhibitorid,featured,titlePinyin,ifnull(english,chinese) as title from exhibitorcategory left join exhibitor  using(exhibitorid) left join translate on translate.original=exhibitor.exhibitorname  where exhibitor.expoid=?  and categoryid=? and length(trim(translate.english))>0 order by upper(title)";

        String sql_ch_featured = "SELECT distinct exhibitorid,featured,titlePinyin,ifnull(chinese,english) as title from exhibitorcategory left join exhibitor  using(exhibitorid) left join translate on translate.original=exhibitor.exhibitorname  where exhibitor.expoid=? and (length(chinese)>0 or length(english)>0)  and categoryid=? order by exhibitor.featured desc,upper(titlePinyin)";
        String sql_en_featured = "SELECT distinct exhibitorid,featured,titlePinyin,ifnull(english,chinese) as title from exhibitorcategory left join exhibitor  using(exhibitorid) left join translate on translate.original=exhibitor.exhibitorname  where exhibitor.expoid=?  and categoryid=? and length(translate.english)>0 order by exhibitor.featured desc,upper(title)";
        String sql_chinese;
        String sql_english;
        // MyConst.IsXinPinZhanShang picks the queries that put featured exhibitors first;
        // otherwise sorting is by name alone. Both sets list every exhibitor of the category. The
        // English queries need a non-empty english name, trimmed only in the non-featured one, so
        // an english name of spaces passes the featured query but not the other.
        if (MyConst.IsXinPinZhanShang){
        sql_chinese = sql_ch_featured;
        sql_english = sql_en_featured;
    }else {
        sql_chinese = sql_ch;
        sql_english = sql_en;
    }

    String sql = DeviceInfo.language.equals("chinese") ? sql_chinese : sql_english;
        Log.i("SearchTool", sql);
        Log.i("SearchTool", "cateogryid:" + categoryid);
        // expoid and categoryid are bound in that order.
        Cursor cursor = db.rawQuery(sql, new String[]{expoid + "", categoryid});
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) { // 移动到末尾
        ExhibitorBean bean = new ExhibitorBean();
        bean.setId(cursor.getInt(cursor.getColumnIndexOrThrow("exhibitorid")));
        bean.setFeatured(cursor.getInt(cursor.getColumnIndexOrThrow("featured")));
        bean.setTranslatedExhibitorName(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        list.add(bean);
        cursor.moveToNext();
    }
        cursor.close();
        return list;
}

    public List<CategoryBean> searchFromCategory_canzhangshang(String query) {
    List<CategoryBean> list = new ArrayList<CategoryBean>();
    db = MyDatabase.getInstance(context);
    StringBuilder sb = new StringBuilder();
    // The default Chinese query counts all exhibitors of the expo per category, featured or not,
    // and lists categories that have a translated name in either language.
    String sql_ch = "select category.categoryid  ,category.category  ,chinese,english,count.count from category   left join  (   select categoryid,count(*) as count from exhibitorcategory where  exhibitorid in (select exhibitorid from exhibitor  where exhibitorid in (select exhibitorid from exhibitor where expoid=?) group by exhibitorid)  group by categoryid   ) as count on count.categoryid = category.categoryid   left join translate on category=original      where category.categoryid in ( select categoryid  from exhibitorcategory  group by categoryid ) and count.count>0 and (length(chinese)>0 or length(english)>0) order by sequence,count.count desc";
    String sql_en;

    // 1054 narrows the Chinese list to categories with a chinese translation. Its English query
    // counts exhibitors whose english name is not the empty text, so a name of spaces counts
    // there, while the default English query trims first and does not count it.
    if (MConfig.SELECTED_EXPO_ID == 1054) {
        sql_ch = "select category.categoryid  ,category.category  ,chinese,english,count.count from category   left join  (   select categoryid,count(*) as count from exhibitorcategory where exhibitorid in (select exhibitorid from exhibitor  where exhibitorid in (select exhibitorid from exhibitor where  expoid=?) group by exhibitorid)  group by categoryid   ) as count on count.categoryid = category.categoryid   left join translate on category=original      where category.categoryid in ( select categoryid  from exhibitorcategory  group by categoryid ) and count.count>0 and chinese is not null order by sequence,count.count desc";
        // The English queries list every category used by the expo's exhibitors. A category whose
        // exhibitors all lack the needed english name gets a NULL count, which getInt reads as 0,
        // and is dropped below.
        sql_en = "select category.categoryid  ,category.category  ,count.count,category.sequence ,t.chinese,t.english from category   left join(select original,chinese,english from translate) as t on t.original=category.category left join  (  select count(*) as count,cate.categoryid from exhibitor   join (select original,chinese,english from translate where translate.english !='') as tra on tra.original=exhibitor.exhibitorname   left join (select categoryid,exhibitorid from exhibitorcategory) as cate on cate.exhibitorid=exhibitor.exhibitorid where expoid=?1  group by cate.categoryid   ) as count on count.categoryid = category.categoryid         where category.categoryid in ( select categoryid  from exhibitorcategory  where exhibitorid in (select exhibitorid from exhibitor where expoid = ?1 )   group by categoryid ) order by category.sequence,count.count desc";
    } else{

        sql_en = "select category.categoryid  ,category.category  ,count.count,category.sequence ,t.chinese,t.english from category   left join(select original,chinese,english from translate) as t on t.original=category.category left join  (  select count(*) as count,cate.categoryid from exhibitor   join (select original,chinese,english from translate where length(trim(translate.english)) > 0 ) as tra on tra.original=exhibitor.exhibitorname   left join (select categoryid,exhibitorid from exhibitorcategory) as cate on cate.exhibitorid=exhibitor.exhibitorid where expoid=?1  group by cate.categoryid   ) as count on count.categoryid = category.categoryid         where category.categoryid in ( select categoryid  from exhibitorcategory  where exhibitorid in (select exhibitorid from exhibitor where expoid = ?1 )   group by categoryid ) order by category.sequence,count.count desc";
    }
    String sql = DeviceInfo.language.equals("chinese") ? sql_ch : sql_en;
        Log.i("SearchTool", sql);
    // Only expoid is bound: each query in this method has one '?', or uses '?1' wherever it needs it.
    Cursor cursor = db.rawQuery(sql, new String[] {expoid + ""});
    Log.i("SearchTool", "expoid:" + expoid);
    if (cursor == null || cursor.getCount() == 0) {
    } else {
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) { // 移动到末尾
        CategoryBean bean = new CategoryBean();
        bean.setCategoryid(cursor.getString(cursor.getColumnIndexOrThrow("categoryid")));
        bean.setCategory(cursor.getString(cursor.getColumnIndexOrThrow("category")));
        int count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
        bean.setCount(count);
        if (count != 0) { // 只添加有参展商的category
            list.add(bean);
        }
        cursor.moveToNext();
    }
    }
    cursor.close();
    return list;
}

}
