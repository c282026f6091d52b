/*
 * Holds an exercise result: status fields plus a Result with exam metadata and a list of Answers,
 * one per question entry. All three levels are Serializable with fixed serialVersionUIDs.
 */
package com.selvolio.edu_student.model.entity;

import java.io.Serializable;
import java.util.List;

public class ExerciseBean implements Serializable{

    /**
     * Keeping these IDs fixed lets older serialized instances still load after compatible field
     * changes; changing a value makes such instances fail to deserialize.
     */
    private static final long serialVersionUID = 7645660596141775493L;

    public String httpCode;
    public String requestId;
    public int code;
    public String message;
    public Result result;

    /**
     * Result and Answers are non-static inner classes, so each instance holds a hidden reference
     * to its enclosing object. Serializing one therefore also writes that outer object, which
     * works only because every enclosing class here is Serializable.
     */
    public class Result implements Serializable{

        private static final long serialVersionUID = -7870515082947938807L;

        public String ctbCode;
        public String examName;
        public String grade;
        public String subject;
        public long ctbCreateAt;
        public int totalScore;
        public String bookType;
        public int examTime;
        public List<Answers> answers;

        public class Answers implements Serializable{

            private static final long serialVersionUID = -5393366007414460590L;

            public String ctbAnalyze;
            public int ctbStar;
            public int ctbIsCompleted;
            public String ctbCode;
            public String ctbGrade;
            public long ctbCreateAt;
            public int ctbType;
            public boolean ctbIsCheck;
            public int pageId;
            public long ctbUpdateAt;
            public String ctbStem;
            public String ctbProductions;
            public String ctbKnowledges;
            public String qtype;
            public int time;
            public String ctbSource;
            public int score;
            public String ctbAudio;
            public String ctbAnswer;
            public String ctbOption;
            public int id;
            public String ctbTitle;
            public String ctbSubject;
            public String examCode;
            public String examName;
            public String questionCode;

        }
    }

}
