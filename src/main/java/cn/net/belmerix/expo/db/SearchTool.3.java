package cn.net.belmerix.expo.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import cn.net.belmerix.expo.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads exhibitor, booth and translation rows from MyDatabase. The queries use the expoid and
 * mapid fields, so set them before calling. Every method fetches the database instance again from
 * context.
 */
public class SearchTool {

    SQLiteDatabase db;
    Context context;
    int expoid;
    int mapid; // 地图的id

    /**
     * Loads one exhibitor with all its booth labels merged into one booth string. Returns null
     * when no exhibitor has this id.
     */
    public ExhibitorBean getExhibitorBeanOnList(String exhibitorid) {
        ExhibitorBean bean;
        bean = new ExhibitorBean();
        db = MyDatabase.getInstance(context);
        // group_concat joins every booth label of the exhibitor with commas into one string. The
        // left join keeps an exhibitor that has no booth, and its labelgroup is then null.
        String sql = "select  group_concat(mplace.label) as labelgroup ," +
                "description," +
                "imageid," +
                "exhibitorname, " +
                "featured," +
                "liked," +
                "booth," +
                "exhibitor.exhibitorid as myexhibitorid from " +
                "exhibitor left join (exhibitorbooth join booth on    exhibitorbooth.boothid=booth.boothid ) as mplace " +
                "on exhibitor.exhibitorid=mplace.exhibitorid where exhibitor.exhibitorid=? group by exhibitor.exhibitorid";
        Cursor c = db.rawQuery(sql, new String[]{exhibitorid});

        Log.i("SearchTool", sql);
        Log.i("SearchTool", "exhibitorid:" + exhibitorid);
        // No matching exhibitor: the cursor is closed here and null is returned instead of an
        // empty bean.
        if (c.getCount() == 0) {
            c.close();
            bean = null;
        } else {
            c.moveToFirst();
            bean.setId(c.getInt(c
                    .getColumnIndexOrThrow("myexhibitorid")));

            String description = c.getString(c
                    .getColumnIndexOrThrow("description"));
            bean.setDescription(description);
            int imageid = c.getInt(c
                    .getColumnIndexOrThrow("imageid"));
            bean.setImageid(imageid);
            int featured = c.getInt(c
                    .getColumnIndexOrThrow("featured"));
            bean.setFeatured(featured);
            int liked = c.getInt(c
                    .getColumnIndexOrThrow("liked"));
            bean.setLiked(liked);


            c.getString(c.getColumnIndexOrThrow("exhibitorname"));
            String labelgroup = c.getString(c
                    .getColumnIndexOrThrow("labelgroup"));
            // labelgroup is null only when the exhibitor has no booth rows.
            bean.setBooth(labelgroup);
            // 没有展位标签时，退回到booth列
            if (bean.getBooth() == null) {
                String booth = c.getString(c.getColumnIndexOrThrow("booth"));
                // The text "null" stored in the column counts as no booth as well.
                if (booth != null && !booth.equals("null"))
                    bean.setBooth(booth);
            }


            c.moveToNext();

            c.close();
        }
        return bean;
    }

