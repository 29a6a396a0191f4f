/*
 * Shows a fixed layout with one OK button that dismisses the dialog. The views are built in
 * onCreate, so they exist only after show() has created the dialog.
 */
package cn.net.belmerix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import cn.net.belmerix.expo.randt.R;

/**
 * Tells that there is no network connection.
 */
public class NetWorkExceptionDialog extends Dialog {

	private String TAG = "NetWorkExceptionDialog";
	Button okBtn;

	public NetWorkExceptionDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate and setContentView, as Android requires before content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_network_exception);
		okBtn = (Button) findViewById(R.id.ok);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
