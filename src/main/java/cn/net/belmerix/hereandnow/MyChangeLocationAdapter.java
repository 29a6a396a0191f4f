/*
 * Builds the rows of a list of exhibitors, each with its translated name and booth, a light blue
 * background when featured, and a star toggle for the liked flag. getView hands off to setMyView,
 * which builds an exhibitor row for select values 1, 2 and 4 and returns null for any other value.
 * Each row reads its liked flag from the exhibitor table through updateliked, and toggling the
 * star writes 1 or 0 back to that table. The bean list is a static field, so constructing another
 * adapter replaces the list that every instance reads.
 */
package cn.net.belmerix.hereandnow;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.net.belmerix.expo.db.ExhibitorBean;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.expo.randt.R;

import java.util.List;

/**
 * Adapter listing places (exhibitors at their booths), each with a toggle to like the exhibitor.
 */
public class MyChangeLocationAdapter extends BaseAdapter {

	private static String TAG = "MyExhibitorAdapter";

	/**
	 * Static, so it is shared by all instances; getCount reads it, so it must be set by the
	 * three-argument constructor before the list asks for a count.
	 */
	static List<ExhibitorBean> beans;

	/**
	 * Holds the bean of the row most recently built; each getView call overwrites it.
	 */
	ExhibitorBean bean;

	private LayoutInflater layoutInflater;

	Context context;

	public SQLiteDatabase db;

	TranslateTool translateTool;

	/**
	 * Chooses the row kind in setMyView: 1, 2 and 4 all give exhibitor rows.
	 */
	int select;

	public MyChangeLocationAdapter(Context context, List<ExhibitorBean> beans,
			int type) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		MyChangeLocationAdapter.beans = beans;
		this.select = type;
		translateTool = new TranslateTool(context);
	}

	/**
	 * Leaves the context, inflater and translator unset, so only the three-argument constructor
	 * prepares an instance for getView.
	 */
	public MyChangeLocationAdapter() {
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the bean, so callers that need the bean index beans
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		return setMyView(select, position, convertView, parent);
	}

	/**
	 * Reads the stored liked flag for this exhibitor and writes it into the bean. If it has no
	 * row, or more than one, the bean keeps its current value.
	 */
	private ExhibitorBean updateliked(ExhibitorBean bean) {
		// Fetches the database handle on every call and stores it in the public db field, which
		// the toggle listener also reassigns.
		this.db = MyDatabase.getInstance(context);
		String sql = "select * from exhibitor where exhibitorid=" + bean.getId();
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			bean.setLiked(cursor.getInt(cursor.getColumnIndexOrThrow("liked")));
		}
		cursor.close();

		return bean;
	}

	class ViewHolder {
		public TextView info;
		public View backView;
		public TextView title;
		public ToggleButton imageBtn;// 图像的切换按钮
	}

	// 设置“展商”的View
	private View setExhibitors(int position, View convertView, ViewGroup parent) {
		bean = beans.get(position);
		ViewHolder viewHolder = new ViewHolder();
		// A fresh row is inflated each time and convertView is ignored. The featured background
		// below is only ever set, never cleared, so a fresh row stops a non-featured exhibitor
		// from inheriting it.
		convertView = layoutInflater.inflate(R.layout.listitem_exhibitors, null);
		viewHolder.imageBtn = (ToggleButton) convertView
				.findViewById(R.id.image);
		viewHolder.title = (TextView) convertView.findViewById(R.id.title);
		viewHolder.info = (TextView) convertView.findViewById(R.id.info);
		viewHolder.backView = (View) convertView.findViewById(R.id.backLayout);
		// The id is captured as a string so the toggle listener can put it into its update
		// statements after this method returns.
		final String id = bean.getId() + "";
		final String title = translateTool.translate(bean.getExhibitorName());
		final String info = translateTool.translate(bean.getBooth());
		viewHolder.title.setText(title);
		viewHolder.info.setText(info);

		if (bean.getFeatured() == 1) {

			viewHolder.backView.setBackgroundColor(context.getResources()
					.getColor(cn.net.belmerix.libs.R.color.lightblue));
		}
		// updateliked refreshes the same bean object from the table, so a star toggled earlier
		// shows its stored state when the row is rebuilt.
		this.bean = this.updateliked(beans.get(position));
		if (this.bean.getLiked() != 0) {
			viewHolder.imageBtn.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.star3));
		} else {
			viewHolder.imageBtn.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.star2));
		}
		// setChecked runs before the listener is attached, so restoring the stored state does not
		// write back to the table.
		viewHolder.imageBtn.setChecked(this.bean.getLiked() != 0);
		// Each toggle writes the new liked value straight to the exhibitor table and swaps the star
		// image to match. The list bean is not updated; the next redraw picks the value up through
		// updateliked.
		viewHolder.imageBtn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							db = MyDatabase.getInstance(context);
							viewHolder.imageBtn.setBackgroundDrawable(context
									.getResources().getDrawable(
											R.drawable.star3));
							String sql = "update exhibitor set liked = 1 where exhibitorid="
									+ id;
							db.execSQL(sql);
						} else {
							db = MyDatabase.getInstance(context);
							viewHolder.imageBtn.setBackgroundDrawable(context
									.getResources().getDrawable(
											R.drawable.star2));
							String sql = "update exhibitor set liked = 0 where exhibitorid="
									+ id;
							db.execSQL(sql);
						}

					}
				});

		return convertView;
	}

	/**
	 * Opens HereAndNowActivity with the fromChangeLocation flag set and the bean serialized under
	 * the key "mybean".
	 */
	private void startHereAndNowActivity(ExhibitorBean bean) {
		Intent intent = new Intent(context, HereAndNowActivity.class);
		intent.putExtra("fromChangeLocation", true);

		Bundle bundle = new Bundle();
		bundle.putSerializable("mybean", bean);
		intent.putExtras(bundle);
		context.startActivity(intent);

	}

	// 设置“Category”的View
	private View setCategory(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		convertView = layoutInflater.inflate(R.layout.listitem_category, null);
		viewHolder.imageBtn = (ToggleButton) convertView
				.findViewById(R.id.image);
		viewHolder.title = (TextView) convertView.findViewById(R.id.title);
		viewHolder.title.setText(beans.get(position).getExhibitorName());
		final String id = beans.get(position).getId() + "";
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		return convertView;
	}

	private View setMyView(int select, int position, View convertView,
			ViewGroup parent) {
		View retView = null;
		// For example, select 3 matches no case, so retView stays null.
		switch (select) {
		case 1:
			retView = setExhibitors(position, convertView, parent);
			break;
		case 2:
			retView = setExhibitors(position, convertView, parent);
			break;
		case 4:
			retView = setExhibitors(position, convertView, parent);
			break;
		default:
			break;
		}
		return retView;
	}

}
