package com.selvolio.edu_student.model.entity;

/**
 * @Description: 安卓版本信息
 */

public class AndroidVer {
    /**
     * Numeric version code, kept apart from the display name in version.
     */
    public int versionCode;     // 版本号
    public String version;      // 版本名字
    public String verRemark;    // 版本简介
    public String downUrl;      // 下载路径
}
