package com.selvolio.edu_student.model.entity;

/**
 * Every field is a String, including counts such as fansNum and scores such as storeScore; score
 * may be null, as in the sample.
 */
public class MyAttention {

    /**
     * subjectName : 数学
     * areaName : 海淀区
     * provinceName : 北京市
     * cityName : 北京市
     * gradeName : 初中
     * brief : 敬业是一个老师最基本的素质，也是其职业道德。敬业精神体现在道德上是品质高尚，体现在事业上是干一行爱一行。敬
     * solutionpermission : 0
     * facingTeachPermission : 0
     * pic : /img/20180224/1544b039-6c8a-4c07-9164-483ef25ddf35.jpg
     * attentionNum : 0
     * fansNum : 0
     * score : null
     * storeScore : 2
     */

    public String name;
    public String subjectName;
    public String areaName;
    public String provinceName;
    public String cityName;
    public String gradeName;
    public String brief;
    /**
     * solutionpermission is all lower case, unlike facingTeachPermission; the sample key uses this
     * exact spelling.
     */
    public String solutionpermission;
    public String facingTeachPermission;
    public String pic;
    public String attentionNum;
    public String fansNum;
    public String username;
    public String userOpenId;
    public String score;
    public String storeScore;
}
