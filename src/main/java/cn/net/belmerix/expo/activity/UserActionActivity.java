/*
 * Base activity that logs each of the seven lifecycle callbacks it overrides under the running
 * activity's simple class name. It stores one timing row per stop: onResume stamps begintime, and
 * onStop stamps endtime and inserts the page name with both times into upload_user_action. A
 * subclass gets this tracking just by extending it, and PageName is recomputed in every overridden
 * callback.
 */
package cn.net.belmerix.expo.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import cn.net.belmerix.expo.db.MyDatabase;

public class UserActionActivity extends BaseActivity {

	private final String TAG = "UserActionActivity";
	
	public String PageName = "";
	private SQLiteDatabase db;
	/**
	 * Wall-clock millisecond stamps. begintime stays 0 if the activity stops without ever
	 * resuming, and a later resume overwrites it, so each row spans one resume-to-stop period.
	 */
	private long begintime,endtime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPageName();
		Log.i(TAG, PageName + " onCreate");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		begintime = System.currentTimeMillis();
		showPageName();
		Log.i(TAG, PageName + " onResume");
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		endtime = System.currentTimeMillis();
		showPageName();
		Log.i(TAG, PageName + " onStop");
		
		saveUserActionTime(PageName,begintime,endtime);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		showPageName();
		Log.i(TAG, PageName + " onDestory");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		showPageName();
		Log.i(TAG, PageName + " onStart");
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		showPageName();
		Log.i(TAG, PageName + " onPause");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		showPageName();
		Log.i(TAG, PageName + " onRestart");
	}

	private String getRunningActivityName(){
		// This is the runtime subclass's name, so "cn.net.belmerix.expo.activity.AbsActivity"
		// gives "AbsActivity" after the split below.
		String contextString = getComponentName().getClassName();
		String[] array = contextString.split("\\.");
		String temp = array[array.length-1];
		return temp;
	}
	
	public void saveUserActionTime(String pageName,long begin,long end){
		db = MyDatabase.getInstance(this);
		Log.i(TAG,"currentTime:"+begintime);
		String sql = "insert into upload_user_action (page_name,begin_time,end_time) values (?,?,?)";
		// Values are bound to the placeholders rather than spliced into the SQL, so the times are
		// stored as decimal strings of epoch milliseconds.
		db.execSQL(sql,new String[]{pageName,String.valueOf(begin),String.valueOf(end)});
	}
	
	public void showPageName(){
		PageName = getRunningActivityName();
	}
}
