/*
 * Runs a live class screen: the class-room data from the intent starts a join, and every later
 * event from native code and the stream controller arrives as a message on one Handler keyed by
 * the int constants. That handler shows one of four centre views (document image with SVG overlay,
 * whiteboard SVG, a media surface played by MediaPlayer, or a screen-share surface fed by the RTMP
 * player), opens or closes teacher and student video, and appends chat. initData relies on views
 * and the RTMP player that initView creates, so initView must run first. onPause stops publish and
 * play and pauses media, onResume restarts the pulled stream, and onDestroy tears it all down.
 */
package com.evvinor.xdysdk.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.drawable.PictureDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.evvinor.xdysdk.R;
import com.evvinor.xdysdk.activity.base.BaseActivity;
import com.evvinor.xdysdk.activity.base.IWindowVideo;
import com.evvinor.xdysdk.adapter.ChatListAdapter;
import com.evvinor.xdysdk.bean.jni.ChatInfo;
import com.evvinor.xdysdk.bean.jni.MrcpJoinClassParam;
import com.evvinor.xdysdk.bean.net.ClassConfigInfo;
import com.evvinor.xdysdk.bean.net.ClassRoomInfo;
import com.evvinor.xdysdk.jni.JniWrap;
import com.evvinor.xdysdk.jni.MediaEnvironment;
import com.evvinor.xdysdk.meeting.ClassRoomManager;
import com.evvinor.xdysdk.monitor.NetworkStateMonitor;
import com.evvinor.xdysdk.monitor.StateListener;
import com.evvinor.xdysdk.ui.CustomDrawBoard;
import com.evvinor.xdysdk.ui.SmileLayout;
import com.evvinor.xdysdk.ui.WbdCustomDrawBoard;
import com.evvinor.xdysdk.utils.BitmapScaler;
import com.evvinor.xdysdk.utils.ClassRoomUtils;
import com.evvinor.xdysdk.utils.DeviceUtils;
import com.evvinor.xdysdk.utils.LogUtils;
import com.evvinor.xdysdk.utils.PreferenceUtils2;
import com.evvinor.xdysdk.utils.imageloader.ImageLoader2;
import com.evvinor.xdysdk.utils.net.UrlBuilder;
import com.evvinor.xdysdk.utils.common.ThreadPoolManager;
import com.evvinor.xdysdk.utils.crash.CrashHandler;
import com.evvinor.xdysdk.utils.crash.UploadUtil;
import com.evvinor.xdysdk.utils.stream.StreamController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.linphone.Player;
import org.linphone.mediastream.Log;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;
import org.linphone.mediastream.video.AndroidVideoWindowImpl.VideoWindowListener;

/**
 * 直播课堂
 */
@SuppressWarnings("deprecation")
public class ClassRoomActivity extends BaseActivity implements OnClickListener,OnGlobalLayoutListener, StateListener,VideoWindowListener {
	
	/**
	 * Built in initData around the handler and the RTMP player. It opens teacher video, publishes
	 * the student camera, and replays the pull stream in onResume.
	 */
	StreamController mInitVideo;
	ImageView mCbPaint;
	private TextView mDocPageNum;
	ImageView mTeaImg, mStuImg, mDocImg, mOpenStuVideo;
	private ImageView mSendChat, mChatFace;
	EditText mChatText;
	private ListView mLvChat;
	ChatListAdapter mChatAdapter;
	/**
	 * The same list object is handed to mChatAdapter, so GETCHATMSG can add to it and then notify
	 * the adapter.
	 */
	List mChatContents = new ArrayList();
	private SurfaceView mTeaVideo;
	SurfaceView mStuVideo,mediaSf,screenSf;
	CustomDrawBoard mSvgCanvas;
	ProgressBar mediaPro;
	private NetworkStateMonitor mNetWork;
	private SmileLayout smileLayout;
	private boolean ISEARPHONE;//判断是否接入耳机
	private SurfaceHolder mStuSurfaceHolder, mediaHolder;
	private String md5, noPassword, portalIP, portalPort;
	WbdCustomDrawBoard mWbdSvgCanvas;
	AudioManager audioManager;
	private ClassRoomUtils classRoomUtils;
	/**
	 * paintFlag true means the pen is off and the next click turns it on. videoFlag true means the
	 * own camera is closed. isStreamMusic turns true on a media "init" so volume keys also move
	 * the music stream. isOneMedia lets one "init" message seek.
	 */
	boolean paintFlag = true, videoFlag = true, isStreamMusic = false,isOneMedia =true;
	AndroidVideoWindowImpl androidVideoWindowImpl;
	AndroidVideoWindowImpl screenWindowVideo;

	private ChatInfo chatInfo;
	Bitmap svgBitmap;
	JniWrap wrapper;
	MediaPlayer mediaPlayer;
	private boolean liveClass;// 是否为直播课堂
	SVG svg;
	Player rtmpPlayer;
	/**
	 * Id of the media item whose player last finished preparing. A media tab with a different id
	 * releases the player.
	 */
	int isPlayId;
	int isms;
	String ms;
	String mcu;
	/**
	 * Native handle from StartOnePlay for the screen share, where 0 means nothing is playing. It
	 * is read and written only inside blocks synchronized on the activity, from worker threads.
	 */
	long screenPlayPtr;
	private MediaEnvironment videoWrapper;

	private String teaPullUrl;
	private String stuPublishUrl;

