/*
 * Collects free-text feedback about a place in a title-less dialog and sends it to the server.
 * Pressing submit starts a worker thread that reads the text, builds a GET URL from
 * MConfig.Server, the place id, the token and the text, and runs it through MyHttpClient. A 200
 * response whose JSON status is 0 closes the dialog and shows a success toast; any other status
 * shows a failure toast, and network or JSON errors show a network message. Because these toasts
 * are raised from the worker thread, each one is wrapped in Looper.prepare and Looper.loop.
 */
package cn.net.belmerix.expo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.net.belmerix.dialog.ExceptionDialog;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.expo.utils.MyHttpClient;
import cn.net.belmerix.expo.utils.URLSet;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackDialog extends Dialog {
	
	private String TAG="NoteDialog";
	EditText text;
	Button btn;
	Button btnCancel;
	Context context;
	String token;
	String placeid;
	/** 
	 * 意见反馈Dialog
	 * @param context
	 * @param placeid
	 * @param token
	 */
	public FeedBackDialog(Context context,String placeid,String token) {
		super(context);
		this.token=token;
		this.context=context;
		this.placeid=placeid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content; Android throws if
		// this call comes later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		int i = MConfig.SELECTED_EXPO_ID;
		setContentView(R.layout.dialog_feedback);
		text = (EditText) findViewById(R.id.submitContext);
		btn = (Button) findViewById(R.id.submit);
		btnCancel = (Button) findViewById(R.id.cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				/** 传递意见前的校验*/
				new Thread(){
					// The request runs off the UI thread because Android rejects network calls on
					// the main thread.
					public void run(){
						try{
							final String message = text.getText().toString();
							// An empty field sends nothing and shows no message, so the dialog
							// stays open.
							if(!message.equals("")){
								String url=URLSet.feedbackURl(MConfig.Server,placeid, token, message);
								final HttpGet get=new HttpGet(url);
								HttpClient client=MyHttpClient.getNewHttpClient();
								try {
									HttpResponse httpResponse=client.execute(get);
									Log.i(TAG,"responseCode:"+httpResponse.getStatusLine().getStatusCode());
									// A non-200 response is only logged: no toast appears and the
									// dialog stays open.
									if(httpResponse.getStatusLine().getStatusCode()==200) {
										final String callBack= EntityUtils.toString(httpResponse.getEntity());
										Log.i(TAG,"callBack:"+callBack);
										// A body without an integer status throws JSONException,
										// which the outer catch turns into the network toast.
										int status=new JSONObject(callBack).getInt("status");
										if(status==0){
											dismiss();
											// Toast needs a Looper on the calling thread, so one
											// is prepared here. Looper.loop then runs this
											// thread's message queue and does not return until the
											// looper quits.
											Looper.prepare();
											Toast.makeText(context,
											context.getString(cn.net.belmerix.libs.R.string.feedback_success),
											Toast.LENGTH_LONG).show();
											Looper.loop();
										}else{
											/**提交反馈失败*/
											Looper.prepare();
											Toast.makeText(context,
											context.getString(cn.net.belmerix.libs.R.string.feedback_failed),
											Toast.LENGTH_LONG).show();
											Looper.loop();
										}
									}
									
								} catch (ClientProtocolException e) {
									/***网络连接异常*/
									Looper.prepare();
									// ClientProtocolException is a subclass of IOException, so it
									// must be caught first. It also opens an ExceptionDialog on
									// top of the toast.
									Toast.makeText(
											context,
											context.getString(R.string.exception_network),
											Toast.LENGTH_LONG).show();
									ExceptionDialog dialog=new ExceptionDialog(context);
									dialog.titleTextView.setText(context.getString(cn.net.belmerix.libs.R.string.alert_network_exception_use_later));
									dialog.show();
									Looper.loop();
									e.printStackTrace();
								} catch (IOException e) {
									// Every other I/O failure shows only the network toast.
									Looper.prepare();
									Toast.makeText(
											context,
											context.getString(R.string.exception_network),//网络连接异常，请稍后再试 
											Toast.LENGTH_LONG).show();
									Looper.loop();
									e.printStackTrace();
								}
							}
						}catch(JSONException e){
							Looper.prepare();
							Toast.makeText(
									context,
									context.getString(R.string.exception_network),//网络连接异常，请稍后再试 
									Toast.LENGTH_LONG).show();
							Looper.loop();
							e.printStackTrace();
						}
					}
				}.start();
				
				
			}
		});
	}

	/**
	 * Inserts a new row on each call, binding placeid and note as parameters so the text needs no
	 * escaping.
	 */
	private void addNote(String placeid, String note) {
		SQLiteDatabase db = MyDatabase.getInstance(context);
		String sql="INSERT INTO note (placeid,note) VALUES (?,?)";
		db.execSQL(sql, new Object[]{placeid, note});
	}
}
