/*
 * Event class with no fields or methods of its own.
 */
package com.selvolio.edu_student.event;

public class MyEventBus {
}
