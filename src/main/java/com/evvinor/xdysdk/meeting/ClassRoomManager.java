/*
 * Drives joining a class: joinRoom checks the room info, copies it into package-visible fields,
 * starts a ServerCheckTask thread and resets stored whiteboard state when the class number
 * changes. That task reads the fields to query the portal and calls parseConfig on success, which
 * builds a ClassConfigInfo and posts it to the handler with what 10; each failure path shown posts
 * an empty message with what 8. The fields are written before startCheck, so the thread sees the
 * values of the latest joinRoom.
 */
package com.evvinor.xdysdk.meeting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evvinor.xdysdk.bean.net.ClassConfigInfo;
import com.evvinor.xdysdk.bean.net.ClassRoomInfo;
import com.evvinor.xdysdk.ui.CustomDrawBoard;
import com.evvinor.xdysdk.utils.LogUtils;
import com.evvinor.xdysdk.utils.PreferenceUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassRoomManager
{
  int meetingNumber;
  String siteId;
  String userName;
  String userId;
  int userType;
  String md5;
  String noPassword;
  private boolean liveClass;
  String portalIp;
  private String portalPort;
  private int isms;
  private ClassRoomInfo roomInfo;
  private Context context;
  private ClassConfigInfo config;
  private String ms;
  private String mcu;
  private int audioChannels;
  private int h5Module;
  private String[] msList;
  private Message message;
  /**
   * what code of the empty message sent when joining fails; ServerCheckTask posts the same value
   * as a literal.
   */
  private final int errorMsgWhat = 8;
  /**
   * what code of the message whose obj carries the parsed ClassConfigInfo.
   */
  private final int configMsgWhat = 10;
  Handler handler;
  String requestUrl;

  public ClassRoomManager(ClassRoomInfo roomInfo, Context context, Handler handler)
  {
    this.roomInfo = roomInfo;
    this.context = context;
    this.handler = handler;
  }

  /**
   * Runs on the check thread; any missing key makes getString or getInt throw JSONException, which
   * ServerCheckTask turns into a what 8 message.
   */
  final void parseConfig(JSONObject json)
    throws JSONException
  {
    this.config = new ClassConfigInfo();
    this.config.setH5_mcu_list(json.getString("h5_mcu_list"));
    this.config.setH5Module(json.getInt("h5Module"));
    this.config.setDoc(json.getString("doc"));
    this.config.setFlag(json.getString("flag"));
    this.config.setMaxAudioChannels(json.getInt("maxAudioChannels"));
    this.config.setMaxVideoChannels(json.getInt("maxVideoChannels"));
    String msValue = json.getString("ms");
    // Several addresses are separated by ';', the first one is used
    if (msValue.contains(";"))
    {
      // For ms "a;b" the config gets "a" and msList becomes ["a", "b"]; a value without ';' leaves
      // msList unchanged.
      String firstMs = msValue.substring(0, msValue.indexOf(";"));
      this.config.setMs(firstMs);
      this.msList = msValue.split(";");
    }
    else
    {
      this.config.setMs(msValue);
    }
    String mcuValue = json.getString("mcu");
    // Same first-address rule as ms, but no list of mcu addresses is kept.
    if (mcuValue.contains(";"))
    {
      String firstMcu = mcuValue.substring(0, mcuValue.indexOf(";"));
      this.config.setMcu(firstMcu);
    }
    else
    {
      this.config.setMcu(json.getString("mcu"));
    }
    this.config.setRs(json.getString("rs"));
    sendConfigMessage();
  }

  private void sendConfigMessage()
  {
    if (this.config != null)
    {
      this.h5Module = this.config.getH5Module();
      this.audioChannels = this.config.getMaxAudioChannels();
      this.mcu = this.config.getMcu();
      this.ms = this.config.getMs();
      // The message is delivered on the handler's own thread, so the receiver there gets the
      // config built on this worker thread.
      this.message = this.handler.obtainMessage();
      this.message.obj = this.config;
      this.message.what = this.configMsgWhat;
      this.handler.sendMessage(this.message);
    }
  }

  public void joinRoom()
  {
    // With no room info nothing happens and no message is posted.
    if (this.roomInfo != null)
    {
      try
      {
        // A non-numeric number or one beyond int range, such as "3000000000", lands in the catch
        // and ends the join with what 8.
        this.meetingNumber = Integer.parseInt(this.roomInfo.getMeetingNumber());
      }
      catch (Exception e)
      {
        Toast.makeText(this.context, "课堂号超出范围，不存在", Toast.LENGTH_LONG).show();
        this.handler.sendEmptyMessage(this.errorMsgWhat);
        return;
      }
      LogUtils.debug("test", "" + this.meetingNumber);
      this.siteId = this.roomInfo.getSiteId();
      this.userName = this.roomInfo.getUserName();
      this.userId = this.roomInfo.getUserId();
      this.userType = Integer.parseInt(this.roomInfo.getUserType());
      this.md5 = this.roomInfo.getMd5();
      this.noPassword = this.roomInfo.getNopassword();
      // Only the exact lowercase strings "true" and "false" are accepted; anything else, null
      // included, ends the join with what 8.
      String liveClassValue = this.roomInfo.isLiveClass();
      if ("true".equals(liveClassValue))
      {
        this.liveClass = true;
      }
      else if ("false".equals(liveClassValue))
      {
        this.liveClass = false;
      }
      else
      {
        Toast.makeText(this.context, "输入liveClass有误,请重新输入 ", Toast.LENGTH_LONG).show();
        this.handler.sendEmptyMessage(this.errorMsgWhat);
        return;
      }
      this.portalIp = this.roomInfo.getPortalIP();
      this.portalPort = this.roomInfo.getPortalPort();
      this.isms = this.roomInfo.getIsms();
      // The check thread starts before the whiteboard reset below; it reads only the fields
      // already set above.
      startCheck();
      // Whiteboard state is reset when another class is joined
      String savedClassId = PreferenceUtils2.getString(this.context, "classId", "");
      if (!savedClassId.equals(""))
      {
        // The saved id was always written from an int meeting number, so it parses; for the same
        // class the stored whiteboard id and scales are kept.
        if (this.meetingNumber != Integer.parseInt(savedClassId))
        {
          PreferenceUtils2.putString2(this.context, "classId", "" + this.meetingNumber);
          // The cache is static and shared, so clearing it drops whiteboard content of the
          // previous class for every user of CustomDrawBoard.
          CustomDrawBoard.svgCache.clear();
          PreferenceUtils2.putInt2(this.context, "wbdId", 0);
          PreferenceUtils2.putFloat2(this.context, "widScale", 1.0F);
          PreferenceUtils2.putFloat2(this.context, "heScale", 1.0F);
        }
      }
      else
      {
        // First join on this device: the class number is stored and the whiteboard state starts at
        // id 0 and scale 1.0.
        PreferenceUtils2.putString2(this.context, "classId", "" + this.meetingNumber);
        CustomDrawBoard.svgCache.clear();
        PreferenceUtils2.putInt2(this.context, "wbdId", 0);
        PreferenceUtils2.putFloat2(this.context, "widScale", 1.0F);
        PreferenceUtils2.putFloat2(this.context, "heScale", 1.0F);
      }
    }
  }

  public void startCheck()
  {
    // Each call starts a new thread, so calling it twice runs two checks and can post two result
    // messages.
    new Thread(new ServerCheckTask(this)).start();
  }
}
