/*
 * Serializable channel record holding an id, a name and a parent id.
 */
package com.jy.qingyang.bean;

import java.io.Serializable;

public class ChannelInfo implements Serializable {
	private int Channel_id;
	private String Channel_name;
	private int Parent_ID;
	/**
	 * Parent_ID and Parent_id are separate fields with separate accessors. The three-argument
	 * constructor fills only Parent_id, so getParent_ID returns 0 for such an object until
	 * setParent_ID is called.
	 */
	private int Parent_id;

	public ChannelInfo(){

	}

	public ChannelInfo(int channel_id, String channel_name, int parent_id) {
		Channel_id = channel_id;
		Channel_name = channel_name;
		Parent_id = parent_id;
	}

	public int getChannel_id() {
		return Channel_id;
	}

	public void setChannel_id(int channel_id) {
		Channel_id = channel_id;
	}

	public int getParent_ID() {
		return Parent_ID;
	}

	public void setParent_ID(int parent_ID) {
		Parent_ID = parent_ID;
	}

	public String getChannel_name() {
		return Channel_name;
	}

	public void setChannel_name(String channel_name) {
		Channel_name = channel_name;
	}

	public int getParent_id() {
		return Parent_id;
	}

	public void setParent_id(int parent_id) {
		Parent_id = parent_id;
	}
}
