/*
 * Exercises four features reached from Home, each test starting from a fresh StartedApp whose
 * home() has launched the app, waited for the sync and started Home. Screens are opened by
 * clicking a view and calling StartedApp.follow, which starts the activity the clicked screen
 * started. Scans are faked by handing the capture activity a bitmap drawn from a zxing BitMatrix,
 * a QR code for treasures and Code 128 for badges. Results are checked through toasts, the
 * treasure table, the stub's treasure.tsv and shared preferences. The shake test installs a shadow
 * accelerometer and a bonded Bluetooth device before Settings opens.
 */
package cn.net.belmerix.expo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.belmerix.bluetooth.BluetoothActivity;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.treasure.TreasureHelpActivity;
import cn.net.belmerix.expo.treasure.TreasureMainActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.android.MyBarCodeCaptureActivity;
import com.google.zxing.client.android.TreasureCaptureActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The treasure hunt, the badge login by scanning and the shake on Settings, from Home. The camera's
 * pictures are barcodes drawn by zxing's writers.
 */
@RunWith(RobolectricTestRunner.class)
public class TreasureScanShakeTest {
	private StartedApp started;
	private Activity home;

	@Before
	public void setUp() throws Exception {
		started = new StartedApp();
		home = started.home();
	}

	@After
	public void tearDown() {
		started.stop();
	}

	@Test
	public void treasureHuntFromHomeMarksTheScannedTreasureAndSendsTheCount() throws Exception {
		home.findViewById(R.id.ninthLine).performClick();
		TreasureMainActivity hunt = StartedApp.follow(home);
		// cells() sums the children of every row, so this counts the treasures shown however they
		// are split into rows.
		assertEquals(2, cells(hunt));
		hunt.findViewById(R.id.goHelp).performClick();
		assertTrue(StartedApp.follow(hunt) instanceof TreasureHelpActivity);

		// scan returns the hunt the scanner reopens, so the found mark is checked on that new
		// activity, not on hunt.
		TreasureMainActivity after = scan(hunt, "treasure=TREASURE-91");
		// XXX in the success text is replaced by the number found so far, here 1.
		assertEquals(hunt.getString(R.string.treasure_find_success).replace("XXX", "1"),
				ShadowToast.getTextOfLatestToast());
		assertEquals("TREASURE-91", found());
		// The count reaches the server off the main thread; waitForCount polls the stub's record
		// for it.
		waitForCount("1");
		// Row 0, cell 0: the finded view inside that cell must be visible after the scan.
		assertEquals(android.view.View.VISIBLE, ((ViewGroup) ((ViewGroup) ((ViewGroup) after.findViewById(
				R.id.treasureItemsLayout)).getChildAt(0)).getChildAt(0)).findViewById(R.id.finded).getVisibility());
	}

	@Test
	public void treasureCodesThatMatchNoneSayWrongAndTheLastOneSaysAllFound() throws Exception {
		home.findViewById(R.id.ninthLine).performClick();
		TreasureMainActivity hunt = StartedApp.follow(home);
		// too short for "treasure=", another text ending in a code, a code with more after it
		for (String code : new String[] { "abc", "abcdefghTREASURE-91", "treasure=TREASURE-91x" }) {
			// Every scan reopens a new hunt, so hunt is replaced to keep scanning from the current
			// screen.
			hunt = scan(hunt, code);
			assertEquals(code, hunt.getString(R.string.treasure_find_wrong), ShadowToast.getTextOfLatestToast());
			assertEquals(code, "", found());
		}
		hunt = scan(hunt, "treasure=TREASURE-92");
		// With both codes scanned the result text reads as all found and a dialog shows; the
		// server is then sent the count 2.
		hunt = scan(hunt, "treasure=TREASURE-91");
		assertEquals(hunt.getString(R.string.treasure_find_all_alert),
				((TextView) hunt.findViewById(R.id.resultText)).getText().toString());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		waitForCount("2");
	}

	@Test
	public void badgeLoginByScanningRegistersANumberAndOpensMyPage() throws Exception {
		home.findViewById(R.id.secondLine_sub2).performClick();
		MyPageHomeActivity myPageHome = StartedApp.follow(home);
		myPageHome.findViewById(R.id.btnLogin).performClick();
		CaptureActivity scanner = StartedApp.follow(myPageHome);
		assertTrue(scanner instanceof MyBarCodeCaptureActivity);
		// ABC-1 is rejected with the 1D error toast; nothing starts and register stays false.
		assertTrue(scanner.takePicture(code128("ABC-1")));
		assertEquals(scanner.getString(R.string.alert_scan_1d_code_error), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(scanner).getNextStartedActivity());
		assertFalse(started.app.getSharedPreferences("user", 0).getBoolean("register", false));

		myPageHome.findViewById(R.id.btnLogin).performClick();
		scanner = StartedApp.follow(myPageHome);
		// This Code 128 is accepted: its text becomes userName, register is set, MyPage starts and
		// the scanner finishes.
		assertTrue(scanner.takePicture(code128("20240517")));
		assertTrue(StartedApp.follow(scanner) instanceof MyPageActivity);
		assertTrue(scanner.isFinishing());
		assertEquals("20240517", started.app.getSharedPreferences("user", 0).getString("userName", ""));
		assertTrue(started.app.getSharedPreferences("user", 0).getBoolean("register", false));
	}

