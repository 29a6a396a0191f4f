/*
 * Lists the events another screen passes in under the "beans" extra, using the same adapter style
 * as the conference list. Tapping a row opens ConferenceDetialsActivity for that single event.
 */
package cn.net.belmerix.expo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.belmerix.expo.db.EventBean;
import cn.net.belmerix.expo.db.MyConferenceAdapter;
import cn.net.belmerix.expo.randt.R;

import java.util.ArrayList;
import java.util.List;

public class EventCategoryDetialActivity extends AbsTitleActivity {
	ListView listView;
	List<EventBean> beans = new ArrayList<EventBean>();

	private void init() {
		// The list cleared here is immediately replaced by the one from the intent.
		beans.clear();

		title = (TextView) findViewById(R.id.secondLeftTextView);
		title.setText(getString(cn.net.belmerix.libs.R.string.Conference));
		
		listView = (ListView) findViewById(cn.net.belmerix.libs.R.id.listView);

		Intent intent = getIntent();
		// The launching intent must carry extras containing a serialized event list under "beans".
		beans = (List<EventBean>) intent.getExtras().get("beans");

		listView.setAdapter(new MyConferenceAdapter(this, beans, 1));
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(EventCategoryDetialActivity.this,
						ConferenceDetialsActivity.class);
				Bundle bundle = new Bundle();
				// The row position indexes the same list given to the adapter. Unlike the search
				// path, no reorder flag is set, so each tap starts a new detail screen.
				bundle.putSerializable("event", beans.get(arg2));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_category_detial);
		init();
	}
}
