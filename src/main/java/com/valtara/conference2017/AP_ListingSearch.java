/*
 * Holds one listing row as a plain bean with a title, a link and the two integers sort and origin.
 * Each field starts as an empty string or zero, so a getter returns null only after a null was
 * set.
 */
package com.valtara.conference2017;

public class AP_ListingSearch {

	private String title = "";
	private String link = "";
	private Integer sort = 0;
	private Integer origin = 0;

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

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public Integer getSort() {
		return sort;
	}

	public void setOrigin(Integer origin) {
		this.origin = origin;
	}

	public Integer getOrigin() {
		return origin;
	}

}
