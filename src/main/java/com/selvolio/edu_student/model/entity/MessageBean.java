package com.selvolio.edu_student.model.entity;

import java.util.List;

/**
 * One page of the message list (mymsglist result): {"list":[…],"pages":N}.
 */
public class MessageBean {

    private List<Msg> list;

    public List<Msg> getList() {
        return list;
    }
}
