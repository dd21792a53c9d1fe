/*
 * Mutable holder for one entry of a list screen, with get/set pairs for display text, IDs and link
 * fields. Strings start empty and most IDs start at 0; SpeakerListing's GetSearchResults fills
 * only name, company, image, position and contact ID.
 */
package com.valtara.conference2017;

public class SpeakerListingSearch {

	private String name = "";
	private String company = "";
	private String position = "";
	/**
	 * Unlike the other numeric fields this starts as null, so unboxing getContactID before
	 * setContactID throws.
	 */
	private Integer contactID = null;
	private Integer menuID = 0;
	private Integer type = 0;
	private Integer agendaID = 0;
	private String image = "";
	private String pdf = "";
	private String menuType = "";

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setMenuType(String menuType) {
		this.menuType = menuType;
	}

	public String getMenuType() {
		return menuType;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCompany() {
		return company;
	}

	public void setPDF(String pdf) {
		this.pdf = pdf;
	}

	public String getPDF() {
		return pdf;
	}

	public void setAgendaID(Integer agendaID) {
		this.agendaID = agendaID;
	}

	public Integer getAgendaID() {
		return agendaID;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getType() {
		return type;
	}

	public void setMenuID(Integer menuID) {
		this.menuID = menuID;
	}

	public Integer getMenuID() {
		return menuID;
	}

	public void setContactID(Integer contactID) {
		this.contactID = contactID;
	}

	public Integer getContactID() {
		return contactID;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPosition() {
		return position;
	}

}
