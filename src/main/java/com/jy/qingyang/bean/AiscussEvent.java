/*
 * Immutable carrier of two ints, set once in the constructor and read back through getters.
 */
package com.jy.qingyang.bean;

/**
 * 回复评论事件：index 为被回复评论的 Id，position 为其所在行
 */
public class AiscussEvent {
    int index;
    int position;

    public AiscussEvent(int index, int position) {
        this.index = index;
        this.position = position;
    }

    public int getIndex() {
        return index;
    }

    public int getPosition() {
        return position;
    }
}
