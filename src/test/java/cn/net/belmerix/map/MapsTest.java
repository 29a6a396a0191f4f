package cn.net.belmerix.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.net.belmerix.dialog.LoadingAlertDialog;
import cn.net.belmerix.expo.ExhibitorDetialActivity;
import cn.net.belmerix.expo.ExhibitorsActivity;
import cn.net.belmerix.expo.StartedApp;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.ExhibitorBean;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.dialog.ChooseBoothDialog;
import cn.net.belmerix.expo.dialog.ChooseExhibitorDialog;
import cn.net.belmerix.expo.map.LocationOverlay;
import cn.net.belmerix.expo.map.MyFrameLayout;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.hereandnow.HereAndNowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Maps (choose a floor, tiles, pan and zoom, taps), an exhibitor's booth, and here and now. Native
 * graphics: the legacy Matrix stand-in empties a matrix set from itself, which the touch listener does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapsTest {
	private StartedApp app;

	@Before
	public void setUp() throws Exception {
		HereAndNowActivity.bean = null;
		Variable.currentMapID = 0;
		app = new StartedApp();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	@Test
	public void chooseFloorShowsItsTilesAndZoomPicksTheLevel() throws Exception {
		Activity home = app.home();
		home.findViewById(R.id.thirdLine_sub2).performClick();
		Activity choose = StartedApp.follow(home);
		ListView list = (ListView) choose.findViewById(R.id.listView);
		assertEquals(2, list.getCount());
		assertEquals("2F", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.floorName)).getText());
		list.performItemClick(null, 0, 0);
		assertEquals("1F", title(StartedApp.follow(choose)));
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(choose).getNextStartedActivity();
		// a MyMapActivity brought back to the front would keep showing 1F
		assertEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		Activity map = StartedApp.start(next);
		assertEquals("2F", title(map));
		MyFrameLayout frame = (MyFrameLayout) map.findViewById(R.id.mapFramelayout);
		ViewGroup tiles = (ViewGroup) frame.getChildAt(0);
		// the whole floor fits the screen at the coarse level 2: its 2 x 2 tiles on the 400 grid
		assertEquals(2, frame.level);
		assertEquals(4, tiles.getChildCount());
		View last = tiles.getChildAt(3);
		assertEquals(400, ((ViewGroup.MarginLayoutParams) last.getLayoutParams()).leftMargin);
		assertEquals(200, last.getLayoutParams().width);

		float scale = values(frame)[0];
		pinch(frame, 160, 150, 40, 160);
		assertEquals(scale * 4, values(frame)[0], 0.01);
		assertEquals(1, frame.level);
		assertEquals(9, tiles.getChildCount());

		float[] before = values(frame);
		drag(frame, 160, 150, 60, 100);
		float[] after = values(frame);
		assertEquals(before[2] + 60, after[2], 0.01);
		assertEquals(before[5] + 100, after[5], 0.01);
		assertNull("a drag is no tap", shadowOf(map).getNextStartedActivity());

		pinch(frame, 160, 150, 20, 300);
		assertEquals(MyTouchListenerWithOverlay.MaxScale, values(frame)[0], 0.01);
		pinch(frame, 160, 150, 400, 11);
		assertEquals(MyTouchListenerWithOverlay.MinScale, values(frame)[0], 0.01);
	}

	@Test
	public void tapsOpenTheBoothsExhibitorsAndTheHotspotsMapAndShowBoothCentresIt() throws Exception {
		Activity home = app.home();
		home.findViewById(R.id.thirdLine_sub2).performClick();
		Activity choose = StartedApp.follow(home);
		((ListView) choose.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		Activity map = StartedApp.follow(choose);
		MyFrameLayout frame = (MyFrameLayout) map.findViewById(R.id.mapFramelayout);
		pinch(frame, 60, 40, 40, 160);
		// booth labels show once the booths are big enough on screen, A01 with its VIP mark
		View a01 = find(map.getWindow().getDecorView(), "A01");
		assertTrue(a01 != null && a01.isShown());
		assertEquals(View.VISIBLE, ((View) a01.getParent()).findViewById(R.id.map_vip).getVisibility());

		// B02 is shared: a chooser of its two exhibitors, with no loading dialog over it
		int loading = loading();
		tapAt(frame, 370, 80);
		StartedApp.idle(500);
		Dialog dialog = shown(ChooseExhibitorDialog.class);
		assertTrue(dialog.isShowing());
		assertEquals(loading, loading());
		assertEquals(2, ((ListView) dialog.findViewById(R.id.listView)).getCount());
		dialog.dismiss();
		// an edge is no hit; the hotspot opens the floor it leads to
		tapAt(frame, 300, 80);
		assertNull(shadowOf(map).getNextStartedActivity());
		tapAt(frame, 610, 590);
		Intent hotspot = shadowOf(map).getNextStartedActivity();
		assertEquals(MyMapActivity.class.getName(), hotspot.getComponent().getClassName());
		assertEquals(8, Variable.currentMapID);

		// A01 has one exhibitor: its detail, whose map button shows the booth with a pin
		tapAt(frame, 100, 80);
		Variable.currentMapID = 7;
		Activity detail = StartedApp.follow(map);
		assertEquals(ExhibitorDetialActivity.class, detail.getClass());
		detail.findViewById(R.id.openMap).performClick();
		Activity booth = StartedApp.follow(detail);
		MyFrameLayout boothFrame = (MyFrameLayout) booth.findViewById(R.id.mapFramelayout);
		float[] v = values(boothFrame);
		float width = booth.getResources().getDisplayMetrics().widthPixels;
		assertEquals(width / 2, v[2] + 100 * v[0] / boothFrame.standScale, 1);
		LocationOverlay pins = findPins(booth.getWindow().getDecorView());
		assertEquals(1, pins.getChildCount());
	}

	@Test
	public void hereAndNowChoosesMyPlaceListsWhatIsAroundAndRoutesToIt() throws Exception {
		Activity home = app.home();
		home.findViewById(R.id.thirdbar).performClick();
		Activity choose = StartedApp.follow(home);
		ListView list = (ListView) choose.findViewById(R.id.listView);
		assertEquals(4, list.getCount());
		// the star likes the exhibitor (the place table has no liked column); a liked one's first tap unlikes it
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Beta Shades", ((TextView) row.findViewById(R.id.title)).getText());
		((ToggleButton) row.findViewById(R.id.image)).setChecked(true);
		assertEquals(1, liked(2));
		list.getAdapter().getView(1, null, list).findViewById(R.id.image).performClick();
		assertEquals(0, liked(2));
		list.performItemClick(row, 1, 1);

		Activity here = StartedApp.follow(choose);
		assertTrue(((TextView) here.findViewById(R.id.textViewTop)).getText().toString().contains("B02"));
		ListView around = (ListView) here.findViewById(R.id.listView);
		assertEquals(1, around.getCount());
		assertEquals("Gamma Glass", ((TextView) around.getAdapter().getView(0, null, around).findViewById(R.id.title)).getText());
		Button exhibitors = (Button) here.findViewById(R.id.click_exhibitors);
		assertEquals("Exhibitors (1)", exhibitors.getText().toString());
		exhibitors.performClick();
		Activity listed = StartedApp.follow(here);
		assertEquals(ExhibitorsActivity.class, listed.getClass());
		assertEquals(1, ((ListView) listed.findViewById(R.id.listView)).getCount());

		around.performItemClick(null, 0, 0);
		Activity detail = StartedApp.follow(here);
		detail.findViewById(R.id.openMap).performClick();
		// Gamma has two booths: the chooser of its booths, then the route to B02
		Dialog booths = shown(ChooseBoothDialog.class);
		ListView boothList = (ListView) booths.findViewById(R.id.listView);
		int b02 = 0;
		while (((ExhibitorBean) boothList.getAdapter().getItem(b02)).getX1() != 300) {
			b02++;
		}
		boothList.performItemClick(null, b02, b02);
		Activity route = StartedApp.follow(detail);
		assertEquals(2, findPins(route.getWindow().getDecorView()).getChildCount());
		assertEquals("Beta Shades", HereAndNowActivity.bean.getExhibitorName());
	}

	@Test
	public void oneMapOpensAtOnce() throws Exception {
		File maps = new File(app.data, "map.tsv");
		List<String> rows = Files.readAllLines(maps.toPath());
		Files.write(maps.toPath(), rows.subList(0, 2));
		app.startServer();
		Activity home = app.home();
		home.findViewById(R.id.thirdLine_sub2).performClick();
		Activity choose = StartedApp.follow(home);
		assertTrue(choose.isFinishing());
		assertEquals("1F", title(StartedApp.follow(choose)));
	}

	private int liked(int exhibitorid) {
		android.database.Cursor c = MyDatabase.getInstance(app.app).rawQuery(
				"select liked from exhibitor where exhibitorid=?", new String[] { "" + exhibitorid });
		c.moveToFirst();
		int liked = c.getInt(0);
		c.close();
		return liked;
	}

	/** How many loading dialogs are showing. */
	private static int loading() {
		int showing = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof LoadingAlertDialog && dialog.isShowing()) {
				showing++;
			}
		}
		return showing;
	}

	/** The dialog of a class shown last (the loading dialogs of the app's threads come and go beside it). */
	private static Dialog shown(Class<? extends Dialog> cls) {
		Dialog found = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (cls.isInstance(dialog)) {
				found = dialog;
			}
		}
		assertTrue("no " + cls.getSimpleName(), found != null);
		return found;
	}

	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.secondLeftTextView)).getText().toString();
	}

	private static float[] values(MyFrameLayout frame) {
		float[] values = new float[9];
		frame.matrix.getValues(values);
		return values;
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static LocationOverlay findPins(View view) {
		if (view instanceof LocationOverlay) {
			return (LocationOverlay) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				LocationOverlay found = findPins(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A tap on the screen point of a map point. */
	private static void tapAt(MyFrameLayout frame, float mapX, float mapY) throws Exception {
		float[] v = values(frame);
		float x = v[2] + mapX * v[0] / frame.standScale;
		float y = v[5] + mapY * v[4] / frame.standScale;
		long t = SystemClock.uptimeMillis();
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		StartedApp.idle(50);
	}

	private static void drag(View view, float x, float y, float dx, float dy) throws Exception {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		StartedApp.idle(50);
	}

	/** Two fingers on a horizontal line about (cx, cy), moving from one spacing to another. */
	private static void pinch(View view, float cx, float cy, float from, float to) throws Exception {
		long t = SystemClock.uptimeMillis();
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - from / 2, cy, 0));
		view.dispatchTouchEvent(fingers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | second, cx, cy, from));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(fingers(t, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, cx, cy, from + (to - from) * i / 4));
		}
		view.dispatchTouchEvent(fingers(t, t + 120, MotionEvent.ACTION_POINTER_UP | second, cx, cy, to));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 130, MotionEvent.ACTION_UP, cx - to / 2, cy, 0));
		StartedApp.idle(50);
	}

	private static MotionEvent fingers(long down, long at, int action, float cx, float cy, float spacing) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = cx + (i == 0 ? -spacing : spacing) / 2;
			coords[i].y = cy;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		return MotionEvent.obtain(down, at, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
