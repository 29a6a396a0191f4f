/*
 * Shows one of three lists in a single ListView: events, people or event categories, each drawn
 * from SearchTool for MConfig.SELECTED_EXPO_ID. Four tab areas choose the list, and the fourth
 * opens the system calendar instead. The SELECT field is the shared mode that the tab listeners,
 * the search watcher, restore and the item click handler all read. Each list field (eventBeans,
 * personBeans, categorys) is replaced together with its adapter, because item clicks look up the
 * tapped row by position in the list for the current mode. onCreate binds the views and tab
 * listeners; onStart fills the list and attaches the search and click listeners.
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
import android.widget.AdapterView;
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
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.libs.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConferenceActivity extends AbsTitleActivity {
	private static final String TAG = "ConferenceActivity";

	ListView listView;
	TextView select1, select2, select3, select4;
	RelativeLayout first, second, third, forth;
	TextView textFirst, textSecond, textThird, textForth;
	TextView title;

	SQLiteDatabase db;
	TextWatcher searchWatcher;
	/**
	 * List behind the adapter in mode 1; a click in mode 3 also overwrites it with the clicked
	 * category's events, and the next mode 1 load replaces it again.
	 */
	List<EventBean> eventBeans;
	List<PersonBean> personBeans;
	List<CategoryBean> categorys;

	/**
	 * Only the first three tab listeners assign this. The fourth tab leaves it unchanged, so after
	 * opening the calendar, search and item clicks still act on the previous list.
	 */
	private int SELECT = 1; // ListView3个显示 1.日程 2. 嘉宾 3.Categorys



	/**
	 * Binds the list, the tab labels and the title. initShowMyAgendaButton has to run after
	 * textForth is bound, because it may blank that label.
	 */
	private void init() {
		listView = (ListView) findViewById(R.id.listView);
		textFirst = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.textFirst);
		textFirst.setText(getString(R.string.Timeline));
		textSecond = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.textsecond);
		textSecond.setText(getString(R.string.Speaker));
		textThird = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.textthird);
		textThird.setText(getString(R.string.Tracks));
		textForth = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.textforth);
		textForth.setText(getString(R.string.My_agenda));
		title = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.secondLeftTextView);
		title.setText(getString(R.string.Conference));
		initShowMyAgendaButton();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(cn.net.belmerix.expo.randt.R.layout.activity_conference);
		// init and selectAction both run here, before onStart. onStart uses listView, editsearch
		// and select1, which are bound only in these two calls.
		init();
		selectAction();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The share button is hidden again on every resume.
		shareBtn.setVisibility(View.GONE);
	}
	/**
	 * Only mode 1 yields data. Any other value returns the empty list created here, which makes
	 * the caller show the no-items background.
	 */
	private List<EventBean> getData(int select) {
		List<EventBean> list = new ArrayList<EventBean>();
		switch (select) {
		case 1:
			list = new SearchTool(this, MConfig.SELECTED_EXPO_ID).searchFromEvent(
					"", select);
			break;
		default:
			break;
		}
		return list;
	}

	/**
	 * Refreshes the liked flag of each bean in place with one query per bean, so ten events cost
	 * ten queries. The flag is copied only when exactly one row matches the eventid; no match or
	 * duplicate rows leave the bean as it was. The same list object is returned.
	 */
	private List<EventBean> updateLiked(List<EventBean> beans) {
		SQLiteDatabase db = MyDatabase.getInstance(getApplicationContext());
		Cursor cursor;
		for (EventBean bean : beans) {
			String sql = "select * from event where eventid="
					+ bean.getEventid();
			cursor = db.rawQuery(sql, null);
			if (cursor.getCount() == 1) {
				cursor.moveToFirst();
				bean.setLiked(cursor.getInt(cursor.getColumnIndexOrThrow("liked")));
			}
			cursor.close();
		}
		return beans;
	}

	private void setInitData() {
		// The intent must carry a "flag" extra; without it getStringExtra gives null and equals
		// throws. With "fromSearch", the list comes from the intent and is always shown with mode
		// 1, whatever SELECT holds.
		if (getIntent().getStringExtra("flag").equals("fromSearch")) {
			eventBeans = (List<EventBean>) getIntent().getSerializableExtra(
					"fromSearch");
			eventBeans = updateLiked(eventBeans);
			listView.setAdapter(new MyConferenceAdapter(this, eventBeans,
					1));
			if (eventBeans.size() == 0) {
				showNoItemsBackground();
			} else {
				hideNoItemsBackground();
			}
			// Marks the first tab in plain black, not in the selected colour that
			// restoreSelectColor uses.
			select1.setBackgroundColor(Color.BLACK);
		} else {
			// If SELECT is 2 or 3, getData returns an empty list and the no-items background shows
			// until restore replaces it.
			eventBeans = getData(SELECT);
			listView.setAdapter(new MyConferenceAdapter(this, eventBeans,
					SELECT));
			if (eventBeans.size() == 0) {
				showNoItemsBackground();
			} else {
				hideNoItemsBackground();
			}
		}
	}

	/**
	 * Reloads the list for modes 2 and 3 after setInitData has set the event list. Modes 1 and 4
	 * keep what setInitData produced, so results from a search intent survive only while SELECT is
	 * 1.
	 */
	private void restore() {
		switch (SELECT) {
		case 3:
			categorys = new SearchTool(this, MConfig.SELECTED_EXPO_ID)
					.searchFromEventCategory("");
			listView.setAdapter(new MyCategoryAdapter(this, categorys,
					3));
			if (categorys.size() == 0) {
				showNoItemsBackground();
			} else {
				hideNoItemsBackground();
			}
			break;
		case 2:
			personBeans = new SearchTool(this, MConfig.SELECTED_EXPO_ID)
					.searchFromPerson("");
			listView.setAdapter(new MyContactAdapter(this, personBeans));
			if (personBeans.size() == 0) {
				showNoItemsBackground();
			} else {
				hideNoItemsBackground();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The order matters: setInitData sets the timeline, restore then replaces it for other
		// modes. doSearch and listItemAction register listeners again on every start; doSearch
		// first removes the previous TextWatcher, so editsearch keeps one.
		setInitData();
		restore();
		doSearch();
		listItemAction();

	}
	/**
	 * Colours only the tab for the current mode and leaves the others as they are. It runs once,
	 * from selectAction during onCreate.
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
		case 4:
			select4.setBackgroundColor(getResources().getColor(
					cn.net.belmerix.expo.randt.R.color.mycolorselected));
			break;
		default:
			break;
		}
	}

	/**
	 * Binds the search box and the tab views, then installs one click listener per tab. Each of
	 * the first three listeners colours its own tab, clears the other three, sets SELECT, loads
	 * the list with no keyword, swaps the adapter and clears the search text.
	 */
	@SuppressLint("ResourceAsColor")
	private void selectAction() {
		editsearch = (EditText) findViewById(cn.net.belmerix.expo.randt.R.id.edit_search);
		first = (RelativeLayout) findViewById(cn.net.belmerix.expo.randt.R.id.first);
		second = (RelativeLayout) findViewById(cn.net.belmerix.expo.randt.R.id.second);
		third = (RelativeLayout) findViewById(cn.net.belmerix.expo.randt.R.id.third);
		forth = (RelativeLayout) findViewById(cn.net.belmerix.expo.randt.R.id.forth);
		select1 = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.select1);
		select2 = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.select2);
		select3 = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.select3);
		select4 = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.select4);
		// select for different operation
		restoreSelectColor();
		first.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				select1.setBackgroundColor(getResources().getColor(
						cn.net.belmerix.expo.randt.R.color.mycolorselected));
				select2.setBackgroundColor(Color.TRANSPARENT);
				select3.setBackgroundColor(Color.TRANSPARENT);
				select4.setBackgroundColor(Color.TRANSPARENT);
				// SELECT is set before getData and before the search text is cleared, so any call
				// into the search watcher caused by setText already queries the new mode.
				SELECT = 1;
				eventBeans = getData(SELECT);
				listView.setAdapter(new MyConferenceAdapter(
						ConferenceActivity.this, eventBeans, SELECT));
				editsearch.setText("");
				if (eventBeans.size() == 0) {
					showNoItemsBackground();
				} else {
					hideNoItemsBackground();
				}
			}
		});
		second.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				select2.setBackgroundColor(getResources().getColor(
						cn.net.belmerix.expo.randt.R.color.mycolorselected));
				select1.setBackgroundColor(Color.TRANSPARENT);
				select3.setBackgroundColor(Color.TRANSPARENT);
				select4.setBackgroundColor(Color.TRANSPARENT);
				SELECT = 2;
				personBeans = new SearchTool(ConferenceActivity.this,
						MConfig.SELECTED_EXPO_ID).searchFromPerson("");
				listView.setAdapter(new MyContactAdapter(ConferenceActivity.this,
						personBeans));
				editsearch.setText("");
				if (personBeans.size() == 0) {
					showNoItemsBackground();
				} else {
					hideNoItemsBackground();
				}
			}
		});
		third.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select3.setBackgroundColor(getResources().getColor(
						cn.net.belmerix.expo.randt.R.color.mycolorselected));
				select1.setBackgroundColor(Color.TRANSPARENT);
				select2.setBackgroundColor(Color.TRANSPARENT);
				select4.setBackgroundColor(Color.TRANSPARENT);
				SELECT = 3;
				categorys = new SearchTool(ConferenceActivity.this,
						MConfig.SELECTED_EXPO_ID).searchFromEventCategory("");
				listView.setAdapter(new MyCategoryAdapter(ConferenceActivity.this,
						categorys, 3));
				editsearch.setText("");
				if (categorys.size() == 0) {
					showNoItemsBackground();
				} else {
					hideNoItemsBackground();
				}
			}
		});
		forth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select4.setBackgroundColor(getResources().getColor(
						cn.net.belmerix.expo.randt.R.color.mycolorselected));
				select1.setBackgroundColor(Color.TRANSPARENT);
				select3.setBackgroundColor(Color.TRANSPARENT);
				select2.setBackgroundColor(Color.TRANSPARENT);
				// Opening the calendar can fail, and any exception is caught here. In that case
				// the no-items background is shown over whatever adapter is still set.
				try {
					// 显示日历
					new CalendarTool(ConferenceActivity.this).launchCalendar();
				} catch (Exception e) {
					Log.e("ActivityNotFoundException", e.toString());
					// 显示空白。
					showNoItemsBackground();
				}
				editsearch.setText("");
			}
		});

	}
	// 搜索事件

	private void doSearch() {
		editsearch.removeTextChangedListener(searchWatcher);
		// The new watcher is kept in searchWatcher so that the next onStart can remove it before
		// adding a fresh one.
		editsearch.addTextChangedListener(searchWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the full current text from the box, which holds the same text as s.
				String keyword = editsearch.getText().toString();
				// 根据关键字显示 不同的 下面的内容。
				switch (SELECT) {
				// Every case replaces both the list field and the adapter, so that item click
				// positions keep matching the rows on screen.
				case 1:
					eventBeans = new SearchTool(ConferenceActivity.this,
							MConfig.SELECTED_EXPO_ID).searchFromEvent(keyword,
							SELECT);
					listView.setAdapter(new MyConferenceAdapter(
							ConferenceActivity.this, eventBeans, SELECT));
					if (eventBeans.size() == 0) {
						showNoItemsBackground();
					} else {
						hideNoItemsBackground();
					}
					break;
				case 2:
					personBeans = new SearchTool(ConferenceActivity.this,
							MConfig.SELECTED_EXPO_ID).searchFromPerson(keyword);
					listView.setAdapter(new MyContactAdapter(ConferenceActivity.this,
							personBeans));
					if (personBeans.size() == 0) {
						showNoItemsBackground();
					} else {
						hideNoItemsBackground();
					}
					break;
				case 3:

					categorys = new SearchTool(ConferenceActivity.this,
							MConfig.SELECTED_EXPO_ID).searchFromEventCategory(keyword);
					listView.setAdapter(new MyCategoryAdapter(ConferenceActivity.this,
							categorys, 3));
					if (categorys.size() == 0) {
						showNoItemsBackground();
					} else {
						hideNoItemsBackground();
					}
					break;
				default:
					break;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * If no system calendar is found, only the fourth label is blanked. Its click listener stays
	 * installed.
	 */
	private void initShowMyAgendaButton() {
		// 委托给Calendar
		CalendarTool calendarTool = new CalendarTool(this);
		boolean hasCalendar = calendarTool.findSystemCalendar();
		if (!hasCalendar) {
			// 设置为空白。
			textForth.setText("");
		}
	}

	private void listItemAction() {

		// arg2 is the row position in the current adapter, and it indexes the list field for
		// SELECT. Mode 1 opens the event detail with REORDER_TO_FRONT, which brings an existing
		// detail activity forward instead of stacking a new one. Mode 2 opens the speaker detail,
		// and mode 3 sends the category's events as one serialized list.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Prints the current mode to standard output on each click.
				System.out.println("几：" + SELECT);
				switch (SELECT) {
				case 1:
					Intent intent = new Intent(ConferenceActivity.this,
							ConferenceDetialsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("event", eventBeans.get(arg2));
					intent.putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
					break;
				case 2:
					Intent i = new Intent(ConferenceActivity.this,
							SpeakerDetialActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("bean", personBeans.get(arg2));
					i.putExtras(b);
					startActivity(i);
					break;
				case 3:
					// 点击后出现 属于这个事件的那些数据。
					eventBeans = getEvents(categorys.get(arg2)
							.getCategoryid());
					Intent i2 = new Intent(ConferenceActivity.this,
							EventCategoryDetialActivity.class);
					Bundle b2 = new Bundle();
					// getEvents always returns an ArrayList, which is Serializable, so this cast
					// holds.
					b2.putSerializable("beans", (Serializable) eventBeans);
					i2.putExtras(b2);
					startActivity(i2);
					break;

				default:
					break;
				}
			}
		});

	}

	private List<EventBean> getEvents(String id) {
		List<EventBean> beans = new ArrayList<EventBean>();
		// The id is placed in the SQL text unquoted, so a non-numeric id makes the query fail. The
		// opened database is kept in the db field and closed once the rows are read.
		db = (new MyDBOpenHelper(this)).getReadableDatabase();
		String sql = "SELECT * from event where eventcategoryid=" + id;
		Cursor c = db.rawQuery(sql, null);
		// On an empty result, moveToFirst finds no row and isAfterLast is already true, so the
		// loop is skipped and an empty list is returned. Three matching rows give three beans in
		// cursor order.
		c.moveToFirst();
		while (!c.isAfterLast()) {
			EventBean bean = new EventBean();
			String eventid = c.getString(c.getColumnIndexOrThrow("eventid"));
			bean.setEventid(eventid);
			String event = c.getString(c.getColumnIndexOrThrow("event"));
			bean.setEvent(event);
			String description = c.getString(c
					.getColumnIndexOrThrow("description"));
			bean.setDescription(description);
			String eventtype = c.getString(c.getColumnIndexOrThrow("eventtype"));
			bean.setEventtype(eventtype);
			int liked = c.getInt(c.getColumnIndexOrThrow("liked"));
			bean.setLiked(liked);
			bean.setStartTime(c.getString(c.getColumnIndexOrThrow("start")));
			bean.setEndTime(c.getString(c.getColumnIndexOrThrow("end")));
			beans.add(bean);
			c.moveToNext();
		}
		c.close();
		db.close();
		return beans;
	}

}
