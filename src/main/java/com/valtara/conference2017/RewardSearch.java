/*
 * Holds one reward row for the list adapter: title, link, sort value and description text, plus a
 * completion flag and a drawable resource ID that Reward sets together.
 */
package com.valtara.conference2017;

public class RewardSearch {
	
	private String des = "";
	private String link = "";
	private String title = "";
	private Integer sort = null;
	/**
	 * Reward sets this to 0 for unfinished items and 1 for finished ones; it stays null if never
	 * set.
	 */
	private Integer complete = null;
	private Integer imageID = null;
	
	public void setDes(String des) {
		this.des = des;
	}
	public String getDes() {
		return des;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getLink() {
		return link;
	}
	public void setSort(Integer sort) {
		this.sort = sort;
	}
	public Integer getSort() {
		return sort;
	}
	public void setCompleted(Integer complete) {
		this.complete = complete;
	}
	public Integer getCompleted() {
		return complete;
	}
	public void setImage(Integer imageID) {
		this.imageID = imageID;
	}
	public Integer getImage() {
		return imageID;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
}
