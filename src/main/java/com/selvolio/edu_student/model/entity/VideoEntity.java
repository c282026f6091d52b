/*
 * Holds a video's url, name and description, Serializable with a fixed serialVersionUID.
 */
package com.selvolio.edu_student.model.entity;

import java.io.Serializable;

public class VideoEntity implements Serializable {
    private static final long serialVersionUID = 4661804337218560496L;
    public String url;
    public String videoName;
    public String videoDesc;

}
