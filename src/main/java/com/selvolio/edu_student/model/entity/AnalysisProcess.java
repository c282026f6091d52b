/*
 * Serializable holder for one image URL of an analysis step.
 */
package com.selvolio.edu_student.model.entity;

import java.io.Serializable;

/**
 * @Description: 解析过程实体
 */
public class AnalysisProcess implements Serializable {
    public String imgUrl;       // 照片
}
