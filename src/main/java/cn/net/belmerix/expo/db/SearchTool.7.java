package cn.net.belmerix.expo.db;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.HtmlTool;

import java.util.ArrayList;
import java.util.List;

// Search queries that build lists of categories and messages from the database,
// based on keywords and the device language.
public class SearchTool {
	SQLiteDatabase db;
	Context context;

	int expoid;
	/**
	 * Lists the event categories of the current expo that have at least one event. The list is
	 * ordered by sequence, then by event count from highest to lowest.
	 */
	public List<CategoryBean> searchFromEventCategory(String keyWord) {
		List<CategoryBean> beans = new ArrayList<CategoryBean>();
		db = MyDatabase.getInstance(context);
		String sql = "";
		// Both variants are bound to the instance field expoid, while the choice of variant below
		// reads Variable.EXPOID. The two values are read separately and can differ.
		String sql1="select * from eventcategory left join ( select eventcategoryid,count(*) as count from event left join translate on original=event where expoid=?  group by eventcategoryid ) as count on count.eventcategoryid=eventcategory.eventcategoryid group by eventcategory.eventcategoryid order by sequence,count.count desc";;
		String sql2="select * from eventcategory left join ( select eventcategoryid,count(*) as count from event left join translate on original=event where expoid=? group by eventcategoryid ) as count on count.eventcategoryid=eventcategory.eventcategoryid group by eventcategory.eventcategoryid order by sequence,count.count desc";;
		// For these two expo ids, only events that have a translation in the active language are
		// counted. "Chinese is not null" is the test for Chinese, and a non-empty english column
		// is the test for English. Other expos count every event of the expo.
		if (Variable.EXPOID==933||Variable.EXPOID==932){			
			sql1="select * from eventcategory left join ( select eventcategoryid,count(*) as count from event left join translate on original=event where expoid=? and chinese is not null group by eventcategoryid ) as count on count.eventcategoryid=eventcategory.eventcategoryid group by eventcategory.eventcategoryid order by sequence,count.count desc";
			sql2="select * from eventcategory left join ( select eventcategoryid,count(*) as count from event left join translate on original=event where expoid=? and length(english)>0 group by eventcategoryid ) as count on count.eventcategoryid=eventcategory.eventcategoryid group by eventcategory.eventcategoryid order by sequence,count.count desc";
		}

		// Only the exact value "chinese" selects the Chinese query. Every other language value
		// falls back to the English one.
		sql=DeviceInfo.language.equals("chinese")?sql1:sql2;
		Log.i("SearchTool",sql);
		Cursor data = db.rawQuery(sql, new String[]{expoid+""});

		// A category with no events gets no row in the grouped subquery, so its count comes back
		// as 0 and it is skipped below. The keyWord argument takes no part in the query.
		if (data != null && data.getCount() != 0) {
		    
			data.moveToFirst();
			while (!data.isAfterLast()) {
				CategoryBean bean=new CategoryBean();
				bean.setCategoryid(data.getString(data.getColumnIndexOrThrow("eventcategoryid")));
				bean.setCategory(data.getString(data.getColumnIndexOrThrow("eventcategory")));
				int count=data.getInt(data.getColumnIndexOrThrow("count"));
				bean.setCount(count);
				if (count!=0){
					beans.add(bean);
				}
				data.moveToNext();
			}
		}
		data.close();
		
		return beans;
	}

