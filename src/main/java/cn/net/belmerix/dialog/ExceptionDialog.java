package cn.net.belmerix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.net.belmerix.expo.randt.R;

/**
 * Tells of a failure; the caller puts its message in titleTextView before showing it.
 */
public class ExceptionDialog extends Dialog {

	private String TAG = "ExceptionDialog";
	public TextView titleTextView;
	Button okBtn;

	/** The views exist once it is made, since callers set the text before show(). */
	public ExceptionDialog(Context context) {
		super(context);
		// Requested here, before setContentView, because the views are built in the constructor
		// rather than in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_exception);
		titleTextView = (TextView) findViewById(R.id.title);
		okBtn = (Button) findViewById(R.id.ok);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
