/*
 * Each public getter runs its own query for the expo whose id was given at construction, against
 * the shared database instance. getExpoColumn reads one raw column, translated passes a non-empty
 * value through TranslateTool, and getMapBeans turns each map row into a MapBean.
 */
package cn.net.belmerix.expo.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.net.belmerix.expo.db.MapBean;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.db.TranslateTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one expo's own data: its name, web address, about text, share text and maps. Texts come
 * translated into the app's language; a missing value gives "".
 */
public class ExpoTool {

	private static final String TAG = "ExpoTool";
	Context context;
	int expoid;

	public ExpoTool(Context context, int expoid) {
		this.context = context;
		this.expoid = expoid;
	}

	/**
	 * The value comes from the first row that matches expoid. No row, an SQL NULL, or the text
	 * "null" all give "", so callers never get null from here.
	 */
	private String getExpoColumn(String column) {
		SQLiteDatabase db = MyDatabase.getInstance(context);
		Cursor c = db.rawQuery("select * from expo where expoid=?",
				new String[] { String.valueOf(expoid) });
		String value = null;
		if (c.moveToFirst()) {
			value = c.getString(c.getColumnIndexOrThrow(column));
		}
		c.close();
		if (value == null || value.equals("null")) {
			return "";
		}
		return value;
	}

	private String translated(String column) {
		String value = getExpoColumn(column);
		// An empty value never reaches the translator, so a missing column stays "" without a
		// lookup.
		if (value.length() == 0) {
			return value;
		}
		String text = new TranslateTool(context).translate(value);
		// A null translation is turned into "", so the public text getters never return null.
		return text == null ? "" : text;
	}

	public String getExpoName() {
		return translated("exponame");
	}

	public String getExpoWebURL() {
		// The web address is the only value returned untranslated, since it is not text for
		// reading.
		return getExpoColumn("websiteurl");
	}

	public String getExpoAbout() {
		return translated("about_int");
	}

	public String getShareContent() {
		return translated("mobile_sharing");
	}

	/** The expo's maps in their order, or null when it has none. */
	public List<MapBean> getMapBeans() {
		SQLiteDatabase db = MyDatabase.getInstance(context);
		// Rows are sorted by sequence and then by floor. For example, sequence 1 on floor "2"
		// comes before sequence 2 on floor "1".
		Cursor cursor = db.rawQuery(
				"select * from map where expoid=? order by sequence, floor",
				new String[] { String.valueOf(expoid) });
		// The list stays null until the first row arrives, so an expo with no maps gives null
		// rather than an empty list, and callers must check for it.
		List<MapBean> beans = null;
		while (cursor.moveToNext()) {
			if (beans == null) {
				beans = new ArrayList<MapBean>();
			}
			MapBean bean = new MapBean();
			bean.setMapid(cursor.getInt(cursor.getColumnIndexOrThrow("mapid")));
			bean.setBgcolor(cursor.getString(cursor.getColumnIndexOrThrow("bgcolor")));
			bean.setBuildingName(cursor.getString(cursor.getColumnIndexOrThrow("buildingname")));
			bean.setMap_imageid(cursor.getInt(cursor.getColumnIndexOrThrow("map_imageid")));
			bean.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow("width")));
			bean.setMobile_width(cursor.getInt(cursor.getColumnIndexOrThrow("width_mobile")));
			bean.setMobile_height(cursor.getInt(cursor.getColumnIndexOrThrow("height_mobile")));
			bean.setShrinkTimes(cursor.getDouble(cursor.getColumnIndexOrThrow("shrinktimes")));
			bean.setFloor(cursor.getString(cursor.getColumnIndexOrThrow("floor")));
			bean.setFloorName(cursor.getString(cursor.getColumnIndexOrThrow("floorname")));
			bean.setSequence(cursor.getInt(cursor.getColumnIndexOrThrow("sequence")));
			beans.add(bean);
		}
		cursor.close();
		return beans;
	}
}
