/*
 * Shows the saved note for one exhibitor and a button, labelled with the exhibitor's translated
 * name, that opens that exhibitor's details. The exhibitor id comes in as an int extra. onCreate
 * loads the exhibitor once through SearchTool. onStart reloads the notes from the note table on
 * every start, shows the first one and wires the button. Before ExhibitorDetialActivity starts, a
 * thumbnail that is not on disk is requested from the server through ImageUtils.
 */
package cn.net.belmerix.expo;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.belmerix.expo.db.ExhibitorBean;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.db.NoteBean;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.ImageUtils;
import cn.net.belmerix.expo.utils.MConfig;

import java.util.ArrayList;
import java.util.List;

public class NoteDetialActivity extends AbsTitleActivity {
	ListView listView;
	TextView textViewNote;
	NoteBean bean;
	ExhibitorBean exhibitorBean;
	Button btnOpenExhibitor;
	int exhibitorid;
	List<NoteBean> noteBeans = new ArrayList<NoteBean>();
	private String TAG = "NoteListActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_detial);
		listView = (ListView) findViewById(cn.net.belmerix.libs.R.id.listView);
		// When the extra is missing, the id defaults to 0.
		exhibitorid = getIntent().getIntExtra("exhibitorid", 0);
		title = (TextView) findViewById(R.id.secondLeftTextView);
		title.setText(getString(cn.net.belmerix.libs.R.string.Note));

		textViewNote = (TextView) findViewById(R.id.note);

		// The lookup takes the id as a string, so the int is concatenated onto an empty string.
		exhibitorBean = new SearchTool(this, MConfig.SELECTED_EXPO_ID)
				.getExhibitorBeanByExhibitorID("" + exhibitorid);

		btnOpenExhibitor = (Button) findViewById(R.id.openExhibitor);
		TranslateTool translateTool = new TranslateTool(this);
		String exhibitorName = translateTool.translate(exhibitorBean
				.getExhibitorName());
		Log.i(TAG, "exhibitor name:" + exhibitorName);
		btnOpenExhibitor.setText(exhibitorName);
	}

	/**
	 * The bean goes under "mybean", along with the flag "fromProductDetial" for the target screen.
	 */
	private void startExhibitorDetialActivity(ExhibitorBean bean) {
		Intent intent = new Intent(this, ExhibitorDetialActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("mybean", bean);
		Drawable drawableLeftTop;

		// 参展商图片不存在时，先从网络下载
		drawableLeftTop = Drawable.createFromPath(MConfig.getThumbnailPath(""
				+ bean.getImageid()));

		if (drawableLeftTop == null) {
			new ImageUtils(this, MConfig.Server, MConfig.imageDoloadPath)
					.downloadImageThById("" + bean.getImageid());
		}

		intent.putExtras(bundle);
		intent.putExtra("flag", "fromProductDetial");
		startActivity(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The notes are read again on each start, so the text reflects the table when the user
		// comes back; only the first row's note is shown.
		noteBeans = getNoteByExhibitorID("" + exhibitorid);
		bean = noteBeans.get(0);
		textViewNote.setText(bean.getNote());
		btnOpenExhibitor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startExhibitorDetialActivity(exhibitorBean);

			}
		});
	}

	/**
	 * Returns a NoteBean for every note row whose exhibitorid matches the given string, in cursor
	 * order, with only the note column filled in. With no match, moveToFirst leaves the cursor
	 * after the last row, so the loop is skipped and an empty list is returned.
	 */
	private List<NoteBean> getNoteByExhibitorID(String exhibitorid) {

		String sql = "select * from note where exhibitorid='" + exhibitorid
				+ "'";
		List<NoteBean> beans = new ArrayList<NoteBean>();
		Cursor cursor = MyDatabase.getInstance(this).rawQuery(sql, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			NoteBean bean = new NoteBean();
			bean.setNote(cursor.getString(cursor
					.getColumnIndexOrThrow("note")));
			beans.add(bean);

			cursor.moveToNext();
		}
		cursor.close();
		return beans;

	}
}
