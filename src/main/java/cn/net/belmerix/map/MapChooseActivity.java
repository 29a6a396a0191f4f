/*
 * Lists the floor maps of the selected expo and opens the chosen one in MyMapActivity. onCreate
 * loads the maps through ExpoTool and either fills the list or shows a no-map message. onStart
 * attaches the click handler. In onResume, the choice is skipped when there is only one map or any
 * map has sequence 0: the first map opens and this screen finishes. The chosen map reaches
 * MyMapActivity through Variable.currentMapID rather than through the intent.
 */
package cn.net.belmerix.map;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.net.belmerix.dialog.LoadingAlertDialog;
import cn.net.belmerix.expo.AbsTitleActivity;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.MapBean;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.ExpoTool;
import cn.net.belmerix.expo.utils.MConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class MapChooseActivity extends AbsTitleActivity {
	private final String TAG = "MapChooseActivity";
	TextView mapNameText;


	ListView listView;

	/**
	 * init replaces this empty list with ExpoTool's result; setListData and onResume both allow
	 * that result to be null.
	 */
	List<MapBean> mapBeans = new ArrayList<MapBean>();

	LoadingAlertDialog loadingAlertDialog;

	TranslateTool translateTool;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_choose);
		init();
	}

	private void init() {

		translateTool = new TranslateTool(this);
		title = (TextView) findViewById(R.id.secondLeftTextView);
		title.setText(getString(cn.net.belmerix.libs.R.string.Map));

		listView = (ListView) findViewById(cn.net.belmerix.libs.R.id.listView);

		mapBeans = new ExpoTool(this, MConfig.SELECTED_EXPO_ID).getMapBeans();

		setListData(mapBeans);

		// Shows the map tab as selected and disables the fifth bottom-bar item while this screen
		// is up.
		View five = findViewById(R.id.fifthbar);
		imgMap = (ImageView) findViewById(R.id.mapBar);
		imgMap.setBackgroundResource(R.drawable.bottombar_map_select);
		five.setEnabled(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs after onCreate has set the adapter, and attaches a new listener on every start,
		// replacing the old one.
		listViewItemAction();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (loadingAlertDialog != null) {
			loadingAlertDialog.dismiss();
		}

		// 只有一张地图，或存在序号为0的地图时，直接打开第一张地图并关闭本页
		if (mapBeans != null) {
			if (mapBeans.size() == 1) {
				openMap(0);
				if (loadingAlertDialog != null) {
					loadingAlertDialog.dismiss();
				}
				// Finishing after starting the map removes this chooser from the back stack, so
				// pressing back from the map does not land here.
				finish();
			} else {
				for (MapBean bean : mapBeans) {
					// Any match opens position 0, the first map, rather than the matching one. For
					// example, with three maps where the second has sequence 0, the first map
					// opens.
					if (bean.getSequence() == 0) {
						openMap(0);
						if (loadingAlertDialog != null) {
							loadingAlertDialog.dismiss();
						}
						finish();
						break;
					}
				}
			}
		}

	}

	/**
	 * Queries the map table for one expo ordered by floor and returns null, not an empty list,
	 * when there are no rows, which matches the null branch in setListData.
	 */
	private List<MapBean> getMapBeans(int expoid) {
		List<MapBean> beans = new ArrayList<MapBean>();
		SQLiteDatabase db = MyDatabase.getInstance(this);
		String sql = "select * from map where expoid=" + expoid
				+ " order by floor";
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.getCount() == 0) {
			cursor.close();
			beans = null;
		} else {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				MapBean bean = new MapBean();

				bean.setMapid(cursor.getInt(cursor.getColumnIndexOrThrow("mapid")));
				bean.setBuildingName(cursor.getString(cursor.getColumnIndexOrThrow("buildingname")));
				bean.setMap_imageid(cursor.getInt(cursor.getColumnIndexOrThrow("map_imageid")));
				bean.setMobile_width(cursor.getInt(cursor.getColumnIndexOrThrow("width_mobile")));
				bean.setMobile_height(cursor.getInt(cursor.getColumnIndexOrThrow("height_mobile")));
				bean.setFloor(cursor.getString(cursor.getColumnIndexOrThrow("floor")));
				bean.setFloorName(cursor.getString(cursor.getColumnIndexOrThrow("floorname")));

				beans.add(bean);
				
				Log.i(TAG, bean.getFloorName());

				cursor.moveToNext();
			}
			cursor.close();
		}
		return beans;
	}

	/**
	 * Makes one row map per bean with translated building and floor names under the keys that
	 * setListData binds. The input must not be null, and an empty input gives an empty list.
	 */
	private List<Map<String, Object>> getData(List<MapBean> mapBeans) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		if (mapBeans.size() != 0) {
			for (MapBean bean : mapBeans) {
				Map<String, Object> map = new HashMap<String, Object>();
				map = new HashMap<String, Object>();
				String buildingNameStr = translateTool.translate(bean
						.getBuildingName());
				String floorNameStr = translateTool.translate(bean
						.getFloorName());

				map.put("buildingName", buildingNameStr);
				map.put("floorName", floorNameStr);

				list.add(map);
			}

		}
		return list;
	}

	private void setListData(List<MapBean> mapBeans) {

		if (mapBeans == null) {
			View noItem = findViewById(R.id.noListItemlayout);
			noItem.setVisibility(View.VISIBLE);
			TextView textView = (TextView) findViewById(R.id.no_list_text);
			String textStr = getString(cn.net.belmerix.libs.R.string.no_local_map_alert);
			textView.setText(textStr);
		} else {
			// Row positions match indexes in mapBeans one to one, which openMap relies on when it
			// looks up the clicked position.
			SimpleAdapter adapter2 = new SimpleAdapter(this, getData(mapBeans),
					R.layout.listitem_choose_map, new String[] { "buildingName",
							"floorName" }, new int[] { R.id.buildingName,
							R.id.floorName });
			listView.setAdapter(adapter2);
		}
	}

	private void listViewItemAction() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i(TAG, "before");
				openMap(position);
				Log.i(TAG, "after");
			}
		});
	}

	/**
	 * The map id is passed through the shared Variable.currentMapID, not the intent.
	 * A new MyMapActivity each time: it reads the map id only in onCreate, so one brought back to
	 * the front would show the floor it was opened with.
	 */
	private void openMap(int position) {
		Intent intent = new Intent(MapChooseActivity.this, MyMapActivity.class);
		Variable.currentMapID = mapBeans.get(position).getMapid();

		intent.putExtra("flag", "mapChoose");
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		if (loadingAlertDialog != null) {
			loadingAlertDialog.dismiss();
		}
		super.onDestroy();
	}
}
