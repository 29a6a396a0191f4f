/*
 * Shows one news message that arrives as a serialized extra: its title and HTML body are passed
 * through TranslateTool before display, an optional image is taken from the local download folder
 * or handed to DownloadImagesTask, and the announce date row appears only when that value is set.
 * onCreate builds everything once, and onResume hides the inherited search button each time the
 * screen returns.
 */
package cn.net.belmerix.expo;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.belmerix.expo.db.MessageBean;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.DownloadImagesTask;
import cn.net.belmerix.expo.utils.MConfig;

public class NewDetialsActivity extends AbsTitleActivity {
	WebView webInfo;
	TextView title, editTitle, txtDate, txtSender;
	MessageBean bean;
	ImageView image;
	Drawable drawable;
	TranslateTool translateTool;
	private final String TAG = "NewDetialsActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		translateTool = new TranslateTool(this);

		setContentView(R.layout.activity_new_detials);
		// NewsActivity puts the tapped bean under the key "news" before starting this screen.
		bean = (MessageBean) getIntent().getSerializableExtra("news");
		editTitle = (TextView) findViewById(R.id.title);
		webInfo = (WebView) findViewById(R.id.info);
		
		Log.i(TAG, bean.toString());
		
		editTitle.setText(translateTool.translate(bean.getTitle()));
		// The null base URL and null history URL make the WebView render the translated message as
		// inline HTML decoded as utf-8.
		webInfo.loadDataWithBaseURL(null,
				translateTool.translate(bean.getMessage()), "text/html",
				"utf-8", null);
        webInfo.setBackgroundColor(getResources().getColor(cn.net.belmerix.libs.R.color.whitesmoke));

		title = (TextView) findViewById(R.id.secondLeftTextView);
		title.setText(getString(cn.net.belmerix.libs.R.string.News));
		txtDate = (TextView) findViewById(R.id.date);
		txtSender = (TextView) findViewById(R.id.sender);
		initImage(bean);
		// The date row stays hidden unless announce is non-null and is not the literal text
		// "null".
		if (bean.getAnnounce()!=null&&!bean.getAnnounce().equals("null")) {
			txtDate.setText(bean.getAnnounce());
				findViewById(R.id.viewDate).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		searchBtn.setVisibility(View.GONE);
	}

	private void initImage(MessageBean bean) {

		image = (ImageView) findViewById(R.id.image);
		// An image is shown only when imageid is non-null, not the text "null" and not empty;
		// otherwise the view is removed from the layout.
		if (!(bean.getImageid() == null) && !bean.getImageid().equals("null")
				&& !bean.getImageid().equals("")) {
			// Until a real picture is set, a placeholder logo is shown and sized with a 480 by 300
			// aspect ratio.
			image.setBackgroundResource(R.drawable.about_logo1);
			setImageSize(image, 480, 300);
			// The expected file is imageDoloadPath plus imageid plus ".jpg"; a null drawable means
			// no readable file is there yet.
			drawable = Drawable.createFromPath(MConfig.imageDoloadPath
					+ bean.getImageid() + ".jpg");
			if (drawable == null) {
				
				// The view goes to DownloadImagesTask carrying its imageid plus "sn" as the tag.
				image.setTag(bean.getImageid()+"sn");
				new DownloadImagesTask(this).execute(image);
				
			} else {
				setImageSize(image, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				image.setBackgroundDrawable(drawable);
			}
		} else {
			image.setVisibility(android.view.View.GONE);
		}
	}

	/**
	 * Width is the display width less a 40/480 margin, and height keeps the image's ratio; on a
	 * 720 px display 720*40/480 = 60 gives 660, and a 480x300 image gets 660*300/480 = 412 after
	 * integer division.
	 */
	private void setImageSize(View view, int imagewidth, int imageheight) {
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		width = (width - width * 40 / 480);
		int height = width * imageheight / imagewidth;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
				height);
		Log.i(TAG, "normalWidth:" + width + " normalHeight:" + height);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		view.setLayoutParams(lp);
	}

}
