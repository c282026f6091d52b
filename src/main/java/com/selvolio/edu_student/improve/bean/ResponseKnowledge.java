package com.selvolio.edu_student.improve.bean;

/**
 * A knowledge point of a teacher's answer.
 */
public class ResponseKnowledge {

    public String knowledgeName;

    public String getKnowledgeName() {
        return knowledgeName;
    }
}
