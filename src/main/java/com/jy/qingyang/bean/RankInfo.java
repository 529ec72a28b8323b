/*
 * Holds a name and a value string, both read-only, and prints as "name:value", e.g. "A:12".
 */
package com.jy.qingyang.bean;

/**
 * 排行榜条目：名称（学员、课程或部门）及其数值（学时或次数）
 */
public class RankInfo {
    private String Name;
    private String Value;

    public String getName() {
        return Name;
    }

    public String getValue() {
        return Value;
    }

    @Override
    public String toString() {
        return Name + ":" + Value;
    }
}
