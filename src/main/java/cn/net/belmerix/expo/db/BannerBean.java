/*
 * Holds a banner's three int ids, title and type as serializable fields. Only exhibitorid and
 * imageid have getters; the other three have setters alone.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's members, and it changes
 * when they change.
 */
public class BannerBean implements Serializable {

	private int exhibitorid;
	private int expobannerid;
	private int imageid;
	private String title;
	private String type;

	public int getExhibitorid() {
		return exhibitorid;
	}
	public void setExhibitorid(int exhibitorid) {
		this.exhibitorid = exhibitorid;
	}
	public void setExpobannerid(int expobannerid) {
		this.expobannerid = expobannerid;
	}
	public int getImageid() {
		return imageid;
	}
	public void setImageid(int imageid) {
		this.imageid = imageid;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}
}
