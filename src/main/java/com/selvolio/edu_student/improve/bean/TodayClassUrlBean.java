package com.selvolio.edu_student.improve.bean;

import java.util.List;

/**
 * Response of app/daily/beginTheCourse: the videos of the course.
 */
public class TodayClassUrlBean {

    public String requestId;
    public String code;
    public String message;
    public String httpCode;
    public List<UrlBean> result;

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

    public List<UrlBean> getResult() {
        return result;
    }

    public void setResult(List<UrlBean> result) {
        this.result = result;
    }

    public static class UrlBean {

        public String videoUrl;
        /**
         * Code of the practice paper after the video.
         */
        public String paperId;
        /**
         * Length in seconds, as text.
         */
        public String videoDuration;
        public String repositoryBurlName;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getPaperId() {
            return paperId;
        }

        public void setPaperId(String paperId) {
            this.paperId = paperId;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(String videoDuration) {
            this.videoDuration = videoDuration;
        }

        public String getRepositoryBurlName() {
            return repositoryBurlName;
        }

        public void setRepositoryBurlName(String repositoryBurlName) {
            this.repositoryBurlName = repositoryBurlName;
        }
    }
}
