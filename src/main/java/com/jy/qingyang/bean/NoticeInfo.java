/*
 * Holds one notice as plain mutable fields: id, title, content, creation date, image and author.
 * Instances are filled either all at once through the six-argument constructor or field by field
 * through the setters, and nothing checks or derives any value. It implements Serializable, so
 * whole instances can pass through Java serialization.
 */
package com.jy.qingyang.bean;

import java.io.Serializable;

/**
 * 公告实体
 *
 *
 */
public class NoticeInfo implements Serializable {
    private int Noticeid;

    private String Noticetitle;

    private String NoticeContent;

    /**
     * The date is kept as raw text and never parsed, so any format passes through unchanged.
     */
    private String Noticecreatedate;

    private String Noticeimg;

    private String NoticeAuthor;

    /**
     * Package-private, so only code in this package can create an empty instance, whose int id
     * starts at 0 and whose strings start at null.
     */
    NoticeInfo() {
    }

    /**
     * Assigns each argument to the field of the same position as given, with no null or range
     * checks.
     */
    public NoticeInfo(int noticeid, String noticetitle, String noticeContent, String noticecreatedate, String noticeimg, String noticeAuthor) {
        Noticeid = noticeid;
        Noticetitle = noticetitle;
        NoticeContent = noticeContent;
        Noticecreatedate = noticecreatedate;
        Noticeimg = noticeimg;
        NoticeAuthor = noticeAuthor;
    }

    public int getNoticeid() {
        return Noticeid;
    }

    public void setNoticeid(int noticeid) {
        Noticeid = noticeid;
    }

    public String getNoticetitle() {
        return Noticetitle;
    }

    public void setNoticetitle(String noticetitle) {
        Noticetitle = noticetitle;
    }

    public String getNoticeContent() {
        return NoticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        NoticeContent = noticeContent;
    }

    public String getNoticecreatedate() {
        return Noticecreatedate;
    }

    public void setNoticecreatedate(String noticecreatedate) {
        Noticecreatedate = noticecreatedate;
    }

    public String getNoticeimg() {
        return Noticeimg;
    }

    public void setNoticeimg(String noticeimg) {
        Noticeimg = noticeimg;
    }

    public String getNoticeAuthor() {
        return NoticeAuthor;
    }

    public void setNoticeAuthor(String noticeAuthor) {
        NoticeAuthor = noticeAuthor;
    }
}
