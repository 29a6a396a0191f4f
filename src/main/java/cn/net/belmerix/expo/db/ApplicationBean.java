/*
 * Serializable holder of nine string fields describing an application version, with one plain
 * getter and setter per field. No setter checks its input, so null or empty values are stored as
 * given, and each getter returns null until its setter has been called.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

public class ApplicationBean implements Serializable{

	/**
	 * All fields are private and reachable only through the accessors below, unlike the
	 * package-private fields of ARBean.
	 */
	private String versionid;
	private String title;
	private String description;
	private String icon_imageid;
	private String os;
	private String versiontype;
	private String friendlyname;
	private String appstorelink;
	private String playlink;
	
	
	public String getVersionid() {
		return versionid;
	}
	public void setVersionid(String versionid) {
		this.versionid = versionid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getIcon_imageid() {
		return icon_imageid;
	}
	public void setIcon_imageid(String icon_imageid) {
		this.icon_imageid = icon_imageid;
	}
	public String getOs() {
		return os;
	}
	public void setOs(String os) {
		this.os = os;
	}
	public String getVersiontype() {
		return versiontype;
	}
	public void setVersiontype(String versiontype) {
		this.versiontype = versiontype;
	}
	public String getFriendlyname() {
		return friendlyname;
	}
	public void setFriendlyname(String friendlyname) {
		this.friendlyname = friendlyname;
	}
	public String getAppstorelink() {
		return appstorelink;
	}
	public void setAppstorelink(String appstorelink) {
		this.appstorelink = appstorelink;
	}
	public String getPlaylink() {
		return playlink;
	}
	public void setPlaylink(String playlink) {
		this.playlink = playlink;
	}
	
	
}
