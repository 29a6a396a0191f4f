package cn.net.belmerix.expo.db;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.net.belmerix.expo.constant.MyConst;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.SearchResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds exhibitor, category and combined search results from the local database, scoped to the
 * expo held in expoid.
 */
public class SearchTool {

    SQLiteDatabase db;
    Context context;
    int expoid;

    /**
     * 按类型分别搜索（展商、产品、活动、新闻、资讯），合并为一个结果列表。
     */
    public List<SearchResultBean> searchTotal(String query) {
        // Results are appended in a fixed order: exhibitors, products, events, news, then info.
        // Callers that show the list as-is see that grouping.
        List<SearchResultBean> list = new ArrayList<>();
        List<ExhibitorBean> exhibitorsBeans = searchFromExhibitor(query, 2);
        for (ExhibitorBean bean : exhibitorsBeans) {
            SearchResultBean resultBean = new SearchResultBean();
            // Exhibitor results are tagged "place", and the int id is turned into a string, for
            // example 57 becomes "57".
            resultBean.setType("place");
            resultBean.setTypeid(bean.getId() + "");
            resultBean.setTitle(bean.getExhibitorName());
            resultBean.setInfo(bean.getBooth());
            list.add(resultBean);
        }
        List<ProductBean> specialBeans = searchFromProducts(query, 2);
        for (ProductBean bean : specialBeans) {
            SearchResultBean resultBean = new SearchResultBean();
            resultBean.setType("product");
            resultBean.setTypeid(bean.getId());
            resultBean.setTitle(bean.getProduct());
            resultBean.setInfo(bean.getDescription());
            list.add(resultBean);
        }
        List<EventBean> eventBeans = searchFromEvent(query, 1);
        for (EventBean bean : eventBeans) {
            SearchResultBean resultBean = new SearchResultBean();
            resultBean.setType("event");
            resultBean.setTypeid(bean.getEventid());
            resultBean.setTitle(bean.getEvent());
            resultBean.setInfo(bean.getDescription());
            list.add(resultBean);
        }
        List<MessageBean> newsBeans = searchFromNews(query);
        for (MessageBean bean : newsBeans) {
            SearchResultBean resultBean = new SearchResultBean();
            resultBean.setType("news");
            resultBean.setTypeid(bean.getMessageid());
            resultBean.setTitle(bean.getTitle());
            resultBean.setInfo(bean.getMessage());
            list.add(resultBean);
        }
        List<MessageBean> infoBeans = searchFromInfo(query);
        for (MessageBean bean : infoBeans) {
            SearchResultBean resultBean = new SearchResultBean();
            resultBean.setType("info");
            resultBean.setTypeid(bean.getMessageid());
            resultBean.setTitle(bean.getTitle());
            resultBean.setInfo(bean.getMessage());
            list.add(resultBean);
        }
        return list;
    }

    public List<ExhibitorBean> getExhibitorsWithCategoryID_canzhanshang(String categoryid) {
        List<ExhibitorBean> list = new ArrayList<ExhibitorBean>();
        // The database instance is fetched on every call rather than cached at construction.
        db = MyDatabase.getInstance(context);
        String sql = "SELECT distinct exhibitorid from exhibitorcategory join exhibitor using(exhibitorid) where exhibitor.expoid="
                + expoid + "  and categoryid=" + categoryid;
        String sql_ch = "SELECT distinct exhibitorid,featured,titlePinyin,ifnull(chinese,english) as title from exhibitorcategory left join exhibitor  using(exhibitorid) left join translate on translate.original=exhibitor.exhibitorname  where exhibitor.expoid=? and (length(chinese)>0 or length(english)>0)  and categoryid=? order by upper(titlePinyin)";
        String sql_en = "SELECT distinct exhibitorid,featured,titlePinyin,ifnull(english,chinese) as title from exhibitorcategory left join exhibitor  using(exhibitorid) left join translate on translate.original=exhibitor.exhibitorname  where exhibitor.expoid=?  and categoryid=? and length(trim(translate.english))>0 order by upper(title)";

        String sql_ch_featured = "SELECT distinct exhibitorid,featured,titlePinyin,ifnull(chinese,english) as title from exhibitorcategory left join exhibitor  using(exhibitorid) left join translate on translate.original=exhibitor.exhibitorname  where exhibitor.expoid=? and (length(chinese)>0 or length(english)>0)  and categoryid=? order by exhibitor.featured desc,upper(titlePinyin)";
        String sql_en_featured = "SELECT distinct exhibitorid,featured,titlePinyin,ifnull(english,chinese) as title from exhibitorcategory left join exhibitor  using(exhibitorid) left join translate on translate.original=exhibitor.exhibitorname  where exhibitor.expoid=?  and categoryid=? and length(translate.english)>0 order by exhibitor.featured desc,upper(title)";
        String sql_featured;
        String sql_not_featured;
        if (MyConst.IsXinPinZhanShang){
        sql_featured = sql_ch_featured;
        sql_not_featured = sql_en_featured;
    }else {
        sql_featured = sql_ch;
        sql_not_featured = sql_en;
    }

    // Devices whose language is "chinese" run the Chinese-title query; all others run the English
    // one. When MyConst.IsXinPinZhanShang is set, both variants put featured exhibitors first and
    // then sort by name.
    String sql_ = DeviceInfo.language.equals("chinese") ? sql_featured : sql_not_featured;
        Log.i("SearchTool", sql_);
        Log.i("SearchTool", "cateogryid:" + categoryid);
        // The values bind to the two '?' placeholders in order, expoid and then categoryid, so
        // both queries must keep that placeholder order.
        Cursor cursor = db.rawQuery(sql_, new String[]{expoid + "", categoryid});
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) { // 移动到末尾
        ExhibitorBean bean = new ExhibitorBean();
        bean.setId(cursor.getInt(cursor.getColumnIndexOrThrow("exhibitorid")));
        bean.setFeatured(cursor.getInt(cursor.getColumnIndexOrThrow("featured")));
        // In the Chinese query, title falls back to the English name when no Chinese translation
        // exists. The English query keeps only rows with a non-blank English name.
        bean.setTranslatedExhibitorName(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        list.add(bean);
        cursor.moveToNext();
    }
        cursor.close();
        return list;
}

