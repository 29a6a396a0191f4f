/*
 * Feeds a list view with one row per EventBean and lets the row's toggle change the event's liked
 * flag in place. getView reuses rows through a ViewHolder tag, fills title, time and place, then
 * rewires the toggle; a change writes the flag to the event table through MyDatabase and mirrors
 * it on the bean, so later rebinds agree with the database.
 */
package cn.net.belmerix.expo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.net.belmerix.expo.randt.R;

import java.util.List;

/**
 * Rows of events: title, time and place, and a star that keeps the event in my agenda (the
 * event's liked flag).
 */
public class MyConferenceAdapter extends BaseAdapter {

	private static final String TAG = "MyConferenceAdapter";
	Context context;
	List<EventBean> beans;
	int select;
	private LayoutInflater layoutInflater;
	TranslateTool translateTool;

	static class ViewHolder {
		TextView title;
		TextView time;
		TextView address;
		ToggleButton like;
	}

	public MyConferenceAdapter(Context context, List<EventBean> beans, int select) {
		this.context = context;
		this.beans = beans;
		this.select = select;
		layoutInflater = LayoutInflater.from(context);
		translateTool = new TranslateTool(context);
	}

	@Override
	public int getCount() {
		return beans == null ? 0 : beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.listitem_conference, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.like = (ToggleButton) convertView.findViewById(R.id.like);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final EventBean bean = beans.get(position);
		holder.title.setText(translateTool.translate(bean.getEvent()));
		// Missing ends show as blanks: start "09:00" with no end gives "09:00 - ".
		holder.time.setText(text(bean.getStartTime()) + " - " + text(bean.getEndTime()));
		holder.address.setText(translateTool.translate(text(bean.getLocation())));
		// Clears the old listener first: on a recycled row it still points at the previous event,
		// and setChecked below would fire it and write that event's flag.
		holder.like.setOnCheckedChangeListener(null);
		// Only a liked value of exactly 1 checks the star; 0 or any other number leaves it
		// unchecked.
		holder.like.setChecked(bean.getLiked() == 1);
		holder.like.setBackgroundResource(bean.getLiked() == 1 ? R.drawable.star3 : R.drawable.star2);
		holder.like.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				int liked = isChecked ? 1 : 0;
				SQLiteDatabase db = MyDatabase.getInstance(context);
				db.execSQL("update event set liked=? where eventid=?",
						new Object[] { liked, bean.getEventid() });
				// Kept on the bean too, so scrolling back shows the new state without reloading
				// the list.
				bean.setLiked(liked);
				button.setBackgroundResource(isChecked ? R.drawable.star3 : R.drawable.star2);
			}
		});
		return convertView;
	}

	/**
	 * Treats both null and the literal text "null" as empty.
	 */
	private static String text(String s) {
		return s == null || s.equals("null") ? "" : s;
	}
}
