/*
 * Shows exhibitors as list rows with a name, a booth and a star toggle, and writes star presses to
 * the exhibitor table. getView passes through setMyView, which renders a row only for select 1, 2
 * or 4. setExhibitors reloads each bean through SearchTool, refreshes its liked flag from the
 * database with updateliked and binds it into a ViewHolder reused from the recycled view's tag. A
 * star press by a guest opens a sign-up dialog; for anyone else it flips liked in the table, in
 * the list item and in the user-action log.
 */
package cn.net.belmerix.expo.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.net.belmerix.expo.ExhibitorsActivity;
import cn.net.belmerix.expo.dialog.NoRegisterAlertDialog;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.expo.utils.ToastTool;
import cn.net.belmerix.libs.R;

import java.util.List;

public class MyExhibitorAdapter extends BaseAdapter {
	private static String TAG = "MyExhibitorAdapter";
	
	Context context;

	private LayoutInflater layoutInflater;

	List<ExhibitorBean> beans;
	
	int select;
	
	private ExhibitorBean bean;
	
	TranslateTool translateTool;
	
	//current database
	public SQLiteDatabase db;	
	
	/**
	 * Reads userName from the private "user" preferences and falls back to the guest string, so a
	 * missing name also counts as a guest. Returns true after showing NoRegisterAlertDialog, and
	 * the click handler then changes nothing.
	 */
	public boolean showNoRegisterDialog() {
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		String userName = sp.getString("userName", context.getString(R.string.guest));
		Log.i(TAG, "user:" + userName);

		if (userName.equals(context.getString(R.string.guest))) {
			NoRegisterAlertDialog dialog = new NoRegisterAlertDialog(context);
			dialog.show();		    
			return true;
		}
		return false;
	}
		
	public MyExhibitorAdapter(Context context,List<ExhibitorBean> beans,int select){
		this.context=context;
		this.layoutInflater= LayoutInflater.from(context);
		this.beans=beans;
		this.select=select;
		
		this.translateTool=new TranslateTool(context);
	}
	
