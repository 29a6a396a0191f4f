/*
 * Serializable holder for one treasure record: integer ids for the treasure, its image, expo and
 * exhibitor, a code string, an int fined value and a title, exposed through plain getters and
 * setters.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

public class TreasureBean implements Serializable {
	private int treasureid;
	private int imageid;
	private String code;
	private int expoid;
	private int fined;
	String title;
	
	int exhibitorid;
	


	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getExhibitorid() {
		return exhibitorid;
	}
	public void setExhibitorid(int exhibitorid) {
		this.exhibitorid = exhibitorid;
	}
	@Override
	public String toString() {
		return "TreasureBean [treasureid=" + treasureid + ", imageid="
				+ imageid + ", code=" + code + ", expoid=" + expoid
				+ ", fined=" + fined + "]";
	}
	public int getTreasureid() {
		return treasureid;
	}
	public void setTreasureid(int treasureid) {
		this.treasureid = treasureid;
	}
	public int getImageid() {
		return imageid;
	}
	public void setImageid(int imageid) {
		this.imageid = imageid;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public int getExpoid() {
		return expoid;
	}
	public void setExpoid(int expoid) {
		this.expoid = expoid;
	}
	public int getFined() {
		return fined;
	}
	public void setFined(int fined) {
		this.fined = fined;
	}
	
	

}
