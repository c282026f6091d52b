/*
 * Reads and inserts grade (年级) records through the OrmLite Dao of the shared DataBaseHelper. One
 * lazily created instance gets its Dao in the constructor. On an SQLException each method prints
 * the stack trace, and the queries then return the empty list they started with.
 */
package com.selvolio.edu_student.orm.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.model.entity.SeekClass;
import com.selvolio.edu_student.orm.db.DataBaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ClassDao {
	/**
	 * insertClass replaces this with the helper's cached class Dao, which later queries then use.
	 */
	private Dao<SeekClass, Integer> classDao = null;
	private Context context;

	private DataBaseHelper helper;

	private static ClassDao instance;

	private ClassDao() {
		helper = DataBaseHelper.getHelper(MyApplication.getInstance());
		try {
			classDao = helper.getDao(SeekClass.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static ClassDao getInstance() {
		if (instance == null) {
			instance = new ClassDao();
		}
		return instance;
	}

	/**
	 * 获取所有的年级
	 */
	public List<SeekClass> getAllClass() {
		List<SeekClass> result = new ArrayList<SeekClass>();
		try {
			result = classDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 新增一个年级
	 * 
	 * @param WordClass 要保存的年级
	 */
	public void insertClass(SeekClass WordClass) {
		try {
			// The helper already exists, made in the constructor, so getHelper returns it without
			// using the context argument.
			classDao = DataBaseHelper.getHelper(context).getClassDao();
			classDao.create(WordClass);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按编码查询年级，按 id 倒序
	 * 
	 * @param code 编码
	 */
	public List<SeekClass> getOneMessage(String code) {
		List<SeekClass> result = new ArrayList<SeekClass>();
		try {
			// code goes in as a LIKE pattern unchanged, so without % or _ only whole matching
			// codes are returned, for example "G1" matches "g1" but not "G10", because SQLite LIKE
			// ignores ASCII case.
			result = classDao.queryBuilder().orderBy("id", false).where()
					.like("code", code).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

}
