/*
 * Builds the app's local SQLite schema through Android's SQLiteOpenHelper. On the first open of a
 * fresh database file, the framework calls onCreate, which runs createTables. That method in turn
 * calls one private method per table, and each issues CREATE TABLE IF NOT EXISTS and sometimes an
 * index. The timelog method also seeds that table's single row. The two getMy... accessors return
 * the shared static connection when it is open, and otherwise fall through to the framework
 * getters, which are what trigger onCreate or onUpgrade. An upgrade does not rerun the table
 * methods; it hands the work to MyDatabase.
 */
package cn.net.belmerix.expo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.net.belmerix.expo.constant.MyConst;
import cn.net.belmerix.expo.constant.Variable;

public class DBOpenHelper extends SQLiteOpenHelper {
	
	/**
	 * Static, so it is shared by every instance, and the accessors reuse it only when it is
	 * non-null and open. The parameter named db in onCreate and in each create method shadows this
	 * field, so those methods work on the connection passed in, never on this one.
	 */
	public static SQLiteDatabase db;
	
	/**
	 * Read from MyConst when the class loads and passed to the superclass in the constructor, so
	 * reassigning it later affects only helpers built after the change.
	 */
	public static String dbName = MyConst.databaseName;
	
	/**
	 * Schema version handed to SQLiteOpenHelper. A file with no stored version gets onCreate, and
	 * onUpgrade runs only once this value is raised above the version stored in an existing file.
	 */
	private static int VERSION = 1;

	private final String TAG = "DBOpenHelper";
	
	/**
	 * Kept so that onUpgrade can build MyDatabase with it.
	 */
	Context context;
	
	/**
	 * Opens nothing itself; SQLiteOpenHelper waits until a getter is first called before creating
	 * or opening the file.
	 */
	public DBOpenHelper(Context context) {
		super(context, dbName, null, VERSION);
		this.context = context;
	}
	
	/**
	 * Returns the static connection if it exists and is open. Otherwise it asks the framework,
	 * which opens or creates the file and runs onCreate or onUpgrade first when needed. The
	 * connection from that fallback is not stored in db. The lock is per helper instance while db
	 * is static, so two helpers do not exclude each other.
	 */
	public synchronized SQLiteDatabase getMyWritableDatabase() {
		if(db!=null && db.isOpen())
			return db;
		return this.getWritableDatabase();
	}	
	
	/**
	 * Same reuse rule as the writable getter. The framework fallback may still return a writable
	 * connection, and opens read-only only when a writable one cannot be had.
	 */
	public synchronized SQLiteDatabase getMyReadableDatabase() {
		if(db!=null && db.isOpen())
			return db;
		return this.getReadableDatabase();
	}	
	
	/**
	 * The framework calls this inside its own transaction, so a failing statement in createTables
	 * rolls back the whole schema and the open call throws.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}
	
	
	/**
	 * No table declares a foreign key, so the order of the calls below does not change the result.
	 * Every CREATE uses IF NOT EXISTS and existing tables are skipped, but createTimeLog always
	 * inserts row id 1. On a database whose timelog already holds that row, the insert throws, so
	 * this method fails at its first call.
	 */
	public void createTables(SQLiteDatabase db){
		
		Log.i(this.TAG, "create tables");
		
		createTimeLog(db);
		createServerTable(db);
		createExhibitorTable(db);
		createPlaceTable(db);
		createMapTable(db);
		createFileTable(db);
		createTranslateTable(db);
		createMessageTable(db);
		createSocialTable(db);
		createAttachmentTable(db);
		createEventContactTable(db);
		createEventTable(db);
		createEventCategoryTable(db);
		createProductTable(db);
		createExhibitorCategoryTable(db);
		createCategoryTable(db);
		createImageTable(db);
		createPersonTable(db);
		createMapSlice(db);
		createNote(db);
		createExpo(db);
		createProductCategory(db);
		createBanner(db);
		createTreasure(db);
		createBooth(db);
		createExhibitorBooth(db);
		createQuestion(db);
		createCard(db);
		createVersion(db);
		createUploadShare(db);
		createUploadUserAction(db);
		createUploadCollect(db);
		createTableHotspot(db);
		
		
	}
	
