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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStem() {
        return stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public String getQuesAnalyze() {
        return quesAnalyze;
    }

    public void setQuesAnalyze(String quesAnalyze) {
        this.quesAnalyze = quesAnalyze;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQuesOption() {
        return quesOption;
    }

    public void setQuesOption(String quesOption) {
        this.quesOption = quesOption;
    }
}
