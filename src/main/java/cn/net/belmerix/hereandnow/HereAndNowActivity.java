/*
 * Lets the user pick the booth he stands at, then shows that place, the events under way now, and
 * the exhibitors whose booth centres lie within AROUND_METERS on the same map. onCreate uses the
 * static bean to choose the screen. A pick from the booth list restarts this activity with the
 * pick as an extra, and the static field keeps it for later opens. Both lists come from one join
 * of exhibitors and their booths, so each row is one exhibitor at one booth. The list of nearby
 * booths also feeds the exhibitor and product buttons.
 */
package cn.net.belmerix.hereandnow;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.belmerix.expo.AbsTitleActivity;
import cn.net.belmerix.expo.ExhibitorDetialActivity;
import cn.net.belmerix.expo.ExhibitorsActivity;
import cn.net.belmerix.expo.ProductActivity;
import cn.net.belmerix.expo.db.ExhibitorBean;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.db.ProductBean;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.map.MyMapActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Locale;

/**
 * Here and now: the booth where the user says he stands (chosen from the list of booths), the
 * exhibitors around it on the same map, and the events going on now. The chosen place stays in
 * the static bean, which the map reads for its start pin.
 */
public class HereAndNowActivity extends AbsTitleActivity {

	private static final String TAG = "HereAndNowActivity";
	/** Meters around the chosen booth that count as around me. */
	static final double AROUND_METERS = 100;
	/** My location: an exhibitor at its booth (mapid, x1..y2). */
	public static ExhibitorBean bean;
	ListView listView;
	/**
	 * Holds whichever list is showing: booths to choose from, or booths around me. The click
	 * listeners index into it by position, so it must be replaced together with the adapter.
	 */
	List<ExhibitorBean> beans = new ArrayList<ExhibitorBean>();
	TranslateTool translateTool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		translateTool = new TranslateTool(this);
		Intent intent = getIntent();
		// The extra is read only when the booth list sent it. Otherwise the static bean from an
		// earlier pick, if there is one, decides the screen.
		if (intent.getBooleanExtra("fromChangeLocation", false)
				&& intent.getSerializableExtra("mybean") != null) {
			bean = (ExhibitorBean) intent.getSerializableExtra("mybean");
		}
		// Null means nothing was picked yet, or the user pressed change and left the list without
		// choosing, so the list is shown again.
		if (bean == null) {
			showChangeLocation();
		} else {
			showHereAndNow();
		}
	}

	/** The list of booths to choose my location from. */
	private void showChangeLocation() {
		setContentView(R.layout.activity_change_location);
		((TextView) findViewById(R.id.textViewTop)).setText(getString(R.string.choose_my_location));
		listView = (ListView) findViewById(R.id.listView);
		beans = getExhibitorsWithBooth();
		listView.setAdapter(new MyChangeLocationAdapter(this, beans, 1));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Restarts this activity rather than redrawing it, and finish() drops the list
				// screen so Back does not return to it. The new instance copies the extra into the
				// static bean in onCreate.
				Intent intent = new Intent(HereAndNowActivity.this, HereAndNowActivity.class);
				intent.putExtra("fromChangeLocation", true);
				intent.putExtra("mybean", beans.get(position));
				startActivity(intent);
				finish();
			}
		});
	}

	/** My location, what is around it and what is happening now. */
	private void showHereAndNow() {
		setContentView(R.layout.activity_here_and_now);
		TextView location = (TextView) findViewById(R.id.textViewTop);
		location.setText(translateTool.translate(bean.getExhibitorName()) + "  "
				+ getString(R.string.Booth_) + " " + bean.getBooth());
		Button change = (Button) findViewById(R.id.btn2);
		change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the bean first means that if the user leaves the list without picking,
				// the next open shows the list again rather than the old place.
				bean = null;
				showChangeLocation();
			}
		});
		Button openMap = (Button) findViewById(R.id.openMap);
		openMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HereAndNowActivity.this, MyMapActivity.class);
				intent.putExtra("flag", "Booth");
				intent.putExtra("bean", bean);
				startActivity(intent);
			}
		});
		((TextView) findViewById(R.id.info)).setText(getEventsNow());
		listView = (ListView) findViewById(R.id.listView);
		// Replaces the booth list in beans, so the click listeners below index into the list of
		// nearby booths.
		beans = getExhibitorsAround(bean);
		if (beans.size() == 0) {
			((TextView) findViewById(R.id.no_list_text)).setText(getString(R.string.alert_no_here_exhibitors));
		}
		listView.setAdapter(new MyChangeLocationAdapter(this, beans, 1));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(HereAndNowActivity.this, ExhibitorDetialActivity.class);
				intent.putExtra("mybean", beans.get(position));
				// the detail's booth button then shows the route from my location to this booth
				intent.putExtra("flag", "hereAndNow");
				startActivity(intent);
			}
		});
		// what is around, in the exhibitor and product lists
		final List<ProductBean> products = getProductsOf(beans);
		Button exhibitors = (Button) findViewById(R.id.click_exhibitors);
		// The count is of booth rows, so an exhibitor with two booths near mine counts twice,
		// while its products are fetched only once.
		exhibitors.setText(getString(R.string.Exhibitors) + " (" + beans.size() + ")");
		exhibitors.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HereAndNowActivity.this, ExhibitorsActivity.class);
				intent.putExtra("flag", "hereAndNow");
				// getExhibitorsAround returns an ArrayList, which is Serializable, so the cast
				// holds. The same goes for the product list.
				intent.putExtra("hereAndNow", (Serializable) beans);
				startActivity(intent);
			}
		});
		Button productsButton = (Button) findViewById(R.id.clcik_products);
		productsButton.setText(getString(R.string.Products) + " (" + products.size() + ")");
		productsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HereAndNowActivity.this, ProductActivity.class);
				intent.putExtra("flag", "hereAndNow");
				intent.putExtra("hereAndNow", (Serializable) products);
				startActivity(intent);
			}
		});
	}

	/** The products of the exhibitors given, each exhibitor once. */
	private List<ProductBean> getProductsOf(List<ExhibitorBean> exhibitors) {
		SearchTool searchTool = new SearchTool(this, MConfig.SELECTED_EXPO_ID);
		List<ProductBean> products = new ArrayList<ProductBean>();
		Set<Integer> seen = new HashSet<Integer>();
		for (ExhibitorBean b : exhibitors) {
			// Set.add returns false for an id already seen, so an exhibitor listed at several
			// booths adds its products once. For example, rows for ids 7, 7 and 9 query the
			// products of 7 and 9 only.
			if (seen.add(b.getId())) {
				products.addAll(searchTool.getProductsWithExhibitorId(b.getId() + ""));
			}
		}
		return products;
	}

	/** Every exhibitor at each of its booths, by name. */
	private List<ExhibitorBean> getExhibitorsWithBooth() {
		List<ExhibitorBean> list = new ArrayList<ExhibitorBean>();
		SQLiteDatabase db = MyDatabase.getInstance(this);
		// The aliases myexhibitorid and mymapid name columns that more than one joined table has,
		// and the reads below use them. The inner joins drop exhibitors without a booth. They give
		// one row per exhibitor and booth, sorted by name without regard to case.
		Cursor c = db.rawQuery("select exhibitor.exhibitorid as myexhibitorid, exhibitorname, featured, liked,"
				+ " imageid, phone, email, websiteurl, description, booth.mapid as mymapid, x1, x2, y1, y2, label"
				+ " from exhibitor join exhibitorbooth on exhibitor.exhibitorid=exhibitorbooth.exhibitorid"
				+ " join booth on exhibitorbooth.boothid=booth.boothid where exhibitor.expoid=?"
				+ " order by upper(exhibitorname)", new String[] { String.valueOf(MConfig.SELECTED_EXPO_ID) });
		while (c.moveToNext()) {
			ExhibitorBean b = new ExhibitorBean();
			b.setId(c.getInt(c.getColumnIndexOrThrow("myexhibitorid")));
			b.setExhibitorName(c.getString(c.getColumnIndexOrThrow("exhibitorname")));
			b.setTranslatedExhibitorName(translateTool.translate(b.getExhibitorName()));
			b.setFeatured(c.getInt(c.getColumnIndexOrThrow("featured")));
			b.setLiked(c.getInt(c.getColumnIndexOrThrow("liked")));
			b.setImageid(c.getInt(c.getColumnIndexOrThrow("imageid")));
			b.setPhone(c.getString(c.getColumnIndexOrThrow("phone")));
			b.setEmail(c.getString(c.getColumnIndexOrThrow("email")));
			b.setWebsiteURl(c.getString(c.getColumnIndexOrThrow("websiteurl")));
			b.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
			b.setMapid(c.getInt(c.getColumnIndexOrThrow("mymapid")));
			b.setX1(c.getInt(c.getColumnIndexOrThrow("x1")));
			b.setX2(c.getInt(c.getColumnIndexOrThrow("x2")));
			b.setY1(c.getInt(c.getColumnIndexOrThrow("y1")));
			b.setY2(c.getInt(c.getColumnIndexOrThrow("y2")));
			b.setBooth(c.getString(c.getColumnIndexOrThrow("label")));
			list.add(b);
		}
		c.close();
		return list;
	}

	/**
	 * The other exhibitors on my map within AROUND_METERS of my booth, nearest first; the map's
	 * distance column gives the meters of one map unit (1 when unset).
	 */
	private List<ExhibitorBean> getExhibitorsAround(ExhibitorBean me) {
		// Stays 1 when the map has no row or its distance is not above zero, so coordinates are
		// then taken as meters.
		double metersPerUnit = 1;
		SQLiteDatabase db = MyDatabase.getInstance(this);
		Cursor c = db.rawQuery("select distance from map where mapid=?",
				new String[] { String.valueOf(me.getMapid()) });
		if (c.moveToFirst() && c.getDouble(0) > 0) {
			metersPerUnit = c.getDouble(0);
		}
		c.close();
		// My position is the centre of my booth rectangle, the mean of its two x and two y values.
		final double mx = (me.getX1() + me.getX2()) / 2.0;
		final double my = (me.getY1() + me.getY2()) / 2.0;
		List<ExhibitorBean> around = new ArrayList<ExhibitorBean>();
		// Runs the full booth query again and filters it, so each call reads the database afresh.
		for (ExhibitorBean b : getExhibitorsWithBooth()) {
			// Skips booths on other maps, and my own row (same exhibitor and same booth label).
			// The same exhibitor at another booth on this map is kept.
			if (b.getMapid() != me.getMapid() || (b.getId() == me.getId() && b.getBooth() != null
					&& b.getBooth().equals(me.getBooth()))) {
				continue;
			}
			// Example: my centre (20,30) and another centre (26,38) give dx 6 and dy 8, so 10
			// units. At 5 meters per unit that is 50 meters, which is within 100, so the booth is
			// added.
			if (distance(b, mx, my) * metersPerUnit <= AROUND_METERS) {
				around.add(b);
			}
		}
		// Sorts by map units. Multiplying by the positive metersPerUnit would not change the
		// order.
		Collections.sort(around, new Comparator<ExhibitorBean>() {
			@Override
			public int compare(ExhibitorBean a, ExhibitorBean b) {
				return Double.compare(distance(a, mx, my), distance(b, mx, my));
			}
		});
		return around;
	}

	/**
	 * Straight-line distance in map units from the centre of b's booth to the point (x, y). Booth
	 * corners are averaged with 2.0, so odd sums keep their half.
	 */
	private static double distance(ExhibitorBean b, double x, double y) {
		double dx = (b.getX1() + b.getX2()) / 2.0 - x;
		double dy = (b.getY1() + b.getY2()) / 2.0 - y;
		return Math.sqrt(dx * dx + dy * dy);
	}

	/** The events going on now, one a line with their place. */
	private String getEventsNow() {
		// Formatted with Locale.US so the digits are ASCII. The query compares these values as
		// text, which follows time order only when start and end are stored in this same
		// zero-padded form.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		SQLiteDatabase db = MyDatabase.getInstance(this);
		Cursor c = db.rawQuery("select event, location from event where expoid=? and start<=? and end>=? order by start",
				new String[] { String.valueOf(MConfig.SELECTED_EXPO_ID), now, now });
		StringBuilder sb = new StringBuilder();
		// One line per event, in start order. A newline goes only between lines, never after the
		// last one.
		while (c.moveToNext()) {
			if (sb.length() > 0) {
				sb.append('\n');
			}
			sb.append(translateTool.translate(c.getString(0)));
			String location = c.getString(1);
			// A null or empty location adds nothing, so no empty parentheses appear.
			if (location != null && location.length() > 0) {
				sb.append(" (").append(translateTool.translate(location)).append(')');
			}
		}
		c.close();
		Log.i(TAG, "events now:" + sb);
		// When no event is under way, the no_list_item string is shown instead of a blank view.
		return sb.length() == 0 ? getString(R.string.no_list_item) : sb.toString();
	}
}
