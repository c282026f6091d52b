/*
 * Pairs an analysis key with its value, both as strings.
 */
package com.selvolio.edu_student.model.entity;

public class RollParser {

    public String analyzeKey;
    public String analyzeValue;
}