	@Test
	public void shakeOnSettingsOpensBluetoothWithTheKnownDevices() throws Exception {
		SensorManager sensors = (SensorManager) started.app.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		// Added before Settings opens, so the accelerometer exists from the start of that screen.
		shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(device).setName("Badge printer");
		// One bonded device, so the Bluetooth list is expected to hold exactly one row.
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));

		home.findViewById(R.id.eighthLine_sub2).performClick();
		SettingActivity settings = StartedApp.follow(home);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// the phone at rest, then shaken to and fro
		Intent next = null;
		// Up to 20 events, stopping as soon as Settings starts an activity.
		for (int i = 0; i < 20 && next == null; i++) {
			// Event 0 is at rest (x 0); after that odd i gives -60 and even i gives 60, e.g. i 1
			// is -60 and i 2 is 60, always with 9.8 on z.
			float x = i == 0 ? 0f : i % 2 == 0 ? 60f : -60f;
			shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(new float[] { x, 0f, 9.8f }).build());
			// Spaces the events by 80 ms of wall time, since they carry no timestamps of their own
			// here.
			Thread.sleep(80);
			next = shadowOf(settings).getNextStartedActivity();
		}
		// The toast that the shake shows.
		assertEquals("摇一摇！", ShadowToast.getTextOfLatestToast());
		BluetoothActivity bluetooth = StartedApp.start(next);
		ListView list = (ListView) bluetooth.findViewById(R.id.blueBoothlistView);
		assertEquals(1, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("Badge printer", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals(bluetooth.getString(R.string.bluetooth_paired), ((TextView) row.findViewById(R.id.paird)).getText().toString());
	}

	/** Opens the scanner from the hunt's "take treasure", shows it a QR code, returns the hunt it reopens. */
	private static TreasureMainActivity scan(TreasureMainActivity hunt, String text) throws Exception {
		hunt.findViewById(R.id.takeTreasure).performClick();
		CaptureActivity scanner = StartedApp.follow(hunt);
		assertTrue(scanner instanceof TreasureCaptureActivity);
		// A 200 by 200 QR code of the text, drawn as a bitmap the scanner decodes.
		assertTrue(scanner.takePicture(picture(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200))));
		return StartedApp.follow(scanner);
	}

	private static Bitmap code128(String text) throws Exception {
		// A 300 by 80 Code 128 barcode of the text.
		return picture(new Code128Writer().encode(text, BarcodeFormat.CODE_128, 300, 80));
	}

	private static Bitmap picture(BitMatrix matrix) {
		Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
		for (int x = 0; x < matrix.getWidth(); x++) {
			for (int y = 0; y < matrix.getHeight(); y++) {
				// Set bits become opaque black (0xff000000) and clear bits opaque white, so every
				// module has full contrast.
				bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
			}
		}
		return bitmap;
	}

	private static int cells(TreasureMainActivity hunt) {
		ViewGroup rows = (ViewGroup) hunt.findViewById(R.id.treasureItemsLayout);
		int cells = 0;
		for (int i = 0; i < rows.getChildCount(); i++) {
			cells += ((ViewGroup) rows.getChildAt(i)).getChildCount();
		}
		return cells;
	}

	/** The codes of the treasures marked found. */
	private String found() {
		// group_concat joins the codes with commas and gives NULL when no row has fined=1, which
		// is mapped to the empty string below.
		Cursor cursor = MyDatabase.getInstance(started.app).rawQuery(
				"select group_concat(code) from treasure where fined=1", null);
		cursor.moveToFirst();
		String codes = cursor.isNull(0) ? "" : cursor.getString(0);
		cursor.close();
		return codes;
	}

	/** Waits until the server has been sent this count of found treasures. */
	private void waitForCount(String count) throws Exception {
		File sent = new File(started.state, "treasure.tsv");
		long deadline = System.currentTimeMillis() + 10000;
		// trim drops the trailing newline, so only the end of the last line is compared: a tab
		// then the count, e.g. a line ending in a tab and 2 after two treasures.
		while (!(sent.exists() && new String(Files.readAllBytes(sent.toPath()), "UTF-8").trim().endsWith("\t" + count))) {
			// Fails the test once the 10 second deadline has passed without the count.
			assertTrue("the count " + count + " never reached the server", System.currentTimeMillis() < deadline);
			StartedApp.idle(100);
		}
	}
}
