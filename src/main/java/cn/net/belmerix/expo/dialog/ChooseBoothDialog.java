/*
 * Dialog listing candidate booths from the exhibitor beans given to the constructor. Tapping one
 * closes the dialog, records that bean's map id in the shared Variable.currentMapID, and opens
 * MyMapActivity for the booth.
 */
package cn.net.belmerix.expo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.ExhibitorBean;
import cn.net.belmerix.expo.db.MyBoothChooseAdapter;
import cn.net.belmerix.libs.R;
import cn.net.belmerix.map.MyMapActivity;

import java.util.ArrayList;
import java.util.List;

public class ChooseBoothDialog extends AlertDialog {
	private String TAG = "ChangeLanguageDialog";
	Context context;
	/**
	 * Replaced by the constructor's list; positions in it match the adapter rows that onItemClick
	 * reads by index.
	 */
	List<ExhibitorBean> boothBeans = new ArrayList<ExhibitorBean>();
	ListView listView;

	public ChooseBoothDialog(Context context, List<ExhibitorBean> boothBeans) {
		super(context);
		this.context = context;
		this.boothBeans = boothBeans;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose_booth);
		listView = (ListView) findViewById(R.id.listView);
		MyBoothChooseAdapter adapter = new MyBoothChooseAdapter(context,
				boothBeans);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				ChooseBoothDialog.this.dismiss();
				// Set before startActivity, so the global already holds the chosen booth's map id
				// when MyMapActivity is launched.
				Variable.currentMapID=boothBeans.get(pos).getMapid();
				Log.i(TAG, "currentMapid:"+Variable.currentMapID);
				Intent it = new Intent(context, MyMapActivity.class);
				// The extras carry the flag "Booth" and the chosen bean under the key "bean";
				// putSerializable needs ExhibitorBean to be Serializable.
				it.putExtra("flag", "Booth");
				Bundle bd = new Bundle();
				bd.putSerializable("bean", boothBeans.get(pos));
				it.putExtras(bd);
				context.startActivity(it);
			}
		});
	}

}
