/*
 * Plain Serializable record for one panorama: its int id, the place id it belongs to, its title,
 * its sequence and imageid_equirect, all settable only. Sequence is a String here, unlike the int
 * sequence of MapBean.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

public class PanoramaBean implements Serializable {

	private String imageid_equirect;
	private int panoramaid;
	private String placeid;
	private String sequence;
	private String title;

	public void setImageid_equirect(String imageid_equirect) {
		this.imageid_equirect = imageid_equirect;
	}
	public void setPanoramaid(int panoramaid) {
		this.panoramaid = panoramaid;
	}
	public void setPlaceid(String placeid) {
		this.placeid = placeid;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
