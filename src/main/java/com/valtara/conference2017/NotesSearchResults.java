/*
 * Holds one notes search result: two text values with checklist names and two integer IDs, set and
 * read through plain getters and setters.
 */
package com.valtara.conference2017;

public class NotesSearchResults {
	/**
	 * The text fields start as "" and the IDs as null, so unset text reads as empty while unset
	 * IDs read as null.
	 */
	private String checklist = "";
	private String checklistSession = "";
	private Integer pageID = null;
	private Integer checklistID = null;
	
	//*********SET CHECKLIST SESSION CODE**************//
    public void setChecklistSession(String cs) {
    	checklistSession=cs;
    }
    public String getChecklistSession() {
        return checklistSession;
    }	
    
	//*********SET CHECKLIST CODE**************//
    public void setChecklist(String cs) {
    	checklist=cs;
    }
    public String getChecklist() {
        return checklist;
    }	
    
    //*********SET pageID CODE**************//
    public void setPageID(Integer cs) {
    	pageID=cs;
    }
    public Integer getPageID() {
        return pageID;
    }	
    
    //*********SET checklistID CODE**************//
    public void setChecklistID(Integer cs) {
    	checklistID=cs;
    }
    public Integer getChecklistID() {
        return checklistID;
    }
	
}//end class
