/*
 * Runs one start-up pass in steps that must keep their order. It restores the kept app data,
 * launches, and polls the main looper for up to a minute until the splash starts a screen or shows
 * a dialog. It then dumps and draws whichever window won, and saves the data back. The static
 * helpers build activities, pump the looper, walk view trees, render bitmaps and copy directory
 * trees.
 */
package cn.net.belmerix.expo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way Android's launcher does, with its package's launch intent, lets the splash
 * do its work against the server that config.properties names, follows it into the next screen,
 * prints what that screen shows and writes a PNG of it. The app's own storage (preferences,
 * database, files) is kept in -Dappdata (default target/appdata) between runs, as a device keeps it.
 * README's start command runs it: `mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File keep = new File(System.getProperty("appdata", "target/appdata")).getAbsoluteFile();
		File data = new File(app.getApplicationInfo().dataDir);
		// Copied before launch, so the splash sees the files and database of earlier runs.
		copy(keep.toPath(), data.toPath());

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = start(launch);
		System.out.println("launched " + launch.getComponent().getShortClassName());
		Intent next = null;
		Dialog offered = null;
		long deadline = System.currentTimeMillis() + 60000;
		// Ends on the first started intent, on a dialog that is showing, or after 60 seconds. In
		// the last case, screen stays the splash.
		while (next == null && System.currentTimeMillis() < deadline) {
			idle(200);
			next = shadowOf(splash).getNextStartedActivity();
			offered = ShadowDialog.getLatestDialog();
			if (offered != null && offered.isShowing()) {
				break;
			}
		}
		Activity screen = splash;
		// An intent without a component cannot be built by start(), so the splash is kept then.
		if (next != null && next.getComponent() != null) {
			screen = start(next);
			System.out.println("opened " + next.getComponent().getShortClassName());
			// Gives the new screen three seconds of looper time to fill in data posted from
			// background work before it is printed.
			idle(3000);
		} else if (offered != null) {
			System.out.println("the splash stays and shows a dialog");
			screen = null;
		}
		if (screen != null) {
			print(screen.getWindow().getDecorView());
			shoot(screen.getWindow().getDecorView(), System.getProperty("shot", "target/screen.png"));
		} else {
			print(offered.getWindow().getDecorView());
			shoot(offered.getWindow().getDecorView(), System.getProperty("shot", "target/screen.png"));
		}
		// Copies back after the run so the next run starts from this state. Copying only adds or
		// overwrites; files gone from the source stay in the kept folder.
		copy(data.toPath(), keep.toPath());
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() drives the activity through create, start and resume, so its views exist when it
		// is returned.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Lets the main thread run what the app's background threads post to it, for a while. */
	private static void idle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// Runs at least once even for a zero wait. The 50 ms sleeps give background threads time
		// to post before the next idle.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		} while (System.currentTimeMillis() < end);
	}

	private static void print(View view) {
		// A view that is not visible is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": "
					+ ((TextView) view).getText().toString().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}

	private static void shoot(View view, String path) throws IOException {
		// A view that was never laid out has zero size, so a 480 by 800 bitmap is used instead.
		int width = view.getWidth() > 0 ? view.getWidth() : 480;
		int height = view.getHeight() > 0 ? view.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot " + new File(path).getAbsolutePath());
	}

	private static void copy(Path from, Path to) throws IOException {
		if (!Files.isDirectory(from)) {
			return;
		}
		try (Stream<Path> paths = Files.walk(from)) {
			// Files.walk lists a directory before its contents, so createDirectories runs before
			// any file copy into it. A missing source makes the method do nothing.
			for (Path path : (Iterable<Path>) paths::iterator) {
				Path target = to.resolve(from.relativize(path).toString());
				if (Files.isDirectory(path)) {
					Files.createDirectories(target);
				} else {
					Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
