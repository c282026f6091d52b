package com.selvolio.edu_student.model.entity;

/**
 * One practice question of getAnswerQuestions. quesOption and quesAnalyze hold JSON array text.
 */
public class AnswerTopic {
    public String stem;
    /** The right option key, "A" to "D". */
    public String answer;
    public String quesAnalyze;
    public String quesOption;
}
