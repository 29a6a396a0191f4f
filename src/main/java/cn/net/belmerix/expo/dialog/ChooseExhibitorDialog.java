/*
 * Dialog listing exhibitors from the given beans; tapping one opens ExhibitorDetialActivity for
 * that exhibitor and then closes the dialog.
 */
package cn.net.belmerix.expo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.net.belmerix.expo.ExhibitorDetialActivity;
import cn.net.belmerix.expo.db.ExhibitorBean;
import cn.net.belmerix.expo.db.MyExhibitorChooseAdapter;
import cn.net.belmerix.libs.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseExhibitorDialog extends AlertDialog {
	private String TAG = "ChangeLanguageDialog";
	Context context;
	List<ExhibitorBean> exhibitorBeans = new ArrayList<ExhibitorBean>();
	ListView listView;

	public ChooseExhibitorDialog(Context context,
			List<ExhibitorBean> exhibitorBeans) {
		super(context);
		this.context = context;
		this.exhibitorBeans = exhibitorBeans;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shares the booth chooser's layout, which supplies the listView id.
		setContentView(R.layout.dialog_choose_booth);
		listView = (ListView) findViewById(R.id.listView);
		MyExhibitorChooseAdapter adapter = new MyExhibitorChooseAdapter(
				context, exhibitorBeans);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Intent it = new Intent(context, ExhibitorDetialActivity.class);
				Bundle bd = new Bundle();
				// The bean travels under the key "mybean", so the detail screen must read that
				// same key.
				bd.putSerializable("mybean", exhibitorBeans.get(pos));
				it.putExtras(bd);
				context.startActivity(it);
				ChooseExhibitorDialog.this.dismiss();
			}
		});
	}

}
