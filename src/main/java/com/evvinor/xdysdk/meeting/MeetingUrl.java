/*
 * Builds the portal check address over plain HTTP, with the class number as a query parameter.
 */
package com.evvinor.xdysdk.meeting;

public class MeetingUrl
{
  public static String buildCheckUrl(String host, long meetingNumber)
  {
    return "http://" + host + "/3m/meeting/md5CheckMeeting.do?meetingNumber=" + meetingNumber;
  }
}
