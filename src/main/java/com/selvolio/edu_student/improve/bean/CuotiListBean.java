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

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        public String totalPage;
        public List<Content> content;

        public String getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(String totalPage) {
            this.totalPage = totalPage;
        }

        public List<Content> getContent() {
            return content;
        }

        public void setContent(List<Content> content) {
            this.content = content;
        }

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

            public void setQuestionCode(String questionCode) {
                this.questionCode = questionCode;
            }

            public String getComplexQuestionCode() {
                return complexQuestionCode;
            }

            public void setComplexQuestionCode(String complexQuestionCode) {
                this.complexQuestionCode = complexQuestionCode;
            }

            public String getStudentResult() {
                return studentResult;
            }

            public void setStudentResult(String studentResult) {
                this.studentResult = studentResult;
            }

            public String getQuestionType() {
                return questionType;
            }

            public void setQuestionType(String questionType) {
                this.questionType = questionType;
            }

            public String getQuestionStem() {
                return questionStem;
            }

            public void setQuestionStem(String questionStem) {
                this.questionStem = questionStem;
            }
        }
    }
}
