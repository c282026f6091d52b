package com.selvolio.edu_student.model.entity;

public class DiagnoseClassify {
    /**
     * img is an int, not a URL like the img fields elsewhere; the no-argument constructor leaves
     * it at 0.
     */
    public int img;

    public DiagnoseClassify() {
    }

    public DiagnoseClassify(int img) {
        this.img = img;
    }
}
