/*
 * Shows a conference screen with three tabs over one list: event categories, speakers, and a "my
 * agenda" tab that opens the device calendar. When it is opened from a search, it instead shows
 * the events passed in the launching intent. The int field SELECT records the current mode: 1 for
 * categories, 2 for speakers and 4 for search results. Tab clicks, the search box's TextWatcher,
 * the reload in onStart and the list's item-click listener all branch on that one value. Each of
 * them rebuilds the list adapter from SearchTool queries and toggles the empty-list background to
 * match.
 */
package cn.net.belmerix.expo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.belmerix.expo.db.CategoryBean;
import cn.net.belmerix.expo.db.EventBean;
import cn.net.belmerix.expo.db.MyCategoryAdapter;
import cn.net.belmerix.expo.db.MyConferenceAdapter;
import cn.net.belmerix.expo.db.MyContactAdapter;
import cn.net.belmerix.expo.db.MyDBOpenHelper;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.db.PersonBean;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.utils.CalendarTool;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.libs.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConferenceWithThreeSelectActivity extends AbsTitleActivity {
	TextView textFirst, textSecond, textThird;
	ListView listView;
	List<EventBean> eventBeans;
	List<PersonBean> personBeans;
	List<CategoryBean> categorys;
	RelativeLayout first, second, third;
	SQLiteDatabase db;
	TextWatcher searchWatcher;

	/**
	 * Current mode: 1 categories, 2 speakers, 4 search results passed in by intent. Tab 3 never
	 * assigns it, so opening the calendar keeps the previous list's behaviour.
	 */
	private int SELECT = 1;
	private static final String TAG = "ConferenceActivity";

	TextView title;
	TextView select1, select2, select3;

	private void init() {
		listView = (ListView) findViewById(R.id.listView);

		textFirst = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.textFirst);
		textFirst.setText(getString(R.string.Tracks));
		textSecond = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.textsecond);
		textSecond.setText(getString(R.string.Speaker));
		textThird = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.textthird);
		textThird.setText(getString(R.string.My_agenda));

		title = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.secondLeftTextView);
		title.setText(getString(R.string.Conference));

		initShowMyAgendaButton();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(cn.net.belmerix.expo.randt.R.layout.activity_conference_with_three_select);
		init();
		selectAction();
	}

	@Override
	protected void onResume() {
		super.onResume();
		shareBtn.setVisibility(View.GONE);
	}

	/**
	 * Returns SearchTool's event results with an empty keyword when select is 1; any other value
	 * falls to the default branch and returns a new empty list.
	 */
	private List<EventBean> getData(int select) {
		List<EventBean> list = new ArrayList<EventBean>();
		switch (select) {
		case 1:
			list = (new SearchTool(this, MConfig.SELECTED_EXPO_ID)).searchFromEvent(
					"", select);
			break;

		default:
			break;
		}
		return list;
	}

	/**
	 * Refreshes the liked flag of each bean from the event table.
	 */
	private List<EventBean> updateLiked(List<EventBean> beans) {
		// Each bean is looked up on its own query by eventid, and the same list is mutated and
		// returned. When the row count is not exactly one (missing or duplicated eventid), the
		// bean keeps whatever liked value it arrived with.
		SQLiteDatabase db = MyDatabase.getInstance(getApplicationContext());
		for (EventBean bean : beans) {
			String sql = "select * from event where eventid=" + bean.getEventid();
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.getCount() == 1) {
				cursor.moveToFirst();
				bean.setLiked(cursor.getInt(cursor.getColumnIndexOrThrow("liked")));
			}
			cursor.close();
		}
		return beans;
	}

	private void setInitData() {
		// The launching intent must carry the "flag" string extra, because equals is called on it
		// directly.
		if (getIntent().getStringExtra("flag").equals("fromSearch")) {
			eventBeans = (List<EventBean>) getIntent().getSerializableExtra("fromSearch");
			eventBeans = updateLiked(eventBeans);
			listView.setAdapter(new MyConferenceAdapter(this, eventBeans, 1));
			if (eventBeans.size() == 0) {
				showNoItemsBackground();
			} else {
				hideNoItemsBackground();
			}
			// Switching to mode 4 means restore() leaves this list alone and item clicks open the
			// event detail screen.
			SELECT = 4;
		}
	}

	// Reloads the list for the currently selected tab
	private void restore() {
		// Modes 3 and 4 match neither branch, so the list already on screen is kept. That is what
		// preserves the search results set in setInitData.
		if (SELECT == 1) {
			categorys = (new SearchTool(this, MConfig.SELECTED_EXPO_ID))
					.searchFromEventCategoryNoOrder("");
			listView.setAdapter(new MyCategoryAdapter(this, categorys, 3));
			if (categorys.size() == 0) {
				showNoItemsBackground();
			} else {
				hideNoItemsBackground();
			}
		}
		if (SELECT == 2) {
			personBeans = (new SearchTool(this, MConfig.SELECTED_EXPO_ID))
					.searchFromPerson("");
			listView.setAdapter(new MyContactAdapter(this, personBeans));
			if (personBeans.size() == 0) {
				showNoItemsBackground();
			} else {
				hideNoItemsBackground();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i(TAG, "onStart");
		// setInitData must run before restore so that a search launch has already set SELECT to 4
		// and restore does not replace its list.
		setInitData();
		restore();
		// onStart runs again each time the screen returns to the foreground, so a fresh
		// TextWatcher and click listener are attached every time; doSearch first removes the
		// previous watcher, so one query runs per keystroke.
		doSearch();
		listItemAction();
	}

	/**
	 * Highlights only the indicator for the current mode and clears none of them. It is called
	 * from onCreate, before onStart can change SELECT, so with the initial value 1 the first
	 * indicator is the one highlighted.
	 */
	private void restoreSelectColor() {
		switch (SELECT) {
		case 1:
			select1.setBackgroundColor(getResources().getColor(
					cn.net.belmerix.expo.randt.R.color.mycolorselected));
			break;
		case 2:
			select2.setBackgroundColor(getResources().getColor(
					cn.net.belmerix.expo.randt.R.color.mycolorselected));
			break;
		case 3:
			select3.setBackgroundColor(getResources().getColor(
					cn.net.belmerix.expo.randt.R.color.mycolorselected));
			break;
		default:
			break;
		}
	}

	@SuppressLint("ResourceAsColor")
	private void selectAction() {
		editsearch = (EditText) findViewById(cn.net.belmerix.expo.randt.R.id.edit_search);
		first = (RelativeLayout) findViewById(cn.net.belmerix.expo.randt.R.id.first);
		second = (RelativeLayout) findViewById(cn.net.belmerix.expo.randt.R.id.second);
		third = (RelativeLayout) findViewById(cn.net.belmerix.expo.randt.R.id.third);

		select1 = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.select1);
		select2 = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.select2);
		select3 = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.select3);

		restoreSelectColor();

		// Speaker tab: highlights its indicator, clears the other two, reloads every person and
		// then clears the search box.
		second.setOnClickListener(new OnClickListener() {

			@Override
			@SuppressLint("ResourceAsColor")
			public void onClick(View v) {
				select2.setBackgroundColor(getResources().getColor(
						cn.net.belmerix.expo.randt.R.color.mycolorselected));
				select1.setBackgroundColor(Color.TRANSPARENT);
				select3.setBackgroundColor(Color.TRANSPARENT);
				SELECT = 2;
				personBeans = (new SearchTool(ConferenceWithThreeSelectActivity.this,
						MConfig.SELECTED_EXPO_ID)).searchFromPerson("");
				listView.setAdapter(new MyContactAdapter(
						ConferenceWithThreeSelectActivity.this, personBeans));
				// Clearing the box fires the search watcher attached in onStart, which repeats the
				// query for the new SELECT with an empty keyword.
				editsearch.setText("");
				if (personBeans.size() == 0) {
					showNoItemsBackground();
				} else {
					hideNoItemsBackground();
				}
			}
		});
		first.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				select1.setBackgroundColor(getResources().getColor(
						cn.net.belmerix.expo.randt.R.color.mycolorselected));
				select3.setBackgroundColor(Color.TRANSPARENT);
				select2.setBackgroundColor(Color.TRANSPARENT);
				SELECT = 1;
				// Uses the NoOrder category query here and in restore(), while typed searches use
				// searchFromEventCategory.
				categorys = (new SearchTool(ConferenceWithThreeSelectActivity.this,
						MConfig.SELECTED_EXPO_ID)).searchFromEventCategoryNoOrder("");
				Log.i(TAG, "categoryList:" + categorys.toString());
				listView.setAdapter(new MyCategoryAdapter(
						ConferenceWithThreeSelectActivity.this, categorys, 3));
				editsearch.setText("");
				if (categorys.size() == 0) {
					showNoItemsBackground();
				} else {
					hideNoItemsBackground();
				}
			}
		});
		// Agenda tab: only launches the calendar, leaving SELECT, the indicators and the list
		// unchanged. If launching throws, the empty-list background is shown over the current
		// list.
		third.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					(new CalendarTool(ConferenceWithThreeSelectActivity.this))
							.launchCalendar();
				} catch (Exception e) {
					Log.e("ActivityNotFoundException", e.toString());
					showNoItemsBackground();
				}
				editsearch.setText("");
			}
		});
	}

	private void doSearch() {
		editsearch.removeTextChangedListener(searchWatcher);
		// The keyword is read from the EditText rather than from the callback's CharSequence.
		// Modes 3 and 4 do no filtering, so typing while search results are shown leaves them as
		// they are.
		editsearch.addTextChangedListener(searchWatcher = new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String keyword = editsearch.getText().toString();
				switch (SELECT) {
				case 1:
					categorys = (new SearchTool(ConferenceWithThreeSelectActivity.this,
							MConfig.SELECTED_EXPO_ID)).searchFromEventCategory(keyword);
					listView.setAdapter(new MyCategoryAdapter(
							ConferenceWithThreeSelectActivity.this, categorys, 3));
					if (categorys.size() == 0) {
						showNoItemsBackground();
					} else {
						hideNoItemsBackground();
					}
					break;
				case 2:
					personBeans = (new SearchTool(ConferenceWithThreeSelectActivity.this,
							MConfig.SELECTED_EXPO_ID)).searchFromPerson(keyword);
					listView.setAdapter(new MyContactAdapter(
							ConferenceWithThreeSelectActivity.this, personBeans));
					if (personBeans.size() == 0) {
						showNoItemsBackground();
					} else {
						hideNoItemsBackground();
					}
					break;
				case 3:
					break;
				default:
					break;
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * When no system calendar is found the third tab's label is blanked. Its click listener is
	 * still attached, so tapping it still tries to launch the calendar.
	 */
	private void initShowMyAgendaButton() {
		CalendarTool calendarTool = new CalendarTool(ConferenceWithThreeSelectActivity.this);
		boolean hasCalendar = calendarTool.findSystemCalendar();
		if (!hasCalendar) {
			textThird.setText("");
		}
	}

	private void listItemAction() {
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the tapped row position and indexes whichever list the current mode last
				// loaded. This depends on that list being the one the adapter shows.
				switch (SELECT) {
				case 1:
					// Tapping the third category, for example, takes categorys.get(2) and loads
					// its events fresh from the database before passing the whole list as "beans".
					eventBeans = getEvents(categorys.get(arg2)
							.getCategoryid());
					Intent intent = new Intent(
							ConferenceWithThreeSelectActivity.this,
							EventCategoryDetialActivity.class);
					Bundle bundle = new Bundle();
					// The cast holds because getEvents always builds an ArrayList, which is
					// Serializable.
					bundle.putSerializable("beans", (Serializable) eventBeans);
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case 2:
					Intent intent2 = new Intent(
							ConferenceWithThreeSelectActivity.this,
							SpeakerDetialActivity.class);
					Bundle bundle2 = new Bundle();
					bundle2.putSerializable("bean", personBeans.get(arg2));
					intent2.putExtras(bundle2);
					startActivity(intent2);
					break;
				case 4:
					Intent intent4 = new Intent(
							ConferenceWithThreeSelectActivity.this,
							ConferenceDetialsActivity.class);
					Bundle bundle4 = new Bundle();
					bundle4.putSerializable("event", eventBeans.get(arg2));
					intent4.putExtras(bundle4);
					// REORDER_TO_FRONT brings an existing ConferenceDetialsActivity instance to
					// the top of the task instead of stacking a new one.
					intent4.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent4);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Reads the events of the given category from the database.
	 * @param id
	 * @return
	 */
	private List<EventBean> getEvents(String id) {
		List<EventBean> beans = new ArrayList<EventBean>();

		// Each call opens a new readable database through a new helper and stores it in the field;
		// it is closed once the rows are read.
		db = (new MyDBOpenHelper(this)).getReadableDatabase();
		// The category id is placed directly into the SQL, while the expo id is bound through the
		// ? placeholder. Only events with a translation in the chosen language column are
		// returned, in ascending start order.
		String sqlEnglish = "SELECT * from event left join translate on event=original where expoid = ? and eventcategoryid="
				+ id + " and english is not null order by start";
		String sqlChinese = "SELECT * from event left join translate on event=original where expoid = ? and eventcategoryid="
				+ id + " and chinese is not null order by start";
		String sql;
		// Any language value other than "chinese" selects the English query.
		if (DeviceInfo.language.equals("chinese")) {
			sql = sqlChinese;
		} else {
			sql = sqlEnglish;
		}
		Log.i(TAG, sql);
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(MConfig.SELECTED_EXPO_ID) });
		// On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
		// skipped and an empty list is returned.
		c.moveToFirst();
		while (!c.isAfterLast()) {
			EventBean bean = new EventBean();
			String eventid = c.getString(c
					.getColumnIndexOrThrow("eventid"));
			bean.setEventid(eventid);

			String event = c.getString(c
					.getColumnIndexOrThrow("event"));
			bean.setEvent(event);

			String description = c.getString(c
					.getColumnIndexOrThrow("description"));
			bean.setDescription(description);

			String eventtype = c.getString(c
					.getColumnIndexOrThrow("eventtype"));
			bean.setEventtype(eventtype);

			// The liked flag comes straight from the event row, so the detail screen gets the
			// stored value at the moment of the tap.
			int liked = c.getInt(c.getColumnIndexOrThrow("liked"));
			bean.setLiked(liked);

			bean.setStartTime(c.getString(c
					.getColumnIndexOrThrow("start")));
			bean.setEndTime(c.getString(c
					.getColumnIndexOrThrow("end")));

			beans.add(bean);
			c.moveToNext();
		}
		c.close();
		db.close();

		return beans;
	}
}
