package com.valtara.conference2017;

public class SearchResultsBC {
	
	private String name = "";
	private String company = "";
	private String position = "";
	private Integer contactID = null;
	
	public void setname(String name) {
		this.name = name;
	}
	public String getname() {
		return name;
	}
	public void setcompany(String company) {
		this.company = company;
	}
	public String getcompany() {
		return company;
	}
	public void setposition(String position) {
		this.position = position;
	}
	public String getposition() {
		return position;
	}
	public void setContactID(Integer contactID) {
		this.contactID = contactID;
	}
	public Integer getContactID() {
		return contactID;
	}
}
