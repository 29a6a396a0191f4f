/*
 * Robolectric tests that drive the exhibitor, product and search screens from Home, then read back
 * the rows, texts, dialogs, started intents and database rows they produce. Each test gets a fresh
 * StartedApp in setUp and stops it in tearDown. The static ExhibitorsActivity.beans list is
 * cleared before each test. The private helpers share one pattern: idle the main looper, look up a
 * ListView, read a row's texts or click it, and then use StartedApp.follow to get the screen that
 * the click opened. loadingEnds and liked check work that is off screen: background threads that
 * must finish, and the liked flag in the exhibitor and product tables.
 */
package cn.net.belmerix.expo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.belmerix.expo.db.ExhibitorBean;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.db.MyExhibitorWithIndexAdapter;
import cn.net.belmerix.expo.dialog.ChooseBoothDialog;
import cn.net.belmerix.expo.dialog.ChooseCallOrEmailDialog;
import cn.net.belmerix.expo.dialog.NoRegisterAlertDialog;
import cn.net.belmerix.expo.dialog.NoteDialog;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.map.MyMapActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Issue 7: exhibitors, exhibitor detail, products and search, from Home against the stub's expo.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorsProductsTest {
	private StartedApp started;

	@Before
	public void setUp() throws Exception {
		started = new StartedApp();
		// The list is static, so without this a list built by an earlier test would still be there
		// when the next test opens a screen.
		ExhibitorsActivity.beans = new ArrayList<ExhibitorBean>();
	}

	@After
	public void tearDown() {
		started.stop();
	}

	private void signIn() {
		// commit writes synchronously, so a screen opened right after this already reads the user
		// as registered. Without it the screens treat the user as a guest and show
		// NoRegisterAlertDialog instead of acting.
		started.app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("userName", "Tester").putBoolean("register", true).commit();
	}

	private static ListView list(Activity activity) throws Exception {
		// Idling for 100 ms lets the loading posted by the last click or text change run before
		// the list is read. The callers look the list up again after each change rather than keep
		// an old reference.
		StartedApp.idle(100);
		return (ListView) activity.findViewById(R.id.listView);
	}

	/** The texts that a view shows, joined by "|". */
	private static String texts(View view) {
		// A view that is not VISIBLE adds nothing, and neither does any of its children, so hidden
		// headers and rows drop out of the joined text.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder text = new StringBuilder();
		if (view instanceof TextView) {
			// EditTexts and Buttons are TextViews as well, so their text is joined in too. For
			// example, a row with the header B, the name Beta Shades and the booth B02 yields
			// "B|Beta Shades|B02|" followed by the texts of any later children.
			text.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}

	private static String row(ListView list, int position) {
		// getChildAt counts only the rows that are drawn, so the adapter position is shifted by
		// the first visible position. A row that is not drawn gives null here, and texts then
		// fails.
		return texts(list.getChildAt(position - list.getFirstVisiblePosition()));
	}

	private static <T extends Activity> T click(ListView list, int position) throws Exception {
		// The position is passed as both the adapter position and the row id. The row view is
		// taken directly as child number position.
		list.performItemClick(list.getChildAt(position), position, position);
		// The list's context is the activity that holds it, and the click is expected to have
		// started the next screen from there.
		return StartedApp.follow((Activity) list.getContext());
	}

	/**
	 * The threads started since before that run the screen's code end: a loading dialog's thread
	 * ends when the dialog is dismissed.
	 */
	private static void loadingEnds(Set<Thread> before, Class<?> screen) throws Exception {
		// The 300 ms idle lets the click's worker threads start before they are listed.
		StartedApp.idle(300);
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// A thread counts only if it is new since the snapshot and its stack shows an inner or
			// anonymous class of the screen, such as ExhibitorDetialActivity$1. A thread that has
			// already ended is not listed, so it passes.
			if (!before.contains(thread) && Arrays.toString(thread.getStackTrace()).contains(screen.getName() + "$")) {
				// Each matching thread gets up to 5 s to end. If it is still alive after that, the
				// test fails and reports the thread's name.
				thread.join(5000);
				assertFalse(thread.getName(), thread.isAlive());
			}
		}
	}

	private int liked(String table, int id) {
		// The id column is named after the table, so "exhibitor" with id 2 queries the exhibitorid
		// column. moveToFirst is not checked, so a missing row makes getInt fail rather than
		// return 0.
		Cursor cursor = MyDatabase.getInstance(started.app).rawQuery(
				"select liked from " + table + " where " + table + "id=?", new String[] { "" + id });
		cursor.moveToFirst();
		int liked = cursor.getInt(0);
		cursor.close();
		return liked;
	}

	@Test
	public void exhibitorsTabsFilterLikeAndOpen() throws Exception {
		Activity home = started.home();
		signIn();
		home.findViewById(R.id.fifthLine_subRight1).performClick();
		ExhibitorsActivity exhibitors = StartedApp.follow(home);
		ListView list = list(exhibitors);
		// The stub's expo has three exhibitors. Row 1 starts with its index letter, then the name
		// and the booth.
		assertEquals(3, list.getCount());
		assertTrue(row(list, 1), row(list, 1).startsWith("B|Beta Shades|B02|"));
		// typing filters the tab's list; the row opens the exhibitor it shows
		((EditText) exhibitors.findViewById(R.id.edit_search)).setText("Gamma");
		list = list(exhibitors);
		assertEquals(1, list.getCount());
		// After filtering, row 0 is the only match, and it must open Gamma Glass, not the
		// exhibitor that sat at row 0 before filtering.
		ExhibitorDetialActivity detail = click(list, 0);
		assertEquals("Gamma Glass", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		// the star likes and unlikes; the liked tab lists it
		exhibitors.findViewById(R.id.second).performClick();
		list = list(exhibitors);
		// In the second tab, row 1 is exhibitor 2 (Beta Shades). Its star writes liked = 1
		// straight to the database.
		list.getChildAt(1).findViewById(R.id.image).performClick();
		assertEquals(1, liked("exhibitor", 2));
		exhibitors.findViewById(R.id.forth).performClick();
		list = list(exhibitors);
		assertEquals(1, list.getCount());
		assertTrue(row(list, 0).contains("Beta Shades"));
		// Tapping the star in the liked tab clears the flag again.
		list.getChildAt(0).findViewById(R.id.image).performClick();
		assertEquals(0, liked("exhibitor", 2));
		// the newest tab and its filter
		exhibitors.findViewById(R.id.fifth).performClick();
		((EditText) exhibitors.findViewById(R.id.edit_search)).setText("Alpha");
		list = list(exhibitors);
		assertEquals(1, list.getCount());
		assertTrue(row(list, 0).contains("Alpha Doors"));
		// a category lists its exhibitors
		exhibitors.findViewById(R.id.third).performClick();
		list = list(exhibitors);
		// The third tab lists categories, and row 1 is SUN SHADING. Opening it must list only that
		// category's exhibitor.
		assertTrue(row(list, 1).contains("SUN SHADING"));
		CategoryDetialsActivity category = click(list, 1);
		list = list(category);
		assertEquals(1, list.getCount());
		assertTrue(row(list, 0).contains("Beta Shades"));
		// Home's featured tile
		home.findViewById(R.id.secondLine_sub1).performClick();
		// follow is called on home again because the tile started a new screen from Home.
		list = list(StartedApp.follow(home));
		assertEquals(1, list.getCount());
		assertTrue(row(list, 0).contains("Alpha Doors"));
	}

	@Test
	public void starOfAnotherListLikesItsOwnRow() throws Exception {
		Activity home = started.home();
		signIn();
		home.findViewById(R.id.fifthLine_subRight1).performClick();
		ExhibitorsActivity exhibitors = StartedApp.follow(home);
		// the liked tab leaves the screen's list empty, then a category's list is shown
		exhibitors.findViewById(R.id.forth).performClick();
		exhibitors.findViewById(R.id.third).performClick();
		CategoryDetialsActivity category = click(list(exhibitors), 2);
		// The star is on the category's row 0. It must like exhibitor 3 from that row and leave
		// exhibitor 1, row 0 of the screen's list, untouched.
		list(category).getChildAt(0).findViewById(R.id.image).performClick();
		assertEquals(1, liked("exhibitor", 3));
		assertEquals(0, liked("exhibitor", 1));
		// the same for products: the liked tab, then a category's products
		home.findViewById(R.id.fiftiLine_left).performClick();
		ProductActivity products = StartedApp.follow(home);
		products.findViewById(R.id.forth).performClick();
		products.findViewById(R.id.third).performClick();
		ProductTypeDetialActivity type = click(list(products), 1);
		// Product stars use image2 rather than image. Row 0 of the chosen product type is product
		// 12.
		list(type).getChildAt(0).findViewById(R.id.image2).performClick();
		assertEquals(1, liked("product", 12));
	}

	@Test
	public void exhibitorDetail() throws Exception {
		Activity home = started.home();
		home.findViewById(R.id.fifthLine_subRight1).performClick();
		ExhibitorsActivity exhibitors = StartedApp.follow(home);
		ExhibitorDetialActivity detail = click(list(exhibitors), 0);
		String shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Alpha Doors|A01|"));
		assertTrue(shown, shown.contains("Sliding and folding doors."));
		// Alpha Doors is shown as a featured exhibitor, and the same exhibitor is the only row of
		// Home's featured tile in the first test.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.vipView).getVisibility());
		// a guest may not call, like or write a note
		detail.findViewById(R.id.btn_message).performClick();
		// The guest check runs before any dialog of choices, so the message button must show only
		// the register alert.
		assertTrue(ShadowDialog.getLatestDialog() instanceof NoRegisterAlertDialog);
		ShadowDialog.getLatestDialog().dismiss();
		signIn();
		detail.findViewById(R.id.btn_message).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ChooseCallOrEmailDialog);
		Dialog call = ShadowDialog.getLatestDialog();
		ListView choices = (ListView) call.findViewById(R.id.listView);
		StartedApp.idle(100);
		// The choice at position 1 is email, which starts a mailto intent to the exhibitor's
		// address.
		choices.performItemClick(choices.getChildAt(1), 1, 1);
		Intent mail = shadowOf(detail).getNextStartedActivity();
		assertEquals("mailto:info@alpha.example", mail.getDataString());
		// like
		detail.findViewById(R.id.like).performClick();
		assertEquals(1, liked("exhibitor", 1));
		// the note saved, edited, and shown back
		for (String note : new String[] { "Ask for a price", "Ask for two prices" }) {
			detail.findViewById(R.id.second).performClick();
			NoteDialog dialog = (NoteDialog) ShadowDialog.getLatestDialog();
			((EditText) dialog.findViewById(R.id.submitContext)).setText(note);
			dialog.findViewById(R.id.submit).performClick();
		}
		Intent noteIntent = new Intent(started.app, NoteDetialActivity.class).putExtra("exhibitorid", 1);
		NoteDetialActivity noteDetail = StartedApp.start(noteIntent);
		assertEquals("Ask for two prices", ((TextView) noteDetail.findViewById(R.id.note)).getText().toString());
		// share, calendar at the expo's dates, the booth on the map
		detail.findViewById(R.id.btn_share).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Alpha Doors\n"));
		detail.findViewById(R.id.btn_agenda).performClick();
		Intent calendar = shadowOf(detail).getNextStartedActivity();
		assertNotNull(calendar);
		// The calendar intent's beginTime and endTime extras, in milliseconds, must be 56 hours
		// apart: 56 × 3,600,000 = 201,600,000.
		assertTrue(calendar.getLongExtra("endTime", 0) - calendar.getLongExtra("beginTime", 0) == 56 * 3600000L);
		detail.findViewById(R.id.openMap).performClick();
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals(MyMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(1, ((ExhibitorBean) map.getSerializableExtra("bean")).getId());
		// a product opens its detail
		ProductDetialActivity product = click((ListView) detail.findViewById(R.id.productsList), 0);
		assertEquals("Sliding door", ((TextView) product.findViewById(R.id.title)).getText().toString());
		// an exhibitor with two booths (Gamma Glass) lets the user choose one
		exhibitors.findViewById(R.id.second).performClick();
		// Back in the list screen, the second tab's row 2 is Gamma Glass, whose two booths make
		// openMap ask which one to show.
		detail = click(list(exhibitors), 2);
		detail.findViewById(R.id.openMap).performClick();
		StartedApp.idle(100);
		Dialog choose = null;
		// The loop keeps the last ChooseBoothDialog of all shown dialogs, because the latest
		// dialog need not be the chooser.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			choose = dialog instanceof ChooseBoothDialog ? dialog : choose;
		}
		ListView booths = (ListView) choose.findViewById(R.id.listView);
		assertEquals(2, booths.getCount());
	}

	@Test
	public void theBoothChooserEndsTheMapButtonsLoading() throws Exception {
		Activity home = started.home();
		home.findViewById(R.id.fifthLine_subRight1).performClick();
		ExhibitorDetialActivity detail = click(list(StartedApp.follow(home)), 2);
		// The snapshot is taken just before the click, so only threads that openMap starts are
		// checked.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		detail.findViewById(R.id.openMap).performClick();
		loadingEnds(before, ExhibitorDetialActivity.class);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ChooseBoothDialog);
	}

	@Test
	public void productsTabsLoadingEnds() throws Exception {
		Activity home = started.home();
		home.findViewById(R.id.fiftiLine_left).performClick();
		ProductActivity products = StartedApp.follow(home);
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		// The three tabs are clicked without idling between them, so loads overlap. Each thread
		// the tabs start must still end.
		for (int tab : new int[] { R.id.first, R.id.fifth, R.id.second }) {
			products.findViewById(tab).performClick();
		}
		loadingEnds(before, ProductActivity.class);
	}

	@Test
	public void productsTabsFilterLikeAndDetail() throws Exception {
		Activity home = started.home();
		signIn();
		home.findViewById(R.id.fiftiLine_left).performClick();
		ProductActivity products = StartedApp.follow(home);
		// featured: the products of featured exhibitors, under the exhibitor's name
		products.findViewById(R.id.first).performClick();
		ListView list = list(products);
		assertEquals(1, list.getCount());
		// The featured tab heads the product row with its exhibitor's name.
		assertTrue(row(list, 0), row(list, 0).startsWith("Alpha Doors|Sliding door|"));
		products.findViewById(R.id.second).performClick();
		assertEquals(3, list(products).getCount());
		// typed letter by letter, the box keeps what was typed
		EditText box = (EditText) products.findViewById(R.id.edit_search);
		// Appending one letter at a time runs the filter after each letter. The box must keep "bl"
		// rather than be reset by the reload.
		box.append("b");
		box.append("l");
		assertEquals("bl", box.getText().toString());
		list = list(products);
		assertEquals(1, list.getCount());
		list.getChildAt(0).findViewById(R.id.image2).performClick();
		assertEquals(1, liked("product", 12));
		ProductDetialActivity detail = click(list, 0);
		String shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Roller blind|") && shown.contains("A blind for every window."));
		// Product 12 was liked from its row, so this button toggles it back to 0.
		detail.findViewById(R.id.btn_favoriate).performClick();
		assertEquals(0, liked("product", 12));
		detail.findViewById(R.id.btn_share).performClick();
		assertEquals(Intent.ACTION_SEND, shadowOf(detail).getNextStartedActivity().getAction());
		detail.findViewById(R.id.btn_exhibitor).performClick();
		ExhibitorDetialActivity exhibitor = StartedApp.follow(detail);
		assertEquals("Beta Shades", ((TextView) exhibitor.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void searchCountsAndOpensResults() throws Exception {
		Activity home = started.home();
		EditText box = (EditText) home.findViewById(R.id.edit_search);
		box.setText("a");
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		SearchActivity search = StartedApp.follow(home);
		// For the keyword "a", the exhibitor count shows 3, all of the stub's exhibitors.
		assertEquals("3", ((TextView) search.findViewById(R.id.result_number_exhibitors)).getText().toString());
		search.findViewById(R.id.one).performClick();
		ExhibitorsActivity exhibitors = StartedApp.follow(search);
		assertEquals(3, list(exhibitors).getCount());
		// typing filters the results; the row opens the exhibitor it shows
		((EditText) exhibitors.findViewById(R.id.edit_search)).setText("Gamma");
		ListView list = list(exhibitors);
		assertEquals(1, list.getCount());
		ExhibitorDetialActivity detail = click(list, 0);
		assertEquals("Gamma Glass", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		// the same for products
		search.findViewById(R.id.two).performClick();
		ProductActivity products = StartedApp.follow(search);
		((EditText) products.findViewById(R.id.edit_search)).setText("Triple");
		list = list(products);
		assertEquals(1, list.getCount());
		ProductDetialActivity product = click(list, 0);
		assertEquals("Triple glazing", ((TextView) product.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void searchFindsCapitalisedNewsByALowercaseKeyword() throws Exception {
		Activity home = started.home();
		EditText box = (EditText) home.findViewById(R.id.edit_search);
		box.setText("doors");
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		SearchActivity search = StartedApp.follow(home);
		// The lowercase keyword "doors" must still count one news item.
		assertEquals("1", ((TextView) search.findViewById(R.id.result_number_news)).getText().toString());
	}

	@Test
	public void chineseProductsListAProductWithNeitherPinyinNorTranslation() throws Exception {
		// The row is appended to the stub's product file before startServer, so the server serves
		// four products.
		Files.write(new File(started.data, "product.tsv").toPath(),
				"1767225603\t14\tBamboo screen\tA screen of bamboo.\tshade\t1114\t2\t\\N\t932\n".getBytes("UTF-8"),
				StandardOpenOption.APPEND);
		started.startServer();
		started.app.getSharedPreferences("appLanguage", Context.MODE_PRIVATE).edit().putString("language", "chinese").commit();
		Activity home = started.home();
		home.findViewById(R.id.fiftiLine_left).performClick();
		ProductActivity products = StartedApp.follow(home);
		// With the language set to chinese, the appended product must be listed as well: the three
		// products plus one.
		assertEquals(4, list(products).getCount());
	}

	@Test
	public void indexHeadsTheFirstRowOfEachLetterAndOfTheRest() throws Exception {
		started.home();
		List<ExhibitorBean> beans = new ArrayList<ExhibitorBean>();
		for (String name : new String[] { "Alpha Doors", "Beta Shades", "3 Gamma Glass" }) {
			ExhibitorBean bean = new ExhibitorBean();
			bean.setId(beans.size() + 1);
			bean.setTranslatedExhibitorName(name);
			beans.add(bean);
		}
		// The adapter is built on its own, outside any screen. The 300 ms idle lets it build its
		// index.
		MyExhibitorWithIndexAdapter adapter = new MyExhibitorWithIndexAdapter(started.app, beans, 1);
		StartedApp.idle(300);
		TextView header = (TextView) adapter.getView(2, null, null).findViewById(R.id.header);
		assertEquals(View.VISIBLE, header.getVisibility());
		// Row 2's name starts with a digit, so it is headed with "#" rather than a letter.
		assertEquals("#", header.getText().toString());
		header = (TextView) adapter.getView(1, null, null).findViewById(R.id.header);
		assertEquals("B", header.getText().toString());
		assertEquals(View.VISIBLE, adapter.getView(0, null, null).findViewById(R.id.header).getVisibility());
	}

	@Test
	public void rowsDrawnBeforeTheIndexIsBuiltGetTheirHeaders() throws Exception {
		Activity home = started.home();
		// the list is drawn while the index's background task still waits to run
		List<Runnable> waiting = new ArrayList<Runnable>();
		// Every AsyncTask the app submits is held in waiting instead of running, so the list is
		// drawn before its index exists.
		ShadowPausedAsyncTask.overrideExecutor(waiting::add);
		home.findViewById(R.id.secondLine_sub1).performClick();
		ListView list = list(StartedApp.follow(home));
		// Passing null ends the override, and the held tasks are then run on the real thread pool.
		ShadowPausedAsyncTask.overrideExecutor(null);
		waiting.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
		StartedApp.idle(300);
		// Row 0 must show its "A" header once the index is built, even though it was drawn before
		// the index existed.
		assertTrue(row(list, 0), row(list, 0).startsWith("A|Alpha Doors|"));
	}
}