    @SuppressLint("NewApi")
    public List<ExhibitorBean> getExhibitorsHasBooth(String exhibitorid) {
        List<ExhibitorBean> exhibitorbeans = new ArrayList<ExhibitorBean>();
        ExhibitorBean bean;

        String sql = "";
        db = MyDatabase.getInstance(context);

        // Chinese prefers the Chinese translation and then the English one for the shown title.
        // Otherwise English comes first. Both fall back to exhibitorname.
        if (DeviceInfo.language.equals("chinese")) {
            // The inner join keeps only exhibitors that have a booth. Each booth gives its own
            // row, so the list can hold one bean per booth for the same exhibitor id.
            sql = "SELECT distinct description,address1,address2,address3,imageid,featured,liked,exhibitorname,mapid,x1,x2,y1,y2,label,phone,websiteurl,exhibitor.exhibitorid as myexhibitorid," +
                    "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin," +
                    "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0 FROM   exhibitor join (exhibitorbooth  join booth on    exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid  left join translate as t2 on exhibitorname=t2.original where ( title0 like '%%' or booth like '%%')  and exhibitor.expoid=? and exhibitor.exhibitorid=?  order by upper(pinyin)";
        } else {
            sql = "SELECT distinct description,address1,address2,address3,imageid,featured,liked,exhibitorname,mapid,x1,x2,y1,y2,label,phone,websiteurl,exhibitor.exhibitorid as myexhibitorid," +
                    "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin," +
                    "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0 FROM   " +
                    "exhibitor  join (exhibitorbooth  join booth on    exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid  " +
                    "left join translate as t2 on exhibitorname=t2.original where ( title0 like '%%' or booth like '%%')    and exhibitor.expoid=? and exhibitor.exhibitorid=? " +
                    "order by upper(pinyin)";
        }

        Log.i("SearchTool", sql);
        Log.i("SearchTool", "expoid:" + expoid);

        // Placeholders are bound in order: expoid first, then exhibitorid.
        Cursor c = db.rawQuery(sql, new String[]{"" + expoid, exhibitorid});
        if (c != null && c.getCount() != 0) {
            while (c.moveToNext()) {
                bean = new ExhibitorBean();
                bean.setId(c.getInt(c
                        .getColumnIndexOrThrow("myexhibitorid")));

                String description = c.getString(c
                        .getColumnIndexOrThrow("description"));
                bean.setDescription(description);
                String address1 = c.getString(c
                        .getColumnIndexOrThrow("address1"));
                String address2 = c.getString(c
                        .getColumnIndexOrThrow("address2"));
                String address3 = c.getString(c
                        .getColumnIndexOrThrow("address3"));

                bean.setAddress1(address1);
                bean.setAddress2(address2);
                bean.setAddress3(address3);

                int imageid = c.getInt(c
                        .getColumnIndexOrThrow("imageid"));
                bean.setImageid(imageid);
                int featured = c.getInt(c
                        .getColumnIndexOrThrow("featured"));
                bean.setFeatured(featured);
                int liked = c.getInt(c
                        .getColumnIndexOrThrow("liked"));
                bean.setLiked(liked);


                String exhibitorname = c
                        .getString(c.getColumnIndexOrThrow("exhibitorname"));
                bean.setExhibitorName(exhibitorname);
                int id = c.getInt(c.getColumnIndexOrThrow("mapid"));
                bean.setMapid(id);
                int x1 = c.getInt(c.getColumnIndexOrThrow("x1"));
                int x2 = c.getInt(c.getColumnIndexOrThrow("x2"));
                int y1 = c.getInt(c.getColumnIndexOrThrow("y1"));
                int y2 = c.getInt(c.getColumnIndexOrThrow("y2"));
                bean.setX1(x1);
                bean.setY1(y1);
                bean.setX2(x2);
                bean.setY2(y2);

                // The marker sits at the integer midpoint of the booth rectangle: x1=10, x2=15
                // gives x=12.
                bean.setX((bean.getX1() + bean.getX2()) / 2);
                bean.setY((bean.getY1() + bean.getY2()) / 2);

                // The booth label serves both as the listed booth and as the label drawn on the
                // map.
                String booth = c.getString(c.getColumnIndexOrThrow("label"));
                bean.setBooth(booth);
                bean.setBoothOnMap(booth);
                Log.i("SearchTool", "boothOnMap:" + bean.getBoothOnMap());
                String phone = c.getString(c.getColumnIndexOrThrow("phone"));
                bean.setPhone(phone);
                String websiteurl = c.getString(c.getColumnIndexOrThrow("websiteurl"));
                bean.setWebsiteURl(websiteurl);

                String title0 = c.getString(c.getColumnIndexOrThrow("title0"));
                bean.setTranslatedExhibitorName(title0);

                exhibitorbeans.add(bean);
            }
        }

        if (!c.isClosed())
            c.close();

        return exhibitorbeans;
    }

