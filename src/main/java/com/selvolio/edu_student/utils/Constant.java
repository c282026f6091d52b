/*
 * Holds the server base IP, the endpoint URLs built by appending a path and partial query to it,
 * the preference key names, and the upload policy expiration. Static fields initialize in textual
 * order, so IP must stay above every field that concatenates it, or they would start with "null".
 * Endpoints ending in "?" expect name=value pairs appended; those ending in "=" expect just the
 * value.
 */
package com.selvolio.edu_student.utils;

/**
 * Server addresses and preference keys of the main app. Every base address goes through
 * {@link #server(String)}, so the JVM system property {@code server} can point the app at another
 * machine; without it the address the code gives is used.
 */
public class Constant {

    /** Replaces the scheme, host and port of url by the system property "server", when it is set. */
    public static String server(String url) {
        // Read on each call, but IP and the endpoints are computed once when the class
        // initializes, so a property set afterwards reaches only direct calls.
        String server = System.getProperty("server");
        if (server == null || server.length() == 0) {
            return url;
        }
        // Without "://", indexOf gives -1 and the search starts at the third character.
        int start = url.indexOf("://") + 3;
        int end = url.indexOf('/', start);
        // The path, everything from the first slash after the host on, is kept, so the property
        // should be scheme, host and port with no trailing slash; a url without a path yields the
        // property alone.
        return server + (end < 0 ? "" : url.substring(end));
    }

    /** 服务器地址 */
    public static final String IP = server("http://203.0.113.10:7777/keepMark-student-business/");

    /** 未登录标志（true 表示未登录） */
    public static final String FIRST_LOGIN_FLAG = "FIRST_LOGIN_FLAG";
    /** 第一次打开（显示引导页） */
    public static final String FIRST_OPEN = "FIRST_OPEN";
    /** 又拍云上传策略的过期时间（秒）：从现在起 50000 秒，每次上传时计算 */
    public static long expiration() {
        // Computed per call, so each policy gets its own deadline: the current Unix time in
        // seconds plus 50000 seconds, about 13.9 hours.
        return System.currentTimeMillis() / 1000 + 50000;
    }
    /** 邀请链接前缀 */
    public static final String MYINVITECODE = IP + "invite?code=";

    /**
     * The ids value is appended directly after "=".
     */
    public static final String DELETE_MESSAGE_URL = IP + "deleteMessage?ids=";
    public static final String GETPAPERINFO = IP + "getPaperInfo?paperId=";
    public static final String GET_MYCOURSE = IP + "getMyCourse?";
    public static final String SET_READ_URL = IP + "setRead";
    public static final String TOTESTPAPER = IP + "toTestPaper?paperId=";
    /**
     * These two already carry their whole query, so nothing is appended.
     */
    public static final String UNREAD_NUM_COURSE_URL = IP + "unreadNum?msgType=2";
    public static final String UNREAD_NUM_SYSTEM_URL = IP + "unreadNum?msgType=1";
    public static final String addPopularity = IP + "addPopularity?";
    public static final String checkVerifyPhoneCode = IP + "checkVerifyPhoneCode";
    public static final String collect = IP + "collect?";
    public static final String delAttention = IP + "delAttention?";
    public static final String delOrderById = IP + "delOrderById?";
    public static final String delcollect = IP + "delcollect?";
    public static final String findDiagnosislist = IP + "findDiagnosislist?";
    public static final String findInviteUser = IP + "findInviteUser?";
    public static final String findattentionexist = IP + "findattentionexist?";
    public static final String findcollect = IP + "findcollect?";
    public static final String finduserinfo = IP + "finduserinfo?";
    public static final String getALlTeacher = IP + "getALlTeacher?";
    public static final String getAllClass = IP + "getAllClass";
    public static final String getAllCourseAndStage = IP + "getAllCourseAndStage";
    public static final String getAllEvaluate = IP + "getAllEvaluate?";
    public static final String getAllEvaluateCurriculumId = IP + "getAllEvaluateCurriculumId?";
    public static final String getAllStage = IP + "getAllStage";
    public static final String getAllSubjects = IP + "getAllSubjects";
    public static final String getAnswerDetalis = IP + "getAnswerDetalis?";
    public static final String getAnswerQuestions = IP + "getAnswerQuestions?";
    public static final String getAnswered = IP + "getAnswered?";
    public static final String getAttentionTeach = IP + "getAttentionTeach?";
    public static final String getBooks = IP + "getBooks?";
    public static final String getBuyTeacherTime = IP + "getBuyTeacherTime?";
    public static final String getCode = IP + "getCode?";
    public static final String getCollect = IP + "getCollect?";
    public static final String getCommand = IP + "getCommand";
    /**
     * Callers append only the id value.
     */
    public static final String getDiagResult = IP + "getDiagResult?id=";
    public static final String getDiagnosisById = IP + "getDiagnosisById?";
    public static final String getExercise = IP + "getExercise?homeWorkCode=";
    public static final String getMyAnswerList = IP + "getMyAnswerList?";
    public static final String getMyPackages = IP + "getMyPackages?";
    public static final String getOrderlist = IP + "getOrderlist?";
    public static final String getOrdersDetalis = IP + "getOrdersDetalis?";
    public static final String getPackageByGrade = IP + "getPackageByGrade?";
    public static final String getPackageReord = IP + "getPackageReord?";
    public static final String getPackagesByOpenId = IP + "getPackagesByOpenId?";
    public static final String getPaperInfo = IP + "getPaperInfo?paperId=";
    public static final String getPracticeResult = IP + "getPracticeResult?";
    public static final String getSign = IP + "getSign?";
    public static final String getSolutions = IP + "getSolutions?";
    public static final String getTeacher = IP + "getTeacher?";
    public static final String getTeacherStore = IP + "getTeacherStore?";
    public static final String getUserDiaglist = IP + "getUserDiaglist?";
    public static final String getVerifyPhoneCode = IP + "getVerifyPhoneCode?";
    /**
     * Copied from the improve package's Constant rather than built on IP, so it follows whatever
     * that class computes.
     */
    public static final String getXDY = com.selvolio.edu_student.improve.utils.Constant.XUEDIANYUN;
    public static final String handInExercise = IP + "handInExercise";
    public static final String getsolutionteacherList = IP + "getsolutionteacherList?";
    public static final String insertAttention = IP + "insertAttention?";
    public static final String isTell = IP + "isTell?";
    /**
     * Endpoints without "?" carry no query separator, so any query must be appended with its own
     * "?".
     */
    public static final String login = IP + "login";
    public static final String moduleInfoByCode = IP + "moduleInfoByCode?";
    public static final String mymsglist = IP + "mymsglist?";
    public static final String qrcodeanduser = IP + "qrcodeanduser";
    public static final String register = IP + "register";
    public static final String resetPass = IP + "resetPass";
    public static final String resetPassWord = IP + "resetPassWord";
    public static final String studentWaresList = IP + "studentWaresList?";
    public static final String tosearch = IP + "tosearch?";
    public static final String verifyphone = IP + "verifyphone?";
    public static final String videoPlayback = IP + "videoPlayback?";
    public static final String waresInfo = IP + "waresInfo?";
    public static final String waresList = IP + "waresList?";
}
