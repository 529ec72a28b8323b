/*
 * Event pairing two ints, index and tag, set at construction and exposed only through getters.
 */
package com.jy.qingyang.bean;

public class FragmentEvent {
    int index;
    int tag;

    public FragmentEvent(int index, int tag) {
        this.index = index;
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public int getIndex() {
        return index;
    }
}
