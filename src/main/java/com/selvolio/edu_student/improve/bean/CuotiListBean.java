/*
 * Carries one page of the student's wrong questions. The envelope's Result gives the total page
 * count and this page's questions as Content items. Every value arrives as text, the page count
 * included.
 */
package com.selvolio.edu_student.improve.bean;

import java.util.List;

/**
 * Response of app/overcome/listWrongQuestions: one page of wrong questions.
 */
public class CuotiListBean {

    public String requestId;
    public String code;
    public String message;
    public String httpCode;
    public Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        /**
         * The page count is text, so parse it before comparing it with a page number. Compared as
         * strings, "10" would sort before "9".
         */
        public String totalPage;
        public List<Content> content;

        public String getTotalPage() {
            return totalPage;
        }

        public List<Content> getContent() {
            return content;
        }

        /**
         * One wrong question: its codes, its logic type, its stem and the student's result, all as
         * text.
         */
        public static class Content {

            public String questionCode;
            public String complexQuestionCode;
            public String studentResult;
            /**
             * Logic type of the question, e.g. "q_100".
             */
            public String questionType;
            public String questionStem;

            public String getQuestionCode() {
                return questionCode;
            }

            public String getComplexQuestionCode() {
                return complexQuestionCode;
            }

            public String getStudentResult() {
                return studentResult;
            }

            public String getQuestionType() {
                return questionType;
            }

            public String getQuestionStem() {
                return questionStem;
            }
        }
    }
}
