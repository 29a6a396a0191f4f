/*
 * Runs DBUtils on answers fetched from an in-process stub, started on a free port with
 * MConfig.Server pointed at it. setUp clears the static database handle and DBUtils.imageIDs,
 * opens the database, then registers and logs in for the token that the update, delete and collect
 * calls send. The tests apply those answers and hand-written JSON to the database and check the
 * rows and UpdateLog's counts. tearDown closes the database and nulls the handle, so the next test
 * opens it anew.
 */
package cn.net.belmerix.expo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpServer;

import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.expo.utils.MyHttpClient;
import cn.net.belmerix.expo.utils.URLSet;
import cn.net.belmerix.useraction.UserActionTool;
import expostub.ExpoStub;

import java.io.File;
import java.nio.file.Files;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sync as the splash runs it: the app's URLs and DBUtils against the stub server in stubs/,
 * started in-process on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class DBUtilsSyncTest {
	/**
	 * Sent as the since timestamp of the first update and delete requests.
	 */
	private static final Long FIRST = 1000000000L;
	private HttpServer server;
	private Context app;
	private SQLiteDatabase db;
	private String token;

	@Before
	public void setUp() throws Exception {
		// Static state outlives a test within the JVM, so the handle and the queued image ids are
		// reset before the database is opened.
		MyDatabase.db = null;
		DBUtils.imageIDs.clear();
		app = RuntimeEnvironment.getApplication();
		db = MyDatabase.getInstance(app);
		new MConfig(app).initConfig();
		server = new ExpoStub(new File("stubs/data"), Files.createTempDirectory("stub").toFile()).start(0);
		// Port 0 let the system pick a free port; the app's URLs are built from MConfig.Server, so
		// it is pointed at the port the stub got.
		MConfig.Server = "http://127.0.0.1:" + server.getAddress().getPort();
		// The registration answer carries the user and pass that the login below sends for the
		// token.
		JSONObject user = get(new URLSet().RegisterURL(MConfig.Server, MConfig.Authcode, MConfig.versiontype,
				"02:00:00:00:00:00", "brand", "model", "host", "user", "device"));
		token = get(URLSet.LoginURL(MConfig.Server, MConfig.Authcode, MConfig.versiontype, user.getString("user"),
				user.getString("pass"), "02:00:00:00:00:00", "brand", "model", "host", "user", "device"))
				.getString("token");
	}

	@After
	public void tearDown() {
		server.stop(0);
		MyDatabase.db.close();
		MyDatabase.db = null;
	}

	@Test
	public void updateThenDeletionThenNothingNew_likesKept() throws Exception {
		// a booth of the bundled database that the server has deleted since
		db.execSQL("insert into exhibitor (exhibitorid,expoid,exhibitorname) values (4,932,'Old Doors')");
		db.execSQL("insert into booth (boothid,mapid,label) values (34,7,'D04')");
		db.execSQL("insert into exhibitorbooth (exhibitorid,boothid) values (4,34)");
		DBUtils dbUtils = new DBUtils(app);

		JSONObject update = get(URLSet.getUpdate(MConfig.Server, MConfig.versiontype, FIRST, token));
		// Mode 0, as the first sync: the update counts 3 exhibitors, and with exhibitor 4 the
		// table then holds 4.
		assertTrue(dbUtils.insertData(update.toString(), 0));
		assertEquals(4, count("select count(*) from exhibitor"));
		assertEquals("A01", DatabaseUtils.stringForQuery(db,
				"select label from booth join exhibitorbooth using (boothid) where exhibitorid=1", null));
		// Each mapslice row queues one image id, so the two sizes match.
		assertEquals(count("select count(*) from mapslice"), DBUtils.imageIDs.size());
		assertEquals(3, UpdateLog.getInstance().getExhibitorCount());
		assertEquals(2, UpdateLog.getInstance().getEventCount());

		// the user likes an exhibitor, as its like star does, and the splash uploads the collect
		db.execSQL("update exhibitor set liked = 1 where exhibitorid=2");
		long now = System.currentTimeMillis() / 1000;
		// Records the like with time now; uploadCollect sends it and stores now as
		// timestamp_upload_collect.
		UserActionTool.saveCollect(db, "2", now, "exhibitor", 1);
		UserActionTool.uploadCollect(app, db, MConfig.Server, token);
		assertEquals(now, count("select timestamp_upload_collect from timelog"));

		assertTrue(dbUtils.deleteData(get(URLSet.getDelete(MConfig.Server, MConfig.Authcode, FIRST, token)).toString()));
		assertEquals(0, count("select count(*) from exhibitor where exhibitorid=4"));
		assertEquals(0, count("select count(*) from exhibitorbooth where boothid=34"));
		assertEquals(0, count("select count(*) from booth where boothid=34"));

		// the next sync brings the exhibitor whose likes the collect changed, and keeps the like
		Long since = update.getLong("timestamp");
		update = get(URLSet.getUpdate(MConfig.Server, MConfig.versiontype, since, token));
		assertEquals(1, update.getJSONObject("update").getJSONArray("exhibitor").length());
		dbUtils.insertData(update.toString(), 0);
		// zan comes from the server after the collect, while liked is kept from before the update.
		assertEquals(1, count("select zan from exhibitor where exhibitorid=2"));
		assertEquals(1, count("select liked from exhibitor where exhibitorid=2"));
		assertEquals(1, UpdateLog.getInstance().getTotalCout());

		update = get(URLSet.getUpdate(MConfig.Server, MConfig.versiontype, update.getLong("timestamp"), token));
		dbUtils.insertData(update.toString(), 0);
		// A sync with nothing new leaves the total at 0 and the rows as they were.
		assertEquals(0, UpdateLog.getInstance().getTotalCout());
		assertEquals(3, count("select count(*) from exhibitor"));
		assertEquals(1, count("select liked from exhibitor where exhibitorid=2"));
	}

	/** The splash's two updates: each sets the counts of its own tables only. */
	@Test
	public void includedAndExcludedUpdates_countTheirOwnTables() throws Exception {
		// The JSON array ["exhibitor"] names the table that the two requests exclude and include.
		String exhibitor = new JSONArray().put("exhibitor").toString();
		DBUtils dbUtils = new DBUtils(app);
		// Exclude, with mode 2, fetches the tables other than exhibitor; include, with mode 1,
		// fetches only exhibitor; the counts asserted below total 14 across both.
		dbUtils.insertData(get(URLSet.getUpdateExclude(MConfig.Server, exhibitor, MConfig.versiontype, FIRST, token))
				.toString(), 2);
		dbUtils.insertData(get(URLSet.getUpdateInclude(MConfig.Server, exhibitor, MConfig.versiontype, FIRST, token))
				.toString(), 1);
		UpdateLog log = UpdateLog.getInstance();
		assertEquals(3, log.getExhibitorCount());
		assertEquals(3, log.getProductCount());
		assertEquals(6, log.getMessageCount());
		assertEquals(14, log.getTotalCout());
		assertEquals(3, count("select count(*) from exhibitor"));
		assertEquals(3, count("select count(*) from product"));
	}

	/** Names that are no table or column of the database are skipped; a broken answer changes nothing. */
	@Test
	public void unknownNamesSkipped_brokenAnswerChangesNothing() {
		DBUtils dbUtils = new DBUtils(app);
		// A column name holding a quote and a semicolon, and a table name holding a quote, match
		// nothing in the schema and are skipped, while exhibitorname still lands.
		assertTrue(dbUtils.insertData("{\"update\":{\"exhibitor\":[{\"exhibitorid\":9,\"exhibitorname\":\"Nine\","
				+ "\"x\\\"=1;drop table product;--\":1}],\"no such\\\"table\":[{\"a\":1}]}}", 0));
		assertEquals("Nine", DatabaseUtils.stringForQuery(db, "select exhibitorname from exhibitor where exhibitorid=9", null));

		// The null mapid of mapslice makes the answer fail, so insertData returns false and
		// exhibitors 10 and 11 from the same answer are not kept either.
		assertFalse(dbUtils.insertData("{\"update\":{\"exhibitor\":[{\"exhibitorid\":10},{\"exhibitorid\":11}],"
				+ "\"mapslice\":[{\"mapid\":null}]}}", 0));
		assertEquals(0, count("select count(*) from exhibitor where exhibitorid in (10,11)"));
	}

	private long count(String sql) {
		return DatabaseUtils.longForQuery(db, sql, null);
	}

	private JSONObject get(String url) throws Exception {
		HttpResponse response = MyHttpClient.getNewHttpClient().execute(new HttpGet(url));
		assertEquals(200, response.getStatusLine().getStatusCode());
		JSONObject json = new JSONObject(EntityUtils.toString(response.getEntity()));
		// A status of "0" in the body marks a successful answer; anything else fails the test
		// here.
		assertEquals("0", json.getString("status"));
		return json;
	}
}
