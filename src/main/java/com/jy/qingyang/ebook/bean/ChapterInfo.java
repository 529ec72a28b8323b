/*
 * Chapter record with getters only; lacking setters, its fields are filled by reflection, as in
 * the Gson parse behind GetChapterInfoList.
 */
package com.jy.qingyang.ebook.bean;

import java.io.Serializable;

/**
 * 图书章节信息
 */
public class ChapterInfo implements Serializable {
    private int BookTitleID;
    private String BookTitle;
    private String DownloadUrl;

    public int getBookTitleID() {
        return BookTitleID;
    }

    public String getBookTitle() {
        return BookTitle;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }
}