	/**
	 * 创建时间戳表
	 * @param db
	 */
	private void createTimeLog(SQLiteDatabase db){
		// The timestamp columns are VARCHAR, so by SQLite type affinity the integer default
		// 1000000000 is stored as the text '1000000000'. Comparisons against these columns are
		// text comparisons, so '999' sorts after '1000000000'.
		String sql = "CREATE TABLE if not exists 'timelog' ('id' INTEGER PRIMARY KEY  NOT NULL,"+
				"'timestampdelete' VARCHAR DEFAULT 1000000000,"+
				" 'timestamp_upload_collect' VARCHAR DEFAULT 1000000000,"+
				"'timestampupdate' VARCHAR DEFAULT 1000000000,"+
				"'timestampupload' VARCHAR DEFAULT 1000000000,"+
				"'priority' INTEGER DEFAULT null,"+
				"'timestamp_update_exhibitor' VARCHAR DEFAULT 1000000000,"+
				"'timestamp_update_others' VARCHAR DEFAULT 1000000000)";
		db.execSQL(sql);
		// Seeds the single row. Only id is given, so every timestamp column starts at its default
		// and priority starts null.
		db.execSQL("insert into timelog ('id') values (1)");
	}
	/**
	 * 创建热点表
	 * @param db
	 */
	private void createTableHotspot(SQLiteDatabase db){
		// Columns match HotspotBean's fields by name. hotspotid is the rowid alias, so a plain
		// insert of an id already present fails.
		String sql = "CREATE TABLE if not exists 'hotspot' ('hotspotid' INTEGER PRIMARY KEY  NOT NULL , 'realx' INTEGER, 'realy' INTEGER, 'realr' INTEGER, 'x' INTEGER, 'y' INTEGER, 'r' INTEGER, 'mapid_from' INTEGER, 'mapid_to' INTEGER, 'realx2' INTEGER, 'realy2' INTEGER, 'realr2' INTEGER, 'x2' INTEGER, 'y2' INTEGER, 'r2' INTEGER)";
		db.execSQL(sql);
	}
	
	/**
	 * 创建上传collect表
	 * @param db
	 */
	private void createUploadCollect(SQLiteDatabase db){
		// UNIQUE(type,typeid) makes a plain INSERT of an existing pair fail, so each type and
		// typeid pair is kept at most once. SQLite treats NULLs as distinct here, so several rows
		// with a null type or typeid are allowed. AUTOINCREMENT keeps collect_id from reusing ids
		// of deleted rows.
		String sql = "CREATE TABLE if not exists 'upload_collect' ('collect_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , 'timestamp' TEXT, 'collect' INTEGER, 'type' TEXT, 'typeid' INTEGER, UNIQUE(type,typeid))";
		db.execSQL(sql);
	}
	
	/**
	 * 创建上传用户操作表
	 * @param db
	 */
	private void createUploadUserAction(SQLiteDatabase db){
		// With AUTOINCREMENT, new ids go past the largest ever used, even after rows are deleted;
		// SQLite tracks this in its sqlite_sequence table.
		String sql = "CREATE TABLE if not exists 'upload_user_action' ('user_action_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , 'page_name' TEXT, 'begin_time' TEXT, 'end_time' TEXT)";
		db.execSQL(sql);
	}
	
	/**
	 * 创建上传分享信息表
	 * @param db
	 */
	private void createUploadShare(SQLiteDatabase db){
		// Ids here likewise never reuse a deleted row's value.
		String sql = "CREATE TABLE if not exists 'upload_share' ('share_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , 'title' TEXT, 'content' TEXT, 'receiver' TEXT, 'timestamp' TEXT, 'pin' TEXT)";
		db.execSQL(sql);
	}
	