    @SuppressLint("NewApi")
    public List<ExhibitorBean> getExhibitorsOnMap() {
        List<ExhibitorBean> exhibitorbeans = new ArrayList<ExhibitorBean>();
        ExhibitorBean bean;

        String sql = "";
        db = MyDatabase.getInstance(context);

        new TranslateTool(context);

        // Each exhibitor/booth pair on the current map gives one row, so an exhibitor with two
        // booths here appears twice. mapid is an int and goes into the text without quotes.
        String sqlChinse = "SELECT ifnull(chinese,english) as translatedname ,featured,exhibitorname,mapid,x1,x2,y1,y2,label,exhibitor.exhibitorid as myexhibitorid FROM exhibitor  join (exhibitorbooth  join booth using(boothid)) using (exhibitorid) left join translate on exhibitor.exhibitorname =translate.original where mapid="
                + mapid;

        String sqlEnglish = "SELECT ifnull(english,chinese) as translatedname ,featured,exhibitorname,mapid,x1,x2,y1,y2,label,exhibitor.exhibitorid as myexhibitorid FROM exhibitor  join (exhibitorbooth  join booth using(boothid)) using (exhibitorid) left join translate on exhibitor.exhibitorname =translate.original where mapid="
                + mapid;

        // Chinese devices show the Chinese name, or the English one when it is missing. Other
        // languages do the reverse. If both are null, translatedname stays null.
        if (DeviceInfo.language.equals("chinese")) {
            sql = sqlChinse;
        } else {
            sql = sqlEnglish;
        }

        Log.i("SearchTool", sql);


        Cursor c = db.rawQuery(sql, null);
        if (c != null && c.getCount() != 0) {
            while (c.moveToNext()) {
                bean = new ExhibitorBean();
                bean.setId(c.getInt(c
                        .getColumnIndexOrThrow("myexhibitorid")));


                int featured = c.getInt(c
                        .getColumnIndexOrThrow("featured"));
                bean.setFeatured(featured);

                String exhibitorname = c
                        .getString(c.getColumnIndexOrThrow("exhibitorname"));
                bean.setExhibitorName(exhibitorname);
                int id = c.getInt(c.getColumnIndexOrThrow("mapid"));
                bean.setMapid(id);
                int x1 = c.getInt(c.getColumnIndexOrThrow("x1"));
                int x2 = c.getInt(c.getColumnIndexOrThrow("x2"));
                int y1 = c.getInt(c.getColumnIndexOrThrow("y1"));
                int y2 = c.getInt(c.getColumnIndexOrThrow("y2"));
                bean.setX1(x1);
                bean.setY1(y1);
                bean.setX2(x2);
                bean.setY2(y2);

                bean.setX((bean.getX1() + bean.getX2()) / 2);
                bean.setY((bean.getY1() + bean.getY2()) / 2);

                String booth = c.getString(c.getColumnIndexOrThrow("label"));
                bean.setBooth(booth);
                bean.setBoothOnMap(booth);
                Log.i("SearchTool", "boothOnMap:" + bean.getBoothOnMap());

                String translatedname = c.getString(c.getColumnIndexOrThrow("translatedname"));
                bean.setTranslatedExhibitorName(translatedname);

                exhibitorbeans.add(bean);
            }
        }

        if (!c.isClosed())
            c.close();

        return exhibitorbeans;
    }

    @SuppressLint("NewApi")
    public List<ExhibitorBean> getExhibitorsOnMapDistinct() {
        List<ExhibitorBean> exhibitorbeans = new ArrayList<ExhibitorBean>();
        db = MyDatabase.getInstance(context);

        // Grouping by exhibitorid returns one row per exhibitor. SQLite takes label and x1..y2
        // from one row of the group, so an exhibitor with several booths on this map shows a
        // single booth here.
        String sqlChinse = "SELECT ifnull(chinese,english) as translatedname ,titlePinyin,featured,exhibitorname,mapid,x1,x2,y1,y2,label,exhibitor.exhibitorid as myexhibitorid FROM exhibitor  join (exhibitorbooth  join booth using(boothid)) using (exhibitorid) left join translate on exhibitor.exhibitorname =translate.original where mapid="
                + mapid + " group by exhibitor.exhibitorid";

        String sqlEnglish = "SELECT ifnull(english,chinese) as translatedname ,titlePinyin,featured,exhibitorname,mapid,x1,x2,y1,y2,label,exhibitor.exhibitorid as myexhibitorid FROM exhibitor  join (exhibitorbooth  join booth using(boothid)) using (exhibitorid) left join translate on exhibitor.exhibitorname =translate.original where mapid="
                + mapid + " group by exhibitor.exhibitorid";

        String sql = "";
        if (DeviceInfo.language.equals("chinese")) {
            sql = sqlChinse;
        } else {
            sql = sqlEnglish;
        }
        Log.i("SearchTool", sql);


        Cursor c = db.rawQuery(sql, null);


        if (c != null && c.getCount() != 0) {
            while (c.moveToNext()) {
                ExhibitorBean bean = new ExhibitorBean();
                bean.setId(c.getInt(c
                        .getColumnIndexOrThrow("myexhibitorid")));

                String exhibitorname = c
                        .getString(c.getColumnIndexOrThrow("exhibitorname"));
                bean.setExhibitorName(exhibitorname);
                int id = c.getInt(c.getColumnIndexOrThrow("mapid"));
                bean.setMapid(id);
                int x1 = c.getInt(c.getColumnIndexOrThrow("x1"));
                int x2 = c.getInt(c.getColumnIndexOrThrow("x2"));
                int y1 = c.getInt(c.getColumnIndexOrThrow("y1"));
                int y2 = c.getInt(c.getColumnIndexOrThrow("y2"));
                bean.setX1(x1);
                bean.setY1(y1);
                bean.setX2(x2);
                bean.setY2(y2);

                bean.setX((bean.getX1() + bean.getX2()) / 2);
                bean.setY((bean.getY1() + bean.getY2()) / 2);

                String booth = c.getString(c.getColumnIndexOrThrow("label"));
                bean.setBooth(booth);

                String pinyin = c.getString(c.getColumnIndexOrThrow("titlePinyin"));
                bean.setPinyin(pinyin);

                bean.setBoothOnMap(booth);

                String translatedname = c.getString(c.getColumnIndexOrThrow("translatedname"));
                bean.setTranslatedExhibitorName(translatedname);
                exhibitorbeans.add(bean);
            }
        }
        if (!c.isClosed())
            c.close();
        return exhibitorbeans;
    }

