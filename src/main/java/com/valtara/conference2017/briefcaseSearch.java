/*
 * Holds one row of the briefcase list. The text fields start as empty strings, and sort and add
 * start as null until they are set. GetSearchResults fills these fields, and a list tap reads the
 * link, sort and add.
 */
package com.valtara.conference2017;

public class briefcaseSearch
{
	private String des = "";
	private String link = "";
	private String title = "";
	private String meta = "";
	/**
	 * The document id used for database lookups, notes and votes.
	 */
	private Integer sort = null;
	private Integer add = null;
	
	public void setDes(String aDes)
	{
		des = aDes;
	}
	public String getDes()
	{
		return des;
	}
	
	public void setMeta(String aMeta)
	{
		meta = aMeta;
	}
	public String getMeta()
	{
		return meta;
	}
	
	public void setLink(String aLink)
	{
		link = aLink;
	}
	public String getLink()
	{
		return link;
	}
	
	public void setAdd(Integer aAdd)
	{
		add = aAdd;
	}
	public Integer getAdd()
	{
		return add;
	}
	
	public void setSort(Integer aSort)
	{
		sort = aSort;
	}
	public Integer getSort()
	{
		return sort;
	}
	
	public void setTitle(String aTitle)
	{
		title = aTitle;
	}
	public String getTitle()
	{
		return title;
	}
}
