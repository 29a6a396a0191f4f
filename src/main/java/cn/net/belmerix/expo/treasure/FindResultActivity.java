/*
 * Handles a scanned QR text passed in the "result" extra. It marks the treasure whose code matches
 * as found in the local treasure table and counts the treasures still unfound. With none left it
 * opens the list of found treasures and closes; otherwise it shows either the success text with
 * the treasure's image or the wrong-scan text. After a successful find, a background thread
 * reports the total found count to the server.
 */
package cn.net.belmerix.expo.treasure;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.belmerix.expo.AbsTitleActivity;
import cn.net.belmerix.expo.db.MyDBOpenHelper;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.db.TreasureBean;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.expo.utils.MyHttpClient;
import cn.net.belmerix.expo.utils.URLSet;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class FindResultActivity extends AbsTitleActivity {
    // 日志TAG
    private final String TAG = "FindResultActivity";
    TextView resultTextView;
    private String resultstr;
    SQLiteDatabase db;
    TreasureBean treasureBean;
    SearchTool searchTool;
    List<TreasureBean> treasureBeans = new ArrayList<TreasureBean>();
    String qrcode;
    ImageView imageView;

    /**
     * Set in init before the matching loop. It is true only when the scanned text contains
     * "treasure=".
     */
    boolean scanRightTreasure = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasure_find_result);
        init();
    }

    private void init() {

        TextView textView = (TextView) findViewById(R.id.secondLeftTextView);
        textView.setText(getString(cn.net.belmerix.libs.R.string.treasure));

        // Opened once here and reused for the update below and for the unfound count.
        db = new MyDBOpenHelper(this).getReadableDatabase();
        // A missing "result" extra leaves this null, and the contains calls below then throw.
        resultstr = getIntent().getStringExtra("result");
        searchTool = new SearchTool(this, MConfig.SELECTED_EXPO_ID);
        // The text after the last "treasure=", or none when it is absent; scanRightTreasure below
        // stops that case from being shown as a find.
        qrcode = resultstr.contains("treasure=") ? resultstr.substring(resultstr.lastIndexOf("treasure=") + ("treasure=").length()) : "";

        //判断所扫描的 是否为宝物
        Log.i(TAG, resultstr);
        if (resultstr.contains("treasure=")) {
            scanRightTreasure = true;
        } else {
            scanRightTreasure = false;
        }

        Log.i(TAG, "qrCode:" + qrcode);
        treasureBeans = searchTool.getTreasures();
        // An empty bean means no match: its code stays null unless a treasure from the database
        // replaces it, and the success check below relies on that.
        treasureBean = new TreasureBean();

        for (TreasureBean bean : treasureBeans) {
            // Only the treasure whose code is the scanned code is marked found.
            if (qrcode.equals(bean.getCode())) {
                treasureBean = bean;//获取所扫描的真实的宝物，并在页面上显示
                // The id is concatenated into the SQL. If several treasures share the code, each
                // row is marked and the last one is shown. Scanning a code again only sets fined=1
                // again, so the remaining count does not change.
                String sql = "update treasure set fined=1 where treasureid=" + treasureBean.getTreasureid();
                db.execSQL(sql);
            }
        }

        //获取没有找到的宝物的数量
        String sql = "select * from treasure where fined=0";
        // Counted after the update, so the treasure just found is left out: with 6 treasures and 1
        // found this gives 5.
        Cursor cursor = db.rawQuery(sql, null);
        int trearureLeft = cursor.getCount();

        String findResult;
        // On this path no success text is shown and nothing is sent to the server.
        if (trearureLeft == 0) {
            // 所有宝物都已找到，显示全部宝物界面
            Intent intent = new Intent(getApplicationContext(), FindAllTreasureActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("beans", (Serializable) treasureBeans);
            startActivity(intent);

            finish();
        } else {

            // A treasure matched only when treasureBean is one read from the database.
            if (scanRightTreasure && treasureBean.getCode() != null) {

                // 如果扫描的是宝物，进入到下面的流程

                findResult = getString(cn.net.belmerix.libs.R.string.treasure_find_success).replace("XXX", "" + trearureLeft);
                imageView = (ImageView) findViewById(R.id.image);
                resultTextView = (TextView) findViewById(R.id.resultText);
                // The success string had its "XXX" replaced above by the remaining count, so 5
                // left puts "5" in its place.
                resultTextView.setText(findResult);

                // With the "nn" suffix, DownloadAndShowImageTask treats the rest of the tag as the
                // image id and loads the normal-size image; an absent id becomes "null" and no
                // download is tried.
                imageView.setTag(treasureBean.getImageid() + "nn");

                DownloadAndShowImageTask task = new DownloadAndShowImageTask(this);
                task.execute(imageView);
                Toast.makeText(this, findResult, Toast.LENGTH_LONG).show();

                // 插入到数据库之后异步上传
                sendToServer();
            } else {
                // Reached for a scan without "treasure=" or for a code that matches no treasure.
                resultTextView = (TextView) findViewById(R.id.resultText);
                resultTextView.setText(getString(cn.net.belmerix.libs.R.string.treasure_find_wrong));
            }
        }

    }

    /**
     * A new thread keeps the network call off the UI thread. It reopens the database and sends the
     * count of rows with fined=1, which is the total found so far and not only this find. The
     * cursor is closed both on the 200 return and afterwards. A non-200 reply or an exception is
     * only logged and is not retried.
     */
    private void sendToServer() {

        new Thread() {
            public void run() {
                String sql = "select * from treasure where fined=1";
                db = new MyDBOpenHelper(FindResultActivity.this).getReadableDatabase();
                Cursor cursor = db.rawQuery(sql, null);
                int foundCount = cursor.getCount();
                SharedPreferences preferences = getSharedPreferences("token", MODE_PRIVATE);
                // An empty token is sent when none was saved under "token".
                String token = preferences.getString("token", "");
                String url = URLSet.getSubmitTreasure(MConfig.Server, MConfig.SELECTED_EXPO_ID, foundCount, token);
                Log.i(TAG, url);
                HttpGet req = new HttpGet(url);
                HttpClient client = MyHttpClient.getNewHttpClient();
                try {
                    HttpResponse response = client.execute(req);
                    if (response.getStatusLine().getStatusCode() == 200) {
                        Log.i(TAG, "sendSuccsee!");
                        cursor.close();
                        return;
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                cursor.close();

            }
        }.start();
    }

}