	/**
	 * Same result shape as searchFromEventCategory. Here the English query counts events without
	 * the translate join and has no order by, so row order is whatever SQLite returns.
	 */
	public List<CategoryBean> searchFromEventCategoryNoOrder(String keyWord) {
		List<CategoryBean> beans = new ArrayList<CategoryBean>();
		db = MyDatabase.getInstance(context);
		String sql = "";
        String sql1="select * from eventcategory left join ( select eventcategoryid,count(*) as count from event left join translate on original=event where expoid=? and chinese is not null group by eventcategoryid ) as count on count.eventcategoryid=eventcategory.eventcategoryid group by eventcategory.eventcategoryid order by sequence,count.count desc";;
        String sql2="select * from eventcategory left join ( select eventcategoryid,count(*) as count from event where expoid=? group by eventcategoryid ) as count on count.eventcategoryid=eventcategory.eventcategoryid group by eventcategory.eventcategoryid ";;
        sql=DeviceInfo.language.equals("chinese")?sql1:sql2;
		Log.i("SearchTool",sql);
		Cursor data = db.rawQuery(sql, new String[]{expoid+""});

		if (data != null && data.getCount() != 0) {
		    
			data.moveToFirst();
			while (!data.isAfterLast()) {
				CategoryBean bean=new CategoryBean();
				bean.setCategoryid(data.getString(data.getColumnIndexOrThrow("eventcategoryid")));
				bean.setCategory(data.getString(data.getColumnIndexOrThrow("eventcategory")));
				int count=data.getInt(data.getColumnIndexOrThrow("count"));
				bean.setCount(count);
				if (count!=0){
					beans.add(bean);
				}
				data.moveToNext();
			}
		}
		data.close();
		
		return beans;
	}
	/**
	 * Finds messages of type 'other' whose title, in the device language, contains keyWord.
	 * Results are newest first by announce.
	 */
	public List<MessageBean> searchFromTreasure(String keyWord) {
		List<MessageBean> beans = new ArrayList<MessageBean>();
		db = MyDatabase.getInstance(context);
		String sql = "";
        // mtitle prefers the device language and falls back to the other language when that
        // translation is null. A title with no translate row at all gives a null mtitle, which
        // never matches LIKE.
        String sql1="SELECT distinct *,IFNULL(chinese,english) as mtitle  FROM   message left join translate on message.title=original where messagetype='other' and mtitle like '%%' and expoid=? order by announce desc";
        String sql2="SELECT distinct *,IFNULL(english,chinese) as mtitle  FROM   message left join translate on message.title=original where messagetype='other' and mtitle like '%%' and expoid=? order by announce desc";
		
		sql=DeviceInfo.language.equals("chinese")?sql1:sql2;
        Log.i("SearchTool",sql);
		// the keyword pattern is bound as a parameter
		sql=sql.replace("'%%'", "?");
		// For example, keyWord "tea" becomes "%tea%" and matches any title containing "tea". An
		// empty keyWord gives "%%", which matches every non-null title.
		String pattern="%"+keyWord+"%";
		Cursor data = db.rawQuery(sql, new String[]{pattern, expoid+""});

		if (data != null && data.getCount() != 0) {
		    
			data.moveToFirst();
			while (!data.isAfterLast()) {
				MessageBean bean=new MessageBean();
				bean.setMessageid(data.getString(data.getColumnIndexOrThrow("messageid")));
				bean.setMessage(data.getString(data.getColumnIndexOrThrow("message")));
				bean.setMessagetype(data.getString(data.getColumnIndexOrThrow("messagetype")));
				bean.setTitle(data.getString(data.getColumnIndexOrThrow("title")));
				bean.setHasRead(data.getInt(data.getColumnIndexOrThrow("hasRead")));
				bean.setAnnounce(data.getString(data.getColumnIndexOrThrow("announce")));
				bean.setSender(data.getString(data.getColumnIndexOrThrow("sender")));
				beans.add(bean);
				data.moveToNext();
				
			}
		}
		data.close();
		
		return beans;
	}


