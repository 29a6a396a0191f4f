/*
 * Keeps one process-wide SQLiteDatabase in the static db field, opened through DBOpenHelper, and
 * can replace the database file with a copy of a raw resource. getInstance opens the handle lazily
 * with write-ahead logging, and reOpen swaps it for a fresh one. initDataBase calls CopyAndLoadDB
 * only when copying is requested and no file exists at the path from MyConst.databaseName.
 */
package cn.net.belmerix.expo.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.net.belmerix.expo.constant.MyConst;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MyDatabase {
	public static SQLiteDatabase db=null;
	String TAG="MyDatabase";
	Context context;
	public MyDatabase(Context context) {
		this.context=context;
	}		

	@SuppressLint("NewApi")
	public static SQLiteDatabase getInstance(Context context) {
		// A closed handle counts as missing, so any code that closes db gets a new handle on the
		// next call; only this path enables write-ahead logging, and reOpen does not.
		if (db == null || !db.isOpen()) {
			db = new DBOpenHelper(context).getMyWritableDatabase();
			db.enableWriteAheadLogging();
			return db;
		} else {
			return db;
		}
	}

	public static SQLiteDatabase reOpen(Context context){
		if(db!=null && db.isOpen()){
			db.close();
		}
		db = new DBOpenHelper(context).getMyWritableDatabase();
		return db;
	}
	
	
	/**
	 * Copies the bundled database from the raw resource if requested and no database file exists yet.
	 */
	public void initDataBase(boolean isCopyDatabase, int databaseRawID) {
	    // The location DBOpenHelper opens.
	    String dPath=context.getDatabasePath(MyConst.databaseName).getPath();
	    
        if(isCopyDatabase){
        	File f=new File(dPath);
        	if(!f.exists()){
        		CopyAndLoadDB(databaseRawID);
        	}
        }
	}
	
	/**
	 * Returns true only when the whole resource was written. The static db is closed on return
	 * either way, so later callers reopen it through getInstance.
	 */
	public boolean CopyAndLoadDB(int databaseRawID){

        boolean copySuccess = false;
		
		
			db = getInstance(context);
		    String dPath=context.getDatabasePath(MyConst.databaseName).getPath();
	        File f=new File(dPath);
	        if(f.exists()){f.delete();};

			InputStream is = context.getResources().openRawResource(databaseRawID);
			try {
				Log.i(TAG, "start copy dataBase");
				
				FileOutputStream os = new FileOutputStream(dPath);
				byte[] buffer = new byte[20 * 1024];
				int count = 0;
				// read returns -1 at the end of the stream, which ends the loop; each pass writes
				// exactly the bytes read, up to 20 KB.
				while ((count = is.read(buffer)) > 0) {
					
					os.write(buffer, 0, count);
				}
				is.close();
				os.close();
				
				Log.i(TAG, "end copy dataBase");
				
				copySuccess = true;

				reOpen(context);
				
			} catch (FileNotFoundException e) {
				copySuccess = false;
				e.printStackTrace();
			} catch (IOException e) {
				copySuccess = false;
				e.printStackTrace();
			} finally {
				reOpen(context);
				db.close();
			}
		
		
		return copySuccess;
	}

}
