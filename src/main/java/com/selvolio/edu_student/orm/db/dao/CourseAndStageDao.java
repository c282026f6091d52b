/*
 * Reads and inserts course-and-stage records, each linking a stage, a grade and a subject code,
 * through the shared DataBaseHelper's OrmLite Dao. Its queries group rows so that callers get one
 * row per distinct grade or subject code, for example to list the grades within a stage and then
 * the subjects within a grade. On an SQLException the methods print the stack trace, and the
 * queries return an empty list.
 */
package com.selvolio.edu_student.orm.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.model.entity.CourseAndStage;
import com.selvolio.edu_student.orm.db.DataBaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CourseAndStageDao {
	private Dao<CourseAndStage, Integer> courseAndStageDao = null;
	private Context context;

	private DataBaseHelper helper;

	private static CourseAndStageDao instance;

	private CourseAndStageDao() {
		helper = DataBaseHelper.getHelper(MyApplication.getInstance());
		try {
			courseAndStageDao = helper.getDao(CourseAndStage.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static CourseAndStageDao getInstance() {
		if (instance == null) {
			instance = new CourseAndStageDao();
		}
		return instance;
	}

	/**
	 * 获取所有课程与学段记录，按年级编码分组
	 */
	public List<CourseAndStage> getAllCourseAndStage() {
		List<CourseAndStage> result = new ArrayList<CourseAndStage>();
		try {
			// Grouping on grade_code yields one row per distinct grade. For example, rows (grade
			// A, subject X), (grade A, subject Y) and (grade B, subject X) give two rows, then
			// sorted by ascending id.
			result = courseAndStageDao.queryBuilder().groupBy("grade_code")
					.orderBy("id", true).query();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 新增一条课程与学段记录
	 * 
	 * @param WordCourseAndStage 要保存的记录
	 */
	public void insertCourseAndStage(CourseAndStage WordCourseAndStage) {
		try {
			// getHelper returns the helper made in the constructor, so the context argument is not
			// used here.
			courseAndStageDao = DataBaseHelper.getHelper(context)
					.getCourseAndStageDao();
			courseAndStageDao.create(WordCourseAndStage);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按学段编码查询，按年级编码分组
	 * 
	 * @param code 学段编码
	 */
	public List<CourseAndStage> getCodeClass(String code) {
		List<CourseAndStage> result = new ArrayList<CourseAndStage>();
		try {
			// The WHERE filter on stage_code runs before grouping, so the result is one row for
			// each grade that appears in that stage.
			result = courseAndStageDao.queryBuilder().groupBy("grade_code")
					.orderBy("id", true).where().eq("stage_code", code).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 按年级编码查询，按科目编码分组
	 * 
	 * @param code 年级编码
	 */
	public List<CourseAndStage> getCodeSubject(String code) {
		List<CourseAndStage> result = new ArrayList<CourseAndStage>();
		try {
			// Keeps only the rows of the given grade, then returns one row per distinct
			// subject_code, so each subject of that grade appears once.
			result = courseAndStageDao.queryBuilder().groupBy("subject_code")
					.orderBy("id", true).where().eq("grade_code", code).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

}
