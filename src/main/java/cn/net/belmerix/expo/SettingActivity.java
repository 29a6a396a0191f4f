/*
 * Shows the settings screen as a four-row list (feedback, about, change language, update), and
 * routes each tapped row by its position to a dialog, another activity or an app restart. Each
 * onStart calls init, which creates and starts the shake listener, finds the views and shows the
 * version. onStart then reads the stored user name to set hasLogin and builds a fresh list
 * adapter. The listener is stopped in onPause and onDestroy, so those calls rely on onStart having
 * run first. onResume hides the inherited share and search buttons.
 */
package cn.net.belmerix.expo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.net.belmerix.dialog.ChangeLanguageDialog;
import cn.net.belmerix.expo.dialog.FeedBackDialog;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.ExitTool;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.listener.MyShakeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingActivity extends AbsTitleActivity {

	private static String TAG = "SettingActivity";

	TextView title;
	ListView listView;
	ListAdapter adapter;

	/**
	 * True only when the stored user name is neither the guest string nor empty; recomputed on
	 * every onStart.
	 */
	boolean hasLogin = false;
	MyShakeListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// listener is created in init during onStart, and is stopped here as well as in onPause.
		listener.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		shareBtn.setVisibility(View.GONE);
		searchBtn.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		listener.stop();
	}

	/**
	 * Runs on every onStart, so each return to this screen builds a new MyShakeListener and sets
	 * the title and version text again.
	 */
	private void init() {
		listener = new MyShakeListener(this);
		title = (TextView) findViewById(R.id.secondLeftTextView);
		title.setText(getString(cn.net.belmerix.libs.R.string.Settings));

		listView = (ListView) findViewById(cn.net.belmerix.libs.R.id.listView);
		showVersion();
		initShakeListener();
	}

	private void initShakeListener() {

		listener.start();
	}

	/**
	 * 显示版本号
	 */
	private void showVersion() {
		// The version text gets a leading space, then versionName and VM joined by a space; any
		// exception leaves the view unchanged.
		try {
			TextView textVersion = (TextView) findViewById(R.id.version);
			TextView view = (TextView) findViewById(R.id.server);
			textVersion.setText(" " + MConfig.versionName + " " + MConfig.VM);
			int index = MConfig.Server.indexOf("//");
			Log.i(TAG, "index //:" + index);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		init();
		// 判断是否有用户登录

		SharedPreferences sp = getSharedPreferences("user",
				MODE_PRIVATE);
		// Defaulting to the guest string makes a missing userName key count as not logged in.
		String user = sp.getString("userName",
				getString(cn.net.belmerix.libs.R.string.guest));

		if (!user.equals(getString(cn.net.belmerix.libs.R.string.guest))
				&& !user.equals("")) {
			hasLogin = true;
		} else {
			hasLogin = false;
		}

		// set the list adapters
		SimpleAdapter adapter = new SimpleAdapter(this, getData(),
				R.layout.listitem_settings, new String[] { "image", "text" },
				new int[] { R.id.image, R.id.text });

		// Rows come from getData in its list order, and the switch below depends on that order:
		// position 0 is feedback and position 3 is update.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				switch (arg2) {
				case 0: // 反馈
					// An empty string is passed when no token has been saved.
					String token = getSharedPreferences("token", MODE_PRIVATE)
							.getString("token", "");
					new FeedBackDialog(SettingActivity.this, "", token).show();
					break;
				case 1:// 关于
					Intent intent2 = new Intent(SettingActivity.this,
							AboutActivity.class);
					SettingActivity.this.startActivity(intent2);
					break;
				case 2:// 修改语言
					ChangeLanguageDialog dialog = new ChangeLanguageDialog(
							SettingActivity.this);
					dialog.show();
					break;
				case 3:// 更新
					// After asking ExitTool to restart the app, this screen is finished so it does
					// not stay on the back stack.
					new ExitTool(SettingActivity.this).restartAPP();
					SettingActivity.this.finish();
					break;

				default:
					break;
				}
			}

		});

	}

	/**
	 * Each row map uses the "text" and "image" keys, which the adapter binds to R.id.text and
	 * R.id.image; reordering the adds changes which action a position triggers.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		Map<String, Object> item2 = new HashMap<String, Object>();
		item2 = new HashMap<String, Object>();
		item2.put("text", getString(cn.net.belmerix.libs.R.string.Feedback));
		item2.put("image", R.drawable.settings2);
		list.add(item2);

		Map<String, Object> item3 = new HashMap<String, Object>();
		item3.put("text",
				getString(cn.net.belmerix.libs.R.string.about_this_app));
		item3.put("image", R.drawable.settings3);
		list.add(item3);

		Map<String, Object> item4 = new HashMap<String, Object>();
		item4.put("text",
				getString(cn.net.belmerix.libs.R.string.Change_Language));
		item4.put("image", R.drawable.settings4);
		list.add(item4);

		Map<String, Object> item5 = new HashMap<String, Object>();
		item5.put("text", getString(cn.net.belmerix.libs.R.string.update));
		item5.put("image", R.drawable.setting_update);
		list.add(item5);

		return list;
	}

	/**
	 * logout
	 */
	private void logOut() {
		// Asks for confirmation. OK clears the stored user info and closes the screen; Cancel only
		// dismisses the dialog.
		Dialog alertDialog = new AlertDialog.Builder(this)
				.setTitle(
						getString(cn.net.belmerix.libs.R.string.alert_Log_out))
				.setPositiveButton(
						getString(cn.net.belmerix.libs.R.string.Ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								deleteUserInfo();

								finish();

							}
						})
				.setNegativeButton(
						getString(cn.net.belmerix.libs.R.string.Cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create();
		alertDialog.show();
	}

	/**
	 * 刪除用戶登錄信息
	 */
	private void deleteUserInfo() {

		SharedPreferences sp = getSharedPreferences("user",
				MODE_PRIVATE);
		// clear() removes every key in the "user" preferences, so the next onStart falls back to
		// the guest name and sets hasLogin to false; commit writes synchronously.
		sp.edit().clear().commit();
	}

}
