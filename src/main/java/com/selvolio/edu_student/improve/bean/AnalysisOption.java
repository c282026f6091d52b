/*
 * Holds one public key and value String pair with no methods.
 */
package com.selvolio.edu_student.improve.bean;

public class AnalysisOption {
    public String analyzeKey ;
    public String analyzeValue  ;
}
