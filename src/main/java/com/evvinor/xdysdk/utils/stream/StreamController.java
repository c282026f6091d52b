/*
 * Builds RTMP publish and play addresses for a channel and drives one shared Player through play,
 * publish and stop. openVideoChannel builds the addresses with buildUrls and plays on the calling
 * thread, while startPublish, stopPublish, stopPlay and playPullStream each run their player call
 * on a new thread through a task that reads this controller's package fields. Results go back to
 * the caller's handler as what 12 messages. pullUrl and onePlayResult record the current play, so
 * closeVideo and playPullStream know what is open.
 */
package com.evvinor.xdysdk.utils.stream;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;

import com.evvinor.xdysdk.utils.LogUtils;

import org.linphone.Player;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;

public class StreamController {
    Player player;
    Handler handler;
    int channel;
    Message message;

    /**
     * Handle returned by StartOnePlay; 0 means none is open, and closeVideo restores 0 while
     * playPullStream checks for it.
     */
    private long onePlayResult;
    public StreamController(Handler handler, Player player) {
        this.handler = handler;
        this.player = player;
    }

    private final int msgWhatStart = 11;
    private final int msgWhatDone = 12;
    /**
     * Publish addresses read by StartPublishTask; they stay null until buildUrls runs with format
     * 0 or 1.
     */
    String urlMp4;
    String urlMp4Flash;

    private String urlLive;
    private String urlLiveFlash;
    String pullUrl;
    /**
     * Set by the publish tasks, and set to empty when a publish stops.
     */
    String publishUrl;

    /**
     * 打开某个通道并播放；tag 与窗口和通道匹配时通知 handler 拉流地址
     */
    public String openVideoChannel(int channelOrId, int channel, int dyPlayMode, int version,
                                   AndroidVideoWindowImpl vw, String accId, String pushIP,
                                   int appId, String streamId,String tag) {
        boolean muteStatus;
        //打开本地或者远程某个通道

        muteStatus = tag.equals(vw.toString()+channel);
        LogUtils.debug("video",muteStatus+ "   channel:" + channel);
        // Both branches build addresses and start play the same way on the calling thread; only a
        // matching tag also sends pullUrl to the handler under the key video.
        if ((muteStatus)) {
            buildUrls(channel, accId, pushIP, appId, version, streamId);
            startPlay(dyPlayMode, version, vw);
            //通知视频输出窗口
            message = handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("video", pullUrl);
            message.setData(bundle);
            message.what = msgWhatDone;
            message.sendToTarget();
            LogUtils.debug("video","openvideochannel:"+channel+"   teaPullUrl:"+pullUrl);
        } else {
            buildUrls(channel, accId, pushIP, appId, version, streamId);
            startPlay(dyPlayMode, version, vw);
            LogUtils.debug( "video","else:\u3000\u3000\u3000channel:" + channel + "   urlPullStreamNoSupH5:" + pullUrl);
        }
        // Returns the address just played, or the previous pullUrl when dyPlayMode or version is
        // neither 0 nor 1.
        return pullUrl;
    }

    //在后台线程停止播放
    public void stopPlay() {
        StopPlayTask task = new StopPlayTask(this);
        Thread thread = new Thread(task);
        thread.start();
    }

    /**
     * 用户关闭视频
     **/
    public void stopPublish(int channelOrId, int channel) {
        // The first argument becomes the task's channel and the second its index; StopPublishTask
        // stops only when they are equal.
        StopPublishTask task = new StopPublishTask(this, channelOrId, channel);
        Thread thread = new Thread(task);
        thread.start();
    }

    //关闭视频
    public void closeVideo(int channelOrId, int channel, int teaChannelSwitch) {
        LogUtils.debug("test", "teaCloseVideoPre===>" + channel);
        // Only the channel selected by teaChannelSwitch is closed; StopPlay is called even when
        // playback was opened through StartOnePlay.
        if (teaChannelSwitch == channel) {
            LogUtils.debug("test", "teaCloseVideo" + channel);
            player.StopPlay();
            // Clearing the handle and pullUrl here leaves playPullStream idle afterwards.
            if (onePlayResult != 0) {
                player.StopOnePlay(onePlayResult);
                onePlayResult = 0;
                pullUrl = null;
            }
        }
    }

