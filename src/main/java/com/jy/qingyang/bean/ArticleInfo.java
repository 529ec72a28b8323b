/*
 * Serializable data holder for one article: id, title, body, channel number, creation date, image,
 * author, outline, tag, a count kept as text, and a local image path. Values are only stored and
 * returned; nothing is checked or converted.
 */
package com.jy.qingyang.bean;

import java.io.Serializable;

/**
 * Without a serialVersionUID the default one is computed from the class shape. Adding or renaming
 * fields therefore makes copies serialized earlier unreadable.
 */
public class ArticleInfo implements Serializable {
	private int Articleid;
	private String Articletitle;
	private String articleContent;
	private int Articlechannel;
	private String Articlecreatedate;
	private String Articleimg;
	private String ArticleAuthor;
	private String Outline;
	private String Tag;
	/**
	 * Kept as a String, so any numeric use needs parsing by the caller.
	 */
	private String Rcount;
	private String imageLocalPath;
	

	public String getOutline() {
		return Outline;
	}

	public void setOutline(String outline) {
		Outline = outline;
	}

	public String getTag() {
		return Tag;
	}

	public void setTag(String tag) {
		Tag = tag;
	}

	public String getRcount() {
		return Rcount;
	}

	public void setRcount(String rcount) {
		Rcount = rcount;
	}

	public String getImageLocalPath() {
		return imageLocalPath;
	}

	public void setImageLocalPath(String imageLocalPath) {
		this.imageLocalPath = imageLocalPath;
	}

	/**
	 * Package-private, so only classes in the bean package can construct it with new.
	 */
	ArticleInfo(){

	}

	public int getArticleid() {
		return Articleid;
	}

	public void setArticleid(int articleid) {
		Articleid = articleid;
	}

	public String getArticletitle() {
		return Articletitle;
	}

	public void setArticletitle(String articletitle) {
		Articletitle = articletitle;
	}
	public String getArticleContent() {
		return articleContent;
	}

	public void setArticleContent(String articleContent) {
		this.articleContent = articleContent;
	}

	public int getArticlechannel() {
		return Articlechannel;
	}

	public void setArticlechannel(int articlechannel) {
		Articlechannel = articlechannel;
	}

	public String getArticlecreatedate() {
		return Articlecreatedate;
	}

	public void setArticlecreatedate(String articlecreatedate) {
		Articlecreatedate = articlecreatedate;
	}

	public String getArticleimg() {
		return Articleimg;
	}

	public void setArticleimg(String articleimg) {
		Articleimg = articleimg;
	}

	public String getArticleAuthor() {
		return ArticleAuthor;
	}

	public void setArticleAuthor(String articleAuthor) {
		ArticleAuthor = articleAuthor;
	}
}
