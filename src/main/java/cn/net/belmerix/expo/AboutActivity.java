/*
 * Builds the about screen. onCreate sizes the logo and QR-code images as fractions of the display
 * width and reads the expo web address. onStart fills two web views with about text in English or
 * Chinese and makes the first image open the expo address and the second a fixed site in a
 * browser. DeviceInfo.language picks the texts and decides whether wechatLayout is shown.
 */
package cn.net.belmerix.expo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.belmerix.expo.constant.AppValue;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.DownloadAboutLogoImagesTask;
import cn.net.belmerix.expo.utils.ExpoTool;
import cn.net.belmerix.expo.utils.MConfig;

public class AboutActivity extends AbsTitleActivity{
	
	TextView wechatText;
	String wechatStr = "关注R+T Asia微信号：RTAsia亚洲门窗遮阳展";

	String expoURL;

	WebView firstText;
	WebView secondText;
	ImageView image1;
	ImageView image2;

	private String TAG = "AboutActivity";
	/**
	 * Uses the locally saved jpg when it decodes; otherwise the view is tagged with the image id
	 * plus "nn" and handed to DownloadAboutLogoImagesTask to fetch it.
	 */
	private void loadImage(ImageView image, String imageid){
	
		Log.i(TAG, "logoImageid:"+imageid);
		Drawable	drable= Drawable.createFromPath(MConfig.imageDoloadPath + imageid + ".jpg");
		if(drable == null){
			image.setTag(imageid+"nn");
			new DownloadAboutLogoImagesTask(AboutActivity.this).execute(image);
		}else{
			setImageSize(image, drable.getIntrinsicWidth(), drable.getIntrinsicHeight());
			image.setBackgroundDrawable(drable);
		}
		
	}
	
