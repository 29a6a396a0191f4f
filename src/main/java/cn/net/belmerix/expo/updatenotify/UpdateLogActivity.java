/*
 * Shows one update log entry passed as a serializable "bean" extra, with the title set to the
 * update-log string and the search button hidden. The text is the log's Chinese form when
 * DeviceInfo.language is "chinese", otherwise its English form.
 */
package cn.net.belmerix.expo.updatenotify;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.net.belmerix.expo.AbsTitleActivity;
import cn.net.belmerix.expo.db.UpdateLog;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.DeviceInfo;

public class UpdateLogActivity extends  AbsTitleActivity
{
	UpdateLog myLog;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatelog);
		title = (TextView) findViewById(R.id.secondLeftTextView);
		title.setText(getString(cn.net.belmerix.libs.R.string.Update_Log));
		searchBtn=(ImageButton) findViewById(R.id.searchBtn);
		// INVISIBLE keeps the button's space in the title bar.
		searchBtn.setVisibility(View.INVISIBLE);
		
		TextView logTetView =(TextView) findViewById(R.id.log);
		myLog=(UpdateLog) getIntent().getSerializableExtra("bean");
		if(DeviceInfo.language.equals("chinese")){
			logTetView.setText(myLog.toChineseString());
		}else{
			logTetView.setText(myLog.toEnglishString());
		}
	}
}
