/*
 * Book record with private fields and getters only; with no setters or constructor, values arrive
 * only through reflection-based parsing or Java deserialization, and Serializable lets a whole
 * record travel in an Intent or Bundle.
 */
package com.jy.qingyang.ebook.bean;

import java.io.Serializable;

/**
 * 图书信息
 */
public class BookInfo implements Serializable {
    private int BookNameID;
    private String BookName;
    private String Bookimg;
    private String AutoName;
    private String CreateTime;

    public int getBookNameID() {
        return BookNameID;
    }

    public String getBookName() {
        return BookName;
    }

    public String getBookimg() {
        return Bookimg;
    }

    public String getAutoName() {
        return AutoName;
    }

    public String getCreateTime() {
        return CreateTime;
    }
}
