/*
 * Looks up the map row for currentMapid in the local SQLite database and turns its map_imageid
 * into a JPEG path under imageDownloadPath. From that path it can download a missing map image,
 * load the image as a Drawable, or load single images by id. getRealMapWidthANdHeight copies the
 * map's stored width and height into StaticInfo, and the overlays divide by those values.
 * getMapWidthAndHeight instead sums the slice sizes that SearchTool returns for one level.
 */
package cn.net.belmerix.expo.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import cn.net.belmerix.expo.constant.StaticInfo;
import cn.net.belmerix.expo.db.MapSliceBean;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.utils.ImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

@SuppressLint("NewApi")
public class DrawMapTool {
	private final String TAG = "DrawMapTool";
	Context context;
	int selectedExpoid, currentMapid;
	String server;
	
	/**
	 * Used as a plain string prefix to imageid + ".jpg" with no separator added, so it must
	 * already end with the directory separator.
	 */
	String imageDownloadPath;
	SQLiteDatabase db;
	SearchTool searchTool;
	ImageUtils imageUtils;
	
	public DrawMapTool(Context context,int selectedExpoid,int currentMapid,String server,String imageDownloadPath){
		this.context = context;
		this.selectedExpoid = selectedExpoid;
		this.currentMapid = currentMapid;
		this.server = server;
		this.imageDownloadPath = imageDownloadPath;
		
		// Built with the same expo and map ids as this tool. getMapWidthAndHeight queries through
		// it.
		searchTool = new SearchTool(context, selectedExpoid, currentMapid);
		imageUtils = new ImageUtils(context, server, imageDownloadPath);
		
		
	}
	
	/**
	 * Only the first matching row is read. When there is no row, or the stored id is the text
	 * "null", nothing is downloaded. A download starts only when the JPEG file is absent.
	 */
	public void checkAndDownlaodMap(){
		SQLiteDatabase db = MyDatabase.getInstance(context);
		String sql = "select * from map where mapid="+currentMapid;
		Cursor cursor = db.rawQuery(sql, null);
		if(cursor.getCount()==0||cursor==null){
			return;
		}
		else{
			cursor.moveToFirst();
			String imageid = cursor.getString(cursor.getColumnIndexOrThrow("map_imageid"));
			// The column can hold the literal text "null", which counts as the map having no
			// image.
			if(imageid.equals("null")){
				cursor.close();
				return;
			}
			String pathName = imageDownloadPath+imageid+".jpg";
			File file = new File(pathName);
			if(!file.exists()){
				Log.i(TAG, "map is not exits");
				ImageUtils imageUtils = new ImageUtils(context, server, imageDownloadPath);
				imageUtils.downloadImageById(imageid);
			}
			cursor.close();
		}
	}
	
	/**
	 * True when any row exists for currentMapid, whatever its image id. This method does not check
	 * whether the image file is present.
	 */
	public boolean hasMap(){
		String sql = "select * from map where mapid="+currentMapid;
		boolean result = false;
		Log.i(TAG, "是否有地图？has map sql:"+sql);
		db = MyDatabase.getInstance(context);
		Cursor cursor = db.rawQuery(sql, null);
		if(cursor.getCount()!=0){
			result = true;
		}else{
			result = false;
		}
		cursor.close();
		
		return result;
	}
	
	/**
	 * Returns null in three cases: there is no row, the image id is "null", or the file is
	 * missing.
	 */
	public Drawable getMapDrawable(){
		String sql = "select * from map where mapid="+currentMapid;
		db = MyDatabase.getInstance(context);
		Cursor cursor = db.rawQuery(sql, null);
		Drawable drawable = null;
		if(cursor.getCount()==0||cursor==null){
			return drawable;
		}
		else{
			cursor.moveToFirst();
			String imageid = cursor.getString(cursor.getColumnIndexOrThrow("map_imageid"));
			if(imageid.equals("null")){
				cursor.close();
				return drawable;
			}
			String pathName = imageDownloadPath+imageid+".jpg";
			try {
				// Opening the stream only detects a missing file, which raises
				// FileNotFoundException and leads to the null return. The bitmap itself is decoded
				// from the path.
				FileInputStream is = new FileInputStream(pathName);
				BitmapFactory.Options opts = new BitmapFactory.Options();
				Bitmap bitmap = BitmapFactory.decodeFile(pathName,opts);
				drawable = new BitmapDrawable(bitmap);
				cursor.close();
				
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				//地图文件不存在
				Log.i(TAG, "do getMap");
				cursor.close();
				return drawable;
			}
		}
		return drawable;
	}
	
	/**
	 * Returns (0,0) and leaves StaticInfo unchanged when there is no row. Otherwise it also stores
	 * the size in StaticInfo, so call it before any code that divides by realMapWidth or
	 * realMapHeigth.
	 */
	public Point getRealMapWidthANdHeight(){
		Point p = new Point(0,0);
		String sql = "select * from map where mapid="+currentMapid;
		db = MyDatabase.getInstance(context);
		Cursor cursor = db.rawQuery(sql, null);
		if(cursor.getCount()==0||cursor==null){
			return p;
		}else{
			cursor.moveToFirst();
			p.x = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
			p.y = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
			StaticInfo.realMapWidth= p.x;
			StaticInfo.realMapHeigth = p.y;
			Log.i(TAG, "realMapWidth:"+p.x+" realMapHeight:"+p.y);
			cursor.close();
		}
		return p;
	}
	
	//return the biggest mapWidth and Height from mapsliceBeans  level
	public Point getMapWidthAndHeight(int level){
		Point p = new Point(0,0);
		List<MapSliceBean> beans = searchTool.searchFromMapslice(level);
		
		for(MapSliceBean bean:beans){
			if(bean.getRow()==0){
				p.x = p.x + bean.getWidth();
			}
			if(bean.getCol() ==0){
				p.y = p.y + bean.getHeight();
			}
		}
		return p;
	}
	
	
	public Bitmap getBitmapFromImageid(int imageid){
		String pathName = imageDownloadPath+imageid+".jpg";
		// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
		Bitmap bitmap = BitmapFactory.decodeFile(pathName);
		return bitmap;
	}
	
	/**
	 * Checks that the file exists and returns null when it is absent. Despite the log text, no
	 * download is started here.
	 */
	public Drawable getDrawableFromImageid(int imageid){
		Drawable drawable;
		String pathName = imageDownloadPath+imageid+".jpg";
		File file = new File(pathName); 
		System.out.println("DrawMapTool图片路径:"+pathName);
		if(!file.exists()){
			System.out.println("图片不存在 ，要下载");
			drawable = null;
		}else{
			System.out.println("图片存在");
			drawable = Drawable.createFromPath(pathName);
		}
		return drawable;
	}
	
	
	
	

}
