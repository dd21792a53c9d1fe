package com.valtara.conference2017;

// A delegate in ChatListing: a SpeakerListing row that also knows if the delegate is logged in to chat.
public class ChatListingSearch extends SpeakerListingSearch {

	/**
	 * 0 until set. ChatListing sets it from the contact's column 8.
	 */
	private Integer logged = 0;

	public void setLogged(Integer logged) {
		this.logged = logged;
	}

	public Integer getLogged() {
		return logged;
	}

}