	private void createVersion(SQLiteDatabase db){
		// Every column after the key is TEXT, including icon_imageid, whereas most other tables
		// declare image ids as INTEGER.
		String sql = "CREATE  TABLE if not exists 'version' ('versionid' INTEGER PRIMARY KEY  NOT NULL , 'title' TEXT, 'description' TEXT, 'icon_imageid' TEXT, "
				+ "'os' TEXT, 'versiontype' TEXT, 'friendlyname' TEXT,'appstorelink' TEXT,'playlink' TEXT)";
		db.execSQL(sql);
	}
	
	private void createCard(SQLiteDatabase db){
		// sequence, width, height and versionid are declared TEXT, so ORDER BY sequence sorts as
		// text: '10' comes before '9'.
		String sql = "CREATE  TABLE if not exists 'card' ('cardid' INTEGER PRIMARY KEY  NOT NULL , 'imageid' TEXT, 'cardtext' TEXT, 'cardtype' TEXT, "
				+ "'position' TEXT, 'sequence' TEXT, 'expoid' TEXT,'width' TEXT,'height' TEXT,'language' TEXT,'versionid' TEXT)";
		db.execSQL(sql);
	}
	
	private void createQuestion(SQLiteDatabase db){
		// Holds up to eleven answer texts in fixed columns: reply, then reply1 to reply10.
		// sequence is TEXT here as well, so it sorts as text.
		String sql = "CREATE  TABLE if not exists 'question' ('questionid' INTEGER PRIMARY KEY  NOT NULL , 'placeid' TEXT, 'sequence' TEXT, 'question' TEXT, "
				+ "'type' TEXT, 'reply' TEXT, 'reply1' TEXT, 'reply2' TEXT, 'reply3' TEXT, 'reply4' TEXT, 'reply5' TEXT, 'reply6' TEXT, 'reply7' TEXT,"
				+ " 'reply8' TEXT, 'reply9' TEXT, 'reply10' TEXT,'expoid' TEXT)";
		db.execSQL(sql);
	}
	
	private void createExhibitorBooth(SQLiteDatabase db){
		// Link table with no primary key. The unique pair stores each exhibitor and booth link
		// once, while one exhibitor may have many booths and one booth many exhibitors.
		String sql = "CREATE TABLE if not exists 'exhibitorbooth' ('exhibitorid' INTEGER, 'boothid' INTEGER,unique(boothid,exhibitorid))";
		db.execSQL(sql);
	}
	private void createBooth(SQLiteDatabase db){
		// boothid is the rowid alias. The same label may appear under different boothid values,
		// because the unique pair includes boothid.
		String sql = "CREATE TABLE if not exists 'booth' ('boothid' INTEGER PRIMARY KEY  NOT NULL , 'mapid' INTEGER, 'x1' INTEGER, 'y1' INTEGER, 'x2' INTEGER, 'y2' INTEGER,"
				+ "'label' TEXT,unique(boothid,label))";
		db.execSQL(sql);
	}
	
	private void createTreasure(SQLiteDatabase db){
		// fined and used start at 0 when an insert omits them.
		String sql = "CREATE TABLE if not exists 'treasure' ('treasureid' INTEGER PRIMARY KEY  NOT NULL ," +
				"'title' TEXT, 'showimageid' INTEGER, 'code' TEXT, 'expoid' INTEGER,'fined' INTEGER DEFAULT 0,'used' INTEGER DEFAULT 0,'exhibitorid' INTEGER)";
		db.execSQL(sql);
	}
	
	private void createBanner(SQLiteDatabase db){
		String sql = "CREATE TABLE if not exists 'banner' ('expobannerid' INTEGER PRIMARY KEY  NOT NULL , 'expoid' INTEGER ,'title' TEXT, 'imageid' INTEGER, 'language' TEXT,"
				+ "'position' TEXT,'exhibitorid' INTEGER, 'type' TEXT)";
		db.execSQL(sql);
	}
	
