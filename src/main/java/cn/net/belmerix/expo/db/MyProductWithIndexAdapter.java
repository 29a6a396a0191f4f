/*
 * Backs a product list with letter section headers, building rows by the select value: 1, 2 and 4
 * give full product rows with a favourite star, 3 gives category rows. The constructor starts
 * MyAsyncTask, whose background step initAlpha groups adjacent rows by the first pinyin head
 * letter of their translated names. onPostExecute then publishes the two maps to mAlphaIndexMap
 * and mAlphaIndexMapShow and redraws. A full row shows its header only at a position present in
 * mAlphaIndexMapShow, that is, the first row of each group. Favourite reads and writes go through
 * the product table and the beans of the caller's list.
 */
package cn.net.belmerix.expo.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.net.belmerix.pinyin.PingYinUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyProductWithIndexAdapter extends IndexListviewAdapter {
    private static final String TAG = "MyProductWithIndexAdapter";
    /**
     * Fetched again from MyDatabase.getInstance before each favourite read or write.
     */
    public SQLiteDatabase db;
    Drawable drawable;
    private LayoutInflater layoutInflater;
    /**
     * The constructor swaps in the caller's list object itself, so both initAlpha and the click
     * handlers work on the caller's beans.
     */
    List<ProductBean> listItems = new ArrayList<ProductBean>();
    /**
     * Row views cached as the row's tag; header is the section letter shown above the first row of
     * a group.
     */
    static class ViewHolder {
        TextView title;
        TextView info;
        ImageView image;
        ToggleButton imageBtn;
        View backLayout;
        TextView header;

    }
    Context context;
    int select;//1, 2, 4 for special, 3 for category
    /**
     * Static and shared across instances; the last bound row overwrites it.
     */
    public static ProductBean bean;
    /**
     * Starts no MyAsyncTask, so no letter groups are built, and listItems stays empty.
     */
    public MyProductWithIndexAdapter(){}
    TranslateTool translateTool;
    public MyProductWithIndexAdapter(Context context, List<ProductBean> listItems, int select) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.select = select;
        this.listItems = listItems;
        Log.i(TAG, "listsize:" + listItems.size());
        translateTool =new TranslateTool(context);
        // initAlpha runs off the main thread and fills alphaIndexMap and alphaIndexMapShow;
        // onPostExecute hands them to getView as mAlphaIndexMap and mAlphaIndexMapShow and
        // redraws the list.
        MyAsyncTask mTask = new MyAsyncTask();
        mTask.execute("");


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


    /**
     * Filled by initAlpha off the UI thread; MyAsyncTask.onPostExecute hands them to getView.
     */
    private HashMap<String, Integer> alphaIndexMap = new HashMap<String, Integer>();
    /**
     * Maps a list position to the letter whose group starts there; setSepcials shows a header only
     * at positions present here.
     */
    private HashMap<Integer, String> alphaIndexMapShow = new HashMap<Integer, String>();

    /**
     * Takes no real input and returns null from doInBackground; onPostExecute runs on the main
     * thread, where the maps are handed over and notifyDataSetChanged is called.
     */
    class MyAsyncTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            initAlpha();
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // mAlphaIndexMap and mAlphaIndexMapShow are not declared in this class, so they come
            // from IndexListviewAdapter.
            mAlphaIndexMap = alphaIndexMap;
            mAlphaIndexMapShow = alphaIndexMapShow;
            notifyDataSetChanged();
        }

    }

    /**
     * Walks the list once in order, so a group is a run of adjacent rows, not every row with that
     * letter. If the head letters come out as A, A, B, the maps get A at 0 and B at 2, and
     * alphaIndexMapShow holds {0: A, 2: B}. When a letter returns after another group,
     * alphaIndexMap keeps only its latest start while alphaIndexMapShow gains a second header.
     * tempAlpha is not declared here, so its starting value comes from the base class.
     */
    private void initAlpha(){
        int counter = 0;
        String value;

        for (ProductBean bean:listItems) {

            // -1 marks a null or empty name; such rows never go through isLetter.
            value = "-1";
            String name = bean.getTranslatedProductName();
            Log.i(TAG,"name:"+name);
            if (name!=null&&name.length()>0) {
                // Only the first character of the head-letter string counts, and anything isLetter
                // rejects is grouped under #.
                value = PingYinUtil.getPinYinHeadChar(name).toString().substring(0, 1);
                if (!isLetter(value)) {
                    value = "#";
                }
                if (!value.equals(tempAlpha)) {
                    alphaIndexMap.put(value, counter);
                    alphaIndexMapShow.put(counter,value);
                    tempAlpha = value;
                    Log.i(TAG,"temp:"+value);
                    Log.i(TAG,bean.getTranslatedProductName()+"");
                }
            }
            // After the block above, tempAlpha already equals value for any named row, so this
            // check only fires for a -1 row that follows a different group, making -1 a group key
            // of its own.
            if (!value.equals(tempAlpha)) {
                alphaIndexMap.put(value, counter);
                alphaIndexMapShow.put(counter,value);
                tempAlpha = value;
                Log.i(TAG,"temp:"+value);
            }
            counter++;
        }
    }

    public int getCount() {
        return listItems.size();
    }

    /**
     * Always returns "#", whatever the computed letter was. A null getTranslatedProductName()
     * counts as empty, as in initAlpha.
     */
    public Object getItem(int position) {
        ProductBean bean = listItems.get(position);
        System.out.println("新品："+ bean.toString());
        String st = bean.getTranslatedProductName() == null ? "" : bean.getTranslatedProductName();
        System.out.println("截取之前ST："+st+"长度"+st.length());
        String value = "#";
        if (st.length()<=0){
            System.out.println("返回#");
        }else{
            value = PingYinUtil.getPinYinHeadChar(bean.getTranslatedProductName()).toString().substring(0, 1);
        }

        return "#";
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
     * Fills a full product row and, in addition, shows or hides its section header from the letter
     * maps.
     */
    private View setSepcials(final int position, View convertView, ViewGroup parent) {
        bean = listItems.get(position);

        /**
         * 从数据库中获得产品信息
         */


        SearchTool searchtool = new SearchTool(context, MConfig.SELECTED_EXPO_ID);

        // Swaps in the SearchTool copy for this id in the selected expo; its title, description
        // and image are shown, while the liked flag is later read into the list's own bean.
        bean = searchtool.getProductById(""+bean.getId());


        final ViewHolder viewHolder;

        // Only a fresh row is inflated and given a holder; a recycled convertView already carries
        // its holder as the tag.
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
            // The listitem_products layout must contain R.id.header; without it header stays null
            // and the header step below throws.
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

        /**
         * 界面赋值
         */
        String value = "G";

        if (getItem(position).toString().length()>0){
            value = getItem(position).toString();
        }
        if (!isLetter(value)){
            value = "#";
        }
        Log.i(TAG, "alpha:" + value);


        // The header appears only at the first position of a run, and every other row hides it
        // explicitly, since a recycled row may still show the header from its old position.
        if (mAlphaIndexMapShow.get(position)!=null) {

            Log.i(TAG, "apphaIndexMapShow:" + mAlphaIndexMapShow.get(position));
            String str = mAlphaIndexMapShow.get(position);
            viewHolder.header.setVisibility(View.VISIBLE);
                    viewHolder.header.setText(str);
        }else{
            viewHolder.header.setVisibility(View.GONE);
        }
        viewHolder.image.setBackgroundResource(cn.net.belmerix.expo.randt.R.drawable.product_list_image);
        viewHolder.imageBtn.setBackgroundDrawable(context.getResources()
                .getDrawable(cn.net.belmerix.expo.randt.R.drawable.star2));

        // Setting the placeholder first means a reused row does not keep showing the previous
        // product's picture.
        Drawable defaultDrawable = context.getResources().getDrawable(
                cn.net.belmerix.expo.randt.R.drawable.product_list_image);
        new DrawableManager().setDrawableOnThread(defaultDrawable,
                viewHolder.image);
        final String id = bean.getId();
        final String imageid = bean.getImageid();
        String tempTitle = translateTool.translate(bean.getProduct());
        String tempinfo = translateTool.translate(bean.getDescription());
        // A null description becomes empty, and any description that contains the text null
        // anywhere becomes a single space.
        if (tempinfo == null)tempinfo = "";
        if(tempinfo.contains("null"))tempinfo = " ";
        viewHolder.title.setText(tempTitle);
        viewHolder.info.setText(Html
                .fromHtml(tempinfo));
        // The cached thumbnail is the image id plus th.jpg in the download folder; for example, id
        // 57 gives a file ending in 57th.jpg. createFromPath returns null when no readable image
        // is there.
        drawable = Drawable.createFromPath(MConfig.imageDoloadPath + imageid
                + "th.jpg");

        Log.i(TAG, MConfig.imageDoloadPath + imageid + "th.jpg");
        if (drawable != null) {

            Log.i(TAG, "drawable is not null");
            new DrawableManager().setDrawableOnThread(drawable, viewHolder.image);

        } else {
            // The placeholder stays for a null id or the literal text null; only a real id
            // triggers the fetch from the server.
            if (imageid==null){
                new DrawableManager().setDrawableOnThread(defaultDrawable,
                        viewHolder.image);
            }else
            if (!imageid.equals("null")) {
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

                // Shows the server copy in this row now; downloadImageThById is then called with
                // the same image id.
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
        // A ToggleButton toggles itself before calling this listener, so isChecked is already the
        // state the user picked.
        viewHolder.imageBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // When the user is a guest, only the dialog appears and nothing is written.
                if (!showNoRegisterDialog()) {

                    if (viewHolder.imageBtn.isChecked()) {
                        db = MyDatabase.getInstance(context);
                        viewHolder.imageBtn.setBackgroundDrawable(context
                                .getResources().getDrawable(cn.net.belmerix.expo.randt.R.drawable.star3));
                        String cmd = "update product set liked = 1 where productid=?";

                        // Keeps the list's bean in step with the row just written to the product
                        // table.
                        listItems.get(position).setLiked(1);
                        db.execSQL(cmd, new Object[]{id});
                        // Time is stored in whole seconds, so 1500000000999 ms becomes 1500000000;
                        // the last argument is 1 for liked and 0 for unliked.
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
     * Builds a category row with no section header, inflating a new view each time instead of
     * reusing convertView, and showing the untranslated product name.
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
     * Any select value other than 1 to 4 falls through the switch and returns null.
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
