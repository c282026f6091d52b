package com.selvolio.edu_student.model.entity;

import java.util.ArrayList;

/**
 * One answer entry in AnswerDetails.solveList, with its analysisProcess images and knowledgelist
 * entries.
 */
public class AnswerDetailsList {
    public String analysisTime;
    public String description;
    public ArrayList<AnalysisProcess> analysisProcess;
    public ArrayList<Knowledgelist> knowledgelist;

}
