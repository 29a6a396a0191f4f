/*
 * Implements a registration screen that collects a name, phone, email, password and, in Chinese
 * mode, an SMS code, then sends them to the server as a GET request built by URLSet. Tapping the
 * code button runs SendSMSAsync, which calls sendSmsCode on a worker thread. sendSmsCode starts a
 * 60-second countdown that posts to myHandler, makes a numeric code, keeps it and the phone in
 * static fields, and asks the server to send it. SMSBroadcastReceiver lives from onCreate to
 * onDestroy and fills the code field when a matching message arrives. Typed name, phone and email
 * go to temporary "user" preference keys on pause and stop, and come back on resume and restart.
 */
package cn.net.belmerix.expo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.CheckMobileAndEmail;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.expo.utils.MyHttpClient;
import cn.net.belmerix.expo.utils.URLSet;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class UserLoginActivity extends AbsTitleActivity {
	EditText editName, editSecondname, editPassword1, editPassword2, editPhone,editEmail, editSmsCode;
	LinearLayout conLayout;
	Button sign, btnGetAuthCode;
	CheckBox checkBox;
	ImageView logoImageView;
	TextView title;
	private String TAG="UserLoginActivity";
	SharedPreferences spUser;
	/**
	 * Seconds left in the resend countdown; the timer thread decrements it and myHandler reads it
	 * on the main thread to build the button label.
	 */
	int countdownNumber=60;
	Timer timer;
	/**
	 * Static, so the last requested code and phone outlive this instance; doLogin compares input
	 * against both, and both stay null until a code has been requested.
	 */
	static String smsCode;
	static String smsPhone;
	SMSBroadcastReceiver smsreceiver;
	
	
	/**
	 * Created while the activity is built on the main thread, so its messages run there. Message 1
	 * shows the countdown and disables the button, 2 copies smsCode into the code field, and 3
	 * re-enables the button with its normal label.
	 */
	Handler myHandler = new Handler() {
    	public void handleMessage(android.os.Message msg) {   
		     switch (msg.what) {   
		     case 1:
		    	 if(DeviceInfo.language.equals("chinese")){
		    		 btnGetAuthCode.setText(countdownNumber+"秒后重新获取");
		    		 btnGetAuthCode.setEnabled(false);
		    	 }else{
		    		 btnGetAuthCode.setText(countdownNumber+"秒后重新获取");
		    		 btnGetAuthCode.setEnabled(false);
		    	 }
		    	 
		    	 
		    	 break;   
		     case 2:
		    	 editSmsCode.setText(smsCode);
		    	 break;
		     case 3:
		    	 btnGetAuthCode.setEnabled(true);
		    	 btnGetAuthCode.setText(R.string.getauthcode);
		    	 break;
		     }   
		       
		     super.handleMessage(msg);   
		    }   
    };
    Handler handler = new Handler();
    
    
    /**
     * Runs on the SendSMSAsync worker thread, so the toast has to go through runOnUiThread. A
     * number under 11 characters, such as a 10-digit entry, is rejected before any timer or
     * request starts.
     */
    private void sendSmsCode(final String phoneNumber) {
    	
    	if(phoneNumber.length()<11){
    		 runOnUiThread(new Runnable() { public void run() {
    		 Toast.makeText(UserLoginActivity.this, getString(cn.net.belmerix.libs.R.string.not_standard_phone_number), Toast.LENGTH_LONG).show();
    		 }});
    		 return;
    	 }
    	
    	
    	
		// Stops an earlier countdown so repeated taps do not leave two timers each decrementing
		// the shared counter every second.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}


		timer = new Timer();
		countdownNumber = 60;
		// First tick after one second, then every second: 60 becomes 59 on the first tick, and on
		// the 60th tick the counter reaches 0, so message 1 shows 0, message 3 restores the button
		// and the task cancels itself.
		timer.schedule(new TimerTask() {
			public void run() {
				countdownNumber --;
				myHandler.sendEmptyMessage(1);
				if (countdownNumber <=0 ){
					myHandler.sendEmptyMessage(3);
					cancel();
				}
				
			}
		}, 1000, 1000);
    	
    	
    	final TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String deviceid = tm.getDeviceId();
		String strSystem = "as";
		if (deviceid == null) {
			long l = new Random().nextLong();
			strSystem += l;
		}

		// nextInt spans the whole int range and the sum may wrap; the remainder lies in
		// -9999..9999 and abs brings it to 0..9999 without zero padding. For example, -123456
		// gives -113456, remainder -3456, so "3456"; 20007 gives 30007, remainder 7, so "7".
		smsCode = String.valueOf(Math.abs((new SecureRandom().nextInt() + 10000) % 10000));
		// Stored before the request, so doLogin expects this code for this number even if the
		// request below fails.
		smsPhone = phoneNumber;
		SharedPreferences sp = getSharedPreferences("token", 0);
		String token = sp.getString("token", "");
		try {
			// The code, the number and the stored token (empty string when absent) all travel in
			// the URL; the reply is only logged, and any failure prints a stack trace while the
			// countdown keeps running.
			String url = URLSet.getSMSCode(MConfig.Server,smsCode,phoneNumber,token);
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			HttpGet httpGet = new HttpGet(url);
			HttpClient httpClient = null;
			httpClient = MyHttpClient.getNewHttpClient();
			HttpResponse response = httpClient.execute(httpGet);
			Log.i(TAG, "responseCode:" + response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(response.getEntity());
				Log.i(TAG, "callBack:" + result);
				JSONObject json = new JSONObject(result);
				int resultCode = json.getInt("status");
				Log.i(TAG, result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    
    
    
    
	/**
	 * Each listener gives its field the gray background when it loses focus while empty, and the
	 * normal one in every other case. Called from onResume, so the listeners are set again on each
	 * resume, replacing the previous ones.
	 */
	private void editTextFocus(){
		editName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus && (editName.getText().length()<=0)){
					editName.setBackgroundResource(R.drawable.user_login_edit_gray_bg);
				}else{
					editName.setBackgroundResource(R.drawable.user_login_edit_bg);
				}
			}
		});
		
		
		editPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus && (editPhone.getText().length()<=0)){
					editPhone.setBackgroundResource(R.drawable.user_login_edit_gray_bg);
				}else{
					editPhone.setBackgroundResource(R.drawable.user_login_edit_bg);
				}
			}
		});
		
		
		editEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus && (editEmail.getText().length()<=0)){
					editEmail.setBackgroundResource(R.drawable.user_login_edit_gray_bg);
				}else{
					editEmail.setBackgroundResource(R.drawable.user_login_edit_bg);
				}
			}
		});
		
		
		editSecondname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus && (editSecondname.getText().length()<=0)){
					editSecondname.setBackgroundResource(R.drawable.user_login_edit_gray_bg);
				}else{
					editSecondname.setBackgroundResource(R.drawable.user_login_edit_bg);
				}
			}
		});
	
		
		editSmsCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus && (editSmsCode.getText().length()<=0)){
					editSmsCode.setBackgroundResource(R.drawable.user_login_edit_gray_bg);
				}else{
					editSmsCode.setBackgroundResource(R.drawable.user_login_edit_bg);
				}
			}
		});

	
	}
	
	/**
	 * The second-name row is made visible only in English mode; otherwise it keeps whatever
	 * visibility the layout gives it.
	 */
	private void showSecondNameLine(){
		View v= findViewById(R.id.layoutSecondname);
		if(DeviceInfo.language.equals("english")){
			v.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Highest priority so this receiver is offered the SMS broadcast before lower-priority ones.
	 * It is registered once per onCreate, matching the single unregister in onDestroy.
	 */
	private void registerSmsReceiver(){
		smsreceiver = new SMSBroadcastReceiver();
	    IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		filter.setPriority(Integer.MAX_VALUE);  
		registerReceiver(smsreceiver, filter);
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(smsreceiver);
    }
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerSmsReceiver();
		int expoId = MConfig.SELECTED_EXPO_ID;
		setContentView(R.layout.activity_user_login);
		// Must be set before onResume, because restoretempUserInfo and the success path both read
		// this preferences object.
		spUser = getSharedPreferences("user", MODE_PRIVATE);
		conLayout = (LinearLayout) findViewById(R.id.contentLayout);
		// Binds every view that editTextFocus, onResume and doLogin use, so it must finish before
		// onResume runs.
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		editTextFocus();
		// The inherited title-bar buttons are hidden again on every resume.
		shareBtn.setVisibility(View.GONE);
		searchBtn.setVisibility(View.GONE);
		sign.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doLogin();
			}
		});
		// Refills the fields from the temporary keys; after onRestart this runs twice in a row
		// with the same values.
		restoretempUserInfo();
		
		btnGetAuthCode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An AsyncTask keeps the network call off the main thread; the phone is taken
				// exactly as typed.
				new SendSMSAsync().execute(editPhone.getText().toString());
			}
		});
		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		restoretempUserInfo();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG,"on pause");
		// Written in both onPause and onStop; the second write stores the same text unless it
		// changed in between.
		saveTempUserInfo();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.i(TAG,"on new Intent");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Log.i(TAG,"on stop");
		saveTempUserInfo();
	}

	/**
	 * Binds the views and masks both password fields. In English mode it hides the phone marker
	 * row and the code row, which is why doLogin checks the code only in Chinese mode.
	 */
	private void init() {

		title = ((TextView) (findViewById(R.id.secondLeftTextView)));
		title.setText(getString(cn.net.belmerix.libs.R.string.My_Show));
		logoImageView = (ImageView) findViewById(R.id.logoImage);
		setLogoHeight(logoImageView);

		editName = ((EditText) (findViewById(R.id.name)));
		editSecondname = ((EditText) (findViewById(R.id.secondname)));
		editPhone = ((EditText) (findViewById(R.id.phone)));
		editEmail= ((EditText) (findViewById(R.id.email)));
		
		
		sign = ((Button) findViewById(R.id.sign));
		checkBox = ((CheckBox) findViewById(R.id.checkBox));
		
		
		editSmsCode = ((EditText) (findViewById(R.id.authcode)));
		btnGetAuthCode = ((Button) findViewById(R.id.btn_getAuthcode));
		
		editPassword1 = (EditText) findViewById(R.id.password1);
		editPassword2 = (EditText) findViewById(R.id.password2);

		editPassword1.setTransformationMethod(new PasswordTransformationMethod());
		editPassword2.setTransformationMethod(new PasswordTransformationMethod());

		showSecondNameLine();
		if(DeviceInfo.language.equals("english")){
			// the phone number row and the auth code row are hidden for english
			View v= findViewById(R.id.XinghaoPhoneMumber);
			v.setVisibility(View.GONE);
			View authcodeLayout =  findViewById(R.id.authCodelayout);
			authcodeLayout.setVisibility(View.GONE);

		}
	}
	
	

	/**
	 * Width is two thirds of the display, and height keeps 172:365 in Chinese or 172:437
	 * otherwise, using integer division. A 1080-px display gives width 720 and height 339 in
	 * Chinese, or 283 in the other case.
	 */
	private void setLogoHeight(View view) {
		Display disp = this.getWindowManager().getDefaultDisplay();
		int wp = disp.getWidth();
		int normalButtonWidth = wp * 2 / 3;
		int normalButtonHeight = 0;
		if(DeviceInfo.language.equals("chinese")){
			normalButtonHeight = (normalButtonWidth * 172) / 365;
		}else{
			normalButtonHeight = (normalButtonWidth * 172) / 437;
		}
		LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(normalButtonWidth, normalButtonHeight);
		bp.topMargin = 15;
		view.setLayoutParams(bp);
	}

	/**
	 * Checks run in order and only the first failing one shows a toast, so reordering them changes
	 * which message the user sees.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void doLogin() {
		runOnUiThread(new Runnable() {
			@Override
			@SuppressLint("NewApi")
			public void run() {
				final ProgressBar progressBar = new ProgressBar(UserLoginActivity.this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(150, 150);
				lp.gravity = Gravity.CENTER;
				
				String name = editName.getText().toString();
				String phone = editPhone.getText().toString();
				String email= editEmail.getText().toString();
				String tempPassword1 = editPassword1.getText().toString();
				String tempPassword2 = editPassword2.getText().toString();
				
				String secondname = editSecondname.getText().toString();
				
				if (name.equals("")) {

					Toast.makeText(UserLoginActivity.this,getString(cn.net.belmerix.libs.R.string.empty_alert_user_name), Toast.LENGTH_LONG).show();
				}
				else if (phone.equals("") && DeviceInfo.language.equals("chinese")) {
					Toast.makeText(UserLoginActivity.this,getString(cn.net.belmerix.libs.R.string.empty_alert_user_login_phone), Toast.LENGTH_LONG).show();
				}
				else if (!CheckMobileAndEmail.isMobileNO(phone) && DeviceInfo.language.equals("chinese")) {
					Toast.makeText(UserLoginActivity.this,getString(cn.net.belmerix.libs.R.string.not_standard_phone_number), Toast.LENGTH_LONG).show();
				}
				else if (DeviceInfo.language.equals("english") && (!CheckMobileAndEmail.isForeignMobileNO(phone))) {
					Toast.makeText(UserLoginActivity.this, getString(cn.net.belmerix.libs.R.string.not_standard_phone_number), Toast.LENGTH_LONG).show();
				}
				
				else if (!email.equals("") && (!CheckMobileAndEmail.checkEmail(email))  ) {
					Toast.makeText(UserLoginActivity.this, getString(cn.net.belmerix.libs.R.string.alert_email_unformatted), Toast.LENGTH_LONG).show();
				}
				else if (!tempPassword1.equals(tempPassword2)) {
					Toast.makeText(UserLoginActivity.this, getString(cn.net.belmerix.libs.R.string.password_not_same), Toast.LENGTH_LONG).show();
				}
				// the code that the SMS took to this number, where the code row shows
				else if (DeviceInfo.language.equals("chinese") && !(phone.equals(smsPhone) && editSmsCode.getText().toString().equals(smsCode))) {
					Toast.makeText(UserLoginActivity.this, getString(cn.net.belmerix.libs.R.string.authcode_wrong), Toast.LENGTH_LONG).show();
				}
				else if (checkBox.isChecked()||!checkBox.isChecked()) {
					
					SharedPreferences sp = getSharedPreferences("token", 0);
					String token = sp.getString("token", "");
					try {
						
						JSONObject uploadjson = new JSONObject();
						// Field mapping: outside Chinese mode the second name goes to surname and
						// the name to firstname; in Chinese mode the name goes to surname and
						// firstname is sent empty.
						if(!DeviceInfo.language.equals("chinese")){
							uploadjson.put("surname", secondname);
							uploadjson.put("firstname", name);
						}else{
							uploadjson.put("surname", name);
						}
						
						if(DeviceInfo.language.equals("chinese")) uploadjson.put("firstname", "");
						uploadjson.put("mobilenumber", phone);
						uploadjson.put("password", tempPassword1);
						uploadjson.put("language", DeviceInfo.language);
						uploadjson.put("email", email);
						uploadjson.put("expoid", MConfig.SELECTED_EXPO_ID);
						
						// The whole payload, including the password, is encoded into the GET URL
						// by URLSet along with the token.
						final String url = URLSet.register_mobile_user(MConfig.Server,uploadjson, token);
						
						StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
						StrictMode.setThreadPolicy(policy);
						// The spinner is added before the thread starts and is removed only in the
						// main-thread callback below.
						conLayout.addView(progressBar, lp);
						// The request runs on a worker thread; its answer is handled back on the main
						// thread, which takes the spinner away whatever the answer.
						new Thread() {
							public void run() {
								HttpGet httpGet = new HttpGet(url);
								HttpClient httpClient = null;
								httpClient = MyHttpClient.getNewHttpClient();
								HttpResponse answer = null;
								String body = null;
								// answer stays null only when execute throws; a non-200 reply
								// keeps a null body but a non-null answer, so the callback removes
								// the spinner and shows no message.
								try {
									HttpResponse response = httpClient.execute(httpGet);
									if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
										body = EntityUtils.toString(response.getEntity());
									}
									answer = response;
								} catch (IOException e) {
									e.printStackTrace();
								}
								final HttpResponse response = answer;
								final String result = body;
								runOnUiThread(new Runnable() {
									public void run() {
										conLayout.removeView(progressBar);
										if (response == null) {
											Toast.makeText(UserLoginActivity.this,getString(R.string.exception_network), Toast.LENGTH_LONG).show();
											return;
										}
										try {
											Log.i(TAG, "responseCode:" + response.getStatusLine().getStatusCode());
											if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
												Log.i(TAG, "callBack:" + result);
												// A body that is not JSON or lacks "status" throws
												// JSONException and shows the network error toast.
												JSONObject json = new JSONObject(result);
												int resultCode = json.getInt("status");
												// Status 0 means success: the permanent user keys
												// are committed and the "register" flag is set
												// before the activity finishes.
												if (resultCode == 0) {
													SharedPreferences.Editor editor = spUser.edit();
													editor.putString("userName", name);
													editor.putString("phone", phone);
													editor.putString("email", email);
													editor.putBoolean("register", true);
													editor.commit();

													Toast.makeText(UserLoginActivity.this, getString(cn.net.belmerix.libs.R.string.login_in_successs), Toast.LENGTH_LONG).show();
													UserLoginActivity.this.finish();
													
													// The "flag" extra picks the next screen:
													// "fromTreasure" opens nothing, "fromHomeBadge"
													// opens BarCodeActivity, and any other value, or
													// none, opens MyPageActivity. finish only schedules
													// the close, so startActivity after it still runs.
													String flag=getIntent().getStringExtra("flag");
													if(flag !=null && flag.equals("fromTreasure")){
													}else if(flag !=null && flag.equals("fromHomeBadge")){
														Intent intent = new Intent(UserLoginActivity.this,BarCodeActivity.class);
														startActivity(intent);
													}else{
														Intent intent = new Intent(UserLoginActivity.this,MyPageActivity.class);
														startActivity(intent);
													}
													
												} else {
													Toast.makeText(UserLoginActivity.this, getString(cn.net.belmerix.libs.R.string.login_in_failed), Toast.LENGTH_LONG).show();
												}
											}
										} catch (JSONException e) {
											Toast.makeText(UserLoginActivity.this,getString(R.string.exception_network), Toast.LENGTH_LONG).show();
											e.printStackTrace();
										}
									}
								});
							}
						}.start();
					} catch (JSONException e) {
						Toast.makeText(UserLoginActivity.this,getString(R.string.exception_network), Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Missing keys come back as empty strings, which clears the fields.
	 */
	private void restoretempUserInfo() {
		String user = spUser.getString("tempUserName", "");
		String phone = spUser.getString("tempPhone", "");
		String email = spUser.getString("tempEmail", "");
		editName.setText(user);
		editPhone.setText(phone);
		editEmail.setText(email);
	}

	/**
	 * Uses temporary keys kept apart from the permanent userName, phone and email keys written on
	 * successful registration.
	 */
	private void saveTempUserInfo() {
		SharedPreferences spToken = getSharedPreferences("token", MODE_PRIVATE);
		String name = editName.getText().toString();
		String phone = editPhone.getText().toString();
		String email = editEmail.getText().toString();
		SharedPreferences.Editor editor = spUser.edit();
		editor.putString("tempUserName", name);
		editor.putString("tempPhone", phone);
		editor.putString("tempEmail", email);
		editor.commit();
	}
	

	/**
	 * Reads the raw PDUs from the "pdus" extra and parses each one. When a message body contains
	 * the keyword, it posts message 2, which fills in the locally stored smsCode rather than text
	 * taken from the message. The first part without the keyword ends processing.
	 */
	public class SMSBroadcastReceiver extends BroadcastReceiver{

        public SMSBroadcastReceiver(){
                super();
        }
        @Override
        public void onReceive(Context context, Intent intent) {
        	Log.i(TAG,"onReceive");
                Bundle bundle = intent.getExtras();
                SmsMessage msg = null;
                Object[] smsObj = (Object[]) bundle.get("pdus");
                for (Object object : smsObj) {
                        msg = SmsMessage.createFromPdu((byte[]) object);
                        Date date = new Date(msg.getTimestampMillis());// 时间
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String receiveTime = format.format(date);
                        String msgTxt = msg.getMessageBody();
                        Log.i(TAG,msgTxt);
                        if(msgTxt.contains("验证码")){
                        	 myHandler.sendEmptyMessage(2);
                        }else{
                        	return;
                        }
                       
                        this.clearAbortBroadcast();

                }
        }
        
        
	}
	
	

	
    /**
     * Only moves sendSmsCode off the main thread; it returns null and defines no completion step,
     * so all user feedback comes from sendSmsCode and myHandler.
     */
    class SendSMSAsync extends AsyncTask<String, String, String> {
   	 
   	 
	     @Override
	    protected String doInBackground(String... args) {
	      
    		 sendSmsCode(args[0]);
    		 
			return null;

	    }
   }
    
}
