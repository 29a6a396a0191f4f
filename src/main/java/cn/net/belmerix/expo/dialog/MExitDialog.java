/*
 * Asks the user to confirm leaving the app. On confirmation it launches the splash activity,
 * closes the dialog and sends the user to the home screen; cancel just closes the dialog.
 */
package cn.net.belmerix.expo.dialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.net.belmerix.expo.SplashScreenActivity;
import cn.net.belmerix.expo.randt.R;

import java.util.ArrayList;
import java.util.List;

public class MExitDialog extends AlertDialog {

	Activity mactivity;
	Context context;
	Button okBtn;
	Button cancelBtn;
	static final String TAG = "ExitDialog";

	/**
	 * The context must be an Activity, because the cast throws ClassCastException otherwise.
	 */
	public MExitDialog(Context context) {
		super(context);
		this.context = context;
		mactivity = (Activity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_exit);

		okBtn = (Button) findViewById(R.id.ok);
		cancelBtn = (Button) findViewById(R.id.cancel);
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goHome();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private void goHome() {
		// Order matters: the splash screen is launched first and the HOME intent last, so the
		// launcher ends up in front.
		Intent intent = new Intent(context, SplashScreenActivity.class);
		context.startActivity(intent);
		dismiss();
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addCategory(Intent.CATEGORY_HOME);
		context.startActivity(i);

	}

	/**
	 * Asks ActivityManager for at most 30 running tasks and logs them. It returns null whatever is
	 * found, so any caller must handle null.
	 */
	private List<Activity> getRunningActities() {
		List<Activity> activities = new ArrayList<Activity>();

		ActivityManager activityManager = (ActivityManager) context
																	.getApplicationContext()
		        .getSystemService(context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
		        .getRunningTasks(30);
		for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
		}
		Log.i(TAG, runningTaskInfos.toString());

		return null;
	}

}
