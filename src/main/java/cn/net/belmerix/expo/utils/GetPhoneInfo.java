package cn.net.belmerix.expo.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

/**
 * The phone's identity that the registration sends: wifi MAC address and the build's brand,
 * model, host, user and device. The constructor fills the fields.
 */
public class GetPhoneInfo {

	private static final String TAG = "GetPhoneInfo";
	Context context;
	public String macAddress = "";
	public String brand = "";
	public String model = "";
	public String host = "";
	public String user = "";
	public String device = "";

	/**
	 * The constructor fills every field, so they can be read right after construction.
	 */
	public GetPhoneInfo(Context context) {
		this.context = context;
		getPhoneInfo();
	}

	public void getPhoneInfo() {
		brand = Build.BRAND;
		model = Build.MODEL;
		host = Build.HOST;
		user = Build.USER;
		device = Build.DEVICE;
		// By this point the Build fields are already set. The MAC stays "" when there is no wifi
		// service, no connection info, no address, or the lookup throws.
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
			if (info != null && info.getMacAddress() != null) {
				macAddress = info.getMacAddress();
			}
		} catch (Exception e) {
			Log.e(TAG, "no wifi info: " + e);
		}
	}
}
