/*
 * Serializable row model holding either a list of courses with a title or a channel, or a list of
 * channels with a title. Which fields are filled depends on the constructor used.
 */
package com.jy.qingyang.bean;

import java.io.Serializable;
import java.util.List;

public class CourseColumnBean implements Serializable {
	private List<CourseListInfo> videoList;
	private String title;
	private boolean isTitle = false;
	private ChannelInfo channelInfo;

	/**
	 * Serializing this object requires the stored List implementations to be serializable too.
	 */
	List<ChannelInfo> list;

	/**
	 * Sets only videoList and channelInfo; title and list stay null and isTitle stays false.
	 */
	public CourseColumnBean(List<CourseListInfo> videoList, ChannelInfo channelInfo) {
		this.channelInfo=channelInfo;
		this.videoList=videoList;
	}
	//课程表bean

	public CourseColumnBean(List<CourseListInfo> videoList, String title) {
		// Leaves channelInfo and list null.
		this.videoList = videoList;
		this.title = title;
	}
	//二级目录

	public CourseColumnBean(List<ChannelInfo> list, String title,boolean isTitle) {
		// Only this constructor fills list and isTitle; videoList and channelInfo stay null.
		this.list = list;
		this.title = title;
		this.isTitle=isTitle;
	}

	public ChannelInfo getChannelInfo() {
		return channelInfo;
	}

	public void setChannelInfo(ChannelInfo channelInfo) {
		this.channelInfo = channelInfo;
	}

	public List<CourseListInfo> getVideoList() {
		return videoList;
	}

	public String getTitle() {
		return title;
	}

	public void setVideoList(List<CourseListInfo> videoList) {
		this.videoList = videoList;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isTitle() {
		return isTitle;
	}

	public void setIsTitle(boolean isTitle) {
		this.isTitle = isTitle;
	}

	public List<ChannelInfo> getList() {
		return list;
	}

	public void setList(List<ChannelInfo> list) {
		this.list = list;
	}
}
