/*
 * Shows one product of the selected expo and lets the user favourite it, open its exhibitor or
 * share it. init, called from onCreate, reloads the product by id, fills the title, image and HTML
 * description, and looks up the exhibitor. onStart sets the favourite toggle from the stored liked
 * flag while no listener is attached. onResume then attaches the listener that writes the flag to
 * the database, and also the share handler. The fields bean, translateTool and btnFavorite are
 * shared across these steps, so init must run before either lifecycle method.
 */
package cn.net.belmerix.expo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.net.belmerix.expo.db.ExhibitorBean;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.db.ProductBean;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.expo.dialog.NoRegisterAlertDialog;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.DownloadImagesTask;
import cn.net.belmerix.expo.utils.ImageUtils;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.expo.utils.ToastTool;

public class ProductDetialActivity extends AbsTitleActivity {
	private String TAG = "SpecialDetialActivity";
	ImageView btnExhibitor;
	ToggleButton btnFavorite;
	ImageView btnShare;
	ImageView image;
	Drawable drawable;
	TextView txttitle;
	TextView txtinfo;
	ProductBean bean;
	ExhibitorBean exhibitorsBean;

	TranslateTool translateTool;
	SQLiteDatabase db;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detial);

		init();
	}

	private void init() {
		translateTool = new TranslateTool(ProductDetialActivity.this);
		bean = (ProductBean) getIntent().getSerializableExtra("product");
		SearchTool searchTool = new SearchTool(ProductDetialActivity.this,MConfig.SELECTED_EXPO_ID);
		// Only the id of the bean passed in the intent is used; the row is read again so that
		// fields such as liked reflect the database and not the caller's copy.
		bean = searchTool.getProductById(bean.getId());
		Log.i(TAG, bean.toString());

		String mtitle = translateTool.translate(bean.getProduct());
		btnExhibitor = (ImageView) findViewById(R.id.btn_exhibitor);
		btnShare = (ImageView) findViewById(R.id.btn_share);
		btnFavorite = (ToggleButton) findViewById(R.id.btn_favoriate);
		image = (ImageView) findViewById(R.id.image);
		txttitle = (TextView) findViewById(R.id.title);
		txtinfo = (TextView) findViewById(R.id.info);

		txttitle.setText(mtitle);

		image.setBackgroundResource(R.drawable.about_logo1);
		// The placeholder is sized to the 561:273 ratio until a real image is known.
		setImageSize(image, 561, 273);
		// createFromPath gives null when no file exists at that path, and this null is what makes
		// the step below start a download.
		drawable = Drawable.createFromPath(MConfig.imageDoloadPath
				+ bean.getImageid() + ".jpg");

		// Only a non-null description is translated; the text view keeps its layout text
		// otherwise.
		if (bean.getDescription() != null) {
			String minfo = translateTool.translate(bean.getDescription());
			// An empty description is not shown and the share button is hidden; any other (a
			// text with no translation shows as it is) is rendered as HTML.
			if(minfo.equals("")){
				shareBtn = (ImageButton) findViewById(R.id.shareBtn);
				shareBtn.setVisibility(View.INVISIBLE);
			}else{
				txtinfo.setText(Html.fromHtml(minfo));
			}
		}

		if (drawable == null) {
			// The tag is set before the task runs, because the task receives only the view.
			image.setTag(bean.getImageid() + "sn");
			new DownloadImagesTask(ProductDetialActivity.this).execute(image);
		} else {
			// A local image replaces the placeholder ratio with its own width and height.
			setImageSize(image, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			image.setBackgroundDrawable(drawable);
		}
		Log.i(TAG, "imageView width:" + image.getWidth());
		title = (TextView) findViewById(R.id.secondLeftTextView);
		title.setText(mtitle);

		// This shareBtn is the title bar button that onResume hides; sharing itself goes through
		// btnShare.
		shareBtn = (ImageButton) findViewById(R.id.shareBtn);


		// Looked up once here, so the exhibitor click set in onStart can pass it straight to the
		// next screen.
		exhibitorsBean = new SearchTool(ProductDetialActivity.this,MConfig.SELECTED_EXPO_ID).getExhibitorBeanByExhibitorID(bean.getExhibitorid());

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs in onStart, before onResume attaches the checked listener, so setting the toggle
		// here does not write to the database or show a toast. The listener of an earlier
		// onResume is taken off first, or it would ask a guest to register.
		btnFavorite.setOnCheckedChangeListener(null);
		setLiked(bean);
		String flag = getIntent().getStringExtra("flag");
		Log.i(TAG, "flag:" + flag);
		// Setting the listener on each onStart replaces the previous one rather than adding
		// another.
		btnExhibitor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startExhibitorDetialActivity(exhibitorsBean);
			}
		});
	}

	/**
	 * Opens the exhibitor's detail screen with the bean under "mybean" and the flag
	 * "fromProductDetial". If no local thumbnail can be loaded for the exhibitor's image id, a
	 * download of it is requested first.
	 */
	private void startExhibitorDetialActivity(ExhibitorBean bean) {
		Intent intent = new Intent(ProductDetialActivity.this,ExhibitorDetialActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("mybean", bean);

		Drawable drawableLeftTop = Drawable.createFromPath(MConfig
				.getThumbnailPath(bean.getImageid() + ""));
		if (drawableLeftTop == null) {
			new ImageUtils(ProductDetialActivity.this, MConfig.Server,
					MConfig.imageDoloadPath).downloadImageThById(bean
					.getImageid() + "");
		}
		intent.putExtras(bundle);
		intent.putExtra("flag", "fromProductDetial");
		startActivity(intent);
	}
	/**
	 * Only a liked value of exactly 1 counts as favourited; any other value shows the unchecked
	 * state. The background is set along with the checked state, because the toggle's look comes
	 * from these two drawables.
	 */
	private void setLiked(ProductBean bean) {
		if(bean.getLiked()==1){
			btnFavorite.setChecked(true);
			btnFavorite.setBackgroundResource(R.drawable.product_detial_favorite);
		}else{
			btnFavorite.setChecked(false);
			btnFavorite.setBackgroundResource(R.drawable.product_detial_favorite_uncollect);
		}
}

	/**
	 * For a non-guest, a change of the toggle sets liked to 1 or 0 on the product row with that
	 * productid, updates bean to match, records a collect action of type "product" with the
	 * current time in seconds, shows a toast and swaps the background. For a guest, only the
	 * register dialog appears and nothing is written.
	 */
	CompoundButton.OnCheckedChangeListener checkChangeListenerBottom = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!showNoRegisterDialog()) {
				if (isChecked) {
					db = MyDatabase.getInstance(getApplicationContext());
					String sql = "update product set liked=1 where productid=" + bean.getId();
					new ToastTool(ProductDetialActivity.this).showCollectSuccessToast();
					bean.setLiked(1);
					db.execSQL(sql);
					cn.net.belmerix.useraction.UserActionTool.saveCollect(db, "" + bean.getId(), System.currentTimeMillis() / 1000, "product", 1);
					btnFavorite.setBackgroundResource(R.drawable.product_detial_favorite);
				} else {
					db = MyDatabase.getInstance(getApplicationContext());
					String sql = "update product set liked=0 where productid=" +  bean.getId();
					new ToastTool(ProductDetialActivity.this).showCollectCancelToast();
					bean.setLiked(0);
					db.execSQL(sql);
					cn.net.belmerix.useraction.UserActionTool.saveCollect(db, "" + bean.getId(), System.currentTimeMillis() / 1000, "product", 0);
					btnFavorite.setBackgroundResource(R.drawable.product_detial_favorite_uncollect);
				}
			}
		}
	};
	/**
	 * Returns true, after showing the register dialog, when the stored userName equals the guest
	 * string. A missing userName defaults to that string, so a user who never logged in also
	 * counts as a guest.
	 */
	public boolean showNoRegisterDialog() {
		boolean bool = false;
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		String user = sp.getString("userName", getString(cn.net.belmerix.libs.R.string.guest));
		Log.i(TAG, "user:" + user);

		if (user.equals(getString(cn.net.belmerix.libs.R.string.guest))) {
			NoRegisterAlertDialog dialog = new NoRegisterAlertDialog(this);
			dialog.show();
			bool = true;
		}
		return bool;
	}

	@Override
	protected void onResume() {
		super.onResume();
		searchBtn.setVisibility(View.GONE);
		// Both title bar buttons are hidden on this screen; btnShare in the content area does the
		// sharing.
		shareBtn.setVisibility(View.GONE);
		
		btnFavorite.setOnCheckedChangeListener(checkChangeListenerBottom);
		// Shares plain text whose subject is the translated product name. The body is the name, a
		// line break and the description, cut to length, followed by the app's share_content
		// string.
		btnShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent share_intent = new Intent(Intent.ACTION_SEND);
				share_intent
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				share_intent.setType("text/plain");
				share_intent.putExtra(Intent.EXTRA_SUBJECT,
						translateTool.translate(bean.getProduct()));
				// Html.fromHtml turns the joined markup into styled text, and toString then drops
				// the styling, so the "<br/>" becomes a newline and tags in the description
				// disappear.
				Spanned span = Html.fromHtml(translateTool.translate(bean
						.getProduct())
						+ "<br/>"
						+ translateTool.translate(bean.getDescription()));
				String shareText = span.toString();

				// 控制部分内容长度
				if (DeviceInfo.language.equals("chinese")) {
					if (shareText.length() > 50) {
						shareText = shareText.substring(0, 49) + "...\n";
					}
				} else {
					if (shareText.length() > 120) {
						shareText = shareText.substring(0, 119) + "...\n";
					}

				}

				String content = shareText + getString(R.string.share_content);
				share_intent.putExtra(Intent.EXTRA_TEXT,content);
				startActivity(share_intent);
			}
		});
	}

	/**
	 * Gives the view a width of the screen minus its margin, a height that keeps the given ratio,
	 * and centres it horizontally.
	 */
	private void setImageSize(View v, int imageWidth, int imageHeight) {
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// leave 40/480 of the screen width as horizontal margin
		int width = screenWidth - screenWidth * 40 / 480;
		// Integer arithmetic: on a 480-pixel-wide screen the width is 480 - 40 = 440, and with
		// 561x273 the height is 440 * 273 / 561 = 214. An imageWidth of 0 would divide by zero.
		int height = width * imageHeight / imageWidth;

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				width, height);
		Log.i(TAG, "normalWidth:" + width + " normalHeight:" + height);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		v.setLayoutParams(layoutParams);
	}
}
