package com.jy.qingyang.bean;

/**
 * Holds the answer state for one question. The four option flags are independent, so more than one
 * can be true at a time.
 */
public class Subject {

	private String themeID;
	private int themeType;
	private boolean optionsA;
	private boolean optionsB;
	private boolean optionsC;
	private boolean optionsD;
	private String text = "";

	public boolean isOptionsA() {
		return optionsA;
	}

	public void setOptionsA(boolean optionsA) {
		this.optionsA = optionsA;
	}

	public boolean isOptionsD() {
		return optionsD;
	}

	public void setOptionsD(boolean optionsD) {
		this.optionsD = optionsD;
	}

	public boolean isOptionsC() {
		return optionsC;
	}

	public void setOptionsC(boolean optionsC) {
		this.optionsC = optionsC;
	}

	public boolean isOptionsB() {
		return optionsB;
	}

	public void setOptionsB(boolean optionsB) {
		this.optionsB = optionsB;
	}
	
	public Subject(String themeID, int themeType) {		
		super();		
		this.themeID = themeID;
		this.themeType = themeType;
	}
	
	/**
	 * Returns true once any option is set. A new Subject returns false, because boolean fields
	 * start out false.
	 */
	public boolean selected() {
		return isOptionsA() || isOptionsB() || isOptionsC() || isOptionsD();
	}
	
	public String getThemeID() {
		return themeID;
	}

	public void setThemeID(String themeID) {
		this.themeID = themeID;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * An essay (type 3) returns its stored text. Otherwise every set letter, in A to D order: if
	 * A and C are both set it returns "AC", and if none is set it returns "".
	 */
	public String getAnswer() {
		if (themeType == 3) {
			return text;
		}
		return (optionsA ? "A" : "") + (optionsB ? "B" : "") + (optionsC ? "C" : "") + (optionsD ? "D" : "");
	}
}
