/*
 * Holds one place record: an int place id, string ids for parent, map and place type, titles, two
 * descriptions, three image ids, provider, page, vote, sequence and symbol, plus int x, y and r
 * and an int collect field. It implements Serializable with only int and String fields. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing members changes it for any stored serialized form.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

public class PlaceBean implements Serializable {


	
	
	
	/**
	 * Defaults to 0 until setCollect is called.
	 */
	private int collect;
	public int getCollect() {
		return collect;
	}
	public void setCollect(int collect) {
		this.collect = collect;
	}
	@Override
	public String toString() {
		// Lists every field, so it must be updated whenever a field is added.
		return "PlaceBean [palceid=" + palceid + ", collect=" + collect
				+ ", placetypeid=" + placetypeid + ", parentid=" + parentid
				+ ", title=" + title + ", subtitle=" + subtitle
				+ ", description=" + description + ", description2="
				+ description2 + ", icon_imageid=" + icon_imageid
				+ ", imageid1=" + imageid1 + ", imageid2=" + imageid2
				+ ", provider=" + provider + ", simple_page=" + simple_page
				+ ", vote=" + vote + ", mapid=" + mapid + ", x=" + x + ", y="
				+ y + ", r=" + r + ", sequence=" + sequence + ", symbol="
				+ symbol + "]";
	}
	private int palceid;

	public int getPalceid() {
		return palceid;
	}
	public void setPalceid(int palceid) {
		this.palceid = palceid;
	}
	/**
	 * The string fields have no access modifier, so code in this package can read and write them
	 * directly, bypassing the setters.
	 */
	String parentid;
	String mapid;
	String placetypeid;
	String title;
	String subtitle;
	String description;
	String description2;
	String icon_imageid;
	String imageid1;
	String imageid2;
	String provider;
	String simple_page;
	String vote;
	String sequence;
	String symbol;
	/**
	 * x, y and r default to 0 until set.
	 */
	private int x;
	private int y;
	private int r;
	public String getParentid() {
		return parentid;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	public String getMapid() {
		return mapid;
	}
	public void setMapid(String mapid) {
		this.mapid = mapid;
	}
	public String getPlacetypeid() {
		return placetypeid;
	}
	public void setPlacetypeid(String placetypeid) {
		this.placetypeid = placetypeid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription2() {
		return description2;
	}
	public void setDescription2(String description2) {
		this.description2 = description2;
	}
	public String getIcon_imageid() {
		return icon_imageid;
	}
	public void setIcon_imageid(String icon_imageid) {
		this.icon_imageid = icon_imageid;
	}
	public String getImageid1() {
		return imageid1;
	}
	public void setImageid1(String imageid1) {
		this.imageid1 = imageid1;
	}
	public String getImageid2() {
		return imageid2;
	}
	public void setImageid2(String imageid2) {
		this.imageid2 = imageid2;
	}
	public String getProvider() {
		return provider;
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}
	public String getSimple_page() {
		return simple_page;
	}
	public void setSimple_page(String simple_page) {
		this.simple_page = simple_page;
	}
	public String getVote() {
		return vote;
	}
	public void setVote(String vote) {
		this.vote = vote;
	}
	public String getSequence() {
		return sequence;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	public String getSymbol() {
		return symbol;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
	public int getR() {
		return r;
	}
	public void setR(int r) {
		this.r = r;
	}

	
}
