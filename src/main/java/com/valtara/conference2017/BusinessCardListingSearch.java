/*
 * Holds one business card listing row: name, company and position as text that start empty, and a
 * contact ID that stays null until setContactID is called.
 */
package com.valtara.conference2017;

public class BusinessCardListingSearch {
	
	private String name = "";
	private String company = "";
	private String position = "";
	private Integer contactID = null;
	
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getCompany() {
		return company;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getPosition() {
		return position;
	}
	public void setContactID(Integer contactID) {
		this.contactID = contactID;
	}
	public Integer getContactID() {
		return contactID;
	}
}
