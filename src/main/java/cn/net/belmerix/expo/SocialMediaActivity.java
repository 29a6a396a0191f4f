/*
 * Lists the social media entries of the selected expo and opens whichever one is tapped. onCreate
 * calls init, which loads rows through searchFromSocial, fills a MySocialMediaAdapter and shows
 * the empty-list layout when there are no rows. A tap reads that row's link: "nolink" does
 * nothing, "about" opens a stored message in InfoDetialsActivity, and anything else is opened as a
 * web address through ACTION_VIEW.
 */
package cn.net.belmerix.expo;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.belmerix.expo.db.MessageBean;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.db.MySocialMediaAdapter;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.db.SocialMediaBean;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.MConfig;

import java.util.ArrayList;
import java.util.List;

public class SocialMediaActivity extends AbsTitleActivity {

	SQLiteDatabase db;
	ListView listView;
	private final String TAG = "SocialMediaActivity";

	/**
	 * Left-joins translate on social = original and computes title0 as the row's display name. The
	 * Chinese query prefers chinese, then english, then the raw social value; the English query
	 * prefers english first. like '%%' matches any non-null title0, and results are sorted by
	 * title0. Returns an empty list when no rows match.
	 */
	public List<SocialMediaBean> searchFromSocial(String keyWord) {
		List<SocialMediaBean> beans = new ArrayList<SocialMediaBean>();
		db = MyDatabase.getInstance(this);
		// The selected expo id is concatenated straight into the SQL text, not bound as an
		// argument.
		String sqlChinse = "SELECT distinct  * ,IFNULL(t1.chinese,IFNULL(t1.english,social)) as title0 from social left join translate as t1 on social=t1.original where title0 like '%%' and expoid="
				+ MConfig.SELECTED_EXPO_ID
				+ " order by title0";
		String sqlEnglish = "SELECT distinct  * ,IFNULL(t1.english,IFNULL(t1.chinese,social)) as title0 from social left join translate as t1 on social=t1.original where title0 like '%%' and socialid != 15 and expoid="
				+ MConfig.SELECTED_EXPO_ID + " order by title0";
		String sql;
		// Any language value other than "chinese" uses the English query.
		if (DeviceInfo.language.equals("chinese")) {
			sql = sqlChinse;
		} else {
			sql = sqlEnglish;
		}
		Log.i(TAG, sql);
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				SocialMediaBean bean = new SocialMediaBean();
				// getColumnIndexOrThrow throws IllegalArgumentException if the joined result lacks
				// the named column.
				bean.setId(cursor.getInt(cursor.getColumnIndexOrThrow("socialid")));
				bean.setSocial(cursor.getString(cursor
						.getColumnIndexOrThrow("social")));
				bean.setLink(cursor.getString(cursor.getColumnIndexOrThrow("link")));
				bean.setBuildingid(cursor.getString(cursor
						.getColumnIndexOrThrow("buildingid")));
				bean.setImageid(cursor.getString(cursor
						.getColumnIndexOrThrow("imageid")));
				beans.add(bean);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return beans;
	}

	private void init() {
		title = (TextView) findViewById(R.id.secondLeftTextView);
		title.setText(getString(cn.net.belmerix.libs.R.string.Social_Media));
		listView = (ListView) findViewById(cn.net.belmerix.libs.R.id.listView);
		final List<SocialMediaBean> beans = searchFromSocial("");
		if (beans.size() == 0)
			findViewById(R.id.noListItemlayout).setVisibility(View.VISIBLE);
		listView.setAdapter(new MySocialMediaAdapter(this, beans));
		Log.i(TAG, "social media:" + beans.toString());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				try {
					// arg2 indexes beans in the same order the adapter shows them; a null link or
					// a missing handler for the intent ends in the catch below and is only logged.
					String info = beans.get(arg2).getLink();
					Log.i(TAG, "link:" + info);
					// A "nolink" prefix makes the row do nothing, and an "about" prefix opens the
					// text of message "227" rather than a web page.
					if (info.startsWith("nolink")) {
						// no link, nothing to open

					} else if (info.startsWith("about")) {
						Intent intent = new Intent(SocialMediaActivity.this,
								InfoDetialsActivity.class);
						MessageBean bean = new SearchTool(
								getApplicationContext(),
								MConfig.SELECTED_EXPO_ID)
								.getMessageBeanById("227");
						Bundle bundle = new Bundle();
						bundle.putSerializable("mybean", bean);
						intent.putExtras(bundle);
						SocialMediaActivity.this.startActivity(intent);
					} else {
						info = info.replaceAll("\n", "");
						if (!info.contains("http")) {
							info = "http://" + info;
						}
						Intent it = new Intent(Intent.ACTION_VIEW, Uri
								.parse(info));
						startActivity(it);
					}
				} catch (Exception e) {
					Log.i(TAG, "open web error!");
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		shareBtn.setVisibility(View.GONE);
		searchBtn.setVisibility(View.GONE);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_social_media);
		init();
	}
}
