package cn.net.belmerix.expo.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Closes every open screen and starts the app again from its launch screen, so that a new
 * language or new data is read afresh.
 */
public class ExitTool {

	private static final String TAG = "ExitTool";
	Context context;

	public ExitTool(Context context) {
		this.context = context;
	}

	/**
	 * The tracked screens are finished first, so the new launch does not sit on top of them.
	 * NEW_TASK lets a non-activity context start the launch screen, and CLEAR_TOP drops anything
	 * still above it. When the package has no launch intent, nothing is started.
	 */
	public void restartAPP() {
		ActivityStackControlUtil.finishProgram();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}
}
