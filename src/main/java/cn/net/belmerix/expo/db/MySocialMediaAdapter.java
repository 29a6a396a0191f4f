/*
 * Binds a list of social media entries to list rows, each showing a translated name, the link text
 * and an image read from the local download folder. When the image file is absent and the id is
 * not the string "null", it first downloads by id and reads the file again. If that still yields
 * nothing, it starts a background download aimed at the row's ImageView. Each getView call
 * inflates a new row and ignores convertView.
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
import cn.net.belmerix.expo.utils.ImageAsyncDownload;
import cn.net.belmerix.expo.utils.ImageUtils;
import cn.net.belmerix.expo.utils.MConfig;

import java.util.List;

public class MySocialMediaAdapter extends BaseAdapter {
	List<SocialMediaBean> listItems;
	Context context;
	SocialMediaBean bean;
	public SQLiteDatabase db;
	TranslateTool translateTool;
	private LayoutInflater layoutInflater;

	public MySocialMediaAdapter(Context context, List<SocialMediaBean> list) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.listItems = list;
		translateTool=new TranslateTool(context);
	}
	/**
	 * Leaves listItems, layoutInflater and translateTool null, so getCount and getView need the
	 * other constructor's setup before they can run.
	 */
	public MySocialMediaAdapter() {
	}

	class ViewHolder {

		ImageView imageBtn;

		TextView title;

		TextView info;

	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the bean, so callers must index listItems for the data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Keeps the row being bound so the fallback branch below can read its image id for the
		// tag.
		bean = listItems.get(position);
		ViewHolder viewHolder = new ViewHolder();
		View view = layoutInflater.inflate(R.layout.listitem_social_media,
				null);
		viewHolder.imageBtn = (ImageView) view.findViewById(R.id.image);
		viewHolder.title = (TextView) view.findViewById(R.id.title);
		viewHolder.info = (TextView) view.findViewById(R.id.info);
		
		String title = translateTool.translate(listItems.get(position).getSocial());
		
		String info = listItems.get(position).getLink();
		viewHolder.title.setText(title);
		viewHolder.info.setText(info);

		String imageid = (listItems.get(position).getImageid());
		// Builds download folder + id + ".jpg" (id "42" gives "…42.jpg"); createFromPath returns
		// null when that file is missing or can't be decoded.
		Drawable drawable = Drawable.createFromPath(MConfig.imageDoloadPath + imageid + ".jpg");
		
		viewHolder.imageBtn.setBackgroundColor(0);
		if (drawable != null) {
			viewHolder.imageBtn.setBackgroundDrawable(drawable);
		} else {
			// The literal string "null" marks an entry with no image; such rows get no download
			// and keep an empty background.
			if (!imageid.equals("null")) {
				new ImageUtils(context, MConfig.Server, MConfig.imageDoloadPath).downloadImageById(imageid);
				// Reads the same path again so a download that wrote the file during the call is
				// shown at once.
				Drawable d = Drawable.createFromPath(MConfig.imageDoloadPath + imageid + ".jpg");
				if (d != null) {
					viewHolder.imageBtn.setBackgroundDrawable(d);
				} else {
					// fall back to loading the image in the background
					viewHolder.imageBtn.setTag(bean.getImageid() + "sn");
					new ImageAsyncDownload(context, "n", imageid,
							MConfig.Server, MConfig.imageDoloadPath)
							.execute(viewHolder.imageBtn);
				}
				
			}

		}
		return view;
		}

}