    //推流
    public void startPublish(int channelOrId, int version, SurfaceView surfaceView) {
        StartPublishTask task = new StartPublishTask(this, channelOrId, version, surfaceView);
        Thread thread = new Thread(task);
        thread.start();
    }

    //播放视频
    public void startPlay(int dyPlayMode, int version, AndroidVideoWindowImpl vw) {
        //播放
        if (dyPlayMode == 0) {
            if (version == 0) {
                player.StartPlay(urlLive, vw, 1, "", "");
                pullUrl = urlLive;
            } else if (version == 1) {
                onePlayResult = player.StartOnePlay(urlLive, vw, 1, "", "");
                pullUrl = urlLive;
                LogUtils.info("video","startPlay:"+onePlayResult);
            }
        } else if (dyPlayMode == 1) {
            if (version == 0) {
                player.StartPlay(urlLiveFlash, vw, 1, "", "");
                pullUrl = urlLiveFlash;
            } else if (version == 1) {
                player.StartPlay(urlLiveFlash, vw, 1, "", "");
                pullUrl = urlLiveFlash;
            }
        }
    }

    /**
     * 构建推流地址和拉流地址
     *
     * @param urlChannel 窗口
     * @param chId       地址格式：0 或 1
     */
    public void buildUrls(int urlChannel, String accid, String privateIP, int appId, int chId, String classId) {
        LogUtils.debug("video", "urlChannel:" + urlChannel);
        // Example with appId 7 and window 2: format 0 gives a play path ending /live/7_2 and a
        // publish path ending /mp4:7_2.f4v. Format 1 adds classId plus record=1 to the publish
        // names and accid plus live=1 to the play names. Any other chId leaves all four fields as
        // they were.
        if (chId == 0) {
            urlMp4 = "rtmp://" + privateIP + "/live/" + appId + "/mp4:" + appId + "_" + urlChannel + ".f4v";
            urlMp4Flash = "rtmp://" + privateIP + "/live/" + appId + "/mp4:" + appId + "_" + urlChannel + "_flash_cam_mic.f4v";
            urlLive = "rtmp://" + privateIP + "/live/" + appId + "_" + urlChannel;
            urlLiveFlash = "rtmp://" + privateIP + "/live/" + appId + "_" + urlChannel + "_flash_cam_mic";
        } else if (chId == 1) {
            urlMp4 = "rtmp://" + privateIP + "/live/" + appId + "/mp4:" + appId + "_" + urlChannel + "_" + classId + ".f4v record=1";
            urlMp4Flash = "rtmp://" + privateIP + "/live/" + appId + "/mp4:" + appId + "_" + urlChannel + "_" + classId + "_flash_cam_mic.f4v record=1";
            urlLive = "rtmp://" + privateIP + "/live/" + appId + "/mp4:" + appId + "_" + urlChannel + "_" + accid + ".f4v live=1";
            urlLiveFlash = "rtmp://" + privateIP + "/live/" + appId + "/mp4:" + appId + "_" + urlChannel + "_" + accid + "_flash_cam_mic.f4v live=1";
            LogUtils.debug("video","openvideourl"+urlLive);
        }
    }

    public void playPullStream(AndroidVideoWindowImpl vw) {
        // Starts playback again only when a pull URL exists and no play is open: neither a
        // StartPlay (isPlayConnected) nor the StartOnePlay, which onPause leaves open.
        if (pullUrl != null && !"".equals(pullUrl) && !player.isPlayConnected() && onePlayResult == 0) {
            StartPlayTask task = new StartPlayTask(this, vw);
            Thread thread = new Thread(task);
            thread.start();
        }
    }

    public long getOnePlayResult() {
        return onePlayResult;
    }


}
