/*
 * One key/value pair of a question's analysis, both kept as strings.
 */
package com.selvolio.edu_student.model.entity;

public class AnswerQuesAnalyze {

    public String analyzeKey;
    public String analyzeValue;
}
