/*
 * Runs on the worker thread started by ClassRoomManager.startCheck: it posts the join details to
 * the portal check address, then either passes the JSON reply to parseConfig or posts what 8 to
 * the manager's handler.
 */
package com.evvinor.xdysdk.meeting;

import com.evvinor.xdysdk.utils.LogUtils;
import com.evvinor.xdysdk.utils.net.HttpUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ServerCheckTask
  implements Runnable
{
  final ClassRoomManager manager;

  ServerCheckTask(ClassRoomManager manager)
  {
    this.manager = manager;
  }

  public void run()
  {
    // Text values are URL-encoded as UTF-8; userType is an int and needs no encoding; the full URL
    // is kept on the manager.
    this.manager.requestUrl = MeetingUrl.buildCheckUrl(this.manager.portalIp, this.manager.meetingNumber) + "&siteId=" + encodeParam(this.manager.siteId) + "&userName=" + encodeParam(this.manager.userName) + "&userId=" + encodeParam(this.manager.userId) + "&userType=" + this.manager.userType + "&md5=" + encodeParam(this.manager.md5) + "&nopassword=" + encodeParam(this.manager.noPassword);
    String response = HttpUtils2.post(this.manager.requestUrl, "");
    // Only the address without the user's parameters is logged
    LogUtils.debug("test", MeetingUrl.buildCheckUrl(this.manager.portalIp, this.manager.meetingNumber));
    try
    {
      JSONObject json = new JSONObject(response);
      LogUtils.info("SecondPost", json.toString());
      String flag = json.getString("flag");
      if (("true".equals(flag)) && (this.manager.meetingNumber <= Integer.MAX_VALUE))
      {
        // A JSONException thrown inside parseConfig is caught below and also ends in what 8.
        this.manager.parseConfig(json);
      }
      else if (flag.equals("false"))
      {
        this.manager.handler.sendEmptyMessage(8);
      }
      else if (this.manager.meetingNumber > Integer.MAX_VALUE)
      {
        this.manager.handler.sendEmptyMessage(8);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      // No reply (the portal unreachable) or an incomplete one: the join fails instead of waiting
      this.manager.handler.sendEmptyMessage(8);
    }
  }

  /**
   * String.valueOf turns null into the text "null"; a value like "a b" is sent as "a+b".
   */
  private static String encodeParam(String value)
  {
    String text = String.valueOf(value);
    try
    {
      // Every Java platform must support UTF-8, so the fallback to the raw text is not reached in
      // practice.
      return URLEncoder.encode(text, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      return text;
    }
  }
}
