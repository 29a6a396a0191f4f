/*
 * Two-row chooser for contacting a party: row 0 places a call and row 1 opens an email composer.
 * Before calling, showNoRegisterDialog checks whether the stored user name is the guest name.
 * Guests get NoRegisterAlertDialog instead; other users get CallAlertDialog when a phone number
 * exists. The dialog dismisses itself after either choice.
 */
package cn.net.belmerix.expo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.net.belmerix.dialog.CallAlertDialog;
import cn.net.belmerix.libs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCallOrEmailDialog extends AlertDialog {
	private String TAG = "ChooseCallOrEmailDialog";
	Context context;
	String phoneNumber;
	String email;
	private List<Map<String, String>> mData = new ArrayList<Map<String, String>>();
	ListView listView;
	Button ok, cancel;

	public ChooseCallOrEmailDialog(Context context, String phoneNumber,
			String email) {
		super(context);
		this.context = context;
		this.phoneNumber = phoneNumber;
		this.email = email;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose_call_or_message);
		listView = (ListView) findViewById(R.id.listView);

		Map<String, String> map1 = new HashMap<String, String>();
		Map<String, String> map2 = new HashMap<String, String>();
		map1.put("title", context.getString(R.string.call));
		map2.put("title", context.getString(R.string.send_email));

		// Clearing first keeps the list at two rows if onCreate runs again, so positions 0 and 1
		// stay call and email.
		mData.clear();
		mData.add(map1);
		mData.add(map2);

		SimpleAdapter adapter = new SimpleAdapter(context, mData,
				R.layout.listitem_simple, new String[] { "title" },
				new int[] { cn.net.belmerix.expo.randt.R.id.title });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				if (pos == 0) {
					if (showNoRegisterDialog() == false) {
						Log.i(TAG, "phoneNumber:"+phoneNumber);
						// A null number or the text "null" skips the call dialog and only closes
						// this one.
						if (phoneNumber==null ||phoneNumber.equals("null")) {
							ChooseCallOrEmailDialog.this.dismiss();
						}else {
							new CallAlertDialog(context, phoneNumber).show();
						}
					}
				} else {
					// A mailto: URI with ACTION_SENDTO hands the address to an installed mail app.
					Uri uri = Uri.parse("mailto:" + email);
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					context.startActivity(it);
				}
				ChooseCallOrEmailDialog.this.dismiss();
			}
		});
	}

	/**
	 * Shows NoRegisterAlertDialog and returns true when the "user" preferences lack userName or
	 * hold the guest string. Otherwise it dismisses this dialog and returns false.
	 */
	public boolean showNoRegisterDialog() {
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences sp = context.getSharedPreferences("user", 0);
		String user = sp.getString("userName", context
				.getString(R.string.guest));
		Log.i(TAG, "user:" + user);

		if (user.equals(context.getString(R.string.guest))) {
			NoRegisterAlertDialog dialog = new NoRegisterAlertDialog(context);
			dialog.show();
			return true;
		} else {
			ChooseCallOrEmailDialog.this.dismiss();
			return false;
		}
	}
}
