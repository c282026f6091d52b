package com.selvolio.edu_student.improve.bean;

import java.io.Serializable;

/**
 * A paper attached to a textbook node (GKJiaoCaiThiBean.Children).
 */
public class Papers implements Serializable {

    private static final long serialVersionUID = 1L;

    public String paperName;

    public String getPaperName() {
        return paperName;
    }
}