	private void createProductCategory(SQLiteDatabase db){
		// Link table with one row per product and category pair; a repeated pair is rejected by
		// the unique constraint.
		String sql = "CREATE TABLE if not exists 'productcategory' ('productid' INTEGER  , 'sequence' INTEGER,'categoryid' INTEGER,unique(productid,categoryid))";
		db.execSQL(sql);
	}
	
	private void createExpo(SQLiteDatabase db){
		
		// start and end are declared DATETIME, which SQLite gives NUMERIC affinity: a date written
		// as text stays text, while a numeric value is stored as a number.
		String sql = "CREATE TABLE if not exists 'expo' ('expoid' INTEGER PRIMARY KEY  NOT NULL , 'exponame' TEXT, 'start' DATETIME, "+
		"'end' DATETIME, 'websiteurl' TEXT,'about_int' TEXT,'logo_imageid' TEXT,'mobile_sharing' TEXT,'mobile_sharing_code' TEXT"+")";
		db.execSQL(sql);
	}
	
	
	private void createPlaceTable(SQLiteDatabase db){
		
		String sql = "CREATE TABLE if not exists 'place' ('placeid' INTEGER PRIMARY KEY  NOT NULL , 'title' TEXT, 'subtitle' TEXT, 'description' TEXT,"+
		"'icon_imageid' TEXT, 'imageid1' TEXT"+")";
		db.execSQL(sql);
	}

	private void createNote(SQLiteDatabase db){
		
		// The AUTOINCREMENT id lets a note be inserted without one. expoid and exhibitorid are not
		// unique, so several notes may attach to the same exhibitor.
		String sql = "CREATE TABLE if not exists 'note' ('noteid' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL "+
					", 'expoid' INTEGER,'exhibitorid' INTEGER, 'note' TEXT"+")";
		
		db.execSQL(sql);
		
	}

	
	private void createMapSlice(SQLiteDatabase db){
		// UNIQUE(mapid,col,row,level) allows one tile per map, position and level, and SQLite
		// builds an index for it that leads with mapid.
		String sql = "CREATE TABLE if not exists 'mapslice' ('mapid' INTEGER  NOT NULL , 'imageid' INTEGER, 'col' INTEGER, 'row' INTEGER, 'level' INTEGER,'width' INTEGER,'height' INTEGER,UNIQUE(mapid,col,row,level))";
		// Logs the full statement at info level.
		Log.i(this.TAG, sql);
		db.execSQL(sql);
		// Second index leading with col, row and level, for lookups that do not constrain mapid,
		// the leftmost column of the unique index.
		String sql_index = "create index if not exists imapslice on mapslice(col,row,level,width,height)";
		db.execSQL(sql_index);
	}

	private void createPersonTable(SQLiteDatabase db){
		String sql = "CREATE TABLE if not exists 'person' ('personid' INTEGER PRIMARY KEY    NOT NULL , 'title' VARCHAR, 'familyname' VARCHAR, 'firstname' VARCHAR,"+
					" 'organization' VARCHAR, 'occupation' VARCHAR, 'note' VARCHAR,'mobile' TEXT,'email' TEXT,'imageid' TEXT,'expoid' INTEGER,'pinyinFamilyname' TEXT,'pinyinFirstname' TEXT"+")";
		db.execSQL(sql);
	}
	private void createImageTable(SQLiteDatabase db){
		// Tracks three variants per image, base, thumbnail and mobile, each with its own width,
		// height and size columns, but only two path columns.
		String sql = "CREATE TABLE if not exists 'image' ('imageid' INTEGER PRIMARY KEY    NOT NULL , 'image_path' VARCHAR, 'thumbnail_path' VARCHAR,"+
					" 'origname' VARCHAR, 'comment' VARCHAR, 'width' INTEGER, 'height' INTEGER, 'width_thumbnail' INTEGER,"+ 
					" 'height_thumbnail' INTEGER, 'width_mobile' INTEGER, 'height_mobile' INTEGER,"+
					" 'size' INTEGER, 'size_thumbnail' INTEGER, 'size_mobile' INTEGER"+")";
		db.execSQL(sql);
	}
	
