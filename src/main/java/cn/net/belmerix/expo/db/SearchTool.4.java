package cn.net.belmerix.expo.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.HtmlTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds exhibitor lists from the local SQLite tables, filtered by a keyword and by one of several
 * list modes. The context, expoid and mapid fields must be set before searching; none of them are
 * assigned here.
 */
public class SearchTool {

	/**
	 * Taken from MyDatabase on every search rather than opened here, so this class never closes
	 * it.
	 */
	SQLiteDatabase db;

	Context context;
	/**
	 * The only bound query parameter. Every SQL text below has exactly one '?', at
	 * exhibitor.expoid, and it is filled from this field rather than from Variable.EXPOID, which
	 * picks the SQL variant.
	 */
	int expoid;
	/**
	 * Pasted into the case 6 and case 8 SQL as a plain number, not bound.
	 */
	int mapid;


	/*
	 * 根据参数（keyword,select）搜索展商 select: 1 featured展商，2 全部展商，4 收藏的展商，
	 * 5 有展品的展商，6 指定地图上的展商，7 有展位的展商，8 指定地图上按名称搜索，
	 * 9 按名称搜索，100 按booth排序，102 按展位前缀搜索，103 全部展商按字母序
	 */

	@SuppressLint("NewApi")
	public List<ExhibitorBean> searchFromExhibitor(String key, int selected) {
		String sql = "";
		List<ExhibitorBean> exhibitorBeans = new ArrayList<ExhibitorBean>();
		
		// Counts rows whose sort key starts with something other than a Latin letter. It is only
		// logged.
		int noAlphabetSize=0;
		int featuredsize=0;

		
		// Taken again on each call, so a search always uses the database instance MyDatabase holds
		// at that moment.
		db = MyDatabase.getInstance(context);
	
		// 关键字中的单引号转义后再拼入SQL
		String keyWord = key == null ? null : key.replace("'", "''");

		String originalSQL="";
		
		// Modes 1, 2, 4, 5, 6, 8, 9, 100 and 102 choose their SQL by whether Variable.EXPOID is
		// 932 or 933. Modes 5, 7 and 100 test for equality where the others test for inequality.
		// Each mode then chooses by DeviceInfo.language: "chinese" prefers translate.chinese, and
		// anything else prefers translate.english. A selected value not listed leaves originalSQL
		// empty.
		System.out.println("Select值："+selected);
		switch (selected) {
		case 1:
			// group_concat folds all booth labels of one exhibitor into labelgroup, so GROUP BY
			// exhibitorid gives one row per exhibitor. The keyword is matched in HAVING because
			// labelgroup, title0 and des only exist after grouping.
			if (Variable.EXPOID!=933&&Variable.EXPOID!=932) {
				if (DeviceInfo.language.equals("chinese")) {
					originalSQL = "SELECT distinct group_concat(mplace.label) "
							+ " as labelgroup,featured,description,address1,address2,address3,imageid,booth,featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
							+ "FROM "
							+ "  exhibitor left join (exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid left "
							+ " join translate as t2 on exhibitorname=t2.original left join translate as t3 on description=t3.original "
							+ " where  featured=1 "
							+ "   and (Length(t2.[chinese])>0 or Length(t2.[english])>0) and exhibitor.expoid=?"
							+ " group by exhibitor.exhibitorid  having  labelgroup like '%"
							+ keyWord + "%' or title0 like '%" + keyWord + "%'"
							+ " or des like '%" + keyWord + "%' "
							+ " order  by  upper(trim(pinyin))";
							
				} else {
		        
					// The outer select drops exhibitors whose chosen title is empty. The inner
					// WHERE already requires an English translation of the name.
					originalSQL = "select * from (SELECT distinct group_concat(mplace.label) "
							+ "as labelgroup,featured,description,address1,address2,address3,imageid,booth,featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0,IFNULL(t3.english,IFNULL(t3.chinese,description)) as des "
							+ "FROM   "
							+ "exhibitor left join(exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
							+ "=t2.original left join translate as t3 on description"
							+ "=t3.original  where "
							+ " featured=1 and exhibitor.expoid=? and length(t2.english)>0 "
							+ " group by exhibitor.exhibitorid "
							+ "  having  labelgroup like '%"
							+ keyWord
							+ "%' or title0 like '%"
							+ keyWord
							+ "%'"
							+ "  or des like '%"
							+ keyWord
							+ "%' and featured=1"
							+ "  order by  upper(trim(pinyin))) where length(title0)>0";
				}
				break;

			}
			
			if (DeviceInfo.language.equals("chinese")) {
                 
				originalSQL = "SELECT distinct group_concat(mplace.label) "
						+ " as labelgroup,featured,description,address1,address2,address3,imageid,booth,featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
						+ "FROM "
						+ "  exhibitor left join (exhibitorbooth join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid left "
						+ " join translate as t2 on exhibitorname=t2.original left join translate as t3 on description=t3.original "
						+ " where featured=1 and"
						+ "   (Length(t2.[chinese])>0 or Length(t2.[english])>0) and exhibitor.expoid=?"
						+ " group by exhibitor.exhibitorid  having  labelgroup like '%"
						+ keyWord + "%' or title0 like '%" + keyWord + "%'"
						+ " or des like '%" + keyWord + "%' "
						+ " order  by  upper(trim(pinyin))";
			} else {
				originalSQL = "select * from (SELECT distinct group_concat(mplace.label) "
						+ "as labelgroup,featured,description,address1,address2,address3,imageid,booth,featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0,IFNULL(t3.english,IFNULL(t3.chinese,description)) as des "
						+ "FROM   "
						+ "exhibitor left join(exhibitorbooth join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
						+ "=t2.original left join translate as t3 on description"
						+ "=t3.original  where "
						+ " featured=1 and exhibitor.expoid=? and length(t2.english)>0 "
						+ " group by exhibitor.exhibitorid "
						+ "  having  labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%'"
						+ "  or des like '%"
						+ keyWord
						+ "%' and featured=1"
						+ "  order by upper(trim(pinyin))) where length(title0)>0 and  length(trim(pinyin))>0";
			}
			break;

		// 所有展商，按名称排序
		case 2: {

			Log.i("SearchTool", "Variable expoid:" + Variable.EXPOID);

			if (Variable.EXPOID!=933&&Variable.EXPOID!=932) {
				if (DeviceInfo.language.equals("chinese")) {
					// Featured exhibitors come first, then the rest by upper-cased, trimmed
					// pinyin. Booth text is searched as well as labels, name and description.
					originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
							+ "exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
							+ "FROM   "
							+ "exhibitor left join (exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left  join translate as t2 on exhibitorname"
							+ "=t2.original left join translate as t3 on description"
							+ "=t3.original "
							+ " where  (Length(t2.[chinese])>0 or Length(t2.[english])>0)"
							+ " and exhibitor.expoid=?"
							+ " group by exhibitor.exhibitorid  having "
							+ " labelgroup like '%"
							+ keyWord
							+ "%' or title0 like '%"
							+ keyWord
							+ "%'"
							+ " or des like '%"
							+ keyWord
							+ "%' "
							+ " or booth like '%"
							+ keyWord
							+ "%' order by  featured desc, upper(trim(pinyin))";

				} else {
					originalSQL = "select * from (SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
							+ "exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0,IFNULL(t3.english,IFNULL(t3.chinese,description)) as des  "
							+ "FROM   "
							+ "exhibitor left join(exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
							+ "=t2.original left join translate as t3 on description"
							+ "=t3.original  where "
							+ " exhibitor.expoid=? and length(t2.english)>0"
							+ " group by exhibitor.exhibitorid having "
							+ " labelgroup like '%"
							+ keyWord
							+ "%' or title0 like '%"
							+ keyWord
							+ "%'"
							+ " or des like '%"
							+ keyWord
							+ "%' "
							+ " or booth like '%"
							+ keyWord
							+ "%' order by featured desc, upper(trim(pinyin))) where length(title0)>0 and  length(trim(pinyin))>0";
				}

				break;
			}
			if (DeviceInfo.language.equals("chinese")) {
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
						+ "exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
						+ "FROM   "
						+ "exhibitor left join (exhibitorbooth join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left  join translate as t2 on exhibitorname"
						+ "=t2.original left join translate as t3 on description"
						+ "=t3.original "
						+ " where  (Length(t2.[chinese])>0 or Length(t2.[english])>0)"
						+ " and exhibitor.expoid=?"
						+ " group by exhibitor.exhibitorid  having "
						+ " labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%'"
						+ " or des like '%"
						+ keyWord
						+ "%' "
						+ " or booth like '%"
						+ keyWord
						+ "%' order by upper(trim(pinyin))";
			} else {
				originalSQL = "select * from (SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
						+ "exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0,IFNULL(t3.english,IFNULL(t3.chinese,description)) as des  "
						+ "FROM   "
						+ "exhibitor left join(exhibitorbooth join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
						+ "=t2.original left join translate as t3 on description"
						+ "=t3.original  where "
						+ " exhibitor.expoid=? and length(t2.english)>0"
						+ " group by exhibitor.exhibitorid having "
						+ " labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%'"
						+ " or des like '%"
						+ keyWord
						+ "%' "
						+ " or booth like '%"
						+ keyWord
						+ "%' order by "
						+ "upper(trim(pinyin))) where length(title0)>0 and  length(trim(trim(pinyin)))>0";
			}
			break;
		}
		// 收藏的展商：按字母序排序，非字母开头的在尾部
		case 4:
			if (Variable.EXPOID!=933&&Variable.EXPOID!=932) {
				if (DeviceInfo.language.equals("chinese")) {
					// A liked=1 row is required, so only bookmarked exhibitors match. SQLite
					// substr with start 0 and length 2 returns just the first character. The first
					// sort key is 0 for an initial in 'A'..'Z' and 1 otherwise, so names not
					// starting with a capital Latin letter sort last. For example, "Apex" comes
					// before "3M".
					originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured,description,address1,address2,address3,imageid,featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0 "
							+ "FROM   "
							+ "exhibitor left join (exhibitorbooth  join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid left "
							+ " join translate as t2 on exhibitorname=t2.original where "
							+ " exhibitor.expoid=? "
							+ " and liked=1 group by exhibitor.exhibitorid  having "
							+ " labelgroup like '%"
							+ keyWord
							+ "%' or title0 like '%"
							+ keyWord
							+ "%' "
							+ " order by (substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ), upper(pinyin)";
				} else {
					originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured,description,address1,address2,address3,imageid,featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0 "
							+ "FROM   "
							+ "exhibitor left join(exhibitorbooth  join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
							+ "=t2.original where "
							+ " exhibitor.expoid=? and length(t2.english)>0 and liked=1 group by exhibitor.exhibitorid  having "
							+ " labelgroup like '%"
							+ keyWord
							+ "%' or title0 like '%"
							+ keyWord
							+ "%' order by (substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ),upper(pinyin)";
				}
				break;
			}
			
			if (DeviceInfo.language.equals("chinese")) {
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured,description,address1,address2,address3,imageid,featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0 "
						+ "FROM   "
						+ "exhibitor left join (exhibitorbooth  join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid left "
						+ " join translate as t2 on exhibitorname=t2.original where "
						+ " exhibitor.expoid=? "
						+ " and liked=1 group by exhibitor.exhibitorid  having "
						+ " labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%' "
						+ " order by (substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ), upper(pinyin)";
			} else {
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured,description,address1,address2,address3,imageid,featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0 "
						+ "FROM   "
						+ "exhibitor left join(exhibitorbooth  join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
						+ "=t2.original where "
						+ " exhibitor.expoid=? and length(t2.english)>0 and length(t2.english)>0  and liked=1 group by exhibitor.exhibitorid  having "
						+ " labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%' order by (substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ),upper(pinyin)";
			}
			break;
		// 有展品的展商，按pinyin排序
		case 5:
			if (Variable.EXPOID==933||Variable.EXPOID==932) {
				if (DeviceInfo.language.equals("chinese")) {
					// Only exhibitors with at least one product row are listed. Description text
					// is not matched in this mode.
					originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address"
							+ "2,address3,imageid,"
							+ "featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0 "
							+ "FROM   "
							+ "exhibitor left join (exhibitorbooth  join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid left "
							+ "join translate as t2 on exhibitorname=t2.original where "
							+ " exhibitor.exhibitorid in (select exhibitorid from product) "
							+ " and exhibitor.expoid=? "
							+ " group by exhibitor.exhibitorid  having "
							+ " labelgroup like '%"
							+ keyWord
							+ "%' or title0 like '%"
							+ keyWord
							+ "%'"
							+ " order by upper(pinyin)";
				} else {
					originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address2,"
							+ "address3,imageid,"
							+ "featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0 "
							+ "FROM   "
							+ "exhibitor left join (exhibitorbooth  join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid "
							+ " left join translate as t2 on exhibitorname=t2.original where "
							+ " exhibitor.exhibitorid in (select exhibitorid from product)"
							+ " and exhibitor.expoid=? and length(t2.english)>0"
							+ " group by exhibitor.exhibitorid  having "
							+ " labelgroup like '%"
							+ keyWord
							+ "%' or title0 like '%"
							+ keyWord + "%'" + " order by upper(pinyin)";
				}
				break;
			}
			
			if (DeviceInfo.language.equals("chinese")) {
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address"
						+ "2,address3,imageid,"
						+ "featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0 "
						+ "FROM   "
						+ "exhibitor left join (exhibitorbooth  join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid left "
						+ "join translate as t2 on exhibitorname=t2.original where "
						+ " exhibitor.exhibitorid in (select exhibitorid from product) "
						+ " and exhibitor.expoid=? "
						+ " group by exhibitor.exhibitorid  having "
						+ " labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%'"
						+ " order by upper(pinyin)";
			} else {

				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address2,"
						+ "address3,imageid,"
						+ "featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0 "
						+ "FROM   "
						+ "exhibitor left join (exhibitorbooth  join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid "
						+ " left join translate as t2 on exhibitorname=t2.original where "
						+ " exhibitor.exhibitorid in (select exhibitorid from product)"
						+ " and exhibitor.expoid=? and length(t2.english)>0"
						+ " group by exhibitor.exhibitorid  having "
						+ " labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord + "%'" + " order by upper(pinyin)";
			}
			break;

		// 指定地图上的展商
		case 6:
			if (Variable.EXPOID!=933&&Variable.EXPOID!=932) {
				if (DeviceInfo.language.equals("chinese")) {
					// This query uses the translate table without an alias and joins it through
					// the WHERE clause on exhibitorname=original. An exhibitor without a translate
					// row therefore drops out, and no keyword filter is applied in SQL.
					originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address2,address3,imageid,"
							+ "featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(english,exhibitorname)) as pinyin,"
							+ "IFNULL(chinese,IFNULL(english,exhibitorname)) as title0,"
							+ "IFNULL(chinese,IFNULL(english,booth)) as subtitle0 "
							+ "FROM exhibitor left join (exhibitorbooth  join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid "
							+ "left join translate where  exhibitorname=original and mapid in ( select mapid from map where mapid="
							+ mapid
							+ " ) and exhibitor.expoid=? "
							+ "  group by exhibitor.exhibitorid  order by pinyin";
				} else {
					originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address2,address3,imageid,"
							+ "featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
							+ "IFNULL(english,IFNULL(chinese,exhibitorname)) as title0,"
							+ "IFNULL(english,IFNULL(chinese,booth)) as subtitle0 "
							+ "FROM exhibitor left join (exhibitorbooth  join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left join translate where  exhibitorname=original and mapid in ( select mapid from map where mapid="
							+ mapid
							+ " ) and exhibitor.expoid=? and length(t2.english)>0"
							+ " group by exhibitor.exhibitorid  order by pinyin";
				}
				break;
			}
			if (DeviceInfo.language.equals("chinese")) {
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address2,address3,imageid,"
						+ "featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(english,exhibitorname)) as pinyin,"
						+ "IFNULL(chinese,IFNULL(english,exhibitorname)) as title0,"
						+ "IFNULL(chinese,IFNULL(english,booth)) as subtitle0 "
						+ "FROM exhibitor left join (exhibitorbooth  join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid "
						+ "left join translate where  exhibitorname=original and mapid in ( select mapid from map where mapid="
						+ mapid
						+ " ) and exhibitor.expoid=? "
						+ "  group by exhibitor.exhibitorid  order by pinyin";
			} else {
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address2,address3,imageid,"
						+ "featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
						+ "IFNULL(english,IFNULL(chinese,exhibitorname)) as title0,"
						+ "IFNULL(english,IFNULL(chinese,booth)) as subtitle0 "
						+ "FROM exhibitor left join (exhibitorbooth  join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left join translate where  exhibitorname=original and mapid in ( select mapid from map where mapid="
						+ mapid
						+ " ) and exhibitor.expoid=?  and length(t2.english)>0 "
						+ " group by exhibitor.exhibitorid  order by pinyin";
			}
			break;
		// 有展位的展商
		case 7:
			if (Variable.EXPOID==933||Variable.EXPOID==932) {
				if (DeviceInfo.language.equals("chinese")) {
					// An inner join to exhibitorbooth, so exhibitors without any booth are
					// excluded.
					originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address"
							+ "2,address3,imageid,"
							+ "featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0 "
							+ "FROM   "
							+ "exhibitor join  (exhibitorbooth  join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid  left "
							+ "join translate as t2 on exhibitorname=t2.original where "
							+ " exhibitor.expoid=? "
							+ " group by exhibitor.exhibitorid  having "
							+ "( labelgroup like '%"
							+ keyWord
							+ "%' or title0 like '%"
							+ keyWord
							+ "%')"
							+ " order by upper(pinyin) ";
				} else {
					originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address2,"
							+ "address3,imageid,"
							+ "featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0 "
							+ "FROM   "
							+ "exhibitor join (exhibitorbooth   join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid "
							+ " left  join translate as t2 on exhibitorname=t2.original where "
							+ " exhibitor.expoid=? and length(t2.english)>0"
							+ " group by exhibitor.exhibitorid  having "
							+ "( labelgroup like '%"
							+ keyWord
							+ "%' or title0 like '%"
							+ keyWord
							+ "%')"
							+ " order by upper(pinyin) ";
				}
				break;
			}
			// For this expo the HAVING clause also drops groups whose mapid is 31.
			if (Variable.EXPOID==1156) {

				if (DeviceInfo.language.equals("chinese")) {
					
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address"
						+ "2,address3,imageid,"
						+ "featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0 "
						+ "FROM   "
						+ "exhibitor join  (exhibitorbooth  join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid  left "
						+ "join translate as t2 on exhibitorname=t2.original where "
						+ " exhibitor.expoid=? "
						+ " group by exhibitor.exhibitorid  having "
						+ "( labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%') and  mapid!=31"
						+ " order by upper(pinyin) ";
				
			}else
			{
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address2,"
			+ "address3,imageid,"
			+ "featured,"
			+ "liked,exhibitorname,"
			+ "mapid,x1,x2,y1,y2,label,phone,"
			+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
			+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
			+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0 "
			+ "FROM   "
			+ "exhibitor join (exhibitorbooth   join booth on "
			+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
			+ "=mplace.exhibitorid "
			+ " left  join translate as t2 on exhibitorname=t2.original where "
			+ " exhibitor.expoid=? and length(t2.english)>0"
			+ " group by exhibitor.exhibitorid  having "
			+ "( labelgroup like '%"
			+ keyWord
			+ "%' or title0 like '%"
			+ keyWord
			+ "%') and  mapid!=31"
			+ " order by upper(pinyin) ";
				
			}
			break;
			}
			if (DeviceInfo.language.equals("chinese")) {
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address"
						+ "2,address3,imageid,"
						+ "featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0 "
						+ "FROM   "
						+ "exhibitor join  (exhibitorbooth  join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid  left "
						+ "join translate as t2 on exhibitorname=t2.original where "
						+ " exhibitor.expoid=? "
						+ " group by exhibitor.exhibitorid  having "
						+ "( labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%')"
						+ " order by upper(pinyin) ";
			} else {
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,featured,description,address1,address2,"
						+ "address3,imageid,"
						+ "featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0 "
						+ "FROM   "
						+ "exhibitor join (exhibitorbooth   join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid "
						+ " left  join translate as t2 on exhibitorname=t2.original where "
						+ " exhibitor.expoid=? "
						+ " and length(t2.english)>0 group by exhibitor.exhibitorid  having "
						+ "( labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%')"
						+ " order by upper(pinyin) ";
			}

			break;
		// 指定地图上按名称搜索
		case 8:
			if (Variable.EXPOID!=933&&Variable.EXPOID!=932) {
				if (DeviceInfo.language.equals("chinese")) {
					// No GROUP BY here, so an exhibitor with several booths on the map gives
					// several rows, one per label. This query has no labelgroup column, which is
					// why the row loop skips it for mode 8.
					originalSQL = "SELECT distinct description,address1,address2,address3,imageid,"
							+ "featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0 "
							+ "FROM   "
							+ "exhibitor join (exhibitorbooth  join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid  left "
							+ "join translate as t2 on exhibitorname=t2.original where "
							+ "( title0 like '%"
							+ keyWord
							+ "%' ) and mapid="
							+ mapid
							+ " and exhibitor.expoid=? "
							+ "  order by upper(pinyin)";
				} else {
					originalSQL = "SELECT distinct description,address1,address2,address3,imageid,"
							+ "featured,"
							+ "liked,exhibitorname,"
							+ "mapid,x1,x2,y1,y2,label,phone,"
							+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0 "
							+ "FROM   "
							+ " exhibitor  join (exhibitorbooth  join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
							+ "=t2.original where "
							+ "( title0 like '%"
							+ keyWord + "%')" + " and mapid=" + mapid + " "
							+ " and exhibitor.expoid=? " + " order by upper(pinyin)";
				}
				break;
			}
			if (DeviceInfo.language.equals("chinese")) {
				originalSQL = "SELECT distinct description,address1,address2,address3,imageid,"
						+ "featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0 "
						+ "FROM   "
						+ "exhibitor join (exhibitorbooth  join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid  left "
						+ "join translate as t2 on exhibitorname=t2.original where "
						+ "( title0 like '%"
						+ keyWord
						+ "%' ) and mapid="
						+ mapid
						+ " and exhibitor.expoid=? "
						+ "  order by upper(pinyin)";
			} else {
				originalSQL = "SELECT distinct description,address1,address2,address3,imageid,"
						+ "featured,"
						+ "liked,exhibitorname,"
						+ "mapid,x1,x2,y1,y2,label,phone,"
						+ "websiteurl,exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0 "
						+ "FROM   "
						+ " exhibitor  join (exhibitorbooth  join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
						+ "=t2.original where "
						+ "( title0 like '%"
						+ keyWord + "%')" + " and mapid=" + mapid + " "
						+ " and exhibitor.expoid=? and length(t2.english)>0 "
						+ " order by upper(pinyin)";
			}
			break;
		/*
		 * case 9 : 根据展商名称检索展商 case 100 ： 按booth排序
		 */

		case 9:
			if (Variable.EXPOID!=933&&Variable.EXPOID!=932) {
				if (DeviceInfo.language.equals("chinese")) {
					// Newest-updated exhibitors first. Description is selected as des but not
					// matched.
					originalSQL = "SELECT distinct booth,group_concat(mplace.label) as labelgroup,featured,"
							+ "exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
							+ "FROM   "
							+ "exhibitor left join (exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid left "
							+ " join translate as t2 on exhibitorname=t2.original left join translate as t3 on description=t3.original where "
							+ " exhibitor.expoid=?"
							+ " group by exhibitor.exhibitorid  having "
							+ " title0 like '%"
							+ keyWord
							+ "%' "
							+ "or labelgroup like '%"
							+ keyWord
							+ "%' "
							+ " order by exhibitor.updatetime desc";
				} else {
					originalSQL = "SELECT distinct booth,group_concat(mplace.label) as labelgroup,featured,"
							+ "exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0,IFNULL(t3.english,IFNULL(t3.chinese,description)) as des "
							+ "FROM   "
							+ "exhibitor left join(exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
							+ "=t2.original left join translate as t3 on description"
							+ "=t3.original where "
							+ " exhibitor.expoid=? and length(t2.english)>0"
							+ " group by exhibitor.exhibitorid  having "
							+ " title0 like '%"
							+ keyWord
							+ "%' "
							+ "or labelgroup like '%"
							+ keyWord
							+ "%' "
							+ " order by exhibitor.updatetime desc";
				}
				break;
			} else {
				if (DeviceInfo.language.equals("chinese")) {
					// For expos 932 and 933 name search is limited to featured exhibitors.
					originalSQL = "SELECT distinct booth,group_concat(mplace.label) as labelgroup,featured,"
							+ "exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
							+ "FROM   "
							+ "exhibitor left join (exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid=mplace.exhibitorid left "
							+ " join translate as t2 on exhibitorname=t2.original left join translate as t3 on description=t3.original where "
							+ " featured=1 and (Length(t2.[chinese])>0 or Length(t2.[english])>0) and exhibitor.expoid=?"
							+ " group by exhibitor.exhibitorid  having "
							+ " title0 like '%"
							+ keyWord
							+ "%' "
							+ "or labelgroup like '%"
							+ keyWord
							+ "%' "
							+ " order by exhibitor.updatetime desc ";
				} else {
					originalSQL = "SELECT distinct booth,group_concat(mplace.label) as labelgroup,featured,"
							+ "exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0,IFNULL(t3.english,IFNULL(t3.chinese,description)) as des "
							+ "FROM   "
							+ "exhibitor left join(exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
							+ "=t2.original left join translate as t3 on description"
							+ "=t3.original where "
							+ " featured=1 and exhibitor.expoid=? and length(t2.english)>0"
							+ " group by exhibitor.exhibitorid  having "
							+ " title0 like '%"
							+ keyWord
							+ "%' "
							+ "or labelgroup like '%"
							+ keyWord
							+ "%' "
							+ " order by exhibitor.updatetime desc";
				}
				break;
			}
		case 100:
			/*
			 * 说明：case2: " order by upper(pinyin)" case100:"order by booth"
			 */
			Log.i("SearchTool", "Variable expoid:" + Variable.EXPOID);
			if (Variable.EXPOID==933||Variable.EXPOID==932) {
				if (DeviceInfo.language.equals("chinese")) {
					// Booth order: featured first, then booths whose first character is a capital
					// Latin letter, then the rest. Each group is ordered by upper-cased booth.
					originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
							+ "exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
							+ "FROM   "
							+ "exhibitor left join (exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left  join translate as t2 on exhibitorname"
							+ "=t2.original left join translate as t3 on description"
							+ "=t3.original "
							+ " where exhibitor.expoid=? "
							+ " group by exhibitor.exhibitorid  having "
							+ " labelgroup like '%"
							+ keyWord
							+ "%' or title0 like '%"
							+ keyWord
							+ "%'"
							+ " or des like '%"
							+ keyWord
							+ "%' "
							+ " or booth like '%"
							+ keyWord
							+ "%' order by  featured desc,(substr(booth,0,2) >'Z' or substr(booth,0,2)<'A' ) ,upper(booth)";
				} else {
					originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
							+ "exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0,IFNULL(t3.english,IFNULL(t3.chinese,description)) as des  "
							+ "FROM   "
							+ "exhibitor left join(exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
							+ "=t2.original left join translate as t3 on description"
							+ "=t3.original  where "
							+ " exhibitor.expoid=? and length(t2.english)>0"
							+ " group by exhibitor.exhibitorid having "
							+ " labelgroup like '%"
							+ keyWord
							+ "%' or title0 like '%"
							+ keyWord
							+ "%'"
							+ " or des like '%"
							+ keyWord
							+ "%' "
							+ " or booth like '%"
							+ keyWord
							+ "%' order by featured desc,(substr(booth,0,2) >'Z' or substr(booth,0,2)<'A' ) , upper(booth)";
				}

				break;
			}
			
			if (DeviceInfo.language.equals("chinese")) {
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
						+ "exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
						+ "FROM   "
						+ "exhibitor left join (exhibitorbooth join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left  join translate as t2 on exhibitorname"
						+ "=t2.original left join translate as t3 on description"
						+ "=t3.original "
						+ " where exhibitor.expoid=? "
						+ " group by exhibitor.exhibitorid  having "
						+ " labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%'"
						+ " or des like '%"
						+ keyWord
						+ "%' "
						+ " or booth like '%"
						+ keyWord
						+ "%' order by  featured desc,(substr(booth,0,2) >'Z' or substr(booth,0,2)<'A' ) ,upper(booth)";
			} else {
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
						+ "exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0,IFNULL(t3.english,IFNULL(t3.chinese,description)) as des  "
						+ "FROM   "
						+ "exhibitor left join(exhibitorbooth join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
						+ "=t2.original left join translate as t3 on description"
						+ "=t3.original  where "
						+ " exhibitor.expoid=? and length(t2.english)>0"
						+ " group by exhibitor.exhibitorid having "
						+ " labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%'"
						+ " or des like '%"
						+ keyWord
						+ "%' "
						+ " or booth like '%"
						+ keyWord
						+ "%' order by featured desc,(substr(booth,0,2) >'Z' or substr(booth,0,2)<'A' ) , upper(booth)";
			}
			break;
		case 102:
			Log.i("SearchTool", "Variable expoid:" + Variable.EXPOID);
			if (Variable.EXPOID!=933&&Variable.EXPOID!=932) {
				if (DeviceInfo.language.equals("chinese")) {
					// Prefix match: the keyword must start labelgroup or booth, with no leading %.
					// The outer WHERE runs on the already ordered inner rows, so the inner ORDER
					// BY still sets the list order.
					originalSQL = "select * from (SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
							+ "exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
							+ "FROM   "
							+ "exhibitor left join (exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left  join translate as t2 on exhibitorname"
							+ "=t2.original left join translate as t3 on description"
							+ "=t3.original "
							+ " where exhibitor.expoid=? "
							+ " group by exhibitor.exhibitorid  order by  featured desc,(substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) ,upper(pinyin)"
							+ ") where labelgroup like '" + keyWord
							+ "%' or booth like '" + keyWord + "%'";
				} else {
					originalSQL = "select * from (SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
							+ "exhibitor.exhibitorid as myexhibitorid,"
							+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
							+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
							+ "FROM   "
							+ "exhibitor left join (exhibitorbooth join booth on "
							+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
							+ "=mplace.exhibitorid  left  join translate as t2 on exhibitorname"
							+ "=t2.original left join translate as t3 on description"
							+ "=t3.original "
							+ " where exhibitor.expoid=? and length(t2.english)>0"
							+ " group by exhibitor.exhibitorid  order by  featured desc,(substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) ,upper(pinyin)"
							+ ") where labelgroup like '" + keyWord
							+ "%' or booth like '" + keyWord + "%'";
				}

				break;
			}
			
			if (DeviceInfo.language.equals("chinese")) {
				originalSQL = "select * from (SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
						+ "exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
						+ "FROM   "
						+ "exhibitor left join (exhibitorbooth join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left  join translate as t2 on exhibitorname"
						+ "=t2.original left join translate as t3 on description"
						+ "=t3.original "
						+ " where exhibitor.expoid=? "
						+ " group by exhibitor.exhibitorid  order by  (substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) ,upper(pinyin)"
						+ ") where labelgroup like '" + keyWord
						+ "%' or booth like '" + keyWord + "%'";
			} else {
				originalSQL = "select * from (SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
						+ "exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
						+ "FROM   "
						+ "exhibitor left join (exhibitorbooth join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left  join translate as t2 on exhibitorname"
						+ "=t2.original left join translate as t3 on description"
						+ "=t3.original "
						+ " where exhibitor.expoid=? and length(t2.english)>0"
						+ " group by exhibitor.exhibitorid  order by (substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) ,upper(pinyin)"
						+ ") where labelgroup like '" + keyWord
						+ "%' or booth like '" + keyWord + "%'";

			}
			break;

		case 103:
			if (DeviceInfo.language.equals("chinese")) {
				// Mode 103 has no expo-specific variant. Only the non-Chinese form wraps the query
				// to drop empty titles.
				originalSQL = "SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
						+ "exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(titlePinyin,IFNULL(t2.english,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.chinese,IFNULL(t2.english,exhibitorname)) as title0,IFNULL(t3.chinese,IFNULL(t3.english,description)) as des "
						+ "FROM   "
						+ "exhibitor left join (exhibitorbooth join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left  join translate as t2 on exhibitorname"
						+ "=t2.original left join translate as t3 on description"
						+ "=t3.original "
						+ " where  (Length(t2.[chinese])>0 or Length(t2.[english])>0)"
						+ " and exhibitor.expoid=?"
						+ " group by exhibitor.exhibitorid  having "
						+ " labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%'"
						+ " or des like '%"
						+ keyWord
						+ "%' "
						+ " or booth like '%"
						+ keyWord
						+ "%' order by  (substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) ,upper(pinyin)";

			} else {
				originalSQL = "select * from (SELECT distinct group_concat(mplace.label) as labelgroup,booth,featured, "
						+ "exhibitor.exhibitorid as myexhibitorid,"
						+ "IFNULL(t2.english,IFNULL(titlePinyin,exhibitorname)) as pinyin,"
						+ "IFNULL(t2.english,IFNULL(t2.chinese,exhibitorname)) as title0,"
						+ "IFNULL(t3.english,IFNULL(t3.chinese,description)) as des "
						+ "FROM   "
						+ "exhibitor left join(exhibitorbooth join booth on "
						+ "   exhibitorbooth.boothid=booth.boothid ) as mplace on exhibitor.exhibitorid"
						+ "=mplace.exhibitorid  left join translate as t2 on exhibitorname"
						+ "=t2.original left join translate as t3 on description"
						+ "=t3.original  where "
						+ " exhibitor.expoid=? and length(t2.english)>0"
						+ " group by exhibitor.exhibitorid having "
						+ " labelgroup like '%"
						+ keyWord
						+ "%' or title0 like '%"
						+ keyWord
						+ "%'"
						+ " or des like '%"
						+ keyWord
						+ "%' "
						+ " or booth like '%"
						+ keyWord
						+ "%' order by (substr(pinyin,0,2) >'Z' or substr(pinyin,0,2)<'A' ) , upper(pinyin)) where length(title0)>0";
			}

			break;
		default:
			break;
		}

		// Fills any literal "%%" with the keyword wrapped in %. With an empty key, the patterns
		// read '%%' and are rewritten to the same '%%', matching everything. replaceAll treats $
		// and \ in the keyword as replacement syntax.
		sql = originalSQL.replaceAll("%%", '%' + keyWord + '%');
		Log.i("SearchTool", "Sql语句：" + sql);
		Log.i("SearchTool", "expoid:" + expoid);
		Cursor beanCursor = null;

		// Binds the expoid field into the single '?' as text.
		beanCursor = db.rawQuery(sql, new String[] { expoid + "" });

		// An empty result skips the loop and returns an empty list.
		if (beanCursor == null || beanCursor.getCount() == 0)
			;
		else {
			while (beanCursor.moveToNext()) {
				ExhibitorBean exhibitorBean = new ExhibitorBean();
				String translatedExhbitorName = null;
				String pinyin = "";
				String description = "";
				// Column aliases read here must exist in every query above. getColumnIndexOrThrow
				// throws if a mode's SELECT lacks one.
				int exhibitor_id = beanCursor.getInt(beanCursor.getColumnIndexOrThrow("myexhibitorid"));
				exhibitorBean.setId(exhibitor_id);
				translatedExhbitorName = beanCursor.getString(beanCursor.getColumnIndexOrThrow("title0"));
				exhibitorBean.setTranslatedExhibitorName(translatedExhbitorName);
				pinyin = beanCursor.getString(beanCursor.getColumnIndexOrThrow("pinyin"));
				
				String boothString="";
				boothString = beanCursor.getString(beanCursor.getColumnIndexOrThrow("booth"));

				exhibitorBean.setPinyin(pinyin);

				int featuredFlag = beanCursor.getInt(beanCursor.getColumnIndexOrThrow("featured"));
				exhibitorBean.setFeatured(featuredFlag);
				
				if (featuredFlag==1) {
					featuredsize=featuredsize+1;
				}
																									
				// Matches one ASCII letter. It is applied to the first character only.
				String reg="[a-zA-Z]";
								
				if (selected==100) {
					System.out.println("Booth:"+boothString);
					// In booth mode only booths longer than 2 characters count. For example,
					// "1A03" counts, "A103" does not, and "12" does not.
					if (boothString!=null&&(!"".equals(boothString))&&boothString.length()>2&&!(boothString.substring(0, 1).matches(reg))) {
						noAlphabetSize=noAlphabetSize+1;
					}	
					
				}else{
										
					if (pinyin.length()>2&&!(pinyin.substring(0, 1).matches(reg))) {
						noAlphabetSize=noAlphabetSize+1;
					}
					
				}
				
										
				// Mode 8 selects no labelgroup column. A stored text "null" is treated as no
				// booth.
				if (selected!=8) {
					String booth = beanCursor.getString(beanCursor
							.getColumnIndexOrThrow("labelgroup"));
					if (null != booth && !booth.equals("null"))
						exhibitorBean.setBooth(booth);
				}

				// 添加description,address,image信息
				if (selected == 7 || selected == 8) {// 根据字段，加入description

					description = beanCursor.getString(beanCursor
							.getColumnIndexOrThrow("description"));
					exhibitorBean.setDescription(description);

					// 展商地址添加
					String address1 = beanCursor.getString(beanCursor
							.getColumnIndexOrThrow("address1"));
					String address2 = beanCursor.getString(beanCursor
							.getColumnIndexOrThrow("address2"));
					String address3 = beanCursor.getString(beanCursor
							.getColumnIndexOrThrow("address3"));
					exhibitorBean.setAddress1(address1);
					exhibitorBean.setAddress2(address2);
					exhibitorBean.setAddress3(address3);

					// 图片id
					int imageid = beanCursor.getInt(beanCursor
							.getColumnIndexOrThrow("imageid"));
					exhibitorBean.setImageid(imageid);

					// 是否喜欢收藏
					int liked = beanCursor.getInt(beanCursor
							.getColumnIndexOrThrow("liked"));
					exhibitorBean.setLiked(liked);

					// 展商名称
					String exhibitorName = "";
					exhibitorName = beanCursor
							.getString(beanCursor
									.getColumnIndexOrThrow("exhibitorname"));

					exhibitorBean.setExhibitorName(exhibitorName);

					// mapid等相关图片数据
					int mapId = beanCursor.getInt(beanCursor
							.getColumnIndexOrThrow("mapid"));
					exhibitorBean.setMapid(mapId);

					int x1 = beanCursor.getInt(beanCursor
							.getColumnIndexOrThrow("x1"));
					int x2 = beanCursor.getInt(beanCursor
							.getColumnIndexOrThrow("x2"));
					int y1 = beanCursor.getInt(beanCursor
							.getColumnIndexOrThrow("y1"));
					int y2 = beanCursor.getInt(beanCursor
							.getColumnIndexOrThrow("y2"));
					exhibitorBean.setX1(x1);
					exhibitorBean.setY1(y1);
					exhibitorBean.setX2(x2);
					exhibitorBean.setY2(y2);
					// The marker is the integer midpoint of the booth rectangle. For example,
					// x1=10 and x2=21 give 15.
					exhibitorBean.setX((exhibitorBean.getX1() + exhibitorBean
							.getX2()) / 2);
					exhibitorBean.setY((exhibitorBean.getY1() + exhibitorBean
							.getY2()) / 2);

					// 展位显示，用于标注
					String strlabel = beanCursor
							.getString(beanCursor
									.getColumnIndexOrThrow("label"));

					// This replaces the labelgroup booth with this row's single label.
					exhibitorBean.setBooth(strlabel);
					
					exhibitorBean.setBoothOnMap(strlabel);

					Log.i("SearchTool","boothONMap:"+exhibitorBean.getBoothOnMap());
					// 展商联系方式
					exhibitorBean.setPhone(beanCursor.getString(beanCursor
							.getColumnIndexOrThrow("phone")));
					exhibitorBean.setWebsiteURl(beanCursor
							.getString(beanCursor
									.getColumnIndexOrThrow("websiteurl")));

				}
				
				// A second, Java-side filter for every expo except 1049. contains is
				// case-sensitive, unlike SQLite LIKE on ASCII, so a row matched in SQL can still
				// be dropped here. Any exception, for example from a null booth or description, is
				// only logged, and the exhibitor is still added.
				if (Variable.EXPOID!=1049) {
					
				try {
					
					String descriptionTrasslate=transtale(exhibitorBean.getDescription());
					// HTML tags are stripped so that markup is not matched against the keyword.
					descriptionTrasslate=HtmlTool.removeTagFromText(descriptionTrasslate);
					
					// 描述、名称和展位中都不含关键字的展商不加入结果
					if (!descriptionTrasslate.contains(key)&&!exhibitorBean.getTranslatedExhibitorName().contains(key)&&!exhibitorBean.getBooth().contains(key)) {
						continue;
					}
				
				} catch (Exception e) {
					Log.e("SearchTool",e.toString());
				}
				
				}
				
				exhibitorBeans.add(exhibitorBean);
	
			}
		}

		// The cursor is closed only on the normal path. An exception thrown inside the loop leaves
		// it open.
		if (!beanCursor.isClosed()) {
			beanCursor.close();
		}
		
		Log.i("SearchTool","noAppha size:"+noAlphabetSize);
		Log.i("SearchTool","featured size:"+featuredsize);
		

		return exhibitorBeans;

	}
}
