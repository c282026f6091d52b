/*
 * Holds one answer record as eleven public String fields, among them descriptive text, an image
 * URL, status, several codes, a creation time, a type and a month, each with a plain getter and
 * setter. Nothing parses or checks any value, so createTime and month are just text and every
 * field starts null.
 */
package com.selvolio.edu_student.improve.bean;

public class Datas {

	/**
	 * Fields are public, so code may bypass the accessors; since each setter only assigns, both
	 * routes give the same result.
	 */
	public String answerDescribe;
	public String answerImgUrl;
	public String answerName;
	public String answerStatus;
	public String createTime;
	public String eduStudentAnswerRecordCode;
	public String studentCode;
	public String subjectCode;
	public String teacherCode;
	public String type;
	public String month;

	/**
	 * Accessors appear in a different order from the fields; only toString depends on order, and
	 * it follows declaration order.
	 */
	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAnswerDescribe() {
		return answerDescribe;
	}

	public String getAnswerImgUrl() {
		return answerImgUrl;
	}

	public String getAnswerName() {
		return answerName;
	}

	public String getAnswerStatus() {
		return answerStatus;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getEduStudentAnswerRecordCode() {
		return eduStudentAnswerRecordCode;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public String getSubjectCode() {
		return subjectCode;
	}

	public String getTeacherCode() {
		return teacherCode;
	}

	public void setAnswerDescribe(String answerDescribe) {
		this.answerDescribe = answerDescribe;
	}

	public void setAnswerImgUrl(String answerImgUrl) {
		this.answerImgUrl = answerImgUrl;
	}

	public void setAnswerName(String answerName) {
		this.answerName = answerName;
	}

	public void setAnswerStatus(String answerStatus) {
		this.answerStatus = answerStatus;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setEduStudentAnswerRecordCode(String eduStudentAnswerRecordCode) {
		this.eduStudentAnswerRecordCode = eduStudentAnswerRecordCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
	}

	public void setTeacherCode(String teacherCode) {
		this.teacherCode = teacherCode;
	}

	/**
	 * Prints all 11 fields in declaration order as name='value', with type and month last, and
	 * nulls print as 'null'. With only month set to "03", the text ends , type='null',
	 * month='03'}.
	 */
	@Override
	public String toString() {
		return "Datas{" +
			"answerDescribe='" + answerDescribe + '\'' +
			", answerImgUrl='" + answerImgUrl + '\'' +
			", answerName='" + answerName + '\'' +
			", answerStatus='" + answerStatus + '\'' +
			", createTime='" + createTime + '\'' +
			", eduStudentAnswerRecordCode='" + eduStudentAnswerRecordCode + '\'' +
			", studentCode='" + studentCode + '\'' +
			", subjectCode='" + subjectCode + '\'' +
			", teacherCode='" + teacherCode + '\'' +
			", type='" + type + '\'' +
			", month='" + month + '\'' +
			'}';
	}
}
