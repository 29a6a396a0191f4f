/*
 * Lists the exhibitors passed in the launching intent under the "beans" extra and opens a detail
 * screen for a tapped row. The list is read in init from onCreate and handed to the adapter with
 * mode 2. Before opening details it starts a thumbnail download if no cached thumbnail exists.
 */
package cn.net.belmerix.expo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.belmerix.expo.db.ExhibitorBean;
import cn.net.belmerix.expo.db.MyExhibitorWithIndexFeaturedOnTopAdapter;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.ImageUtils;
import cn.net.belmerix.expo.utils.MConfig;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CategoryDetialsActivity extends AbsTitleActivity {

	private static final String TAG = "CategoryDetialsActivity";
	ListView listView;
	List<ExhibitorBean> beans = new ArrayList<ExhibitorBean>();

	private void init() {
		// The list is then replaced by the intent's list, so the launching intent must carry
		// extras holding a "beans" list.
		beans.clear();
		title = (TextView) findViewById(R.id.secondLeftTextView);
		title.setText(getString(cn.net.belmerix.libs.R.string.Exhibitors));

		listView = (ListView) findViewById(cn.net.belmerix.libs.R.id.listView);
		Intent intent = getIntent();
		beans = (List<ExhibitorBean>) intent.getExtras().get("beans");
		Log.i(TAG, "beansSize:" + beans.size());
		// Catches Error so that a platform lacking these fast-scroll methods, which raises
		// NoSuchMethodError, still shows the list.
		try {
			listView.setFastScrollAlwaysVisible(true);
			listView.setFastScrollEnabled(true);
		} catch (Error e) {

		}

		MyExhibitorWithIndexFeaturedOnTopAdapter adapter = new MyExhibitorWithIndexFeaturedOnTopAdapter(
				this, beans, 2
						);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// The clicked position arg2 is used directly as an index into beans.
				startExhibitorDetialActivity(beans.get(arg2));

			}

		});
	}

	/**
	 * Passes the bean serialized as "mybean". When getThumbnailPath has no decodable file, a
	 * download by image id is requested, and then the detail screen is started either way.
	 */
	private void startExhibitorDetialActivity(ExhibitorBean bean) {
		Intent intent = new Intent(this, ExhibitorDetialActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("mybean", bean);
		Drawable fd;
		fd = Drawable.createFromPath(MConfig.getThumbnailPath(bean.getImageid()
				+ ""));
		if (fd == null) {
			new ImageUtils(this, MConfig.Server, MConfig.imageDoloadPath)
					.downloadImageThById(bean.getImageid() + "");
		}

		intent.putExtras(bundle);
		startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_category_detials);
		init();
	}

	/**
	 * Runs after super.onResume, so the base init has already bound shareBtn and searchBtn.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		shareBtn.setVisibility(View.GONE);
		searchBtn.setVisibility(View.GONE);

	}
}
