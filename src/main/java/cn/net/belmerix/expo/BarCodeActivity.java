/*
 * Shows the user's badge barcode, taken from "userName" in the "user" preferences. With no stored
 * code it opens MyPageHomeActivity and finishes. Otherwise it uses a cached barcode image from the
 * download directory or starts a download task for the ImageView, tagged with the code.
 */
package cn.net.belmerix.expo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.DownloadBarCodeImagesTask;
import cn.net.belmerix.expo.utils.MConfig;

import com.ant.liao.GifView;

public class BarCodeActivity extends AbsTitleActivity {
	ImageView image;
	
	final String TAG = "BarCodeActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_barcode);
		
         initGif();
         
		// onCreate carries on after finish(), so the title and the block below still run; with an
		// empty code that block shows the warning layout.
		if(getBarCode().equals("")){
			//这里需要判断有没有条形码，如果没有的话进入到我的扫码的界面
			Intent intent = new Intent(this,MyPageHomeActivity.class);
			startActivity(intent);
			finish();
			
		}
		
		title = (TextView) findViewById(R.id.secondLeftTextView);
		title.setText(getString(R.string.mybadge));
		
		image = (ImageView) findViewById(R.id.barCode);
		// Called from the UI thread, runOnUiThread runs the block at once rather than queuing it.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				String code = getBarCode();
				Log.i(TAG, "code:"+code);
				if(code.equals("")){
					findViewById(R.id.warning_layout).setVisibility(View.VISIBLE);
				}else{
					getBarCodeImage(code);
				}
				
			}
		});
	}
	
	private void initGif() {
		GifView gifView = (GifView) findViewById(R.id.gifView);
		int width = Variable.ScreenWidth * 1 / 2;
		int height = 280 * width / 540;
		// set gif resource
		gifView.setGifImage(R.drawable.barcode_page);

	}
	private String getBarCode(){
		SharedPreferences sp = getSharedPreferences("user",Context.MODE_PRIVATE);
		String barCode = sp.getString("userName", "");
		return barCode;
	}
	/**
	 * Scales to two thirds of the window width and keeps the aspect ratio. Example: a 720 px
	 * window and a 300x100 image give 480 wide and 480*100/300 = 160 high. originalWidth must be
	 * non-zero.
	 */
	private void setImageSize(View image,int originalWidth, int originalHeight){
		
		int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
		int newWidth = windowWidth*2/3;
		
		int height = newWidth*originalHeight/originalWidth;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(newWidth, height);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		
		image.setLayoutParams(layoutParams);
	}
	private void getBarCodeImage(String barCode) {
		if(barCode.equals(""))
			return ;
		
		// Cached file name is "bar" + code + ".jpg" under the download path. createFromPath
		// returns null when that file is missing or cannot be decoded.
		Drawable fd = Drawable.createFromPath(MConfig.imageDoloadPath+"bar"+barCode+".jpg");
		if(fd==null){
			// The task receives only the view, so the code travels to it as the view's tag.
			image.setTag(barCode);
			
			DownloadBarCodeImagesTask task = new DownloadBarCodeImagesTask(getApplicationContext());
			task.execute(new ImageView[]{image});
		}else {
			setImageSize(image, fd.getIntrinsicWidth(), fd.getIntrinsicHeight());
			image.setBackgroundDrawable(fd);
		}
	}
}
