/*
 * Shows one speaker, received as a serialized PersonBean under the "bean" extra, together with the
 * events that speaker takes part in. onCreate runs init, which translates the name, occupation,
 * organization and note through TranslateTool, loads the photo and fills the event list. onStart
 * then adds the click listener that opens ConferenceDetialsActivity for the tapped EventBean. The
 * photo is read from the local download folder; when it is absent, a placeholder is shown while
 * the image is fetched in the background and downloaded by id.
 */
package cn.net.belmerix.expo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.belmerix.expo.db.EventBean;
import cn.net.belmerix.expo.db.MyConferenceAdapter;
import cn.net.belmerix.expo.db.PersonBean;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.DrawableManager;
import cn.net.belmerix.expo.utils.ImageUtils;
import cn.net.belmerix.expo.utils.MConfig;

import java.util.List;

public class SpeakerDetialActivity extends AbsTitleActivity {

	private final String TAG = "SpeakerDetialActivity";
	private TextView speaker, occupation, orgnization, note;
	PersonBean bean;
	List<EventBean> eventBeans;
	ListView listView;
	TranslateTool translateTool;

	private void init() {
		title = (TextView) findViewById(R.id.secondLeftTextView);
		title.setText(getString(cn.net.belmerix.libs.R.string.Speaker));

		translateTool = new TranslateTool(this);
		bean = (PersonBean) getIntent().getSerializableExtra("bean");

		showSpeakerIcon();
		speaker = (TextView) findViewById(R.id.speaker);
		occupation = (TextView) findViewById(R.id.occupation);
		orgnization = (TextView) findViewById(R.id.organization);
		note = (TextView) findViewById(R.id.note);
		// Spaces are removed from each name part before translation, and the parts are joined
		// family name first with a single space.
		String familyName = bean.getFamilyname().replaceAll(" ", "");
		familyName = translateTool.translate(familyName);
		String firstName = bean.getFirstname().replaceAll(" ", "");
		firstName = translateTool.translate(firstName);

		String strSpeaker = familyName + " " + firstName;
		speaker.setText(strSpeaker);
		String strocc = translateTool.translate(bean.getOccupation());
		occupation.setText(strocc);
		String strorg = translateTool.translate(bean.getOrganization());
		orgnization.setText(strorg);
		String strnote = translateTool.translate(bean.getNote());
		// The note is translated first and then rendered as HTML.
		note.setText(Html.fromHtml(strnote));

		listView = (ListView) findViewById(cn.net.belmerix.libs.R.id.listView);
		setEvents(bean);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speaker_detial);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		shareBtn.setVisibility(View.GONE);
		searchBtn.setVisibility(View.GONE);

	}

	private void showSpeakerIcon() {

		String imageid = bean.getImageid();

		ImageView imageView = (ImageView) findViewById(R.id.speaker_icon);
		// Reads imageDoloadPath + imageid + ".jpg"; createFromPath returns null when that file is
		// missing or cannot be decoded.
		Drawable drawable = Drawable.createFromPath(MConfig.imageDoloadPath
				+ imageid + ".jpg");

		if (drawable != null) {
			Log.i(TAG, "drawable is not null");
			imageView.setBackgroundDrawable(drawable);

		} else {
			imageView.setBackgroundResource(R.drawable.contact_detial_icon);
			// A missing id may arrive as the literal string "null", so both that and a real null
			// skip the download.
			if (imageid != null && !imageid.equals("null")) {
				// 后台下载头像
				ImageUtils imageUtils = new ImageUtils(this, MConfig.Server,
						MConfig.imageDoloadPath);

				imageView.setTag(imageid + "nn");

				String imageuri = imageUtils.getDownladImageURL(bean
						.getImageid());

				Log.i(TAG, imageuri);
				DrawableManager manager = new DrawableManager();
				manager.fetchDrawableOnThreadSetBackground((imageuri),
						imageView);

				imageUtils.downloadImageById(bean.getImageid());

			}
		}
		// Sizes the view from whatever background is set at this point, which is the placeholder
		// when the file was not found locally.
		resetImageViewSize(imageView);
	}

	@Override
	protected void onStart() {
		super.onStart();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(SpeakerDetialActivity.this,
						ConferenceDetialsActivity.class);
				Bundle bundle = new Bundle();
				// eventBeans is filled by setEvents during onCreate, before onStart runs; arg2
				// indexes it in adapter order.
				bundle.putSerializable("event", eventBeans.get(arg2));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	private void setEvents(PersonBean bean) {
		eventBeans = new SearchTool(this, MConfig.SELECTED_EXPO_ID)
				.getEventsWithPersonid(bean.getId());

		listView.setAdapter(new MyConferenceAdapter(this, eventBeans, 1));
		// INVISIBLE hides the session section but keeps its space in the layout.
		if (eventBeans.size() == 0)
			findViewById(R.id.layout_session).setVisibility(View.INVISIBLE);
	}

	/**
	 * The width is two thirds of the screen minus a margin of 30 px per 480 px of screen width,
	 * and the height keeps the background's aspect ratio. For example, with a 480 px screen the
	 * margin is 30 and the width is 480/3*2 - 30 = 290, so a 200x300 image gets a height of
	 * 290*300/200 = 435. Nothing changes when there is no background.
	 */
	public void resetImageViewSize(ImageView view) {
		int itemmargin = DeviceInfo.screenWidth * 30 / 480;
		int realWidth = DeviceInfo.screenWidth / 3 * 2 - itemmargin;
		int width, height, realHeight;

		if (view.getBackground() != null) {
			width = view.getBackground().getIntrinsicWidth();
			height = view.getBackground().getIntrinsicHeight();
			realHeight = realWidth * height / width;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					realWidth, realHeight);
			params.gravity = Gravity.CENTER;
			view.setLayoutParams(params);

		}
	}

}
