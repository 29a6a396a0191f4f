/*
 * Plain Serializable record for one product: its name and type, description, image id, its
 * exhibitor's id and names, a liked flag, a map id and six int coordinates. Translated names for
 * the product and exhibitor sit beside the originals, and of these only the untranslated exhibitor
 * name lacks a getter.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

public class ProductBean implements Serializable {

	/**
	 * x and y can only be set; the four fields x1, x2, y1 and y2 below have both getters and
	 * setters.
	 */
	private int x;
	private int y;
	private String description;
	private String exhibitorName;
	private String exhibitorTranslatedName;
	private String exhibitorid;
	private String id;
	private String imageid;
	/**
	 * An int flag stored and returned as given; EventBean's liked counts as liked only when it
	 * equals 1, but this bean sets no such rule.
	 */
	private int liked;
	/**
	 * Write-only here, like x and y.
	 */
	private int mapid;
	private String product;
	private String producttype;
	private String translatedProductName;
	private int x1;
	private int x2;
	private int y1;
	private int y2;

	public void setX(int x) {
		this.x = x;
	}
	public void setY(int y) {
		this.y = y;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setExhibitorName(String exhibitorName) {
		this.exhibitorName = exhibitorName;
	}
	public String getExhibitorTranslatedName() {
		return exhibitorTranslatedName;
	}
	public void setExhibitorTranslatedName(String exhibitorTranslatedName) {
		this.exhibitorTranslatedName = exhibitorTranslatedName;
	}
	public String getExhibitorid() {
		return exhibitorid;
	}
	public void setExhibitorid(String exhibitorid) {
		this.exhibitorid = exhibitorid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getImageid() {
		return imageid;
	}
	public void setImageid(String imageid) {
		this.imageid = imageid;
	}
	public int getLiked() {
		return liked;
	}
	public void setLiked(int liked) {
		this.liked = liked;
	}
	public void setMapid(int mapid) {
		this.mapid = mapid;
	}
	public String getProduct() {
		return product;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public void setProducttype(String producttype) {
		this.producttype = producttype;
	}
	public String getTranslatedProductName() {
		return translatedProductName;
	}
	public void setTranslatedProductName(String translatedProductName) {
		this.translatedProductName = translatedProductName;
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
