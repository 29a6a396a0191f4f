/*
 * Builds the intent that carries the log, wraps it in a pending intent, picks Chinese or English
 * text, and posts the notice through a builder made for the platform level.
 */
package cn.net.belmerix.expo.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.net.belmerix.expo.db.UpdateLog;
import cn.net.belmerix.expo.randt.R;

/**
 * The notice that tells what the last sync brought; a tap opens the given activity with the
 * update log under the extra "bean".
 */
public class NotificationTool {

	private static final String TAG = "NotificationTool";
	static final String CHANNEL_ID = "updatelog";
	/**
	 * Every notice uses this one fixed id, so a newer update log replaces the one already shown.
	 */
	public static final int UPDATE_LOG_ID = 1;

	public static void showUpdateLogNotification(UpdateLog updateLog, Context context,
			int icon, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		intent.putExtra("bean", updateLog);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 is reused for each notice, and FLAG_UPDATE_CURRENT puts the newest log
		// into the existing pending intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// The text is Chinese only when DeviceInfo.language is exactly "chinese"; any other value,
		// null included, gives English.
		String text = "chinese".equals(DeviceInfo.language) ? updateLog.toChineseString()
				: updateLog.toEnglishString();
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From API 26 a notice needs a channel. Creating a channel with the same id again does not
		// add a second one.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.updatelog_notification_title),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(icon)
				.setContentTitle(context.getString(R.string.updatelog_notification_title))
				.setContentText(text)
				.setTicker(context.getString(R.string.updatelog_notification_Info))
				.setContentIntent(pendingIntent)
				.setAutoCancel(true);
		manager.notify(UPDATE_LOG_ID, builder.build());
	}
}
