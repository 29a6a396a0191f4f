package cn.net.belmerix.useraction;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class UserActionTool {
	final static private String TAG = "UserActionTool";

	public static void saveCollect(SQLiteDatabase db, String typeid,
			long timestamp, String type, int collect) {
		// Replace overwrites any existing row that clashes on a unique key of upload_collect, so
		// saving the same item again keeps one row.
		String sql = "replace into upload_collect  ('typeid','timestamp','type','collect') values (?,?,?,?)";
		db.execSQL(sql, new String[] { typeid, String.valueOf(timestamp), type,
				String.valueOf(collect), });
	}

	public static void uploadCollect(Context context, SQLiteDatabase db,
			String server, String token) {
	}

}
