/*
 * Holds one week of a timetable: identifiers and labels as Strings, plus lists of sections and
 * date strings, all behind pass-through accessors. It is Serializable, but serialization succeeds
 * only if the stored lists and their Section elements are serializable too.
 */
package com.selvolio.edu_student.improve.bean;

import java.io.Serializable;
import java.util.List;

/**
* Description 每周课表实体
*/
public class Schedule implements Serializable {

	/**
	 * Keep this value unchanged so that previously serialized Schedule objects still deserialize.
	 */
	private static final long serialVersionUID = 8716628461276115909L;
	
	private String eduScheduleCode;	//课程编号主键
	private String ownerCode;		//所属人编号
	private String weekNumber;		//每周第几周
	private String weekTimeName;	//第几周
	private List<Section> sections;//每周第几节课
	private List<String> dates;		//每周日期集合
	public String getEduScheduleCode() {
		return eduScheduleCode;
	}

	public void setEduScheduleCode(String eduScheduleCode) {
		this.eduScheduleCode = eduScheduleCode;
	}

	public String getOwnerCode() {
		return ownerCode;
	}

	public void setOwnerCode(String ownerCode) {
		this.ownerCode = ownerCode;
	}

	public String getWeekNumber() {
		return weekNumber;
	}

	public void setWeekNumber(String weekNumber) {
		this.weekNumber = weekNumber;
	}

	public String getWeekTimeName() {
		return weekTimeName;
	}

	public void setWeekTimeName(String weekTimeName) {
		this.weekTimeName = weekTimeName;
	}

	public List<Section> getSections() {
		return sections;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later edits to that list show through the
	 * getter. Nothing keeps sections and dates at matching lengths.
	 */
	public void setSections(List<Section> sections) {
		this.sections = sections;
	}

	public List<String> getDates() {
		return dates;
	}

	public void setDates(List<String> dates) {
		this.dates = dates;
	}
}
