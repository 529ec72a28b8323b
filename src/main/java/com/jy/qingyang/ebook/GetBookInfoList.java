/*
 * Builds a book-list request for the shared HTTP interface with the method, an empty keyword, the
 * type, the page and the page size. connect passes postForList the key bookInfoList and a BookInfo
 * list type.
 */
package com.jy.qingyang.ebook;

import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.ebook.bean.BookInfo;
import com.jy.qingyang.http.GobalConstants;
import com.jy.qingyang.http.HttpAppInterface;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 图书列表接口
 */
public class GetBookInfoList extends HttpAppInterface {

    public GetBookInfoList(int PageCount, int Page, int BookTypeID) {
        super(null);
        lNameValuePairs.add(new BasicNameValuePair("method", GobalConstants.Method.getBookInfoList));
        lNameValuePairs.add(new BasicNameValuePair("Keyword", ""));
        lNameValuePairs.add(new BasicNameValuePair("BookTypeID", String.valueOf(BookTypeID)));
        lNameValuePairs.add(new BasicNameValuePair("Page", String.valueOf(Page)));
        lNameValuePairs.add(new BasicNameValuePair("PageCount", String.valueOf(PageCount)));
    }

    @Override
    public List<BookInfo> connect() {
        List<BookInfo> datalist = postForList("bookInfoList", new TypeToken<List<BookInfo>>() {
        }.getType());
        // An empty list comes back as null, so callers need only a null check to detect no books.
        return datalist != null && datalist.size() > 0 ? datalist : null;
    }
}
