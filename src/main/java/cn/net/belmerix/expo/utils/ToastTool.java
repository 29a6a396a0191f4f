package cn.net.belmerix.expo.utils;

import android.content.Context;
import android.widget.Toast;

import cn.net.belmerix.expo.randt.R;

/**
 * The toasts shown when a like (a collect) is added or taken back.
 */
public class ToastTool {

	Context context;

	public ToastTool(Context context) {
		this.context = context;
	}

	/**
	 * Toasts must be shown from a thread with a Looper, in practice the UI thread.
	 */
	public void showCollectSuccessToast() {
		Toast.makeText(context, context.getString(R.string.collect_success), Toast.LENGTH_SHORT).show();
	}

	public void showCollectCancelToast() {
		Toast.makeText(context, context.getString(R.string.collect_cancel), Toast.LENGTH_SHORT).show();
	}
}
