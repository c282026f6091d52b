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

        public String getPaperId() {
            return paperId;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public String getRepositoryBurlName() {
            return repositoryBurlName;
        }
    }
}
