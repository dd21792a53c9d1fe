/*
 * One list row: OfflineMessagesIntro stores a contact name in comment, the last message in info
 * and the message row ID in ID.
 */
package com.valtara.conference2017;

public class OneComment {
	public boolean left;
	public String comment;
	public String info;
	public Integer ID;
	
	public OneComment(boolean left, String comment, String info, Integer ID) {
		super();
		this.left = left;
		this.comment = comment;
		this.info = info;
		this.ID = ID;
	}
}
