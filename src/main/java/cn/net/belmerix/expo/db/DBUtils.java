package cn.net.belmerix.expo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies the server's answers to the local database. An update answer holds, under "update", an
 * array of rows for each table, keyed by the column names of DBOpenHelper; a delete answer holds,
 * under "delete", the key columns of each row to delete. Names that are not a table or column of
 * the database are skipped.
 */
public class DBUtils {
	private static final String TAG = "DBUtils";
	/** Columns that only the user sets: the server's rows never overwrite them. */
	private static final List<String> USER_COLUMNS = Arrays.asList("liked", "hasRead", "fined", "used");
	/** Image ids of the map slices that the updates changed; their cached tiles are out of date. */
	public static List<String> imageIDs = Collections.synchronizedList(new ArrayList<String>());

	Context context;

	public DBUtils(Context context) {
		this.context = context;
	}

	/**
	 * Writes the rows of an update answer: a row whose key exists is updated, others are inserted.
	 * 
	 * @param mode
	 *            0 for the answer of all tables, 1 for that of the tables included, 2 for that of
	 *            the tables excluded: with 0 every count of UpdateLog is set, otherwise the counts of
	 *            the tables that the answer holds.
	 */
	public boolean insertData(String result, int mode) {
		try {
			// A missing "update" object throws, so the method returns false and writes nothing.
			JSONObject update = new JSONObject(result).getJSONObject("update");
			SQLiteDatabase db = MyDatabase.getInstance(context);
			// All tables go in one transaction, so an exception in any row rolls back every row of
			// the answer.
			db.beginTransaction();
			try {
				Iterator<String> tables = update.keys();
				while (tables.hasNext()) {
					String table = tables.next();
					// An unknown table gives no columns; its key is not looked up and its rows are
					// skipped.
					List<String> columns = columns(db, table);
					List<String> key = columns.isEmpty() ? columns : key(db, table);
					JSONArray rows = update.getJSONArray(table);
					for (int i = 0; i < rows.length() && !columns.isEmpty(); i++) {
						JSONObject row = rows.getJSONObject(i);
						writeRow(db, table, columns, key, row);
						if (table.equals("mapslice") && row.has("imageid")) {
							imageIDs.add(row.getString("imageid"));
						}
					}
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			// Reached only after the commit. With mode 0 a table absent from the answer gets count
			// 0; otherwise only the counts of tables present change.
			UpdateLog log = UpdateLog.getInstance();
			if (mode == 0 || update.has("exhibitor"))
				log.setExhibitorCount(count(update, "exhibitor"));
			if (mode == 0 || update.has("product"))
				log.setProductCount(count(update, "product"));
			if (mode == 0 || update.has("event"))
				log.setEventCount(count(update, "event"));
			if (mode == 0 || update.has("message"))
				log.setMessageCount(count(update, "message"));
			return true;
		} catch (Exception e) {
			Log.e(TAG, "insertData: " + e);
			return false;
		}
	}

	/**
	 * Deletes the rows of a delete answer, each given by the values of its key columns.
	 */
	public boolean deleteData(String result) {
		try {
			JSONObject delete = new JSONObject(result).getJSONObject("delete");
			SQLiteDatabase db = MyDatabase.getInstance(context);
			db.beginTransaction();
			try {
				Iterator<String> tables = delete.keys();
				while (tables.hasNext()) {
					String table = tables.next();
					List<String> columns = columns(db, table);
					JSONArray rows = delete.getJSONArray(table);
					for (int i = 0; i < rows.length() && !columns.isEmpty(); i++) {
						JSONObject row = rows.getJSONObject(i);
						List<Object> args = new ArrayList<Object>();
						String where = where(columns, row, args);
						// A row holding no known column gives no condition; skipping it keeps a
						// bare delete from clearing the whole table.
						if (!args.isEmpty()) {
							db.execSQL("delete from \"" + table + "\" where " + where, args.toArray());
						}
					}
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			return true;
		} catch (Exception e) {
			Log.e(TAG, "deleteData: " + e);
			return false;
		}
	}

	private void writeRow(SQLiteDatabase db, String table, List<String> columns, List<String> key,
			JSONObject row) throws JSONException {
		List<String> names = new ArrayList<String>();
		for (String column : columns) {
			// For a row {"id":5,"name":"A","liked":1,"x":0} on columns id, name and liked, names
			// is [id, name].
			if (row.has(column) && !USER_COLUMNS.contains(column))
				names.add(column);
		}
		if (names.isEmpty())
			return;
		// With no key, every column given must match. An identical row is found and left as it is;
		// any difference inserts a new row.
		if (key.isEmpty())
			key = names;
		List<Object> keyArgs = new ArrayList<Object>();
		String where = where(key, row, keyArgs);
		boolean exists = false;
		// A row that holds none of the key columns is taken as new and inserted.
		if (!keyArgs.isEmpty()) {
			String[] selection = new String[keyArgs.size()];
			for (int i = 0; i < selection.length; i++) {
				selection[i] = String.valueOf(keyArgs.get(i));
			}
			exists = DatabaseUtils.longForQuery(db, "select count(*) from \"" + table + "\" where " + where,
					selection) > 0;
		}
		List<Object> args = new ArrayList<Object>();
		StringBuilder sql = new StringBuilder();
		if (exists) {
			for (String name : names) {
				if (key.contains(name))
					continue;
				sql.append(args.isEmpty() ? "" : ",").append('"').append(name).append("\"=?");
				args.add(value(row, name));
			}
			// A row holding only key columns has nothing to change.
			if (args.isEmpty())
				return;
			sql.insert(0, "update \"" + table + "\" set ").append(" where ").append(where);
			// Key values go after the set values, matching the order of the placeholders.
			args.addAll(keyArgs);
		} else {
			StringBuilder marks = new StringBuilder();
			for (String name : names) {
				sql.append(args.isEmpty() ? "" : ",").append('"').append(name).append('"');
				marks.append(args.isEmpty() ? "?" : ",?");
				args.add(value(row, name));
			}
			// Example: names [id, name] give insert into "t" ("id","name") values (?,?).
			sql.insert(0, "insert into \"" + table + "\" (").append(") values (").append(marks).append(')');
		}
		db.execSQL(sql.toString(), args.toArray());
	}

	/** "a"=? and "b"=? for the columns that the row holds; their values go into args. */
	private String where(List<String> columns, JSONObject row, List<Object> args) throws JSONException {
		StringBuilder where = new StringBuilder();
		for (String column : columns) {
			if (row.has(column)) {
				where.append(where.length() == 0 ? "" : " and ").append('"').append(column).append("\"=?");
				args.add(value(row, column));
			}
		}
		return where.toString();
	}

	private Object value(JSONObject row, String column) throws JSONException {
		Object value = row.get(column);
		return value == JSONObject.NULL ? null : value;
	}

	private int count(JSONObject update, String table) {
		JSONArray rows = update.optJSONArray(table);
		return rows == null ? 0 : rows.length();
	}

	/** The columns of a table of the database; none if there is no such table. */
	private List<String> columns(SQLiteDatabase db, String table) {
		List<String> columns = new ArrayList<String>();
		Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' and name=?",
				new String[] { table });
		boolean known = cursor.moveToFirst();
		cursor.close();
		if (!known) {
			Log.w(TAG, "no table " + table);
			return columns;
		}
		cursor = db.rawQuery("pragma table_info(\"" + table + "\")", null);
		while (cursor.moveToNext()) {
			columns.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
		}
		cursor.close();
		return columns;
	}

	/**
	 * The columns that identify a row: the primary key, else those of the first unique index; none
	 * if neither exists, and then every column that a row holds identifies it.
	 */
	private List<String> key(SQLiteDatabase db, String table) {
		List<String> key = new ArrayList<String>();
		Cursor cursor = db.rawQuery("pragma table_info(\"" + table + "\")", null);
		while (cursor.moveToNext()) {
			if (cursor.getInt(cursor.getColumnIndexOrThrow("pk")) > 0)
				key.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
		}
		cursor.close();
		if (key.isEmpty()) {
			cursor = db.rawQuery("pragma index_list(\"" + table + "\")", null);
			String index = null;
			while (index == null && cursor.moveToNext()) {
				// The first unique index in index_list order wins, including those SQLite makes
				// for UNIQUE constraints.
				if (cursor.getInt(cursor.getColumnIndexOrThrow("unique")) == 1)
					index = cursor.getString(cursor.getColumnIndexOrThrow("name"));
			}
			cursor.close();
			if (index != null) {
				cursor = db.rawQuery("pragma index_info(\"" + index + "\")", null);
				while (cursor.moveToNext()) {
					key.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
				}
				cursor.close();
			}
		}
		return key;
	}
}
