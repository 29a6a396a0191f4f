/*
 * Holds one search hit's title, info, type and type id, set through setters. Because it is
 * Serializable, it can go into an Intent extra.
 */
package cn.net.belmerix.expo.utils;

import java.io.Serializable;

public class SearchResultBean implements Serializable {

	private String info;
	private String title;
	private String typeid;
	private String type;

	public void setInfo(String info) {
		this.info = info;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	public void setType(String type) {
		this.type = type;
	}
}
