/*
 * Runs the "My Show" page, which has four tabs: exhibitors, products, notes and agenda. SELECT
 * holds the active tab. It decides which highlight restoreSelectColor puts back and which list and
 * detail screen the row click uses. init loads the exhibitor list. Tabs one to three each re-query
 * through the shared SearchTool, swap the adapter and set the empty-state text. Tab four opens the
 * calendar and leaves SELECT alone. onStart re-runs the view lookups and replaces the click
 * listeners each time the page becomes visible.
 */
package cn.net.belmerix.expo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.belmerix.expo.db.ExhibitorBean;
import cn.net.belmerix.expo.db.MyExhibitorAdapter;
import cn.net.belmerix.expo.db.MyExhibitorWithIndexAdapter;
import cn.net.belmerix.expo.db.MyProductWithIndexAdapter;
import cn.net.belmerix.expo.db.ProductBean;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.utils.CalendarTool;
import cn.net.belmerix.expo.utils.ImageUtils;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.libs.R;

import java.util.ArrayList;
import java.util.List;

public class MyPageActivity extends AbsTitleActivity {
	SQLiteDatabase db;
	private static final String TAG = "MyPageActivity";

	View first, second, third, forth;
	TextView textFirst, textSecond, textThird, textForth;
	TextView select1, select2, select3, select4;
	ListView listView;
	/**
	 * Starts at 1 because init first fills the list with exhibitors.
	 */
	private int SELECT = 1;
	TextView title;

	/**
	 * The row click indexes specialBeans and exhibitorsBeans by position, so each must be the list
	 * given to the adapter of its tab.
	 */
	List<ProductBean> specialBeans = new ArrayList<ProductBean>();
	List<ExhibitorBean> exhibitorsBeans = new ArrayList<ExhibitorBean>();
	/**
	 * Created once in init for the expo selected at that time, then reused by the tab handlers.
	 */
	SearchTool searchTool;

