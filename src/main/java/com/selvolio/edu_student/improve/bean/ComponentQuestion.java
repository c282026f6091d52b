package com.selvolio.edu_student.improve.bean;

import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.utils.StringUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * A sub-question of a composite question, as used by the older comprehension screens.
 */
public class ComponentQuestion {

    public String id;
    public String answer;
    public String stem;
    /**
     * 小题题目类型: "0" subjective, "1" objective, "2" composite.
     */
    public String type;
    public int score;
    /**
     * Raw option text from the server: a JSON array of {optionKey, optionValue}.
     */
    public String quesOption;
    /**
     * Filled from quesOption by getQuestionOptions(); not sent by the server.
     */
    public List<QuestionOption> questionOptions;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getStem() {
        return stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getQuesOption() {
        return quesOption;
    }

    public void setQuesOption(String quesOption) {
        this.quesOption = quesOption;
    }

    public void setQuestionOptions(List<QuestionOption> questionOptions) {
        this.questionOptions = questionOptions;
    }

    /**
     * The options parsed from quesOption, parsed once and then kept: the same list comes back on
     * every call, so the isSelect marks set on it by the answer screens stay until the answer card
     * reads them. Never null: no or unreadable quesOption gives an empty list.
     */
    public List<QuestionOption> getQuestionOptions() {
        if (questionOptions == null) {
            if (quesOption != null) {
                questionOptions = StringUtil.stringToList(quesOption);
            }
            if (questionOptions == null) {
                questionOptions = new ArrayList<>();
            }
        }
        return questionOptions;
    }
}
