/*
 * Holds a pair of strings, a flag and a title, with getters and setters. The class is not
 * Serializable, so it cannot go into a Bundle as a Serializable extra.
 */
package com.jy.qingyang.bean;

public class ItemString {
    private String ThemeItemFlag;
    private String ThemeItemTitle;
	/**
	 * Leaves both fields null.
	 */
	public ItemString(){

	}

	public ItemString(String themeItemFlag, String themeItemTitle) {
		ThemeItemFlag = themeItemFlag;
		ThemeItemTitle = themeItemTitle;
	}

	public String getThemeItemFlag() {
		return ThemeItemFlag;
	}

	public void setThemeItemFlag(String themeItemFlag) {
		ThemeItemFlag = themeItemFlag;
	}

	public String getThemeItemTitle() {
		return ThemeItemTitle;
	}

	public void setThemeItemTitle(String themeItemTitle) {
		ThemeItemTitle = themeItemTitle;
	}
}
