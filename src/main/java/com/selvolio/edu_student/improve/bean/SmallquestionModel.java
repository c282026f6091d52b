package com.selvolio.edu_student.improve.bean;

/**
 * One question with answer and analysis; quesOption and quesAnalyze are JSON text.
 */
public class SmallquestionModel {

    public String id;
    public String type;
    public String stem;
    public String quesAnalyze;
    public String answer;
    public String quesOption;

    public String getStem() {
        return stem;
    }

    public String getQuesAnalyze() {
        return quesAnalyze;
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuesOption() {
        return quesOption;
    }
}
