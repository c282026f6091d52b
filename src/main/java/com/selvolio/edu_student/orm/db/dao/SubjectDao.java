/*
 * Reads and inserts subject (科目) records through the shared DataBaseHelper's OrmLite Dao. A lazily
 * created single instance gets its Dao in the constructor. On an SQLException the methods print
 * the stack trace, and the queries return an empty list.
 */
package com.selvolio.edu_student.orm.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.model.entity.SeekSubject;
import com.selvolio.edu_student.orm.db.DataBaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SubjectDao {
	private Dao<SeekSubject, Integer> subjectDao = null;
	private Context context;

	private DataBaseHelper helper;

	private static SubjectDao instance;

	private SubjectDao() {
		helper = DataBaseHelper.getHelper(MyApplication.getInstance());
		try {
			subjectDao = helper.getDao(SeekSubject.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static SubjectDao getInstance() {
		if (instance == null) {
			instance = new SubjectDao();
		}
		return instance;
	}

	/**
	 * 获取所有的科目
	 */
	public List<SeekSubject> getAllSubject() {
		List<SeekSubject> result = new ArrayList<SeekSubject>();
		try {
			result = subjectDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 新增一个科目
	 * 
	 * @param WordSubject 要保存的科目
	 */
	public void insertSubject(SeekSubject WordSubject) {
		try {
			// Swaps in the helper's cached subject Dao. The helper already exists, so the context
			// argument is not used.
			subjectDao = DataBaseHelper.getHelper(context).getSubjectDao();
			subjectDao.create(WordSubject);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按编码查询科目，按 id 倒序
	 * 
	 * @param code 编码
	 */
	public List<SeekSubject> getCodeSubject(String code) {
		List<SeekSubject> result = new ArrayList<SeekSubject>();
		try {
			// code is used as a LIKE pattern unchanged: "M%" matches every code starting with M or
			// m, while a plain code matches only itself, ignoring ASCII case. The newest id comes
			// first.
			result = subjectDao.queryBuilder().orderBy("id", false).where()
					.like("code", code).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

}
