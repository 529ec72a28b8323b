package com.jy.qingyang.bean;

/**
 * Carries a channel id. getCourseId() returns that same channed_Id value.
 */
public class CourseEvent {
    int channed_Id;

    public CourseEvent(int channed_Id) {
        this.channed_Id = channed_Id;
    }

    public int getCourseId() {
        return channed_Id;
    }
}
