package com.valtara.conference2017;

// A map place in MapListing: the same fields as a SpeakerListing row.
public class MapListingSearch extends SpeakerListingSearch {

}
