/*
 * Holds one My Agenda row as a bean. MyCustomBaseAdapter shows weekday and date for a level 1 row,
 * and start, end and title for any other level. Strings start empty and integers start at zero.
 */
package com.valtara.conference2017;

// A My Agenda row: a day (level 1) or an entry of that day (level 2).
public class SearchResults {

	private String title = "";
	private String date = "";
	private String weekday = "";
	private String start = "";
	private String end = "";
	private Integer pageID = 0;
	/**
	 * Zero is not 1, so a row whose level is never set is drawn as an entry row.
	 */
	private Integer level = 0;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}

	public String getWeekday() {
		return weekday;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getStart() {
		return start;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getEnd() {
		return end;
	}

	public void setPageID(Integer pageID) {
		this.pageID = pageID;
	}

	public Integer getPageID() {
		return pageID;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Integer getLevel() {
		return level;
	}

}
