/*
 * Serializable record of one comment: user id, course id, text, score and post date, all held as
 * Strings.
 */
package com.jy.qingyang.bean;

import java.io.Serializable;

public class CommentInfo implements Serializable{
	/**
	 * These fields are package-private, so code in the bean package can change them without the
	 * setters. None has a default, so each getter returns null until its field is set.
	 */
	String UserID;
	String Course_id;
	String Content;
	String score;
	String PostDate;
	

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getCourse_id() {
		return Course_id;
	}

	public void setCourse_id(String course_id) {
		Course_id = course_id;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getPostDate() {
		return PostDate;
	}

	public void setPostDate(String postDate) {
		PostDate = postDate;
	}
	
}
