/*
 * Holds one row of the book column list: either a heading row, made by the second constructor with
 * isTitle, or a category column with its Data, display title and list of books. Each constructor
 * sets only its own fields, so the fields it skips stay null, or false for isTitle.
 */
package com.jy.qingyang.ebook.bean;

import java.util.List;

public class BookColumnBean {

	private Data data;
	private boolean isTitle = false;
	private List<BookInfo> BookInfoList;
	private String title;

	public BookColumnBean(Data data, String title, List<BookInfo> bookInfoList) {
		this.data = data;
		this.title = title;
		this.BookInfoList = bookInfoList;
	}

	public BookColumnBean(Data data, String title, boolean isTitle) {
		this.data = data;
		this.title = title;
		this.isTitle = isTitle;
	}

	public BookColumnBean(List<BookInfo> bookInfoList, String title) {
		this.BookInfoList = bookInfoList;
		this.title = title;
	}

	public List<BookInfo> getBookInfoList() {
		return BookInfoList;
	}

	public String getTitle() {
		return title;
	}

	public void setBookInfoList(List<BookInfo> bookInfoList) {
		this.BookInfoList = bookInfoList;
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

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

}
