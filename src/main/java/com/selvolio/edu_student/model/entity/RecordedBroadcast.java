/*
 * Bundles the url, ids, token and room id for one playback, all as strings.
 */
package com.selvolio.edu_student.model.entity;

public class RecordedBroadcast {
    public String url;
    public String waresId;
    public String coursewareId;
    public String slaveId;
    public String token;
    public String roomId;
}
