/*
 * Robolectric tests that start the app against a stub server and check Home, the title and bottom
 * bars, settings, about, exit with a relaunch, and registration by mobile number. setUp clears the
 * static HomeActivity.flag and creates a fresh StartedApp, and tearDown stops it. expoFrom waits
 * for the first sync and then uses setExpo to rewrite expo 932's dates relative to now, so Home's
 * day counter can be checked. The remaining helpers poll: until waits on a condition, flipper
 * waits for the banners, and nextScreen waits for a splash to start its next screen. opened, tap,
 * touch and topActivity read started intents, build touches and fake the running task.
 */
package cn.net.belmerix.expo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.belmerix.customview.ViewFlipperView;
import cn.net.belmerix.dialog.ChangeLanguageDialog;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.dialog.FeedBackDialog;
import cn.net.belmerix.expo.dialog.MExitDialog;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.hereandnow.HereAndNowActivity;
import cn.net.belmerix.map.MapChooseActivity;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 6: Home, the title and bottom bars, settings, about, exit, and registration by mobile
 * number, each from the app's start against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
	/**
	 * One day in milliseconds, the unit used for the expo offsets.
	 */
	private static final long DAY = 24 * 3600 * 1000L;
	private StartedApp started;

	@Before
	public void setUp() throws Exception {
		// The flag is static and would otherwise carry a value from an earlier test into Home.
		HomeActivity.flag = "";
		started = new StartedApp();
	}

	@After
	public void tearDown() {
		started.stop();
	}

	@Test
	public void homeShowsTheExpoAndOpensEachPart() throws Exception {
		// The expo starts 10 days and 2 hours from now and lasts three days, so Home counts its
		// first day as 11.
		HomeActivity home = expoFrom(10 * DAY + 2 * 3600000L, 3 * DAY);
		assertEquals("Home", text(home, R.id.secondLeftTextView));
		// the expo's first day is the 11th day counted from today
		assertEquals("11", text(home, R.id.agenda_days_togo));
		assertEquals(View.VISIBLE, home.findViewById(R.id.agenda_right).getVisibility());
		assertEquals(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()), text(home, R.id.agenda_week));
		assertEquals("Guest", text(home, R.id.userName));
		assertEquals("3", text(home, R.id.exhibitorsNumber));
		assertEquals("3", text(home, R.id.productsNumber));
		// the guide shows until it is touched, then never again
		View guide = home.findViewById(R.id.notice);
		assertEquals(View.VISIBLE, guide.getVisibility());
		guide.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
		assertEquals(View.GONE, guide.getVisibility());
		// The guide stays hidden on a fresh Home started from the same intent, so dismissing it is
		// remembered.
		assertEquals(View.GONE, StartedApp.start(home.getIntent()).findViewById(R.id.notice).getVisibility());

		// the main menu's two banners flip: one opens its exhibitor, the other About
		ViewFlipperView banners = flipper(home);
		assertEquals(2, banners.getChildCount());
		Set<String> opened = new HashSet<>();
		opened.add(tap(home, banners));
		// A press at x = 200 released at x = 20 is a 180 px swipe to the left, which moves the
		// flipper from child 0 to child 1.
		banners.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200));
		banners.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 20));
		assertEquals(1, banners.getDisplayedChild());
		opened.add(tap(home, banners));
		// The two banners are compared as a set, so the test does not depend on which one is shown
		// first.
		assertEquals(new HashSet<>(List.of(ExhibitorDetialActivity.class.getName(), AboutActivity.class.getName())), opened);

		int[] tiles = { R.id.firstLine, R.id.secondLine_sub1, R.id.secondLine_sub2, R.id.thirdLine_sub1, R.id.thirdLine_sub2,
				R.id.fiftiLine_left, R.id.fifthLine_subRight1, R.id.fifthLine_subRight_under, R.id.seventhLine_sub1,
				R.id.eighthLine_sub1, R.id.eighthLine_sub2, R.id.lastLine };
		Class<?>[] screens = { AboutActivity.class, ExhibitorsActivity.class, MyPageHomeActivity.class, UserLoginActivity.class,
				MapChooseActivity.class, ProductActivity.class, ExhibitorsActivity.class, ConferenceWithThreeSelectActivity.class,
				SocialMediaActivity.class, InfoActivity.class, SettingActivity.class, AboutActivity.class };
		// tiles and screens are parallel arrays: tile i must start screens[i]. A guest's My page
		// and badge tiles open MyPageHomeActivity and UserLoginActivity.
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			assertEquals(screens[i].getName(), opened(home));
		}
		// a registered user's tiles open My page and the badge
		started.app.getSharedPreferences("user", 0).edit().putString("userName", "Lee").putBoolean("register", true).commit();
		home.findViewById(R.id.secondLine_sub2).performClick();
		assertEquals(MyPageActivity.class.getName(), opened(home));
		home.findViewById(R.id.thirdLine_sub1).performClick();
		assertEquals(BarCodeActivity.class.getName(), opened(home));

		// Enter in the search box searches for the word
		TextView box = (TextView) home.findViewById(R.id.edit_search);
		box.setText("Alpha");
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Both key events are sent, and only one search may start.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		Intent search = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("Alpha", search.getStringExtra("keyWord"));
		assertNull("Enter's down and up search once", shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void aTilesLoadingDialogAndItsThreadEndWhenHomeReturns() throws Exception {
		Intent intent = started.launch();
		// The launch intent is built, then the test waits until the sync has changed the exhibitor
		// timestamp from its initial value, before Home is set up.
		started.waitFor("select count(*) from timelog where timestamp_update_exhibitor != '1000000000'");
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		home.get().findViewById(R.id.fifthLine_subRight1).performClick();
		assertEquals(ExhibitorsActivity.class.getName(), opened(home.get()));
		StartedApp.idle(300);
		Set<Thread> workers = new HashSet<>(Thread.getAllStackTraces().keySet());
		workers.removeAll(before);
		// Only new threads whose stacks mention HomeActivity are kept. Exactly one, the tile's
		// loader, must exist while its dialog shows.
		workers.removeIf(thread -> !Arrays.toString(thread.getStackTrace()).contains("HomeActivity"));
		assertEquals(1, workers.size());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The full return to Home must end that thread and dismiss its dialog.
		home.pause().stop().restart().start().resume();
		Thread worker = workers.iterator().next();
		worker.join(5000);
		assertFalse(worker.isAlive());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void homeCountsTheExpoDaysWhileItRunsAndHidesThemAfter() throws Exception {
		// The expo began one day and two hours ago, so it is on its second day and the days-to-go
		// side is hidden.
		HomeActivity running = expoFrom(-DAY - 2 * 3600000L, 3 * DAY);
		assertEquals("Day 2", text(running, R.id.agenda_days_togo));
		assertEquals(View.GONE, running.findViewById(R.id.agenda_right).getVisibility());
		// The expo is moved to a range that ended three days ago: it started five days ago and
		// lasted two. A new Home then hides the counter entirely.
		setExpo(-5 * DAY, 2 * DAY);
		HomeActivity after = StartedApp.start(running.getIntent());
		assertEquals(View.GONE, after.findViewById(R.id.agenda_days_togo).getVisibility());
		assertEquals(View.GONE, after.findViewById(R.id.agenda_right).getVisibility());
	}

	@Test
	public void titleAndBottomBarsOnEveryScreen() throws Exception {
		HomeActivity home = (HomeActivity) started.home();
		home.findViewById(R.id.eighthLine_sub2).performClick();
		SettingActivity settings = StartedApp.follow(home);
		home.findViewById(R.id.shareBtn).performClick();
		Intent share = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Doors & Shades Expo 2027", share.getStringExtra(Intent.EXTRA_TEXT));

		// search: the first tap shows the box, the second searches for its word
		TextView box = (TextView) settings.findViewById(R.id.edit_search);
		// The first tap only reveals the box and hides the title, and starts nothing.
		settings.findViewById(R.id.searchBtn).performClick();
		assertEquals(View.VISIBLE, box.getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.secondLeftTextView).getVisibility());
		assertNull(shadowOf(settings).getNextStartedActivity());
		box.setText("Gamma");
		settings.findViewById(R.id.searchBtn).performClick();
		Intent search = shadowOf(settings).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("Gamma", search.getStringExtra("keyWord"));

		// The bar buttons and screens are parallel arrays, checked from Settings, not from Home.
		int[] bar = { R.id.secondbar, R.id.thirdbar, R.id.forthbar, R.id.fifthbar };
		Class<?>[] screens = { NewsActivity.class, HereAndNowActivity.class, ConferenceActivity.class, MapChooseActivity.class };
		for (int i = 0; i < bar.length; i++) {
			settings.findViewById(bar[i]).performClick();
			assertEquals(screens[i].getName(), opened(settings));
		}
		settings.findViewById(R.id.sixthbar).performClick();
		HomeActivity searching = StartedApp.follow(settings);
		assertEquals(View.VISIBLE, searching.findViewById(R.id.edit_search).getVisibility());
		settings.findViewById(R.id.firstbar).performClick();
		HomeActivity again = StartedApp.follow(settings);
		// The sixth bar opens Home with the search box showing, while the first bar opens Home
		// with the box INVISIBLE and the title showing.
		assertEquals(View.INVISIBLE, again.findViewById(R.id.edit_search).getVisibility());
		assertEquals(View.VISIBLE, again.findViewById(R.id.secondLeftTextView).getVisibility());

		// back closes a screen; on Home (the task's top) it asks, and OK starts the app again
		topActivity(settings);
		settings.findViewById(R.id.leftTop).performClick();
		assertTrue(settings.isFinishing());
		topActivity(home);
		home.findViewById(R.id.leftTop).performClick();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit instanceof MExitDialog && exit.isShowing());
		exit.findViewById(R.id.ok).performClick();
		Intent splash = null;
		// All intents started from home are drained, and the last one with a component is kept.
		// Intents without a component are skipped.
		for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null;) {
			if (next.getComponent() != null)
				splash = next;
		}
		assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
		// the splash syncs again in the same process, and the new Home gets its banners
		HomeActivity restarted = StartedApp.start(nextScreen(StartedApp.start(splash)));
		long deadline = System.currentTimeMillis() + 15000;
		while (((ViewGroup) restarted.findViewById(R.id.adbanner02)).getChildCount() == 0) {
			assertTrue("the banners never came", System.currentTimeMillis() < deadline);
			StartedApp.idle(100);
		}
	}

	@Test
	public void settingsSendFeedbackChangeTheLanguageAndRestart() throws Exception {
		HomeActivity home = (HomeActivity) started.home();
		home.findViewById(R.id.eighthLine_sub2).performClick();
		SettingActivity settings = StartedApp.follow(home);
		assertEquals("Settings", text(settings, R.id.secondLeftTextView));
		assertTrue(text(settings, R.id.version).contains("1.0"));
		ListView list = (ListView) settings.findViewById(cn.net.belmerix.libs.R.id.listView);

		// Item 0 opens the feedback dialog. An empty submit neither closes it nor writes
		// feedback.tsv.
		list.performItemClick(null, 0, 0);
		FeedBackDialog feedback = (FeedBackDialog) ShadowDialog.getLatestDialog();
		feedback.findViewById(R.id.submit).performClick();
		StartedApp.idle(500);
		assertTrue("an empty message keeps the dialog", feedback.isShowing());
		File sent = new File(started.state, "feedback.tsv");
		assertFalse(sent.exists());
		((TextView) feedback.findViewById(R.id.submitContext)).setText("Great fair");
		feedback.findViewById(R.id.submit).performClick();
		// The dialog closes only once the feedback is sent, and the stub writes the text to
		// feedback.tsv.
		until(() -> !feedback.isShowing());
		assertFalse(feedback.isShowing());
		assertTrue(new String(Files.readAllBytes(sent.toPath()), "UTF-8").contains("Great fair"));

		list.performItemClick(null, 1, 1);
		assertEquals(AboutActivity.class.getName(), opened(settings));

		// Item 2 opens the language dialog. Choosing chinese saves the preference, finishes
		// settings and starts the splash.
		list.performItemClick(null, 2, 2);
		ChangeLanguageDialog language = (ChangeLanguageDialog) ShadowDialog.getLatestDialog();
		language.findViewById(R.id.chinese).performClick();
		assertEquals("chinese", started.app.getSharedPreferences("appLanguage", 0).getString("language", ""));
		assertTrue(settings.isFinishing());
		assertLaunchIntent(shadowOf(settings).getNextStartedActivity());
		// The app's launch intent goes through the splash to a new Home, whose texts and weekday
		// must now be in Chinese.
		HomeActivity chinese = StartedApp.start(nextScreen(StartedApp.start(
				started.app.getPackageManager().getLaunchIntentForPackage(started.app.getPackageName()))));
		assertEquals("首页", text(chinese, R.id.secondLeftTextView));
		assertEquals("游客", text(chinese, R.id.userName));
		assertEquals(new SimpleDateFormat("EEEE", Locale.CHINESE).format(new Date()), text(chinese, R.id.agenda_week));

		chinese.findViewById(R.id.eighthLine_sub2).performClick();
		settings = StartedApp.follow(chinese);
		assertEquals("设置", text(settings, R.id.secondLeftTextView));
		((ListView) settings.findViewById(cn.net.belmerix.libs.R.id.listView)).performItemClick(null, 3, 3);
		assertTrue(settings.isFinishing());
		assertLaunchIntent(shadowOf(settings).getNextStartedActivity());
	}

	@Test
	public void aboutShowsTheExposTextAndLinks() throws Exception {
		HomeActivity home = (HomeActivity) started.home();
		home.findViewById(R.id.lastLine).performClick();
		AboutActivity about = StartedApp.follow(home);
		assertEquals("About this app", text(about, R.id.secondLeftTextView));
		// The About text is loaded into the WebView as data, and this is the last data it was
		// given.
		assertEquals("Three days of doors, windows and sun shading.",
				shadowOf((WebView) about.findViewById(R.id.firstText)).getLastLoadDataWithBaseURL().data);
		about.findViewById(R.id.image1).performClick();
		Intent site = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://expo.example", site.getDataString());
	}

	@Test
	public void aGuestRegistersByMobileFromTheBadgeTile() throws Exception {
		HomeActivity home = (HomeActivity) started.home();
		home.findViewById(R.id.thirdLine_sub1).performClick();
		UserLoginActivity login = StartedApp.follow(home);
		assertEquals("fromHomeBadge", login.getIntent().getStringExtra("flag"));

		// the SMS code: a short number is refused, and a good one after it is sent
		TextView phone = (TextView) login.findViewById(R.id.phone);
		// "138" is too short for a mobile number, so a toast refuses it and no code is requested.
		phone.setText("138");
		login.findViewById(R.id.btn_getAuthcode).performClick();
		StartedApp.idle(1000);
		assertEquals("This is not a valid mobile number.", ShadowToast.getTextOfLatestToast());
		phone.setText("13812345678");
		login.findViewById(R.id.btn_getAuthcode).performClick();
		File sms = new File(started.state, "smscode.tsv");
		until(() -> sms.exists());
		assertTrue(new String(Files.readAllBytes(sms.toPath()), "UTF-8").contains("13812345678"));
		// About a second after the code is sent, the button is still disabled.
		StartedApp.idle(1200);
		assertFalse(login.findViewById(R.id.btn_getAuthcode).isEnabled());

		// the form is checked, with no spinner for a form that fails, then the user is registered
		// off the main thread while a spinner shows, kept, and shown the badge
		ViewGroup form = (ViewGroup) login.findViewById(R.id.contentLayout);
		// The child count of the form is the baseline. A spinner adds one child while registration
		// runs, and a failing form adds none.
		int views = form.getChildCount();
		login.findViewById(R.id.sign).performClick();
		// An empty form is refused first for the missing user name.
		assertEquals(login.getString(cn.net.belmerix.libs.R.string.empty_alert_user_name), ShadowToast.getTextOfLatestToast());
		((TextView) login.findViewById(R.id.name)).setText("Lee");
		((TextView) login.findViewById(R.id.secondname)).setText("Wong");
		((TextView) login.findViewById(R.id.password1)).setText("secret");
		((TextView) login.findViewById(R.id.password2)).setText("secreT");
		login.findViewById(R.id.sign).performClick();
		assertEquals(login.getString(cn.net.belmerix.libs.R.string.password_not_same), ShadowToast.getTextOfLatestToast());
		assertFalse(new File(started.state, "registermobile.tsv").exists());
		assertEquals(views, form.getChildCount());
		((TextView) login.findViewById(R.id.password2)).setText("secret");
		login.findViewById(R.id.sign).performClick();
		// The good form adds the spinner at once, and the screen is not yet finishing, so the
		// registration runs off the main thread.
		assertEquals(views + 1, form.getChildCount());
		assertFalse(login.isFinishing());
		until(() -> login.isFinishing());
		// The spinner is removed by the time the screen finishes.
		assertEquals(views, form.getChildCount());
		String registered = new String(Files.readAllBytes(new File(started.state, "registermobile.tsv").toPath()), "UTF-8");
		assertTrue(registered, registered.contains("\"firstname\":\"Lee\"") && registered.contains("\"surname\":\"Wong\""));
		assertTrue(started.app.getSharedPreferences("user", 0).getBoolean("register", false));
		assertEquals("Lee", started.app.getSharedPreferences("user", 0).getString("userName", ""));
		assertTrue(login.isFinishing());
		assertEquals(BarCodeActivity.class.getName(), opened(login));
		// Home greets the user by name
		assertEquals("Lee", text(StartedApp.start(home.getIntent()), R.id.userName));
	}

	@Test
	public void aChineseGuestRegistersOnlyWithTheCodeSentToTheNumber() throws Exception {
		started.app.getSharedPreferences("appLanguage", 0).edit().putString("language", "chinese").commit();
		HomeActivity home = (HomeActivity) started.home();
		home.findViewById(R.id.thirdLine_sub1).performClick();
		UserLoginActivity login = StartedApp.follow(home);
		((TextView) login.findViewById(R.id.name)).setText("李");
		TextView phone = (TextView) login.findViewById(R.id.phone);
		phone.setText("13812345678");
		login.findViewById(R.id.btn_getAuthcode).performClick();
		File sms = new File(started.state, "smscode.tsv");
		until(() -> sms.exists());
		List<String> rows = Files.readAllLines(sms.toPath());
		// Row 0 of smscode.tsv holds the column names, so the index of "code" there picks the sent
		// code out of row 1.
		String code = rows.get(1).split("\t")[Arrays.asList(rows.get(0).split("\t")).indexOf("code")];
		TextView typed = (TextView) login.findViewById(R.id.authcode);

		// The typed code always differs from the sent one: if the sent code is 1234, 4321 is
		// typed, and otherwise 1234.
		typed.setText(code.equals("1234") ? "4321" : "1234");
		login.findViewById(R.id.sign).performClick();
		assertEquals(login.getString(cn.net.belmerix.libs.R.string.authcode_wrong), ShadowToast.getTextOfLatestToast());
		typed.setText(code);
		// The right code typed with a different number is refused too, so the code holds only for
		// the number it was sent to.
		phone.setText("13900000000");
		login.findViewById(R.id.sign).performClick();
		assertEquals(login.getString(cn.net.belmerix.libs.R.string.authcode_wrong), ShadowToast.getTextOfLatestToast());
		StartedApp.idle(500);
		assertFalse(new File(started.state, "registermobile.tsv").exists());

		phone.setText("13812345678");
		login.findViewById(R.id.sign).performClick();
		until(() -> login.isFinishing());
		assertTrue(new File(started.state, "registermobile.tsv").exists());
		assertEquals(BarCodeActivity.class.getName(), opened(login));
	}

	/** Lets the app run until done holds, for 10 s at most. */
	private static void until(BooleanSupplier done) throws InterruptedException {
		// The polling steps are 100 ms, for 10 s at most. Running out of time does not fail the
		// test by itself, so callers check the outcome afterwards.
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
			StartedApp.idle(100);
		}
	}

	/** The app started, synced, with the expo starting at now + start and lasting length. */
	private HomeActivity expoFrom(long start, long length) throws Exception {
		Intent intent = started.launch();
		// The wait covers all three timestamps, so the first sync has written the expo before its
		// dates are overwritten.
		started.waitFor("select count(*) from timelog where timestamp_update_others != '1000000000'"
				+ " and timestamp_update_exhibitor != '1000000000' and timestampdelete != '1000000000'");
		// The dates are set before Home starts, so Home reads them when it is created.
		setExpo(start, length);
		return StartedApp.start(intent);
	}

	private void setExpo(long start, long length) {
		// The dates are written in the default time zone, as "yyyy-MM-dd HH:mm:ss", and always
		// into the row for expo 932.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		MyDatabase.getInstance(started.app).execSQL("update expo set start = ?, end = ? where expoid = 932",
				new Object[] { format.format(new Date(now + start)), format.format(new Date(now + start + length)) });
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static MotionEvent touch(int action, float x) {
		// Both times are now, y is fixed at 50 and there is no meta state, so only the action and
		// x vary between calls.
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 50, 0);
	}

	private static ViewFlipperView flipper(HomeActivity home) throws Exception {
		ViewGroup frame = (ViewGroup) home.findViewById(R.id.adbanner02);
		long deadline = System.currentTimeMillis() + 15000;
		// The banners arrive after Home shows. The loop fails after 15 s if the frame is still
		// empty.
		while (frame.getChildCount() == 0) {
			assertTrue("the banners never came", System.currentTimeMillis() < deadline);
			StartedApp.idle(100);
		}
		return (ViewFlipperView) frame.getChildAt(0);
	}

	/** Taps the banner shown; the class of the screen it opens. */
	private static String tap(HomeActivity home, ViewFlipperView banners) {
		// The press and the release are at the same x, so the flipper sees a tap rather than a
		// swipe.
		banners.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
		banners.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100));
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	/** Makes activity the top of the app's task, as Android reports it to getRunningTasks. */
	private void topActivity(Activity activity) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(started.app, activity.getClass());
		// The list set here is the only running task the shadow ActivityManager reports.
		shadowOf((ActivityManager) started.app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	/** The screen that a splash opens once its work is done. */
	private static Intent nextScreen(Activity splash) throws Exception {
		// The loop polls every 50 ms for up to 30 s for the first intent the splash starts.
		long deadline = System.currentTimeMillis() + 30000;
		while (true) {
			Intent next = shadowOf(splash).getNextStartedActivity();
			if (next != null)
				return next;
			assertTrue("the splash opened nothing", System.currentTimeMillis() < deadline);
			StartedApp.idle(50);
		}
	}

	/** The class of the screen that an activity started last. */
	private static String opened(Activity from) throws Exception {
		// The 50 ms idle lets a start posted by the click run before the started intents are read.
		StartedApp.idle(50);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", next);
		return next.getComponent().getClassName();
	}

	private void assertLaunchIntent(Intent intent) {
		// A language change or a restart must start the splash screen.
		assertNotNull(intent);
		assertEquals(SplashScreenActivity.class.getName(), intent.getComponent().getClassName());
	}
}
