/*
 * Fills a list with nearby Bluetooth devices. onCreate adds the bonded devices from the default
 * adapter, registers a receiver for ACTION_FOUND and starts discovery, and the receiver then
 * passes each found device to addDevice. devices and paired are parallel lists that share indexes,
 * and DeviceAdapter reads both by position to draw each row. onDestroy unregisters the receiver
 * and cancels discovery. When the adapter is missing or off, only the title text changes and
 * nothing is registered.
 */
package cn.net.belmerix.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.belmerix.expo.randt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened by a shake on the settings screen: lists the Bluetooth devices around, the paired ones
 * first, then those that discovery finds.
 */
public class BluetoothActivity extends Activity {

	private static final String TAG = "BluetoothActivity";
	ListView listView;
	TextView title;
	BluetoothAdapter bluetoothAdapter;
	/**
	 * Devices in the order they were added; each index matches the same index in paired, so
	 * addDevice must grow both lists together.
	 */
	List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
	List<Boolean> paired = new ArrayList<Boolean>();
	DeviceAdapter adapter;
	/**
	 * Set only after registerReceiver succeeds, so onDestroy unregisters only a receiver that was
	 * registered; Android throws IllegalArgumentException when asked to unregister one that was
	 * not.
	 */
	boolean receiverRegistered = false;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Found devices go in as unpaired; a bonded device that discovery reports again is
				// dropped by addDevice, so it keeps its paired mark.
				addDevice(device, false);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bluetooth);
		title = (TextView) findViewById(R.id.title);
		listView = (ListView) findViewById(R.id.blueBoothlistView);
		adapter = new DeviceAdapter();
		listView.setAdapter(adapter);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Without an enabled adapter the list stays empty and receiverRegistered stays false.
		if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
			title.setText(getString(R.string.bluetooth_off));
			return;
		}
		// Without the Bluetooth permission, any call here throws SecurityException; it is logged,
		// and the devices added before it stay in the list.
		try {
			for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
				addDevice(device, true);
			}
			// The receiver is registered before discovery starts, so every found broadcast has a
			// receiver.
			registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
			receiverRegistered = true;
			bluetoothAdapter.startDiscovery();
		} catch (SecurityException e) {
			Log.e(TAG, "no bluetooth permission: " + e);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiverRegistered) {
			unregisterReceiver(receiver);
		}
		try {
			if (bluetoothAdapter != null) {
				bluetoothAdapter.cancelDiscovery();
			}
		} catch (SecurityException e) {
			Log.e(TAG, "no bluetooth permission: " + e);
		}
	}

	void addDevice(BluetoothDevice device, boolean isPaired) {
		// BluetoothDevice.equals compares addresses, so a device that is reported twice shows only
		// once.
		if (device == null || devices.contains(device)) {
			return;
		}
		devices.add(device);
		paired.add(isPaired);
		// Redraws the list; both callers, onCreate and a receiver registered without a handler,
		// run on the main thread.
		adapter.notifyDataSetChanged();
	}

	private static String nameOf(BluetoothDevice device) {
		try {
			String name = device.getName();
			// A device with no known name, or one whose name needs a permission the app lacks,
			// shows its address in both columns.
			return name == null ? device.getAddress() : name;
		} catch (SecurityException e) {
			return device.getAddress();
		}
	}

	class DeviceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return devices.size();
		}

		@Override
		public Object getItem(int position) {
			return devices.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position; rows are only ever appended, so an item's id does not
			// change.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused when the list scrolls. Every text is set below, and an unpaired row
			// gets an empty mark, so a reused row keeps nothing from its old device.
			if (convertView == null) {
				convertView = LayoutInflater.from(BluetoothActivity.this).inflate(
						R.layout.listitem_bluetooth, null);
			}
			BluetoothDevice device = devices.get(position);
			((TextView) convertView.findViewById(R.id.name)).setText(nameOf(device));
			((TextView) convertView.findViewById(R.id.address)).setText(device.getAddress());
			((TextView) convertView.findViewById(R.id.paird)).setText(
					paired.get(position) ? getString(R.string.bluetooth_paired) : "");
			return convertView;
		}
	}
}
