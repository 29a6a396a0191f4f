package cn.net.belmerix.expo;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.utils.MConfig;

import com.sun.net.httpserver.HttpServer;

import expostub.ExpoStub;

import java.io.File;
import java.net.BindException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * For tests: the stub server on the port that the shipped config.properties names, with a copy of
 * stubs/data, and the app started from its launch intent as the launcher starts it.
 */
public class StartedApp {
	public final Application app = RuntimeEnvironment.getApplication();
	public final File data;
	public final File state;
	public HttpServer server;

	public StartedApp() throws Exception {
		// Clears the database that an earlier test in this JVM left in the static.
		MyDatabase.db = null;
		// A copy, so a test may rewrite the files (as with versioncode) without changing
		// stubs/data.
		data = Files.createTempDirectory("stubdata").toFile();
		for (File file : new File("stubs/data").listFiles()) {
			Files.copy(file.toPath(), new File(data, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// Where the stub writes what it was sent, such as users.tsv and treasure.tsv, for the
		// tests to read.
		state = Files.createTempDirectory("stubstate").toFile();
		startServer();
	}

	/** (Re)starts the stub, which reads its data files as it starts. */
	public void startServer() throws Exception {
		if (server != null) {
			// A delay of 0 frees the port at once, so the new stub can bind to it.
			server.stop(0);
		}
		// Fills MConfig.Server, whose port the stub must take so that the app reaches it.
		new MConfig(app).initConfig();
		// another run's stub may hold the port for a while
		long deadline = System.currentTimeMillis() + 300000;
		while (true) {
			try {
				server = new ExpoStub(data, state).start(new URI(MConfig.Server).getPort());
				return;
			} catch (BindException e) {
				if (System.currentTimeMillis() > deadline) {
					throw e;
				}
				Thread.sleep(200);
			}
		}
	}

	public void stop() {
		server.stop(0);
	}

	/** Lets the main thread run what the app's threads post to it, for a while. */
	public static void idle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	/**
	 * Runs the launcher's intent until the splash starts the next screen (returned) or shows a
	 * dialog (null).
	 */
	public Intent launch() throws Exception {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = start(intent);
		long deadline = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < deadline) {
			// The splash's work reaches the main thread as posted messages; idle runs them.
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(splash).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				return null;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("the splash neither opened a screen nor showed a dialog");
	}

	/** The app started and synced, on the screen that the splash opens. */
	public Activity home() throws Exception {
		Intent home = launch();
		assertNotNull(home);
		waitFor("select count(*) from timelog where timestamp_update_others != '1000000000'"
				+ " and timestamp_update_exhibitor != '1000000000' and timestampdelete != '1000000000'");
		return start(home);
	}

	/** Waits until a query's first value is not 0. */
	public void waitFor(String sql) throws Exception {
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			Cursor cursor = MyDatabase.getInstance(app).rawQuery(sql, null);
			// An empty result counts as not done, just as a 0 does.
			boolean done = cursor.moveToFirst() && cursor.getInt(0) != 0;
			cursor.close();
			if (done) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("never: " + sql);
			}
			// Lets the app's sync post its results while the query is repeated.
			idle(100);
		}
	}

	/** Starts the activity of an intent, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws Exception {
		// Unchecked: T must be the intent's class or a supertype of it, or the caller's assignment
		// throws ClassCastException.
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, so its views can be found
		// and clicked.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The screen that an activity started last, started; fails when it started none. */
	public static <T extends Activity> T follow(Activity from) throws Exception {
		// Runs what the click posted first, since that may start the next screen.
		idle(50);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", next);
		return start(next);
	}
}
