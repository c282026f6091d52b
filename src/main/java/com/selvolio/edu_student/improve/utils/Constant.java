/*
 * Holds the server endpoint URLs the student app calls, plus mutable static collections that
 * several screens share. Each endpoint is built once, at class load, by appending a path and a
 * fixed requestId query value to the IP base string. That base and XUEDIANYUN are both passed
 * through the server(...) helper of the other Constant class before use. The static lists and maps
 * group picked photo Uris and local image paths by question type, either as flat lists or keyed
 * per question by a String. TextViewUtilNew reads memoryCache, keying drawables by image source
 * URL, and reads bitmaps in over() to recycle what is still reachable.
 */
package com.selvolio.edu_student.improve.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so all of this state lives as long as the class does, and every caller
 * shares it. The URL constants are computed when the class first loads, so they all use whatever
 * IP value existed then. The HashMap and ArrayList fields start empty and are filled and cleared
 * only by outside code. FIRST_LOGIN_IM and ENTIY_IM are non-final and start out holding their own
 * names.
 */
public class Constant {
	
	/** 服务器地址 */
	public static final String IP = com.selvolio.edu_student.utils.Constant.server("http://203.0.113.10:7777/keepMark-student-business/");
	
	/** 学点云 */
	public static final String XUEDIANYUN = com.selvolio.edu_student.utils.Constant.server("http://203.0.113.20:22040/liveWebUrl");
	
	/** 获取当前时间 */
	public static final String GET_CUTTRENT_TIME = IP + "app/daily/fetchServerCurrTime?requestId=test123456";  
	/** 查询学生当前的状态 */
	public static final String GET_STU_STATUS = IP + "app/studentSchedule/getStudentStatus?requestId=test123456";
	/** 获取该学生的剩余天数 */
	public static final String REMAINDAYS = IP + "app/studentSchedule/remainingDays?requestId=test123456";
	/** 获取发题列表 */
	public static final String EXAMINATION_LIST = IP + "app/examination/fetchExaminations?requestId=test123456";
	/** 学生获取试卷的详细信息 */
	public static final String EXAMINATION_DETAIL = IP + "/app/examination/fetchPaperDetail?requestId=test123456";
	/** 当前阶段是否有未完成试卷 */
	public static final String EXAMINATION_IS_FINISHED = IP + "app/examination/isFinished?requestId=test123456";
	/** 提交当前阶段的答案 */
	public static final String UP_SINGLE_SUBJECT = IP + "app/examination/submitStageSingleSubjectAnswer?requestId=test123456";
	/** 获取老师信息列表 */
	public static final String MY_TEACHER = IP + "app/myTeacher/listTeachersForStudent?requestId=test123456";
	/** 新增一条问答记录 */
	public static final String MY_ANSWER_QUESTIONS = IP + "app/myTeacher/addAnswerRecordForStudent?requestId=test123456";
	/** 获取问答交流列表 */
	public static final String LIST_RECORD_STUDENT = IP + "app/myTeacher/listAnswerRecordForStudent?requestId=test123456";
	/** 获取问答交流详情 */
	public static final String DETAIL_QUESTION_ACTIVITY = IP + "app/myTeacher/fetchAnswerRecordDetail?requestId=test123456";

	/** 实例教学第一级 */
	public static final String GAOKAOJC = IP + "app/instantiationTeaching/getFirstInstantiationTeaching?requestId=1";
	/** 实例教学第二级 */
	public static final String GAOKAOJC_SEC = IP + "app/instantiationTeaching/getSecondInstantiationTeaching?requestId=1";
	/** 实例教学第三级 */
	public static final String GAOKAOJC_THI = IP + "app/instantiationTeaching/getThirdInstantiationTeaching?requestId=1";

	/** 学生学习面板,每日课程list */
	public static final String TODAY_STUDY = IP + "app/daily/listDailyCourse?requestId=TODAY_STUDY";
	/** 学生学习面板,每日作业 */
	public static final String TODAY_HOMEWORK = IP + "app/daily/fetchDailyHomework?requestId=TODAY_HOMEWORK";
	/** 学生习题-->获取每日作业试卷详情*/
	public static final String HOME_PAPER = IP + "app/daily/fetchDailyHomeworkDetail?requestId=HOME_PAPER";