    // 根据select分类：1 featured，2 全部，4 liked，7 有展位的展商。
    public List<ExhibitorBean> getExhibitors(int select) {

        db = MyDatabase.getInstance(context);
        List<ExhibitorBean> exhibitorbeans = new ArrayList<ExhibitorBean>();
        ExhibitorBean bean;
        String sql = "";
        switch (select) {

             case 1:
                 // featured
                 if (DeviceInfo.language.equals("chinese")) {
                     // With having featured=1, the featured desc key is the same for every row, so
                     // order comes from the name keys alone.
                     sql = "SELECT distinct featured,exhibitor.exhibitorid as myexhibitorid,IFNULL(titlePinyin,IFNULL(english,exhibitorname)) as pinyin " +
                             "FROM   exhibitor left join translate on original=exhibitorname  " +
                             "where exhibitor.expoid=? group by exhibitor.exhibitorid having featured=1  order by  featured desc," +
                             "(substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) ," +
                             "upper(pinyin)";
                 } else {
                     sql = "SELECT distinct featured,exhibitor.exhibitorid as myexhibitorid,IFNULL(titlePinyin,IFNULL(english,exhibitorname)) as pinyin FROM   exhibitor left join translate on original=exhibitorname  where exhibitor.expoid=? group by exhibitor.exhibitorid having featured=1  order by  featured desc,(substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) ,upper(pinyin)";
                 }
                 break;

            // Featured exhibitors come first, then the name keys decide the order.
            case 2:
                if (DeviceInfo.language.equals("chinese")) {
                    sql = "SELECT distinct featured,exhibitor.exhibitorid as myexhibitorid,IFNULL(titlePinyin,IFNULL(english,exhibitorname)) as pinyin FROM   exhibitor left join translate on original=exhibitorname  where exhibitor.expoid=? group by exhibitor.exhibitorid   order by  featured desc,(substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) ,upper(pinyin)";
                } else {
                    sql = "SELECT distinct featured,exhibitor.exhibitorid as myexhibitorid,IFNULL(titlePinyin,IFNULL(english,exhibitorname)) as pinyin FROM   exhibitor left join translate on original=exhibitorname  where exhibitor.expoid=? group by exhibitor.exhibitorid   order by  featured desc,(substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) ,upper(pinyin)";
                }
                break;
            case 4:
                if (DeviceInfo.language.equals("chinese")) {
                    // having liked=1 keeps only exhibitors marked as liked.
                    sql = "SELECT distinct featured,exhibitor.exhibitorid as myexhibitorid,IFNULL(titlePinyin,IFNULL(english,exhibitorname)) as pinyin FROM   exhibitor left join translate on original=exhibitorname  where exhibitor.expoid=? group by exhibitor.exhibitorid having liked=1  order by  featured desc,(substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) ,upper(pinyin)";
                } else {
                    sql = "SELECT distinct featured,exhibitor.exhibitorid as myexhibitorid,IFNULL(titlePinyin,IFNULL(english,exhibitorname)) as pinyin FROM   exhibitor left join translate on original=exhibitorname  where exhibitor.expoid=? group by exhibitor.exhibitorid having liked=1  order by  featured desc,(substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) ,upper(pinyin)";
                }
                break;

            case 7:
                if (DeviceInfo.language.equals("chinese")) {
                    // No translate join here, so pinyin is titlePinyin as stored and may be null.
                    // No order by is given, so row order is whatever SQLite returns.
                    sql = "SELECT featured,exhibitorid as myexhibitorid,titlePinyin as pinyin from exhibitor where exhibitor.expoid=? and myexhibitorid in (select exhibitorid from exhibitorbooth)";
                } else {
                    sql = "SELECT featured,exhibitorid as myexhibitorid,titlePinyin as pinyin from exhibitor where exhibitor.expoid=? and myexhibitorid in (select exhibitorid from exhibitorbooth)";
                }
                break;
            default:
                break;
        }
        // Every case binds expoid as its only parameter.
        Cursor c = db.rawQuery(sql, new String[]{expoid + ""});
        Log.i("SearchTool", sql);
        Log.i("SearchTool", "expoid:" + expoid);
        if (c != null && c.getCount() != 0) {
            while (c.moveToNext()) {
                bean = new ExhibitorBean();
                bean.setId(c.getInt(c
                        .getColumnIndexOrThrow("myexhibitorid")));
                String pinyin = c.getString(c
                        .getColumnIndexOrThrow("pinyin"));
                bean.setPinyin(pinyin);

                int featured = c.getInt(c
                        .getColumnIndexOrThrow("featured"));

                bean.setFeatured(featured);


                exhibitorbeans.add(bean);
            }
        }
        c.close();
        return exhibitorbeans;
    }


}