	/**
	 * Leaves every field null; getCount and getView need the three-argument constructor.
	 */
	public MyExhibitorAdapter(){
		
	}
	

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int postion) {
		return postion;
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup viewGroup) {
		return setMyView(select, postion, convertView, viewGroup);
	}

	
	
	/********************************************************************************************************
	 * 
	 * update liked
	 * 
	 */
	
	private ExhibitorBean updateliked(ExhibitorBean bean){
		// Copies the liked column into the bean only when exactly one row matches the id; with
		// zero or several rows the bean keeps its previous flag. The same object is mutated and
		// returned.
		db = MyDatabase.getInstance(context);
		String sql = "select * from exhibitor where exhibitorid="+bean.getId();
        Cursor cursor = db.rawQuery(sql, null);
        
        if(cursor.getCount()==1){
        	cursor.moveToFirst();
        	bean.setLiked(cursor.getInt(cursor.getColumnIndexOrThrow("liked")));
        }
        cursor.close();
        return bean;
	}
	
	
	/********************************************************************************************************
	 * 
	 * 3.	Exhibitors List
	 * 
	 */
	
	private View setExhibitors(int postion,View convertView,ViewGroup viewGroup){

		final ViewHolder viewHolder; 
		
		// The list item supplies only the id. The row is bound from the bean SearchTool loads for
		// the selected expo, while the click handler below updates the list item at this position.
		bean = beans.get(postion);
		
		SearchTool searchtool = new SearchTool(context,MConfig.SELECTED_EXPO_ID);
		bean = searchtool.getExhibitorBeanByExhibitorID(bean.getId() + "");
		
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(cn.net.belmerix.expo.randt.R.layout.listitem_exhibitors, null);
			viewHolder.imageBtn = (ToggleButton) convertView.findViewById(cn.net.belmerix.expo.randt.R.id.image);
			viewHolder.title = (TextView) convertView.findViewById(cn.net.belmerix.expo.randt.R.id.title);
			viewHolder.info = (TextView) convertView.findViewById(cn.net.belmerix.expo.randt.R.id.info);
			viewHolder.backView=(View) convertView.findViewById(cn.net.belmerix.expo.randt.R.id.backLayout);
			
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		

		// Reset to the default selector before the featured check, because a recycled view may
		// still carry the featured background of an earlier row.
		viewHolder.backView.setBackgroundDrawable(context.getResources().getDrawable(cn.net.belmerix.expo.randt.R.drawable.s_listitem_selector)); //default selector
		 
		
		final int id=bean.getId();
		String title=translateTool.translate(bean.getExhibitorName());
		String subtitle=bean.getBooth();

		viewHolder.title.setText(title);
		viewHolder.info.setText(subtitle);
		// Runs after the SearchTool lookup so the star reflects the liked value stored in the
		// table.
		bean=updateliked(bean);
		
		//specific featured flag field from memory
		if(bean.getFeatured()==1){
			viewHolder.backView.setBackgroundResource(cn.net.belmerix.expo.randt.R.drawable.s_listitem_featured);
		}
		
		//specific exhibitor like status from memory
		if(bean.getLiked()==1){
			// Both branches set the drawable and the checked state, so a recycled row never keeps
			// another exhibitor's star.
			viewHolder.imageBtn.setBackgroundDrawable(context.getResources().getDrawable(cn.net.belmerix.expo.randt.R.drawable.star3));
			viewHolder.imageBtn.setChecked(true);
		}else{
			viewHolder.imageBtn.setBackgroundDrawable(context.getResources().getDrawable(cn.net.belmerix.expo.randt.R.drawable.star2));
			viewHolder.imageBtn.setChecked(false);
		}
		//update exhibitor like status
		final ViewHolder holder=viewHolder; //private variants to an inner class must be final
		// A new listener replaces the old one on every bind, so a recycled button acts on the id
		// and position captured here. ToggleButton flips its checked state before onClick runs, so
		// isChecked gives the state the user just chose.
		viewHolder.imageBtn.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				//判断是否显示未注册登录消息
				if (!showNoRegisterDialog()) {
					if (holder.imageBtn.isChecked()) { 

						//如果选中了
						new ToastTool(context).showCollectSuccessToast();

						db = MyDatabase.getInstance(context);
						//更改背景
						holder.imageBtn.setBackgroundDrawable(context.getResources().getDrawable(cn.net.belmerix.expo.randt.R.drawable.star3));
						//修改标签
						String sql = "update exhibitor set liked = 1 where exhibitorid=" + id;
						//ListItem
						beans.get(postion).setLiked(1);
						Log.i(TAG, sql);
						db.execSQL(sql);
						// Records the like with the current Unix time in seconds, with 1 for set
						// here and 0 for cleared in the matching call below.
						cn.net.belmerix.useraction.UserActionTool.saveCollect(db, "" + id, System.currentTimeMillis() / 1000, "exhibitor", 1);

					} else {
						new ToastTool(context).showCollectCancelToast();

						db = MyDatabase.getInstance(context);
						//更改背景
						holder.imageBtn.setBackgroundDrawable(context.getResources().getDrawable(cn.net.belmerix.expo.randt.R.drawable.star2));
						//更改标签
						String sql = "update exhibitor set liked = 0 where exhibitorid=" + id;
						//ListItem
						beans.get(postion).setLiked(0);
						Log.i(TAG, sql);
						db.execSQL(sql);
						cn.net.belmerix.useraction.UserActionTool.saveCollect(db, "" + id, System.currentTimeMillis() / 1000, "exhibitor", 0);
					}
				}
			}
			
		});
		
		
		
		return convertView;
		
	}
	
	

	/********************************************************************************************************
	 * 
	 * All functions comes from here .
	 * 
	 */
	private View setMyView(int select,int postion,View convertView,ViewGroup viewGroup)
	{
		View view=null;
		// Only select 1, 2 and 4 produce a row; any other value leaves view null.
		switch (select) {
		case 1:
			view=setExhibitors(postion, convertView, viewGroup);
	    	break;

		case 2:
			view=setExhibitors(postion, convertView, viewGroup);
	    	break;

		case 4:
			view=setExhibitors(postion, convertView, viewGroup);
	    	break;
	    default:
		}
		return view;
	}
	
	
	/********************************************************************************************************
	 * 
	 * create a temp class to cache views
	 * 
	 */
	static class ViewHolder{
		ToggleButton imageBtn;
		TextView title;
		TextView info;
		View backView;
	}
	
}
