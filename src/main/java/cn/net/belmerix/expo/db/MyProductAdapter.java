/*
 * Backs a product list view from a list of ProductBean rows, choosing a row layout by the select
 * value given at construction: 1, 2 and 4 build a full product row, 3 a title-only category row.
 * getView hands each position to setMyView, which dispatches to setSepcials or setCategory. A full
 * row reloads the product through SearchTool for its text and image, and reads its liked flag from
 * the product table through updateliked. It also wires a star toggle that writes the flag back to
 * the database and to the in-memory list, but only when showNoRegisterDialog finds a signed-in
 * user.
 */
package cn.net.belmerix.expo.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.net.belmerix.expo.ProductActivity;
import cn.net.belmerix.expo.dialog.NoRegisterAlertDialog;
import cn.net.belmerix.expo.utils.DrawableManager;
import cn.net.belmerix.expo.utils.ImageUtils;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.expo.utils.ToastTool;
import cn.net.belmerix.libs.R;

import java.util.ArrayList;
import java.util.List;

public class MyProductAdapter extends BaseAdapter {
    private static final String TAG = "MyProductAdapter";
    /**
     * Reassigned from MyDatabase.getInstance before every favourite read or write rather than
     * opened once in the constructor.
     */
    public SQLiteDatabase db;
    /**
     * Holds the thumbnail decoded by the most recent setSepcials call; it is shared by all rows,
     * so only the value read within one call belongs to that row.
     */
    Drawable drawable;
    private LayoutInflater layoutInflater;
    /**
     * The constructor replaces this with the caller's own list object, so setLiked calls in the
     * click handlers change the beans the caller holds.
     */
    List<ProductBean> listItems = new ArrayList<ProductBean>();
    /**
     * Caches the child views of one inflated product row; it is stored as the row's tag so a
     * recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        TextView title;
        TextView info;
        ImageView image;
        ToggleButton imageBtn;
        View backLayout;
    }
    Context context;
    int select;//1, 2, 4 for special, 3 for category
    /**
     * Static and shared by every instance, so it holds whichever bean the last row bound.
     */
    public static ProductBean bean;
    /**
     * Leaves context, inflater, select and translateTool unset and listItems empty, so getCount
     * returns 0.
     */
    public MyProductAdapter(){}
    TranslateTool translateTool;
    public MyProductAdapter(Context context, List<ProductBean> listItems,int select) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.select = select;
        this.listItems = listItems;
        // A null list fails here at the size call.
        Log.i(TAG, "listsize:" + listItems.size());
        translateTool =new TranslateTool(context);

    }

    /**
     * 提示用户未登陆对话框
     */
    public boolean showNoRegisterDialog() {
        boolean flag = false;
        SharedPreferences sp = context.getSharedPreferences(
                "user", Context.MODE_PRIVATE);
        String user = sp.getString("userName",
                context.getString(R.string.guest));
        Log.i(TAG, "user:" + user);
        if (user.equals(context.getString(R.string.guest))) {
            NoRegisterAlertDialog noRegisterAlertDialog = new NoRegisterAlertDialog(
                    context);
            noRegisterAlertDialog.show();
            flag = true;
        }

        return flag;
    }

    public int getCount() {
        return listItems.size();
    }

    public Object getItem(int position) {
        return listItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        return setMyView(select,position,convertView,parent);
    }

    /**
     * 从数据库读取收藏状态
     * @param productBean
     */
    private ProductBean updateliked(ProductBean productBean){
        db = MyDatabase.getInstance(context);
        String cmd = "select * from product where productid=?";
        Cursor c1 = db.rawQuery(cmd, new String[]{String.valueOf(productBean.getId())});
        if (c1.getCount()==1){
            c1.moveToFirst();
            int liked = c1.getInt(c1.getColumnIndexOrThrow("liked"));
            productBean.setLiked(liked);
        }
        c1.close();
        return productBean;
    }

    /**
     * Builds or refills a full product row: title, HTML description, thumbnail and a favourite
     * star whose state comes from the database.
     */
    private View setSepcials(final int position, View convertView, ViewGroup parent) {
        bean = listItems.get(position);

        /**
         * 从数据库中获得产品信息
         */


        SearchTool searchtool = new SearchTool(context, MConfig.SELECTED_EXPO_ID);

        // Replaces the list's bean with the copy SearchTool returns for the same id within the
        // selected expo; title, description and image come from this copy, while the liked flag is
        // later read into the list's own bean.
        bean = searchtool.getProductById(""+bean.getId());


        final ViewHolder viewHolder;

        // Inflates and caches a holder only for a fresh row; a recycled convertView already
        // carries its holder as the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            Log.i(TAG, "position:" + position);
            convertView = layoutInflater.inflate(
                    cn.net.belmerix.expo.randt.R.layout.listitem_products, null);
            viewHolder.image = (ImageView) convertView
                    .findViewById(cn.net.belmerix.expo.randt.R.id.image);
            viewHolder.imageBtn = (ToggleButton) convertView
                    .findViewById(cn.net.belmerix.expo.randt.R.id.image2);
            viewHolder.title = (TextView) convertView
                    .findViewById(cn.net.belmerix.expo.randt.R.id.title);
            viewHolder.info = (TextView) convertView
                    .findViewById(cn.net.belmerix.expo.randt.R.id.info);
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

        /**
         * 界面赋值
         */
        viewHolder.image.setBackgroundResource(cn.net.belmerix.expo.randt.R.drawable.product_list_image);
        viewHolder.imageBtn.setBackgroundDrawable(context.getResources()
                .getDrawable(cn.net.belmerix.expo.randt.R.drawable.star2));

        // The placeholder goes in first, so a recycled row does not keep the previous product's
        // picture while this row's image is chosen.
        Drawable defaultDrawable = context.getResources().getDrawable(
                cn.net.belmerix.expo.randt.R.drawable.product_list_image);
        new DrawableManager().setDrawableOnThread(defaultDrawable,
                viewHolder.image);
        final String id = bean.getId();
        final String imageid = bean.getImageid();
        String tempTitle = translateTool.translate(bean.getProduct());
        String tempinfo = translateTool.translate(bean.getDescription());
        // A null translated description becomes empty, and any description containing the text
        // null anywhere is shown as a single space.
        if (tempinfo == null)tempinfo = "";
        if(tempinfo.contains("null"))tempinfo = " ";
        viewHolder.title.setText(tempTitle);
        viewHolder.info.setText(Html
                .fromHtml(tempinfo));
        // Looks for a cached thumbnail named by the image id plus th.jpg in the download folder;
        // for example, id 57 gives a file ending in 57th.jpg. createFromPath yields null when no
        // readable image is there.
        drawable = Drawable.createFromPath(MConfig.imageDoloadPath + imageid
                + "th.jpg");

        Log.i(TAG, MConfig.imageDoloadPath + imageid + "th.jpg");
        if (drawable != null) {

            Log.i(TAG, "drawable is not null");
            new DrawableManager().setDrawableOnThread(drawable, viewHolder.image);

        } else {
            new DrawableManager().setDrawableOnThread(defaultDrawable,
                    viewHolder.image);
            // Only a real id goes to the server; a null id or the literal text null keeps the
            // placeholder.
            if (imageid != null && !imageid.equals("null")) {
                /*
                 * 下载缩略图
                 */
                ImageUtils imageUtils = new ImageUtils(context,
                        MConfig.Server, MConfig.imageDoloadPath);

                viewHolder.image.setTag(imageid + "st");

                String imgUrlst = imageUtils
                        .getDownladImagethURL(bean.getImageid());
                viewHolder.backLayout
                        .setBackgroundResource(cn.net.belmerix.expo.randt.R.drawable.s_listitem_selector);

                // The server copy fills this row, and the separate downloadImageThById call below
                // is handed the same image id.
                new DrawableManager()
                        .fetchDrawableOnThread(imgUrlst, viewHolder.image);

                /*
                 * 下载缩略图
                 */
                imageUtils.downloadImageThById(bean.getImageid());

            } else {
                new DrawableManager().setDrawableOnThread(defaultDrawable,
                        viewHolder.image);
            }
        }

        /**
         * 收藏按钮
         */
        bean = updateliked(listItems.get(position));
        Log.i(TAG, "bean liked1:" + bean.getLiked());
        if (bean.getLiked() == 1) {
            viewHolder.imageBtn.setBackgroundDrawable(context.getResources()
                    .getDrawable(cn.net.belmerix.expo.randt.R.drawable.star3));
            viewHolder.imageBtn.setChecked(true);
        } else {
            viewHolder.imageBtn.setBackgroundDrawable(context.getResources()
                    .getDrawable(cn.net.belmerix.expo.randt.R.drawable.star2));
            viewHolder.imageBtn.setChecked(false);
        }
        // A ToggleButton flips its checked state before the click listener runs, so isChecked here
        // is the state the user just chose.
        viewHolder.imageBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Guests get the dialog and no database write.
                if (!showNoRegisterDialog()) {

                    if (viewHolder.imageBtn.isChecked()) {
                        db = MyDatabase.getInstance(context);
                        viewHolder.imageBtn.setBackgroundDrawable(context
                                .getResources().getDrawable(cn.net.belmerix.expo.randt.R.drawable.star3));
                        String cmd = "update product set liked = 1 where productid=?";

                        // This adapter's own row is updated, whichever list it shows.
                        listItems.get(position).setLiked(1);
                        db.execSQL(cmd, new Object[]{id});
                        // The collect record stores time in whole seconds, so 1500000000999 ms
                        // becomes 1500000000; the last argument is 1 for liked and 0 for unliked.
                        cn.net.belmerix.useraction.UserActionTool.saveCollect(db, "" + id, System.currentTimeMillis() / 1000, "product", 1);
                        new ToastTool(context).showCollectSuccessToast();
                    } else {
                        db = MyDatabase.getInstance(context);
                        viewHolder.imageBtn.setBackgroundDrawable(context
                                .getResources().getDrawable(cn.net.belmerix.expo.randt.R.drawable.star2));
                        String cmd = "update product set liked = 0 where productid=?";
                        listItems.get(position).setLiked(0);
                        db.execSQL(cmd, new Object[]{id});
                        cn.net.belmerix.useraction.UserActionTool.saveCollect(db, "" + id, System.currentTimeMillis() / 1000, "product", 0);
                        new ToastTool(context).showCollectCancelToast();
                    }
                }

            }
        });

        return convertView;
    }
    /**
     * Inflates a new category row on every call without reusing convertView, and shows the
     * untranslated product name only.
     */
    private View setCategory(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder = new ViewHolder();

        View listviewitem = layoutInflater.inflate(cn.net.belmerix.expo.randt.R.layout.listitem_category, null);
        viewHolder.title = (TextView) listviewitem.findViewById(cn.net.belmerix.expo.randt.R.id.title);
        viewHolder.title.setText(listItems.get(position).getProduct());
        final String id = listItems.get(position).getId();

        listviewitem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
        return listviewitem;
    }
    /**
     * Returns null for any select value other than 1 to 4, so getView then yields no row.
     */
    private View setMyView(int select,int position,View convertView, ViewGroup parent){
        View view = null;
        switch (select){
            case 2:
            case 1:
            case 4:
                view = setSepcials(position,convertView,parent);
                break;
            case 3:
                view = setCategory(position,convertView,parent);
                break;
        }
        return view;
    }
}
