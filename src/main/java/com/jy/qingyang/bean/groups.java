/*
 * Plain holder for a user group's name and ID strings, exposed through getter and setter pairs;
 * both fields start out null.
 */
package com.jy.qingyang.bean;

public class groups {
	String USER_GROUP_NAME;

	public String getUSER_GROUP_NAME() {
		return USER_GROUP_NAME;
	}

	public void setUSER_GROUP_NAME(String uSER_GROUP_NAME) {
		USER_GROUP_NAME = uSER_GROUP_NAME;
	}

	public String getUSER_GROUP_ID() {
		return USER_GROUP_ID;
	}

	public void setUSER_GROUP_ID(String uSER_GROUP_ID) {
		USER_GROUP_ID = uSER_GROUP_ID;
	}
	String USER_GROUP_ID;
}
