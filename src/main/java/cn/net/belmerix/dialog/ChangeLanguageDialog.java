/*
 * Offers two buttons that pass "chinese" or "english" to changeLanguage. That method always closes
 * the dialog. Only when the choice differs from DeviceInfo.language does it store the choice,
 * update DeviceInfo.language and call ExitTool.restartAPP, in that order.
 */
package cn.net.belmerix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.ExitTool;

/**
 * Chooses the app's language: the choice is kept as "language" in the "appLanguage" settings,
 * which the screens read when they start, and the app starts again in it.
 */
public class ChangeLanguageDialog extends Dialog {

	private String TAG = "ChangeLanguageDialog";
	Context context;
	Button chineseBtn;
	Button englishBtn;

	public ChangeLanguageDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_change_language);
		chineseBtn = (Button) findViewById(R.id.chinese);
		englishBtn = (Button) findViewById(R.id.english);
		chineseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeLanguage("chinese");
			}
		});
		englishBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeLanguage("english");
			}
		});
	}

	private void changeLanguage(String language) {
		Log.i(TAG, "language:" + language);
		dismiss();
		// Picking the language already in use only closes the dialog: nothing is written and the
		// app does not restart.
		if (language.equals(DeviceInfo.language)) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences("appLanguage", Context.MODE_PRIVATE);
		// commit writes synchronously, so the value is stored before restartAPP runs.
		sp.edit().putString("language", language).commit();
		// The static field is kept in step with the stored value, so the check above compares
		// against the newest choice.
		DeviceInfo.language = language;
		new ExitTool(context).restartAPP();
	}
}