	/**
	 * Finds 'info' messages whose translated title or translated body contains keyWord. The result
	 * is then narrowed in Java to messages whose translated, tag-stripped body contains the
	 * keyword, and whose title is not empty.
	 */
	public List<MessageBean> searchFromInfo(String keyWord) {
		
		List<MessageBean> beans = new ArrayList<MessageBean>();
		db = MyDatabase.getInstance(context);
		String sql = "";
        String sql1="SELECT distinct *,IFNULL(t1.chinese,t1.english) as mtitle,IFNULL(t2.chinese,t2.english) as des  FROM   message left join translate as t1 on message.title=t1.original left join translate as t2 on message.message=t2.original where messagetype='info' and (mtitle like '%%'  or des like '%%') and expoid=? order by announce desc";
        String sql2="SELECT distinct *,IFNULL(t1.english,t1.chinese) as mtitle,IFNULL(t2.english,t2.chinese) as des  FROM   message left join translate as t1 on message.title=t1.original left join translate as t2 on message.message=t2.original where messagetype='info' and (mtitle like '%%'  or des like '%%') and expoid=? order by announce desc";

		sql=DeviceInfo.language.equals("chinese")?sql1:sql2;
                
		// the keyword pattern is bound as a parameter
		sql=sql.replace("'%%'", "?");
		String pattern="%"+keyWord+"%";
		Log.i("SearchTool",sql);
		Cursor data = db.rawQuery(sql, new String[]{pattern, pattern, expoid+""});

		if (data != null && data.getCount() != 0) {
		    
			data.moveToFirst();
			while (!data.isAfterLast()) {
				MessageBean bean=new MessageBean();
				bean.setMessageid(data.getString(data.getColumnIndexOrThrow("messageid")));
				bean.setMessage(data.getString(data.getColumnIndexOrThrow("message")));
				bean.setMessagetype(data.getString(data.getColumnIndexOrThrow("messagetype")));
				bean.setTitle(data.getString(data.getColumnIndexOrThrow("title")));
				bean.setHasRead(data.getInt(data.getColumnIndexOrThrow("hasRead")));
				bean.setAnnounce(data.getString(data.getColumnIndexOrThrow("announce")));
				bean.setSender(data.getString(data.getColumnIndexOrThrow("sender")));
				Log.i("SearchTool","title:"+bean.getTitle());
				String info=transtale(bean.getMessage());
				info=HtmlTool.removeTagFromText(info);
				// The SQL match may have come from the title alone. This second check keeps only
				// rows whose visible body text, with HTML tags removed, contains the keyword.
				// String.contains is case-sensitive, unlike SQLite LIKE for ASCII letters.
				if(!info.contains(keyWord)){
					data.moveToNext();
					continue;
				}
				if (!bean.getTitle().equals("")){
					beans.add(bean);
				}
				data.moveToNext();
				
			}
		}
		data.close();
		
		return beans;
	}

