/*
 * Lists the treasures that SearchTool reports as found for the selected expo, using
 * MyTreasureAdapter, under the shared treasure title.
 */
package cn.net.belmerix.expo.treasure;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.belmerix.expo.AbsTitleActivity;
import cn.net.belmerix.expo.db.MyTreasureAdapter;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.db.TreasureBean;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.MConfig;

import java.util.List;

public class FindAllTreasureActivity extends AbsTitleActivity {

    ListView listView;
    SearchTool searchTool;
    List<TreasureBean> beans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_all_treasure);
        init();
    }

    private void init() {
        TextView textView = (TextView) findViewById(R.id.secondLeftTextView);
        textView.setText(getString(cn.net.belmerix.libs.R.string.treasure));
        searchTool = new SearchTool(this, MConfig.SELECTED_EXPO_ID);
        listView = (ListView) findViewById(cn.net.belmerix.libs.R.id.listView);
        // Read once when the activity is created, so the list shows no finds made while it stays
        // open.
        beans = searchTool.getTreasuresFined();
        MyTreasureAdapter adapter = new MyTreasureAdapter(FindAllTreasureActivity.this, beans);
        listView.setAdapter(adapter);
    }

}
