/*
 * Drives the app from its launch intent against the stub server through a fresh StartedApp per
 * test, whose server tearDown stops. The first test follows a first run: registration and login
 * fill the userInfo and token preferences, the stub records the device in users.tsv, and the sync
 * runs on after Home opens until the product rows and the timelog stamps land and a notification
 * leads to the update log. The second test raises versioncode in the copied app.properties and
 * restarts the stub so it rereads it. It then expects the splash to offer the update instead of
 * opening a screen, and the offered download to reach the installer.
 */
package cn.net.belmerix.expo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import cn.net.belmerix.expo.db.UpdateLog;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.updatenotify.UpdateLogActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The app's start from the launch intent, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private StartedApp started;

	@Before
	public void setUp() throws Exception {
		// Clears the static database handle, copies stubs/data into a temp directory and starts
		// the stub, so each test reads its own copy of the stub data.
		started = new StartedApp();
	}

	@After
	public void tearDown() {
		// Frees the configured port, which the next test's StartedApp binds again.
		started.stop();
	}

	@Test
	public void firstRunRegistersSyncsAndOpensHome() throws Exception {
		Intent home = started.launch();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(started.app.getSharedPreferences("userInfo", 0).getBoolean("hasRegister", false));
		assertNotNull(started.app.getSharedPreferences("userInfo", 0).getString("pass", null));
		assertNotEquals("", started.app.getSharedPreferences("token", 0).getString("token", ""));
		// the device's details went out with the registration
		String users = new String(Files.readAllBytes(new File(started.state, "users.tsv").toPath()), "UTF-8");
		assertTrue(users, users.contains(Build.BRAND + " " + Build.MODEL));
		// the sync goes on after Home opens: its rows and timestamps are kept
		started.waitFor("select count(*) = 3 from product");
		// waitFor polls until the first value is nonzero, so this returns once some timelog row
		// has all three timestamps differing from 1000000000.
		started.waitFor("select count(*) from timelog where timestamp_update_others != '1000000000'"
				+ " and timestamp_update_exhibitor != '1000000000' and timestampdelete != '1000000000'");
		// the notice of what changed opens the update log
		assertTrue(UpdateLog.getInstance().getTotalCout() > 0);
		ShadowNotificationManager notifications = shadowOf(
				(NotificationManager) started.app.getSystemService(Context.NOTIFICATION_SERVICE));
		assertFalse(notifications.getAllNotifications().isEmpty());
		// The saved intent is what the notification's pending intent would start; index 0 takes
		// the first notification posted.
		Intent log = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(UpdateLogActivity.class.getName(), log.getComponent().getClassName());
		UpdateLogActivity shown = StartedApp.start(log);
		String text = ((TextView) shown.findViewById(R.id.log)).getText().toString();
		assertTrue(text, text.contains("product: 3"));
	}

	@Test
	public void laterRunWithANewerAppOffersTheUpdateAndStays() throws Exception {
		assertNotNull(started.launch());
		Path properties = new File(started.data, "app.properties").toPath();
		// The stub reads its data files only as it starts, so the new versioncode takes effect
		// only after startServer below.
		Files.write(properties, new String(Files.readAllBytes(properties), "UTF-8")
				.replace("versioncode=1", "versioncode=2").getBytes("UTF-8"));
		started.startServer();
		// launch returns null when the splash showed a dialog rather than starting a screen.
		assertNull(started.launch());
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		// downloaded from the server and handed to the installer
		offer.findViewById(R.id.directDownload).performClick();
		Intent install = null;
		// Polls for up to 20 seconds, idling the main looper each round so what the download
		// thread posts runs and the installer intent gets started.
		long deadline = System.currentTimeMillis() + 20000;
		while (install == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(started.app).getNextStartedActivity();
			Thread.sleep(50);
		}
		assertNotNull(install);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// A nonzero length shows the package was written to the file the intent points at.
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}
}
