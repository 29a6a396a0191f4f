/*
 * Runs the treasure-hunt screen: when started with a "result" extra, it checks the text after
 * "treasure=" against the code column of the treasure table. It marks matching treasures found
 * (fined=1), recounts the unfound rows, and reports the found count to the server on a background
 * thread. Each resume rebuilds a grid of treasure tiles from SearchTool, with a found marker on
 * found ones and images from a local file or an async download. Two buttons open the scanner
 * (closing this screen) or the help screen.
 */
package cn.net.belmerix.expo.treasure;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.belmerix.expo.AbsTitleActivity;
import cn.net.belmerix.expo.db.MyDBOpenHelper;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.db.TreasureBean;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.ImageAsyncDownload;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.expo.utils.MyHttpClient;
import cn.net.belmerix.expo.utils.URLSet;
import cn.net.belmerix.expo.utils.ViewSizeTool;

import com.google.zxing.client.android.TreasureCaptureActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class TreasureMainActivity extends AbsTitleActivity
{
	/**
	 * Request code passed to startActivityForResult when the scanner is opened.
	 */
	final  int REQUESTCODE=100;
	
	ViewSizeTool viewSizeTool;
	LinearLayout btnOpenZxing,btnGoHelp;
	SQLiteDatabase db;
	/**
	 * Starts true and is changed only when a "result" extra is present, according to whether the
	 * code lookup finds a row.
	 */
	boolean scanRightTreasure=true;
	/**
	 * Set in init to a fresh bean, then replaced by the matching treasure in the loop.
	 */
	TreasureBean treasureBean;
	TextView resultTextView;
	String qrcode;
	
	private String resultstr;//扫描结果
	
	Gallery gallery;
	LinearLayout treasuresRootView;
	SearchTool searchTool;
	/**
	 * Starts empty; init and setTreasures replace it with SearchTool's list.
	 */
	List<TreasureBean> treasureBeans=new ArrayList<TreasureBean>();

	private final String TAG="TreasureMainActivity";
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_treasure_main);
		init();
	}
	
	@SuppressLint("NewApi")
	private void init() 
	{	
		searchTool=new SearchTool(TreasureMainActivity.this, MConfig.SELECTED_EXPO_ID);
		gallery=(Gallery) findViewById(R.id.gallery);		
		
		treasuresRootView=(LinearLayout) findViewById(R.id.treasureItemsLayout);
		
		btnOpenZxing=(LinearLayout) findViewById(R.id.takeTreasure);
		btnGoHelp=(LinearLayout) findViewById(R.id.goHelp);
		TextView titleText=(TextView) findViewById(R.id.secondLeftTextView);
		titleText.setText(getString(cn.net.belmerix.libs.R.string.treasure));
		treasureBeans=searchTool.getTreasures();
		viewSizeTool=new ViewSizeTool(this);
		ClickAction();

		db=MyDatabase.getInstance(TreasureMainActivity.this);

		resultstr=getIntent().getStringExtra("result");
		searchTool=new SearchTool(TreasureMainActivity.this, MConfig.SELECTED_EXPO_ID);
		// Rows with fined=0 are treasures not yet found, so the cursor's row count is the number
		// left; the same query is reused after marking.
		String sqlLeftTreasure="select * from treasure where fined=0";
		Cursor cursor=db.rawQuery(sqlLeftTreasure, null);
		int leftTreasureNumber=cursor.getCount();
		cursor.close();	
		// This runs before any scan handling, so the all-found text also shows when the screen
		// opens with no scan result.
		if (leftTreasureNumber==0) {
            resultTextView=(TextView) findViewById(R.id.resultText);
			resultTextView.setText(getString(R.string.treasure_find_all_alert));
		}

		// Matching, marking and reporting happen only when a scan result was passed in; without
		// one the screen just shows the grid.
		if (null!=resultstr) {
			// The text after the last "treasure=", or none when it is absent. This value is what
			// the matching loop below uses.
			qrcode=resultstr.contains("treasure=")?resultstr.substring(resultstr.lastIndexOf("treasure=")+"treasure=".length()):"";
			Log.i(TAG, resultstr);
			if(resultstr.contains("treasure=")){				
				// 9 is the length of "treasure=", so start points just past its first occurrence;
				// e.g. "x?treasure=A12" gives "A12". This local value feeds only the existence
				// check, while the field set above uses the last occurrence.
				int start=resultstr.indexOf("treasure=")+9;
				String qrcode=resultstr.substring(start);
				// Parameterized lookup; any row with this code makes the scan count as right.
				String sql="select * from treasure where code=?";
				cursor=db.rawQuery(sql, new String[]{qrcode});
				if (cursor.getCount()>0) {
					scanRightTreasure=true;
				}else{
					scanRightTreasure=false;
				}
				cursor.close();
			} else {
				scanRightTreasure=false;
			}
			Log.i(TAG, "qrCode:"+qrcode);			

			treasureBeans=searchTool.getTreasures();
			treasureBean=new TreasureBean();
			for (TreasureBean bean : treasureBeans) {
				// Only the treasure whose code is the scanned code is marked found, as the check
				// above decides. On a wrong scan treasureBean stays an empty bean.
				if (qrcode.equals(bean.getCode())) {
					treasureBean=bean;
					// Marks the matched row found; a row already found is set again, so rescanning
					// a code leaves the remaining count unchanged.
					String sql="update treasure set fined=1 where treasureid="+treasureBean.getTreasureid();
					db.execSQL(sql);
				}
			}			
			//计算剩余多少宝物未找到
			cursor=db.rawQuery(sqlLeftTreasure, null);
			leftTreasureNumber=cursor.getCount();
			cursor.close();	
			if (leftTreasureNumber==0) {
				//如果已经找到所有的宝物，发送到服务器，本次寻宝到此为结束。
                resultTextView=(TextView) findViewById(R.id.resultText);
				resultTextView.setText(getString(R.string.treasure_find_all_alert));
				sendToServer();//发送到服务器
				
				// Both dialog buttons have empty handlers, so either one only dismisses it.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);      
		        builder.setMessage(R.string.treasure_find_all_alert);

		        builder.setPositiveButton(getString(cn.net.belmerix.libs.R.string.Ok), 
		        		new DialogInterface.OnClickListener() {	        	
		        	public void onClick(DialogInterface dialog, int which) {	   		
		            }
		        });
		        
		        builder.setNegativeButton(getString(cn.net.belmerix.libs.R.string.Cancel), 
		        	new DialogInterface.OnClickListener(){	
		        		public void onClick(DialogInterface dialog, int which) 
		        		{
		        		}
		        	});
		        builder.create();
		        builder.show();
			}
			// A right scan also reports the found count here, in addition to the all-found report
			// above.
			if(scanRightTreasure){
				// The "XXX" placeholder is replaced by the remaining count, e.g. 3; the toast
				// shows only while some remain, since zero gets the dialog instead.
				String congratulations=getString(cn.net.belmerix.libs.R.string.treasure_find_success).replace("XXX", ""+leftTreasureNumber);
				if(leftTreasureNumber>0){
					Toast.makeText(this, congratulations,Toast.LENGTH_LONG).show();
				}
				sendToServer();//发送到服务器
			} else {//提示重新扫描
				// A wrong scan sends nothing to the server.
				Toast.makeText(this, getString(cn.net.belmerix.libs.R.string.treasure_find_wrong),Toast.LENGTH_LONG).show();
			}
		} 
	}
	/**
	 * Runs on a new thread so the network call stays off the main thread. It counts fined=1 rows
	 * and reads the token from the "token" preferences, empty when absent. It builds the submit
	 * URL from server, expo id, count and token, and issues a GET. Only a 200 is logged as
	 * success; other statuses and exceptions just print, and the cursor is closed on each path.
	 */
	private void sendToServer()//发送到服务器
	{
		new Thread(){
			public void run() 
			{
				String sql="select * from treasure where fined=1";
				// Replaces the shared db field with a newly opened readable database.
				db=new MyDBOpenHelper(getApplicationContext()).getReadableDatabase();
				Cursor cursor=db.rawQuery(sql, null);
				int foundCount=cursor.getCount();

				String token = getSharedPreferences("token", 0)
						.getString("token", "");
				String url=URLSet.getSubmitTreasure(MConfig.Server, MConfig.SELECTED_EXPO_ID, foundCount,token);
				Log.i(TAG, url);
				HttpGet httpGet=new HttpGet(url);
				HttpClient httpclient = MyHttpClient.getNewHttpClient(); 
				try {
					HttpResponse response=httpclient.execute(httpGet);
					if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
						Log.i(TAG, "sendSuccsee!");
						// Closed here because the return skips the close at the end.
						cursor.close();
						return;
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				cursor.close();
			};
		}.start();
	}
	
	private void ClickAction()
	{
		btnOpenZxing.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) 
			{				
				SharedPreferences sp=getSharedPreferences("user", 0);		
				sp.getString("userName", "");
				Intent intent=new Intent(getApplicationContext(), TreasureCaptureActivity.class);
				// finish() closes this screen right after the scanner is started.
				startActivityForResult(intent, REQUESTCODE);
				finish();
			}
		});
		btnGoHelp.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent intent=new Intent(getApplicationContext(), TreasureHelpActivity.class);
				startActivity(intent);
				
			}
		});
	}

	/**
	 * Rebuilds the tile grid from the database on each resume so found markers reflect updates
	 * made in init. Tiles go three per row into up to three rows, so items past the ninth get no
	 * row.
	 */
	private void setTreasures()
	{
		treasureBeans=searchTool.getTreasures();
		Log.i(TAG, "treasureBean size:"+treasureBeans.size());
		LayoutInflater inflater=LayoutInflater.from(this);		
		int i=0;
		// Clears old tiles so repeated resumes do not stack duplicates.
		treasuresRootView.removeAllViews();
		LinearLayout line1=new LinearLayout(this);
		line1.setGravity(Gravity.CENTER);
		line1.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout line2=new LinearLayout(this);
		line2.setGravity(Gravity.CENTER);
		line2.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout line3=new LinearLayout(this);
		line3.setGravity(Gravity.CENTER);
		line3.setOrientation(LinearLayout.HORIZONTAL);
	
		for (final TreasureBean bean : treasureBeans) {

			ViewHolder viewholder=new ViewHolder();
			FrameLayout frameLayout=new FrameLayout(this);
			frameLayout=(FrameLayout) inflater.inflate(R.layout.treasure_item, null);
			viewholder.image=(ImageView) frameLayout.findViewById(R.id.image);
			viewholder.findView=frameLayout.findViewById(R.id.finded);
			// Image and found marker are squares a quarter of the screen wide, e.g. 270px on a
			// 1080px-wide screen.
			viewSizeTool.setViewSizeParentisFrameLayout(viewholder.findView, DeviceInfo.screenWidth/4, DeviceInfo.screenWidth/4, 0);
			viewSizeTool.setViewSizeParentisFrameLayout(viewholder.image, DeviceInfo.screenWidth/4, DeviceInfo.screenWidth/4, 0);
			// The marker is made visible only for fined==1; otherwise it keeps the visibility from
			// the layout.
			if (bean.getFined()==1) {
				viewholder.findView.setVisibility(View.VISIBLE);
			}	
			frameLayout.setBackgroundResource(R.drawable.product_list_image);
			LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			param.setMargins(10, 10, 10, 10);
			param.height=DeviceInfo.screenWidth/4;
			param.width=DeviceInfo.screenWidth/4;
			// i is the bean's index: 0–2 go to line1, 3–5 to line2, 6–8 to line3; e.g. the fifth
			// bean (i=4) lands in line2.
			if (i<3) {
				line1.addView(frameLayout, param);
			}else if (i<6) {
				line2.addView(frameLayout, param);
			}else if (i<9) {
				line3.addView(frameLayout, param);
			}			
			String localImagePath=MConfig.imageDoloadPath+bean.getImageid()+".jpg";
			BitmapFactory.Options ops = new BitmapFactory.Options();
			// Requests downsampling by 3 per side to save memory; the decoder may round this down
			// to a power of two.
			ops.inSampleSize = 3;
            Bitmap bitmap = BitmapFactory.decodeFile(localImagePath,ops);
            viewholder.image.setScaleType(ScaleType.FIT_XY);
          
		    // decodeFile gives null when the file is absent or unreadable, and then the image is
		    // downloaded asynchronously into the same view.
		    if (bitmap!=null) {				
		    	viewholder.image.setImageBitmap(bitmap);
			} else {//本地图片不存在，从服务器上下载。
				new  ImageAsyncDownload(this, "n", ""+bean.getImageid(), MConfig.Server, MConfig.imageDoloadPath).execute(viewholder.image);
			}
		    frameLayout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// bean is final so each tile's listener opens the dialog for its own treasure.
					new ShowImageDialog(TreasureMainActivity.this, bean).show();
				}
			});
			i++;
		}
		// Only line1 and line2 are added to the root, each a third of the screen width tall.
		treasuresRootView.addView(line1, LinearLayout.LayoutParams.MATCH_PARENT, DeviceInfo.screenWidth/3);
		treasuresRootView.addView(line2, LinearLayout.LayoutParams.MATCH_PARENT, DeviceInfo.screenWidth/3);
	}
	
	/**
	 * Per-tile views; a new holder is made for each bean and never reused.
	 */
	class ViewHolder
	{
		ImageView image;
		View findView;
	}
	@Override
	protected void onResume() {
		super.onResume();
		setTreasures();
	}
}
