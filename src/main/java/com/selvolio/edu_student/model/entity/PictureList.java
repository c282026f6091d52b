/*
 * Wraps one picture path string, settable through either constructor.
 */
package com.selvolio.edu_student.model.entity;

public class PictureList {

    public String solPicture;

    public PictureList(){}

    public PictureList(String solPicture) {
        this.solPicture = solPicture;
    }
}
