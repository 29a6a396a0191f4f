/*
 * Binds a list of treasure entries to list rows showing a translated title and an image read from
 * the local download folder. A given convertView is reused, but its child views are looked up
 * again on every call and no download is attempted.
 */
package cn.net.belmerix.expo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.MConfig;

import java.util.ArrayList;
import java.util.List;

public class MyTreasureAdapter extends BaseAdapter {
	List<TreasureBean> beans = new ArrayList<TreasureBean>();
	Context context;
	/**
	 * Static, so the entry bound last by any instance is visible here; getView overwrites it on
	 * each call.
	 */
	public static TreasureBean bean;
	private static String TAG = "MyCategoryAdapter";
	public SQLiteDatabase db;
	int type;
	private LayoutInflater layoutInflater;
	TranslateTool translateTool;

	public MyTreasureAdapter(Context context, List<TreasureBean> beans) {
		this.context = context;
		this.beans = beans;
		layoutInflater = LayoutInflater.from(context);
		translateTool = new TranslateTool(context);
	}

	class ViewHolder {

		ImageView imageBtn;

		TextView title;
		TextView numbers;

		View backLayout;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the TreasureBean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		bean = beans.get(position);
		return setView(position, convertView, parent);
	}

	private View setView(int position, View convertView, ViewGroup parent) {
		// A new holder per call that is never stored as a tag, so findViewById runs for every row,
		// reused or not.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.listitem_treasure,
					null);
		}
		String imagePath = MConfig.imageDoloadPath
				+ beans.get(position).getImageid() + ".jpg";
		// A missing file gives null, and passing null below clears the picture a reused row
		// carried from its previous position.
		Drawable drawable = Drawable.createFromPath(imagePath);

		viewHolder.title = (TextView) convertView.findViewById(R.id.title);
		viewHolder.title.setText(translateTool.translate(beans.get(position).getTitle()));

		viewHolder.imageBtn = (ImageView) convertView
				.findViewById(R.id.image);
		viewHolder.imageBtn.setBackgroundDrawable(drawable);

		return convertView;
	}

}
