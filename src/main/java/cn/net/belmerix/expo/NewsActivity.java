/*
 * Lists news messages and opens one in NewDetialsActivity when it is tapped. On every start the
 * list is rebuilt, either from a result list passed in the intent (flag "fromSearch"), with read
 * flags reloaded from the message table, or from SearchTool with an empty keyword. For languages
 * other than Chinese, lang then keeps only the items whose title has an English translation. The
 * beans field is shared by the list, the click handler and the search box's text watcher, and each
 * new keyword swaps in a fresh result list. A tap sets hasRead = 1 on the message row before the
 * details screen opens.
 */
package cn.net.belmerix.expo;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.belmerix.expo.db.MessageBean;
import cn.net.belmerix.expo.db.MyDBOpenHelper;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.db.MyNewsAdapter;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.MConfig;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends AbsTitleActivity {
	private static final String TAG = "NewsActivity";
	ListView listView;
	TextView title;
	MyNewsAdapter adapter;
	List<MessageBean> beans;
	SearchTool searchTool;
	MessageBean bean;
	SQLiteDatabase db;
	TextWatcher searchWatcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		init();
		
	}

	/**
	 * For each bean, the read flag is copied only when exactly one news row matches its messageid;
	 * with no row or several rows, the bean keeps the flag it came with.
	 */
	private void updateBeansHasRead(List<MessageBean> beans) {
		SQLiteDatabase db = MyDatabase.getInstance(getApplicationContext());
		for (MessageBean mb : beans) {
			String sql = "select * from message where messagetype='news' and messageid="+mb.getMessageid();
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.getCount()==1) {
				cursor.moveToFirst();
				mb.setHasRead(cursor.getInt(cursor.getColumnIndexOrThrow("hasRead")));
			}
			cursor.close();
		}
	}

	private void setInitData(){
		Intent intent2 = getIntent();
		// Only the exact flag value "fromSearch" selects the passed-in list, which is stored under
		// that same key.
		if (intent2.getStringExtra("flag").equals("fromSearch")) {
			beans = (List<MessageBean>) getIntent().getSerializableExtra(
					"fromSearch");
			// Passed-in beans may carry stale read flags, so they are refreshed from the database
			// before display.
			updateBeansHasRead(beans);
			System.out.println("Beans:"+beans.toString());
			lang();
			listView.setAdapter(new MyNewsAdapter(NewsActivity.this, beans));
			if(beans.size()==0){
				showNoItemsBackground();
			}else{
				hideNoItemsBackground();
			}
		}else{
			// An empty keyword asks searchFromNews for the selected expo's news without a text
			// filter.
			beans = new SearchTool(NewsActivity.this,MConfig.SELECTED_EXPO_ID).searchFromNews("");
			lang();
			listView.setAdapter(new MyNewsAdapter(NewsActivity.this, beans));	
			if(beans.size()==0){
				showNoItemsBackground();
			}else{
				hideNoItemsBackground();
			}
		}
	}
	/**
	 * Runs on every start, so the list and read flags are rebuilt after returning from the details
	 * screen. Each start also replaces the text listener.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		setInitData();
		doSearch();
				
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(NewsActivity.this, NewDetialsActivity.class);
				

				// The row is marked read before the details screen opens, so updateBeansHasRead shows
				// it as read on the next start.
				db = new MyDBOpenHelper(NewsActivity.this).getWritableDatabase();
				Bundle bundle = new Bundle();
				// The position indexes the beans field, which the search box's results replace.
				bundle.putSerializable("news", beans.get(arg2));

				intent.putExtras(bundle);
				// 通知已读
				String sql = "update " + "message"
				+ " set hasRead = 1 where messageid="
				+ beans.get(arg2).getMessageid();
				// The helper database is opened for each tap and closed right after the update,
				// before the new activity starts.
				db.execSQL(sql);
				db.close();
				startActivity(intent);

				
			}
		});
	}
	private void init() {
		editsearch = (EditText) findViewById(R.id.edit_search);
		listView = (ListView) findViewById(cn.net.belmerix.libs.R.id.listView);
		title = (TextView) findViewById(R.id.secondLeftTextView);
		title.setText(getString(cn.net.belmerix.libs.R.string.News));
		// This bar is disabled, and the news icon below gets its selected background.
		two = findViewById(R.id.secondbar);
		two.setEnabled(false);
		imgNews = (ImageView) findViewById(R.id.newsBar);
		imgNews.setBackgroundResource(R.drawable.bottombar_news_selected);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	/**
	 * With the device language not "chinese", beans is replaced by the items whose title has a row
	 * in translate with a non-blank english column, in their original order. For example, of three
	 * titles where only the second has english "Opening", beans becomes a one-item list. Titles
	 * with no row, or with a blank translation, are dropped. For Chinese, beans is left unchanged.
	 */
	private void lang() {
		List<MessageBean> listbeans = new ArrayList<MessageBean>();
		if (!DeviceInfo.language.equals("chinese")) {
			int len = beans.size();
			for(int i=0;i<len;i++){
				System.out.println("第几次："+i);
				String sql = "select * from translate where original=?";
				// This reuses the db field, which the click handler also assigns.
				db = MyDatabase.getInstance(NewsActivity.this);
				Cursor cursor = db.rawQuery(sql,
						new String[] { String.valueOf(beans.get(i).getTitle()) });
				if (cursor.getCount()==0) {
					cursor.close();
					continue;
				}
				cursor.moveToFirst();
				String str = cursor.getString(cursor
						.getColumnIndexOrThrow("english"));
				if(str!=null && str.trim().length()>0){
					System.out.println("英文长度："+i+"=="+str.trim().length());
					listbeans.add(beans.get(i));
				}
				
				cursor.close();
			}
			
			// setInitData builds its adapter after this call, so the list shows the filtered
			// beans.
			beans = listbeans;
		}

	}

	private void doSearch() {
		// doSearch runs on every onStart, so the watcher saved by the last call is removed first;
		// this keeps one watcher on the box.
		editsearch.removeTextChangedListener(searchWatcher);
		editsearch.addTextChangedListener(searchWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String keyWord = editsearch.getText().toString();
				Log.i(TAG, "keyWord:"+keyWord);
				// Keyword results go to the adapter as searchFromNews returns them, without lang
				// or the read-flag reload.
				beans = new SearchTool(NewsActivity.this, MConfig.SELECTED_EXPO_ID).searchFromNews(keyWord);
				listView.setAdapter(new MyNewsAdapter(NewsActivity.this, beans));
				if(beans.size()==0){
					showNoItemsBackground();
				}else{
					hideNoItemsBackground();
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
	@Override
	protected void onResume() {
		super.onResume();
		// The inherited share button is hidden each time the screen resumes.
		shareBtn.setVisibility(View.GONE);
	}
}
