/*
 * Shows exhibitor rows grouped under index headers, with featured exhibitors gathered under a "*"
 * key whose header reads Featured, and a star toggle that saves the liked flag. The constructor
 * starts MyAsyncTask, which walks the bean list and records where each header key's group starts.
 * On the UI thread that map replaces mAlphaIndexMap and the list is redrawn. getView goes through
 * setMyView to setExhibitors, which reloads the bean, works out the row's key, and shows the
 * header only on the row where that key's group starts. It then reads liked from the exhibitor
 * table and wires the star to update it.
 */
package cn.net.belmerix.expo.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.net.belmerix.expo.ExhibitorsActivity;
import cn.net.belmerix.expo.dialog.NoRegisterAlertDialog;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.expo.utils.ToastTool;
import cn.net.belmerix.libs.R;
import cn.net.belmerix.pinyin.PingYinUtil;

import java.util.HashMap;
import java.util.List;

public class MyExhibitorWithIndexFeaturedOnTopAdapter extends IndexListviewAdapter{

	Context context;
	private LayoutInflater layoutInflater;
	List<ExhibitorBean> beans;
	public SQLiteDatabase db;
	/**
	 * Scratch slot for the row being bound; each setExhibitors call overwrites it, so the click
	 * listener captures id and position instead of reading this field.
	 */
	private ExhibitorBean bean;
	/**
	 * Picks the renderer in setMyView; only 1, 2 and 4 produce a view.
	 */
	int select;
	TranslateTool translateTool;
	
	/**
	 * Last header key seen by initAlpha; "-1" matches no key, so the first non-featured row always
	 * opens a group.
	 */
	String tempAlpha = "-1";
	
	private static String TAG = "MyExhibitorAdapter";
	
	/**
	 * 首字母 -> 该字母分组在列表中的起始位置
	 */
	private HashMap<String, Integer> mAlphaIndexMap = new HashMap<String, Integer>();

	public MyExhibitorWithIndexFeaturedOnTopAdapter() {

	}

