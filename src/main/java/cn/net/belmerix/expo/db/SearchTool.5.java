package cn.net.belmerix.expo.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs searches and lookups of exhibitors and products against the local
 * database, and reorders lists of beans.
 */
public class SearchTool {


	/**
	 * db is reassigned from MyDatabase.getInstance(context) at the start of every query method.
	 */
	SQLiteDatabase db;
	Context context;
	int expoid;


	// moves the entries after the given position behind the featured ones
    private List<ExhibitorBean> sortExhibitorBeans(List<ExhibitorBean> exhibitorBeans,
                                                   int featuredStartPosition, int noAlphNumStartPosition) {
        List<ExhibitorBean> sumEBean = new ArrayList<ExhibitorBean>();
        List<ExhibitorBean> noAlphEBean = new ArrayList<ExhibitorBean>();

        // The list returned by subList is a view backed by exhibitorBeans, not a separate copy.
        sumEBean = exhibitorBeans.subList(0, featuredStartPosition);

        if (noAlphNumStartPosition != 0) {
            noAlphEBean =exhibitorBeans.subList(noAlphNumStartPosition + 1, exhibitorBeans.size() - 1);
            for(int i=0;i<exhibitorBeans.size()-noAlphNumStartPosition;i++){
                sumEBean.add(exhibitorBeans.get(i));
            }
            exhibitorBeans = sumEBean;
        }
        return exhibitorBeans;
    }

    // moves the entries before the given position to the end of the product list
    private List<ProductBean> sortProductBeans(List<ProductBean> productBeans,
                                               int noAlphNumStartPosition) {
        List<ProductBean> sumEBean = new ArrayList<ProductBean>();
        if (noAlphNumStartPosition != 0) {
            // This list is a subList view of productBeans, so adding to it also adds to the
            // backing list.
            sumEBean = productBeans.subList(noAlphNumStartPosition + 1, productBeans.size() - 1);
            for(int i=0;i<noAlphNumStartPosition;i++){
                sumEBean.add(productBeans.get(i));
            }
            return sumEBean;
        }
        return productBeans;
    }

	// exhibitor at the given booth coordinates
    @SuppressLint("NewApi")
	public ExhibitorBean getExhibitor(String info, String X1, String X2,
                                      String Y1, String Y2) {

        ExhibitorBean exhibitorBean = new ExhibitorBean();
        db = MyDatabase.getInstance(context);
        // The exhibitor id is aliased because the joins with USING bring several tables together,
        // and reading it as myexhibitorid gives one unambiguous column.
        String exhibitorSQL = "SELECT *,exhibitor.exhibitorid as myexhibitorid " +
                "FROM exhibitor  " +
                "join (exhibitorbooth  join booth using(boothid)) using (exhibitorid) " +
                "where exhibitor.exhibitorid=? " +
                "and x1=? and x2=? and y1=? and y2=?";

        // All five values are bound as strings. SQLite compares them against the stored columns
        // with its normal type affinity rules.
        Cursor cursor = db.rawQuery(exhibitorSQL, new String[] { info, X1, X2,
                Y1, Y2 });
        // The cursor is advanced to its first row here, so the reads below come from that row.
        // Only one row is used even if the joins match several.
        if (cursor == null || cursor.getCount() == 0 || !cursor.moveToNext()) {
            // IF THE CURSOR IS EMPTY
            if (!cursor.isClosed())
                cursor.close();
        } else {
            exhibitorBean.setId(cursor.getInt(cursor.getColumnIndexOrThrow("myexhibitorid")));
            String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
            exhibitorBean.setDescription(description);

            String address1 = cursor.getString(cursor.getColumnIndexOrThrow("address1"));
            String address2 = cursor.getString(cursor.getColumnIndexOrThrow("address2"));
            String address3 = cursor.getString(cursor.getColumnIndexOrThrow("address3"));
            exhibitorBean.setAddress1(address1);
            exhibitorBean.setAddress2(address2);
            exhibitorBean.setAddress3(address3);

            int imageid = cursor.getInt(cursor
                    .getColumnIndexOrThrow("imageid"));
            exhibitorBean.setImageid(imageid);

            int featured = cursor.getInt(cursor
                    .getColumnIndexOrThrow("featured"));
            exhibitorBean.setFeatured(featured);

            int liked = cursor.getInt(cursor.getColumnIndexOrThrow("liked"));
            exhibitorBean.setLiked(liked);

            String exhibitorname = cursor.getString(cursor.getColumnIndexOrThrow("exhibitorname"));
            exhibitorBean.setExhibitorName(exhibitorname);

            int mapid = cursor.getInt(cursor.getColumnIndexOrThrow("mapid"));
            exhibitorBean.setMapid(mapid);

            int x1 = cursor.getInt(cursor.getColumnIndexOrThrow("x1"));
            int x2 = cursor.getInt(cursor.getColumnIndexOrThrow("x2"));
            int y1 = cursor.getInt(cursor.getColumnIndexOrThrow("y1"));
            int y2 = cursor.getInt(cursor.getColumnIndexOrThrow("y2"));

            exhibitorBean.setX1(x1);
            exhibitorBean.setY1(y1);
            exhibitorBean.setX2(x2);
            exhibitorBean.setY2(y2);

            // The map position is the integer midpoint of the booth rectangle; for x1=100 and
            // x2=151 the sum 251 is halved with integer division to 125, so odd sums round down.
            exhibitorBean.setX((exhibitorBean.getX1()+exhibitorBean.getX2())/2);
            exhibitorBean.setY((exhibitorBean.getY1()+exhibitorBean.getY2())/2);

            // Both the booth text and the booth-on-map text are taken from the same label column.
            String booth = cursor.getString(cursor.getColumnIndexOrThrow("label"));
            exhibitorBean.setBooth(booth);

            String boothONMap = cursor.getString(cursor.getColumnIndexOrThrow("label"));
            exhibitorBean.setBoothOnMap(boothONMap);
            Log.i("SearchTool", "boothONMap:" + exhibitorBean.getBoothOnMap());

            String phone = cursor.getString(cursor.getColumnIndexOrThrow("phone"));
            exhibitorBean.setPhone(phone);

            String websiteURl = cursor.getString(cursor.getColumnIndexOrThrow("websiteurl"));
            exhibitorBean.setWebsiteURl(websiteURl);

        }
        // When no row matches, a bean with default field values is returned rather than null.
        return exhibitorBean;
    }

