/*
 * Holds one card's values, every one of them a String, including its ids, width, height, position
 * and sequence. The class has setters and no getters.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the fields.
 */
public class CardBean implements Serializable {

	private String cardid;
	private String cardtext;
	private String cardtype;
	private String expoid;
	/**
	 * Sizes and order are kept as text, so code that needs numbers must parse them and handle a
	 * null or non-numeric value.
	 */
	private String height;
	private String imageid;
	private String language;
	private String position;
	private String sequence;
	private String versionid;
	private String width;

	public void setCardid(String cardid) {
		this.cardid = cardid;
	}
	public void setCardtext(String cardtext) {
		this.cardtext = cardtext;
	}
	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}
	public void setExpoid(String expoid) {
		this.expoid = expoid;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public void setImageid(String imageid) {
		this.imageid = imageid;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	public void setVersionid(String versionid) {
		this.versionid = versionid;
	}
	public void setWidth(String width) {
		this.width = width;
	}
}
