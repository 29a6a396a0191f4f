package cn.net.belmerix.expo.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so that the whole program can be closed at once.
 */
public class ActivityStackControlUtil {

	/**
	 * The list is static, so it holds each activity until remove is called for it.
	 */
	private static List<Activity> activityList = new ArrayList<Activity>();

	public static void add(Activity activity) {
		activityList.add(activity);
	}

	public static void remove(Activity activity) {
		activityList.remove(activity);
	}

	public static void finishProgram() {
		// Iterates over a copy, because an activity being finished may call remove on this list.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}
}
