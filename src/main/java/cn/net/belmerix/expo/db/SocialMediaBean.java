/*
 * Plain Serializable record for one social media entry: an int id, a building id, the social name,
 * a link and an image id. Everything but the building id can also be read back.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

public class SocialMediaBean implements Serializable {

	private String buildingid;
	private int id;
	private String imageid;
	private String link;
	private String social;

	public void setBuildingid(String buildingid) {
		this.buildingid = buildingid;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImageid() {
		return imageid;
	}
	public void setImageid(String imageid) {
		this.imageid = imageid;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getSocial() {
		return social;
	}
	public void setSocial(String social) {
		this.social = social;
	}
}
