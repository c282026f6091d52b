/*
 * Opens the app's SQLite database through OrmLite and keeps the tables for stages, classes,
 * subjects and course-stage records. getHelper hands out one shared helper, which the DAO wrapper
 * classes use to get their Dao objects. Each table's Dao is built on first request and cached in a
 * field until close clears the cache. A version change drops all four tables and rebuilds them
 * through onCreate.
 */
package com.selvolio.edu_student.orm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.selvolio.edu_student.model.entity.CourseAndStage;
import com.selvolio.edu_student.model.entity.SeekClass;
import com.selvolio.edu_student.model.entity.SeekStage;
import com.selvolio.edu_student.model.entity.SeekSubject;

import java.sql.SQLException;

public class DataBaseHelper extends OrmLiteSqliteOpenHelper {

	// 数据库名称
	private static final String DATABASE_NAME = "edu_student.db";

	// 数据库版本号
	private static final int DATABASE_VERSION = 1;

	private Dao<SeekStage, Integer> stageDao = null;

	private Dao<SeekClass, Integer> classDao = null;

	private Dao<SeekSubject, Integer> subjectDao = null;

	private Dao<CourseAndStage, Integer> courseAndStageDao = null;

	/**
	 * Set only by getHelper and never reset in this class, not even by close.
	 */
	private static DataBaseHelper instance;

	private DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		// Failures are logged and not rethrown, so the database still opens with whichever tables
		// were created before the error.
		try {
			Log.e(DataBaseHelper.class.getName(), "开始创建数据库");
			TableUtils.createTable(connectionSource, SeekStage.class);
			TableUtils.createTable(connectionSource, SeekClass.class);
			TableUtils.createTable(connectionSource, SeekSubject.class);
			TableUtils.createTable(connectionSource, CourseAndStage.class);
			Log.e(DataBaseHelper.class.getName(), "创建数据库成功");
			// Fills the Dao cache right away, so later getter calls return these same objects.
			stageDao = getStageDao();
			classDao = getClassDao();
			subjectDao = getSubjectDao();
			courseAndStageDao = getCourseAndStageDao();
		} catch (SQLException e) {
			Log.e(DataBaseHelper.class.getName(), "创建数据库失败", e);
			e.printStackTrace();
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVer, int newVer) {
		try {
			// The true flag ignores errors such as a missing table, so every drop is attempted;
			// all rows are lost before onCreate rebuilds the tables.
			TableUtils.dropTable(connectionSource, SeekStage.class, true);
			TableUtils.dropTable(connectionSource, SeekClass.class, true);
			TableUtils.dropTable(connectionSource, SeekSubject.class, true);
			TableUtils.dropTable(connectionSource, CourseAndStage.class, true);
			Log.e(DataBaseHelper.class.getName(), "更新数据库成功");
			onCreate(db, connectionSource);
		} catch (SQLException e) {
			Log.e(DataBaseHelper.class.getName(), "更新数据库失败", e);
			e.printStackTrace();
		}
	}

	/**
	 * Builds the Dao on the first call and returns the cached one afterwards; once close nulls the
	 * field, the next call builds a new one.
	 */
	public Dao<SeekStage, Integer> getStageDao() throws SQLException {
		if (stageDao == null) {
			stageDao = getDao(SeekStage.class);
		}
		return stageDao;
	}

	public Dao<SeekClass, Integer> getClassDao() throws SQLException {
		if (classDao == null) {
			classDao = getDao(SeekClass.class);
		}
		return classDao;
	}

	public Dao<SeekSubject, Integer> getSubjectDao() throws SQLException {
		if (subjectDao == null) {
			subjectDao = getDao(SeekSubject.class);
		}
		return subjectDao;
	}

	public Dao<CourseAndStage, Integer> getCourseAndStageDao()
			throws SQLException {
		if (courseAndStageDao == null) {
			courseAndStageDao = getDao(CourseAndStage.class);
		}
		return courseAndStageDao;
	}

	/**
	 * Only the first Context passed is used to build the helper; later calls ignore c and return
	 * the same instance.
	 */
	public static synchronized DataBaseHelper getHelper(Context c) {
		if (instance == null) {
			synchronized (DataBaseHelper.class) {
				if (instance == null)
					instance = new DataBaseHelper(c);
			}
		}
		return instance;
	}

	@Override
	public void close() {
		// The parent closes the connection first; clearing the fields makes each getter build a
		// fresh Dao on its next call.
		super.close();
		stageDao = null;
		classDao = null;
		subjectDao = null;
		courseAndStageDao = null;
	}

}