	/**
	 * image setting
	 * @param view
	 * @param originalw
	 * @param originalh
	 */
	private void setImageSize(View view, int originalw, int originalh){
		// Width is two thirds of the display, and height keeps the source aspect ratio with
		// integer division: on a 1080-pixel display a 300x150 image becomes 720 by 360.
		int	displayWidth = getWindowManager().getDefaultDisplay().getWidth();
		int width2 = displayWidth * 2 / 3;
		int height2 = (width2 * originalh) / originalw; 
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width2, height2);
		params1.gravity = Gravity.CENTER_HORIZONTAL;
		view.setLayoutParams(params1);
	}
	private void initExpoURL() {

		ExpoTool expoTool = new ExpoTool(getApplicationContext(),
				MConfig.SELECTED_EXPO_ID);

		expoURL = expoTool.getExpoWebURL();
		if(!expoURL.startsWith("http")){
			expoURL="http://"+expoURL;
		}
		if(expoURL.contains("null")){
			expoURL = "";
		}

	}
	
	private void showWeChat(){
		// Any language other than "chinese" hides the whole wechatLayout.
		if (!DeviceInfo.language.equals("chinese")) {
			findViewById(R.id.wechatLayout).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		firstText = (WebView) findViewById(R.id.firstText);
		secondText = (WebView) findViewById(R.id.secondText);

		title = (TextView) findViewById(R.id.secondLeftTextView);
		
		wechatText = (TextView) findViewById(R.id.text_wechat);
		wechatText.setText(Html.fromHtml(wechatStr));
		
		title.setText(getString(cn.net.belmerix.libs.R.string.about_this_app));

		image1 = (ImageView) findViewById(R.id.image1);
		image2 = (ImageView) findViewById(R.id.image2);

		// Sizes come from the fixed source dimensions passed here, not from the drawables the
		// views hold.
		setImageBelmerixLogoHeight(image2, 400, 97);
		if (DeviceInfo.language.equals("chinese")) {
			setImageHeight(image1, 375, 178);
		} else {
			setImageHeight(image1, 375, 178);
		}

		ImageView	imageQRCode = (ImageView) findViewById(R.id.imageqrcode);
		setImageQRCodeHeight(imageQRCode, 279, 99);
		
		// Runs in onCreate so expoURL is set before onStart attaches the click handler that reads
		// it.
		initExpoURL();

		showWeChat();
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Runs on every start, so the web views are reloaded and the listeners set again each time
		// the screen comes back into view.
		setAboutText();
		image2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("http://www.appmaker.example");//插入网址
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});

		image1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty expoURL opens nothing; any exception from parsing or starting the view
				// intent, such as no app able to handle it, is swallowed.
				try{
					Log.i(TAG, "expourl:"+expoURL);
					if (!expoURL.equals("")) {

						Uri uri = Uri.parse(expoURL);// 插入网址
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(it);
					}
				}catch(Exception e){

				}

			}

		});

	}
	

	private void setImageBelmerixLogoHeight(View view, int originalW,
			int originalH) {
		int	displayWidth = getWindowManager().getDefaultDisplay().getWidth();
		// The logo takes 280/480 of the display width: on 1080 pixels, 1080*200/480 = 450 is
		// removed, leaving 630, and the height is 630*97/400 = 152.
		int width2 = displayWidth - (displayWidth * 200 / 480);
		int height2 = (width2 * originalH) / originalW;
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width2, height2);
		params1.gravity = Gravity.CENTER_HORIZONTAL;
		view.setLayoutParams(params1);
	}

	private void setImageHeight(View view, int originalW, int originalH) {
		int	displayWidth = getWindowManager().getDefaultDisplay().getWidth();
		int width2 = displayWidth * 2 / 3;
		int height2 = (width2 * originalH) / originalW;
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width2, height2);
		params1.gravity = Gravity.CENTER_HORIZONTAL;
		view.setLayoutParams(params1);
	}



	/**
	 * 设置网页，About this version
	 */
	private void setAboutText() {
		// Only "english" gets the English texts; every other language, "chinese" included, falls
		// to the Chinese branch. An empty about text from the database is replaced by a built-in
		// description.
		if (DeviceInfo.language.equals("english")) {
			ExpoTool expoTool = new ExpoTool(getApplicationContext(), MConfig.SELECTED_EXPO_ID);
			String expoAbout = expoTool.getExpoAbout();
			if (expoAbout.length() < 1) {
				expoAbout = "R+T Asia is a must-attend, three-day business-to-business international "
						+ "trade show for roller shutters, doors/gates and sun protection systems. It is a unique opportunity for you to "
						+ "network, meet new business partners, and expand your business."
						+ "First introduced in China in 2005, R+T Asia has grown to be the industry’s leading trade fair throughout all of Asia. "
						+ "Powered by expertise from R+T Stuttgart, the mother show in Germany, R+T Asia has reached a new level of internationalization and sophistication.";
			}
			
			// Every occurrence of one colour code in the stored HTML is swapped for another before
			// loading; the pattern holds no regex metacharacters, so replaceAll matches it
			// literally.
			String aboutHtml = AppValue.aboutStr2English.replaceAll("#951c5a", "#E8C100");
			
			firstText.loadDataWithBaseURL(null, expoAbout, "text/html", "utf-8", null);
			secondText.loadDataWithBaseURL(null, aboutHtml, "text/html", "utf-8", null);
		} else  {
			ExpoTool expoTool = new ExpoTool(getApplicationContext(), MConfig.SELECTED_EXPO_ID);
			String expoAbout = expoTool.getExpoAbout();
			if (expoAbout.length() < 1) {
				expoAbout = "R+T源自德国，母展已有超过40年历史，是全球最大的门窗遮阳展。10年前R+T正式进军中国市场，多年来与中国建筑遮阳、门及门禁行业共同成长，已成为亚洲最大的卷帘门窗、门及门禁与遮阳系统贸易展览会。R+T Asia "
						+ "一方面借助R+T母展的海外影响力，积极拓展全球市场，打响R+T Asia全球知名度；另一方面，积极影响国内终端采购群体，强化建筑节能理念，开拓中国市场的无限潜力；"
						+ "致力于打造建筑遮阳、门及门禁领域的顶级贸易盛会，为行业上下游企业提供贸易交流的最佳平台。";
			}
			String aboutHtml = AppValue.aboutStr2Chinese.replaceAll("#951c5a", "#E8C100");
			
			firstText.loadDataWithBaseURL(null, expoAbout, "text/html", "utf-8", null);
			secondText.loadDataWithBaseURL(null, aboutHtml, "text/html", "utf-8", null);
		}
		firstText.setBackgroundColor(getResources().getColor(
				cn.net.belmerix.libs.R.color.whitesmoke));
		secondText.setBackgroundColor(getResources().getColor(
				cn.net.belmerix.libs.R.color.whitesmoke));

	}
	
	
	private void setImageQRCodeHeight(View view, int originalW,int originalH){
		int	displayWidth = getWindowManager().getDefaultDisplay().getWidth();
		int width2 = displayWidth * 2 / 3;
		int height2 = (width2 * originalH) / originalW;
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width2, height2);
		// Same two-thirds sizing as the other images but anchored to the top: 1080 pixels gives
		// 720 by 720*99/279 = 255.
		params1.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
		view.setLayoutParams(params1);
}


}
