/*
 * Holds one list entry's title, description, three image names and the integers sort and type as a
 * plain bean. Each field defaults to an empty string or zero, so a getter returns null only after
 * a null was set.
 */
package com.valtara.conference2017;

public class listSearch {

	private String title = "";
	private String description = "";
	/**
	 * The three image fields are plain strings, and nothing here loads or checks them.
	 */
	private String image = "";
	private String background = "";
	private String highlightImage = "";
	private Integer sort = 0;
	private Integer type = 0;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getBackground() {
		return background;
	}

	public void setHighlightImage(String highlightImage) {
		this.highlightImage = highlightImage;
	}

	public String getHighlightImage() {
		return highlightImage;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public Integer getSort() {
		return sort;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getType() {
		return type;
	}

}
