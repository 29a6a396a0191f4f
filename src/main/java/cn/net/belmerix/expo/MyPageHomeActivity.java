/*
 * Entry screen for "My Show" with two actions. Register opens the pre-registration web page from a
 * string resource in a browser through ACTION_VIEW, then closes this screen. Login opens
 * MyBarCodeCaptureActivity. The banner image is sized to two thirds of the screen width, keeping a
 * 375:178 ratio.
 */
package cn.net.belmerix.expo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.DeviceInfo;

import com.google.zxing.client.android.MyBarCodeCaptureActivity;

public class MyPageHomeActivity extends AbsTitleActivity {
	Button btnRegister, btnLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_page_home);
		setMyTitle(this.getString(cn.net.belmerix.libs.R.string.My_Show));
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnLogin = (Button) findViewById(R.id.btnLogin);

		btnRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Uri uri = Uri
						.parse(MyPageHomeActivity.this
								.getString(R.string.pre_register_website));
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
				
				// finish() takes this screen off the back stack once the browser has been
				// launched.
				finish();
			}
		});
		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyPageHomeActivity.this,
						MyBarCodeCaptureActivity.class);
				startActivity(intent);
			}
		});

		ImageView image = (ImageView) findViewById(R.id.image1);
		if(DeviceInfo.language.equals("chinese"))
		{
			setImageHeight(image,375,178);;//宽，高
		}else{
			setImageHeight(image,375,178);;//宽，高
		}
		
	}
	
	/**
	 * Scales the view to two thirds of the display width and derives the height from the given
	 * width and height ratio. For a 1080 px display that is 720 wide, and 720*178/375 gives 341
	 * high after the integer divide.
	 */
	private void setImageHeight(View view,int width,int height){
		int displayWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		//取正常图的2/3 的长和宽
		int normalButtonWidth = displayWidth * 2/3;
		int normalButtonHeight = normalButtonWidth*height/width;

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				normalButtonWidth, normalButtonHeight);
		 // The view is centred horizontally inside its LinearLayout parent.
		 layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
		view.setLayoutParams(layoutParams);
	}
}
