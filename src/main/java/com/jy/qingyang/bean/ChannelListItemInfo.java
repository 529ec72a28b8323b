/*
 * Wraps a ChannelInfo as a node of a channel tree. The constructor copies its id, parent id and
 * name and sets the open flag; level, account and group start at zero or false and are filled in
 * later through their setters.
 */
package com.jy.qingyang.bean;

/**
 * 频道树节点
 */
public class ChannelListItemInfo {
    private int id;
    private int parentID;
    private String text;
    private int level;
    private int account;
    private boolean group;
    private boolean open;

    /**
     * The source ChannelInfo is not kept, so later changes to it do not show here.
     */
    public ChannelListItemInfo(ChannelInfo info, boolean open) {
        this.id = info.getChannel_id();
        this.parentID = info.getParent_ID();
        this.text = info.getChannel_name();
        this.open = open;
    }

    public int getId() {
        return id;
    }

    public int getParentID() {
        return parentID;
    }

    public String getText() {
        return text;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getAccount() {
        return account;
    }

    public void setAccount(int account) {
        this.account = account;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
