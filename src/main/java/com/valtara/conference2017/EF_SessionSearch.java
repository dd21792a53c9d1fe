package com.valtara.conference2017;

/**
 * Holds one list entry's title, description and integer sort key. The title and description start
 * empty, and the sort key starts null until set.
 */
public class EF_SessionSearch {
	
	private String title = "";
	private String description = "";
	private Integer sort = null;
	
	public void setSort(Integer sort) {
	    this.sort = sort;
	}
	public Integer getSort() {
	    return sort;
	}

	 public void setDes(String description) {
		 this.description = description;
	     }

     public String getDes() {
		 return description;
	      }
     
     public void setTitle(String title) {
		 this.title = title;
     }

     public String getTitle() {
		 return title;
     }
}
