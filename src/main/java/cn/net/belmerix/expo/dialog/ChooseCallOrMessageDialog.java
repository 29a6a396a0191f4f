/*
 * Two-row chooser for a phone number: row 0 starts a call and row 1 opens an SMS composer, both
 * through intents on the given context. After either choice the dialog dismisses itself.
 */
package cn.net.belmerix.expo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.net.belmerix.libs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCallOrMessageDialog extends AlertDialog {
	private String TAG = "ChooseCallOrMessageDialog";
	Context context;
	String phoneNumber;
	private List<Map<String, String>> mData = new ArrayList<Map<String, String>>();
	ListView listView;
	Button ok, cancel;

	public ChooseCallOrMessageDialog(Context context, String phoneNumber) {
		super(context);
		this.context = context;
		this.phoneNumber = phoneNumber;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose_call_or_message);
		listView = (ListView) findViewById(R.id.listView);

		Map<String, String> map1 = new HashMap<String, String>();
		Map<String, String> map2 = new HashMap<String, String>();
		map1.put("title", context.getString(R.string.call));
		map2.put("title", context.getString(R.string.message));

		// Clearing first keeps exactly two rows if onCreate runs again, so index 0 stays call and
		// index 1 stays message.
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
					Uri uri = Uri.parse("tel:" + phoneNumber);
					// ACTION_CALL dials at once instead of showing the dialer, which Android
					// allows only with the CALL_PHONE permission.
					Intent it = new Intent(Intent.ACTION_CALL, uri);
					context.startActivity(it);
				} else {
					// smsto: with ACTION_SENDTO opens a messaging app addressed to the number.
					Uri uri = Uri.parse("smsto:" + phoneNumber);
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					context.startActivity(it);
				}
				ChooseCallOrMessageDialog.this.dismiss();
			}
		});
	}
}
