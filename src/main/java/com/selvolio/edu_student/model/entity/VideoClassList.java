/*
 * Holds one recorded lesson item's name, video path, int ids and int length.
 */
package com.selvolio.edu_student.model.entity;

public class VideoClassList {

    public String videoName;     //录播小课件名字
     public String videoUrl; //录播小课视频引用路径
    public int slaveId; //录播小课从表ID
    public int waresId; //录播小课ID
    public int length;
}
