/*
 * Holds one event's fields for a list row. EventAdapter joins date and end into the time line,
 * then shows title and des. Every field defaults to an empty string or zero.
 */
package com.valtara.conference2017;

public class eventSearch {

	private String title = "";
	private String link = "";
	/**
	 * In the tests, date and end hold day strings such as 18/05/2017, shown as "18/05/2017 -
	 * 18/05/2017".
	 */
	private String date = "";
	private String end = "";
	private String des = "";
	private String longDes = "";
	private Integer sort = 0;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getLink() {
		return link;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getEnd() {
		return end;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getDes() {
		return des;
	}

	public void setLongDes(String longDes) {
		this.longDes = longDes;
	}

	public String getLongDes() {
		return longDes;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public Integer getSort() {
		return sort;
	}

}