	private void createCategoryTable(SQLiteDatabase db){
		String sql = "CREATE TABLE if not exists 'category' ('categoryid' INTEGER PRIMARY KEY   NOT NULL , 'category' VARCHAR,'sequence' INTEGER, 'created' DATETIME)";
		db.execSQL(sql);
	}


	private void createExhibitorCategoryTable(SQLiteDatabase db){
		// A repeated exhibitor and category pair is rejected by the unique constraint. With no
		// primary key declared, rows are keyed by rowid.
		String sql = "CREATE TABLE if not exists 'exhibitorcategory' ( 'exhibitorid' INTEGER  , 'categoryid' INTEGER, 'sequence' INTEGER,'created' DATETIME, unique(exhibitorid,categoryid))";
		db.execSQL(sql);
		
	}

	private void createProductTable(SQLiteDatabase db){
		// liked has no declared type, so it keeps whatever type is stored, and its default is the
		// integer 0. updatetime receives the UTC time of insert only when the insert omits it;
		// later updates leave it unchanged.
		String sql = "CREATE TABLE if not exists 'product' ('productid' INTEGER PRIMARY KEY    NOT NULL , 'liked' DEFAULT 0,'product' VARCHAR, 'description' TEXT check(typeof('description') = 'text') ,"+
					"'producttype' VARCHAR, 'imageid' INTEGER, 'exhibitorid' INTEGER, 'created' DATETIME,'titlePinyin' VARCHAR,"+ 
					"'updatetime' datetime default CURRENT_TIMESTAMP,"+
					"'expoid' INTEGER"+
					""+")";
		db.execSQL(sql);
		// SQLite normally needs a constraint on liked, the leftmost column, to use this index for
		// lookups.
		String sql_index = "create index if not exists iproduct on product(liked,product,description,exhibitorid,titlePinyin)";
		db.execSQL(sql_index);
	}
	
	private void createEventCategoryTable(SQLiteDatabase db){
		String sql = "CREATE TABLE if not exists 'eventcategory' ('eventcategoryid' INTEGER PRIMARY KEY   NOT NULL , 'eventcategory' VARCHAR,'sequence' INTEGER, 'created' DATETIME)";
		db.execSQL(sql);
	}
	
	private void createEventTable(SQLiteDatabase db){
		// notify, read and liked start at 0 when omitted, and updatetime records insert time only.
		String sql = "CREATE TABLE if not exists 'event' ('eventid' INTEGER PRIMARY KEY   NOT NULL, 'expoid' INTEGER,'event' VARCHAR, 'description' TEXT check(typeof('description') = 'text') ,"+
					" 'eventtype' VARCHAR, 'eventcategoryid' INTEGER, 'start' DATETIME, 'end' DATETIME, 'location' VARCHAR,'notify' INTEGER DEFAULT 0,'read' INTEGER DEFAULT 0"
					+" ,'imageid' INTEGER, "+
					"'placeid' INTEGER,'liked' INTEGER DEFAULT 0,"+
					" 'created' DATETIME,'updatetime' datetime default CURRENT_TIMESTAMP )";
		db.execSQL(sql);
		
		// Leads with description, so a filter on expoid alone does not normally use this index.
		String sql_index = "create index if not exists ievent on event(description,expoid)";
		db.execSQL(sql_index);
	}

