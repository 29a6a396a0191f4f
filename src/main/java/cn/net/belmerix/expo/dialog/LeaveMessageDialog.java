/*
 * Sends a message to an exhibitor from a title-less dialog, but only for a named user with
 * non-empty text. The submit handler checks the user name stored in the "user" preferences and the
 * text field. sendMessage then starts a worker thread that sends a GET built by
 * URLSet.submitMessageURl from the server, exhibitor id, message and token. A 200 reply with JSON
 * status 0 closes the dialog and shows a success toast, and any other status shows a failure
 * toast. Only a ClientProtocolException reaches the user as an error; other I/O and JSON failures
 * are just printed.
 */
package cn.net.belmerix.expo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.net.belmerix.dialog.ExceptionDialog;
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

public class LeaveMessageDialog extends Dialog{

	private String TAG = "AppoinmentDialog";
	EditText text;
	Button btn;
	Button btnCancel;
	Context context;
	String token;
	String exhibitorid;

	public LeaveMessageDialog(Context context, String exhibitorid, String token) {
		super(context);
		this.token = token;
		this.context = context;
		this.exhibitorid = exhibitorid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		int i = MConfig.SELECTED_EXPO_ID;
		setContentView(R.layout.dialog_leave_message);
		setTitle("Appoinment");
		btnCancel = (Button) findViewById(R.id.cancel);
		text = (EditText) findViewById(R.id.submitContext);
		btn = (Button) findViewById(R.id.submit);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A missing userName defaults to "Guest", so a user with no saved name is treated
				// as a guest. Guests and empty text are both ignored, and no message is shown.
				SharedPreferences preferences = context
						.getSharedPreferences("user",
								Activity.MODE_PRIVATE);
				String userName = preferences.getString("userName","Guest");
				/**输入的信息和用户名均不可以为空，否之提交信息失败*/
				if(!userName.equals("Guest") && !text.getText().toString().equals("")){
					sendMessage();
					}
				
				}
			});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Public, so a caller can invoke it directly and skip the guest and empty-text checks in the
	 * submit handler. The text is read when the thread runs, not when this method is called.
	 */
	public void sendMessage() {

		new Thread() {
			public void run() {
				super.run();

				final String message = text.getText().toString();
				Log.i(TAG, "message:" + message);
				Log.i(TAG, "exhibitorid:" + exhibitorid);
				SharedPreferences preferences = context
						.getSharedPreferences("user",
								Activity.MODE_PRIVATE);

				String userName = preferences.getString("userName",
						context.getString(cn.net.belmerix.libs.R.string.guest));

				try {
					// Arguments go in the order server, exhibitorid, message, token.
					String url = URLSet.submitMessageURl(MConfig.Server,
							exhibitorid, message, token);
					HttpGet get = new HttpGet(url);
					HttpClient client = MyHttpClient.getNewHttpClient();
					try {
						HttpResponse response = client.execute(get);
						Log.i(TAG,"responseCode:"+ response.getStatusLine().getStatusCode());
						// Any other status code is only logged, and the dialog stays open.
						if(response.getStatusLine().getStatusCode()==200){
							/**发送信息成功*/
							String entity=EntityUtils.toString(response.getEntity());
							int status=new JSONObject(entity).getInt("status");
							if(status==0){
								dismiss();
								// The worker thread has no Looper, which Toast requires.
								// Looper.loop keeps this thread handling messages and does not
								// return until the looper quits.
								Looper.prepare();
								Toast.makeText(context,
								context.getString(cn.net.belmerix.libs.R.string.feedback_success),
								Toast.LENGTH_LONG).show();
								Looper.loop();
							}else{
								/**发送信息失败*/
								Looper.prepare();
								Toast.makeText(context,
								context.getString(cn.net.belmerix.libs.R.string.feedback_failed),
								Toast.LENGTH_LONG).show();
								Looper.loop();
							}
						}
					} catch (ClientProtocolException e) {
						// Caught before IOException, its superclass; shows the network toast and
						// an ExceptionDialog.
						Looper.prepare();
						Toast.makeText(
								context,
								context.getString(R.string.exception_network),
								Toast.LENGTH_LONG).show();
						ExceptionDialog dialog=new ExceptionDialog(context);
						dialog.titleTextView.setText(context.getString(cn.net.belmerix.libs.R.string.alert_network_exception_use_later));
						dialog.show();
						e.printStackTrace();
						Looper.loop();
					} catch (IOException e) {
						// Other I/O failures are only printed, so the user sees no message.
						e.printStackTrace();
					}
				} catch (JSONException e) {
					// A malformed body or a missing status is likewise only printed.
					e.printStackTrace();
				}
			}
		}.start();

	}
}
