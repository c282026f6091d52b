package com.selvolio.edu_student.improve.bean;

import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.utils.StringUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Response of app/overcome/fetchTwoQuestion: practice questions on one difficult point.
 */
public class OverSingleSelectBean {

    public String requestId;
    public String code;
    public String message;
    public String httpCode;
    public List<OverSingleSelect> result;

    public List<OverSingleSelect> getResult() {
        return result;
    }

    public static class OverSingleSelect {

        public String answer;
        public String stem;
        /**
         * Raw option text from the server: a JSON array of {optionKey, optionValue}.
         */
        public String quesOption;
        /**
         * Filled from quesOption by getQuestionOptions(); not sent by the server.
         */
        public List<QuestionOption> questionOptions;

        public String getAnswer() {
            return answer;
        }

        public String getStem() {
            return stem;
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
}
