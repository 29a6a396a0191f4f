/*
 * Holds one booth: its ids, a label and a title to show, a featured int and four ints x1, x2, y1
 * and y2. Each field has a getter and a setter except mapid, which can only be set.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the derived one.
 */
public class BoothBean implements Serializable {

	private int boothid;
	private int exhibitorNumber;
	private int exhibitorid;
	/**
	 * featured is an int, not a boolean, and any value can be stored.
	 */
	private int featured;
	private int mapid;
	private String showLabel;
	private String showTitle;
	/**
	 * The four coordinates are independent ints; the setters neither order nor check them, so x1
	 * may exceed x2.
	 */
	private int x1;
	private int x2;
	private int y1;
	private int y2;

	public int getBoothid() {
		return boothid;
	}
	public void setBoothid(int boothid) {
		this.boothid = boothid;
	}
	public int getExhibitorNumber() {
		return exhibitorNumber;
	}
	public void setExhibitorNumber(int exhibitorNumber) {
		this.exhibitorNumber = exhibitorNumber;
	}
	public int getExhibitorid() {
		return exhibitorid;
	}
	public void setExhibitorid(int exhibitorid) {
		this.exhibitorid = exhibitorid;
	}
	public int getFeatured() {
		return featured;
	}
	public void setFeatured(int featured) {
		this.featured = featured;
	}
	public void setMapid(int mapid) {
		this.mapid = mapid;
	}
	public String getShowLabel() {
		return showLabel;
	}
	public void setShowLabel(String showLabel) {
		this.showLabel = showLabel;
	}
	public String getShowTitle() {
		return showTitle;
	}
	public void setShowTitle(String showTitle) {
		this.showTitle = showTitle;
	}
	public int getX1() {
		return x1;
	}
	public void setX1(int x1) {
		this.x1 = x1;
	}
	public int getX2() {
		return x2;
	}
	public void setX2(int x2) {
		this.x2 = x2;
	}
	public int getY1() {
		return y1;
	}
	public void setY1(int y1) {
		this.y1 = y1;
	}
	public int getY2() {
		return y2;
	}
	public void setY2(int y2) {
		this.y2 = y2;
	}
}