	/**
	 * Set in onGlobalLayout from the drawing board's size. These values size the SVG bitmaps and
	 * the blank FIRSTWBD bitmaps. FIRSTWBD needs them above zero, because createBitmap rejects a
	 * zero width or height.
	 */
	public static int canvelWidth;
	public static int canvelHeight;
	/**聊天:发送*/
	private final int CHAT_MESSAGE_TO = 0;
	/**聊天接收*/
	private final int CHAT_MESSAGE_FROM = 1; 
	/**文档id*/
	private final int GETDOC = 1;
	/**切换标签页*/
	private final int GETTAB = 2;
	/**文档svg*/
	private final int GETSVG = 3;
	/**获取视频信息*/
	private final int GETVIDEO = 4;
	/**获取聊天信息*/
	private final int GETCHATMSG = 5;
	/**显示第一次进入显示回调*/
	private final int FIRSTWBD = 6;
	/**加入课堂失败 */
	private final int JOINCLASSFAIL = 8;
	/**获取视频控制信息*/
	private final int VIDEOCONTROL = 9;
	/**加入课堂*/
	private final int JOINCLASS = 10;
	/**获取rtmpplayer*/
	private final int GETRTMPPLAYER = 12;
	/**第一次进入通知*/
	private final int FIRSTNOTIFY = 13;
	/**删除文档*/
	private final int DELETEDOC = 14;
	/**白板svg*/
	private final int GETWBDSVG = 15;
	/**获取媒体*/
	private final int GETMEDIA = 16;
	/**获取桌面*/
	private final int GETSCREEN = 17;

	/**老师视频*/
	private final int VIDEOTYPETEACHER = 0;
	/**学生视频*/
	private final int VIDEOTYPESTUDENT =1;
	/***视频关闭*/
	private final int VIDEOTYPECLOSE = 2;
	
	String siteId;
	int meetingNumber;
	String userName;
	String userId;
	int userType;
	/**
	 * Refreshed just before each mrcp_open_video and handed to the stream controller when it
	 * builds URLs.
	 */
	String nowTime;

