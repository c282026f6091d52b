package com.selvolio.edu_student.model.entity;

public class Knowledgelist {

    /**
     * Both fields are null until assigned. The class has only the implicit no-arg constructor.
     */
    public String knowledgeCode;
    public String knowledgeName;
}
