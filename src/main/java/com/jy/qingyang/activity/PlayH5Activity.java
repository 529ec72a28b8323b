package com.jy.qingyang.activity;

/**
 * Plays a "bytime" (H5) course: its ONLINE_URL, the "url" extra, in a WebView.
 */
public class PlayH5Activity extends ArticleWebPageActivity {

    @Override
    protected String title() {
        return "课程学习";
    }
}