	/**
	 * Returns null when no message has this id. If several rows match, the last one read wins.
	 */
	public MessageBean getMessageBeanById(String messageid) {
		
		MessageBean bean=null;
		db = MyDatabase.getInstance(context);
		StringBuilder sb=new StringBuilder();
		sb.append("select * from message where messageid=?");

		String sql=sb.toString();
		Log.i("SearchTool",sql);
		Cursor data = db.rawQuery(sql, new String[]{messageid});

		if (data != null && data.getCount() != 0) {
		    
			data.moveToFirst();
			while (!data.isAfterLast()) {
				bean=new MessageBean();
				bean.setMessageid(data.getString(data.getColumnIndexOrThrow("messageid")));
				bean.setMessage(data.getString(data.getColumnIndexOrThrow("message")));
				bean.setMessagetype(data.getString(data.getColumnIndexOrThrow("messagetype")));
				bean.setTitle(data.getString(data.getColumnIndexOrThrow("title")));
				bean.setHasRead(data.getInt(data.getColumnIndexOrThrow("hasRead")));
				bean.setAnnounce(data.getString(data.getColumnIndexOrThrow("announce")));
				bean.setSender(data.getString(data.getColumnIndexOrThrow("sender")));

				Log.i("SearchTool","title:"+bean.getTitle());
			
				data.moveToNext();
				
				
			}
		}
		data.close();
		
		return bean;
	}
	/**
	 * Lists exhibitor categories of the current expo that have at least one counted exhibitor and
	 * a usable translation. The list is ordered by sequence, then by count from highest to lowest.
	 */
	public List<CategoryBean> searchFromCategory(String keyWord) {
		
		List<CategoryBean> beans = new ArrayList<CategoryBean>();
		db = MyDatabase.getInstance(context);
		String sql = "";
        // By default only featured exhibitors are counted. In English, an exhibitor counts only if
        // its name has a non-empty english translation.
        String sql1="select category.categoryid  ,category.category  ,chinese,english,count.count from category   left join  (   select categoryid,count(*) as count from exhibitorcategory where exhibitorid in (select exhibitorid from exhibitor  where exhibitorid in (select exhibitorid from exhibitor where featured = 1 and expoid=?) group by exhibitorid)  group by categoryid   ) as count on count.categoryid = category.categoryid   left join translate on category=original      where category.categoryid in ( select categoryid  from exhibitorcategory  group by categoryid ) and count.count>0 and (length(chinese)>0 or length(english)>0) order by sequence,count.count desc";
        String sql2="select category.categoryid  ,category.category  ,chinese,english,count.count from category   left join  (   select categoryid,count(*) as count from exhibitorcategory where  exhibitorid in (select exhibitorid from exhibitor  where exhibitorid in (select exhibitorid from exhibitor,translate where translate.original =exhibitor.exhibitorname and length(translate.english)>0 and exhibitor.featured = 1 and exhibitor.expoid=?) group by exhibitorid)  group by categoryid   ) as count on count.categoryid = category.categoryid   left join translate on category=original      where category.categoryid in ( select categoryid  from exhibitorcategory group by categoryid ) and count.count>0 and length(english) > 0 order by sequence,count.count desc";
        // Expo 932 counts all exhibitors, not only featured ones. Expo 1054 keeps the featured
        // filter. Both require a non-null chinese translation of the category name for the Chinese
        // list.
        switch (Variable.EXPOID) {
		case 932:
			sql1="select category.categoryid  ,category.category  ,chinese,english,count.count from category   left join  (   select categoryid,count(*) as count from exhibitorcategory where exhibitorid in (select exhibitorid from exhibitor  where exhibitorid in (select exhibitorid from exhibitor where  expoid=?) group by exhibitorid)  group by categoryid   ) as count on count.categoryid = category.categoryid   left join translate on category=original      where category.categoryid in ( select categoryid  from exhibitorcategory  group by categoryid ) and count.count>0 and chinese is not null order by sequence,count.count desc";
			sql2="select category.categoryid  ,category.category  ,chinese,english,count.count from category   left join  (   select categoryid,count(*) as count from exhibitorcategory where  exhibitorid in (select exhibitorid from exhibitor  where exhibitorid in (select exhibitorid from exhibitor,translate where translate.original =exhibitor.exhibitorname and length(translate.english)>0 and  exhibitor.expoid=?) group by exhibitorid)  group by categoryid   ) as count on count.categoryid = category.categoryid   left join translate on category=original      where category.categoryid in ( select categoryid  from exhibitorcategory group by categoryid ) and count.count>0 and length(english) > 0 order by sequence,count.count desc";
			break;
		case 1054:
			sql1="select category.categoryid  ,category.category  ,chinese,english,count.count from category   left join  (   select categoryid,count(*) as count from exhibitorcategory where exhibitorid in (select exhibitorid from exhibitor  where exhibitorid in (select exhibitorid from exhibitor where featured = 1 and expoid=?) group by exhibitorid)  group by categoryid   ) as count on count.categoryid = category.categoryid   left join translate on category=original      where category.categoryid in ( select categoryid  from exhibitorcategory  group by categoryid ) and count.count>0 and chinese is not null order by sequence,count.count desc";
			sql2="select category.categoryid  ,category.category  ,chinese,english,count.count from category   left join  (   select categoryid,count(*) as count from exhibitorcategory where  exhibitorid in (select exhibitorid from exhibitor  where exhibitorid in (select exhibitorid from exhibitor,translate where translate.original =exhibitor.exhibitorname and length(translate.english)>0  and exhibitor.featured = 1 and exhibitor.expoid=?) group by exhibitorid)  group by categoryid   ) as count on count.categoryid = category.categoryid   left join translate on category=original      where category.categoryid in ( select categoryid  from exhibitorcategory group by categoryid ) and count.count>0 and length(english) > 0  order by sequence,count.count desc";
			break;
		default:
			break;
		}
		        
		sql=DeviceInfo.language.equals("chinese")?sql1:sql2;
		Log.i("SearchTool",sql);
		Cursor data = db.rawQuery(sql, new String[]{expoid+""});
		Log.i("SearchTool","expoid:"+expoid);
		if (data != null && data.getCount() != 0) {
		    
			data.moveToFirst();
			while (!data.isAfterLast()) {
				CategoryBean bean=new CategoryBean();
				bean.setCategoryid(data.getString(data.getColumnIndexOrThrow("categoryid")));
				bean.setCategory(data.getString(data.getColumnIndexOrThrow("category")));
				int count=data.getInt(data.getColumnIndexOrThrow("count"));
				bean.setCount(count);
				if (count!=0){
					
					beans.add(bean);
				}
				data.moveToNext();
				
				
			}
		}
		data.close();
		
		return beans;
	}


