/*
 * Searches the selected expo's exhibitors, products, events, news and info for a keyword and shows
 * how many matches each category has. Tapping a category opens its list screen with that
 * category's results. A search starts from the Enter key, from the search button, or once on
 * creation when the intent's flag is "fromMain". Each search replaces the five result lists, and
 * the click handlers read those fields only when clicked, so they always send the latest results.
 * editTextString keeps the last keyword so onResume can put it back in the field.
 */
package cn.net.belmerix.expo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.belmerix.expo.db.EventBean;
import cn.net.belmerix.expo.db.ExhibitorBean;
import cn.net.belmerix.expo.db.MessageBean;
import cn.net.belmerix.expo.db.ProductBean;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.libs.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AbsTitleActivity {
    private final String TAG = "SearchActivity";
    ListView listView;
    View btnExhibitor, btnProducts, btnConference, btnNews, btnInfo;
    TextView txtNumberExhibitor, txtNumberProducts, txtNumberConference, txtNumberNews, txtNumberInfo;
    String editTextString;
    List<ExhibitorBean> exhibitorsBeans = new ArrayList<ExhibitorBean>();
    List<ProductBean> productsBeans = new ArrayList<ProductBean>();
    List<MessageBean> newsBeans = new ArrayList<MessageBean>();
    List<MessageBean> infoBeans = new ArrayList<MessageBean>();
    List<EventBean> eventBeans = new ArrayList<EventBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.net.belmerix.expo.randt.R.layout.activity_search);

        init();

        Log.i(TAG, "onCreate");
        doSearch();
        MyonClickAction();
        // The launching intent must carry a "flag" extra; only "fromMain" triggers the first
        // search, using the "keyWord" extra.
        if (getIntent().getStringExtra("flag").equals("fromMain")) {
            String keyWord = getIntent().getStringExtra("keyWord");
            search(keyWord);

            editsearch.setText(keyWord);
            editTextString = keyWord;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Four categories are shown once results exist; the info entry stays hidden even though its
     * count is computed.
     */
    private void setResultVisibile() {
        btnExhibitor.setVisibility(View.VISIBLE);
        btnProducts.setVisibility(View.VISIBLE);
        btnConference.setVisibility(View.VISIBLE);
        btnNews.setVisibility(View.VISIBLE);
        btnInfo.setVisibility(View.GONE);
    }

    /**
     * Binds the views, replaces the title with the search field, marks the search tab as current
     * and forces the soft keyboard open.
     */
    private void init() {
        listView = (ListView) findViewById(R.id.listView);
        editsearch = (EditText) findViewById(cn.net.belmerix.expo.randt.R.id.edit_search);
        title = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.secondLeftTextView);
        title.setText(getString(R.string.Search));
        title.setVisibility(View.GONE);

        editsearch.setVisibility(View.VISIBLE);

        imgSearch = (ImageView) findViewById(cn.net.belmerix.expo.randt.R.id.searchBar);
        six = (View) findViewById(cn.net.belmerix.expo.randt.R.id.sixthbar);
        // The search tab is disabled because this screen is the tab's own destination.
        six.setEnabled(false);
        imgSearch.setBackgroundResource(cn.net.belmerix.expo.randt.R.drawable.bottombar_search_select);
        txtNumberExhibitor = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.result_number_exhibitors);
        txtNumberProducts = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.result_number_products);
        txtNumberConference = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.result_number_conference);
        txtNumberNews = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.result_number_news);
        txtNumberInfo = (TextView) findViewById(cn.net.belmerix.expo.randt.R.id.result_number_info);

        btnExhibitor = findViewById(cn.net.belmerix.expo.randt.R.id.one);
        btnProducts = findViewById(cn.net.belmerix.expo.randt.R.id.two);
        btnConference = findViewById(cn.net.belmerix.expo.randt.R.id.three);
        btnNews = findViewById(cn.net.belmerix.expo.randt.R.id.four);
        btnInfo = findViewById(cn.net.belmerix.expo.randt.R.id.five);

        searchBtn = (ImageButton) findViewById(cn.net.belmerix.expo.randt.R.id.searchBtn);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
        editsearch.setFocusable(true);
    }

    /**
     * Each category sends its list under "fromSearch" along with the flag "fromSearch". The cast
     * to Serializable needs the lists from SearchTool to be serializable; otherwise it fails at
     * click time.
     */
    private void MyonClickAction() {
        btnExhibitor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this,
                        ExhibitorsActivity.class);
                intent.putExtra("flag", "fromSearch");
                Bundle bundle = new Bundle();
                bundle.putSerializable("fromSearch",
                        (Serializable) exhibitorsBeans);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        btnProducts.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this,
                        ProductActivity.class);
                intent.putExtra("flag", "fromSearch");
                Bundle bundle = new Bundle();
                bundle.putSerializable("fromSearch",
                        (Serializable) productsBeans);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        btnConference.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this,
                        ConferenceActivity.class);
                intent.putExtra("flag", "fromSearch");
                Bundle bundle = new Bundle();
                bundle.putSerializable("fromSearch",
                        (Serializable) eventBeans);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        btnNews.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this,
                        NewsActivity.class);
                intent.putExtra("flag", "fromSearch");
                Bundle bundle = new Bundle();
                bundle.putSerializable("fromSearch",
                        (Serializable) newsBeans);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        btnInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this,
                        InfoActivity.class);
                intent.putExtra("flag", "fromSearch");
                Bundle bundle = new Bundle();
                bundle.putSerializable("fromSearch",
                        (Serializable) infoBeans);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restores the last keyword, which search and the key listener keep up to date.
        editsearch.setText(editTextString);

        searchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The button searches for whatever is in the field and then hides the keyboard if
                // it is active.
                String keyWord = editsearch.getText().toString();
                search(keyWord);
                InputMethodManager imm = (InputMethodManager) v
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(
                            v.getApplicationWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Empties the previous results before search assigns the new lists.
     */
    private void clearAllList() {
        exhibitorsBeans.clear();
        productsBeans.clear();
        newsBeans.clear();
        eventBeans.clear();
        infoBeans.clear();
    }

    private void search(String keyWord) {
        clearAllList();
        // Kept for onResume, as typing on the on-screen keyboard sends no key events.
        editTextString = keyWord;
        SearchTool searchTool = new SearchTool(SearchActivity.this, MConfig.SELECTED_EXPO_ID);
        exhibitorsBeans = searchTool.searchFromExhibitor(keyWord,
                2);
        productsBeans = searchTool.searchFromProducts(keyWord,
                1);
        newsBeans = searchTool.searchFromNews(keyWord);
        infoBeans = searchTool.searchFromInfo(keyWord);
        eventBeans = searchTool.searchFromEvent(keyWord,
                1);

        Log.i(TAG, "exhibitorsBeans size:" + exhibitorsBeans.size());

        // Each count is turned into a String, because setText with an int would treat it as a
        // resource id.
        txtNumberExhibitor.setText(exhibitorsBeans.size() + "");
        txtNumberProducts.setText(productsBeans.size() + "");
        txtNumberConference.setText(eventBeans.size() + "");
        txtNumberNews.setText(newsBeans.size() + "");
        txtNumberInfo.setText(infoBeans.size() + "");

        setResultVisibile();
    }

    /**
     * Every key event saves the current text. The Enter key also runs the search and hides the
     * keyboard, and returning true consumes the event so no newline goes into the field. Other
     * keys return false and are handled normally.
     */
    private void doSearch() {
        editsearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                editTextString = editsearch.getText().toString();
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    flag = true;
                    String keyWord = editsearch.getText().toString();
                    search(keyWord);
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                }
                return flag;
            }
        });
    }
}
