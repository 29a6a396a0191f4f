/*
 * Binds a list of CategoryBean rows to list items, each showing the translated, upper-cased
 * category name and its count in parentheses. getView stores the row in the static bean field and
 * hands off to setCategory, which reuses a ViewHolder kept in the recycled view's tag and narrows
 * the title when its text would crowd out the count.
 */
package cn.net.belmerix.expo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.DensityUtil;
import cn.net.belmerix.expo.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class MyCategoryAdapter extends BaseAdapter {
	
	
	private static String TAG="MyCategoryAdapter";
	
	private int w =180;

	int type;
	
	TranslateTool translateTool;
	
	/**
	 * Shared by every instance and overwritten on each getView call, so it holds whichever row was
	 * bound last.
	 */
	public static CategoryBean bean;
	//current database
	public SQLiteDatabase db;
	
	List<CategoryBean> categorylist=new ArrayList<CategoryBean>();
	
	Context context;
	
	private LayoutInflater layoutInflater;
	
	public MyCategoryAdapter(Context context,List<CategoryBean> categorylist,int type) {
		this.context=context;
		this.categorylist=categorylist;		
		this.layoutInflater=LayoutInflater.from(context);
		
		Log.i(TAG,"category:"+categorylist.size());
		this.translateTool=new TranslateTool(context);
		this.type=type;

		// Replaces the initial 180, so the reserve that setCategory subtracts from the screen
		// width always comes from DensityUtil.dip2px(60).
		w = DensityUtil.dip2px(60);
	}


	public int getCount() {
		return categorylist.size();
	}


	/**
	 * Returns the position itself rather than the bean; the row data is read from categorylist
	 * directly.
	 */
	public Object getItem(int postion) {
		return postion;
	}


	public long getItemId(int postion) {
		return postion;
	}


	public View getView(int position, View convertView, ViewGroup viewGroup) {
		bean=categorylist.get(position);
		return setCategory(position,convertView,viewGroup);
	}


	private View setCategory(int position,View convertView,
			ViewGroup viewGroup) {
		final ViewHolder viewHolder;
	
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.listitem_category, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.numbers = (TextView) convertView.findViewById(R.id.numbers);
			viewHolder.backLayout=(View) convertView.findViewById(R.id.backLayout);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		String categorytitle=categorylist.get(position).getCategory();
		int categorynumbers=categorylist.get(position).getCount();
		
		categorytitle=translateTool.translate(categorytitle).toUpperCase();
		
		// limit the title width so that the count still fits on screen
		Paint p = new Paint();
		p.setTextSize(viewHolder.title.getTextSize());
		float len = p.measureText(categorytitle);
		// Caps the title at screenWidth - w once the text comes within w of the screen width. For
		// example, with screenWidth 1080 and w 180, text measuring 950 gives -130 > -180, so the
		// width becomes 900, while text measuring 800 gives -280 and the width is left alone.
		if (len - DeviceInfo.screenWidth > -w) {
			viewHolder.title.setWidth(DeviceInfo.screenWidth - w);
		}

		viewHolder.title.setText(categorytitle);
		viewHolder.numbers.setText("("+categorynumbers +")");
			
		
		
		return convertView;
		
	
	}


	
	class ViewHolder{
		ToggleButton imageBtn;
		TextView title;
		TextView numbers;
		View backLayout;
	}
	

}
