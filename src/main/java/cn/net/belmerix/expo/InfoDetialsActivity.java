/*
 * Shows one message received under "mybean". Its title and body pass through TranslateTool, the
 * body is rendered as HTML, and the translated title also fills the title bar. Only the message
 * whose id string is "297" also shows a screen-wide map image that opens ShowInfoMapActivity when
 * tapped.
 */
package cn.net.belmerix.expo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.belmerix.expo.db.MessageBean;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.expo.randt.R;

public class InfoDetialsActivity extends AbsTitleActivity {
	MessageBean bean;
	TextView editTitle,editInfo;	
	TextView title;
	TranslateTool translateTool;
	private final String TAG = "InfoDetialsActivity";
	
	@Override
	protected void onResume() {
		super.onResume();
		shareBtn.setVisibility(View.GONE);
		searchBtn.setVisibility(View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_detials);
		Intent intent = this.getIntent();
		// The extra is set by InfoActivity's row click.
		bean= (MessageBean) intent.getExtras().get("mybean");
	    Log.i(TAG, "详细:"+bean.toString());
		translateTool = new TranslateTool(this);
		// The title is translated once and used for both the heading and the title bar.
		String titlestr = translateTool.translate(bean.getTitle());
		String infostr = translateTool.translate(bean.getMessage());
		editTitle= (TextView) findViewById(R.id.title);
		editInfo =(TextView) findViewById(R.id.info);
		editTitle.setText(titlestr);
		// Html.fromHtml turns markup in the message text into styled text.
		editInfo.setText(Html.fromHtml(infostr));
		
		title = (TextView) findViewById(R.id.secondLeftTextView);
		title.setText(titlestr);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The id is compared as a string, and only an exact match shows the map.
		if(bean.getMessageid().equals("297"))
		{
			showMap();
		}
	}
	private void showMap() {
		ImageView image = (ImageView) findViewById(R.id.map);
		// The layout hides the image; it shows here, sized, and opens the zoomable map.
		image.setVisibility(View.VISIBLE);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		//宽度
		int width = dm.widthPixels - 40;
		//高度
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				width, width*1544/1631);
		layoutParams.gravity = Gravity.CENTER;
		image.setLayoutParams(layoutParams);
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InfoDetialsActivity.this,ShowInfoMapActivity.class);
				startActivity(intent);
			}
		});
	}

}
