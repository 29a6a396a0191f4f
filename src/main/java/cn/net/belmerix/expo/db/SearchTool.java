package cn.net.belmerix.expo.db;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.util.Log;
import cn.net.belmerix.expo.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchTool {

	private final String TAG = "SearchTool";

	String oppositeLanguage = "chinese";

	Context context;

	int expoid;

	TranslateTool translateTool;

	int mapid;

	public SearchTool(Context context, int expoid) {
		this.context = context;
		this.expoid = expoid;
		this.translateTool = new TranslateTool(context);
		// Any device language other than "chinese" makes the opposite language "chinese".
		if (DeviceInfo.language.equals("chinese"))
			oppositeLanguage = "english";
		else
			oppositeLanguage = "chinese";

	}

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
		SQLiteCursor sqliteCursor = (SQLiteCursor) cursor;
		CursorWindow cw = sqliteCursor.getWindow();
		if (cw == null)
			return;

		int pos = sqliteCursor.getPosition();
		if (pos > 0) {
			int startPos = cw.getStartPosition();
			if (startPos >= pos) {
				// onMove(0, n) makes the cursor refill its window starting at row n. Clamping to 0
				// keeps the start from going negative when pos is below 300.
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
		String chinesesql = "SELECT distinct *,IFNULL(t1.chinese,IFNULL(t1.english,original)) as title0 from translate as t1 where original=?";
		String englishSql = "SELECT distinct *,IFNULL(t1.english,IFNULL(t1.chinese,original)) as title0 from translate as t1 where original=?";
		String translatesql;
		if (DeviceInfo.language.equals("chinese"))
			translatesql = chinesesql;
		else
			translatesql = englishSql;
		Cursor cursor = db.rawQuery(translatesql, new String[] { originalWord });
		String translated;
		if (cursor.getCount() == 0) {
			cursor.close();
			translated = "";
		} else {
			cursor.moveToFirst();
			translated = cursor.getString(cursor
					.getColumnIndexOrThrow("title0"));
			cursor.close();
		}
		return translated;
	}

	SQLiteDatabase db;

	/**
	 * When no map row has this mapid, the bean is returned with its default fields, and its mapid
	 * is not set.
	 */
	public MapBean getMapBean() {
		MapBean mapBean = new MapBean();
		String sql = "select * from map where mapid=" + mapid;
		db = MyDatabase.getInstance(context);
		Cursor cursor = db.rawQuery(sql, null);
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

	public List<HotspotBean> getHotspotBeans(String fromMapid) {
		List<HotspotBean> hotspots = new ArrayList<HotspotBean>();
		db = MyDatabase.getInstance(context);
		String sql = "select * from hotspot where mapid_from=?";
		Cursor cursor = db.rawQuery(sql, new String[] { fromMapid });
		// moveToNext from the initial position -1 visits every row. An empty result leaves the
		// list empty.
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
					.getColumnIndexOrThrow("realx")));

			hotspot.setRealy(cursor.getInt(cursor
					.getColumnIndexOrThrow("realy")));
			hotspot.setRealy2(cursor.getInt(cursor
					.getColumnIndexOrThrow("realy2")));

			hotspot.setX(cursor.getInt(cursor.getColumnIndexOrThrow("x")));
			hotspot.setX2(cursor.getInt(cursor.getColumnIndexOrThrow("x2")));

			hotspot.setY(cursor.getInt(cursor.getColumnIndexOrThrow("y")));
			hotspot.setY2(cursor.getInt(cursor.getColumnIndexOrThrow("y2")));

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
		// versionid is pasted into the SQL unquoted, so it must be numeric text. The card type is
		// fixed to screenshot instead of being read from the row.
		String sql = "SELECT * FROM card where cardtype='screenshot' and versionid="
				+ versionid
				+ " and expoid=? order by length(sequence),sequence";
		Cursor cursor = db.rawQuery(sql, new String[] { expoid + "" });
		// On an empty cursor moveToFirst fails and isAfterLast is true, so the loop adds nothing.
		// The same pattern holds in the other list methods.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			CardBean cardBean = new CardBean();

			cardBean.setCardid(cursor.getString(cursor
					.getColumnIndexOrThrow("cardid")));
			cardBean.setCardtext(cursor.getString(cursor
					.getColumnIndexOrThrow("cardtext")));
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
		// Grouping by width and height yields one row per distinct size. Only the width and height
		// columns are read from each row.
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
		int width = 540;
		int height = 960;
		db = MyDatabase.getInstance(context);

		// pick the size whose width differs most from the screen width
		int min = 0;

		for (int i = 0; i < screenResolutions.size(); i++) {
			int difference = Math.abs(screenWidth - screenResolutions.get(i).x);
			if (difference > min) {
				min = difference;
				width = screenResolutions.get(i).x;
				height = screenResolutions.get(i).y;
			}
		}

		// width and height come from ints, so concatenating them cannot break the SQL text.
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
			// expoid is set from this tool, not read from the row. The query already restricts
			// rows to this expoid.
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
		// The chosen width and height are locals inside the if, and the query below ignores them.
		// Every size of the card type is returned.
		for (int i = 0; i < screenResolutions.size(); i++) {
			int difference = Math.abs(screenWidth - screenResolutions.get(i).x);
			if (difference > min) {
				min = difference;
				int width = screenResolutions.get(i).x;
				int height = screenResolutions.get(i).y;
			}
		}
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
		// The literal 'null' matches columns holding the text null, not SQL NULL. Rows stored with
		// a real NULL language or position are not matched. location is an int, so concatenating
		// it is well formed.
		String sqlChinese = "select * from banner where (language='chinese' or language='null') and (position="
				+ location
				+ " or position='null') and expoid=? and type=?"
				+ " order by random()";
		String sqlEnglish = "select * from banner where (language='english' or language='null') and (position="
				+ location
				+ " or position='null') and expoid=? and type=?"
				+ " order by random()";
		String sql;
		// Any device language other than "chinese" takes the English query. The same rule picks
		// the query in every language-dependent method here.
		if (DeviceInfo.language.equals("chinese"))
			sql = sqlChinese;
		else
			sql = sqlEnglish;
		Log.i("SearchTool", sql);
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
		// columns, plus exhibitorid.
		String sql = "select * from treasure where fined=0 and expoid=" + expoid;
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
			treasures.add(treasureBean);
			cursor.moveToNext();
		}
		cursor.close();
		return treasures;
	}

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
	 * Looks up the original title, then checks whether any matching treasure has a used value
	 * above 0. max() over no rows still yields one row holding NULL. getInt reads that as 0, so an
	 * unknown title gives false.
	 */
	public boolean treasuredUsed(String title) {
		db = MyDatabase.getInstance(context);
		String titleOriginal = transtale(title);
		String sqlChinese = "SELECT max(used)as m FROM treasure left join translate on title=original where chinese=?";
		String sqlEnglish = "SELECT max(used) as m FROM treasure left join translate on title=original where english=?";
		String sql;
		if (DeviceInfo.language.equals("chinese"))
			sql = sqlChinese;
		else
			sql = sqlEnglish;
		Cursor cursor = db.rawQuery(sql, new String[] { titleOriginal });
		cursor.moveToFirst();
		// The cursor is read at its first row without checking the count. That is sound only
		// because an aggregate query always returns exactly one row.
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
		String titleOriginal = transtale(title);
		// In SQLite a negative LIMIT means no limit, so passing -1 returns every match. A limit of
		// 0 returns nothing.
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
				titleOriginal });
		Log.i("SearchTool", sql);
		Log.i("SearchTool", "expoid:" + expoid + " title:" + titleOriginal);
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
		String titleOriginal = transtale(title);
		// Unlike getTreasures, there is no random ordering here, so which rows fill the limit
		// depends on SQLite's row order.
		String sqlChinese = "select * from treasure left join translate on title=original where expoid=? and chinese=? and used=1  LIMIT "
				+ treasureCountLimit;
		String sqlEnglish = "select * from treasure left join translate on title=original where expoid=? and english=? and used=1  LIMIT "
				+ treasureCountLimit;
		String sql;
		if (DeviceInfo.language.equals("chinese"))
			sql = sqlChinese;
		else
			sql = sqlEnglish;
		System.out.println("Title:" + titleOriginal);
		Cursor cursor = db.rawQuery(sql, new String[] { expoid + "",
				titleOriginal });
		Log.i("SearchTool", sql);
		Log.i("SearchTool", "expoid:" + expoid + " titleOriginal:"
				+ titleOriginal);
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

}
