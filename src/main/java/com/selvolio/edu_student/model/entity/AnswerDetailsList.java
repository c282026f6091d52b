/*
 * One answer entry: its time, text, ordered analysis steps with images, and linked knowledge
 * points.
 */
package com.selvolio.edu_student.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AnswerDetailsList implements Serializable {
    public String analysisTime;
    public String description;
    public ArrayList<AnalysisProcess> analysisProcess;
    public ArrayList<Knowledgelist> knowledgelist;

}
