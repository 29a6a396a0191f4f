/*
 * Feeds a list view with one row per ExhibitorBean. getView inflates a row or reuses a recycled
 * one through its ViewHolder tag, then calls bind to fill the two text views;
 * MyExhibitorChooseAdapter overrides only bind.
 */
package cn.net.belmerix.expo.db;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.belmerix.expo.randt.R;

import java.util.List;

/**
 * Rows of an exhibitor's booths to choose one to show on the map: booth number and exhibitor.
 */
public class MyBoothChooseAdapter extends BaseAdapter {

	private static final String TAG = "MyBoothChooseAdapter";
	Context context;
	List<ExhibitorBean> beans;
	private LayoutInflater layoutInflater;
	TranslateTool translateTool;

	static class ViewHolder {
		TextView title;
		TextView booth;
	}

	public MyBoothChooseAdapter(Context context, List<ExhibitorBean> beans) {
		this.context = context;
		this.beans = beans;
		layoutInflater = LayoutInflater.from(context);
		translateTool = new TranslateTool(context);
	}

	@Override
	public int getCount() {
		// A null list shows as no rows rather than failing.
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
			convertView = layoutInflater.inflate(R.layout.listitem_booth, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.booth = (TextView) convertView.findViewById(R.id.booth);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bind(holder, beans.get(position));
		return convertView;
	}

	void bind(ViewHolder holder, ExhibitorBean bean) {
		// The booth on the map wins: boothOnMap "A12" and booth "B3" give the Booth string, a
		// space and A12; with both null only the Booth string and a space remain.
		String booth = bean.getBoothOnMap() != null ? bean.getBoothOnMap() : bean.getBooth();
		holder.title.setText(context.getString(R.string.Booth) + " " + (booth == null ? "" : booth));
		// The second view holds the translated exhibitor name, not a booth.
		holder.booth.setText(translateTool.translate(bean.getExhibitorName()));
	}
}
