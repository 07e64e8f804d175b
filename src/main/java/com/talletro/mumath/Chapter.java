/*
 * Holds one list entry: a chapter's title, its semester label, its semester and chapter numbers,
 * and an optional array of subtopics. The list screen and the favourites file both identify a
 * chapter by its semester and chapter numbers.
 */
package com.talletro.mumath;

class Chapter 
{
	private String name;
	private String sem;
	private String[] subgrp;
	private int semNo,chapterNo;
	
	public String getGroup()
	{
		return this.sem;
	}

	public void setGroup(String name) 
	{
	    this.sem = name;
	}
	
	public Chapter(String name, String sem, int chapterNo, int semNo) 
	{
	    super();
	    this.name = name;
	    this.sem = sem;
	    this.semNo = semNo;
	    this.chapterNo = chapterNo;
	}
	
	public Chapter(String name, String sem, int chapterNo, int semNo, String[] subgrp) 
	{
	    super();
	    this.name = name;
	    this.sem = sem;
	    this.semNo = semNo;
	    this.chapterNo = chapterNo;
	    this.subgrp = subgrp;
	}
	
	public String getName() 
	{
	    return name;
	}
	
	public void setName(String name) 
	{
	    this.name = name;
	}

	public int getSemNo()
	{
		return semNo;	
	}
	
	public int getChapterNo()
	{
		return chapterNo;	
	}
	
	public String[] getSubgrp(){
		return subgrp;
	}
}
