/*
 * Responds to a shake reported by the ShakeListener base class. The base handling runs first, then
 * a short toast appears and BluetoothActivity opens.
 */
package cn.net.belmerix.listener;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.net.belmerix.bluetooth.BluetoothActivity;

public class MyShakeListener extends ShakeListener {

	Context context;

	public MyShakeListener(Context mContext) {
		super(mContext);
		context = mContext;

	}

	@Override
	public void onShake() {
		super.onShake();
		Toast.makeText(context, "摇一摇！", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(context, BluetoothActivity.class);
		// NEW_TASK lets startActivity succeed when the given context is not an Activity, such as
		// an application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
