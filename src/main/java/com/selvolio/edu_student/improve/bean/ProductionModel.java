package com.selvolio.edu_student.improve.bean;

/**
 * A question type (题型) of an answer-sheet question; never filled in this app, so it has no fields.
 */
public class ProductionModel {

}
