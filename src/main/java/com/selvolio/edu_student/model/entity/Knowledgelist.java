/*
 * Serializable knowledge code and name pair, both Strings, with no declared serialVersionUID.
 */
package com.selvolio.edu_student.model.entity;

import java.io.Serializable;

public class Knowledgelist implements Serializable {

    public String knowledgeCode;
    public String knowledgeName;
}
