/*
 * Reads and inserts stage (学段) records through the shared DataBaseHelper's OrmLite Dao. A lazily
 * created single instance gets its Dao in the constructor. On an SQLException the methods print
 * the stack trace, and getAllStage returns an empty list.
 */
package com.selvolio.edu_student.orm.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.model.entity.SeekStage;
import com.selvolio.edu_student.orm.db.DataBaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class StageDao {
	private Dao<SeekStage, Integer> stageDao = null;
	private Context context;

	private DataBaseHelper helper;

	private static StageDao instance;

	private StageDao() {
		helper = DataBaseHelper.getHelper(MyApplication.getInstance());
		try {
			stageDao = helper.getDao(SeekStage.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static StageDao getInstance() {
		if (instance == null) {
			instance = new StageDao();
		}
		return instance;
	}

	/**
	 * 获取所有学段
	 */
	public List<SeekStage> getAllStage() {
		List<SeekStage> result = new ArrayList<SeekStage>();
		try {
			// queryForAll returns every row in the stage table, in no explicit order.
			result = stageDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 新增一个学段
	 * 
	 * @param WordStage 要保存的学段
	 */
	public void insertStage(SeekStage WordStage) {
		try {
			// Swaps in the helper's cached stage Dao. The helper already exists, so the context
			// argument is not used.
			stageDao = DataBaseHelper.getHelper(context).getStageDao();
			stageDao.create(WordStage);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
