/*
 * Describes one class video: teacher, id, name, class, type, duration, end time and credit hours.
 * Identity rests on videoID alone, because equals and hashCode read only that field. As a result,
 * two instances with the same id but different names count as one entry in a HashSet or as one key
 * in a HashMap.
 */
package com.jy.qingyang.bean;

/**
 * - 班级视频信息
 *
 *
 */
public class VideoInfo {
    private String teacher;

    private String videoID;

    private String videoName;

    private String videoClass;

    private int videoType;

    private String duration;

    /**
     * endTime is an int, while duration and credit_hour are strings, so they need conversion
     * before they can be compared or combined.
     */
    private int endTime;

    private String credit_hour;


    /**
     * getClass is compared rather than instanceof, so a subclass instance never equals a
     * VideoInfo. Two instances whose ids are both null count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoInfo videoInfo = (VideoInfo) o;

        return videoID != null ? videoID.equals(videoInfo.videoID) : videoInfo.videoID == null;

    }

    /**
     * A null id hashes to 0, matching equals, which treats null ids as equal, so equal objects
     * always share a hash.
     */
    @Override
    public int hashCode() {
        return videoID != null ? videoID.hashCode() : 0;
    }

    public String getVideoID() {
        return videoID;
    }

    /**
     * The id feeds hashCode, so changing it while the object sits in a hash-based set or map
     * leaves the entry under its old hash, where lookups no longer find it.
     */
    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getVideoClass() {
        return videoClass;
    }

    public void setVideoClass(String videoClass) {
        this.videoClass = videoClass;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getCredit_hour() {
        return credit_hour;
    }

    public void setCredit_hour(String credit_hour) {
        this.credit_hour = credit_hour;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }
}
