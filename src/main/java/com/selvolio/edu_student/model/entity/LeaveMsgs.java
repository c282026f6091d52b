/*
 * Six-String message record; because every constructor argument is a String, swapped arguments
 * compile without error, so their order must match the field list.
 */
package com.selvolio.edu_student.model.entity;

//通知留言板数据
public class LeaveMsgs {
    public String img;
    public String phone;
    public String time;
    public String content;
    public String answer;
    public String times;

    public LeaveMsgs() {
    }

    public LeaveMsgs(String img, String phone, String time, String content, String answer, String times) {
        this.img = img;
        this.phone = phone;
        this.time = time;
        this.content = content;
        this.answer = answer;
        this.times = times;
    }
}
