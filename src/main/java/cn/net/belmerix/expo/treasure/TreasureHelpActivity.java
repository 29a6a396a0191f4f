/*
 * Shows the treasure-hunt help text under the shared treasure title. The built-in Chinese or
 * English text is chosen by DeviceInfo.language. It is replaced by the first message from
 * SearchTool.searchFromTreasure only when TranslateTool returns something different from that
 * stored message.
 */
package cn.net.belmerix.expo.treasure;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import cn.net.belmerix.expo.AbsTitleActivity;
import cn.net.belmerix.expo.db.MessageBean;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.MConfig;

import java.util.ArrayList;
import java.util.List;

public class TreasureHelpActivity extends AbsTitleActivity {
	TextView textView;
	WebView webView;
	List<MessageBean> helpMessages = new ArrayList<MessageBean>();
	SearchTool searchTool;
	/**
	 * Used for every language value other than "chinese", unless a translated message replaces it.
	 */
	String helpEnglish = "Please finish scan 6 InnovAction QR Code.\n\nEnter exhibitor logo page, click “QR Code Scan” and you will find 1 InnovAction product.\n\nCongratulations! You have found all the InnovAction products and please go to South Entrance(1# Entrance Hall) to get a limited 4G USB.\n\nAnd you will have the opportunity to join APP Download lucky draw to win mini pad and mobile power ";
	String helpChinese = "请在观展过程中找齐以上有新品展示的展位\n\n按钮一：扫描二维码，请对准二维码扫描\n\n恭喜您找到1件新品，还剩5件，请继续寻找其它新品\n\n恭喜您已找到所有新品，请去南大厅领取R+T 4G纪念U盘礼品1个（数量有限，先到先得）\n\n您还有机会参与“下载APP赢好礼“，mini pad 和移动充电宝抽奖活动";
	MessageBean bean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_treasure_help);
		searchTool = new SearchTool(this, MConfig.SELECTED_EXPO_ID);
		// Searched with an empty query, and only the first result is used below.
		helpMessages = searchTool.searchFromTreasure("");
		TextView textTitle = (TextView) findViewById(R.id.secondLeftTextView);
		textTitle.setText(getString(cn.net.belmerix.libs.R.string.treasure));
		textView = (TextView) findViewById(R.id.textView);
		String helpStr;
		// An exact match on "chinese" is needed, and any other value gives English.
		if (DeviceInfo.language.equals("chinese")) {
			helpStr = helpChinese;
		}else {
			helpStr = helpEnglish;
		}
		// With no messages found, the built-in text is shown unchanged.
		if (helpMessages.size() != 0) {
			 bean = helpMessages.get(0);
			TranslateTool translateTool = new TranslateTool(this);
			String temp = translateTool.translate(bean.getMessage());
			
			// When translate returns the stored message unchanged, the built-in text is kept; only
			// a differing result replaces it.
			if (!temp.equals(bean.getMessage())) {
				helpStr = temp;
			}
			
		}
		textView.setText(helpStr);
			
	}
}