	private void init() {
		searchTool = new SearchTool(this, MConfig.SELECTED_EXPO_ID);
		listView = (ListView) findViewById(R.id.listView);
		textFirst = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.textFirst);
		textFirst.setText(this.getString(R.string.Exhibitors));
		textSecond = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.textsecond);
		textSecond.setText(this.getString(R.string.Products));
		textThird = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.textthird);
		textThird.setText(this.getString(R.string.Note));
		textForth = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.textforth);
		textForth.setText(this.getString(R.string.My_agenda));

		title = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.secondLeftTextView);
		title.setText(this.getString(R.string.My_Show));

		// The first load uses the same search call as the exhibitors tab.
		exhibitorsBeans = new SearchTool(this, MConfig.SELECTED_EXPO_ID)
				.searchFromExhibitor("", 4);
		listView.setAdapter(new MyExhibitorWithIndexAdapter(this,
				exhibitorsBeans, 2));
		if (exhibitorsBeans.size() == 0) {
			showNoItemsBackground();
			// The empty state gets the no_collect text in place of the layout's own. Each tab
			// handler does the same when its list comes back empty.
			TextView no_list_text = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.no_list_text);
			no_list_text.setText(this.getResources().getString(
					R.string.no_collect));
		} else {
			hideNoItemsBackground();
		}
		// INVISIBLE hides the search button but keeps its space in the title bar.
		searchBtn = (ImageButton) findViewById(cn.net.belmerix.expo.randt.R.id.searchBtn);
		searchBtn.setVisibility(View.INVISIBLE);
	}

	/**
	 * Only the active tab's marker is coloured here; the others are left as they are. This must
	 * run after selectAction has found select1 to select4.
	 */
	private void restoreSelectColor() {
		switch (SELECT) {
		case 1:
			select1.setBackgroundColor(this.getResources().getColor(
					cn.net.belmerix.expo.randt.R.color.mycolorselected));
			break;
		case 2:
			select2.setBackgroundColor(this.getResources().getColor(
					cn.net.belmerix.expo.randt.R.color.mycolorselected));
			break;
		case 3:
			select3.setBackgroundColor(this.getResources().getColor(
					cn.net.belmerix.expo.randt.R.color.mycolorselected));
			break;
		case 4:
			select4.setBackgroundColor(this.getResources().getColor(
					cn.net.belmerix.expo.randt.R.color.mycolorselected));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		restore();
		selectAction();
		listItemAction();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(cn.net.belmerix.expo.randt.R.layout.activity_my_g2_e);
		init();
	}

	private void restore() {
		if (SELECT == 3) {
		}
		if (SELECT == 2) {
		}
	}

	@SuppressLint("ResourceAsColor")
	private void selectAction() {
		editsearch = (EditText) findViewById(cn.net.belmerix.expo.randt.R.id.edit_search);
		first = (View) findViewById(cn.net.belmerix.expo.randt.R.id.first);
		second = (View) findViewById(cn.net.belmerix.expo.randt.R.id.second);
		third = (View) findViewById(cn.net.belmerix.expo.randt.R.id.third);
		forth = (View) findViewById(cn.net.belmerix.expo.randt.R.id.forth);

		select1 = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.select1);
		select2 = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.select2);
		select3 = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.select3);
		select4 = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.select4);

		// Puts back the highlight of the tab that was active before the page was left.
		restoreSelectColor();
		first.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select1.setBackgroundColor(getResources().getColor(
						cn.net.belmerix.expo.randt.R.color.mycolorselected));
				// A colour of 0 is fully transparent, which clears the marker of each other tab.
				select2.setBackgroundColor(0);
				select3.setBackgroundColor(0);
				select4.setBackgroundColor(0);
				// This must be set before the list is swapped, because the row click picks its
				// list from SELECT.
				SELECT = 1;
				editsearch.setText("");
				exhibitorsBeans = searchTool.searchFromExhibitor("", 4);
				listView.setAdapter(new MyExhibitorWithIndexAdapter(
						MyPageActivity.this, exhibitorsBeans, 1));
				if (exhibitorsBeans.size() == 0) {
					showNoItemsBackground();
					TextView no_list_text = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.no_list_text);
					no_list_text.setText(getResources().getString(
							R.string.no_collect));
				} else {
					hideNoItemsBackground();
				}
				;
			}
		});
		second.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("ResourceAsColor")
			public void onClick(View v) {

				select2.setBackgroundColor(getResources().getColor(
						cn.net.belmerix.expo.randt.R.color.mycolorselected));
				select1.setBackgroundColor(0);
				select3.setBackgroundColor(0);
				select4.setBackgroundColor(0);
				SELECT = 2;
				specialBeans = searchTool.searchFromProducts("", 4);
				listView.setAdapter(new MyProductWithIndexAdapter(
						MyPageActivity.this, specialBeans, 2));
				if (specialBeans.size() == 0) {
					showNoItemsBackground();
					TextView no_list_text = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.no_list_text);
					no_list_text.setText(getResources().getString(
							R.string.no_collect));
				} else {
					hideNoItemsBackground();
				}
				;
			}

		});
		third.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select3.setBackgroundColor(getResources().getColor(
						cn.net.belmerix.expo.randt.R.color.mycolorselected));
				select1.setBackgroundColor(0);
				select2.setBackgroundColor(0);
				select4.setBackgroundColor(0);
				SELECT = 3;
				editsearch.setText("");
				// The notes tab lists exhibitors that have a note. It stores them in
				// exhibitorsBeans, which is the list the SELECT 3 branch reads.
				exhibitorsBeans = searchTool.getExhibitorsHasNote();
				listView.setAdapter(new MyExhibitorAdapter(MyPageActivity.this,
						exhibitorsBeans, 1));
				if (exhibitorsBeans.size() == 0) {
					showNoItemsBackground();
					TextView no_list_text = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.no_list_text);
					no_list_text.setText(getResources().getString(
							R.string.no_collect));
				} else {
					hideNoItemsBackground();
				}
				;
			}
		});

		forth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// SELECT is not changed here, so the previous tab stays active for row clicks and
				// its highlight is restored on the next start.
				CalendarTool tool = new CalendarTool(MyPageActivity.this);
				tool.launchCalendar();
				editsearch.setText("");
			}
		});
	}

	private void doSearch() {
		editsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String keyWord = editsearch.getText().toString();
				switch (SELECT) {
				case 1: {
					exhibitorsBeans = searchTool.searchFromExhibitor(keyWord, 4);
					listView.setAdapter(new MyExhibitorWithIndexAdapter(
							MyPageActivity.this, exhibitorsBeans, 2));
					break;
				}
				case 2: {
					specialBeans = searchTool.searchFromProducts(keyWord, 2);
					listView.setAdapter(new MyProductWithIndexAdapter(
							MyPageActivity.this, specialBeans, 2));
					break;
				}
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

	private void listItemAction() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each branch reads the list that its own tab last loaded.
				switch (SELECT) {
				case 1: {
					if (exhibitorsBeans.size() >= position) {
						startExhibitorDetialActivity(exhibitorsBeans.get(position));
					}
					break;
				}
				case 2: {
					Intent intent2 = new Intent(MyPageActivity.this,
							ProductDetialActivity.class);
					Bundle bundle2 = new Bundle();
					// The product detail gets the bean under "product" and the flag "products".
					bundle2.putSerializable("product", specialBeans.get(position));
					intent2.putExtras(bundle2);
					intent2.putExtra("flag", "products");
					startActivity(intent2);

					break;
				}

				case 3: {
					Intent intent3 = new Intent(MyPageActivity.this,
							NoteDetialActivity.class);
					// The note screen needs only the exhibitor id, not the whole bean.
					intent3.putExtra("exhibitorid",exhibitorsBeans.get(position).getId());
					startActivity(intent3);
					break;
				}
				default:
					break;
				}
			}

		});
	}

	/**
	 * Opens the exhibitor detail with the bean under "mybean" and the flag "fromMyPage".
	 */
	private void startExhibitorDetialActivity(ExhibitorBean bean) {
		Intent intent = new Intent(this, ExhibitorDetialActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("mybean", bean);
		// createFromPath returns null when the cached thumbnail cannot be read or decoded. A null
		// result triggers a download by image id.
		Drawable dr = Drawable.createFromPath(MConfig.getThumbnailPath(""+bean.getImageid()));
		intent.putExtra("flag", "fromMyPage");
		if (dr == null) {
			new ImageUtils(this, MConfig.Server, MConfig.imageDoloadPath)
					.downloadImageThById("" + bean.getImageid());
		}
		// The detail screen is started after the download call returns, whether or not a thumbnail
		// was found.
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Back sends the user to the HomeActivity below with CLEAR_TOP and SINGLE_TOP, so that Home is
	 * reused, and then also lets the default handling finish this activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event navigates. Repeats from a held key skip this block and go
		// straight to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent(this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);			
		}

		return super.onKeyDown(keyCode, event);
	}
	
}
