package com.selvolio.edu_student.event;

/**
 * 类描述: 答案
 */
public class AnswerEvent {
}
