/*
 * Base activity with two helpers. One opens another installed app by its package name and falls
 * back to a browser on a given address. The other switches the app's resource locale and records a
 * language choice in a static field and in preferences.
 */
package cn.net.belmerix.expo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.net.belmerix.expo.utils.DeviceInfo;

import java.util.Locale;

public class BaseActivity extends Activity{
	/**
	 * Fields are not polymorphic, so methods in this class log under this value even in a subclass
	 * that declares its own TAG field.
	 */
	public String TAG = "BaseActivity";
	
	public void openAppExceptionWithWeb(String packageName,String url){
		try{
			Intent LaunchIntent=getPackageManager().getLaunchIntentForPackage(packageName);
			startActivity(LaunchIntent);
		}
		catch(Exception e){
			 Log.e(TAG, e.toString());

			 url = url.replaceAll("\n","");
			 if(!url.contains("http")){
				 url = "http://" + url;
			 }
			 
			 Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			 startActivity( intent );
			
		}
		
	}
	public void setDefaultSystemLanguage(Context c,Locale l) {
		// 保存到全局定位变量里
		Configuration config = c.getResources().getConfiguration();
		DisplayMetrics dm = c.getResources().getDisplayMetrics(); 
		config.locale = l;
		c.getResources().updateConfiguration(config, dm);
		Log.i(TAG,"locale:"+l.toString());
		// The stored value is the fixed string "chinese" whatever locale was passed, and commit()
		// writes the preference synchronously.
		DeviceInfo.language = "chinese";
		
		SharedPreferences sp=getSharedPreferences("appLanguage", MODE_PRIVATE);
		sp.edit().putString("language", "chinese").commit();
	}
}
