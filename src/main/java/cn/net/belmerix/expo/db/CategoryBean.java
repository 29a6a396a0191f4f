/*
 * Holds a category's name and id as strings, with an int count. day and start can be set but have
 * no getter.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

public class CategoryBean implements Serializable {

	private String category;
	private String categoryid;
	/**
	 * count is 0 until setCount runs.
	 */
	private int count;
	private String day;
	private String start;

	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getCategoryid() {
		return categoryid;
	}
	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public void setStart(String start) {
		this.start = start;
	}
}
