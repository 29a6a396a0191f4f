package cn.net.belmerix.expo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.db.UpdateLog;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.updatenotify.UpdateLogActivity;
import cn.net.belmerix.expo.utils.MConfig;

import com.sun.net.httpserver.HttpServer;

import expostub.ExpoStub;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The app's start from the launch intent, against the stub server on the port that the shipped
 * config.properties names.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private Application app;
	private HttpServer server;
	private File data;
	private File state;

	@Before
	public void setUp() throws Exception {
		MyDatabase.db = null;
		app = RuntimeEnvironment.getApplication();
		data = Files.createTempDirectory("stubdata").toFile();
		for (File file : new File("stubs/data").listFiles()) {
			Files.copy(file.toPath(), new File(data, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		state = Files.createTempDirectory("stubstate").toFile();
		new MConfig(app).initConfig();
		server = new ExpoStub(data, state).start(new URI(MConfig.Server).getPort());
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** Runs the launcher's intent until the splash starts the next screen or shows a dialog. */
	private Intent launch() throws Exception {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashScreenActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class, intent)
				.setup();
		long deadline = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(splash.get()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				return null;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("the splash neither opened a screen nor showed a dialog");
	}

	private static String one(SQLiteDatabase db, String sql) {
		Cursor cursor = db.rawQuery(sql, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	@Test
	public void firstRunRegistersSyncsAndOpensHome() throws Exception {
		Intent home = launch();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(app.getSharedPreferences("userInfo", 0).getBoolean("hasRegister", false));
		assertNotNull(app.getSharedPreferences("userInfo", 0).getString("pass", null));
		// the device's details went out with the registration
		String users = new String(Files.readAllBytes(new File(state, "users.tsv").toPath()), "UTF-8");
		assertTrue(users, users.contains(android.os.Build.BRAND + " " + android.os.Build.MODEL));
		assertNotEquals("", app.getSharedPreferences("token", 0).getString("token", ""));
		// the sync goes on after Home opens: wait for its rows and timestamps
		SQLiteDatabase db = MyDatabase.getInstance(app);
		long deadline = System.currentTimeMillis() + 20000;
		while (!"3".equals(one(db, "select count(*) from product"))
				|| "1000000000".equals(one(db, "select timestamp_update_others from timelog"))) {
			assertTrue("the sync did not finish", System.currentTimeMillis() < deadline);
			Thread.sleep(100);
		}
		assertNotEquals("1000000000", one(db, "select timestamp_update_exhibitor from timelog"));
		assertNotEquals("1000000000", one(db, "select timestampdelete from timelog"));
		assertTrue(Integer.parseInt(one(db, "select count(*) from exhibitor")) > 0);
		// the notice of what changed opens the update log
		assertTrue(UpdateLog.getInstance().getTotalCout() > 0);
		ShadowNotificationManager notifications = shadowOf(
				(android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE));
		assertFalse(notifications.getAllNotifications().isEmpty());
		Intent log = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(UpdateLogActivity.class.getName(), log.getComponent().getClassName());
		UpdateLogActivity shown = Robolectric.buildActivity(UpdateLogActivity.class, log).setup().get();
		String text = ((TextView) shown.findViewById(R.id.log)).getText().toString();
		assertTrue(text, text.contains("product: 3"));
	}

	@Test
	public void laterRunWithANewerAppOffersTheUpdateAndStays() throws Exception {
		assertNotNull(launch());
		Path properties = new File(data, "app.properties").toPath();
		Files.write(properties, new String(Files.readAllBytes(properties), "UTF-8")
				.replace("versioncode=1", "versioncode=2").getBytes("UTF-8"));
		server.stop(0);
		server = new ExpoStub(data, state).start(new URI(MConfig.Server).getPort());
		Intent next = launch();
		assertNull(next);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		// downloaded from the server and handed to the installer
		offer.findViewById(R.id.directDownload).performClick();
		ShadowApplication application = shadowOf(app);
		Intent install = null;
		long deadline = System.currentTimeMillis() + 20000;
		while (install == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			install = application.getNextStartedActivity();
			Thread.sleep(50);
		}
		assertNotNull(install);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}
}
