/*
 * Shows the information messages for the selected expo as a list. It either takes a list passed in
 * by the caller or loads one through SearchTool. Every keystroke in the search box re-queries and
 * replaces the list, and tapping a row opens InfoDetialsActivity with that message. The beans
 * field is shared by the loader, the text watcher and the click listener, so a tapped position
 * always indexes the list behind the current adapter.
 */
package cn.net.belmerix.expo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.belmerix.expo.db.MessageBean;
import cn.net.belmerix.expo.db.MyInfoAdapter;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.MConfig;

import java.util.ArrayList;
import java.util.List;

public class InfoActivity extends AbsTitleActivity{

	private static final String TAG = "InfoActivity" ;
	ListView listView; 
	
	TextView title;
	TextWatcher searchWatcher;
	/**
	 * Each load replaces this reference rather than changing its contents. The click listener
	 * reads it by position, so it must stay the same list that was handed to the current adapter.
	 */
	List<MessageBean> beans = new ArrayList<MessageBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		init();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// The inherited share button is hidden on every resume.
		shareBtn.setVisibility(View.GONE);
	}



	private void init(){
		// editsearch is an inherited field, so later lookups by doSearch and the watcher use the
		// box found here.
		editsearch = (EditText) findViewById(R.id.edit_search);
		listView = (ListView) findViewById(cn.net.belmerix.libs.R.id.listView);
		title = (TextView) findViewById(R.id.secondLeftTextView);
		title.setText(this.getString(cn.net.belmerix.libs.R.string.Info));
	}
	
	private void setInitData(){
		// The "flag" extra picks the source. With "fromSearch", the caller has already put a
		// serialized list under that same key, and it is shown as given.
		if(this.getIntent().getStringExtra("flag").equals("fromSearch"))	{
			@SuppressWarnings("unchecked")
			List<MessageBean> beans2 = (List<MessageBean>) this.getIntent()
					.getSerializableExtra("fromSearch");
			beans = beans2;
			listView.setAdapter(new MyInfoAdapter(this, beans));
			if (beans.size() == 0) {
				showNoItemsBackground();
			} else {
				hideNoItemsBackground();
			}
		} else {
			// With no list passed in, the messages are queried for MConfig.SELECTED_EXPO_ID with
			// an empty keyword.
			beans = new SearchTool(this, MConfig.SELECTED_EXPO_ID)
					.searchFromInfo("");
			listView.setAdapter(new MyInfoAdapter(this, beans));
			if (beans.size() == 0) {
				showNoItemsBackground();
			} else {
				hideNoItemsBackground();
			}
		}
	}

	private void listViewAction(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i(TAG, "onItemClick");
				System.out.println("bean:"+beans.get(position).toString());
				Intent intent=new Intent(InfoActivity.this,InfoDetialsActivity.class);
				Bundle bundle=new Bundle();
				// The selected bean goes under "mybean", which is the key InfoDetialsActivity
				// reads back.
				bundle.putSerializable("mybean", beans.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
			
		}); 
	}
  
	/**
	 * Runs on every start, so returning to this screen reloads the list and replaces the search
	 * box's text watcher each time.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		setInitData();
		doSearch();
		listViewAction();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void doSearch(){
		editsearch.removeTextChangedListener(searchWatcher);
		// The new watcher is kept in searchWatcher so the next onStart can remove exactly this
		// instance first.
		editsearch.addTextChangedListener(searchWatcher = new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String keyWord=editsearch.getText().toString();
				Log.i(TAG, "keyWord:" + keyWord);

				// Each text change runs a fresh query and builds a new adapter, so the rows and
				// the empty-state background always follow the current keyword.
				beans = new SearchTool(InfoActivity.this,
						MConfig.SELECTED_EXPO_ID).searchFromInfo(keyWord);

				listView.setAdapter(new MyInfoAdapter(InfoActivity.this, beans));
				if (beans.size() == 0) {
					showNoItemsBackground();
				} else {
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
	
}
