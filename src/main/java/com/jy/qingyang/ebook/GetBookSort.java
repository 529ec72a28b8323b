/*
 * Requests the book categories. The constructor adds only the method parameter, and connect passes
 * the key Data and a list-of-Data type to postForList, returning its result unchanged, empty lists
 * included.
 */
package com.jy.qingyang.ebook;

import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.ebook.bean.Data;
import com.jy.qingyang.http.GobalConstants;
import com.jy.qingyang.http.HttpAppInterface;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 图书分类接口
 */
public class GetBookSort extends HttpAppInterface {

    public GetBookSort() {
        super(null);
        lNameValuePairs.add(new BasicNameValuePair("method", GobalConstants.Method.getBookSort));
    }

    @Override
    public List<Data> connect() {
        return postForList("Data", new TypeToken<List<Data>>() {
        }.getType());
    }
}
