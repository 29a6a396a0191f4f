/*
 * Opens the database file named by DBOpenHelper.dbName at version 1 through SQLiteOpenHelper
 * without defining any schema. onCreate only prints a line and onUpgrade only logs, so this helper
 * creates and migrates no tables.
 */
package cn.net.belmerix.expo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyDBOpenHelper extends SQLiteOpenHelper {

	private static final String TAG = "MyDBOpenHelper";
	
	private static final String dbName = DBOpenHelper.dbName;
	
	private static final int VERSION = 1;
	
	Context context;
	
	DBOpenHelper dbOpenHelper;
	
	public MyDBOpenHelper(Context context) {
		super(context, dbName, null, VERSION);
		this.context=context;
		// Kept as a field but never read.
		dbOpenHelper=new DBOpenHelper(context);
	}

	/**
	 * SQLiteOpenHelper calls this only when the file has no stored version yet, that is, on first
	 * open.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		System.out.println("create a database");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(TAG, "onUpgrade");

	}

	

}
