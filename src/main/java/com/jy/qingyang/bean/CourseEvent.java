/*
 * Event holding one int, fixed at construction and read back through getChannelId.
 */
package com.jy.qingyang.bean;

/**
 * Carries a channel id.
 */
public class CourseEvent {
    int channed_Id;

    public CourseEvent(int channed_Id) {
        this.channed_Id = channed_Id;
    }

    public int getChannelId() {
        return channed_Id;
    }
}