	/** 学生学习面板-->开始课程*/
	public static final String TODAY_STUDY_URL = IP + "app/daily/beginTheCourse?requestId=test123456";
	/** 学生习题-->提交作业答题卡*/
	public static final String UP_HOMEWORK_SUBJECT = IP + "app/daily/submitHomeworkAnswersheet?requestId=UP_HOMEWORK_SUBJECT";
	/** 学生习题-->提交课程练习答案*/
	public static final String UP_PRACTISE_SUBJECT = IP + "app/daily/submitCourseTestSheet?requestId=test123456";
	/** 获取考试详情 */
	public static final String FETCH_DIAGNOSE_DETAIL = IP + "app/examination/fetchExaminationDetail?requestId=test123456";
	/** 判断课程是否已经开课 */
	public static final String IS_OPEN_CLASS = IP + "app/daily/checkCourseStatus?requestId=IS_OPEN_CLASS";
	/** 获取学生课程时间安排表信息 */
	public static final String SCHEDULE = IP + "app/studentSchedule/listScheduleByStuCode?requestId=SCHEDULE";
	/** 错题精解,展示列表 */
	public static final String CUOTI_LIST = IP + "app/overcome/listWrongQuestions?requestId=CUOTI_LIST";
	/** 错题精解,单个错题的解析 */
	public static final String CUOTI_DETAIL = IP + "app/overcome/wrongQuestionDetail?requestId=CUOTI_DETAIL";
	/** 攻克难点列表 */
	public static final String OVER_DIFFICULT = IP + "app/overcome/listDifficulties?requestId=OVER_DIFFICULT";
	/** 攻克难点,获取两道类似题的接口 */
	public static final String OVER_DIFFICULT_SINGLE = IP + "app/overcome/fetchTwoQuestion?requestId=OVER_DIFFICULT_SINGLE";
	/** 确认攻克难点 */
	public static final String CONFIRT_OVER_DIFF = IP + "app/overcome/confirmOvercome?requestId=CONFIRT_OVER_DIFF";
	/** 获取考试记录列表 */
	public static final String EXAMINATION_RECORD_LIST = IP + "app/examination/fetchExaminationsRecords?requestId=test123456";
	/** 获取指定题目的详细信息 */
	public static final String FETCH_QUESTION_DETAIL = IP + "app/examination/fetchQuestionDetail?requestId=test123456";
	/** 获取作业记录表 */
	public static final String HOMEWORK_RECORD_LIST = IP + "app/homeWork/listHomeWorkRecords?requestId=test123456";
	/** 获取作业详情 */
	public static final String FETCH_HOMEWORK_DETAIL = IP + "/app/homeWork/fetchHomeWorkDetail?requestId=test123456";
	/** 获取作业题目详情 */
	public static final String ZUOYE_JIEXI = IP + "app/homeWork/fetchHomeWorkQuestionDetail?requestId=test123456";
	/** 获取课程试卷 */
	public static final String FETCH_COURSE_PAPER = IP + "app/daily/fetchCoursePaper?requestId=test123456";
	
	/** 错题精解中图片的map集合 */
	public static final Map<Integer, String> questionLine=new HashMap<Integer, String>();
	/** 用来保存页面使用的WeakReference<Bitmap>图片的list集合，用于销毁的时候用 */
	public static List<WeakReference<Bitmap>> bitmaps = new ArrayList<WeakReference<Bitmap>>();
	/** 存放选择题 Uri*/
	public static List<Uri> photos = new ArrayList<Uri>();
	/** 存放计算题 Uri*/
	public static List<Uri> calcutephotos = new ArrayList<Uri>();
	/** 存放单填空题 Uri*/
	public static List<Uri> completionphotos = new ArrayList<Uri>();
	/** 存放多填空题 Uri*/
	public static List<Uri> mulcompletionphotos = new ArrayList<Uri>();
	/** 存放多填空题 Uri的map集合*/
	public static Map<String,List<Uri>> map_Uri_completionphotos = new HashMap<String,List<Uri>>();
	/** 存放作文、综合题 Uri*/
	public static List<Uri> compositionphotos = new ArrayList<Uri>();
	/** 存放艺术类 Uri*/
	public static List<Uri> artphotos = new ArrayList<Uri>();
	/** 存放主观题 Uri*/
	public static List<Uri> subjectivephotos = new ArrayList<Uri>();
	/** 存放选择题上传的图片的本地路径的list集合 */
	public static ArrayList<String> list_img = new ArrayList<String>();
	/** 计算题上传的图片的本地路径的list集合 */
	public static ArrayList<String> calcute_list_img = new ArrayList<String>();
	/** 单填空题上传的图片的本地路径的list集合 */
	public static ArrayList<String> completion_list_img = new ArrayList<String>();
	/** 多填空题上传的图片的本地路径的list集合 */
	public static ArrayList<String> mulcompletion_list_img = new ArrayList<String>();
	/** 作文、综合题上传的图片的本地路径的list集合 */
	public static ArrayList<String> composition_list_img = new ArrayList<String>();
	/** 艺术类上传的图片的本地路径的list集合 */
	public static ArrayList<String> art_list_img = new ArrayList<String>();
	/** 主观上传的图片的本地路径的list集合 */
	public static ArrayList<String> subjective_list_img = new ArrayList<String>();
	/** 主观题上传的图片,按题目区分 */
	public static Map<String,ArrayList<String>> map_Subjective = new HashMap<String,ArrayList<String>>();
	/** 多填空题上传的图片,按题目区分 */
	public static Map<String,ArrayList<String>> map_Mulcompletion = new HashMap<String,ArrayList<String>>();
	/** 艺术类上传的图片,按题目区分 */
	public static Map<String,ArrayList<String>> map_Artcomplex = new HashMap<String,ArrayList<String>>();
	/** 多填空题上传图片的预览标记 */
	public static Boolean mulCompletion = false;
	/** 多填空题上传图片的预览标记,按题目区分 */
	public static Map<String,Boolean> map_Mulcompletion_boolean = new HashMap<String,Boolean>();
	/** 艺术类上传图片的预览标记 */
	public static Boolean artComplex = false;
	/** 主观题上传图片的预览标记 */
	public static Boolean subjective = false;
	/** 计算题上传的图片,按题目区分 */
	public static Map<String,ArrayList<String>> map_Calculate = new HashMap<String,ArrayList<String>>();
	/** 主观题上传图片的预览标记,按题目区分 */
	public static Map<String,Boolean> map_Subjective_boolean = new HashMap<String,Boolean>();
	/** 图片Drawable的内存缓存 */
	public static Map<String,Drawable> memoryCache = new HashMap<String,Drawable>();

	/**标记是否第一次登录*/
	public static String  FIRST_LOGIN_IM = "FIRST_LOGIN_IM";
	/**存储实体*/
	public  static String  ENTIY_IM = "ENTIY_IM";
}
