/*
 * Shows products grouped by the leading letters of their exhibitor's translated name, with a
 * header above the first row of each group and a star toggle that marks a product liked in the
 * local database. The constructor walks the list once and records, in inherited maps, each index
 * where the letter differs from the previous row's. getView then shows a header only at those
 * indices. The select value chosen at construction routes every row either to the product layout
 * or to a plain category layout. A star click first checks the stored user name and acts only for
 * registered users.
 */
package cn.net.belmerix.expo.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.net.belmerix.expo.dialog.NoRegisterAlertDialog;
import cn.net.belmerix.expo.utils.DrawableManager;
import cn.net.belmerix.expo.utils.ImageUtils;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.expo.utils.ToastTool;
import cn.net.belmerix.libs.R;
import cn.net.belmerix.pinyin.PingYinUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapterGroupByExhibitor extends IndexListviewAdapter {
	List<ProductBean> listItems = new ArrayList<ProductBean>();
	Context context;
	/**
	 * Static and shared by all instances; each product bind replaces it with the row being bound.
	 */
	public static ProductBean bean;
	private static final String TAG = "MyProductAdapter";
	public SQLiteDatabase db;
	/**
	 * Fixed at construction; setMyView uses it to pick the row builder.
	 */
	int select;
	Drawable drawable;
	TranslateTool translateTool;
	private LayoutInflater layoutInflater;

	public ProductAdapterGroupByExhibitor() {
		super();
	}

	public ProductAdapterGroupByExhibitor(Context context,
			List<ProductBean> list, int sel) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.select = sel;
		this.listItems = list;
		Log.i(TAG, "listsize:" + list.size());
		translateTool = new TranslateTool(context);
		// Counts list positions so the recorded indices match getView positions.
		int i = 0;
		for (ProductBean bean : list) {
			String alpha = "-1";// 每条数据第一个字母或数字

			// Rows with a null or empty name keep "-1" and so form their own group.
			if (bean.getExhibitorTranslatedName() != null
					&& bean.getExhibitorTranslatedName().length() > 0) {
				alpha = PingYinUtil.getPinYinHeadChar(bean.getExhibitorTranslatedName());

			}

			// 以第一个字母开头的第一条数据下标,位置的还有#
			if (!alpha.equals(tempAlpha)) {
				// If rows 0–2 get letters X, X, Y, mAlphaIndexMap becomes {X:0, Y:2} and
				// mAlphaIndexMapShow {0:name0, 2:name2}. Grouping follows the letter, not the
				// exhibitor, so two adjacent exhibitors with the same letter share one header. A
				// letter that reappears later overwrites its earlier index.
				mAlphaIndexMap.put(alpha, i);
				mAlphaIndexMapShow.put(i, bean.getExhibitorTranslatedName());
				tempAlpha = alpha;
				Log.i(TAG,"temp:"+tempAlpha);
			}
			i++;
		}
	}

	/**
	 * The default for a missing userName is the guest string, so an unset name also counts as
	 * guest. In that case it shows the dialog and returns true, and the click handler then skips
	 * all database work.
	 */
	public boolean showNoRegisterDialog() {
		boolean flag = false;
		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		String userName = sp.getString("userName",
				context.getString(R.string.guest));
		Log.i(TAG, "user:" + userName);
		if (userName.equals(context.getString(R.string.guest))) {
			NoRegisterAlertDialog nrAlertDialog = new NoRegisterAlertDialog(
					context);
			nrAlertDialog.show();
			flag = true;
		}
		return flag;
	}

	static class ViewHolder {
		ImageView image;
		ToggleButton imageBtn;
		TextView title;
		TextView info;
		TextView header;
		View backLayout;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the head letters of the exhibitor name rather than the bean; setSepcials falls
		// back to "#" when this is empty.
		return PingYinUtil.getPinYinHeadChar(listItems.get(position).getExhibitorTranslatedName());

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
	 * Builds the product row, reusing convertView and the holder kept in its tag. Every visual
	 * state is reset on each bind because a recycled row arrives showing another product.
	 */
	private View setSepcials(final int position, View convertView,
			ViewGroup parent) {
		bean = listItems.get(position);
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			Log.i(TAG, "position:" + position);
			convertView = layoutInflater.inflate(cn.net.belmerix.expo.randt.R.layout.listitem_products,
					null);
			viewHolder.image = (ImageView) convertView
					.findViewById(cn.net.belmerix.expo.randt.R.id.image);
			viewHolder.imageBtn = (ToggleButton) convertView
					.findViewById(cn.net.belmerix.expo.randt.R.id.image2);
			viewHolder.title = (TextView) convertView.findViewById(cn.net.belmerix.expo.randt.R.id.title);
			viewHolder.info = (TextView) convertView.findViewById(cn.net.belmerix.expo.randt.R.id.info);
			viewHolder.header = (TextView) convertView
					.findViewById(cn.net.belmerix.expo.randt.R.id.header);

			viewHolder.backLayout = convertView
					.findViewById(cn.net.belmerix.expo.randt.R.id.backLayout);
			viewHolder.backLayout
					.setBackgroundResource(cn.net.belmerix.expo.randt.R.drawable.s_listitem_selector);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.backLayout
					.setBackgroundResource(cn.net.belmerix.expo.randt.R.drawable.s_listitem_selector);
		}

		String alpha = "#";
		if(this.getItem(position).toString().length()>0){
		 alpha = this.getItem(position).toString();
		}
		Log.i(TAG, "alpha:"+alpha);
		Log.i(TAG, "companyName:"+bean.getExhibitorTranslatedName());
		
		// Only indices recorded by the constructor have an entry here. At those rows the bean's
		// own exhibitor name is the group's first name.
		if (mAlphaIndexMapShow.get(position)!=null) {
			viewHolder.header.setVisibility(View.VISIBLE);
			viewHolder.header.setText(bean.getExhibitorTranslatedName());
			
		} else {
			// GONE is needed because a recycled row may still show a header from its previous
			// position.
			viewHolder.header.setVisibility(View.GONE);
		}

		final String id = bean.getId();
		String imageid = bean.getImageid();

		// Sets the placeholder and the unliked star first, so a recycled row does not briefly show
		// the previous product's image or state.
		viewHolder.image
				.setBackgroundResource(cn.net.belmerix.expo.randt.R.drawable.product_list_image);
		viewHolder.imageBtn
				.setBackgroundDrawable(context.getResources().getDrawable(
						cn.net.belmerix.expo.randt.R.drawable.star2));
		Drawable drawableListImage = context.getResources().getDrawable(
				cn.net.belmerix.expo.randt.R.drawable.product_list_image);
		DrawableManager dm = new DrawableManager();
		dm.setDrawableOnThread(drawableListImage, viewHolder.image);

		String title = translateTool.translate(bean.getProduct());
 
		String info = translateTool.translate(bean.getDescription());
		
		// A null translation becomes empty. Any text containing "null" anywhere, such as "null" or
		// "nullable", becomes a single space before Html.fromHtml renders it.
		if (info == null) {
			info = "";
		}
		if (info.contains("null")) {
			info = " ";
		}
		viewHolder.title.setText(title);
		viewHolder.info.setText(Html.fromHtml(info));

		// Thumbnail path is folder + id + "th.jpg", so id "42" gives "…42th.jpg".
		drawable = Drawable.createFromPath(MConfig.imageDoloadPath + imageid
				+ "th.jpg");
		String imagePath = MConfig.imageDoloadPath + imageid + "th.jpg";
		Log.i(TAG, MConfig.imageDoloadPath + imageid + "th.jpg");
		if (drawable != null) {
			Log.i(TAG, "drawable is not null");
			DrawableManager drawableManager = new DrawableManager();
			drawableManager.setDrawableOnThread(drawable, viewHolder.image);
		} else {
			// A null image id leaves the placeholder set above.
			if (imageid == null) {
			} else {
				if (!imageid.equals("null")) {
					ImageUtils imageUtils = new ImageUtils(context,
							MConfig.Server, MConfig.imageDoloadPath);
					// For id "42" the tag is "42st".
					viewHolder.image.setTag(imageid + "st");
					DrawableManager drawableManager = new DrawableManager();
					String imageuri = imageUtils.getDownladImagethURL(bean
							.getImageid());
					viewHolder.backLayout
							.setBackgroundResource(cn.net.belmerix.expo.randt.R.drawable.s_listitem_selector);
					// Fetches the thumbnail from its server URL into the view, then calls
					// downloadImageThById for the same id.
					drawableManager.fetchDrawableOnThread(imageuri, viewHolder.image);
					imageUtils.downloadImageThById(bean.getImageid());
				} else {
					DrawableManager drawableManager = new DrawableManager();
					drawableManager.setDrawableOnThread(drawableListImage, viewHolder.image);
				}
			}

		}

		// Reloads the liked flag through BeanUpdateTool on each bind, so the star reflects stored
		// data rather than the list as first passed in.
		bean = new BeanUpdateTool(context).updateProductliked(bean);
		 Log.i(TAG, "bean liked1:" + bean.getLiked());
		if (bean.getLiked() == 1) {
			viewHolder.imageBtn.setBackgroundDrawable(context.getResources()
					.getDrawable(cn.net.belmerix.expo.randt.R.drawable.star3));
			// The checked state must match the star because onClick reads isChecked.
			viewHolder.imageBtn.setChecked(true);
		} else {
			viewHolder.imageBtn.setBackgroundDrawable(context.getResources()
					.getDrawable(cn.net.belmerix.expo.randt.R.drawable.star2));
			viewHolder.imageBtn.setChecked(false);
		}
		// The anonymous listener needs a final holder, alongside the final position and id it also
		// captures.
		final ViewHolder holder = viewHolder;
		viewHolder.imageBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 Log.i(TAG, "you click me");
				if (!showNoRegisterDialog()) {
					// ToggleButton flips its checked state before the listener runs, so an unliked
					// row reads true here and is saved as liked = 1.
					if (holder.imageBtn.isChecked()) {
						db = MyDatabase.getInstance(context);
						holder.imageBtn.setBackgroundDrawable(context.getResources()
								.getDrawable(cn.net.belmerix.expo.randt.R.drawable.star3));
						// Updates the database by product id, the in-memory list item and a
						// collect record timestamped in Unix seconds with flag 1. The else branch
						// mirrors this with 0.
						String sql = "update product set liked = 1 where productid=?";
						listItems.get(position).setLiked(1);
						db.execSQL(sql, new Object[] { id });
						cn.net.belmerix.useraction.UserActionTool.saveCollect(db, "" + id, System.currentTimeMillis() / 1000, "product", 1);
 						new ToastTool(context).showCollectSuccessToast();
					} else {
						db = MyDatabase.getInstance(context);
						holder.imageBtn.setBackgroundDrawable(context.getResources()
								.getDrawable(cn.net.belmerix.expo.randt.R.drawable.star2));
						String sql = "update product set liked = 0 where productid=?";
						listItems.get(position).setLiked(0);
						db.execSQL(sql, new Object[] { id });
						cn.net.belmerix.useraction.UserActionTool.saveCollect(db, "" + id, System.currentTimeMillis() / 1000, "product", 0);
 						new ToastTool(context).showCollectCancelToast();
					}
				} 
			}
		});
		return convertView;
	}

	/**
	 * Always inflates a new row with the untranslated product name. Setting even an empty click
	 * listener makes the row clickable, so it takes taps itself and ListView's item click does not
	 * fire for it.
	 */
	private View setCategory(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		View view = layoutInflater.inflate(cn.net.belmerix.expo.randt.R.layout.listitem_category, null);
		viewHolder.title = (TextView) view.findViewById(cn.net.belmerix.expo.randt.R.id.title);

		viewHolder.title.setText(listItems.get(position).getProduct());

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		return view;
	}

	/**
	 * Types 1, 2 and 4 build the product row and 3 the category row; any other value returns null.
	 */
	private View setMyView(int type, int position, View convertView,
			ViewGroup parent) {
		View view = null;
		switch (type) {
		case 1:
			view = setSepcials(position, convertView, parent);
			break;
		case 2:
			view = setSepcials(position, convertView, parent);
			break;
		case 3:
			view = setCategory(position, convertView, parent);
			break;
		case 4:
			view = setSepcials(position, convertView, parent);
			break;
		}
		return view;
	}
}
