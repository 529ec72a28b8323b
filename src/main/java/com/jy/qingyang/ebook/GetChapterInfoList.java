/*
 * Builds the form for one page of a book's chapter list and posts it through the inherited
 * postForList, passing it the chapterInfoList key and the element type to parse into.
 */
package com.jy.qingyang.ebook;

import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.ebook.bean.ChapterInfo;
import com.jy.qingyang.http.GobalConstants;
import com.jy.qingyang.http.HttpAppInterface;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 图书章节列表接口
 */
public class GetChapterInfoList extends HttpAppInterface {

    public GetChapterInfoList(int PageCount, int Page, int BookNameID) {
        super(null);
        lNameValuePairs.add(new BasicNameValuePair("method", GobalConstants.Method.getBookChapterInfoList));
        lNameValuePairs.add(new BasicNameValuePair("BookNameID", String.valueOf(BookNameID)));
        lNameValuePairs.add(new BasicNameValuePair("Page", String.valueOf(Page)));
        lNameValuePairs.add(new BasicNameValuePair("PageCount", String.valueOf(PageCount)));
    }

    @Override
    public List<ChapterInfo> connect() {
        // The empty anonymous TypeToken subclass keeps the generic List<ChapterInfo> type at
        // runtime, which a plain List.class would lose to erasure.
        return postForList("chapterInfoList", new TypeToken<List<ChapterInfo>>() {
        }.getType());
    }
}
