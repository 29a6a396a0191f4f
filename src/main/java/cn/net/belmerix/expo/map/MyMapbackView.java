/*
 * Fills a RelativeLayout with one ImageView per map slice of the zoom level that the owning
 * MyFrameLayout currently shows. addMapSlices asks the frame for its level, gets that level's
 * slices from MapsliceTool and lays them out on a 400-pixel grid. Each slice image comes from
 * DrawMapTool if it exists locally; otherwise a placeholder is shown and an ImageAsyncDownload is
 * started. For two hard-coded expo ids, the image is loaded from a URL by Universal Image Loader
 * instead. The constructor builds these helpers, installs the process-wide HTTPS socket factory
 * and initialises the ImageLoader singleton.
 */
package cn.net.belmerix.expo.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.MapSliceBean;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.utils.ImageAsyncDownload;
import cn.net.belmerix.expo.utils.ImageUtils;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.libs.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class MyMapbackView extends RelativeLayout {
	private final String TAG = "MyMapbackView";
	Context context;
	// 选择展馆 int
	int selectedExpoid;
	// 选择地图 int
	int currentMapid;
	/**
	 * Only the constructor's first slice query uses this default; addMapSlices overwrites it with
	 * the frame's current level.
	 */
	int level = 3;
	String server;
	String imageDownloadPath;
	Matrix matrix = new Matrix();
	SQLiteDatabase db;
	DrawMapTool drawMapTool;
	PointF releativePoint = new PointF(0, 0);
	Bitmap mapBitmap[] = new Bitmap[10];
	SearchTool searchTool;
	List<MapSliceBean> mapSlices;
	MyFrameLayout myFrameLayout;
	public int canvasWidth;
	public int canvasHeight;
	MapsliceTool mapsliceTool;
	int maxRow;
	int maxCol;
	public static int mapHeight[] = new int[10];
	public static int mapWidth[] = new int[10];
	ImageUtils imageUtils;
	PointF centerPoint = new PointF(200, 200);
	Matrix rootMatrix;
	float canvasScale;
	double scale;
	PointF clickPoint = new PointF(200, 200);

	public PointF getClickPoint() {
		return clickPoint;
	}

	public void setClickPoint(PointF clickPoint) {
		this.clickPoint = clickPoint;
	}

	public PointF getCenterPoint() {
		return centerPoint;
	}

	public void setCenterPoint(PointF centerPoint) {
		this.centerPoint = centerPoint;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public Matrix getMatrix() {
		return matrix;
	}

	public void setMatrix(Matrix matrix) {
		this.matrix = matrix;
	}

	public PointF getReleativePoint() {
		return releativePoint;
	}

	public void setReleativePoint(PointF releativePoint) {
		this.releativePoint = releativePoint;
	}

	public MyMapbackView(Context context, MyFrameLayout myFrameLayout,
			int selectedExpoid, int currentMapid, String server,
			String imageDownloadPath) {
		super(context);
		setWillNotDraw(false);
		this.context = context;
		this.selectedExpoid = selectedExpoid;
		this.currentMapid = currentMapid;
		this.server = server;
		this.imageDownloadPath = imageDownloadPath;
		this.myFrameLayout = myFrameLayout;

		drawMapTool = new DrawMapTool(context, selectedExpoid, currentMapid,
				server, imageDownloadPath);
		searchTool = new SearchTool(context, selectedExpoid, currentMapid);
		// Initial slice list; addMapSlices replaces it with MapsliceTool's list for the current
		// level.
		mapSlices = searchTool.searchFromMapslice(level);
		mapsliceTool = new MapsliceTool(context, myFrameLayout, selectedExpoid,
				currentMapid);
		
		// Uses the configured server and path (MConfig), not the constructor arguments given to
		// DrawMapTool.
		imageUtils = new ImageUtils(context , MConfig.Server , MConfig.imageDoloadPath);
		// The HTTPS socket factory is installed before ImageLoader is set up, so connections
		// opened later use it.
		useDefaultTrustStore();
		initImageLoader();
	}

	private void initImageLoader() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(options)
		.build();
		// The display options here, with memory and disk caching, are the defaults for the
		// displayImage calls in addMapSlices.
		ImageLoader.getInstance().init(configuration);
	}

	@SuppressLint("NewApi")
	public boolean addMapSlices() {
		myFrameLayout.invalidate();
		// The level is read from the frame's matrix, so it follows the user's latest zoom.
		level = myFrameLayout.getCurrentLevel();
		Log.i(TAG, "myframelayout level on myBackView :" + level);
		mapSlices = mapsliceTool.getShowMapSliceBean(level);
		// A null list leaves the existing slice views in place and reports false.
		if (mapSlices == null)
			return false;

		int drawCount = 0;
		// Slices from the previous level are removed before the new level's slices are added.
		removeAllViews();
		Log.i(TAG, "add map slices number:" + mapSlices.size());
		for (MapSliceBean mapSlice : mapSlices) {
			Log.i(TAG, "drawMapSlice size:" + mapSlices.size());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					mapSlice.getWidth(), mapSlice.getHeight());
			// Slices are placed on a 400-pixel grid by row and column; e.g. row 2, col 3 sits at
			// top 800 and left 1200, with the bean's own width and height.
			params.topMargin = mapSlice.getRow()
					* 400;
			params.leftMargin = mapSlice.getCol()
					* 400;

			ImageView image = new ImageView(context);

//			 以下为特殊处理
//	         此处不需要将下载的图片存入sdcard，可以直接选择链接方式
//			 此处直接用Universal进行操作
			if(MConfig.SELECTED_EXPO_ID == 933||MConfig.SELECTED_EXPO_ID==932){
				
				System.out.println("MyMapBackView 输出："+MConfig.SELECTED_EXPO_ID);
				
				image.setBackgroundResource(R.drawable.default_mapslice);
				// The URL is built from the slice's image id by ImageUtils.
				String imageUrl = imageUtils.getDownladImageURL(mapSlice.getImageid()+"");
				System.out.println("MyMapBackView加载图片链接："+imageUrl);
				ImageLoader.getInstance().displayImage(imageUrl, image);
				addView(image,params);
				continue;
			}
			


			
			try {
				Drawable drawable = drawMapTool
						.getDrawableFromImageid(mapSlice.getImageid());
				// A null drawable means no local image exists, so the placeholder is shown and an
				// async download is started for this ImageView.
				if (drawable != null) {
					Log.i(TAG, "show imageid:" + mapSlice.getImageid());
					image.setBackground(drawable);
					image.invalidate();

				} else {
					Log.i(TAG, "drawable is null");
					image.setBackgroundResource(R.drawable.default_mapslice);
					ImageAsyncDownload aImageAsyncDownload = new ImageAsyncDownload(
							context, "n" , mapSlice.getImageid() + "",
							MConfig.Server, MConfig.imageDoloadPath);
					aImageAsyncDownload.execute(image); // 从服务器端获取图片
				}
			} catch (Exception e) {
				// An exception only skips setting the image; the finally block still adds the
				// view, so the grid keeps its shape.
				Log.e(TAG, "file not found exception");

			} finally {
				addView(image, params);
				drawCount++;
			}
		}

		invalidate();
		// Passes the chosen level to the frame so its next onDraw scales the new slices with
		// levelToScale(level).
		myFrameLayout.level = level;
		myFrameLayout.invalidate();
		Log.i(TAG, "draw slice number:" + drawCount);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		invalidate();
	}

	@Override
	public void buildDrawingCache() {
		super.buildDrawingCache();
	}

	public void useDefaultTrustStore() {
		// Install a socket factory that checks certificates against the platform trust store
		try {
			TrustManagerFactory tmf = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, tmf.getTrustManagers(), new SecureRandom());
			// This replaces the default socket factory for every later HttpsURLConnection in the
			// process, not only those in this view; any failure is only printed.
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
