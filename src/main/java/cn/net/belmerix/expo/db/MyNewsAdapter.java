/*
 * Lists news messages with a title, sender, date and a read box that stores the message's read
 * state in the message table. Each call inflates a new row, so every row has its own views and its
 * own checked-change listener. The title depends on DeviceInfo.language: when it is "chinese" the
 * title goes through translateTool. Otherwise it is looked up in the translate table's english
 * column, falling back to the translated title.
 */
package cn.net.belmerix.expo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class MyNewsAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater layoutInflater;
	List<MessageBean> listItems = new ArrayList<MessageBean>();
	public SQLiteDatabase db;
	TranslateTool translateTool;

	public MyNewsAdapter() {

	}

	public MyNewsAdapter(Context context,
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

		final ViewHolder viewHolder = new ViewHolder();
		
		// convertView is ignored and a row is inflated every time, so no state carries over from
		// recycled rows.
		convertView = layoutInflater.inflate(
				R.layout.listitem_news, null);

		viewHolder.imageBtn = (ToggleButton) convertView
				.findViewById(R.id.image);
		viewHolder.title = (TextView) convertView.findViewById(R.id.title);
		viewHolder.info = (TextView) convertView.findViewById(R.id.info);
		viewHolder.date = (TextView) convertView.findViewById(R.id.date);
		viewHolder.backLayout = convertView.findViewById(R.id.backLayout);


		final String messageid = listItems.get(position).getMessageid();
		// Kept as the fallback for when the translate table has no row for the title.
		final String oldtitle = translateTool.translate(listItems.get(position).getTitle());
		String title = "";
		if(DeviceInfo.language.equals("chinese")){
			title = translateTool.translate(listItems.get(position).getTitle());
		}else{
			// Matches on the raw title, passed as a bound argument; when several rows match, the
			// first one's english column is used.
			String sql = "select * from translate where original=?";
			db = MyDatabase.getInstance(context);
			Cursor cursor = db.rawQuery(sql, new String[]{listItems.get(position).getTitle()});
	    	if(cursor.getCount()==0){
	    		cursor.close();
	    		title = oldtitle;
	    	}else{
	    		cursor.moveToFirst();
	    		title = cursor.getString(cursor.getColumnIndexOrThrow("english"));
	    		cursor.close();
	    	}
		}
		
		final String sender = listItems.get(position).getSender();
		final int hasRead = listItems.get(position).getHasRead();
		final String date = listItems.get(position).getAnnounce();
		final String info = translateTool.translate(listItems.get(position).getMessage());

		
		viewHolder.title.setText(title);
		
		/**
		 * sender为字符串"null"时隐藏
		 */
		if(sender.equals("null")){
			// Hidden only for the literal text "null"; any other sender, including an empty one,
			// is shown.
			viewHolder.info.setVisibility(View.GONE);
		}else{
			viewHolder.info.setText(sender);
		}
		
		// A null date leaves the date view as inflated, while the string "null" hides it.
		if(date!=null){
			if(date.equals("null")){
				viewHolder.date.setVisibility(View.GONE);
			}else{
				viewHolder.date.setText(date);
			}
		}
		

		/**
		 * 根据阅读信息设置阅读标记状态
		 */

		if (hasRead == 0) {
			viewHolder.imageBtn.setBackgroundDrawable(context
					.getResources().getDrawable(R.drawable.box_not_read));
		} else {
			viewHolder.imageBtn.setBackgroundDrawable(context
					.getResources().getDrawable(R.drawable.box_has_read));
		}
		// Set before the listener is attached below, so this initial state never fires a database
		// update.
		viewHolder.imageBtn.setChecked(hasRead != 0);
		
		/**
		 * 阅读标记
		 */
		
		viewHolder.imageBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String sql;
				
				// isChecked is the box's new state; each branch swaps the icon and writes the
				// matching hasRead for this messageid, leaving the in-memory bean unchanged.
				if(isChecked){
					db = MyDatabase.getInstance(context);
					viewHolder.imageBtn.setBackgroundDrawable(context
							.getResources().getDrawable(
									R.drawable.box_has_read));
					
					/**
					 * 状态变为1 已读
					 */
					sql = "update message set hasRead = 1 where messageid=?";
					db.execSQL(sql, new Object[]{messageid});
				}else{
					db = MyDatabase.getInstance(context);
					viewHolder.imageBtn.setBackgroundDrawable(context
							.getResources().getDrawable(
									R.drawable.box_not_read));
					
					/**
					 * 状态变为0 未读
					 */
					sql = "update message set hasRead = 0 where messageid=?";
					db.execSQL(sql, new Object[]{messageid});
				}
			
			}
		});
		return convertView;
	}
	

	
	/**
	 * 自定义的viewHolder
	 */
	class ViewHolder {

		ToggleButton imageBtn;
		TextView title;
		TextView info;
		TextView date;
		View backLayout;
		
	}
	


}
