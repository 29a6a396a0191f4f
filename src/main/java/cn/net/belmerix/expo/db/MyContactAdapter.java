/*
 * Feeds a list view with one row per PersonBean, reusing rows through a ViewHolder tag. Each row
 * shows the first and family name joined, and the occupation and organization passed through the
 * TranslateTool; the name itself is not translated.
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
 * Rows of speakers: name, occupation and organization.
 */
public class MyContactAdapter extends BaseAdapter {

	private static final String TAG = "MyContactAdapter";
	Context context;
	List<PersonBean> beans;
	private LayoutInflater layoutInflater;
	TranslateTool translateTool;

	static class ViewHolder {
		TextView name;
		TextView occupation;
		TextView organization;
	}

	public MyContactAdapter(Context context, List<PersonBean> beans) {
		this.context = context;
		this.beans = beans;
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
			// Inflated with no parent, so the layout root's own layout parameters are not applied
			// against the list.
			convertView = layoutInflater.inflate(R.layout.listitem_speakers, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.occupation = (TextView) convertView.findViewById(R.id.occupation);
			holder.organization = (TextView) convertView.findViewById(R.id.organization);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PersonBean bean = beans.get(position);
		// Missing parts drop out: first name null and family name "Li" give " Li", trimmed to
		// "Li"; both missing give an empty name.
		holder.name.setText((text(bean.getFirstname()) + " " + text(bean.getFamilyname())).trim());
		holder.occupation.setText(translateTool.translate(text(bean.getOccupation())));
		holder.organization.setText(translateTool.translate(text(bean.getOrganization())));
		return convertView;
	}

	/**
	 * Same rule as in MyConferenceAdapter: null and the text "null" both become empty before
	 * translation sees them.
	 */
	private static String text(String s) {
		return s == null || s.equals("null") ? "" : s;
	}
}
