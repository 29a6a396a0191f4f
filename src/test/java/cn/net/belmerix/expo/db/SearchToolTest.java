package cn.net.belmerix.expo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import cn.net.belmerix.expo.constant.Const;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.expo.utils.SearchResultBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The queries that the screens run, on the schema that DBOpenHelper creates and a small expo.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchToolTest {
	private static final int EXPO = Const.DEFAULT_EXPOID;
	private static final int MAP = 7;
	private SearchTool tool;

	@Before
	public void setUp() {
		MyDatabase.db = null;
		MConfig.SELECTED_EXPO_ID = EXPO;
		DeviceInfo.language = "english";
		SQLiteDatabase db = MyDatabase.getInstance(RuntimeEnvironment.getApplication());
		exec(db, "insert into map (mapid,expoid,floorname,buildingname,sequence) values (?,?,'1F','Hall',1)", MAP, EXPO);
		exhibitor(db, 1, "Alpha Doors", "阿尔法门窗", 1, "A01", 0);
		exhibitor(db, 2, "Beta Shades", "贝塔遮阳", 0, "B02", 1);
		exhibitor(db, 3, "Gamma Glass", "伽马玻璃", 0, null, 0);
		product(db, 11, 1, "Sliding door", "推拉门", 0);
		product(db, 12, 2, "Roller blind", "卷帘", 1);
		exec(db, "insert into eventcategory (eventcategoryid,eventcategory,sequence) values (5,'Forum',1)");
		translate(db, "Forum", "Forum", "论坛");
		exec(db, "insert into event (eventid,expoid,event,description,eventcategoryid,start,end,notify)"
				+ " values (21,?,'Opening','Opening of the fair',5,'2026-03-01 09:00:00','2026-03-01 10:00:00',1)", EXPO);
		translate(db, "Opening", "Opening", "开幕");
		translate(db, "Opening of the fair", "Opening of the fair", "展会开幕");
		exec(db, "insert into person (personid,familyname,firstname,organization,expoid,pinyinFamilyname)"
				+ " values (31,'Li','Lei','Alpha Doors',?,'li')", EXPO);
		translate(db, "Li", "Li", "李");
		translate(db, "Lei", "Lei", "雷");
		message(db, 41, "news", "Doors open", "The halls open at nine");
		message(db, 42, "info", "Parking", "Parking is free");
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				exec(db, "insert into mapslice (mapid,imageid,col,row,level,width,height) values (?,?,?,?,2,256,256)",
						MAP, 1000 + row * 10 + col, col, row);
			}
		}
		exec(db, "insert into hotspot (hotspotid,mapid_from,mapid_to,realx,realy,realx2,realy2) values (51,?,8,100,200,300,400)", MAP);
		tool = new SearchTool(RuntimeEnvironment.getApplication(), EXPO, MAP);
	}

	@After
	public void tearDown() {
		MyDatabase.db.close();
		MyDatabase.db = null;
	}

	private static void exec(SQLiteDatabase db, String sql, Object... args) {
		db.execSQL(sql, args);
	}

	private static void translate(SQLiteDatabase db, String original, String english, String chinese) {
		exec(db, "insert into translate (original,english,chinese) values (?,?,?)", original, english, chinese);
	}

	private static void exhibitor(SQLiteDatabase db, int id, String name, String chinese, int featured, String booth,
			int liked) {
		exec(db, "insert into exhibitor (exhibitorid,expoid,exhibitorname,titlePinyin,featured,liked,description)"
				+ " values (?,?,?,?,?,?,?)", id, EXPO, name, name.toLowerCase(), featured, liked, name + " makes things");
		translate(db, name, name, chinese);
		translate(db, name + " makes things", name + " makes things", chinese + "的产品");
		if (booth != null) {
			exec(db, "insert into booth (boothid,mapid,x1,y1,x2,y2,label) values (?,?,10,20,30,40,?)", 100 + id, MAP, booth);
			exec(db, "insert into exhibitorbooth (exhibitorid,boothid) values (?,?)", id, 100 + id);
		}
	}

	private static void product(SQLiteDatabase db, int id, int exhibitor, String name, String chinese, int liked) {
		exec(db, "insert into product (productid,exhibitorid,product,description,liked,expoid) values (?,?,?,?,?,?)",
				id, exhibitor, name, name + " in many sizes", liked, EXPO);
		exec(db, "insert into productcategory (productid,categoryid) values (?,61)", id);
		translate(db, name, name, chinese);
		translate(db, name + " in many sizes", name + " in many sizes", chinese + "多种尺寸");
	}

	private static void message(SQLiteDatabase db, int id, String type, String title, String text) {
		exec(db, "insert into message (messageid,messagetype,title,message,expoid,announce) values (?,?,?,?,?,'2026-02-01')",
				id, type, title, text, EXPO);
		translate(db, title, title, "中" + title);
		translate(db, text, text, "中" + text);
	}

	private static List<Integer> ids(List<ExhibitorBean> beans) {
		List<Integer> ids = new ArrayList<Integer>();
		for (ExhibitorBean bean : beans) {
			ids.add(bean.getId());
		}
		return ids;
	}

	@Test
	public void exhibitorTabsInBothLanguages() {
		for (String language : new String[] { "english", "chinese" }) {
			DeviceInfo.language = language;
			tool = new SearchTool(RuntimeEnvironment.getApplication(), EXPO, MAP);
			assertEquals(language, "[1]", ids(tool.searchFromExhibitor("", 1)).toString());
			assertEquals(language, 3, tool.searchFromExhibitor("", 2).size());
			assertEquals(language, "[2]", ids(tool.searchFromExhibitor("", 4)).toString());
			assertEquals(language, 2, tool.searchFromExhibitor("", 5).size());
			assertEquals(language, 2, tool.searchFromExhibitor("", 6).size());
			assertEquals(language, "[1]", ids(tool.searchFromExhibitor("", 9)).toString());
		}
	}

	@Test
	public void exhibitorKeywordMatchesNameOrBooth() {
		List<ExhibitorBean> byName = tool.searchFromExhibitor("Beta", 2);
		assertEquals("[2]", ids(byName).toString());
		assertEquals("B02", byName.get(0).getBooth());
		assertEquals("[1]", ids(tool.searchFromExhibitor("A01", 2)).toString());
		assertEquals("[]", ids(tool.searchFromExhibitor("Delta", 2)).toString());
		DeviceInfo.language = "chinese";
		tool = new SearchTool(RuntimeEnvironment.getApplication(), EXPO, MAP);
		assertEquals("[3]", ids(tool.searchFromExhibitor("伽马", 2)).toString());
	}

	@Test
	public void productsLikedAndKeyword() {
		List<ProductBean> liked = tool.searchFromProducts("", 4);
		assertEquals(1, liked.size());
		assertEquals("12", liked.get(0).getId());
		List<ProductBean> found = tool.searchFromProducts("Roller", 1);
		assertEquals(1, found.size());
		assertEquals("12", found.get(0).getId());
		assertEquals(2, tool.getProductsWithExhibitorId("2").size() + tool.getProductsWithExhibitorId("1").size());
	}

	@Test
	public void eventsAndTheirCategory() {
		List<EventBean> events = tool.searchFromEvent("Open", 1);
		assertEquals(1, events.size());
		assertEquals("21", events.get(0).getEventid());
		assertEquals(0, tool.searchFromEvent("Closing", 1).size());
		assertEquals(1, tool.searchFromEvent("the fair", 1).size());
		assertEquals("Forum", tool.getEventCategory("21"));
		DeviceInfo.language = "chinese";
		assertEquals("论坛", tool.getEventCategory("21"));
		List<CategoryBean> categories = tool.searchFromEventCategory("");
		assertEquals(1, categories.size());
		assertEquals(1, categories.get(0).getCount());
	}

	@Test
	public void peopleAndTheirSessions() {
		assertEquals(1, tool.searchFromPerson("Li").size());
		assertEquals(0, tool.searchFromPerson("Wang").size());
		DeviceInfo.language = "chinese";
		assertEquals(1, tool.searchFromPerson("李").size());
	}

	@Test
	public void newsAndInfoAreKeptApart() {
		List<MessageBean> news = tool.searchFromNews("");
		assertEquals(1, news.size());
		assertEquals("41", news.get(0).getMessageid());
		List<MessageBean> info = tool.searchFromInfo("Park");
		assertEquals(1, info.size());
		assertEquals("42", info.get(0).getMessageid());
		assertEquals(0, tool.searchFromInfo("Doors").size());
	}

	@Test
	public void searchTotalCountsEachKind() {
		List<SearchResultBean> results = tool.searchTotal("Roller");
		assertEquals(1, results.size());
		assertEquals(2, tool.searchTotal("Doors").size());
	}

	@Test
	public void mapSlicesOfALevelAndAWindow() {
		assertEquals(9, tool.searchFromMapslice(2).size());
		assertEquals(0, tool.searchFromMapslice(3).size());
		List<MapSliceBean> window = tool.searchFromMapslice(1, 0, 2, 1, 2);
		assertEquals(4, window.size());
		for (MapSliceBean slice : window) {
			assertTrue(slice.getRow() >= 1 && slice.getCol() <= 1);
		}
	}

	@Test
	public void hotspotKeepsBothCorners() {
		List<HotspotBean> hotspots = tool.getHotspotBeans(MAP + "");
		assertEquals(1, hotspots.size());
		assertEquals(100, hotspots.get(0).getRealx());
		assertEquals(300, hotspots.get(0).getRealx2());
	}

	@Test
	public void translationFallsBackToTheOtherLanguage() {
		SQLiteDatabase db = MyDatabase.getInstance(RuntimeEnvironment.getApplication());
		exec(db, "insert into translate (original,chinese) values ('closing','闭幕')");
		TranslateTool translateTool = new TranslateTool(RuntimeEnvironment.getApplication());
		assertEquals("闭幕", translateTool.translate("closing"));
		assertEquals("Forum", translateTool.translate("Forum"));
		assertEquals("unknown", translateTool.translate("unknown"));
		DeviceInfo.language = "chinese";
		assertEquals("论坛", translateTool.translate("Forum"));
	}
}
