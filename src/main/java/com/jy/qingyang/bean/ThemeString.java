/*
 * Represents one question: its row number, question id, title, type code and the list of its
 * ItemString entries. The list reference is stored and returned as it is, without copying, so a
 * change made through either the setter's argument or the getter's result is seen by both.
 */
package com.jy.qingyang.bean;

import java.util.List;

/**
 * 题目及其选项
 *
 *
 */
public class ThemeString {
    private String RID;//序号
    private String ThemeID;//题目ID
    private String ThemeTitle;//题目
    private int ThemeType;//题目类型
    /**
     * The field shares its name with its element type, and Java prefers a variable over a type in
     * an ambiguous name, so inside this class a qualified use such as ItemString.x resolves to the
     * field.
     */
    private List<ItemString> ItemString;//题目内容

    public String getRID() {
        return RID;
    }

    public void setRID(String RID) {
        this.RID = RID;
    }

    public String getThemeID() {
        return ThemeID;
    }

    public void setThemeID(String themeID) {
        ThemeID = themeID;
    }

    public String getThemeTitle() {
        return ThemeTitle;
    }

    public void setThemeTitle(String themeTitle) {
        ThemeTitle = themeTitle;
    }

    public int getThemeType() {
        return ThemeType;
    }

    public void setThemeType(int themeType) {
        ThemeType = themeType;
    }

    public List<ItemString> getItemString() {
        return ItemString;
    }

    public void setItemString(List<ItemString> itemString) {
        this.ItemString = itemString;
    }
}
