package cn.net.belmerix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.Window;

import cn.net.belmerix.expo.randt.R;

/**
 * A "Loading…" notice with a spinner, shown while a screen prepares its data.
 */
public class LoadingAlertDialog extends Dialog {

	private String TAG = "LoadingAlertDialog";

	public LoadingAlertDialog(Context context) {
		super(context, R.style.loading_dialog_style);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);
		// Touching outside does not close it; it stays until dismissed or cancelled.
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Screens show this dialog from a worker thread that runs a looper of its own for it; that
	 * loop ends with the dialog, so the thread ends too.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// The main looper is never quit. quitSafely lets messages already due run first.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			Looper.myLooper().quitSafely();
		}
	}
}
