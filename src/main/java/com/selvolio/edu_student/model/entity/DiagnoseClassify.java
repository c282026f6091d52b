package com.selvolio.edu_student.model.entity;

public class DiagnoseClassify {
    /**
     * img is an int, not a URL like the img fields elsewhere; the no-argument constructor leaves
     * it at 0.
     */
    public int img;
    /** The kind's name, shown beside its image. */
    public String name;

    public DiagnoseClassify() {
    }

    public DiagnoseClassify(int img, String name) {
        this.img = img;
        this.name = name;
    }
}
