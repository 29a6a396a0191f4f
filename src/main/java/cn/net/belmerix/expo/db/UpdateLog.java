/*
 * Counts of exhibitors, products, events and messages from a data update, kept in one process-wide
 * instance. Setters fill it, and the total and the two summary-text methods read it back.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

public class UpdateLog implements Serializable {
	/**
	 * Holds the instance that getInstance returns. It is created on the first call and reused
	 * afterwards, so the counts persist until they are set again.
	 */
	static UpdateLog log;
	int exhibitorCount, productCount, eventCount, messageCount;

	/**
	 * Sum of the four counts: for example, 3 exhibitors, 5 products, 0 events and 2 messages give
	 * 10.
	 */
	public int getTotalCout() {
		return exhibitorCount + productCount + eventCount + messageCount;
	}

	public static UpdateLog getInstance() {
		if (log == null) {
			log = new UpdateLog();
		}
		return log;
	}

	/**
	 * Builds a heading plus one line per category, each ending in a newline; the English version
	 * follows the same order.
	 */
	public String toChineseString() {
		String exhibitorString = "参展商: " + exhibitorCount + "条\n";
		String productString = "产品: " + productCount + "条\n";
		String eventString = "会议: " + eventCount + "条\n";
		String messageString = "新闻和消息: " + messageCount + "条\n";

		return "您的app更新了以下数据：\n" + exhibitorString + productString
				+ eventString + messageString;
	}

	public String toEnglishString() {
		String exhibitorString = "exhibitor: " + exhibitorCount + "\n";
		String productString = "product: " + productCount + "\n";
		String eventString = "event: " + eventCount + "\n";
		String messageString = "message: " + messageCount + "\n";
		return "Your app updated the following data：\n" + exhibitorString
				+ productString + eventString + messageString;
	}

	public int getExhibitorCount() {
		return exhibitorCount;
	}

	public void setExhibitorCount(int exhibitorCount) {
		this.exhibitorCount = exhibitorCount;
	}

	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public int getEventCount() {
		return eventCount;
	}

	public void setEventCount(int eventCount) {
		this.eventCount = eventCount;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

}
