/*
 * Plain Serializable record for one message: its id, type, sender, title, text, announcement,
 * image id and a read flag. Every field but the type has both a getter and a setter.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

public class MessageBean implements Serializable {

	private String announce;
	/**
	 * Read state as an int; the bean stores and returns whatever number it is given, so any
	 * meaning of 0 or 1 is kept by the code that fills it.
	 */
	private int hasRead;
	private String imageid;
	private String message;
	private String messageid;
	private String messagetype;
	private String sender;
	private String title;

	public String getAnnounce() {
		return announce;
	}
	public void setAnnounce(String announce) {
		this.announce = announce;
	}
	public int getHasRead() {
		return hasRead;
	}
	public void setHasRead(int hasRead) {
		this.hasRead = hasRead;
	}
	public String getImageid() {
		return imageid;
	}
	public void setImageid(String imageid) {
		this.imageid = imageid;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getMessageid() {
		return messageid;
	}
	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}
	public void setMessagetype(String messagetype) {
		this.messagetype = messagetype;
	}
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
