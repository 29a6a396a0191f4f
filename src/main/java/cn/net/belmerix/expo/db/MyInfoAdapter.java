/*
 * Lists messages, each with a translated title, a message body rendered from HTML, and an icon
 * chosen by the message id. Rows are built fresh on every getView call; the holder is only a local
 * bundle of views, never stored as a tag.
 */
package cn.net.belmerix.expo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.MConfig;

import java.util.List;

public class MyInfoAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater layoutInflater;
	List<MessageBean> listItems;
	public SQLiteDatabase db;
	TranslateTool translateTool;
	
	private String TAG = "MyInfoAdapter";

	public MyInfoAdapter() {

	}

	public MyInfoAdapter(Context context,
			List<MessageBean> listItems) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.listItems = listItems;
		this.translateTool = new TranslateTool(context);
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the MessageBean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new holder on every call; its views are looked up again from whichever row view is
		// used below.
		ViewHolder viewHolder = new ViewHolder();
		
		// When the expo id is 0, a recycled convertView is reused and a row is inflated only when
		// there is none; a view is inflated fresh on every call otherwise, with no recycling.
		switch(MConfig.SELECTED_EXPO_ID){
		case 0:
			if (convertView == null)
				convertView = layoutInflater.inflate(R.layout.listitem_info, null);
			break;
		default:
			convertView = layoutInflater.inflate(R.layout.listitem_info, null);
		
		}

		viewHolder.imageBtn = (ToggleButton) convertView
				.findViewById(R.id.image);
		viewHolder.title = (TextView) convertView.findViewById(R.id.title);
		viewHolder.info = (TextView) convertView.findViewById(R.id.info);
		viewHolder.backLayout = convertView.findViewById(R.id.backLayout);


		String messageid = listItems.get(position).getMessageid();
		String title = translateTool.translate(listItems.get(position).getTitle());
		String info = translateTool.translate(listItems.get(position).getMessage());

		viewHolder.title.setText(title);
		// The translated message is parsed as HTML, so its markup renders as styled text instead
		// of showing as raw tags.
		viewHolder.info.setText(Html.fromHtml(info));

		
		Log.i(TAG,"messageid:" + messageid);
		// The id string is parsed as an integer, so a non-numeric id throws NumberFormatException
		// here.
		switch (Integer.valueOf(listItems.get(position).getMessageid())) {

		// Ids 227, 230, 294, 297, 298 and 299 pick info_icon0 through info_icon5 in that order.
		case 227:
			viewHolder.imageBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.info_icon0));
		    break;
		case 230:
			viewHolder.imageBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.info_icon1));
		    break;
		case 294:
			viewHolder.imageBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.info_icon2));
		    break;
		case 297:
			viewHolder.imageBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.info_icon3));
		    break;
		case 298:
			viewHolder.imageBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.info_icon4));
		    break;
		case 299:
			viewHolder.imageBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.info_icon5));
		    break;
		    
		   // Any other id gets info_icon0, the same icon as 227.
		   default:
				viewHolder.imageBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.info_icon0));
			    
		}
		return convertView;
	}
	

	
	/**
	 * 自定义的viewHolder
	 */
	class ViewHolder {

		ToggleButton imageBtn;
		TextView title;
		TextView info;
		View backLayout;
		
	}
	


}
