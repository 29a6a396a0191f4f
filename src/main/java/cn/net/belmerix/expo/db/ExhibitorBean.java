/*
 * Holds one exhibitor: contact fields, names, booth texts, ids, a position, liked and featured
 * ints, a point x, y and four ints x1 through y2. Most fields have a getter and a setter; y, the
 * three address lines, pinyin, websiteURl and zan can only be set. Nothing is computed: each
 * getter returns what its setter stored, or 0 or null before that.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the fields, and adding or removing a
 * field changes it.
 */
public class ExhibitorBean implements Serializable {

	/**
	 * x and y are separate from x1 through y2, and no setter keeps the two sets in agreement.
	 */
	private int x;
	private int y;
	private String address1;
	private String address2;
	private String address3;
	private String booth;
	private String boothOnMap;
	private String description;
	private String email;
	private String exhibitorName;
	private int featured;
	/**
	 * id and imageid are ints, so an unset value reads as 0, which a reader cannot tell from a
	 * real id of 0.
	 */
	private int id;
	private int imageid;
	private int liked;
	private int mapid;
	private String phone;
	private String pinyin;
	private int position;
	/**
	 * Set on its own, so it may be null while exhibitorName is set; code that reads names must
	 * handle either one missing.
	 */
	private String translatedExhibitorName;
	private String websiteURl;
	/**
	 * The setters do not check that x1 is at most x2 or that y1 is at most y2.
	 */
	private int x1;
	private int x2;
	private int y1;
	private int y2;
	private int zan;

	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public void setY(int y) {
		this.y = y;
	}
	public void setAddress1(String address1) {
		this.address1 = address1;
	}
	public void setAddress2(String address2) {
		this.address2 = address2;
	}
	public void setAddress3(String address3) {
		this.address3 = address3;
	}
	public String getBooth() {
		return booth;
	}
	public void setBooth(String booth) {
		this.booth = booth;
	}
	public String getBoothOnMap() {
		return boothOnMap;
	}
	public void setBoothOnMap(String boothOnMap) {
		this.boothOnMap = boothOnMap;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getExhibitorName() {
		return exhibitorName;
	}
	public void setExhibitorName(String exhibitorName) {
		this.exhibitorName = exhibitorName;
	}
	public int getFeatured() {
		return featured;
	}
	public void setFeatured(int featured) {
		this.featured = featured;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getImageid() {
		return imageid;
	}
	public void setImageid(int imageid) {
		this.imageid = imageid;
	}
	public int getLiked() {
		return liked;
	}
	public void setLiked(int liked) {
		this.liked = liked;
	}
	public int getMapid() {
		return mapid;
	}
	public void setMapid(int mapid) {
		this.mapid = mapid;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public String getTranslatedExhibitorName() {
		return translatedExhibitorName;
	}
	public void setTranslatedExhibitorName(String translatedExhibitorName) {
		this.translatedExhibitorName = translatedExhibitorName;
	}
	public void setWebsiteURl(String websiteURl) {
		this.websiteURl = websiteURl;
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
	public void setZan(int zan) {
		this.zan = zan;
	}
}
