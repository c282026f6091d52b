package com.selvolio.edu_student.model.entity;

/**
 * @Description: 解析过程实体
 */
public class AnalysisProcess {
    /**
     * One image of a solution step; AnswerDetailsList holds a list of these.
     */
    public String imgUrl;       // 照片
}
