/*
 * Carries a name, a picture, an id and a list of imgUrl holders.
 */
package com.selvolio.edu_student.model.entity;

import java.util.List;

/**
 * 环信聊天解析bean
 */
public class Easemob {

    public String name;
    public String tchPic;
    public String solId;
    public List<ImgUrls> imgUrls;
    public class ImgUrls{
        public String imgUrl;
    }
}
