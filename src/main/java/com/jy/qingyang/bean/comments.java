/*
 * Holds one comment (id, text, date, author name, user id and parent id) plus a list of nested
 * comments of the same type, so replies can hang under their parent.
 */
package com.jy.qingyang.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论区评论及其回复
 */
public class comments {
    private String Id;
    private String content1;
    private String createDate;
    private String user_name;
    private String UserId;
    private String ParentId;
    /**
     * Starts as an empty list, so getCommentsList can be added to without a null check until
     * setCommentsList replaces it, which accepts any list, null included.
     */
    private List<comments> commentsList = new ArrayList<comments>();

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public List<comments> getCommentsList() {
        return commentsList;
    }

    public void setCommentsList(List<comments> commentsList) {
        this.commentsList = commentsList;
    }
}
