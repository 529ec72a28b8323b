/*
 * Loads book lists page by page. Each GetBookInfoList call bumps a page counter and runs a
 * background task that fetches ten books of the given type for that page, then hands the result to
 * the callback on the main thread.
 */
package com.jy.qingyang.ebook;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.jy.qingyang.ebook.bean.BookInfo;
import com.jy.qingyang.interf.CallBack;

import java.util.List;

public class BookListPresenter {

    private int index = 0;

    private CallBack.BookCallBack callBack;

    public BookListPresenter(CallBack.BookCallBack callBack) {
        this.callBack = callBack;
    }

    public void GetBookInfoList(String bookTypeID) {
        // An empty or null type id becomes "0". The first call asks for page 1, the next for page
        // 2, and the counter is never reset here, even when the type changes.
        new GetBookInfoListTask().execute(TextUtils.isEmpty(bookTypeID) ? "0" : bookTypeID, ++index + "");
    }

    private class GetBookInfoListTask extends AsyncTask<String, Void, List<BookInfo>> {

        @Override
        protected List<BookInfo> doInBackground(String... params) {
            return new GetBookInfoList(10, Integer.parseInt(params[1]), Integer.parseInt(params[0])).connect();
        }

        @Override
        protected void onPostExecute(List<BookInfo> list) {
            callBack.onGetBookInfoList(list);
        }
    }
}
