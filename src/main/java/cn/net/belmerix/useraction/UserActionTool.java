/*
 * Stores collect records in a local SQLite table and later sends the unsent ones to a server in a
 * single GET request. saveCollect writes rows into upload_collect. uploadCollect reads the rows
 * newer than the mark kept in timelog and passes them as one JSON array string to
 * URLSet.getUploadCollect. The mark moves forward only when the server answers 200 with status
 * "0".
 */
package cn.net.belmerix.useraction;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.net.belmerix.expo.utils.MyHttpClient;
import cn.net.belmerix.expo.utils.URLSet;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class UserActionTool {
	final static private String TAG = "UserActionTool";

	public static void saveCollect(SQLiteDatabase db, String typeid,
			long timestamp, String type, int collect) {
		String sql = "replace into upload_collect  ('typeid','timestamp','type','collect') values (?,?,?,?)";
		// Every value is bound as a string, so the timestamp is stored as text; the upload query
		// casts it back to an integer.
		db.execSQL(sql, new String[] { typeid, String.valueOf(timestamp), type,
				String.valueOf(collect), });
	}

	/**
	 * Sends the collects saved since timelog.timestamp_upload_collect, then keeps the newest one's
	 * timestamp there, so each collect is sent once.
	 */
	public static void uploadCollect(Context context, SQLiteDatabase db,
			String server, String token) {
		try {
			// The casts make the comparison and ordering numeric: as text, "999" would sort after
			// "1000".
			Cursor cursor = db.rawQuery("select type,typeid,collect,timestamp from upload_collect"
					+ " where cast(timestamp as integer) > (select cast(timestamp_upload_collect as integer)"
					+ " from timelog) order by cast(timestamp as integer)", null);
			JSONArray collects = new JSONArray();
			String newest = null;
			while (cursor.moveToNext()) {
				JSONObject collect = new JSONObject();
				collect.put("type", cursor.getString(0));
				collect.put("typeid", cursor.getString(1));
				collect.put("collect", cursor.getInt(2));
				collect.put("timestamp", cursor.getString(3));
				collects.put(collect);
				// Rows come in ascending order, so the last row read holds the largest timestamp.
				newest = cursor.getString(3);
			}
			cursor.close();
			if (newest == null)
				return;
			HttpResponse response = MyHttpClient.getNewHttpClient().execute(
					new HttpGet(URLSet.getUploadCollect(server, collects.toString(), token)));
			String result = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == 200
					&& new JSONObject(result).getString("status").equals("0")) {
				// If the call fails or is rejected, the mark stays where it was and the same rows
				// are sent again on the next call.
				db.execSQL("update timelog set timestamp_upload_collect=?", new Object[] { newest });
			} else {
				Log.w(TAG, "upload collect: " + result);
			}
		} catch (Exception e) {
			Log.e(TAG, "upload collect: " + e);
		}
	}

}
