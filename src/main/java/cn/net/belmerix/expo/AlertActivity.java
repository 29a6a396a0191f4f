/*
 * Shows a fixed QR-code alert message under the shared title bar, titled with the treasure string
 * and with share and search hidden.
 */
package cn.net.belmerix.expo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.net.belmerix.expo.randt.R;

public class AlertActivity extends AbsTitleActivity {

	TextView textView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		textView = new TextView(this);
		setContentView(R.layout.activity_alert);
		
		textView = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.textView);
		textView .setText(getString(cn.net.belmerix.expo.randt.R.string.qrcode_alert));
		
		
	}
	/**
	 * Runs after setContentView, so the title-bar views exist. The base init in onResume only
	 * rebinds views and listeners and does not restore their visibility.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		title = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.secondLeftTextView);
		title.setText(getString(cn.net.belmerix.libs.R.string.treasure));
		shareBtn = (ImageButton) findViewById(cn.net.belmerix.expo.randt.R.id.shareBtn);
		searchBtn = (ImageButton) findViewById(cn.net.belmerix.expo.randt.R.id.searchBtn);
		shareBtn.setVisibility(View.GONE);
		searchBtn.setVisibility(View.GONE);
		
	}
	
	
}