	// liked products
	public List<ProductBean> getLikedProducts () {
        List<ProductBean> productList = new ArrayList<ProductBean>();
        db = MyDatabase.getInstance(context);
        String exhibitorSQL =
                "select * from product where liked=1" ;
        // liked=1 selects only rows flagged exactly 1; any other value is treated as not liked.
        Cursor cursor = db.rawQuery(exhibitorSQL, null);
        if (cursor == null || cursor.getCount() == 0) {
            ;
        } else {
            // The loop starts from moveToFirst, so it reads every row no matter where the cursor
            // was positioned before.
            for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
                ProductBean productBean = new ProductBean();
                productBean.setId(cursor.getString(cursor.getColumnIndexOrThrow("productid")));
                productBean.setProduct(cursor.getString(cursor.getColumnIndexOrThrow("product")));
                productBean.setLiked(cursor.getInt(cursor.getColumnIndexOrThrow("liked")));
                productBean.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
                productBean.setImageid(cursor.getString(cursor.getColumnIndexOrThrow("imageid")));
                productBean.setExhibitorid(cursor.getString(cursor.getColumnIndexOrThrow("exhibitorid")));
                productList.add(productBean);
            }
        }
        // The cursor is closed on both paths, whether or not rows were found.
        cursor.close();
        return productList;
    }
	
	// products matching the name, with their booth position
	public List<ProductBean> searchFromProductsBoothBean(String str) {
		List<ProductBean> searchResultList = new ArrayList<ProductBean>();
		db = MyDatabase.getInstance(context);
		String SQL = "";
		// DeviceInfo.language is compared with the exact lowercase string "chinese"; any other
		// value selects the English query.
		if (DeviceInfo.language.equals("chinese")){
			// In Chinese mode the title prefers the Chinese translation, then the English one,
			// then the raw product name. Sorting uses titlePinyin before the English text.
			SQL = "SELECT distinct productid,mapid,x1,x2,y1,y2,IFNULL(titlePinyin,t1.english) as pinyin," +
					"IFNULL(t1.chinese,IFNULL(t1.english,product)) as title0 "
					+ "from product left join translate as t1 on product=t1.original"
					+ " left join (booth "
					+ "left join exhibitorbooth on booth.boothid=exhibitorbooth.boothid) "
					+ " as mybooth on mybooth.exhibitorid=product.exhibitorid"
					+ "  where title0 like '%%' and product.exhibitorid in (select exhibitorid from exhibitor where expoid=?) "
					+ "group by product.productid "
					+ "order by upper(pinyin)";
		}else{
			// In English mode the order of preference is reversed: English translation first, then
			// Chinese, then the raw name, and English text before titlePinyin for sorting.
			SQL = "SELECT distinct productid,mapid,x1,x2,y1,y2,IFNULL(t1.english,titlePinyin) as pinyin," +
					"IFNULL(t1.english,IFNULL(t1.chinese,product)) as title0 " +
					"from product left join translate as t1 on product=t1.original " +
					"left join (booth left join exhibitorbooth on booth.boothid=exhibitorbooth.boothid) " +
					" as mybooth on mybooth.exhibitorid=product.exhibitorid" +
					" where title0 like '%%' and product.exhibitorid in (select exhibitorid from exhibitor where expoid=?) " +
					"group by product.productid order by upper(pinyin)";
		}

        // quotes in the keyword are doubled so it stays inside the SQL string literal
        String sql = SQL.replace("'%%'",   "'%" + String.valueOf(str).replace("'", "''") + "%'");

		// The single bound argument fills the one "?" in the exhibitor subquery, and expoid is
		// sent as its decimal string.
		Cursor cursor = db.rawQuery(sql, new String[]{expoid + ""});
        Log.i("SearchTool", sql);
        Log.i("SearchTool", "expoid:"+ expoid);
		if (cursor == null || cursor.getCount() == 0) {
			;
		} else {
			for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
				ProductBean productBoothBean = new ProductBean();

				String id = cursor.getString(cursor.getColumnIndexOrThrow("productid"));
				productBoothBean.setId(id);
				int mapID = cursor.getInt(cursor.getColumnIndexOrThrow("mapid"));
				productBoothBean.setMapid(mapID);
				int mx1 = cursor.getInt(cursor.getColumnIndexOrThrow("x1"));
				int mx2 = cursor.getInt(cursor.getColumnIndexOrThrow("x2"));
				int my1 = cursor.getInt(cursor.getColumnIndexOrThrow("y1"));
				int my2 = cursor.getInt(cursor.getColumnIndexOrThrow("y2"));

				String translatedProdName = cursor.getString(cursor.getColumnIndexOrThrow("title0"));
				productBoothBean.setTranslatedProductName(translatedProdName);
				productBoothBean.setX1(mx1);
				productBoothBean.setY1(my1);
				productBoothBean.setX2(mx2);
				productBoothBean.setY2(my2);
				// The product's map point is the truncated midpoint of its booth box, the same
				// rule as for exhibitors; x1=10 and x2=15 give 12.
				productBoothBean.setX((productBoothBean.getX1() + productBoothBean.getX2())/2);
				productBoothBean.setY((productBoothBean.getY1() + productBoothBean.getY2())/2);
				searchResultList.add(productBoothBean);
			}
		}
		cursor.close();
		return searchResultList;
	}


	// products matching the name; searchPara picks the kind of search
	public List<ProductBean> searchFromProducts(String str, int searchPara) {

        List<ProductBean> searchResultList = new ArrayList<ProductBean>();
        db = MyDatabase.getInstance(context);
        String SQL = "";
        int noAlphNumStartPosition = 0;

        switch (searchPara) {
            case 1:
                // These two expo ids use queries that filter products only through the exhibitor
                // subquery, without the product.expoid condition used for other expos.
                if (Variable.EXPOID == 933 || Variable.EXPOID == 932){
                    if (DeviceInfo.language.equals("chinese")){
                        SQL = "SELECT distinct productid,IFNULL(titlePinyin,t1.english) as pinyin," +
                                "IFNULL(t1.chinese,IFNULL(t1.english,product)) as title0," +
                                "IFNULL(t2.chinese,IFNULL(t2.english,description)) as title1 "
                                + "from product left join translate as t1 on product=t1.original "
                                + "left join translate as t2 on description=t2.original "
                                + "where ( title0 like '%%' or title1 like '%%') "
                                + "and exhibitorid in (select exhibitorid from exhibitor where expoid=?) "
                                + " order by case  when upper(substr(IFNULL(titlePinyin,t1.english),0,2)) between 'A' and 'Z' " +
                                "then '0' else '1' end,upper(pinyin)";
                    } else {
                        SQL = "SELECT distinct productid,IFNULL(t1.english,titlePinyin) as pinyin," +
                                "IFNULL(t1.english,IFNULL(t1.chinese,product)) as title0," +
                                "IFNULL(t2.english,IFNULL(t2.chinese,description)) as title1 "
                                + "from product " +
                                "left join translate as t1 on product=t1.original "
                                +" left join translate as t2 on description=t2.original "
                                + "where ( title0 like '%%'  or title1 like '%%') " +
                                "and exhibitorid in " +
                                "(select exhibitorid from exhibitor where expoid=?) and length(t1.english)>0  order by case  when upper(substr(IFNULL(titlePinyin,t1.english),0,2)) between 'A' and 'Z' " +
                                "then '0' else '1' end,upper(pinyin)";
                    }
                } else {
                    if (DeviceInfo.language.equals("chinese")){
                        SQL = "SELECT distinct productid,IFNULL(titlePinyin,t1.english) as pinyin," +
                                "IFNULL(t1.chinese,IFNULL(t1.english,product)) as title0," +
                                "IFNULL(t2.chinese,IFNULL(t2.english,description)) as title1 "
                                + "from product left join translate as t1 on product=t1.original "
                                + "left join translate as t2 on description=t2.original "
                                + "where ( title0 like '%%' or title1 like '%%') "
                                + "and  expoid = " + Variable.EXPOID
                                + "  and  exhibitorid in (select exhibitorid from exhibitor where expoid=?) "
                                + " order by case  when upper(substr(IFNULL(titlePinyin,t1.english),0,2)) between 'A' and 'Z' " +
                                "then '0' else '1' end,upper(pinyin)";
                    } else {
                        SQL = "SELECT distinct productid,IFNULL(t1.english,titlePinyin) as pinyin," +
                                "IFNULL(t1.english,IFNULL(t1.chinese,product)) as title0," +
                                "IFNULL(t2.english,IFNULL(t2.chinese,description)) as title1 "
                                + "from product " +
                                "left join translate as t1 on product=t1.original "
                                +" left join translate as t2 on description=t2.original "
                                + "where length(t1.[english])>0 and ( title0 like '%%'  or title1 like '%%') " +
                                "and expoid = "+Variable.EXPOID+"  and exhibitorid in " +
                                "(select exhibitorid from exhibitor where expoid=?) order by case  when upper(substr(IFNULL(titlePinyin,t1.english),0,2)) between 'A' and 'Z' " +
                                "then '0' else '1' end,upper(pinyin)";
                    }
                }

                break;
            case 4:
                // Case 4 matches only liked products and searches the product title, not the
                // description.
                if (Variable.EXPOID == 933 || Variable.EXPOID == 932){
                    if (DeviceInfo.language.equals("chinese")){
                        SQL = "SELECT distinct productid,IFNULL(titlePinyin,t1.english) as pinyin," +
                                "IFNULL(t1.chinese,IFNULL(t1.english,product)) as title0 "
                                + "from product left join translate as t1 on product=t1.original "
                                + "where title0 like '%%' and liked=1 and exhibitorid in (select exhibitorid from exhibitor where expoid=?) "
                                + " order by case  when upper(substr(IFNULL(titlePinyin,t1.english),0,2)) between 'A' and 'Z' " +
                                "then '0' else '1' end,upper(pinyin)";
                    } else {
                        SQL = "SELECT distinct productid,IFNULL(t1.english,titlePinyin) as pinyin," +
                                "IFNULL(t1.english,IFNULL(t1.chinese,product)) as title0 "
                                + "from product left join translate as t1 on product=t1.original "
                                + "where title0 like '%%' and liked=1 and length(t1.english)>0 and exhibitorid in (select exhibitorid from exhibitor where expoid=?) "
                                +" order by case  when upper(substr(IFNULL(titlePinyin,t1.english),0,2)) between 'A' and 'Z' " +
                                "then '0' else '1' end,upper(pinyin)";
                    }
                } else {
                    if (DeviceInfo.language.equals("chinese")){
                        SQL = "SELECT distinct productid,IFNULL(titlePinyin,t1.english) as pinyin," +
                                "IFNULL(t1.chinese,IFNULL(t1.english,product)) as title0 "
                                + "from product left join translate as t1 on product=t1.original "
                                + "where title0 like '%%' and liked=1 and exhibitorid in (select exhibitorid from exhibitor where expoid=?) "
                                + "  order by case  when upper(substr(IFNULL(titlePinyin,t1.english),0,2)) between 'A' and 'Z' " +
                                "then '0' else '1' end,upper(pinyin)";
                    } else {
                        SQL = "SELECT distinct productid,IFNULL(t1.english,titlePinyin) as pinyin," +
                                "IFNULL(t1.english,IFNULL(t1.chinese,product)) as title0 "
                                + "from product left join translate as t1 on product=t1.original "
                                + "where title0 like '%%' and liked=1 and exhibitorid in (select exhibitorid from exhibitor where expoid=?) "
                                +" order by case  when upper(substr(IFNULL(titlePinyin,t1.english),0,2)) between 'A' and 'Z' " +
                                "then '0' else '1' end,upper(pinyin)";
                    }
                }
                    break;
            case 5:
                // Case 5 orders by the most recent of the three update times, newest first.
                // SQLite's multi-argument max() returns NULL if any argument is NULL, and NULL
                // sorts last in descending order.
                if (Variable.EXPOID == 933 || Variable.EXPOID == 932){

                    if (DeviceInfo.language.equals("chinese")){
                        SQL = "SELECT distinct productid,IFNULL(titlePinyin,t1.english) as pinyin," +
                                "IFNULL(t1.chinese,IFNULL(t1.english,product)) as title0," +
                                "IFNULL(t2.chinese,IFNULL(t2.english,description)) as title1 "
                                + "from product left join translate as t1 on product=t1.original "
                                + "left join translate as t2 on description=t2.original "
                                + "where ( title0 like '%%' or title1 like '%%') "
                                + "and exhibitorid in (select exhibitorid from exhibitor where expoid=?) "
                                + "order by max(product.updatetime,t1.updatetime,t2.updatetime) desc";
                    } else {
                        // In this branch title1 falls back through t1, the product-name
                        // translation, so the description is matched against t1.english when one
                        // exists.
                        SQL = "SELECT distinct productid,producttype,IFNULL(t1.english,titlePinyin) as pinyin," +
                                "IFNULL(t1.english,IFNULL(t1.chinese,product)) as title0," +
                                "IFNULL(t1.english,IFNULL(t1.chinese,description)) as title1 "
                                + "from product left join translate as t1 on product=t1.original "
                                + " left join translate as t2 on description=t2.original "
                                + "where ( title0 like '%%' "
                                + " or title1 like '%%') and length(t1.english)>0 and exhibitorid " +
                                "in (select exhibitorid from exhibitor where expoid=?) " +
                                "order by max(product.updatetime,t1.updatetime,t2.updatetime) desc";
                    }
                } else {
                    if (DeviceInfo.language.equals("chinese")){
                            SQL = "SELECT distinct productid,IFNULL(titlePinyin,t1.english) as pinyin," +
                                    "IFNULL(t1.chinese,IFNULL(t1.english,product)) as title0," +
                                    "IFNULL(t2.chinese,IFNULL(t2.english,description)) as title1 "
                                    + "from product left join translate as t1 on product=t1.original "
                                    + "left join translate as t2 on description=t2.original "
                                    + "where  expoid = " + Variable.EXPOID
                                    + "  and ( title0 like '%%' or title1 like '%%') "
                                    + "and exhibitorid in (select exhibitorid from exhibitor where expoid=?) "
                                    + "order by max(product.updatetime,t1.updatetime,t2.updatetime) desc";
                        } else {
                            SQL = "SELECT distinct productid,producttype,IFNULL(t1.english,titlePinyin) as pinyin," +
                                    "IFNULL(t1.english,IFNULL(t1.chinese,product)) as title0," +
                                    "IFNULL(t1.english,IFNULL(t1.chinese,description)) as title1 "
                                    + "from product left join translate as t1 on product=t1.original "
                                    + " left join translate as t2 on description=t2.original "
                                    + "where expoid = " + Variable.EXPOID
                                    + "  and length(t1.[english])>0 and ( title0 like '%%' "
                                    + " or title1 like '%%') and exhibitorid " +
                                    "in (select exhibitorid from exhibitor where expoid=?) " +
                                    "order by max(product.updatetime,t1.updatetime,t2.updatetime) desc";
                        }
                }
                break;
            // For any other searchPara, SQL stays empty. After the replace step it is still empty,
            // and that empty string is passed to rawQuery.
            default:
                break;
        }
        // quotes in the keyword are doubled so it stays inside the SQL string literal
        String sql = SQL.replace("'%%'",   "'%" + String.valueOf(str).replace("'", "''") + "%'");
        // Only the expo id is bound as a parameter. The keyword is spliced into the text by the
        // replace call above, because each '%%' placeholder appears once or twice and the LIKE
        // patterns have no "?" of their own.
        Cursor cursor = db.rawQuery(sql, new String[]{expoid+""});
        Log.i("SearchTool", sql);
        Log.i("SearchTool", "expoid:"+expoid);
        if (cursor == null || cursor.getCount() == 0) {
            // no rows
        } else {
            for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
                ProductBean productBean = new ProductBean();

                String id = cursor.getString(cursor.getColumnIndexOrThrow("productid"));
                productBean.setId(id);

                String translatedProdName = cursor.getString(cursor.getColumnIndexOrThrow("title0"));
                productBean.setTranslatedProductName(translatedProdName);

                String pinyin = cursor.getString(cursor.getColumnIndexOrThrow("pinyin"));
                String reg = "[a-zA-Z]";

                // Only pinyin values of two or more characters are counted, so a one-letter or
                // empty pinyin never adds to noAlphNumStartPosition.
                if (pinyin.length() > 1) {
                    // A value counts as non-alphabetic when its first character is not an ASCII
                    // letter; "2D printer" and a Chinese character both count, "abc" does not.
                    if (!pinyin.substring(0, 1).matches(reg)) {
                        // This counts the rows whose pinyin starts with something other than a
                        // letter. The ORDER BY in cases 1 and 4 puts those rows after the lettered
                        // ones.
                        noAlphNumStartPosition++;
                    }
                }
                searchResultList.add(productBean);
            }
        }
        cursor.close();
        return searchResultList;
    }

	
	public ProductBean getProductById(String id) {
        ProductBean birdBean = new ProductBean();
        db = MyDatabase.getInstance(context);
        // DISTINCT together with productid=? keeps at most the rows that differ in the selected
        // columns; only the first one is read.
        String exhibitorSQL = "SELECT distinct productid,product,liked,description,imageid,exhibitorid," +
                "producttype from product where productid=? ";
        Cursor cursor = db.rawQuery(exhibitorSQL, new String[] { id});
        // When no row matches, the untouched default bean is returned, never null.
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            ProductBean birdBean2 = new ProductBean();

            birdBean2.setId(cursor.getString(cursor
                    .getColumnIndexOrThrow("productid")));
            birdBean2.setProduct(cursor.getString(cursor.getColumnIndexOrThrow("product")));
            birdBean2.setLiked(cursor.getInt(cursor.getColumnIndexOrThrow("liked")));
            birdBean2.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
            birdBean2.setImageid(cursor.getString(cursor.getColumnIndexOrThrow("imageid")));
            birdBean2.setExhibitorid(cursor.getString(cursor.getColumnIndexOrThrow("exhibitorid")));
            birdBean2.setProducttype(cursor.getString(cursor.getColumnIndexOrThrow("producttype")));
            cursor.close();
            return birdBean2;
        } else {
            return birdBean;
        }
    }
	
	public ProductBean getProductOnList(String id) {
        ProductBean birdBean = new ProductBean();
        db = MyDatabase.getInstance(context);
        String exhibitorSQL =
                "SELECT distinct productid,product,product.liked," +
                        "product.description,product.imageid,exhibitorid,producttype,exhibitorname from " +
                        "product left join exhibitor using(exhibitorid)  where productid=?";
        Cursor cursor = db.rawQuery(exhibitorSQL, new String[] { id});
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            ProductBean birdBean2 = new ProductBean();

            birdBean2.setId(cursor.getString(cursor
                    .getColumnIndexOrThrow("productid")));
            birdBean2.setProduct(cursor.getString(cursor.getColumnIndexOrThrow("product")));
            birdBean2.setLiked(cursor.getInt(cursor.getColumnIndexOrThrow("liked")));
            birdBean2.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
            birdBean2.setImageid(cursor.getString(cursor.getColumnIndexOrThrow("imageid")));
            birdBean2.setExhibitorid(cursor.getString(cursor.getColumnIndexOrThrow("exhibitorid")));
            birdBean2.setProducttype(cursor.getString(cursor.getColumnIndexOrThrow("producttype")));
            birdBean2.setExhibitorName(cursor.getString(cursor.getColumnIndexOrThrow("exhibitorname")));
            cursor.close();
            return birdBean2;
        } else {
            // An empty default bean is returned when the id matches nothing.
            return birdBean;
        }
    }
}
