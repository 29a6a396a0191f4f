/*
 * Shows a two-button dialog whose title is the alert text followed by the number. Call dismisses
 * the dialog and opens the dialer through ACTION_DIAL, which fills in the number without placing
 * the call. Cancel only dismisses the dialog.
 */
package cn.net.belmerix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.net.belmerix.expo.randt.R;

/**
 * Asks before calling a number; Call opens the dialer with it.
 */
public class CallAlertDialog extends Dialog {

	private String TAG = "CallAlertDialog";
	Context context;
	String phoneNumber;
	TextView titleTextView;
	Button callBtn;
	Button cancelBtn;

	public CallAlertDialog(Context context, String phoneNumber) {
		super(context);
		this.context = context;
		this.phoneNumber = phoneNumber;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before content is set, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_call_alert);
		titleTextView = (TextView) findViewById(R.id.title);
		callBtn = (Button) findViewById(R.id.ok);
		cancelBtn = (Button) findViewById(R.id.cancel);
		titleTextView.setText(context.getString(R.string.alert_call) + " " + phoneNumber);
		callBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The number is appended as given, and Uri.parse does not check it.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
				// The context may not be an Activity, and starting an activity from a non-activity
				// context needs FLAG_ACTIVITY_NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
