/*
 * Hands events and launches to calendar apps through intents. The putToCalendar overloads open the
 * platform's event editor pre-filled with a title, a description and, when given, begin and end
 * times in epoch milliseconds. The lookup methods scan preinstalled packages for a calendar app,
 * and launchCalendar starts it or falls back to ConferenceActivity. Every activity is started from
 * the stored Context.
 */
package cn.net.belmerix.expo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Log;

import cn.net.belmerix.expo.ConferenceActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarTool {

	private Context context;
	
	private final String TAG="CalendarTool";

	public CalendarTool(Context context) {
		this.context = context;
	}

	public void putToCalendar(Long starttime, Long endtime, String title,
			String content) {
		Log.i(TAG,"putToCalendar");
		// If no app handles the edit intent, startActivity throws ActivityNotFoundException, and
		// none of the putToCalendar overloads catch it.
		Intent i = new Intent(Intent.ACTION_EDIT);
		i.setType("vnd.android.cursor.item/event");
		// 新建事件
		i.putExtra("beginTime", starttime);
		i.putExtra("title", title);
		i.putExtra("description", content);
		i.putExtra("endTime", endtime);
		context.startActivity(i);
	}

	/**
	 * Only a begin time is passed; the end is left to the calendar app. The log prints the begin
	 * time in GMT.
	 */
	public void putToCalendar(Long time, String title, String content) {
		Intent i = new Intent(Intent.ACTION_EDIT);
		i.setType("vnd.android.cursor.item/event");
		// 新建事件
		Log.i(TAG,"startTime:"+(new Date(time)).toGMTString());
		i.putExtra("beginTime", time);
		i.putExtra("title", title);
		i.putExtra("description", content);

		context.startActivity(i);
	}

	public void putToCalendar(String title, String content) {
		Intent i = new Intent(Intent.ACTION_EDIT);
		i.setType("vnd.android.cursor.item/event");

		i.putExtra("title", title);
		i.putExtra("description", content);

		context.startActivity(i);
	}

	/**
	 * 查找系统日历
	 * 
	 * @return
	 */
	public boolean findSystemCalendar() {
		boolean systemCalendarExist = false;
		PackageInfo packageInfo;
		List<PackageInfo> packageInfos = getAllSystemApps(context);

		// Any system package whose name merely contains "calendar" counts; the scan runs from the
		// last package and stops at the first hit.
		for (int i = packageInfos.size() - 1; i >= 0; i--) {
			packageInfo = packageInfos.get(i);
			String packageName = packageInfo.packageName;
			if (packageName.contains("calendar")) {
				systemCalendarExist = true;
				break;
			}
		}
		return systemCalendarExist;

	}
	/**
	 * 获得系统日历名称
	 * @return
	 */
	public String getSystemCalendarPackagename(){
		String packageName="";
		PackageInfo packageInfo=null;
		List<PackageInfo> packageInfos = getAllSystemApps(context);
		// Scanning from the end, returns the first package whose name contains one of the three
		// listed names, or "" when none does.
		for (int i = packageInfos.size() - 1; i >= 0; i--) {
			packageInfo = packageInfos.get(i);
			packageName = packageInfo.packageName;
			if(packageName.contains("com.android.calendar")){
				return packageName;
			}
			else if(packageName.contains("com.htc.calendar")){
				return packageName;
			}
			else if(packageName.contains("com.google.android.calendar")){
				return packageName;
			}
		}
		return "";
	}
	/**
	 * 获得系统程序
	 * 
	 * @param context
	 * @return
	 */
	public static List<PackageInfo> getAllSystemApps(Context context) {
		List<PackageInfo> apps = new ArrayList<PackageInfo>();
		List<PackageInfo> paklist = context.getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0; i < paklist.size(); i++) {
			PackageInfo pak = paklist.get(i);
			// 判断是否为系统预装的应用程序
			if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0)

			{
				// Only packages with the FLAG_SYSTEM bit set, those on the system image, are kept.
				apps.add(pak);
			}
		}
		return apps;
	}
	/**
	 * 启动系统日历
	 */
	public void launchCalendar(){
		
		try {
 
			// An empty name or a package without a launcher activity gives a null intent, so
			// startActivity throws and the catch block takes over.
			String calendarPackageName=getSystemCalendarPackagename();
			Log.i(TAG, "calendarPackageName:"+calendarPackageName);
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(
					calendarPackageName);
			context.startActivity(intent);
			 
			} catch (Exception e) {
			 
			// Fallback opens the app's own ConferenceActivity with flag "fromMain" instead.
			Intent intent=new Intent(context,ConferenceActivity.class);
			intent.putExtra("flag", "fromMain");
			context.startActivity(intent);
			Log.e("ActivityNotFoundException",e.toString());
			}
	}
}