	int h5Module;
	/**
	 * Remember which channel is the teacher's and which is the own camera, so a close message can
	 * be matched to one of them.
	 */
	int teaChannel;
	int stuChannel;
	int maxAudioChannels;
	boolean playing;
	boolean playing2;
	/**
	 * True when a playing media item was paused by a status-1 message or onPause. The next media
	 * "init" restarts it instead of reloading it.
	 */
	boolean isShowMedia =false;
	/**
	 * Set only when onPause paused playback, so onResume restarts media only in that case.
	 */
	private boolean mediaPausedOnPause = false;
	/**
	 * True while the whiteboard tab is shown. It decides which canvas the pen enables and which
	 * canvas FIRSTWBD resets.
	 */
	boolean ISSHOWWBD = false;
	/**
	 * Created without a Looper while the activity is constructed, so it runs every case on the
	 * main thread. Native and controller callbacks post here with a what code and a Bundle or obj
	 * payload.
	 */
	private Handler handler = new Handler() {
		// DOCID and tabWdbId hold the tab ids now shown for document and whiteboard, so DELETEDOC
		// knows whether a deleted tab is on screen.
		private int DOCID;
		private int channel;
		private Bitmap wbdSvgBitmap;
		private SVG wbdSvg;
		private String curTime;
		private int wbdId;
		private int tabWdbId;

		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			
			switch (msg.what) {


			/**文档切换*/
			case GETDOC:
				// The Bundle carries the tab being switched to, the document tab, and its page
				// data.
				int currentTabId = msg.getData().getInt("tabId");
				int docTabId = msg.getData().getInt("docId");
				int curPageNo =msg.getData().getInt("curPageNo");
				int pageNum = msg.getData().getInt("pageNum");
				wbdId = msg.getData().getInt("wbdId");
				String uri = msg.getData().getString("uri");
				String name = msg.getData().getString("name");
				// Recorded even when the document is not the current tab, so a later delete can
				// still match it.
				DOCID = docTabId;
				// Only the current tab is drawn. For example, tabId 5 with docId 5 stores wbdId,
				// switches the native whiteboard and loads page curPageNo. docId 6 with tabId 5
				// changes nothing on screen.
				if (docTabId == currentTabId) {
					PreferenceUtils2.putInt2(ClassRoomActivity.this,"wbdId", wbdId);
					wrapper.changeWbd(wbdId);
					String linkStr = UrlBuilder.buildPath(uri, name, curPageNo);
					ImageLoader2 imageLoader = new ImageLoader2();
					imageLoader.load(mDocImg, linkStr);
					LogUtils.log("docid+++",linkStr+"   tabid:"+currentTabId+"   docTabId:"+DOCID );
				}
				break;

			// The type string picks the centre view. Each branch hides the other views, so only
			// one of them is visible.
			case GETTAB:
				/**切换文档,显示文档和白板*/
				int docId = msg.getData().getInt("docId");
				int tabId = msg.getData().getInt("tabId");
				boolean tabStatus = msg.getData().getBoolean("visible");
				int curPage = msg.getData().getInt("curPageNo");
				int totalPage = msg.getData().getInt("pageNum");
				String path = msg.getData().getString("uri");
				String filename = msg.getData().getString("name");
				// This local shadows the handler field wbdId within this case.
				int wbdId = msg.getData().getInt("wbdId");
				String type = msg.getData().getString("type");
				// A null type leaves the visible views unchanged, and only the document check
				// below runs.
				if (type!=null) {
					if (type.equals("show.docsharing")) {
						Toast toast = Toast.makeText(ClassRoomActivity.this,"文档共享", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						mDocImg.setVisibility(View.VISIBLE);
						mSvgCanvas.setVisibility(View.VISIBLE);
						mWbdSvgCanvas.setVisibility(View.GONE);
						mediaSf.setVisibility(View.GONE);
						mediaPro.setVisibility(View.GONE);
						screenSf.setVisibility(View.GONE);
						// A new document tab resets the pen to off and marks the whiteboard as
						// hidden for onClick and FIRSTWBD.
						DOCID = tabId;
						paintFlag = true;
						mCbPaint.setVisibility(View.VISIBLE);
						mCbPaint.setSelected(false);
						ISSHOWWBD = false;

					}else if (type.equals("show.whiteboard")) {
						Toast toast = Toast.makeText(ClassRoomActivity.this,"白板共享", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						paintFlag = true;
						tabWdbId = tabId;
						paintFlag = true;
						mCbPaint.setVisibility(View.VISIBLE);
						mCbPaint.setSelected(false);
						mWbdSvgCanvas.setVisibility(View.VISIBLE);
						mDocImg.setVisibility(View.GONE);
						mSvgCanvas.setVisibility(View.GONE);
						mediaSf.setVisibility(View.GONE);
						mediaPro.setVisibility(View.GONE);
						screenSf.setVisibility(View.GONE);
						int wbdid = PreferenceUtils2.getInt(ClassRoomActivity.this, "wbd_id", 0);
						LogUtils.logInfo("svg", "wbdId:"+wbdid);
						// The native side computes the scale for this tab before the whiteboard is
						// requested. The SVG then comes back as GETWBDSVG.
						wrapper.wbdCountScale(tabId);
						wrapper.changeWbdSvg(tabId);
						ISSHOWWBD = true;
					}else if (type.equals("show.mediasharing.all")) {
						Toast toast = Toast.makeText(ClassRoomActivity.this,"媒体共享", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						mWbdSvgCanvas.setVisibility(View.GONE);
						mDocImg.setVisibility(View.GONE);
						mSvgCanvas.setVisibility(View.GONE);
						mediaSf.setVisibility(View.VISIBLE);
						mediaPro.setVisibility(View.VISIBLE);
						screenSf.setVisibility(View.GONE);
						mCbPaint.setVisibility(View.GONE);
						// The same media id keeps the existing player, so playback continues
						// across tab switches. A different id drops it, and any release error is
						// ignored.
						if (isPlayId!=tabId) {
							try {
								if (mediaPlayer!=null) {
								mediaPlayer.release();
								mediaPlayer =null;
								LogUtils.log("tab", "release");
								}
								
							} catch (Exception e) {
						
							}
						}
					}else if (type.equals("show.screensharing")) {
						Toast toast = Toast.makeText(ClassRoomActivity.this,"屏幕共享", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						mWbdSvgCanvas.setVisibility(View.GONE);
						mDocImg.setVisibility(View.GONE);
						mSvgCanvas.setVisibility(View.GONE);
						mediaSf.setVisibility(View.GONE);
						mediaPro.setVisibility(View.GONE);
						mCbPaint.setVisibility(View.GONE);
						screenSf.setVisibility(View.VISIBLE);
					}
				}
				
				// The document check runs whatever the type was, but only for a visible tab whose
				// doc id equals the tab id. It also computes the native scale before switching the
				// whiteboard.
				if (docId == tabId && tabStatus) {
					/**拿到白板Id*/
					PreferenceUtils2.putInt2(ClassRoomActivity.this,"wbdId", wbdId);
					wrapper.countScale(wbdId);
					wrapper.changeWbd(wbdId);
					String wbdPath = UrlBuilder.buildPath(path, filename, curPage);
					ImageLoader2 wbdImgLoader = new ImageLoader2();
					wbdImgLoader.load(mDocImg, wbdPath);
					LogUtils.log("docid---",wbdPath+"   tabid:"+tabId+"   docTabId:"+docId );
				}
				break;

				
			/**加载doc的svg图片*/
			case GETSVG:
				// msg.obj holds SVG markup for the document overlay.
				String newsSvgData = (String) msg.obj;
				LogUtils.log("test", "newsSvgData===>"+newsSvgData);
				try {
					// If parsing fails the message is dropped and the overlay keeps its previous
					// bitmap.
					svg = SVGParser.getSVGFromString(newsSvgData);
				} catch (Exception e) {
					
					break;
				}
				
				PictureDrawable drawable = svg.createPictureDrawable();
				// An SVG with no intrinsic width is skipped. Otherwise it is rendered at its own
				// size and then handed to BitmapScaler with the board size.
				if (drawable.getIntrinsicWidth()>0) {
					svgBitmap = Bitmap.createBitmap(
							drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight(), Config.ARGB_8888);
					Canvas canvas = new Canvas(svgBitmap);
					canvas.drawPicture(drawable.getPicture());
					drawable.draw(canvas);
					svgBitmap = BitmapScaler.scaleBitmap(svgBitmap, canvelWidth, canvelHeight);
					mSvgCanvas.setImageBitmap(svgBitmap);
				}
				
				break;

				
			/**获取老师或学生的视频信息*/
			case GETVIDEO:
				// A message carries a channel and one of the VIDEOTYPE codes.
				curTime = (String) msg.getData().get("curTime");
				channel = msg.getData().getInt("channel");
				int videoType = msg.getData().getInt("type");
				if (videoType==VIDEOTYPETEACHER) {
					mTeaImg.setVisibility(View.GONE);
					teaChannel = channel;
					AndroidVideoWindowImpl videoWindowImpl = androidVideoWindowImpl;
					// The stream id is the teacher window's toString with the channel appended.
					// For example, channel 3 adds "3" to the end.
					String streamId = videoWindowImpl.toString()+ teaChannel;
					mInitVideo.openVideoChannel(videoType, teaChannel,h5Module, isms, videoWindowImpl, curTime, ms,meetingNumber, nowTime, streamId);
				}else if (videoType==VIDEOTYPECLOSE) {
					// Checks the teacher channel first, then the own channel, and ignores a
					// channel that matches neither. Both start at 0, so a close for channel 0
					// matches the teacher before any video was opened.
					if (teaChannel==channel) {
						LogUtils.log("video", "teaclose");
						mTeaImg.setVisibility(View.VISIBLE);
						mInitVideo.closeVideo(videoType, channel, teaChannel);
				    }else if(stuChannel==channel){
				    	mStuImg.setVisibility(View.VISIBLE);
				    	mInitVideo.stopPublish(channel,stuChannel);
				    	videoFlag = true;
				    	mOpenStuVideo.setSelected(false);
				    }
				}else if (videoType==VIDEOTYPESTUDENT) {
				    mStuImg.setVisibility(View.GONE);
					// The publish URLs must be built before startPublish pushes the camera to the
					// own surface.
					mInitVideo.buildUrls(channel, curTime, ms, meetingNumber, isms, nowTime);
					mInitVideo.startPublish(channel, h5Module, mStuVideo);
					stuChannel = channel;
					videoFlag = false;
				    mOpenStuVideo.setSelected(true);
				}
				
				// This replaces the activity listener set in initListener for this view on every
				// GETVIDEO. The toggle opens the camera through native code with a fresh time, or
				// closes video and audio.
				mOpenStuVideo.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						/**开启或关闭自己的摄像头*/
						if (videoFlag) {
							nowTime = DeviceUtils.getNowTime(ClassRoomActivity.this);
							wrapper.mrcp_open_video(nowTime);
							mStuImg.setVisibility(View.GONE);
							// The button state is set from videoFlag before the flag flips. When
							// opening, true is written and videoFlag becomes false.
							mOpenStuVideo.setSelected(videoFlag);
							videoFlag = false;
						}else {
							wrapper.mrcp_close_video_audio();
							mStuImg.setVisibility(View.VISIBLE);
							mOpenStuVideo.setSelected(videoFlag);
							videoFlag = true;
						}
					}
				});
				
				break;

				/**接收聊天信息*/
			case GETCHATMSG:
				ChatInfo chatInfo = (ChatInfo) msg.getData().getSerializable("chatInfo");
				LogUtils.log("test", "msg-FromName:"+chatInfo.getFromName());
				// The direction comes from comparing the sender's name with our own, so userName
				// must be set by getClassRoomInfo before any chat arrives.
				if (userName.equals(chatInfo.getFromName())) {
					LogUtils.log("test", "msg-chatTo");
					chatInfo.setDirction(CHAT_MESSAGE_TO);
				}else {
					LogUtils.log("test", "msg-chatFrom");
					chatInfo.setDirction(CHAT_MESSAGE_FROM);
				}
				mChatContents.add(chatInfo);
				mChatAdapter.notifyDataSetChanged();
				break;

				
				/**初始化画板尺寸*/
			case FIRSTWBD:
				// Gives whichever canvas is showing a blank bitmap the size of the board.
				if (!ISSHOWWBD) {
					svgBitmap = Bitmap.createBitmap(canvelWidth, canvelHeight, Config.ARGB_8888);
					mSvgCanvas.setImageBitmap(svgBitmap);
				}else {
					wbdSvgBitmap = Bitmap.createBitmap(canvelWidth, canvelHeight, Config.ARGB_8888);
					mWbdSvgCanvas.setImageBitmap(wbdSvgBitmap);
				}
				break;


				
			case JOINCLASSFAIL:
				AlertDialog.Builder builder = new AlertDialog.Builder(ClassRoomActivity.this);
				builder.setMessage("加入课堂失败");
				builder.setTitle("提示");
				// 设置不可取消，点击其他区域不能取消
				builder.setCancelable(false);
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				builder.create().show();
				break;

				
				/**开启或关闭自己摄像头*/
			case VIDEOCONTROL:
				// msg.obj is a command string. The mic commands are accepted but do nothing here,
				// and a null obj matches none of them.
				String handup = (String) msg.obj;
				if ("open.camera".equals(handup)) {
					nowTime = DeviceUtils.getNowTime(ClassRoomActivity.this);
					wrapper.mrcp_open_video(nowTime);
				}else if ("close.camera".equals(handup)) {
					wrapper.mrcp_close_video_audio();
				}else if ("open.mic".equals(handup)) {
					
				}else if ("close.mic".equals(handup)) {
					
				}
				break;
               /**加入课堂*/
			case JOINCLASS:
				// The class config fills the media settings used later by GETVIDEO and passes the
				// MCU address to the join.
				ClassConfigInfo info = (ClassConfigInfo) msg.obj;
				maxAudioChannels= info.getMaxAudioChannels();
				ms = info.getMs();
				mcu = info.getMcu();
				h5Module = info.getH5Module();
				// Each string is passed with its length, so siteId, userName, userId and mcu must
				// be non-null here.
				MrcpJoinClassParam param = new MrcpJoinClassParam(siteId, siteId.length(), meetingNumber, userName, userName.length(), userId, userId.length(), 101, userType, "111111", 6, mcu, mcu.length(), maxAudioChannels, siteId);
				wrapper.mrcp_join_class(param);
				break;
				
			case FIRSTNOTIFY:
				/**第一次进入刷新UI*/
				restoreClick();
				break;
				
			/**删除文档*/
			case DELETEDOC:
				int deleteDocId = msg.getData().getInt("deleteDocId");
				// Both checks can match one id, so a tab used as both document and whiteboard is
				// cleared from every canvas.
				if (tabWdbId == deleteDocId) {
					LogUtils.log("delete", "wbd");
					mWbdSvgCanvas.setImageDrawable(null);
				}
				if (DOCID == deleteDocId) {
					LogUtils.log("delete", "doc");
					mDocImg.setImageDrawable(null);
					mSvgCanvas.setImageDrawable(null);
				}
				break;
				
			/**加载wbd的svg图片*/
			case GETWBDSVG:
				// Follows the same parse, render and scale path as GETSVG, but for the whiteboard
				// canvas.
				String wbdSvgData = (String) msg.obj;
				try {
					wbdSvg = SVGParser.getSVGFromString(wbdSvgData);
				} catch (Exception e) {
					break;
				}
				PictureDrawable wbdDrawable = wbdSvg.createPictureDrawable();
				if (wbdDrawable.getIntrinsicWidth()>0) {
					wbdSvgBitmap = Bitmap.createBitmap(
							wbdDrawable.getIntrinsicWidth(),
							wbdDrawable.getIntrinsicHeight(), Config.ARGB_8888);
					Canvas canvas = new Canvas(wbdSvgBitmap);
					canvas.drawPicture(wbdDrawable.getPicture());
					wbdDrawable.draw(canvas);
					wbdSvgBitmap = BitmapScaler.scaleBitmap(wbdSvgBitmap, canvelWidth, canvelHeight);
					mWbdSvgCanvas.setImageBitmap(wbdSvgBitmap);
				}
				break;
				
			case GETMEDIA:
				int mediaId = msg.getData().getInt("mediaId");
		        int mediaStatus = msg.getData().getInt("mediaStatus");
		        String mediaUrl = msg.getData().getString("mediaUrl");
		        // mediaType is compared with equals below, so the Bundle must always carry it.
		        String mediaType = msg.getData().getString("mediaType");
		        int mediaValue = msg.getData().getInt("mediaValue");
		        LogUtils.log("media", "mediaValue:"+mediaValue);
		        // A seek with position 0 or with no player is ignored.
		        if (mediaType.equals("seek")&&mediaValue!=0&&mediaPlayer!=null) {
		        	mediaPlayer.seekTo(mediaValue);
				}
		        // Status 1 with an empty type pauses a playing item and marks it for restart. A
		        // player found in an illegal state is replaced by a new one.
		        if (mediaStatus ==1&&mediaType.equals("")) {	
		        	isStreamMusic =false;
					try {
						if (mediaPlayer ==null) {
							mediaPlayer = new MediaPlayer();
						}else {
							try {
								playing2 = mediaPlayer.isPlaying();
							} catch (IllegalStateException e) {
								mediaPlayer.release();
								mediaPlayer = null;
								mediaPlayer = new MediaPlayer();
								playing2 = false;
							}
							if (playing2) {
								mediaPlayer.pause();
								isShowMedia =true;
							}
						}
					} catch (IllegalStateException e) {
						mediaPlayer = null;
						mediaPlayer = new MediaPlayer();
					}
					LogUtils.log("media", "noplay");
				}
		        
				// Status 0 with type "init" starts playback. A new player loads the URL, and an
				// existing one first resumes an item that status 1 paused.
				if (mediaStatus ==0&&mediaType.equals("init")) {
					isStreamMusic =true;
					try {
					
						if (mediaPlayer ==null) {
							mediaPlayer = new MediaPlayer();
							player(mediaUrl, mediaId);
						}else {
							if (isShowMedia) {
								mediaPlayer.start();
								isShowMedia = false;
							}
							try {
								playing = mediaPlayer.isPlaying();
							} catch (IllegalStateException e) {
								mediaPlayer.release();
								mediaPlayer = null;
								mediaPlayer = new MediaPlayer();
								playing = false;
							}
							// Loads the URL only when nothing is playing, so a repeated "init" for
							// the running item does not restart it.
							if (!playing) {
								player(mediaUrl, mediaId);
							}
						}
					
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				// The first "init" after player() seeks to mediaValue, for example 30000 ms. It
				// then clears isOneMedia, so later "init" messages in this run do not seek.
				if (mediaType.equals("init")&&isOneMedia) {
					mediaPlayer.seekTo(mediaValue);
					isOneMedia = false;
				}
				
				break;
			
			case GETSCREEN:
				int screenStatus = msg.getData().getInt("screenStatus");
				String screenUrl = msg.getData().getString("screenUrl");
				// Status 2 starts the share, first stopping any running one, and status 0 stops
				// it. Any other status is ignored.
				if (screenStatus==2) {
					// The native start and stop calls run off the main thread, and the lock keeps
					// a start and a stop from interleaving on screenPlayPtr.
					new Thread(new Runnable() {
						@Override
						public void run() {
							synchronized (ClassRoomActivity.this) {
								if (screenPlayPtr!=0) {
									rtmpPlayer.StopOnePlay(screenPlayPtr);
								}
								screenPlayPtr = rtmpPlayer.StartOnePlay(screenUrl, screenWindowVideo, 1, "", "");
							}
						}
					}).start();
				}else if (screenStatus==0) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							synchronized (ClassRoomActivity.this) {
								if (screenPlayPtr!=0) {
									rtmpPlayer.StopOnePlay(screenPlayPtr);
									screenPlayPtr = 0;
								}
							}
						}
					}).start();
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Disables chat input, the pen and the face button until FIRSTNOTIFY calls restoreClick.
	 */
	private void cancelClick() {
		mChatText.setEnabled(false);
		mCbPaint.setClickable(false);
		mChatFace.setOnClickListener(null);
	}

	private void getClassRoomInfo() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The extras must hold a ClassRoomInfo under "ClassRoomInfo", or the cast and the calls
		// after it fail.
		ClassRoomInfo classRoomInfo = (ClassRoomInfo) bundle.get("ClassRoomInfo");
		ClassRoomManager classRoomManager = new ClassRoomManager(classRoomInfo,this,handler);
		classRoomManager.joinRoom();
		// parseInt throws on a non-numeric meeting number or user type.
		meetingNumber = Integer.parseInt(classRoomInfo.getMeetingNumber());
		siteId = classRoomInfo.getSiteId();
		userName = classRoomInfo.getUserName();
		userId = classRoomInfo.getUserId();
		userType = Integer.parseInt(classRoomInfo.getUserType());
		md5 = classRoomInfo.getMd5();
		noPassword = classRoomInfo.getNopassword();
		portalIP = classRoomInfo.getPortalIP();
		portalPort = classRoomInfo.getPortalPort();
		isms = classRoomInfo.getIsms();
		String liveClass = classRoomInfo.isLiveClass();
		// Only the exact strings "true" and "false" are accepted. Anything else shows a toast and
		// posts JOINCLASSFAIL, whose dialog closes the screen.
		if ("true".equals(liveClass)) {
			this.liveClass = true;
		}else if("false".equals(liveClass)){
			this.liveClass = false;
		}else {
			Toast.makeText(this, "输入liveClass有误,请重新输入 ", Toast.LENGTH_LONG).show();
			handler.sendEmptyMessage(JOINCLASSFAIL);
		}
	}

	/**
	 * 加载完成后可以进行互动(画笔)
	 */
	final void restoreClick() {
		mChatText.setEnabled(true);
		mCbPaint.setClickable(true);
		mChatFace.setOnClickListener(this);
	}
	
	/**
	 * 日志报错
	 * @param siteId		企业Id
	 * @param userType		用户类型
	 * @param meetingNumber	课堂Id
	 */
	private void sendCrashLog(final String siteId,final int userType,final int meetingNumber) {
		// Runs on a pool thread and uploads the crash file named from the three ids. For example,
		// site "a", type 2 and meeting 100 give "a-2-100.txt" in the crash folder.
		ThreadPoolManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String path = "/sdcard/crash/"+siteId+"-"+userType+"-"+meetingNumber+".txt";
				File file = new File(path);
				UploadUtil uploadUtil = new UploadUtil();
				uploadUtil.uploadFile(file, com.selvolio.edu_student.utils.Constant.server("http://log.example:13966/applog"), siteId, userType, meetingNumber);
			}
		});
	}

	@Override
	public void earphoneOff() {
		LogUtils.log("receiver", "拔出耳机");
		// Pulling the earphone turns Bluetooth SCO off, and plugging it in turns SCO on.
		audioManager.setBluetoothScoOn(false);
		audioManager.stopBluetoothSco(); 
		ISEARPHONE = false;
	}

	@Override
	public void earphoneOn() {
		LogUtils.log("receiver", "插入耳机");
		audioManager.setBluetoothScoOn(true);  //打开SCO
		audioManager.startBluetoothSco();  //开启蓝牙通话通道
		ISEARPHONE = true;
		
	}

	@Override
	public int getLayout() {
		return R.layout.activity_classroom;
	}

	@Override
	public void initData() {
		// Fires on every layout pass, so the board size is kept current after rotations or
		// resizes.
		mSvgCanvas.getViewTreeObserver().addOnGlobalLayoutListener(this);
		// rtmpPlayer must already exist, and initVideo creates it during initView.
		mInitVideo = new StreamController(handler,rtmpPlayer);
		chatInfo = new ChatInfo();
		mediaPlayer =new MediaPlayer();
		classRoomUtils = new ClassRoomUtils();
		/**注册数据网络，耳机监听*/
		mNetWork = new NetworkStateMonitor(this);
		mNetWork.setListener(this);
		mNetWork.register();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		/** 通话音量调节*/
		setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
		// The screen-share window is set up here so that GETSCREEN can draw into it.
		screenWindowVideo = new AndroidVideoWindowImpl(screenSf, null);
		IWindowVideo video = new IWindowVideo(screenSf);
		screenWindowVideo.setListener(video);
		screenWindowVideo.init();
		mStuSurfaceHolder.addCallback(new Callback() {
			
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				LogUtils.log("test", "surfaceDestroyed");
			}
			
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				LogUtils.log("test", "surfaceCreated");
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				
				
			}
		});
		// Interaction stays off until the first notify arrives from the class.
		cancelClick();
		/**注册捕获异常*/
		CrashHandler crashHandler = new CrashHandler(siteId, userType, meetingNumber);
		crashHandler.init(ClassRoomActivity.this);
		sendCrashLog(siteId, userType, meetingNumber);
	}

	@Override
	public void initListener() {
		mCbPaint.setOnClickListener(this);
		mSendChat.setOnClickListener(this);
		mStuVideo.setOnClickListener(this);
		mChatFace.setOnClickListener(this);
		mOpenStuVideo.setOnClickListener(this);
		// androidVideoWindowImpl is created in initView, so this must run after initView.
		androidVideoWindowImpl.setListener(this);
		androidVideoWindowImpl.init();
	}
	

	public void initVideo() {
		videoWrapper = new MediaEnvironment(this);
		videoWrapper.initAudio();
		// The single RTMP player is shared by the stream controller, screen sharing and the
		// lifecycle methods.
		rtmpPlayer = new Player();
	}

	@Override
	public void initView() {
		// Runs first, so userName and the ids exist before the chat adapter and the native wrapper
		// are created.
		getClassRoomInfo();
		mDocPageNum = (TextView) findViewById(R.id.xdymore_doc_tv_pagenum);
		mCbPaint = (ImageView) findViewById(R.id.xdymore_canvel_cb_paint);
		mChatFace = (ImageView) findViewById(R.id.handup_imageView);
		mDocImg = (ImageView) findViewById(R.id.xdymore_doc_image);
		mStuVideo = (SurfaceView) findViewById(R.id.own_surfaceView);
		mStuSurfaceHolder = mStuVideo.getHolder();
		mTeaVideo = (SurfaceView) findViewById(R.id.teacher_surfaceView);
		mTeaImg = (ImageView) findViewById(R.id.xdy_teacher_img);
		mStuImg = (ImageView) findViewById(R.id.xdy_student_img);
		mSvgCanvas = (CustomDrawBoard) findViewById(R.id.xdymore_canvel);
		mSendChat = (ImageView) findViewById(R.id.chat_iv_sendmsg);
		smileLayout = (SmileLayout) findViewById(R.id.classroom_face_keyboard);
		mChatText = (EditText) findViewById(R.id.chat_editText);
		mOpenStuVideo = (ImageView) findViewById(R.id.xdy_openstuvideo_img);
		mediaSf =(SurfaceView) findViewById(R.id.xdymore_media_sf);
		mediaPro = (ProgressBar) findViewById(R.id.xdymore_media_progressBar);
		screenSf =(SurfaceView) findViewById(R.id.xdymore_screen_sf);
		mWbdSvgCanvas = (WbdCustomDrawBoard) findViewById(R.id.xdymore_wbd_canvel);
		mChatText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				// A cursor before the first character gives -1 here, which the check below skips.
				int selectionStart = mChatText.getSelectionStart();
				int tempSelection = selectionStart-1;
				// Checks the character just before the cursor and deletes it if it is an emoji,
				// e.g. with the cursor at 3 it checks index 2 and deletes range 2 to 3. The delete
				// comes back here, so both halves of an emoji go, the first character's too.
				if (tempSelection>=0) {
					char charAt = editable.charAt(tempSelection);
					boolean emojiChar = ClassRoomUtils.isEmojiChar(charAt);
					if (emojiChar) {
						mChatText.getText().delete(tempSelection,selectionStart);
					}
				}
			}
		});
		mLvChat = (ListView) findViewById(R.id.chat_listView);
		smileLayout.bindEditText(mChatText);
		initVideo();
		androidVideoWindowImpl = new AndroidVideoWindowImpl(
				mTeaVideo, null);
		mChatAdapter = new ChatListAdapter(mChatContents, this, userName);
		mLvChat.setAdapter(mChatAdapter);
		
		/** 初始化jni*/
		wrapper = new JniWrap(this, handler);
		wrapper.mrcp_init(wrapper);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The pen toggle enables drawing only on the canvas now shown, and turning it off disables
		// both canvases.
		if (id == R.id.xdymore_canvel_cb_paint) {
			/**开启或关闭画笔*/
			if (paintFlag) {
				mCbPaint.setSelected(true);
				if (ISSHOWWBD) {
					mWbdSvgCanvas.setDrawEnabled(true);
					mSvgCanvas.setDrawEnabled(false);
				}else {
					mWbdSvgCanvas.setDrawEnabled(false);
					mSvgCanvas.setDrawEnabled(true);
				}
				paintFlag = false;
			} else {
				mCbPaint.setSelected(false);
				mWbdSvgCanvas.setDrawEnabled(false);
				mSvgCanvas.setDrawEnabled(false);
				paintFlag = true;
			}
		} else if (id == R.id.chat_iv_sendmsg) {
			/**聊天:发送*/
			String text = mChatText.getText().toString().trim();
			if (!text.equals("")) {
				mChatText.setText("");
				wrapper.mrcp_send_chat_msg(CHAT_MESSAGE_TO,1,"12"+text,text.length());
			}
			// The face keyboard is hidden whether or not anything was sent.
			smileLayout.setVisibility(View.GONE);
		} else if (id == R.id.handup_imageView) {
			/** 键盘和表情键盘切换*/
			classRoomUtils.hideKeyboard(this);
			int visibility = smileLayout.getVisibility();
			if (visibility == View.GONE) {
				smileLayout.setVisibility(View.VISIBLE);
			} else {
				smileLayout.setVisibility(View.GONE);
			}
		} else if (id == R.id.chat_editText) {
			/**聊天信息*/
			smileLayout.setVisibility(View.GONE);
			classRoomUtils.showKeyboard(mChatText);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		LogUtils.log("test", "onDestroy");
		super.onDestroy();
		// The order is to close native video and audio, stop RTMP play, stop the teacher's single
		// play, leave the class, and only then release the monitor and the media player.
		if (rtmpPlayer.isPlayConnected()) {
			wrapper.mrcp_close_video_audio();
		}
		if (rtmpPlayer.isPublishConnected()) {
			rtmpPlayer.StopPlay();
		}
		wrapper.mrcp_close_video_audio();
		// The teacher's stream is a StartOnePlay, which StopPlay doesn't close
		if (mInitVideo.getOnePlayResult() != 0) rtmpPlayer.StopOnePlay(mInitVideo.getOnePlayResult());
		wrapper.mrcp_leave_class();
		mNetWork.setListener(null);
		mNetWork.unregister();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onGlobalLayout() {
		// The sizes are static, so they are shared by every instance, and native code is told
		// about each new size.
		canvelWidth = mSvgCanvas.getWidth();
		canvelHeight = mSvgCanvas.getHeight();
		wrapper.callBackBoardSize.onBoardSizeChanged(canvelWidth, canvelHeight);
	}

	@Override
	public void onHomePressed() {
		LogUtils.log("receiver", "home键");
	}
	//音量调节
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			if (isStreamMusic) {
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			}
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			if (isStreamMusic) {
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			}
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	public void onMenuPressed() {
		LogUtils.log("receiver", "菜单");
	}


	@Override
	public void onPause() {
		super.onPause();
		LogUtils.log("test", "onPause");
		// Pausing here sets mediaPausedOnPause, which onResume needs in order to restart playback.
		try {
			if (mediaPlayer!=null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					isShowMedia =true;
					mediaPausedOnPause = true;
				}
			}
		} catch (Exception e) {
		}
		//暂停时停止视频通话
		videoFlag = true;
		mOpenStuVideo.setSelected(false);
		mStuImg.setVisibility(View.VISIBLE);
		// The RTMP stop calls run on a worker thread, so onPause does not wait for them.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (rtmpPlayer.isPublishConnected()) {
					rtmpPlayer.StopPublish();
					wrapper.mrcp_close_video_audio();
					LogUtils.log("video", "publish");
				}
				if (rtmpPlayer.isPlayConnected()) {
					rtmpPlayer.StopPlay();
					LogUtils.log("video", "play");
				}
			}
		}).start();
		// The wake lock acquired in onResume is released here.
		videoWrapper.releaseWakeLock();
	}
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		LogUtils.log("ClassRoomActivity", "onRestoreInstanceState");
		// Restores the two URLs that onSaveInstanceState stored under these keys.
		teaPullUrl = savedInstanceState.getString("teacherPlayUrl");
		stuPublishUrl = savedInstanceState.getString("stuPublishUrl");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.log("test", "onResume");
		try {
			if (mediaPlayer!=null) {
				// Restarts only playback that onPause paused, and only while media mode is active.
				if (mediaPausedOnPause && isStreamMusic) {
					mediaPlayer.start();
					mediaPausedOnPause = false;
					isShowMedia = false;
				}
			}
			
		} catch (Exception e) {
		}
		// The teacher's pull stream, stopped in onPause, is played again on the teacher window.
		mInitVideo.playPullStream(androidVideoWindowImpl);
		videoWrapper.acquireWakeLock();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtils.log("ClassRoomActivity", "onSaveInstanceState");
		outState.putString("teacherPlayUrl", teaPullUrl);
		outState.putString("stuPublishUrl", stuPublishUrl);
	}
	
	@Override
	public void onVideoPreviewSurfaceDestroyed(
			AndroidVideoWindowImpl videoWindow) {

	}

	@Override
	public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl videoWindow,
			SurfaceView surface) {

	}

	@Override
	public void onVideoRenderingSurfaceDestroyed(
			AndroidVideoWindowImpl videoWindow) {
		Log.i("onVideoRenderingSurfaceDestroyed");
	}

	@Override
	public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl videoWindow,
			SurfaceView surface) {
		Log.i("onVideoRenderingSurfaceReady");
		// From here on the field refers to the surface that the video window actually renders to.
		mTeaVideo = surface;
	}
	
	/**
	 * Loads a URL into the current player on the music stream, draws it on the media surface and
	 * prepares it synchronously. An error is printed, and the player is left as it was.
	 */
	public void player(String url, final int mediaId) {
		isOneMedia = true;
		try {
			mediaPlayer.setDataSource(ClassRoomActivity.this, Uri.parse(url));
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaHolder = mediaSf.getHolder();
			mediaPlayer.setDisplay(mediaHolder);
			mediaPlayer.prepare();
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
				
				@Override
				public void onPrepared(MediaPlayer preparedPlayer) {
					mediaPro.setVisibility(View.INVISIBLE);
					mediaPlayer.start();
					mediaPlayer.setLooping(true);
					// Recording the id lets a later GETTAB for the same item keep this player
					// running.
					isPlayId = mediaId;
					isOneMedia =true;
					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void screenOff() {
		LogUtils.log("receiver", "锁屏");
		// Locking the screen stops only the own camera publish, while the teacher's stream keeps
		// playing.
		if (rtmpPlayer.isPublishConnected()) {
			wrapper.mrcp_close_video_audio();
			rtmpPlayer.StopPublish();
			mStuImg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void screenOn() {
		LogUtils.log("receiver", "开屏");
	}

	@Override
	public void userPresent() {
		LogUtils.log("receiver", "解屏");
	}

	@Override
	public void wifiNetOFF() {
		LogUtils.log("receiver", "断网");
		// Losing the network closes the screen, and onDestroy then leaves the class.
		Toast.makeText(ClassRoomActivity.this, "网络已断开，请在网络正常情况下重新进入课堂", Toast.LENGTH_LONG).show();
		ClassRoomActivity.this.finish();
	} 
	
	@Override
	public void wifiNetOn() {
		LogUtils.log("receiver", "有网");
	}

}