	public MyExhibitorWithIndexFeaturedOnTopAdapter(Context context,
			List<ExhibitorBean> beans, int select) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.beans = beans;
		this.select = select;
		this.translateTool = new TranslateTool(context);
		// The header index map is built on a background thread, so rows drawn before it finishes
		// show no headers until onPostExecute hands it over and redraws the list.
		new MyAsyncTask().execute("");
	}

	/**
	 * A missing userName falls back to the guest string, so an unset user counts as a guest too;
	 * returns true only when the dialog was shown.
	 */
	public boolean showNoRegisterDialog(){
		boolean dialog_pop = false;
        SharedPreferences sp = context.getSharedPreferences("user", context.MODE_PRIVATE);  
        String userName = sp.getString("userName", context.getString(R.string.guest));  
        Log.i(TAG, "user:" + userName);
        if(userName.equals(context.getString(R.string.guest))){
			NoRegisterAlertDialog dialog = new NoRegisterAlertDialog(context);
			dialog.show();
			dialog_pop = true;
        }
		return dialog_pop;
	}

	
	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the value PingYinUtil gives for the translated name, not the bean; setExhibitors
		// takes its first character as the row's key.
		return PingYinUtil.getPinYinHeadChar(beans.get(position).getTranslatedExhibitorName());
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
	 * Copies liked only when exactly one exhibitor row matches the id; with zero or several rows
	 * the bean keeps its own value.
	 */
	private ExhibitorBean updateliked(ExhibitorBean bean){
		db = MyDatabase.getInstance(context);
		String sql = "select * from exhibitor where exhibitorid=" + bean.getId();
		Cursor cursor = db.rawQuery(sql, null);
    	if(cursor.getCount()==1){
    		cursor.moveToFirst();
    		int liked = cursor.getInt(cursor.getColumnIndexOrThrow("liked"));
    		bean.setLiked(liked);
    	}
    	cursor.close();
		return bean;
	}

		
	/**
	 * 设置展商页面
	 */
	private View setExhibitors(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		// The list entry supplies only the id; the bean actually drawn is the one SearchTool
		// returns for the selected expo.
		bean = beans.get(position);
	    SearchTool searchtool = new SearchTool(context, MConfig.SELECTED_EXPO_ID);
        bean = searchtool.getExhibitorBeanByExhibitorID(bean.getId() + "");
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(
					cn.net.belmerix.expo.randt.R.layout.listitem_exhibitors, null);
			viewHolder.imageBtn = (ToggleButton) convertView
					.findViewById(cn.net.belmerix.expo.randt.R.id.image);
			viewHolder.title = (TextView) convertView.findViewById(cn.net.belmerix.expo.randt.R.id.title);
			viewHolder.info = (TextView) convertView.findViewById(cn.net.belmerix.expo.randt.R.id.info);
			viewHolder.backView = convertView.findViewById(cn.net.belmerix.expo.randt.R.id.backLayout);
			viewHolder.header = (TextView) convertView.findViewById(cn.net.belmerix.expo.randt.R.id.header);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		String initials = getItem(position).toString();
		String headerLetter = initials.trim().length() > 0 ? initials.substring(0, 1) : "#";
		viewHolder.header.setText(headerLetter);
		// Reset on every bind because a recycled view may still carry the featured background from
		// an earlier row.
		viewHolder.backView.setBackgroundDrawable(context.getResources().getDrawable(cn.net.belmerix.expo.randt.R.drawable.s_listitem_selector));

		final int id = bean.getId();
		final String title = translateTool.translate(bean.getExhibitorName());

		String itemInitials = getItem(position).toString();
		String alpha = itemInitials.trim().length() > 0 ? itemInitials.substring(0, 1) : "#";
		// Any key that fails isLetter becomes "#", except "*", which is kept.
		if(!isLetter(alpha)){
			if(!alpha.equals("*")){
				alpha = "#";
			}
		}

		/**
		 * 如果是featured的 显示*
		 */
		if(bean.getFeatured() == 1){
			alpha = "*";
		}
		Log.i(TAG, "alpha:" + alpha);
		
        // The header shows only on the group's start row; before the async map arrives every
        // lookup is null, so no header shows. For a featured row, "*" maps to 0, so only row 0 can
        // show Featured.
        if (!(mAlphaIndexMap.get(alpha) == null) && mAlphaIndexMap.get(alpha) == position) {
        	viewHolder.header.setVisibility(View.VISIBLE);
        	
			if(bean.getFeatured() == 1){
				viewHolder.header.setText(context.getString(R.string.Featured));
			}else{
				viewHolder.header.setText(alpha);
			}
        	
		} else {
			viewHolder.header.setVisibility(View.GONE);
		}

		final String info = bean.getBooth();

		
		viewHolder.title.setText(title);
		viewHolder.info.setText(info);
		
		// Read after the text is set so the star reflects the database, not the list entry.
		bean = updateliked(bean);
		Log.i(TAG, "bean:" + bean.toString());
		final ViewHolder holder = viewHolder;
		
		/**
		 * Featured 设定不一样的ListView背景
		 */
		if(bean.getFeatured()==1){
			viewHolder.backView.setBackgroundResource(cn.net.belmerix.expo.randt.R.drawable.s_listitem_featured);
		}
		

		/**
		 * 根据收藏信息设置收藏按钮状态
		 */

		if (bean.getLiked() == 1) {
			viewHolder.imageBtn.setBackgroundDrawable(context.getResources()
					.getDrawable(cn.net.belmerix.expo.randt.R.drawable.star3));
			viewHolder.imageBtn.setChecked(true);
		} else {
			viewHolder.imageBtn.setBackgroundDrawable(context.getResources()
					.getDrawable(cn.net.belmerix.expo.randt.R.drawable.star2));
			viewHolder.imageBtn.setChecked(false);
		}

		/**
		 * 设置按钮监听器
		 */

		viewHolder.imageBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ToggleButton flips its checked state before onClick runs, so isChecked here is
				// the new state; guests get the dialog and no write.
				if(!showNoRegisterDialog()){
					if (holder.imageBtn.isChecked()) {
						ToastTool toast = new ToastTool(context);
						toast.showCollectSuccessToast();
						db = MyDatabase.getInstance(context);
						holder.imageBtn.setBackgroundDrawable(context
								.getResources().getDrawable(
										cn.net.belmerix.expo.randt.R.drawable.star3));
	
						String sql = "update exhibitor set liked = 1 where exhibitorid="
								+ id;
						// Also updates this adapter's list at the same position, so that list
						// stays in step with the database.
						beans.get(position).setLiked(1);
						Log.i(TAG, sql);
						db.execSQL(sql);
						// Logs the collect action with a Unix time in seconds; the last argument
						// mirrors the liked value just written.
						cn.net.belmerix.useraction.UserActionTool.saveCollect(db, "" + id, System.currentTimeMillis() / 1000, "exhibitor", 1);
					} else {
						ToastTool toast = new ToastTool(context);
						toast.showCollectCancelToast();
	
						db = MyDatabase.getInstance(context);
						holder.imageBtn.setBackgroundDrawable(context
								.getResources().getDrawable(cn.net.belmerix.expo.randt.R.drawable.star2));
	
						String sql = "update exhibitor set liked = 0 where exhibitorid="
								+ id;
						beans.get(position).setLiked(0);
	
						Log.i(TAG, sql);
						db.execSQL(sql);
						cn.net.belmerix.useraction.UserActionTool.saveCollect(db, "" + id, System.currentTimeMillis() / 1000, "exhibitor", 0);
					}
				}
			}
		});
		return convertView;
	}


	/**
	 * Values 1, 2 and 4 all render the same exhibitor row; any other select leaves the view null.
	 */
	private View setMyView(int select, int position, View convertView,
			ViewGroup parent) {
		View view = null;
		switch (select) {
		case 1:
			view = setExhibitors(position, convertView, parent);
			break;
		case 2:
			view = setExhibitors(position, convertView, parent);
			break;
		case 4:
			view = setExhibitors(position, convertView, parent);
			break;
		}
		return view;
	}
	

	
	/**
	 * 自定义的viewHolder
	 */
	static class ViewHolder {
		ToggleButton imageBtn;
		TextView title;
		TextView info;
		TextView header;
		View backView;
	}
	
	

	
	class MyAsyncTask extends  
    AsyncTask<String, Integer, Integer>  
{ 
				private HashMap<String, Integer> alphaIndexMap = new HashMap<String, Integer>();

				@Override  
				protected Integer doInBackground(String... params)  
				{  
					initAlpha();
					return null;  
					
				}  

				@Override
				protected void onPostExecute(Integer result) {
					// Swapping in the whole map on the UI thread means getView never reads a
					// half-built map.
					mAlphaIndexMap = alphaIndexMap;
					notifyDataSetChanged();
				}
				
				
				/**
				 * Example keys per row "*","*","A","A","#","B" give {*:0, A:2, #:4, B:5}; i counts
				 * every row, featured ones included, so indexes match list positions.
				 */
				private void initAlpha(){
					int i = 0;
					for(ExhibitorBean item : beans){
						
						/**
						 * 如果是featured的 显示*
						 */
						if(item.getFeatured() == 1){
							// "*" is always stored at 0, whatever the featured row's real
							// position.
							alphaIndexMap.put("*", 0);
							tempAlpha = "*";
							i++;
							continue;
						}
						
						String lastCatalog = "#";

						if(item.getTranslatedExhibitorName().toString().trim().length()>0){
							lastCatalog = PingYinUtil.getPinYinHeadChar(item.getTranslatedExhibitorName()).toString().substring(0, 1);
						}
						
						if(!isLetter(lastCatalog)){
							lastCatalog = "#";
							if(!lastCatalog.equals(tempAlpha)){
								// "#" keeps the first position where it appeared, even if
								// non-letter rows show up again later.
								if(!alphaIndexMap.containsKey("#")){
									alphaIndexMap.put("#", i);
								}
								tempAlpha = lastCatalog;
							}
						}else{
							if(!lastCatalog.equals(tempAlpha)){
								 // A letter that reappears after another key overwrites its entry
								 // with the later position.
								 alphaIndexMap.put(lastCatalog, i);
								 tempAlpha = lastCatalog;
							}
						}
						
						
						
						i++;
					}
						
				}
			}  
}