	private void createEventContactTable(SQLiteDatabase db){
		// No primary key and no unique constraint, so the same contact and event pair can be
		// stored more than once.
		String sql = "CREATE TABLE if not exists 'eventcontact' ('contactid' INTEGER  , 'eventid' INTEGER, 'created' DATETIME,'expoid' INTEGER)";
		db.execSQL(sql);
		String sql_index = "create index if not exists ieventcontact on eventcontact(eventid,expoid)";
		db.execSQL(sql_index);
	}
	
	private void createAttachmentTable(SQLiteDatabase db){
		// One row can reference a message, place, event, contact, product and file at once; no
		// constraint requires any of them to be set.
		String sql = "CREATE TABLE if not exists 'attachment' ('attachmentid' INTEGER PRIMARY KEY   NOT NULL , 'messageid' INTEGER, 'placeid' INTEGER,"+
					" 'eventid' INTEGER, 'contactid' INTEGER, 'productid' INTEGER, 'fileid' INTEGER, 'created' DATETIME"+")";
		db.execSQL(sql);
	}
	
	/**
	 * Social Table
	 * @param db
	 */
	
	private void createSocialTable(SQLiteDatabase db){
		String sql = "CREATE TABLE if not exists 'social' ('socialid' INTEGER PRIMARY KEY  NOT NULL ,'expoid' INTEGER , 'social' VARCHAR, 'link' VARCHAR, "+
					"'imageid' INTEGER, 'buildingid' INTEGER, 'created' DATETIME"+")";
		db.execSQL(sql);
		String sql_index = "create index if not exists isocial on social(expoid,social,link,buildingid)";
		db.execSQL(sql_index);
	}
	
	private void createMessageTable(SQLiteDatabase db){
		// hasRead has no declared type and defaults to 0, and notify also defaults to 0. sequence
		// is TEXT, so it sorts as text.
		String sql = "CREATE TABLE if not exists 'message' ('messageid' INTEGER PRIMARY KEY   NOT NULL , 'hasRead' DEFAULT 0,'messagetype' VARCHAR, 'sender' VARCHAR, 'title' VARCHAR, 'message' TEXT check(typeof('message') = 'text') ,"
					+" 'created' DATETIME,'expoid' INTEGER,'imageid' TEXT, 'announce' DATETIME, 'domainid' INTEGER,'notify' INTEGER DEFAULT 0,'sequence' TEXT,"+"'updatetime' datetime default CURRENT_TIMESTAMP )";
		db.execSQL(sql);
		String sql_index = "create index if not exists imessage on message(hasRead,messagetype,sender,title,message)";
		db.execSQL(sql_index);
	}
	
	private void createTranslateTable(SQLiteDatabase db){
		// hungarian follows updatetime in column order, so an insert without a column list must
		// supply values in that order.
		String sql = "CREATE TABLE if not exists 'translate' ('id' INTEGER PRIMARY KEY   NOT NULL , 'original' VARCHAR, 'english' TEXT check(typeof('english') = 'text') , 'chinese' TEXT check(typeof('chinese') = 'text') ,'updatetime' datetime default CURRENT_TIMESTAMP, 'hungarian' TEXT check(typeof('hungarian') = 'text') )";
		db.execSQL(sql);
		
		// Leads with original, so lookups by the source text can use it.
		String sql_index = "create index if not exists itranslate on translate(original,english,chinese)";
		db.execSQL(sql_index);
	}
	
	private void createFileTable(SQLiteDatabase db){
		String sql = "CREATE TABLE if not exists 'file' ('fileid' INTEGER PRIMARY KEY   NOT NULL , 'cccc' INTEGER, 'title' VARCHAR, 'file_path' VARCHAR, 'origname' VARCHAR,"
					+" 'file_type' VARCHAR, 'parameter' VARCHAR"+")";
		db.execSQL(sql);
	}
	
