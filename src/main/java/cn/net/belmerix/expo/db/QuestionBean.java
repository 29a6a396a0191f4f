/*
 * Plain Serializable record for one question: its id, the place id it belongs to, the question
 * text, and nine reply strings, reply followed by reply1 to reply8. Every field has only a setter,
 * so the bean can be filled but not read back here.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

public class QuestionBean implements Serializable {

	private String placeid;
	private String question;
	private String questionid;
	/**
	 * A field of its own rather than part of an array, as are each of reply1 to reply8.
	 */
	private String reply;
	private String reply1;
	private String reply2;
	private String reply3;
	private String reply4;
	private String reply5;
	private String reply6;
	private String reply7;
	private String reply8;

	public void setPlaceid(String placeid) {
		this.placeid = placeid;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public void setQuestionid(String questionid) {
		this.questionid = questionid;
	}
	public void setReply(String reply) {
		this.reply = reply;
	}
	public void setReply1(String reply1) {
		this.reply1 = reply1;
	}
	public void setReply2(String reply2) {
		this.reply2 = reply2;
	}
	public void setReply3(String reply3) {
		this.reply3 = reply3;
	}
	public void setReply4(String reply4) {
		this.reply4 = reply4;
	}
	public void setReply5(String reply5) {
		this.reply5 = reply5;
	}
	public void setReply6(String reply6) {
		this.reply6 = reply6;
	}
	public void setReply7(String reply7) {
		this.reply7 = reply7;
	}
	public void setReply8(String reply8) {
		this.reply8 = reply8;
	}
}
