/*
 * Looks up an expo's display name for any activity built on the tracked base activity. It reads
 * the exponame column of the expo row with the given id, then passes that text through
 * TranslateTool.
 */
package cn.net.belmerix.expo.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.net.belmerix.expo.db.DBOpenHelper;
import cn.net.belmerix.expo.db.TranslateTool;

public class AbsActivity extends UserActionActivity {
	
	String TAG = "AbsActivity";
	public String getExpoName(int expoid) {
		
		String expoName;
		
		String sql = "select * from expo where expoid="+expoid;
		DBOpenHelper helper = new DBOpenHelper(this);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		// Only the first matching row is used. An id with no row returns an empty string without
		// calling the translator, and the helper is closed on both paths.
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			String tempName = cursor.getString(cursor.getColumnIndexOrThrow("exponame"));
			Log.i(TAG,"expoNameTemp:"+tempName);
			cursor.close();
			TranslateTool translateTool = new TranslateTool(this);
			expoName = translateTool.translate(tempName);
			Log.i(TAG,"expoName:"+expoName);
		}
		else {
			cursor.close();
			expoName = "";
		}
		helper.close();
		return expoName;
	}
}
