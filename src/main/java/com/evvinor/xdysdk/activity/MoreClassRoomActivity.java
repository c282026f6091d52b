/*
 * Runs a multi-window class room screen. It joins a class from the ClassRoomInfo intent extra and
 * hands one main-thread Handler to ClassRoomManager, JniWrap and StreamController. The handler's
 * switch, keyed by message code, swaps the shared area between document, whiteboard, media and
 * screen views, opens up to six remote video windows, publishes the own camera, fills the chat
 * list and drives a MediaPlayer. initView must run before initData, which reads its views and
 * class fields. The shared-area controls stay disabled until a FIRSTNOTIFY message, and pause,
 * resume and destroy stop, replay and close the pulled streams.
 */
package com.evvinor.xdysdk.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.PictureDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.evvinor.xdysdk.R;
import com.evvinor.xdysdk.adapter.ChatListAdapter;
import com.evvinor.xdysdk.activity.base.BaseActivity;
import com.evvinor.xdysdk.activity.base.IWindowVideo;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.linphone.Player;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;

/**
 * Implements OnGlobalLayoutListener so it can track the document board's size. It also implements
 * the StateListener callbacks (earphone, screen and network events); initData sets this activity
 * as the listener of its NetworkStateMonitor.
 */
public class MoreClassRoomActivity extends BaseActivity implements
		View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, StateListener {
	/**
	 * Two drawing boards share the content area: mSvgCanvas lies over the document page image and
	 * mWbdSvgCanvas holds the whiteboard. GETTAB makes at most one of them visible.
	 */
	WbdCustomDrawBoard mWbdSvgCanvas;
	SurfaceView screenSf;
	private MediaEnvironment videoWrapper;
	private View videosView;
	SVG svg;
	private String teaPullUrl;
	private String stuPublishUrl;
	private AudioManager audioManager;
	/**
	 * Pixel size of the document board, written by onGlobalLayout. The fields are static, so every
	 * instance shares them, and they stay 0 until the first layout pass. Bitmap.createBitmap
	 * rejects a zero width or height, so FIRSTWBD and the SVG scaling rely on a layout pass having
	 * set them.
	 */
	public static int canvelWidth;
	public static int canvelHeight;
	private boolean ISEARPHONE;
	private boolean liveClass;
	/**
	 * Direction values that GETCHATMSG sets on each ChatInfo. TO marks a message whose sender name
	 * equals userName, and FROM marks every other message.
	 */
	private final int CHAT_MESSAGE_TO = 0;
	private final int CHAT_MESSAGE_FROM = 1;
	private ListView mLvChat;
	EditText mChatText;
	private ImageView mSendChat;
	ImageView mDocPageLeft;
	ImageView mDocPageRight;
	private TextView mDocPageNum;
	ImageView mCbPaint;
	ImageView mDocImg;
	SurfaceView mStuVideo;
	private SurfaceView mTeaVideo;
	ImageView mImgTeaVideo;
	ImageView mImgStuVideo;
	ImageView mImgStuVideo1;
	ImageView mImgStuVideo2;
	ImageView mImgStuVideo3;
	ImageView mImgStuVideo4;
	ImageView mImgStuVideo5;
	private ImageView mHandFace;
	private ImageView mChatEare;
	SurfaceView mediaSf;
	ProgressBar mediaPro;
	MediaPlayer mediaPlayer;
	/**
	 * True after this code paused the media player, either on a stop message or in onPause. The
	 * next init message or onResume starts the player again and clears the flag.
	 */
	boolean isShowMedia = false;
	private SurfaceHolder mediaHolder;
	private RelativeLayout mRelaStuVideo;
	private SurfaceView mStuVideo1;
	private SurfaceView mStuVideo2;
	private SurfaceView mStuVideo3;
	private SurfaceView mStuVideo4;
	private SurfaceView mStuVideo5;
	CustomDrawBoard mSvgCanvas;
	String curTime;
	String ms;
	private String[] msAddress;
	int h5Module;
	private RelativeLayout mRelaEare;
	int maxAudioChannels;
	int isms;
	String mcu;
	String siteId;
	int userType;
	String userId;
	String userName;
	private String md5;
	private String noPassword;
	private String portalIP;
	private String portalPort;
	int meetingNumber;
	int type;
	String uri;
	String name;
	int curPageNo;
	int pageNum;
	public int docId;
	public int wbdId;
	/**
	 * Message codes matched by the handler's switch. Each sender puts its payload either in the
	 * message Bundle or in msg.obj, whichever the matching case reads. GETRTMPPLAYER has an empty
	 * case, and GETSTARTPALYPTR has no case, so it falls to default.
	 */
	private final int GETDOC = 1;
	private final int GETTAB = 2;
	private final int GETSVG = 3;
	private final int GETVIDEO = 4;
	private final int GETCHATMSG = 5;
	private final int FIRSTWBD = 6;
	private final int VIDEOCONTROL = 9;
	private final int JOINCLASSFAIL = 8;
	private final int JOINCLASS = 10;
	private final int GETSTARTPALYPTR = 11;
	private final int GETRTMPPLAYER = 12;
	private final int FIRSTNOTIFY = 13;
	private final int DELETEDOC = 14;
	private final int GETWBDSVG = 15;
	private final int GETMEDIA = 16;
	private final int GETSCREEN = 17;
	Bitmap svgBitmap;
	AndroidVideoWindowImpl stuWindowVideo1;
	AndroidVideoWindowImpl stuWindowVideo2;
	AndroidVideoWindowImpl stuWindowVideo3;
	AndroidVideoWindowImpl stuWindowVideo4;
	AndroidVideoWindowImpl stuWindowVideo5;
	AndroidVideoWindowImpl androidVideoWindowImpl;
	AndroidVideoWindowImpl screenWindowVideo;
	StreamController mInitVideo;
	Player rtmpPlayer;
	/**
	 * True while drawing is off. The paint button flips it, and each new document or whiteboard
	 * tab resets it to true.
	 */
	boolean paintFlag = true;
	List mChatContents = new ArrayList();
	JniWrap wrap;
	ChatListAdapter mChatAdapter;
	public Map docInfos;
	private ClassRoomUtils classRoomUtils;
	String nowTime;
	private String docLeftUrl;
	private String docRightUrl;
	int oneCurPageNo = 0;
	/**
	 * Meaning of the type value in a GETVIDEO message: 0 opens a remote window, 1 starts
	 * publishing the own camera, and 2 closes whichever window uses the given channel.
	 */
	private final int VIDEOTYPETEACHER = 0; // 老师
	private final int VIDEOTYPESTUDENT = 1; // 学生
	private final int VIDEOTYPECLOSE = 2; // 关开
	int isPageNum;
	String isName;
	String isUri;
	boolean isOneMedia = true;
	/**
	 * Each flag is true while its slot is free. GETVIDEO clears the flag when it opens a stream in
	 * that slot, and a close for the slot's channel sets it again. onDestroy stops only the
	 * handles of slots whose flag is false.
	 */
	boolean teaIsPull = true;
	boolean stuIsPull1 = true;
	boolean stuIsPull2 = true;
	boolean stuIsPull3 = true;
	boolean stuIsPull4 = true;
	boolean stuIsPull5 = true;
	boolean ISSTUVIDEOPULL = false;
	/**
	 * True while the whiteboard tab is shown. It decides which board FIRSTWBD clears and which
	 * board the paint button enables.
	 */
	boolean ISSHOWWBD = false;	
	/**
	 * True between a media init message and a media stop message. While it is set, the volume keys
	 * also change STREAM_MUSIC, and onResume may restart a paused player.
	 */
	boolean isStreamMusic = false;
	private NetworkStateMonitor mNetWork;
	/**
	 * Toggle states: ISSHOWSTUWIN for the classmates' video panel (expand button) and ISSHOWHAND
	 * for the emoji panel (hand button).
	 */
	private boolean ISSHOWSTUWIN = true;
	private boolean ISSHOWHAND = true;
	/**
	 * Channel each window was opened on. A close message compares its channel with these fields in
	 * the order teacher, students 1 to 5, then the own publish channel. The fields start at 0, so
	 * a close for channel 0 matches teaChannel while that field still holds its initial value.
	 */
	int teaChannel;
	int stuChannel;
	int stuChannel1;
	int stuChannel2;
	int stuChannel3;
	int stuChannel4;
	int stuChannel5;
	/**
	 * A raw HashMap created in initData. The close branches and onResume read its entries back
	 * with unchecked casts to Entry<String, AndroidVideoWindowImpl>.
	 */
	Map videoIsPullMap;
	String teaOpenUrl;
	/** The play handles of the teacher's and the classmates' windows, closed on leaving. */
	private long teaPlayPtr, stuPlayPtr1, stuPlayPtr2, stuPlayPtr3, stuPlayPtr4, stuPlayPtr5;
	private SurfaceHolder mStuSurfaceHolder;
	private SmileLayout smileLayout;
	/**
	 * The no-argument Handler binds to the looper of the thread building the activity, which is
	 * the main thread. Every case therefore runs on the UI thread and may touch views directly.
	 * The anonymous subclass also keeps fields that only these cases use.
	 */
	private Handler handler = new Handler() {

		private long nativePlayPtr;
		private Bitmap wbdSvgBitmap;
		private SVG wbdSvg;
		
		// Handle that StartOnePlay returned for the screen stream. It is written on the start
		// thread and read on the stop thread after join(), and join makes that write visible to
		// the reader.
		long screenPlayPtr;
		private Thread screenThread;
		// Tab ids last shown as a document (DOCID) and as a whiteboard (tabWdbId). DELETEDOC
		// clears a board when the deleted id equals the matching field.
		private int DOCID;
		private int tabWdbId;
		private String docUrl;
		private ImageLoader2 customBitmapUtils;
		// Result of isPlaying for the init case of GETMEDIA. It is kept across messages, so when
		// isPlaying throws it is set to false explicitly.
		private boolean playing;
		private int channel;

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The bundle values are copied into the activity fields on every GETDOC. The page
			// image, the whiteboard switch and the isUri, isName and isPageNum state are set only
			// when the document is the current tab (docId equals tabId). The page buttons in
			// onClick build their URLs from that saved state.
			case GETDOC:// 获取文档
				LogUtils.info("doc", "doc");
				docInfos = wrap.docInfos;
				int tabId = msg.getData().getInt("tabId");
				docId = msg.getData().getInt("docId");
				wbdId = msg.getData().getInt("wbdId");
				uri = msg.getData().getString("uri");
				name = msg.getData().getString("name");
				curPageNo = msg.getData().getInt("curPageNo");
				pageNum = msg.getData().getInt("pageNum");
				// A new document turns paint mode off and unselects the paint button, so the next
				// click on it turns drawing on.
				paintFlag = true;
				mCbPaint.setVisibility(View.VISIBLE);
				mCbPaint.setSelected(false);
				if (docId == tabId) {
					PreferenceUtils2.putInt2(MoreClassRoomActivity.this, "wbdId", wbdId);//保存wbdId到本地
					wrap.changeWbd(wbdId);
					oneCurPageNo = curPageNo;
					isUri = uri;
					isName = name;
					isPageNum = pageNum;
					docUrl = UrlBuilder.buildPath(uri, name, curPageNo);
					// Errors from building or loading the page image are swallowed. The image view
					// then keeps its previous content.
					try {
						new ImageLoader2().load(mDocImg, docUrl);
					} catch (Exception e) {
					}
					LogUtils.info("test++", docUrl + "   tabid:" + tabId + "   docTabId:" + docId + "  curPageNo:" + curPageNo + "  uri:" + uri + "   name:" + name + "   pagenum:" + pageNum);
				}
				break;
			// Switches the shared area by tab type. Each of the four known types shows its own set
			// of views and hides the others, while a null or unknown type changes no view. The
			// page load further down does not depend on the type.
			case GETTAB:// 获取tab
				int shownTabId = msg.getData().getInt("tabId");
				boolean visible = msg.getData().getBoolean("visible");
				int docId2 = msg.getData().getInt("docId");
				// These locals shadow the activity fields of the same names. That is why the block
				// below writes the fields through MoreClassRoomActivity.this.
				int curPageNo = msg.getData().getInt("curPageNo");
				int pageNum = msg.getData().getInt("pageNum");
				String uri = msg.getData().getString("uri");
				String name = msg.getData().getString("name");
				int wbdId = msg.getData().getInt("wbdId");
				String type_name = msg.getData().getString("type");
				LogUtils.info("tabCallback", "type:" + type_name);
				if (type_name!= null) {
					if (type_name.equals("show.docsharing")) {//文档共享
						paintFlag = true;
						mCbPaint.setVisibility(View.VISIBLE);
						mCbPaint.setSelected(false);
						mWbdSvgCanvas.setDrawEnabled(false);
						mSvgCanvas.setDrawEnabled(false);
						Toast toast= Toast.makeText(MoreClassRoomActivity.this, "文档共享", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						mDocImg.setVisibility(View.VISIBLE);
						mSvgCanvas.setVisibility(View.VISIBLE);
						mDocPageLeft.setVisibility(View.VISIBLE);
						mDocPageRight.setVisibility(View.VISIBLE);
						mWbdSvgCanvas.setVisibility(View.GONE);
						mediaSf.setVisibility(View.GONE);
						mediaPro.setVisibility(View.GONE);
						screenSf.setVisibility(View.GONE);
						DOCID = shownTabId;
						ISSHOWWBD = false;
					} else if (type_name.equals("show.whiteboard")) {//白板共享
						paintFlag = true;
						mCbPaint.setVisibility(View.VISIBLE);
						mCbPaint.setSelected(false);
						mWbdSvgCanvas.setDrawEnabled(false);
						mSvgCanvas.setDrawEnabled(false);
						Toast toast= Toast.makeText(MoreClassRoomActivity.this, "白板共享", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						tabWdbId = shownTabId;
						mWbdSvgCanvas.setVisibility(View.VISIBLE);
						mDocImg.setVisibility(View.GONE);
						mSvgCanvas.setVisibility(View.GONE);
						mDocPageLeft.setVisibility(View.GONE);
						mDocPageRight.setVisibility(View.GONE);
						mediaSf.setVisibility(View.GONE);
						mediaPro.setVisibility(View.GONE);
						screenSf.setVisibility(View.GONE);
						int wbdId2 = PreferenceUtils2.getInt(MoreClassRoomActivity.this, "wbd_id", 0);
						LogUtils.verbose("svg", "wbdId:" + wbdId2);
						// The scale call runs before the change call for the same tab id. The
						// document branch below keeps the same order with countScale before
						// changeWbd.
						wrap.wbdCountScale(shownTabId);
						wrap.changeWbdSvg(shownTabId);
						ISSHOWWBD = true;
					} else if (type_name.equals("show.mediasharing.all")) {//媒体共享
						Toast toast= Toast.makeText(MoreClassRoomActivity.this, "媒体共享", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						mWbdSvgCanvas.setVisibility(View.GONE);
						mDocImg.setVisibility(View.GONE);
						mSvgCanvas.setVisibility(View.GONE);
						mDocPageLeft.setVisibility(View.GONE);
						mDocPageRight.setVisibility(View.GONE);
						mediaSf.setVisibility(View.VISIBLE);
						mediaPro.setVisibility(View.VISIBLE);
						screenSf.setVisibility(View.GONE);
						mCbPaint.setVisibility(View.GONE);
						// When a media tab's id differs from isPlayId (the media that onPrepared
						// last recorded), the old player is released and set to null. The next
						// GETMEDIA init then builds a new MediaPlayer and calls player() for the
						// new file.
						if (isPlayId != shownTabId) {
							try {
								
								if (mediaPlayer!=null) {
									mediaPlayer.release();
									mediaPlayer = null;
									LogUtils.info("tab", "release");
								}
								
							} catch (Exception e) {
								
							}
						}
					}
					else if(type_name.equals("show.screensharing")) {//屏幕共享
						Toast toast= Toast.makeText(MoreClassRoomActivity.this, "屏幕共享", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						mWbdSvgCanvas.setVisibility(View.GONE);
						mDocImg.setVisibility(View.GONE);
						mSvgCanvas.setVisibility(View.GONE);
						mDocPageLeft.setVisibility(View.GONE);
						mDocPageRight.setVisibility(View.GONE);
						mediaSf.setVisibility(View.GONE);
						mediaPro.setVisibility(View.GONE);
						mCbPaint.setVisibility(View.GONE);
						screenSf.setVisibility(View.VISIBLE);
					}
				}
				// Loads the page only for a visible tab whose docId equals its tabId. For example,
				// tabId 5 with docId 5 and visible true loads the page at curPageNo, while docId 4
				// leaves the view as it is.
				if (docId2 == shownTabId && visible) {
					PreferenceUtils2.putInt2(MoreClassRoomActivity.this, "wbdId", wbdId);//保存wbdId到本地
					wrap.countScale(wbdId);
					wrap.changeWbd(wbdId);
					MoreClassRoomActivity.this.wbdId = wbdId;
					MoreClassRoomActivity.this.curPageNo = curPageNo;
					isUri = uri;
					isName = name;
					oneCurPageNo = curPageNo;
					isPageNum = pageNum;
					try {
						String docUrl = UrlBuilder.buildPath(uri, name ,curPageNo);
						new ImageLoader2().load(mDocImg, docUrl);
						LogUtils.info("docid---", docUrl + "   tabid:" + shownTabId + "   docTabId:" + docId2);
					} catch (Exception e) {}
				}
				break;
			// Renders the document annotation SVG from msg.obj. If parsing fails, the break leaves
			// the board unchanged. Otherwise the picture is drawn into a bitmap of its intrinsic
			// size and passed to BitmapScaler with the board size: an 800x600 SVG on a 1200x900
			// board is drawn at 800x600 and then scaled with 1200 and 900.
			case GETSVG://收回svg
				String newsSvgData = (String) msg.obj;	
				LogUtils.info("test", "newsSvgData===>" + newsSvgData);
				try {
					svg = SVGParser.getSVGFromString(newsSvgData);
				} catch (Exception e) {
					break;
				}
				PictureDrawable picDrawable = svg.createPictureDrawable();
				// A picture with zero intrinsic width would make Bitmap.createBitmap throw, so
				// drawing is skipped.
				if (picDrawable.getIntrinsicWidth() > 0) {

					svgBitmap = Bitmap.createBitmap(
							picDrawable.getIntrinsicWidth(),
							picDrawable.getIntrinsicHeight(),
							Bitmap.Config.ARGB_8888);
					Canvas mCanvas = new Canvas(svgBitmap);
					mCanvas.drawPicture(picDrawable.getPicture());
					picDrawable.draw(mCanvas);
					svgBitmap = BitmapScaler.scaleBitmap(svgBitmap, canvelWidth,
							canvelHeight);
					mSvgCanvas.setImageBitmap(svgBitmap);
				}
				break;
			// type goes into an activity field and channel into a handler field before the branch,
			// so both values stay set after the message.
			case GETVIDEO:
				type = msg.getData().getInt("type");
				curTime = (String) msg.getData().get("curTime");
				channel = msg.getData().getInt("channel");
				LogUtils.info("video", "channel:" + channel);
				// An open request takes the first free slot in the fixed order teacher, then
				// students 1 to 5. When all six slots are taken, the request is dropped. For
				// example, with the teacher and student 1 busy, an open on channel 7 lands in
				// student 2 and sets stuChannel2 to 7.
				if (type == VIDEOTYPETEACHER) {//老师
					if (teaIsPull) {
						teaIsPull = false;
						LogUtils.info("video", "老师开了:" + channel);
						String currentTime = DeviceUtils.getCurrentTime(MoreClassRoomActivity.this);
						teaChannel = channel;
						// The stream id is the window object's toString followed by the channel.
						// The same window opened on another channel therefore gets another id.
						String streamId = androidVideoWindowImpl.toString() + teaChannel;
						teaOpenUrl = mInitVideo.openVideoChannel(type, teaChannel, h5Module, isms, androidVideoWindowImpl, curTime, ms, meetingNumber, currentTime, streamId);
						// The play handle is read right after openVideoChannel, so it belongs to the
						// stream just pulled. It is kept so the close branch can pass it to
						// StopOnePlay.
						long teaPlayPtr = mInitVideo.getOnePlayResult();//视频句柄
						mImgTeaVideo.setVisibility(View.GONE);
						// The map is keyed by the URL that openVideoChannel returns. The close branches
						// remove that key again, and onResume restarts the windows that remain in the
						// map.
						videoIsPullMap.put(teaOpenUrl, androidVideoWindowImpl);
						MoreClassRoomActivity.this.teaPlayPtr = teaPlayPtr;
						LogUtils.info("video", "teaPlayPtr:" + teaPlayPtr);
					}
					else if (stuIsPull1) {//学生
						stuIsPull1 = false;
						LogUtils.info("video", "学生1开了:" + channel);
						String currentTime = DeviceUtils.getCurrentTime(MoreClassRoomActivity.this);
						stuChannel1 = channel;
						String streamId = stuWindowVideo1.toString() + stuChannel1;
						stuOpenUrl1 = mInitVideo.openVideoChannel(type, stuChannel1, h5Module, isms, stuWindowVideo1, curTime, ms, meetingNumber, currentTime, streamId);
						LogUtils.debug("video", "---" + stuOpenUrl1);
						mImgStuVideo1.setVisibility(View.GONE);
						videoIsPullMap.put(stuOpenUrl1, stuWindowVideo1);
						long stuPlayPtr1 = mInitVideo.getOnePlayResult();
						LogUtils.info("video", "stuPlayPtr:" + stuPlayPtr1);
						MoreClassRoomActivity.this.stuPlayPtr1 = stuPlayPtr1;
					}
					else if (stuIsPull2) {
						LogUtils.info("video", "学生2开了:" + channel);
						String currentTime = DeviceUtils.getCurrentTime(MoreClassRoomActivity.this);
						stuChannel2 = channel;
						String streamId = stuWindowVideo2.toString() + stuChannel2;
						stuOpenUrl2 = mInitVideo.openVideoChannel(type, stuChannel2, h5Module, isms, stuWindowVideo2, curTime, ms, meetingNumber, currentTime, streamId);
						mImgStuVideo2.setVisibility(View.GONE);
						videoIsPullMap.put(stuOpenUrl2, stuWindowVideo2);
						stuPlayPtr2 = mInitVideo.getOnePlayResult();
						stuIsPull2 = false;
						
					}else if (stuIsPull3) {
						LogUtils.info("video", "学生3开了:" + channel);
						String currentTime = DeviceUtils.getCurrentTime(MoreClassRoomActivity.this);
						stuChannel3 = channel;
						String streamId = stuWindowVideo3.toString() + stuChannel3;
						stuOpenUrl3 = mInitVideo.openVideoChannel(type, stuChannel3, h5Module, isms, stuWindowVideo3, curTime, ms, meetingNumber, currentTime, streamId);
						mImgStuVideo3.setVisibility(View.GONE);
						videoIsPullMap.put(stuOpenUrl3, stuWindowVideo3);
						stuPlayPtr3 = mInitVideo.getOnePlayResult();	
						stuIsPull3 = false;
						
					}
					else if (stuIsPull4) {
						LogUtils.info("video", "学生4开了:" + channel);
						String currentTime = DeviceUtils.getCurrentTime(MoreClassRoomActivity.this);
						stuChannel4 = channel;
						String streamId = stuWindowVideo4.toString() + stuChannel4;
						stuOpenUrl4 = mInitVideo.openVideoChannel(type, stuChannel4, h5Module, isms, stuWindowVideo4, curTime, ms, meetingNumber, currentTime, streamId);
						mImgStuVideo4.setVisibility(View.GONE);
						videoIsPullMap.put(stuOpenUrl4, stuWindowVideo4);
						stuPlayPtr4 = mInitVideo.getOnePlayResult();	
						stuIsPull4 = false;
					}
					else if (stuIsPull5) {
						LogUtils.info("video", "学生5开了:" + channel);
						String currentTime = DeviceUtils.getCurrentTime(MoreClassRoomActivity.this);
						stuChannel5 = channel;
						String streamId = stuWindowVideo5.toString() + stuChannel5;
						stuOpenUrl5 = mInitVideo.openVideoChannel(type, stuChannel5, h5Module, isms, stuWindowVideo5, curTime, ms, meetingNumber, currentTime, streamId);
						videoIsPullMap.put(stuOpenUrl5, stuWindowVideo5);
						mImgStuVideo5.setVisibility(View.GONE);
						stuPlayPtr5 = mInitVideo.getOnePlayResult();	
						stuIsPull5 = false;
					}
				}
				else if (type == VIDEOTYPECLOSE) {//关开
					if (teaChannel == channel) {
						mImgTeaVideo.setVisibility(View.VISIBLE);
						rtmpPlayer.StopOnePlay(teaPlayPtr);
						teaIsPull = true;
						// Entries are deleted through Iterator.remove inside the loop. Calling
						// map.remove during the iteration would throw
						// ConcurrentModificationException.
						Iterator iterator = videoIsPullMap.entrySet().iterator();
				        while (iterator.hasNext()) {  
						    Entry<String, AndroidVideoWindowImpl> entry = (Entry<String, AndroidVideoWindowImpl>) iterator.next(); 
						    String key = entry.getKey();
						    if (key.equals(teaOpenUrl)) {
						    	LogUtils.info("video", "delete this: " + key + " = " + key);
								iterator.remove();
							}
					      }
					}
					else if (stuChannel1 == channel) {
						rtmpPlayer.StopOnePlay(stuPlayPtr1);
						mImgStuVideo1.setVisibility(View.VISIBLE);
						stuIsPull1 = true;
						Iterator iterator = videoIsPullMap.entrySet().iterator();
				        while (iterator.hasNext()) {  
						    Entry<String, AndroidVideoWindowImpl> entry = (Entry<String, AndroidVideoWindowImpl>) iterator.next(); 
						    String key = entry.getKey();
						    if (key.equals(stuOpenUrl1)) {
						    	LogUtils.info("video", "delete this: " + key + " = " + key);
								iterator.remove();
							}
					      }
					}
					else if (stuChannel2 == channel) {
						rtmpPlayer.StopOnePlay(stuPlayPtr2);
						mImgStuVideo2.setVisibility(View.VISIBLE);
						stuIsPull2 = true;
						Iterator iterator = videoIsPullMap.entrySet().iterator();
				        while (iterator.hasNext()) {  
						    Entry<String, AndroidVideoWindowImpl> entry = (Entry<String, AndroidVideoWindowImpl>) iterator.next(); 
						    String key = entry.getKey();
						    if (key.equals(stuOpenUrl2)) {
						    	LogUtils.info("video", "delete this: " + key + " = " + key);
								iterator.remove();
							}
					      }
					}
					else if (stuChannel3 == channel) {
						rtmpPlayer.StopOnePlay(stuPlayPtr3);
						mImgStuVideo3.setVisibility(View.VISIBLE);
						Iterator iterator = videoIsPullMap.entrySet().iterator();
				        while (iterator.hasNext()) {  
						    Entry<String, AndroidVideoWindowImpl> entry = (Entry<String, AndroidVideoWindowImpl>) iterator.next(); 
						    String key = entry.getKey();
						    if (key.equals(stuOpenUrl3)) {
						    	LogUtils.info("video", "delete this: " + key + " = " + key);
								iterator.remove();
							}
					     }
				        stuIsPull3 = true;
					}
					else if (stuChannel4 == channel) {
						rtmpPlayer.StopOnePlay(stuPlayPtr4);
						mImgStuVideo4.setVisibility(View.VISIBLE);
						Iterator iterator = videoIsPullMap.entrySet().iterator();
				        while (iterator.hasNext()) {  
						    Entry<String, AndroidVideoWindowImpl> entry = (Entry<String, AndroidVideoWindowImpl>) iterator.next(); 
						    String key = entry.getKey();
						    if (key.equals(stuOpenUrl4)) {
						    	LogUtils.info("video", "delete this: " + key + " = " + key);
								iterator.remove();
							}
					     }
				        stuIsPull4 = true;
					}
					else if (stuChannel5 == channel) {
						rtmpPlayer.StopOnePlay(stuPlayPtr5);
						mImgStuVideo5.setVisibility(View.VISIBLE);
						Iterator iterator = videoIsPullMap.entrySet().iterator();
				        while (iterator.hasNext()) {  
						    Entry<String, AndroidVideoWindowImpl> entry = (Entry<String, AndroidVideoWindowImpl>) iterator.next(); 
						    String key = entry.getKey();
						    if (key.equals(stuOpenUrl5)) {
						    	LogUtils.info("video", "delete this: " + key + " = " + key);
								iterator.remove();
							}
					     }
					       stuIsPull5 = true;
					}
					else if (stuChannel == channel) {
						mInitVideo.stopPublish(channel, stuChannel);
						mImgStuVideo.setVisibility(View.VISIBLE);
					}
				}
				else if (type == VIDEOTYPESTUDENT) {
					mImgStuVideo.setVisibility(View.GONE);
					mInitVideo.buildUrls(channel, curTime, ms, meetingNumber, isms, nowTime);
					mInitVideo.startPublish(channel, h5Module, mStuVideo);
					stuChannel = channel;
				}
				break;
			// The sender is placed by comparing names with userName. The chat list given to
			// ChatListAdapter in initView gets the new entry, and the adapter is told to redraw.
			case GETCHATMSG:
				ChatInfo chatInfo = (ChatInfo) msg.getData().getSerializable("chatInfo");
				LogUtils.info("test", "msg-FromName:" + chatInfo.getFromName());
				if (userName.equals(chatInfo.getFromName())) {
					LogUtils.info("test", "msg-chatTo");
					chatInfo.setDirction(CHAT_MESSAGE_TO);
				}
				else {
					LogUtils.info("test", "msg-chatFrom");
					chatInfo.setDirction(CHAT_MESSAGE_FROM);
				}
				mChatContents.add(chatInfo);
				mChatAdapter.notifyDataSetChanged();
				break;
			// Clears whichever board is shown by giving it a fresh bitmap of the board size. A new
			// ARGB_8888 bitmap starts fully transparent.
			case FIRSTWBD:
				if (!ISSHOWWBD) {
					svgBitmap = Bitmap.createBitmap(canvelWidth, canvelHeight,
							Bitmap.Config.ARGB_8888);
					mSvgCanvas.setImageBitmap(svgBitmap);
				}
				else {
					wbdSvgBitmap = Bitmap.createBitmap(canvelWidth, canvelHeight,
							Bitmap.Config.ARGB_8888);
					mWbdSvgCanvas.setImageBitmap(wbdSvgBitmap);
				}
				break;
			// open.camera records nowTime, which the later VIDEOTYPESTUDENT branch passes to
			// buildUrls. close.camera closes audio and video and stops publishing only when the
			// publish is connected. The mic commands are accepted without any action.
			case VIDEOCONTROL:
				String type_video_audio = (String) msg.obj;
				if ("open.camera".equals(type_video_audio)) {
					ISSTUVIDEOPULL = true;
					nowTime = DeviceUtils.getCurrentTime(MoreClassRoomActivity.this);
					mImgStuVideo.setVisibility(View.GONE);
					wrap.mrcp_open_video(nowTime);
				} else if ("close.camera".equals(type_video_audio)) {
					mImgStuVideo.setVisibility(View.VISIBLE);
					ISSTUVIDEOPULL = false;
					wrap.mrcp_close_video_audio();				
					if (rtmpPlayer.isPublishConnected()) {
						rtmpPlayer.StopPublish();
					}
				} else if ("open.mic".equals(type_video_audio)) {
				} else if ("close.mic".equals(type_video_audio)) {
				}
				break;
			// The dialog's only button finishes the activity, and onDestroy then runs the usual
			// teardown.
			case JOINCLASSFAIL:
				AlertDialog.Builder builder = new AlertDialog.Builder(MoreClassRoomActivity.this);
				builder.setMessage("加入课堂失败");
				builder.setTitle("提示");
				builder.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});
				builder.create().show();
				break;
			// Stores the class configuration that later open calls use (ms and h5Module), then
			// joins with the user fields from getClassRoomInfo. Each string is passed together
			// with its length, so siteId, userName, userId and mcu must be non-null.
			case JOINCLASS:
				ClassConfigInfo classConfigInfo = (ClassConfigInfo) msg.obj;
				maxAudioChannels = classConfigInfo.getMaxAudioChannels();
				mcu = classConfigInfo.getMcu();
				ms = classConfigInfo.getMs();
				h5Module = classConfigInfo.getH5Module();
				MrcpJoinClassParam joinClassParam = new MrcpJoinClassParam(
						siteId, siteId.length(), meetingNumber, userName,
						userName.length(), userId, userId.length(), 101,
						userType, "111111", 6, mcu, mcu.length(),
						maxAudioChannels, siteId);
				wrap.mrcp_join_class(joinClassParam);
				break;
			// Re-enables the controls that cancelClick disabled at the end of initData.
			case FIRSTNOTIFY:
				restoreClick();
				break;
			// Both checks run, so an id that matches both the last whiteboard tab and the last
			// document tab clears both boards.
			case DELETEDOC:
				int deleteDocId = msg.getData().getInt("deleteDocId");
				if (tabWdbId == deleteDocId) {
					LogUtils.info("delete", "wbd");
					mWbdSvgCanvas.setImageDrawable(null);
				}
				if (DOCID == deleteDocId) {
					LogUtils.info("delete", "doc");
					mDocImg.setImageDrawable(null);
					mDocPageLeft.setVisibility(View.GONE);
					mDocPageRight.setVisibility(View.GONE);
					mSvgCanvas.setImageDrawable(null);
				}
				break;
			// Same steps as GETSVG, but the result goes to the whiteboard board and is kept in
			// wbdSvgBitmap, the bitmap FIRSTWBD replaces.
			case GETWBDSVG://收回wbdsvg
				String wbdSvgData = (String) msg.obj;	
				try {
					wbdSvg = SVGParser.getSVGFromString(wbdSvgData);
				} catch (Exception e) {
					break;
				}
				PictureDrawable wbdPicDrawable = wbdSvg.createPictureDrawable();
				if (wbdPicDrawable.getIntrinsicWidth() > 0) {
					wbdSvgBitmap = Bitmap.createBitmap(
							wbdPicDrawable.getIntrinsicWidth(),
							wbdPicDrawable.getIntrinsicHeight(),
							Bitmap.Config.ARGB_8888);
					Canvas mCanvas = new Canvas(wbdSvgBitmap);
					mCanvas.drawPicture(wbdPicDrawable.getPicture());
					wbdPicDrawable.draw(mCanvas);
					wbdSvgBitmap = BitmapScaler.scaleBitmap(wbdSvgBitmap, canvelWidth,
							canvelHeight);
					mWbdSvgCanvas.setImageBitmap(wbdSvgBitmap);
				}
				break;
			// mediaType and mediaStatus select the action. A "seek" jumps to mediaValue
			// milliseconds when it is nonzero. Status 1 with an empty type pauses. Status 0 with
			// "init" starts or resumes playback. mediaType must be non-null, since equals is
			// called on it.
			case GETMEDIA://媒体
				int mediaId = msg.getData().getInt("mediaId");
				int mediaStatus = msg.getData().getInt("mediaStatus");
				String mediaUrl = msg.getData().getString("mediaUrl");
				String mediaType = msg.getData().getString("mediaType");//媒体类型
				int mediaValue = msg.getData().getInt("mediaValue");
				LogUtils.info("media", "mediaValue:" + mediaValue);
				if (mediaType.equals("seek")) {
					if (mediaValue != 0 && mediaPlayer != null) {
						mediaPlayer.seekTo(mediaValue);
					}
				}
				// Pausing sets isShowMedia, so a later init or onResume resumes from the same
				// spot. A player in an error state throws IllegalStateException from isPlaying,
				// and it is replaced by a new idle MediaPlayer.
				if (mediaStatus == 1 && mediaType.equals("")) {//停止
					isStreamMusic = false;
					try {
						if (mediaPlayer == null) {
							mediaPlayer = new MediaPlayer();
						}
						else {
							try {
								playing2 = mediaPlayer.isPlaying();//判断是否正在播放
							} catch (IllegalStateException e) {
								mediaPlayer = null;
								mediaPlayer = new MediaPlayer();
							}
							if (playing2) {
								mediaPlayer.pause();//暂停
								isShowMedia = true;
							}
						}
					} catch (IllegalStateException e) {
						mediaPlayer = null;
						mediaPlayer = new MediaPlayer();
					}
					LogUtils.info("media", "noplay");
				}
				// A new player goes straight to player(). An existing player that this code paused
				// is started first, and player() loads mediaUrl only if the player is still not
				// playing afterwards.
				if (mediaStatus == 0 && mediaType.equals("init")) {//播放媒体
					isStreamMusic = true;
					try {
						if (mediaPlayer == null) {
							mediaPlayer = new MediaPlayer();
							player(mediaUrl, mediaId);
						}
						else {
							if (isShowMedia) {
								mediaPlayer.start();
								isShowMedia = false;
							}
							try {
								playing = mediaPlayer.isPlaying();
							} catch (IllegalStateException e) {
								playing = false;
								mediaPlayer = null;
								mediaPlayer = new MediaPlayer();
							}
							if (!playing) {
								player(mediaUrl, mediaId);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Only the first init after a prepare seeks to mediaValue. player() sets
				// isOneMedia back to true for the next file.
				if (mediaType.equals("init")) {
					if (isOneMedia) {
						mediaPlayer.seekTo(mediaValue);
						isOneMedia = false;
					}
				}
				break;
			case GETRTMPPLAYER:
				break;	
			// Status 2 starts the screen stream on a new thread, which keeps the StartOnePlay call
			// off the UI thread. Status 0 stops the stream, and any other status does nothing.
			case GETSCREEN://屏幕共享
				int screenStatus = msg.getData().getInt("screenStatus");
				final String screenUrl  = msg.getData().getString("screenUrl");
				if (screenStatus == 2) {
					screenThread = new Thread(new Runnable() {
						
						@Override
						public void run() {
							screenPlayPtr = rtmpPlayer.StartOnePlay(screenUrl, screenWindowVideo, 1, "", "");
							
						}
					});
					screenThread.start();
				}
				else if(screenStatus == 0) {
					// The stop call is made only if a start has run. The stop thread waits for
					// that start thread, so it reads the handle the start stored.
					if (screenThread != null) {
						// The start thread is taken and the field cleared first. A second stop
						// then finds null and does nothing, and a later start gets a thread of its
						// own. onDestroy relies on this when it dispatches a stop.
						final Thread screenStart = screenThread;
						screenThread = null;
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								try {
									screenStart.join();
								} catch (InterruptedException e) {
								}
								// StopOnePlay is called only with a nonzero handle, the same rule
								// onDestroy applies to the window handles.
								if (screenPlayPtr != 0) {
									rtmpPlayer.StopOnePlay(screenPlayPtr);
								}
								
							}
						}).start();
					}
				}
				break;
			default:
				break;
			}
		}
	};


	/**
	 * Disables chat input, the paint button and the hand, page-left and page-right clicks until
	 * restoreClick runs. The send and expand buttons keep their listeners.
	 */
	private void cancelClick() {
		mChatText.setEnabled(false);
		mCbPaint.setClickable(false);
		mHandFace.setOnClickListener(null);
		mDocPageLeft.setOnClickListener(null);
		mDocPageRight.setOnClickListener(null);
	}

	/**
	 * joinRoom is started with the activity handler before the fields below are copied.
	 * Integer.parseInt throws NumberFormatException if the meeting number or user type is not
	 * numeric.
	 */
	private void getClassRoomInfo() {
		ClassRoomInfo classRoomInfo = (ClassRoomInfo) getIntent().getExtras()
				.get("ClassRoomInfo");
		ClassRoomManager classRoomManager = new ClassRoomManager(classRoomInfo,
				this, handler);
		classRoomManager.joinRoom();
		meetingNumber = Integer.parseInt(classRoomInfo.getMeetingNumber()); // 会议号
		siteId = classRoomInfo.getSiteId(); // 企业号
		userName = classRoomInfo.getUserName(); // 用户名
		userId = classRoomInfo.getUserId(); // 用户id
		userType = Integer.parseInt(classRoomInfo.getUserType()); // 用户类型

		md5 = classRoomInfo.getMd5(); // md5验证码
		noPassword = classRoomInfo.getNopassword();
		portalIP = classRoomInfo.getPortalIP(); // IP地址（域名）
		portalPort = classRoomInfo.getPortalPort(); // 端口
		isms = classRoomInfo.getIsms();
	}

	/**
	 * Reverses cancelClick by re-enabling the edit text and paint button and re-attaching this
	 * activity as click listener. The FIRSTNOTIFY message triggers it.
	 */
	final void restoreClick() {
		mChatText.setEnabled(true);
		mCbPaint.setClickable(true);
		mHandFace.setOnClickListener(this);
		mDocPageLeft.setOnClickListener(this);
		mDocPageRight.setOnClickListener(this);
	}
	
	
    /**
     * Uploads the crash file on a pool thread. The file name joins the site id, user type and
     * meeting number: site "s1", type 2 and meeting 1001 give crash/s1-2-1001.txt under /sdcard.
     */
    private void sendCrashLog(final String siteId, final int userType,final int meetingNumber) {
		ThreadPoolManager.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				
				String path = "/sdcard/crash" + "/" + siteId + "-" + userType + "-" + meetingNumber + ".txt";
				File file = new File(path);
				//上传错误日志到服务器
				UploadUtil uploadUtil = new UploadUtil();
				uploadUtil.uploadFile(file, com.selvolio.edu_student.utils.Constant.server("http://log.classroom.example:13966/applog"), siteId, userType, meetingNumber);
			}
		});
	}



	/**
	 * On a headset unplug, Bluetooth SCO routing is switched off and stopped, and earphoneOn does
	 * the reverse. ISEARPHONE records the current state.
	 */
	@Override
	public void earphoneOff() {
		LogUtils.info("test", "拔出耳机");
		audioManager.setBluetoothScoOn(false);
		audioManager.stopBluetoothSco();
		ISEARPHONE = false;
	}

	@Override
	public void earphoneOn() {
		LogUtils.info("test", "插入耳机");
		audioManager.setBluetoothScoOn(true);
		audioManager.startBluetoothSco();
		ISEARPHONE = true;
	}

	@Override
	public int getLayout() {
		return R.layout.activity_moreclassroom;
	}

	/**
	 * The order of steps matters here. initVideo creates rtmpPlayer before StreamController
	 * receives it. wrap exists before mrcp_init runs and before the layout listener is added,
	 * since onGlobalLayout calls into wrap.
	 */
	@Override
	public void initData() {
		initVideo();
		mStuSurfaceHolder = mStuVideo.getHolder();
		wrap = new JniWrap(this, handler);
		mediaPlayer = new MediaPlayer();
		wrap.mrcp_init(wrap);
		videoIsPullMap = new HashMap();
		mInitVideo = new StreamController(handler, rtmpPlayer);
		classRoomUtils = new ClassRoomUtils();
		mNetWork = new NetworkStateMonitor(this);
		mNetWork.setListener(this);
		mNetWork.register();
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		smileLayout.bindEditText(mChatText);//绑定表情
		mSvgCanvas.getViewTreeObserver().addOnGlobalLayoutListener(this); // 监听canvel的尺寸变化
		// Each video SurfaceView gets an AndroidVideoWindowImpl whose IWindowVideo listener is set
		// before init(). The teacher window, the five classmate windows and the screen window are
		// built the same way.
		androidVideoWindowImpl = new AndroidVideoWindowImpl(mTeaVideo, null);
		IWindowVideo iWindowVideo = new IWindowVideo(mTeaVideo);
		androidVideoWindowImpl.setListener(iWindowVideo);
		androidVideoWindowImpl.init();
		stuWindowVideo1 = new AndroidVideoWindowImpl(mStuVideo1, null);
		IWindowVideo iWindowVideo1 = new IWindowVideo(mStuVideo1);
		stuWindowVideo1.setListener(iWindowVideo1);
		stuWindowVideo1.init();
		stuWindowVideo2 = new AndroidVideoWindowImpl(mStuVideo2, null);
		IWindowVideo iWindowVideo2 = new IWindowVideo(mStuVideo2);
		stuWindowVideo2.setListener(iWindowVideo2);
		stuWindowVideo2.init();
		stuWindowVideo3 = new AndroidVideoWindowImpl(mStuVideo3, null);
		IWindowVideo iWindowVideo3 = new IWindowVideo(mStuVideo3);
		stuWindowVideo3.setListener(iWindowVideo3);
		stuWindowVideo3.init();
		stuWindowVideo4 = new AndroidVideoWindowImpl(mStuVideo4, null);
		IWindowVideo iWindowVideo4 = new IWindowVideo(mStuVideo4);
		stuWindowVideo4.setListener(iWindowVideo4);
		stuWindowVideo4.init();
		stuWindowVideo5 = new AndroidVideoWindowImpl(mStuVideo5, null);
		IWindowVideo iWindowVideo5 = new IWindowVideo(mStuVideo5);
		stuWindowVideo5.setListener(iWindowVideo5);
		stuWindowVideo5.init();
		screenWindowVideo = new AndroidVideoWindowImpl(screenSf, null);
		IWindowVideo iWindowVideo6 = new IWindowVideo(screenSf);
		screenWindowVideo.setListener(iWindowVideo6);
		screenWindowVideo.init();
		// When the own camera surface is destroyed, audio and video are closed. Publishing stops
		// and the placeholder shows only if the publish was connected.
		mStuSurfaceHolder.addCallback(new SurfaceHolder.Callback() {			
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				wrap.mrcp_close_video_audio();
                LogUtils.info("video", "surfaceDestroyed");
                if (rtmpPlayer.isPublishConnected()) {
                	rtmpPlayer.StopPublish();
                	mImgStuVideo.setVisibility(View.VISIBLE);
                }
			}
			
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
                LogUtils.info("video", "surfaceCreated");
				
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width,
					int height) {
				LogUtils.info("video", "surfaceChanged");
			
				
			}
		});
		// The shared-area controls are disabled last and stay off until a FIRSTNOTIFY message.
		cancelClick();
		// siteId, userType and meetingNumber come from getClassRoomInfo, which initView ran
		// earlier.
		new CrashHandler(siteId, userType, meetingNumber).init(this); // 捕获崩溃异常
		
		sendCrashLog(siteId, userType, meetingNumber);//把错误日志上传给服务器
	}



	@Override
	public void initListener() {
		mHandFace.setOnClickListener(this);
		mDocPageLeft.setOnClickListener(this);
		mDocPageRight.setOnClickListener(this);
		mCbPaint.setOnClickListener(this);
		mSendChat.setOnClickListener(this);
		mChatText.setOnClickListener(this);
		mRelaEare.setOnClickListener(this);
		mChatText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			// Only the character before the cursor is tested. Typing a forbidden character after
			// "ab" deletes index 2. The deletion fires the watcher again, which then finds the
			// allowed "b" before the cursor and stops.
			@Override
			public void afterTextChanged(Editable s) {
				// 删除光标前刚输入的不允许的字符
				int selectionStart = mChatText.getSelectionStart();
				if (selectionStart > 0) {
					char charBefore = s.charAt(selectionStart - 1);
					if (ClassRoomUtils.isForbiddenChar(charBefore)) {
						mChatText.getText().delete(selectionStart - 1, selectionStart);
					}
				}
			}
		});
		}
	

	/**
	 * Creates the audio environment and the single Player that StreamController, the close
	 * branches and the lifecycle methods share.
	 */
	public void initVideo() {
		videoWrapper = new MediaEnvironment(this);
		videoWrapper.initAudio();
		rtmpPlayer = new Player();
	}

	/**
	 * getClassRoomInfo runs first, so userName is set before ChatListAdapter is built with it.
	 */
	@Override
	public void initView() {
		getClassRoomInfo();
		videosView = findViewById(R.id.xdymore_classroom_videos);
		smileLayout = (SmileLayout) findViewById(R.id.xdymore_classroom_face_keyboard);
		mTeaVideo = (SurfaceView) findViewById(R.id.xdymore_teacher_surfaceView);
		mediaSf = (SurfaceView) findViewById(R.id.xdymore_media_sf);
		mediaPro = (ProgressBar) findViewById(R.id.xdymore_media_progressBar);
		screenSf = (SurfaceView) findViewById(R.id.xdymore_screen_sf);
		mDocImg = (ImageView) findViewById(R.id.xdymore_doc_image);
		mSendChat = (ImageView) findViewById(R.id.xdymore_chat_iv_sendmsg);
		mHandFace = (ImageView) findViewById(R.id.xdymore_handup_imageView);
		mChatText = (EditText) findViewById(R.id.xdymore_chat_editText);
		mStuVideo = (SurfaceView) findViewById(R.id.xdymore_own_surfaceView);
		mStuVideo1 = (SurfaceView) findViewById(R.id.xdymore_video1_surfaceview);
		mStuVideo2 = (SurfaceView) findViewById(R.id.xdymore_video2_surfaceview);
		mStuVideo3 = (SurfaceView) findViewById(R.id.xdymore_video3_surfaceview);
		mStuVideo4 = (SurfaceView) findViewById(R.id.xdymore_video4_surfaceview);
		mStuVideo5 = (SurfaceView) findViewById(R.id.xdymore_video5_surfaceview);
		mCbPaint = (ImageView) findViewById(R.id.xdymore_canvel_cb_paint);
		mSvgCanvas = (CustomDrawBoard) findViewById(R.id.xdymore_canvel);
		mWbdSvgCanvas = (WbdCustomDrawBoard) findViewById(R.id.xdymore_wbd_canvel);
		mChatEare = (ImageView) findViewById(R.id.xdymore_moreclassroom_iv);
		mRelaEare = (RelativeLayout) findViewById(R.id.xdymore_activity_cb_expand);
		mLvChat = (ListView) findViewById(R.id.xdymore_chat_listView);
		mChatAdapter = new ChatListAdapter(mChatContents, this, userName);
		mLvChat.setAdapter(mChatAdapter);
		mDocPageLeft = (ImageView) findViewById(R.id.xdymore_doc_page_left);
		mDocPageRight = (ImageView) findViewById(R.id.xdymore_doc_page_right);
		mImgTeaVideo = (ImageView) findViewById(R.id.xdymore_img_teavideo);
		mImgStuVideo = (ImageView) findViewById(R.id.xdymore__img_stuvideo);
		mImgStuVideo1 = (ImageView) findViewById(R.id.xdymore_img_stuvideo1);
		mImgStuVideo2 = (ImageView) findViewById(R.id.xdymore_img_stuvideo2);
		mImgStuVideo3 = (ImageView) findViewById(R.id.xdymore_img_stuvideo3);
		mImgStuVideo4 = (ImageView) findViewById(R.id.xdymore_img_stuvideo4);
		mImgStuVideo5 = (ImageView) findViewById(R.id.xdymore_img_stuvideo5);
		mRelaStuVideo = (RelativeLayout) findViewById(R.id.xdymore_rela_stuvideo);
	}



	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.xdymore_canvel_cb_paint) {
			// Turning paint on enables drawing on the board in view only, chosen by ISSHOWWBD.
			// Turning it off disables both boards.
			if (paintFlag) {
				mCbPaint.setSelected(true);
				if (ISSHOWWBD) {
					mWbdSvgCanvas.setDrawEnabled(true);
					mSvgCanvas.setDrawEnabled(false);
				}
				else {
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
		} else if (id == R.id.xdymore_chat_iv_sendmsg) {// 点击发送
			// The trimmed text is sent with "12" in front, while the length passed is that of the
			// text alone: "hi" goes out as "12hi" with length 2. Blank input sends nothing, but
			// the emoji panel still closes.
			String textChat = mChatText.getText().toString().trim();
			LogUtils.info("test", "message=====>" + textChat);
			if (!textChat.equals("")) {
				mChatText.setText("");
				wrap.mrcp_send_chat_msg(0, 1, "12" + textChat, textChat.length());
			}
			smileLayout.setVisibility(View.GONE);
			videosView.setVisibility(View.VISIBLE);
		} else if (id == R.id.xdymore_activity_cb_expand) {// 展开收缩
			if (ISSHOWSTUWIN) {
				mRelaStuVideo.setVisibility(View.GONE);
				mChatEare.setBackgroundResource(R.drawable.narrow);
				ISSHOWSTUWIN = false;
			} else {
				mRelaStuVideo.setVisibility(View.VISIBLE);
				mChatEare.setBackgroundResource(R.drawable.expand);
				ISSHOWSTUWIN = true;
			}
		} else if (id == R.id.xdymore_doc_page_left) {// 文档往左翻页
			// Paging moves curPageNo and wbdId together, one page to one whiteboard id. For
			// example, page 3 with wbdId 42 goes to page 2 and wbdId 41. Paging stops at page 1 on
			// the left and at isPageNum on the right.
			if (curPageNo > 1) {
				curPageNo--;
				wbdId--;
				docLeftUrl = UrlBuilder.buildPath(isUri, isName, curPageNo);
				new ImageLoader2().load(mDocImg, docLeftUrl);
				PreferenceUtils2.putInt2(this, "wbdId", wbdId);//保存wbdId到本地
				wrap.changeWbd(wbdId);
			}
		} else if (id == R.id.xdymore_doc_page_right) {// 文档往右翻页
			if (curPageNo < isPageNum) {
				curPageNo++;
				wbdId++;
				docRightUrl = UrlBuilder.buildPath(isUri, isName, curPageNo);
				new ImageLoader2().load(mDocImg, docRightUrl);
				PreferenceUtils2.putInt2(this, "wbdId", wbdId);//保存wbdId到本地
				wrap.changeWbd(wbdId);
			}
		} else if (id == R.id.xdymore_handup_imageView) {// 举手点击
			// The keyboard is hidden first. The hand button then swaps the emoji panel and the
			// video list.
			classRoomUtils.hideKeyboard(this);
			if (ISSHOWHAND) {
				smileLayout.setVisibility(View.VISIBLE);
				videosView.setVisibility(View.GONE);
				ISSHOWHAND = false;
			} else {
				smileLayout.setVisibility(View.GONE);
				videosView.setVisibility(View.VISIBLE);
				ISSHOWHAND = true;
			}
		} else if (id == R.id.xdymore_chat_editText) {
			smileLayout.setVisibility(View.GONE);
			videosView.setVisibility(View.VISIBLE);
			classRoomUtils.showKeyboard(mChatText);
		}

	}




	/**
	 * Closes audio and video only while a play is connected, closes the teacher's and classmates'
	 * streams, then leaves the class. It also detaches and unregisters the network monitor.
	 */
	@Override
	public void onDestroy() {
		LogUtils.info("test", "onDestroy");
		// super.onDestroy runs first. The stream teardown below then uses fields that are still
		// set.
		super.onDestroy();
		if (rtmpPlayer.isPlayConnected()) {
			wrap.mrcp_close_video_audio();
			
		}
		if (rtmpPlayer.isPublishConnected()) {
			rtmpPlayer.StopPublish();
		}
		// 关闭老师和同学的视频: each window that a GETVIDEO opened and no close message has closed
		long[] open = {teaIsPull ? 0 : teaPlayPtr, stuIsPull1 ? 0 : stuPlayPtr1, stuIsPull2 ? 0 : stuPlayPtr2,
				stuIsPull3 ? 0 : stuPlayPtr3, stuIsPull4 ? 0 : stuPlayPtr4, stuIsPull5 ? 0 : stuPlayPtr5};
		for (long ptr : open) if (ptr != 0) rtmpPlayer.StopOnePlay(ptr);
		// The stop message is dispatched directly instead of being sent, so the screen stop runs
		// now, before mrcp_leave_class.
		Message screenStop = handler.obtainMessage(GETSCREEN);
		screenStop.getData().putInt("screenStatus", 0);
		handler.dispatchMessage(screenStop);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		wrap.mrcp_leave_class();
		mNetWork.setListener(null);
		mNetWork.unregister();
	}

	
	/**
	 * Runs on every layout pass of the tree that holds mSvgCanvas. The board size is sent to wrap
	 * each time, whether or not it changed.
	 */
	@Override
	public void onGlobalLayout() {
		canvelWidth = mSvgCanvas.getWidth(); // 获取canvel的宽
		canvelHeight = mSvgCanvas.getHeight(); // 获取canvel的高
		wrap.callBackBoardSize.onBoardSizeChanged(canvelWidth, canvelHeight);
	}

	@Override
	public void onHomePressed() {
		LogUtils.info("test", "home键");
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The volume keys change the voice-call stream and, while media is playing, the music
		// stream too. Returning true consumes them, so the default volume handling does not also
		// run.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			LogUtils.info("test", "AudioManager.ADJUST_RAISE");
			audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			if (isStreamMusic) {
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			}

			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			LogUtils.info("test", "AudioManager.ADJUST_LOWER");
			audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			
			if (isStreamMusic) {
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			}
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	public void onMenuPressed() {
		LogUtils.info("test", "菜单");
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.info("test", "onPause");
		// Stops playback through StreamController and releases the wake lock. A playing media
		// player is paused and marked, so onResume can start it again.
		mInitVideo.stopPlay();
		ISSHOWSTUWIN = false;
		videoWrapper.releaseWakeLock();
		try {
			if (mediaPlayer!=null && mediaPlayer.isPlaying() ) {
				mediaPlayer.pause();
				isShowMedia = true;
			}
		} catch (Exception e) {
			
		}	
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.info("receiver", "onResume");
		// Recomputes ISSHOWSTUWIN from the panel's visibility, undoing the false that onPause set.
		ISSHOWSTUWIN = mRelaStuVideo.getVisibility() == View.VISIBLE;
		try {
			if (mediaPlayer!=null && isShowMedia && isStreamMusic) {
				mediaPlayer.start();
				isShowMedia = false;
			}
		} catch (Exception e) {
			
		}	
		// Each window still in the map is restarted with the URL it was opened with.
		// StartOnePlay streams (a handle in getOnePlayResult) stay open through onPause, so
		// none is restarted.
		if (mInitVideo.getOnePlayResult() == 0) {
			for (Object o : videoIsPullMap.entrySet()) {
				Entry<String, AndroidVideoWindowImpl> entry = (Entry<String, AndroidVideoWindowImpl>) o;
				rtmpPlayer.StartPlay(entry.getKey(), entry.getValue(), 1, "", "");
			}
		}
		videoWrapper.acquireWakeLock();
		
	}
	/**
	 * Result of isPlaying in the stop case of GETMEDIA, kept in an activity field.
	 */
	boolean  playing2;


	/**
	 * Loads filePath into the current mediaPlayer and shows it on mediaSf. The listener hides the
	 * progress bar, starts looping playback and records mediaId in isPlayId, which GETTAB
	 * compares. Exceptions are printed and leave the player as it is.
	 */
	@SuppressWarnings("deprecation")
	public void player(String filePath, final int mediaId) {
		// Reset so the next init message seeks once to its mediaValue.
		isOneMedia = true;
		try {
			mediaPlayer.setDataSource(this, Uri.parse(filePath));
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaHolder = mediaSf.getHolder();
			mediaPlayer.setDisplay(mediaHolder);
			mediaPlayer.prepare();
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mediaPro.setVisibility(View.INVISIBLE);
					mediaPlayer.start();
					mediaPlayer.setLooping(true);
					isPlayId = mediaId;
					isOneMedia = true;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * These fields hold the URLs that the student slots pulled. onResume replays the ones still
	 * in the map.
	 */
	int isPlayId;
	String stuOpenUrl1;
	String stuOpenUrl2;
	String stuOpenUrl3;
	String stuOpenUrl4;
	String stuOpenUrl5;




	/**
	 * On screen lock, if the own camera is publishing, audio and video are closed, publishing
	 * stops and the placeholder shows.
	 */
	@Override
	public void screenOff() {
		LogUtils.info("test", "锁屏");
        if (rtmpPlayer.isPublishConnected()) {
        	wrap.mrcp_close_video_audio();
        	rtmpPlayer.StopPublish();
        	mImgStuVideo.setVisibility(View.VISIBLE);
        }
		
	}

	@Override
	public void screenOn() {
		LogUtils.info("test", "开屏");
		
	}

	@Override
	public void userPresent() {
		LogUtils.info("test", "解屏");
		
	}

	/**
	 * Losing the network ends the screen with a long toast. finish() leads to onDestroy, which
	 * closes the streams and leaves the class.
	 */
	@Override
	public void wifiNetOFF() {
		LogUtils.info("test", "断网");
		Toast.makeText(this, "网络已断开，请在网络正常情况下重新进入课堂", Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public void wifiNetOn() {
		LogUtils.info("test", "有网");
	}




}
