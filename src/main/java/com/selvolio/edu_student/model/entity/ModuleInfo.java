/*
 * Plain data holder for a course module: descriptive values kept as public strings, plus two
 * lists, one of sections and one of papers, whose elements are nested types. Each section in turn
 * carries its own lists of videos and papers. Nothing here computes or validates anything. Every
 * field starts as null until something assigns it, so readers must null-check each list before
 * iterating.
 */
package com.selvolio.edu_student.model.entity;

import java.io.Serializable;
import java.util.List;

public class ModuleInfo {

    public String id;
    public String name;
    public String type;
    public String status;
    public String frequency;
    public String duration;
    public String ctbCode;
    public String area;
    public String arts;
    public String now;
    public String description;
    public String extend1;
    public String extend2;
    public String extend3;
    public String moduleGoal;
    public String improveScores;
    /**
     * Elements are ModuleInfo.ModuleSection; the field stays null unless assigned, so an absent
     * list and an empty one must both be handled.
     */
    public List<ModuleSection> moduleSection;
    /**
     * Holds the outer ModuleInfo.Papers type, which has the same fields as ModuleSection.Papers
     * but is a distinct class, so instances of one cannot be assigned to a list of the other.
     */
    public List<Papers> papers;

    /**
     * Non-static inner class: every instance keeps a reference to an enclosing ModuleInfo, so
     * creating one directly needs the form moduleInfo.new ModuleSection().
     */
    public class ModuleSection implements Serializable {

        /**
         * id : null
         * courseModuleId : 10
         * cognitionLevelId : null
         * productionCode : null
         * productions : null
         * knowledges : null
         * knowledgesCode : null
         * name : 内容1
         * description : null
         * sort : null
         * extend1 :
         * extend2 :
         * extend3 :
         * video : [{"videoUrl":"1","videoDuration":"1","videoName":"1","subjectCode":null,"papersId":"7期初试卷","papersName":"7期初试卷","knowledgeNames":"知识点2","knowledgeCodes":"22"}]
         * papers : [{"papersId":"2","papersName":"预习测","type":"2"},{"papersId":"3","papersName":"直播随堂测","type":"3"},{"papersId":"4","papersName":"复习测","type":"4"},{"papersId":"5","papersName":"课后测","type":"5"},{"papersId":"6","papersName":"语文习题","type":"6"}]
         */

        public String id;
        public String courseModuleId;
        public String cognitionLevelId;
        public String productionCode;
        public String productions;
        public String knowledges;
        public String knowledgesCode;
        public String name;
        public String description;
        public String sort;
        public String extend1;
        public String extend2;
        public String extend3;
        public List<Video> video;
        /**
         * Typed as ModuleSection.Papers, not ModuleInfo.Papers; the sample shows five entries
         * whose type values run from 2 through 6.
         */
        public List<Papers> papers;

        public class Papers {
            /**
             * papersId : 2
             * papersName : 预习测
             * type : 2
             */

            public String extend1;
            public String extend2;
            public String extend3;
            public String papersId;
            public String papersName;
            public String sort;
            public String subjectCode;
            public String papersType;
            public String type;
        }

        /**
         * Inner class of ModuleSection, so an instance needs an enclosing section; every value
         * here, the duration included, is a string, so numeric use requires parsing first.
         */
        public class Video {
            /**
             * videoUrl : 1
             * videoDuration : 1
             * videoName : 1
             * subjectCode : null
             * papersId : 7期初试卷
             * papersName : 7期初试卷
             * knowledgeNames : 知识点2
             * knowledgeCodes : 22
             */

            public String extend1;
            public String extend2;
            public String extend3;
            public String videoUrl;
            public String videoDuration;
            public String videoName;
            public String subjectCode;
            public String papersId;
            public String papersName;
            public String knowledgeNames;
            public String knowledgeCodes;
            public String resourceVideoId;
            public String sort;
        }

    }

    public class Papers {
        /**
         * papersId : 2
         * papersName : 预习测
         * type : 2
         */

        public String extend1;
        public String extend2;
        public String extend3;
        public String papersId;
        public String papersName;
        public String sort;
        public String subjectCode;
        public String papersType;
        public String type;
    }
}
