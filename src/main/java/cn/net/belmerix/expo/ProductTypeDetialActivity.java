/*
 * Lists the products handed over in the intent's "beans" extra and opens the detail screen of the
 * product tapped. Each row's position indexes that same list, and the product goes out under
 * "product" with the flag "products".
 */
package cn.net.belmerix.expo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.belmerix.expo.db.MyProductWithIndexAdapter;
import cn.net.belmerix.expo.db.ProductBean;
import cn.net.belmerix.expo.randt.R;

import java.util.ArrayList;
import java.util.List;

public class ProductTypeDetialActivity extends AbsTitleActivity {
	private final String TAG = "ProductTypeDetialActivity";
	List<ProductBean> beans = new ArrayList<ProductBean>();
	ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_type_detial);
		init();
	}

	@SuppressLint("NewApi")
	private void init() {
		beans.clear();
		title = (TextView) findViewById(R.id.secondLeftTextView);
        title.setText(getString(cn.net.belmerix.libs.R.string.Products));
        listView = (ListView) findViewById(cn.net.belmerix.libs.R.id.listView);
        Intent intent = getIntent();
        // The extra must hold a List of ProductBean; the cast is unchecked, so a list of another
        // element type would fail only when a row is used.
        beans = (List<ProductBean>) intent.getExtras().get("beans");

		// The call exists only from API 11. On older platforms it raises an Error, which is caught
		// so the list still shows without the always-visible scroller.
		try {
			listView.setFastScrollAlwaysVisible(true); // Android API3.0以上
		} catch (Error e) {

		}

		listView.setAdapter(new MyProductWithIndexAdapter(this, beans,
				2));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(ProductTypeDetialActivity.this, ProductDetialActivity.class);
				Bundle bundle = new Bundle();
				// Bundle传递参数
				bundle.putSerializable("product", beans.get(arg2));
				// 设置Bundle对象
				intent.putExtras(bundle);
				// 通过Intent对象启动另外一个Activity
				intent.putExtra("flag","products");

				startActivity(intent);
			}
		});

	}
	@Override
	protected void onResume() {
		super.onResume();
		// The search button of the title bar is not offered on this screen.
		searchBtn.setVisibility(View.GONE);
	}
}
