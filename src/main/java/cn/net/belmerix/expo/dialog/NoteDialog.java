/*
 * Lets the user keep a note about an exhibitor in the local note table. Creating the dialog loads
 * any saved note for that exhibitor into the text field. Saving non-empty text closes the dialog,
 * replaces the stored row and shows a success toast, all on the UI thread.
 */
package cn.net.belmerix.expo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.MConfig;

public class NoteDialog extends Dialog {

	private String TAG="NoteDialog";
	EditText text;
	Button btn;
	Button btnCancel;
	Context context;
	String token;
	String exhibitorid;
	
	public NoteDialog(Context context, String exhibitorid,String token) {
		super(context);
		this.token=token;
		this.context=context;
		this.exhibitorid=exhibitorid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		int i = MConfig.SELECTED_EXPO_ID;
		setContentView(R.layout.dialog_note);
		text = (EditText) findViewById(R.id.submitContext);
		btn = (Button) findViewById(R.id.submit);
		btnCancel = (Button) findViewById(R.id.cancel);
		// Must follow findViewById, since initNote writes into the text field.
		initNote();
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				/** 提交@*/
				String message=text.getText().toString();
				/**输入的信息不可以为空，否则保存失败*/
				if(!message.equals("")){
					// Reached only for non-empty text; an empty field saves nothing and keeps the
					// dialog open.
					dismiss();
					addNote(exhibitorid,message);
					// The click handler runs on the UI thread, so this toast needs no Looper
					// setup.
					Toast.makeText(context, context.getString(cn.net.belmerix.libs.R.string.note_save_success), Toast.LENGTH_LONG).show();
				}
				
			}
		});
	}

	private void initNote() {
		String sql="select * from note where exhibitorid=?";
		SQLiteDatabase dbInstance = MyDatabase.getInstance(context);
		// String.valueOf turns a null exhibitorid into the text "null" here.
		Cursor c = dbInstance.rawQuery(sql, new String[]{String.valueOf(exhibitorid)});
		if(c.getCount()==0){
			text.setText("");
		}else{
			// Only the first row is read. getColumnIndexOrThrow throws IllegalArgumentException if
			// the result has no note column.
			c.moveToFirst();
			String note = c.getString(c.getColumnIndexOrThrow("note"));
			text.setText(note);
		}
	}

	/**
	 * The placeid argument is not used; the row is keyed by the exhibitorid field. A save replaces
	 * the exhibitor's note, so the one row that initNote reads is the latest.
	 */
	private void addNote(String placeid, String note) {
		SQLiteDatabase db = MyDatabase.getInstance(context);
		db.execSQL("DELETE FROM note WHERE exhibitorid=?", new Object[]{exhibitorid});
		String sql="INSERT INTO note (exhibitorid,note) VALUES (?,?)";
		db.execSQL(sql, new Object[]{exhibitorid, note});
	}
}
