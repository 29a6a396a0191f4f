/*
 * Shows one event taken from the intent: its title and its HTML description, both passed through
 * TranslateTool, and a time string from DateTool. If that time string is empty, the time row and
 * the add-to-agenda button are hidden. Otherwise the button parses the start and end times and
 * passes them, with the translated title and tag-free description, to CalendarTool. onCreate must
 * run init before onStart attaches the listener, since the listener reads bean and addToAgenda.
 */
package cn.net.belmerix.expo;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.net.belmerix.expo.db.EventBean;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.CalendarTool;
import cn.net.belmerix.expo.utils.DateTool;
import cn.net.belmerix.expo.utils.HtmlTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class ConferenceDetialsActivity extends AbsTitleActivity {
	final String TAG = "ConferenceDetialsActivity";
	TextView txtTitle;
	TextView txtInfo;
	View addToAgenda;
	EventBean bean;
	List<Map<String, Object>> listItems;
	TranslateTool translateTool;



	private void init() {
		title = (TextView) findViewById(R.id.secondLeftTextView);
		title.setText(getString(cn.net.belmerix.libs.R.string.Conference));

		translateTool = new TranslateTool(this);
		txtTitle = (TextView) findViewById(R.id.title);
		txtInfo = (TextView) findViewById(R.id.info);
		// The intent must carry an "event" extra; otherwise bean is null and the next call throws.
		bean = (EventBean) getIntent().getSerializableExtra("event");
		txtTitle.setText(translateTool.translate(bean.getEvent()));
		txtInfo.setText(Html.fromHtml(translateTool.translate(bean
				.getDescription())));
		addToAgenda = (View) findViewById(R.id.add_to_agenda);
		TextView timeTextView = (TextView) findViewById(R.id.time);
		String time = new DateTool().getTimeString(bean);
		// An empty time string means there is nothing to schedule, so the add button is hidden
		// along with the time row.
		if (time.equals(""))
		{
			View timeLayout = findViewById(R.id.layout_time);
			timeLayout.setVisibility(View.GONE);
			addToAgenda.setVisibility(View.GONE);
		}else
		{
			timeTextView.setText(time);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		shareBtn.setVisibility(View.GONE);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conference_detials);
		Log.i(TAG, "on create");
		init();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every start. setOnClickListener keeps only one listener, so the listener
		// from an earlier start is replaced.
		addToAgenda.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				try
				{
					// add to my agenda list.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Long startTime = sdf.parse(bean.getStartTime()).getTime();
					String title = new TranslateTool(ConferenceDetialsActivity.this).translate(bean.getEvent());
					String description = new TranslateTool(ConferenceDetialsActivity.this).translate(bean.getDescription());
					 // HTML tags are stripped before the description is passed to the calendar.
					 description = HtmlTool.removeTagFromText(description);
					Long endTime = sdf.parse(bean.getEndTime()).getTime();
					new CalendarTool(ConferenceDetialsActivity.this).putToCalendar(startTime, endTime, title, description);
				} catch (ParseException e) {
					e.printStackTrace();
				} catch(Exception e)
				{
					e.printStackTrace();
				}
				
				
			}
		});
	}

}
