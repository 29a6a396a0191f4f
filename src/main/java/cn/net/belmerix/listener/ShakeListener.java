package cn.net.belmerix.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

/**
 * Listens to the accelerometer between start() and stop() and calls onShake() on a shake: a
 * change of speed past SPEED_SHRESHOLD between two readings at least UPTATE_INTERVAL_TIME apart.
 */
public class ShakeListener implements SensorEventListener {

	private static final String TAG = "ShakeListener";
	/** Speed change (in mm/s per reading interval) that counts as a shake. */
	static final int SPEED_SHRESHOLD = 3000;
	/** Readings closer than this (ms) are skipped. */
	static final int UPTATE_INTERVAL_TIME = 70;
	/** After a shake, further ones within this time (ms) are ignored. */
	static final int SHAKE_QUIET_TIME = 1000;

	private SensorManager sensorManager;
	private Sensor sensor;
	private Context mContext;
	private float lastX;
	private float lastY;
	private float lastZ;
	private long lastUpdateTime;
	private long lastShakeTime;
	private boolean hasLast = false;

	public ShakeListener(Context c) {
		mContext = c;
	}

	public void start() {
		sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		// Without an accelerometer nothing is registered and onShake never fires.
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		} else {
			Log.i(TAG, "no accelerometer");
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		// Reset so the first reading after a restart only sets the baseline and is not compared
		// with one from before stop().
		hasLast = false;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = currentUpdateTime - lastUpdateTime;
		// Readings closer together are dropped, so timeInterval is at least 70 ms and the division
		// below never divides by zero.
		if (hasLast && timeInterval < UPTATE_INTERVAL_TIME) {
			return;
		}
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		if (!hasLast) {
			hasLast = true;
			lastUpdateTime = currentUpdateTime;
			lastX = x;
			lastY = y;
			lastZ = z;
			return;
		}
		lastUpdateTime = currentUpdateTime;
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		// E.g. a change of 2.1 over 70 ms gives 2.1 / 70 * 10000 = 300. Reaching 3000 takes a
		// change of 21 within 70 ms.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
				/ timeInterval * 10000;
		// lastShakeTime starts at 0, so the first shake is never held back.
		if (speed >= SPEED_SHRESHOLD && currentUpdateTime - lastShakeTime > SHAKE_QUIET_TIME) {
			lastShakeTime = currentUpdateTime;
			Log.i(TAG, "shake, speed:" + speed);
			onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/** What a shake does; subclasses add to it. */
	public void onShake() {
		Log.i(TAG, "doSometing");
	}
}
