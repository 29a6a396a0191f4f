/*
 * A dialog that reuses a two-button alert layout: it sets the message text and relabels the ok
 * button, whose click closes the dialog and opens UserLoginActivity; the other button only closes
 * it.
 */
package cn.net.belmerix.expo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.net.belmerix.expo.UserLoginActivity;
import cn.net.belmerix.expo.randt.R;

/**
 * Tells a guest that likes and notes need a registered user; Register opens the registration.
 */
public class NoRegisterAlertDialog extends Dialog {

	private String TAG = "NoRegisterAlertDialog";
	Context context;
	TextView titleTextView;
	Button registerBtn;
	Button cancelBtn;

	public NoRegisterAlertDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView; the platform refuses window features
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_call_alert);
		titleTextView = (TextView) findViewById(R.id.title);
		registerBtn = (Button) findViewById(R.id.ok);
		cancelBtn = (Button) findViewById(R.id.cancel);
		titleTextView.setText(context.getString(R.string.alert_no_register));
		registerBtn.setText(context.getString(R.string.register));
		registerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				Intent intent = new Intent(context, UserLoginActivity.class);
				// Needed because the context may be any Context, not an Activity, and starting an
				// activity from outside an Activity without a new task throws.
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
