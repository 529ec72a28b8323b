/*
 * Describes one exam: id, title, best score, attempt number, credit hours, time and attempt
 * limits, open and close dates, target group, pass score and two int flags. It is a plain holder
 * with getters and setters. It compares nothing, so an attempt count over ATTEMPT_LIMIT or an
 * END_DATE before START_DATE is stored as given.
 */
package com.jy.qingyang.bean;

/**
 * 考试信息
 *
 *
 */
public class TestInfo {
    private int ExamID;

    private String ExamTitle;

    /**
     * The accessors are spelled gethighscore and sethighscore, all lowercase after get/set, so any
     * code that finds accessors by name must use that exact spelling.
     */
    private int highscore;

    private int lattemptnumber;

    /**
     * The value is a float here, while VideoInfo keeps its credit_hour as a String.
     */
    private float Credit_hour;

    private int Time_Limit;

    private int ATTEMPT_LIMIT;

    /**
     * Both dates are unparsed strings, so ordering or comparing them depends on whatever text
     * format the producer used.
     */
    private String START_DATE;

    private String END_DATE;

    private String ExamObject;

    /**
     * The field name differs from its accessors getPassScore and setPassScore, so code that binds
     * by field name sees pass_score, while bean-style code sees passScore.
     */
    private int pass_score;

    /**
     * Both int flags default to 0 when never set, so an unset flag cannot be told apart from a
     * stored 0.
     */
    private int answer_flag;

    private int PUBLISHED;

    public int getExamID() {
        return ExamID;
    }

    public void setExamID(int examID) {
        ExamID = examID;
    }

    public String getExamTitle() {
        return ExamTitle;
    }

    public void setExamTitle(String examTitle) {
        ExamTitle = examTitle;
    }

    public int gethighscore() {
        return highscore;
    }

    public void sethighscore(int highscore) {
        this.highscore = highscore;
    }

    public int getLattemptnumber() {
        return lattemptnumber;
    }

    public void setLattemptnumber(int lattemptnumber) {
        this.lattemptnumber = lattemptnumber;
    }

    public float getCredit_hour() {
        return Credit_hour;
    }

    public void setCredit_hour(float credit_hour) {
        Credit_hour = credit_hour;
    }

    public int getTime_Limit() {
        return Time_Limit;
    }

    public void setTime_Limit(int time_Limit) {
        Time_Limit = time_Limit;
    }

    public int getATTEMPT_LIMIT() {
        return ATTEMPT_LIMIT;
    }

    public void setATTEMPT_LIMIT(int ATTEMPT_LIMIT) {
        this.ATTEMPT_LIMIT = ATTEMPT_LIMIT;
    }

    public String getSTART_DATE() {
        return START_DATE;
    }

    public void setSTART_DATE(String START_DATE) {
        this.START_DATE = START_DATE;
    }

    public String getEND_DATE() {
        return END_DATE;
    }

    public void setEND_DATE(String END_DATE) {
        this.END_DATE = END_DATE;
    }

    public String getExamObject() {
        return ExamObject;
    }

    public void setExamObject(String examObject) {
        ExamObject = examObject;
    }

    public int getPassScore() {
        return pass_score;
    }

    public void setPassScore(int passScore) {
        pass_score = passScore;
    }

    public int getAnswer_flag() {
        return answer_flag;
    }

    public void setAnswer_flag(int answer_flag) {
        this.answer_flag = answer_flag;
    }

    public int getPUBLISHED() {
        return PUBLISHED;
    }

    public void setPUBLISHED(int PUBLISHED) {
        this.PUBLISHED = PUBLISHED;
    }
}
