/*
 * Plain Serializable record for one person: names, title, occupation, organization, contact
 * details, note, image id and id, all kept as Strings. MyContactAdapter reads the first and family
 * names, occupation and organization from it; charFamilyName, email, phone and title can only be
 * set.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

public class PersonBean implements Serializable {

	private String charFamilyName;
	private String email;
	/**
	 * May hold null or the text "null"; the speakers list treats both as empty, so neither reaches
	 * the screen.
	 */
	private String familyname;
	private String firstname;
	private String id;
	private String imageid;
	private String note;
	/**
	 * Shown after TranslateTool.translate in the speakers list, unlike the names.
	 */
	private String occupation;
	private String organization;
	private String phone;
	private String title;

	public void setCharFamilyName(String charFamilyName) {
		this.charFamilyName = charFamilyName;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getFamilyname() {
		return familyname;
	}
	public void setFamilyname(String familyname) {
		this.familyname = familyname;
	}
	public String getFirstname() {
		return firstname;
	}
	public void setFirstname(String firstname) {
		this.firstname = firstname;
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
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getOccupation() {
		return occupation;
	}
	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}
	public String getOrganization() {
		return organization;
	}
	public void setOrganization(String organization) {
		this.organization = organization;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