	private void createMapTable(SQLiteDatabase db){
		// parent_mapid has no declared type, so values keep the type they were inserted with.
		// expoid is TEXT here; when it is compared with an INTEGER column, SQLite converts the
		// text side to a number first.
		String sql = "CREATE TABLE if not exists 'map' ('mapid' INTEGER PRIMARY KEY  NOT NULL ,'bgcolor' TEXT, 'parent_mapid' , 'floorid' INTEGER, "
				+ "'map_imageid' INTEGER, 'heatmap_imageid' INTEGER, 'angle' FLOAT, 'width' INTEGER,'height' INTEGER, 'width_mobile' INTEGER,"
				+ " 'height_mobile' INTEGER, 'distance' DOUBLE, 'shrinktimes' double,"
				+ "'created' DATETIME,'floorname' TEXT,'floor' TEXT,'expoid' TEXT,'buildingname' TEXT,'sequence' Integer"+")";
		db.execSQL(sql);
	}

	
	private void createExhibitorTable(SQLiteDatabase db){
		// featured is declared BOOL, which SQLite gives NUMERIC affinity. postcode is INTEGER, so
		// a code written as '0123' is stored as 123.
		String sql = "CREATE TABLE if not exists 'exhibitor' ('exhibitorid' INTEGER PRIMARY KEY  NOT NULL ,'expoid' INTEGER , 'zan' INTEGER ,"+
				"'featured' BOOL, 'exhibitorname' TEXT, 'titlePinyin' TEXT,'booth' TEXT,'liked' INTEGER DEFAULT 0,'imageid' INTEGER, 'address1' TEXT, 'address2' TEXT, 'address3' TEXT, 'postcode' INTEGER, "+
				"'subregion' TEXT, 'city' TEXT, 'country_name' TEXT, 'companyname' TEXT, 'description' TEXT, 'email' TEXT, 'websiteurl' TEXT, "+
				"'fax' TEXT, 'phone' TEXT, 'mobile' TEXT, 'placeid' INTEGER,'updatetime' datetime default CURRENT_TIMESTAMP )";
		
		db.execSQL(sql);
		// Leads with expoid, so lookups that constrain expoid can use it.
		String sql_index = "create index if not exists iexhibitor on exhibitor(expoid,featured,exhibitorname,titlePinyin,booth,liked,imageid,placeid)";
		db.execSQL(sql_index);
	}
	
	/**
	 * 创建服务器表
	 * @param db
	 */
	private void createServerTable(SQLiteDatabase db){
		// port defaults to 443 and ssl to 1. ssl is NOT NULL, so an insert that passes null for it
		// fails, while an insert that omits it gets the default. The timestamp columns repeat
		// timelog's and store 1000000000 as text in the same way.
		String sql = "CREATE TABLE if not exists 'server' ('serverid' INTEGER PRIMARY KEY  NOT NULL , 'servername' VARCHAR DEFAULT null, 'hostname' VARCHAR DEFAULT null, 'port' INTEGER DEFAULT 443, 'ssl' BOOL NOT NULL  DEFAULT 1,"+
				"'timestampdelete' VARCHAR DEFAULT 1000000000,"+
				" 'timestamp_upload_collect' VARCHAR DEFAULT 1000000000,"+
				"'timestampupdate' VARCHAR DEFAULT 1000000000,"+
				"'timestampupload' VARCHAR DEFAULT 1000000000,"+
				"'priority' INTEGER DEFAULT null,"+
				"'timestamp_update_exhibitor' VARCHAR DEFAULT 1000000000,"+
				"'timestamp_update_others' VARCHAR DEFAULT 1000000000)";
		db.execSQL(sql);
	}

	/**
	 * Neither calls createTables nor alters any table. It builds MyDatabase with the stored
	 * context and passes Variable.databaseRawID to CopyAndLoadDB, ignoring oldVersion and
	 * newVersion.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		MyDatabase dbHelper = new MyDatabase(context);
		
		
		dbHelper.CopyAndLoadDB(Variable.databaseRawID);
	}
}