	/**
	 * Lists product categories that have at least one product, counting products of the current
	 * expo that belong to exhibitors of the bound expoid.
	 */
	public List<CategoryBean> searchFromProductCategory(String keyWord) {
		
		List<CategoryBean> beans = new ArrayList<CategoryBean>();
		db = MyDatabase.getInstance(context);
		StringBuilder sb=new StringBuilder();
		// Variable.EXPOID is an int and is written straight into the SQL text. Only the exhibitor
		// expo id goes through the bound parameter. In English, only products whose name has a
		// non-empty english translation are counted.
		if (DeviceInfo.language.equals("chinese")){
			switch (Variable.EXPOID) {
			case 932:
				sb.append("select category.categoryid  ,category.category  ,count.count from category   left join  (   select categoryid,count(*) as count from productcategory where productid in (select productid from product  where   expoid = "+Variable.EXPOID+"  and  exhibitorid in (select exhibitorid from exhibitor where expoid=?) group by productid)  group by categoryid   ) as count on count.categoryid = category.categoryid         where category.categoryid in ( select categoryid  from productcategory  group by categoryid ) and count.count>0 order by sequence,count.count desc");

				break;
			default:
				sb.append("select category.categoryid  ,category.category  ,count.count from category   left join  (   select categoryid,count(*) as count from productcategory where productid in (select productid from product  where expoid="+Variable.EXPOID+" and exhibitorid in (select exhibitorid from exhibitor where expoid=?) group by productid)  group by categoryid   ) as count on count.categoryid = category.categoryid         where category.categoryid in ( select categoryid  from productcategory  group by categoryid ) and count.count>0 order by sequence,count.count desc");
				break;
			}
		}else{
			switch (Variable.EXPOID) {
			case 932:
				sb.append("select category.categoryid ,category.category  ,count.count from category   left join  (   select categoryid,count(*) as count from productcategory where productid in (select productid from product ,translate  where translate.original = product.product and  length(translate.english)>0 and  expoid = "+Variable.EXPOID+"  and product.exhibitorid in (select exhibitorid from exhibitor where expoid=?) group by productid)  group by categoryid   ) as count on count.categoryid = category.categoryid         where category.categoryid in ( select categoryid  from productcategory  group by categoryid ) and count.count>0 order by sequence,count.count desc");
				break;
			default:
				sb.append("select category.categoryid ,category.category  ,count.count from category   left join  (   select categoryid,count(*) as count from productcategory where productid in (select productid from product ,translate  where product.expoid="+Variable.EXPOID+" and  translate.original = product.product and  length(translate.english)>0 and product.exhibitorid in (select exhibitorid from exhibitor where expoid=?) group by productid)  group by categoryid   ) as count on count.categoryid = category.categoryid         where category.categoryid in ( select categoryid  from productcategory  group by categoryid ) and count.count>0 order by sequence,count.count desc");
				break;
			}
		}
		String sql=sb.toString();
		Log.i("SearchTool",sql);
		Cursor data = db.rawQuery(sql, new String[]{expoid+""});

		if (data != null && data.getCount() != 0) {
		    
			data.moveToFirst();
			while (!data.isAfterLast()) {
				CategoryBean bean=new CategoryBean();
				bean.setCategoryid(data.getString(data.getColumnIndexOrThrow("categoryid")));
				bean.setCategory(data.getString(data.getColumnIndexOrThrow("category")));
				int count=data.getInt(data.getColumnIndexOrThrow("count"));
				// Every row is kept here, whatever its count, because the query already filters on
				// count.count>0. A count of 0 would leave the bean's count unset.
				if (count!=0){
					bean.setCount(count);
				}
				beans.add(bean);
				data.moveToNext();
				
			}
		}
		data.close();
		
		return beans;
	}
}