    public List<CategoryBean> searchFromCategory_canzhangshang(String query) {
    List<CategoryBean> list = new ArrayList<CategoryBean>();
    db = MyDatabase.getInstance(context);
    StringBuilder sb = new StringBuilder();
    String sql_ch = "select category.categoryid  ,category.category  ,chinese,english,count.count from category   left join  (   select categoryid,count(*) as count from exhibitorcategory where  exhibitorid in (select exhibitorid from exhibitor  where exhibitorid in (select exhibitorid from exhibitor where expoid=?) group by exhibitorid)  group by categoryid   ) as count on count.categoryid = category.categoryid   left join translate on category=original      where category.categoryid in ( select categoryid  from exhibitorcategory  group by categoryid ) and count.count>0 and (length(chinese)>0 or length(english)>0) order by sequence,count.count desc";
    String sql_en;

    // For this expo, the Chinese query requires a Chinese translation instead of any non-empty
    // name, and the English query keeps exhibitors whose English name is not ''.
    if (Variable.EXPOID == 1054) {
        sql_ch = "select category.categoryid  ,category.category  ,chinese,english,count.count from category   left join  (   select categoryid,count(*) as count from exhibitorcategory where exhibitorid in (select exhibitorid from exhibitor  where exhibitorid in (select exhibitorid from exhibitor where  expoid=?) group by exhibitorid)  group by categoryid   ) as count on count.categoryid = category.categoryid   left join translate on category=original      where category.categoryid in ( select categoryid  from exhibitorcategory  group by categoryid ) and count.count>0 and chinese is not null order by sequence,count.count desc";
        sql_en = "select category.categoryid  ,category.category  ,count.count,category.sequence ,t.chinese,t.english from category   left join(select original,chinese,english from translate) as t on t.original=category.category left join  (  select count(*) as count,cate.categoryid from exhibitor   join (select original,chinese,english from translate where translate.english !='') as tra on tra.original=exhibitor.exhibitorname   left join (select categoryid,exhibitorid from exhibitorcategory) as cate on cate.exhibitorid=exhibitor.exhibitorid where expoid=933  group by cate.categoryid   ) as count on count.categoryid = category.categoryid         where category.categoryid in ( select categoryid  from exhibitorcategory  where exhibitorid in (select exhibitorid from exhibitor where expoid = ? )   group by categoryid ) order by category.sequence,count.count desc";
    } else{

        sql_en = "select category.categoryid  ,category.category  ,count.count,category.sequence ,t.chinese,t.english from category   left join(select original,chinese,english from translate) as t on t.original=category.category left join  (  select count(*) as count,cate.categoryid from exhibitor   join (select original,chinese,english from translate where length(trim(translate.english)) > 0 ) as tra on tra.original=exhibitor.exhibitorname   left join (select categoryid,exhibitorid from exhibitorcategory) as cate on cate.exhibitorid=exhibitor.exhibitorid where expoid=933  group by cate.categoryid   ) as count on count.categoryid = category.categoryid         where category.categoryid in ( select categoryid  from exhibitorcategory  where exhibitorid in (select exhibitorid from exhibitor where expoid = ? )   group by categoryid ) order by category.sequence,count.count desc";
    }
    // The language check is done after the expo-specific override, so both language variants pick
    // up the replaced queries.
    String sql = DeviceInfo.language.equals("chinese") ? sql_ch : sql_en;
        Log.i("SearchTool", sql);
    // Only expoid is bound, so each query in this method must contain exactly one '?'.
    Cursor cursor = db.rawQuery(sql, new String[] {expoid + ""});
    Log.i("SearchTool", "expoid:" + expoid);
    // A missing or empty cursor leaves the list empty.
    if (cursor == null || cursor.getCount() == 0) {
    } else {
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) { // 移动到末尾
        CategoryBean bean = new CategoryBean();
        bean.setCategoryid(cursor.getString(cursor.getColumnIndexOrThrow("categoryid")));
        bean.setCategory(cursor.getString(cursor.getColumnIndexOrThrow("category")));
        int count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
        bean.setCount(count);
        // Rows with no matching count read as 0 here and are dropped. The English queries have no
        // count>0 filter of their own, so this check is what removes empty categories for them.
        if (count != 0) { // 只添加有参展商的category
            list.add(bean);
        }
        cursor.moveToNext();
    }
    }
    cursor.close();
    return list;
}

}
