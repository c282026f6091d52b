/*
 * Carries a token and four strings, aimType, artType, stageYear and area, each with a plain getter
 * and setter and no validation; all start null.
 */
package com.selvolio.edu_student.improve.bean;

public class ExamListBean {

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	/**
	 * Declared after the token accessors but ordinary private fields of the same object.
	 */
	private String aimType;
	private String artType;
	private String stageYear;
	private String area;

	public String getAimType() {
		return aimType;
	}

	public void setAimType(String aimType) {
		this.aimType = aimType;
	}

	public String getArtType() {
		return artType;
	}

	public void setArtType(String artType) {
		this.artType = artType;
	}

	public String getStageYear() {
		return stageYear;
	}

	public void setStageYear(String stageYear) {
		this.stageYear = stageYear;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}
}
