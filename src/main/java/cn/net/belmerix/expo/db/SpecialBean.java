/*
 * Plain Serializable record for one special item: its id, title, subtitle, description and two
 * image ids, icon_imageid and imageid1, all Strings that can only be set.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

public class SpecialBean implements Serializable {

	private String description;
	private String icon_imageid;
	private String id;
	private String imageid1;
	private String subtitle;
	private String title;

	public void setDescription(String description) {
		this.description = description;
	}
	public void setIcon_imageid(String icon_imageid) {
		this.icon_imageid = icon_imageid;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImageid1(String imageid1) {
		this.imageid1 = imageid1;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
