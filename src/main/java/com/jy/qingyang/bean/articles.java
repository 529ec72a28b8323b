/*
 * Read-only holder of a name, a content string and a picture string, with no setters or
 * constructor arguments.
 */
package com.jy.qingyang.bean;

/**
 * 首页轮播条目
 */
public class articles {
    private String ArticleName;
    private String ArticleContent;
    private String ArticlePic;

    public String getArticleName() {
        return ArticleName;
    }

    public String getArticleContent() {
        return ArticleContent;
    }

    public String getArticlePic() {
        return ArticlePic;
    }
}
