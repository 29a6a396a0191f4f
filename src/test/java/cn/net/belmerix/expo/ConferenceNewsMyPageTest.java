/*
 * Drives the conference, news, info, social media, my-page and badge screens from the home screen.
 * Each test gets a new StartedApp and its home activity, and tearDown stops it. Tests move from
 * screen to screen with StartedApp.follow and check row counts, texts and started intents. Some
 * also check database rows through count(). login() signs in by feeding a generated Code 128
 * picture to the scan screen, and the badge tests wait in short idle steps for background
 * downloads.
 */
package cn.net.belmerix.expo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.MConfig;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Writer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Conference, news, info, social media, my page and the badge, driven from Home against the stub.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConferenceNewsMyPageTest {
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
	public void conferenceTracksEventsSpeakersAndAgenda() throws Exception {
		home.findViewById(R.id.fifthLine_subRight_under).performClick();
		Activity conference = StartedApp.follow(home);
		ListView list = (ListView) conference.findViewById(R.id.listView);
		// The stub has two tracks. The first one holds one event.
		assertEquals(2, list.getCount());
		click(list, 0);
		Activity track = StartedApp.follow(conference);
		ListView events = (ListView) track.findViewById(R.id.listView);
		assertEquals(1, events.getCount());
		click(events, 0);
		Activity event = StartedApp.follow(track);
		assertEquals("Opening", text(event, R.id.title));
		assertEquals("Opening of the fair", text(event, R.id.info));
		// The time text is passed as the failure message, so a failing run shows what was printed.
		assertTrue(text(event, R.id.time), text(event, R.id.time).contains("9:30"));
		event.findViewById(R.id.add_to_agenda).performClick();
		// Getting the intent with getNextStartedActivity removes it from the queue, so each later
		// check sees only newer starts.
		Intent agenda = shadowOf(event).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, agenda.getAction());
		assertEquals("Opening", agenda.getStringExtra("title"));

		// speakers are found through the translations of their names
		conference.findViewById(R.id.second).performClick();
		assertEquals(3, list.getCount());
		conference.findViewById(R.id.searchBtn).performClick();
		((EditText) conference.findViewById(R.id.edit_search)).setText("web");
		// The list refilters as soon as the text is set; there is no search button press for the
		// query itself.
		assertEquals(1, list.getCount());
		click(list, 0);
		Activity speaker = StartedApp.follow(conference);
		assertEquals("Weber Anna", text(speaker, R.id.speaker));
		ListView sessions = (ListView) speaker.findViewById(R.id.listView);
		assertEquals(1, sessions.getCount());
		click(sessions, 0);
		assertEquals("Shading in cities", text(StartedApp.follow(speaker), R.id.title));

		// no system calendar here: my agenda is the conference screen
		conference.findViewById(R.id.third).performClick();
		assertEquals(ConferenceActivity.class.getName(),
				shadowOf(conference).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void speakerWithoutPhotoShowsTheDefaultIcon() throws Exception {
		home.findViewById(R.id.fifthLine_subRight_under).performClick();
		Activity conference = StartedApp.follow(home);
		conference.findViewById(R.id.second).performClick();
		ListView list = (ListView) conference.findViewById(R.id.listView);
		click(list, 0);
		Activity speaker = StartedApp.follow(conference);
		// Chen Bo sits first in the speaker list, ahead of Weber Anna.
		assertEquals("Chen Bo", text(speaker, R.id.speaker));
		assertNotNull(speaker.findViewById(R.id.speaker_icon).getBackground());
		// The session block is expected hidden for this speaker.
		assertEquals(View.INVISIBLE, speaker.findViewById(R.id.layout_session).getVisibility());
	}

	@Test
	public void newsFilterOpensTheRowTappedMarksItReadAndItsMarkerUnmarksIt() throws Exception {
		home.findViewById(R.id.secondbar).performClick();
		Activity news = StartedApp.follow(home);
		ListView list = (ListView) news.findViewById(R.id.listView);
		assertEquals(2, list.getCount());
		news.findViewById(R.id.searchBtn).performClick();
		((EditText) news.findViewById(R.id.edit_search)).setText("Doors");
		assertEquals(1, list.getCount());
		click(list, 0);
		Activity detail = StartedApp.follow(news);
		assertEquals("Doors open", text(detail, R.id.title));
		assertEquals("2026-06-01 08:00:00", text(detail, R.id.date));
		assertEquals("The halls open at nine.",
				shadowOf((WebView) detail.findViewById(R.id.info)).getLastLoadDataWithBaseURL().data);
		// Opening one message marks only that row read. Message 64, filtered out by the search,
		// stays unread.
		assertEquals(1, count("select hasRead from message where messageid=61"));
		assertEquals(0, count("select hasRead from message where messageid=64"));
		// the news image is downloaded and shown
		StartedApp.idle(1500);
		assertTrue(new File(MConfig.imageDoloadPath + "1161.jpg").exists());
		assertNotNull(detail.findViewById(R.id.image).getBackground());

		// back on the list, one tap on the read row's marker marks it unread
		home.findViewById(R.id.secondbar).performClick();
		Activity again = StartedApp.follow(home);
		again.findViewById(R.id.searchBtn).performClick();
		((EditText) again.findViewById(R.id.edit_search)).setText("Doors");
		// Lets the refiltered list lay out its rows, so getChildAt(0) returns a view.
		StartedApp.idle(100);
		((ListView) again.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.image).performClick();
		assertEquals(0, count("select hasRead from message where messageid=61"));
	}

	@Test
	public void infoListDetailAndZoomableMap() throws Exception {
		home.findViewById(R.id.eighthLine_sub1).performClick();
		Activity info = StartedApp.follow(home);
		ListView list = (ListView) info.findViewById(R.id.listView);
		assertEquals(2, list.getCount());
		click(list, 0);
		Activity parking = StartedApp.follow(info);
		assertEquals("Parking is free for visitors.", text(parking, R.id.info));
		// An info entry without a map hides the map view. The venue entry below shows it.
		assertEquals(View.GONE, parking.findViewById(R.id.map).getVisibility());
		click(list, 1);
		Activity venue = StartedApp.follow(info);
		assertEquals("Venue map", text(venue, R.id.title));
		View map = venue.findViewById(R.id.map);
		assertEquals(View.VISIBLE, map.getVisibility());
		map.performClick();
		ShowInfoMapActivity zoom = StartedApp.follow(venue);
		assertNotNull(zoom.mAttacher);
		assertNotNull(((ImageView) zoom.imageView).getDrawable());
	}

	@Test
	public void socialMediaLinksAboutAndNolink() throws Exception {
		home.findViewById(R.id.seventhLine_sub1).performClick();
		Activity social = StartedApp.follow(home);
		ListView list = (ListView) social.findViewById(R.id.listView);
		assertEquals(4, list.getCount());
		click(list, 0);
		Activity about = StartedApp.follow(social);
		assertEquals("About the expo", text(about, R.id.title));
		click(list, 1);
		// Lets anything posted by the click run, so a null next intent means row 1 started
		// nothing.
		StartedApp.idle(50);
		assertNull(shadowOf(social).getNextStartedActivity());
		click(list, 2);
		Intent web = shadowOf(social).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://expo.example", web.getDataString());
	}

	@Test
	public void badgeLoginByScanningThenTheBarcodeIsDownloaded() throws Exception {
		// no user yet: my page is my-page home
		home.findViewById(R.id.secondLine_sub2).performClick();
		Activity myHome = StartedApp.follow(home);
		myHome.findViewById(R.id.btnRegister).performClick();
		Intent site = shadowOf(myHome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals(myHome.getString(R.string.pre_register_website), site.getDataString());

		// Logs in with the code that the badge barcode must later carry.
		login("20260042");
		home.findViewById(R.id.thirdLine_sub1).performClick();
		Activity badge = StartedApp.follow(home);
		File file = new File(MConfig.imageDoloadPath + "bar20260042.jpg");
		long deadline = System.currentTimeMillis() + 10000;
		// Polls for up to 10 seconds until the downloaded barcode is set as the view background.
		while (badge.findViewById(R.id.barCode).getBackground() == null && System.currentTimeMillis() < deadline) {
			StartedApp.idle(100);
		}
		assertNotNull(badge.findViewById(R.id.barCode).getBackground());
		// Decoding the saved file proves the picture holds the user code, not just any image.
		assertEquals("20260042", decode(BitmapFactory.decodeFile(file.getPath())));
	}

	@Test
	public void badgeDownloadFailureSaysSoAndKeepsNoFile() throws Exception {
		login("20260043");
		// The app is stopped before the badge opens. The test then expects the failure toast, no
		// background and no saved file.
		started.stop();
		home.findViewById(R.id.thirdLine_sub1).performClick();
		Activity badge = StartedApp.follow(home);
		long deadline = System.currentTimeMillis() + 10000;
		while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
			StartedApp.idle(100);
		}
		assertEquals(badge.getString(R.string.barcodeDownloadFailed), ShadowToast.getTextOfLatestToast());
		assertNull(badge.findViewById(R.id.barCode).getBackground());
		assertFalse(new File(MConfig.imageDoloadPath + "bar20260043.jpg").exists());
	}

	@Test
	public void myPageListsLikedExhibitorsProductsAndNotes() throws Exception {
		// what the user liked and noted on the exhibitor and product screens
		MyDatabase.getInstance(started.app).execSQL("update exhibitor set liked=1 where exhibitorid=1");
		MyDatabase.getInstance(started.app).execSQL("update product set liked=1 where productid=12");
		MyDatabase.getInstance(started.app).execSQL("insert into note (exhibitorid,note) values (2,'Ask about prices')");
		login("20260044");
		home.findViewById(R.id.secondLine_sub2).performClick();
		Activity myPage = StartedApp.follow(home);
		ListView list = (ListView) myPage.findViewById(R.id.listView);
		assertEquals(1, list.getCount());
		click(list, 0);
		assertEquals(ExhibitorDetialActivity.class.getName(),
				shadowOf(myPage).getNextStartedActivity().getComponent().getClassName());
		myPage.findViewById(R.id.second).performClick();
		assertEquals(1, list.getCount());
		click(list, 0);
		Intent product = shadowOf(myPage).getNextStartedActivity();
		assertEquals(ProductDetialActivity.class.getName(), product.getComponent().getClassName());
		myPage.findViewById(R.id.third).performClick();
		assertEquals(1, list.getCount());
		click(list, 0);
		Activity note = StartedApp.follow(myPage);
		assertEquals("Ask about prices", text(note, R.id.note));
		// The note screen names exhibitor 2, whose name in the stub is Beta Shades.
		assertEquals("Beta Shades", text(note, R.id.openExhibitor));
		note.findViewById(R.id.openExhibitor).performClick();
		assertEquals(ExhibitorDetialActivity.class.getName(),
				shadowOf(note).getNextStartedActivity().getComponent().getClassName());
	}

	/** Logs in from my-page home by scanning a badge with the code, as a registered visitor. */
	private void login(String code) throws Exception {
		home.findViewById(R.id.secondLine_sub2).performClick();
		Activity myHome = StartedApp.follow(home);
		myHome.findViewById(R.id.btnLogin).performClick();
		Intent scan = shadowOf(myHome).getNextStartedActivity();
		// Encodes the code as a 300 by 100 Code 128 matrix. The loop below paints set cells black
		// and the rest white.
		BitMatrix matrix = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 300, 100);
		Bitmap picture = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 100; y++) {
			for (int x = 0; x < 300; x++) {
				picture.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
			}
		}
		scan.putExtra("picture", picture);
		// The picture extra stands in for a camera frame. The scanner must then start my page and
		// store the code as userName.
		Activity scanner = StartedApp.start(scan);
		assertEquals(MyPageActivity.class.getName(),
				shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
		assertEquals(code, started.app.getSharedPreferences("user", 0).getString("userName", ""));
	}

	private static String decode(Bitmap bitmap) throws Exception {
		// Copies the ARGB pixels into an array that RGBLuminanceSource reads. MultiFormatReader
		// throws if it finds no barcode.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
	}

	private int count(String sql) {
		Cursor cursor = MyDatabase.getInstance(started.app).rawQuery(sql, null);
		// The query must return a row; only its first column is read.
		cursor.moveToFirst();
		int value = cursor.getInt(0);
		cursor.close();
		return value;
	}

	private static void click(ListView list, int position) {
		// Passes the child view at that index and uses the position as the id. Children count from
		// the first visible row, so this matches only while the list is not scrolled.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
