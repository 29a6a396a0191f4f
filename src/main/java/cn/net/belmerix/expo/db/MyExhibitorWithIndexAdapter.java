/*
 * Shows exhibitors as list rows with a name, a booth and a star toggle, plus a letter header above
 * the first row of each initial. The constructor starts MyAsyncTask, which walks beans in order
 * and records the position where each initial begins, taking the initial from
 * PingYinUtil.getPinYinHeadChar of the translated name. Its result replaces mAlphaIndexMap and
 * triggers a redraw. getView goes through setMyView to setExhibitors, which reloads each bean via
 * SearchTool, refreshes liked from the database and shows the header only at the recorded
 * position. It also wires the star toggle to update the table, the list and the user-action log.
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

public class MyExhibitorWithIndexAdapter extends IndexListviewAdapter {
    private static String TAG = "MyExhibitorAdapter";

    Context context;

    private LayoutInflater layoutInflater;

    List<ExhibitorBean> beans;

    int select;

    private ExhibitorBean bean;

    TranslateTool translateTool;

    //current database
    public SQLiteDatabase db;

    private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Holds the last letter seen by initAlpha. It starts at a value no one-character initial can
     * equal, so the first letter is always recorded.
     */
    String tempAlpha = "-1";

    /**
     * Built on a background thread and set here when that finishes, which redraws the list;
     * until then lookups find nothing and every header stays hidden.
     */
    private HashMap<String, Integer> mAlphaIndexMap = new HashMap<>();

    /**
     * Returns true, after showing NoRegisterAlertDialog, when the stored userName is missing or
     * equals the guest string; the star handler then changes nothing.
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

    public MyExhibitorWithIndexAdapter(Context context, List<ExhibitorBean> beans, int select) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.beans = beans;
        this.select = select;

        this.translateTool = new TranslateTool(context);

        // Builds the letter index off the UI thread into the task's own map, which getView
        // reads only once onPostExecute has handed it over.
        new MyAsyncTask().execute(new String[]{""});
    }

    /**
     * Leaves beans and context null and starts no index task, so this instance cannot bind rows.
     */
    public MyExhibitorWithIndexAdapter() {

    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return PingYinUtil.getPinYinHeadChar(beans.get(position).getTranslatedExhibitorName());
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
        // Copies the liked column into the bean only when exactly one exhibitor row has this id;
        // otherwise the bean keeps its earlier value. The passed object is mutated and returned.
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

    private View setExhibitors(final int position,View convertView,ViewGroup viewGroup){

        final ViewHolder viewHolder;

        // Only the id comes from the list item. The row shows the bean SearchTool loads for the
        // selected expo, while the star handler writes liked back into the list item at this
        // position.
        bean = beans.get(position);

        SearchTool searchtool = new SearchTool(context,MConfig.SELECTED_EXPO_ID);
        bean = searchtool.getExhibitorBeanByExhibitorID(bean.getId() + "");

        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(cn.net.belmerix.expo.randt.R.layout.listitem_exhibitors, null);
            viewHolder.imageBtn = (ToggleButton) convertView.findViewById(cn.net.belmerix.expo.randt.R.id.image);
            viewHolder.title = (TextView) convertView.findViewById(cn.net.belmerix.expo.randt.R.id.title);
            viewHolder.info = (TextView) convertView.findViewById(cn.net.belmerix.expo.randt.R.id.info);
            viewHolder.backView=(View) convertView.findViewById(cn.net.belmerix.expo.randt.R.id.backLayout);

            viewHolder.header = (TextView) convertView.findViewById(cn.net.belmerix.expo.randt.R.id.header);

            convertView.setTag(viewHolder);
        } else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // first character of the pinyin initials, "#" if empty
        String initials = getItem(position).toString();
        String headerLetter;
        if(initials.trim().length()>0){
            headerLetter = initials.subSequence(0, 1).toString();
        }else{
            headerLetter = "#";
        }
        // Superseded below: when the header is shown, its text is set to alpha, which also maps
        // non-letters to #.
        viewHolder.header.setText(headerLetter);

        // Reset before the featured check, since a recycled view may still show a featured
        // background from another row.
        viewHolder.backView.setBackgroundDrawable(context.getResources().getDrawable(cn.net.belmerix.expo.randt.R.drawable.s_listitem_selector)); //default selector

        final int id=bean.getId();
        String title=translateTool.translate(bean.getExhibitorName());
        String alpha;
        String itemInitials = getItem(position).toString();
        if(itemInitials.trim().length()>0){
            alpha = itemInitials.subSequence(0, 1).toString();
        }else{
            alpha = "#";
        }
        Log.i(TAG, "alpha:" + alpha);
        // Non-letter initials share the single # section, which is the key initAlpha uses for
        // them.
        if (!isLetter(alpha)) {
            alpha = "#";
        }
        // show the section header only on the first item of each letter
        if (mAlphaIndexMap.get(alpha) != null && mAlphaIndexMap.get(alpha) == position) {
            viewHolder.header.setVisibility(View.VISIBLE);
            viewHolder.header.setText(alpha);
        }else {
            viewHolder.header.setVisibility(View.GONE);
        }
        String subtitle=bean.getBooth();

        viewHolder.title.setText(title);
        viewHolder.info.setText(subtitle);
        bean=updateliked(bean);

        //specific featured flag field from memory
        if(bean.getFeatured()==1){
            viewHolder.backView.setBackgroundResource(cn.net.belmerix.expo.randt.R.drawable.s_listitem_featured);
        }

        //specific exhibitor like status from memory
        if(bean.getLiked()==1){
            // Both branches set the drawable and the checked state, so recycled rows never keep
            // another exhibitor's star.
            viewHolder.imageBtn.setBackgroundDrawable(context.getResources().getDrawable(cn.net.belmerix.expo.randt.R.drawable.star3));
            viewHolder.imageBtn.setChecked(true);
        }else{
            viewHolder.imageBtn.setBackgroundDrawable(context.getResources().getDrawable(cn.net.belmerix.expo.randt.R.drawable.star2));
            viewHolder.imageBtn.setChecked(false);
        }
        //update exhibitor like status
        final ViewHolder holder=viewHolder; //private variants to an inner class must be final
        // Replaced on every bind, so the listener acts on the id and position captured for this
        // row. ToggleButton flips its checked state before onClick runs, so isChecked is the state
        // just chosen.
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
                        beans.get(position).setLiked(1);
                        Log.i(TAG, sql);
                        db.execSQL(sql);
                        // Records the like with the Unix time in seconds, 1 when set here and 0
                        // when cleared below.
                        cn.net.belmerix.useraction.UserActionTool.saveCollect(db, "" + id, System.currentTimeMillis() / 1000, "exhibitor", 1);

                    } else {
                        new ToastTool(context).showCollectCancelToast();

                        db = MyDatabase.getInstance(context);
                        //更改背景
                        holder.imageBtn.setBackgroundDrawable(context.getResources().getDrawable(cn.net.belmerix.expo.randt.R.drawable.star2));
                        //更改标签
                        String sql = "update exhibitor set liked = 0 where exhibitorid=" + id;
                        //ListItem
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

    /********************************************************************************************************
     *
     * All functions comes from here .
     *
     */
    private View setMyView(int select,int postion,View convertView,ViewGroup viewGroup)
    {
        View view=null;
        // Every select renders the same exhibitor row (5: newest, 10: a given list).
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
                view=setExhibitors(postion, convertView, viewGroup);
        }
        return view;
    }


    /********************************************************************************************************
     *
     * create a temp class to cache views
     *
     */
    static class ViewHolder{
        TextView header;
        ToggleButton imageBtn;
        TextView title;
        TextView info;
        View backView;
    }

    /**
     * Builds the index off the UI thread; the params and the null result are ignored.
     */
    class MyAsyncTask extends AsyncTask<String, Integer, Integer> {
        private HashMap<String, Integer> alphaIndexMap = new HashMap<>();

        @Override
        protected Integer doInBackground(String... params) {
            initAlpha();
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread after doInBackground, so the map is swapped in whole and
            // notifyDataSetChanged redraws the rows with their headers.
            mAlphaIndexMap = alphaIndexMap;
            notifyDataSetChanged();
        }

        // records the index of the first exhibitor for each initial letter
        private void initAlpha() {
            // Keys the index by the first character of the initials, or # for a blank name. A
            // letter is stored only when it differs from the previous letter, so beans must be
            // grouped by initial; for A, A, B, A the map ends as A=3, B=2. Non-letters keep the
            // first position seen.
            int i = 0;
            for (ExhibitorBean b : beans) {
                String alpha;
                if(b.getTranslatedExhibitorName().toString().trim().length()<=0){
                    alpha = "#";
                }else{
                    alpha = PingYinUtil.getPinYinHeadChar(b.getTranslatedExhibitorName()).toString().substring(0, 1);
                }
                if (isLetter(alpha)) {
                    if (!alpha.equals(tempAlpha)) {
                        alphaIndexMap.put(alpha, i);
                        tempAlpha = alpha;
                    }
                } else {
                    // "#" heads the first row whose name does not start with a letter.
                    if (!alphaIndexMap.containsKey("#")) alphaIndexMap.put("#", i);
                }
                Log.i(TAG, b.toString());
                i++;
            }
        }

    }
}
