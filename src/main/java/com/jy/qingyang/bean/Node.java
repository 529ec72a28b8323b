/*
 * Serializable, cloneable description of one node: id, name, status, date, time, length, an mp4
 * value, a download-state label and byte sizes. clone gives a field-by-field copy. Every field is
 * a String or a Long, and neither type can be changed in place, so the copy shares no mutable
 * state with the original.
 */
package com.jy.qingyang.bean;

import java.io.Serializable;

public class Node implements Serializable,Cloneable {
    private static final long serialVersionUID = 1L;
    private String NodeID;
    private String Nodename;
    /**
     * Defaults to "none" for nodes built with the no-argument constructor. The seven-argument
     * constructor overwrites it with the value passed in, which may be null.
     */
    private String Status = "none";
    private String Date;
    private String Time;
    private String Length;
    private String Mp4;
    /**
     * Neither constructor sets this, so every new Node starts with this label until setHasDown is
     * called.
     */
    private String hasDown = "未下载";
    /**
     * Boxed Long, null until set. Unboxing it while unset, e.g. long n = getTotalSize(), throws
     * NullPointerException.
     */
    private Long TotalSize;

    public Node() {
    }

    public Node(String nodeID, String nodename, String status, String date, String time, String length, String mp4) {
        NodeID = nodeID;
        Nodename = nodename;
        Status = status;
        Date = date;
        Time = time;
        Length = length;
        Mp4 = mp4;
    }

    /**
     * Follows the same null rule as TotalSize. It is declared after the constructors but is an
     * ordinary instance field.
     */
    private Long CurerentSize;

    public Long getTotalSize() {
        return TotalSize;
    }

    public void setTotalSize(Long totalSize) {
        TotalSize = totalSize;
    }

    public Long getCurerentSize() {
        return CurerentSize;
    }

    public void setCurerentSize(Long curerentSize) {
        CurerentSize = curerentSize;
    }

    public String getHasDown() {
        return hasDown;
    }

    public void setHasDown(String hasDown) {
        this.hasDown = hasDown;
    }

    public String getNodeID() {
        return NodeID;
    }

    public void setNodeID(String nodeID) {
        NodeID = nodeID;
    }

    public String getNodename() {
        return Nodename;
    }

    public void setNodename(String nodename) {
        Nodename = nodename;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getLength() {
        return Length;
    }

    public void setLength(String length) {
        Length = length;
    }

    public String getMp4() {
        return Mp4;
    }

    public void setMp4(String mp4) {
        Mp4 = mp4;
    }

    @Override
    public Object clone() {
        // The class implements Cloneable, so super.clone does not throw here and o is a real copy
        // rather than null.
        Node o = null;
        try {
            o = (Node) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        // Leaves out Status, Date, Time and hasDown, so two nodes that differ only in those fields
        // print the same.
        return "Node{" +
                "NodeID='" + NodeID + '\'' +
                ", Nodename='" + Nodename + '\'' +
                ", Length='" + Length + '\'' +
                ", Mp4='" + Mp4 + '\'' +
                ", TotalSize=" + TotalSize +
                ", CurerentSize=" + CurerentSize +
                '}';
    }
}
