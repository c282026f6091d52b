/*
 * Bridges the control engine and the Android UI. Outgoing calls go to ControlEngine or to native
 * methods. Each incoming callback method packs its event into a Message with a what code and posts
 * it to handler. Document and whiteboard vector data is wrapped, cached in the static svgCache
 * maps of CustomDrawBoard and WbdCustomDrawBoard, and persisted through PreferenceUtils2 together
 * with scale factors. tabCallback records the latest tab and docCallback records DocInfo entries;
 * wbdCallback reads both to decide which board receives the data.
 */
package com.evvinor.xdysdk.jni;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evvinor.xdysdk.bean.jni.ChatInfo;
import com.evvinor.xdysdk.bean.jni.DocInfo;
import com.evvinor.xdysdk.bean.jni.MediaInfo;
import com.evvinor.xdysdk.bean.jni.MrcpJoinClassParam;
import com.evvinor.xdysdk.ui.CustomDrawBoard;
import com.evvinor.xdysdk.ui.WbdCustomDrawBoard;
import com.evvinor.xdysdk.utils.LogUtils;
import com.evvinor.xdysdk.utils.PreferenceUtils2;
import com.evvinor.xdysdk.utils.svg.SvgUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JniWrap {
    static {
        // Loads the control library through NativeLibraries when the class is first initialized,
        // before any native method below is bound.
        NativeLibraries.load("control");
    }



        /**
         * Leaves both context and handler null, so the callback and scale methods, which use them,
         * need another constructor.
         */
        public JniWrap() {

        }

    /**
     * Sets only context; any callback that posts to handler still needs the two-argument
     * constructor.
     */
    public JniWrap(Context context) {

        this.context = context;

    }

    /**
     * The callback methods need both values: context for every PreferenceUtils2 read and write,
     * and handler for posting each event.
     */
    public JniWrap(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;

        }

// chat
 //jni调用

 public int mrcp_send_chat_msg(int from_node_id, int to_node_id,
                                      String message, int messageLen) { return ControlEngine.mrcp_send_chat_msg(from_node_id, to_node_id, message, messageLen); }


    public native int mrcp_send_gift_msg(int nodeId, int giftId, int number);

    //文档矢量标注信息发送
    public void mrcp_send_doc_annotation_msg(int tabId,String docElement) { ControlEngine.mrcp_send_doc_annotation_msg(tabId, docElement); }
    // 白板信息发送
    public void mrcp_send_wbd_annotation_msg(int tabId,String wbdElement) { ControlEngine.mrcp_send_wbd_annotation_msg(tabId, wbdElement); }

    //远程同步消息
    public native  void mrcp_send_remote_msg(String time,int state);
    //录像相关
    public native void mrcp_send_record_msg(String xmlName,String time,int initiator,String docServerAddr,int docServerPort,String userId);
    //音频处理
    public native int mrcp_send_audio_msg(int streamId, String audioParam);
//视频发送
    public native int mrcp_send_video_msg(int channelId, int node_id,int extra, String  videoParam);
//加入会议室
    public int mrcp_join_class(MrcpJoinClassParam mrcpJoinClassParam) { return ControlEngine.mrcp_join_class(mrcpJoinClassParam); }



  //离开教室
    public int mrcp_leave_class() { return ControlEngine.mrcp_leave_class(); }

  //初始化mrcp设置回调
    public int mrcp_init(JniWrap callback) { return ControlEngine.mrcp_init(callback); }
    //打开视频输入
    public int mrcp_open_video(String video) { return ControlEngine.mrcp_open_video(video); }
    //停止视频输入
    public native  void  mrcp_close_video();
    // 开启音频输入
    public native void mrcp_open_audio();
  //关闭音频输入
    public native  void  mrcp_close_audio();





  // 开始接收音频
  public native int  mrcp_start_receive_audio();

  // 停止接收音频
  public native int  mrcp_stop_receive_audio();

// 开始接收视频
  public native int  mrcp_start_receive_video();
// 停止接收视频
  public native int  mrcp_stop_receive_video();

   // 关闭视频与音频
  public void mrcp_close_video_audio() { ControlEngine.mrcp_close_video_audio(); }

    // 切换模式
    public native void mrcp_grab_channel();

    /**
     * 消息回调
     * @param from_node_id
     * @param to_node_id
     * @param from_name
     * @param name_len
     * @param role
     * @param chatMessage
     * @param message_len
     */
    public void chatCallback(int from_node_id,int to_node_id ,String from_name,int name_len,int role,String chatMessage,int message_len){

        // Every chat field is copied into a ChatInfo, which is sent as a Serializable under the
        // key chatInfo.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setFromNodeID(from_node_id);
        chatInfo.setToNodeID(to_node_id);
        chatInfo.setFromName(from_name);
        chatInfo.setFromNameLen(name_len);
        chatInfo.setFromRole(role);
        chatInfo.setMessage(chatMessage);
        chatInfo.setMessageLen(message_len);
        LogUtils.i("test","msg:"+chatMessage+"fromName:"+from_name);
        Bundle data = new Bundle();
        data.putSerializable("chatInfo",chatInfo);
        // obtainMessage binds the Message to handler, so the sendToTarget call at the end delivers
        // it there.
        message = handler.obtainMessage();
        message.setData(data);
        message.what = GETCHATMSG;
        message.sendToTarget();

    }

        /**
         * 删除文档
         * @param id
         */
        public  void deleteDocCallBack(int id){
            // Only the deleted id is sent, under deleteDocId; docInfos keeps its entry.
            LogUtils.i("test",id+"delete");
            message = handler.obtainMessage();
            Bundle data = new Bundle();
            data.putInt("deleteDocId",id);
            message.setData(data);
            message.what = DELETEDOC;
            message.sendToTarget();

        }

            /**
             * 白板与文档的矢量数据回调
             * @param id
             * @param type
             * @param svg
             */
            public void wbdCallback(int id,  int type, String svg) {
                LogUtils.d("wbdCallback","===>wbd"+ id);
                // tabIdList holds only the id from the latest tabCallback, so the whiteboard
                // branch runs only when id matches that tab. Before any tabCallback the list is
                // null and the branch is skipped.
                if (tabIdList != null) {
                    for (int i = 0; i <tabIdList.size() ; i++) {
                        if ((Integer) tabIdList.get(i) == id) {
                            // The wrapped copy goes to the whiteboard cache, while the unwrapped
                            // svg is what gets stored under wbd_data.
                            String svgData = SvgUtils.wrapWithGroupIfMissing(svg);
                            WbdCustomDrawBoard.svgCache .put(id,svgData);
                            PreferenceUtils2.putInt2(context,"wbd_id",id);
                            PreferenceUtils2.putInt2(context,"wbd_type",type);
                            PreferenceUtils2.putString2(context,"wbd_data",svg);
                            // Recomputes wbdWidScale and wbdHeScale from the entry just cached.
                            wbdCountScale(id);
                            // Drops the space after M and L commands: "M 10 20 L 30 40" becomes
                            // "M10 20 L30 40". Because svg is reassigned here, the document cache
                            // below also receives the compacted form.
                            svg = svg.replace("M ", "M").replace("L ", "L");
                            message = handler.obtainMessage();
                            message.obj = svg;
                            message.what = GETWBDSVG;
                            handler.sendMessage(message);
                        }
                    }

                    }
                // 存入文档的多个标注
                    String svgData = SvgUtils.wrapWithGroupIfMissing(svg);
                    // Every call, matched or not, also stores the data as the document annotation
                    // for id and recomputes widScale and heScale.
                    CustomDrawBoard.svgCache .put(id,svgData);
                    PreferenceUtils2.putInt2(context,"id",id);
                    PreferenceUtils2.putInt2(context,"type",type);
                    PreferenceUtils2.putString2(context,"data",svgData);
                    countScale(id);
            // 判断接收数据是课堂笔记还是文档
                    int wbdCurId1 = PreferenceUtils2.getInt(context,"wbdId",0); // 白板
                    // The data is routed to the document board only when no whiteboard id is
                    // stored, the stored whiteboard id equals id, or no tab id is stored.
                    if(wbdCurId1==0|| wbdCurId1==id
                            || PreferenceUtils2.getInt(context,"tabId",0)==0){
                        // 同步更新课堂笔记时更新
                        int docCurId = PreferenceUtils2.getInt(context,"docId",0);
                        int curTab =  PreferenceUtils2.getInt(context,"tabId",0);
                        // The current tab must also be the stored document id or id itself. For
                        // example, with wbdId 0, tabId 7, docId 7 and id 3, GETSVG is posted; with
                        // tabId 7, docId 5 and id 3, nothing is posted.
                        if(curTab == docCurId ||curTab == id){ // 文档条件
                            String newSvg = svgData.replace("M ", "M").replace("L ", "L");
                            message = handler.obtainMessage();
                            message.obj = newSvg;
                            message.what = GETSVG;
                            handler.sendMessage(message);
                        }
                    }
            }

            /**
             * 判断课堂笔记的初始模板是画布多大 缩放多少
             */
            public  void wbdCountScale(int id){

                // Reads back the cached entry; nothing changes when id has no entry.
                String svgData = (String) WbdCustomDrawBoard.svgCache .get(id);
                if(svgData!=null){
                    // A getHeight result of -1 or -2 is treated as having no usable size, and the
                    // scale becomes 1. Otherwise the scale is SVG size over canvas size: a 1920 by
                    // 1080 SVG on a 960 by 540 canvas gives 2 and 2. canvelWidth and canvelHeight
                    // stay 0 until callBackBoardSize reports a size.
                    if(SvgUtils.getHeight(svgData) != -1 && SvgUtils.getHeight(svgData) != -2){
                        wbdWidScale = SvgUtils.getWidth(svgData)/canvelWidth;
                        wbdHeScale = SvgUtils. getHeight(svgData)/ canvelHeight;
                    } else {
                        wbdWidScale =1;
                        wbdHeScale = 1;
                    }
                    // Persisted so readers of PreferenceUtils2 see the same whiteboard scale.
                    PreferenceUtils2.putFloat2(context,"wbdWidScale",wbdWidScale);
                    PreferenceUtils2.putFloat2(context,"wbdHeScale",wbdHeScale);
                }
            }
            /**
             *  切换画布画布交互
             * */
            public void changeWbdSvg(int tabId){
                // Replays the cached whiteboard data through wbdCallback with the last stored
                // wbd_type, so a tab switch goes through the same routing and rescaling as newly
                // arrived data.
                if(WbdCustomDrawBoard.svgCache.containsKey(tabId)){
                    String svgData = (String) WbdCustomDrawBoard.svgCache .get(tabId);
                    int wbdType = PreferenceUtils2.getInt(context,"wbd_type",0); // 课堂笔记
                    JniWrap.this.wbdCallback (tabId, wbdType, svgData);
                }else {
                    // 6 is the FIRSTWBD code. With no cached data the board is cleared and the
                    // whiteboard scale is reset to 1, so an earlier tab's scale is not reused.
                    handler.sendEmptyMessage(6); // 去掉画布
                    PreferenceUtils2.putFloat2(context,"wbdWidScale",1f);
                    PreferenceUtils2.putFloat2(context,"wbdHeScale",1f);
                }
            }
            /**
             * 画布切换交互
             * @param tabId
             */
    public void changeWbd(int tabId){
        // Mirrors changeWbdSvg for the document cache and the type, widScale and heScale keys.
        // wbdCallback still checks tabIdList, so an id equal to the latest tab is also written to
        // the whiteboard cache.
        if(CustomDrawBoard.svgCache.containsKey(tabId)){
            String svgData = (String) CustomDrawBoard.svgCache .get(tabId);
            int type = PreferenceUtils2.getInt(context,"type",0); // 文档
            JniWrap.this.wbdCallback (tabId, type, svgData);
        }else {
            handler.sendEmptyMessage(6);
            PreferenceUtils2.putFloat2(context,"widScale",1f);
            PreferenceUtils2.putFloat2(context,"heScale",1f);
        }

    }
            /**
             * 判断画布大小和缩放比例
             * @param id
             */
            public  void countScale(int id){

                // Applies the same rule as wbdCountScale to the document cache and stores the
                // result under widScale and heScale.
                String svgData = (String) CustomDrawBoard.svgCache.get(id);
                if(svgData!=null){
                    if(SvgUtils.getHeight(svgData) != -1 && SvgUtils.getHeight(svgData) != -2){
                        widScale = SvgUtils.getWidth(svgData)/canvelWidth;
                        heScale = SvgUtils. getHeight(svgData)/ canvelHeight;
                    } else {
                        widScale =1;
                        heScale = 1;
                    }
                    PreferenceUtils2.putFloat2(context,"widScale",widScale);
                    PreferenceUtils2.putFloat2(context,"heScale",heScale);
                }
            }

            /**
             * 空的消息通知
             */
            public  void notifyMessage(){
                // Posts FIRSTNOTIFY with no data attached.
                handler.sendEmptyMessage(FIRSTNOTIFY);
            }
            /**
             * Tab回调
             * @param id
             *
             * @param type
             */
            public void tabCallback( int id,String type,boolean visible,int ownerId,int sendId) {
                LogUtils.d("tabCallback","===>tab"+ type);
                LogUtils.d("tabCallback","===>id:"+ id+"   ownerId:"+ownerId+"   sendId:"+sendId);
                // A new one-element list replaces the old one, so tabIdList only ever holds the
                // latest tab id, which wbdCallback and docCallback read.
                tabIdList = new ArrayList();
                tabIdList.add(id);
                // This first GETTAB carries only the tab id, visibility and type. A second GETTAB
                // with document details follows when a matching DocInfo exists.
                message = handler.obtainMessage();
                message.what =GETTAB;
                Bundle data = new Bundle();
                data.putInt("tabId", id);
                data.putBoolean("visible",visible);
                data.putString("type", type);
                message.setData(data);
                handler.sendMessage(message);
                // Saved as the current tab for the routing check in wbdCallback.
                PreferenceUtils2.putInt2(context,"tabId",id);
                LogUtils.d("doc","id:"+id);
                // docInfos is keyed by document id, but the lookup uses the tab id, so details are
                // sent only when the tab id equals a stored document id.
                if(docInfos.size()>0){
                    DocInfo docInfo = (DocInfo) docInfos.get(id);
                    LogUtils.d("doc","id:"+id);
                    if(docInfo==null){
                        LogUtils.d("doc","docnull");
                    }else{
                        // Stores wbdId and docId for the routing check in wbdCallback.
                        PreferenceUtils2.putInt2(context,"wbdId",docInfo.getWbdId());
                        message = handler.obtainMessage();
                        message.what = GETTAB;
                        Bundle data1 = new Bundle();
                        data1.putInt("tabId", id);
                        data1.putBoolean("visible",visible);
                        data1.putInt("docId", docInfo.getId());
                        data1.putInt("wbdId", docInfo.getWbdId());
                        PreferenceUtils2.putInt2(context,"docId",docInfo.getId());
                        data1.putInt("curPageNo",docInfo.getCurPageNo());
                        data1.putInt("pageNum",docInfo.getPageNum());
                        data1.putString("name", docInfo.getName());
                        data1.putString("uri", docInfo.getUri());
                        message.setData(data1);
                        handler.sendMessage(message);
                    }
                }else{
                    // With no documents recorded yet, FIRSTWBD is posted.
                    LogUtils.d("doc","first");
                    handler.sendEmptyMessage(FIRSTWBD);
                    if(PreferenceUtils2.getInt(context,"tabId",0) == 0){
                        handler.sendEmptyMessage(FIRSTWBD);
                        PreferenceUtils2.putInt2(context,"tabId",id);
                    }
                }
            }


            /**
             * 文档回传
             *
             * @param id
             * @param path
             */
            public void docCallback( int id,String path,int wbdId,String type,String Uri,String name,int size,int status,int curPageNo,int num) {
                LogUtils.d("docCallback","id:"+id+"uri:"+Uri);
                // Replaces any earlier DocInfo with the same id; tabCallback looks entries up
                // here.
                docInfos.put(id,new DocInfo(id,path,wbdId,type,Uri,name,size,status,curPageNo,num) );
                // Marks this document as current for the routing check in wbdCallback.
                PreferenceUtils2.putInt2(context,"docId",id);
                // tabId ends as the last list entry, which is the latest tab from tabCallback, or
                // stays 0 if no tab has arrived yet.
                int tabId=0;
                if(tabIdList!=null){
                    for (int i = 0; i <tabIdList.size() ; i++) {
                        tabId =(Integer) tabIdList.get(i);
                    }
                }
                message = handler.obtainMessage();
                message.what = GETDOC;
                Bundle data = new Bundle();
                data.putInt("tabId", tabId);
                data.putInt("docId", id);
                data.putInt("curPageNo", curPageNo);
                data.putInt("wbdId", wbdId);
                data.putInt("pageNum", num);
                data.putString("uri", Uri);
                data.putString("name", name);
                message.setData(data);
                message.sendToTarget();
            }

            /**
             * 视频
             *
             */
            public void videoCallback(int channelId, int receiveId,int videoMaxTime ,int  type, String videoMessage) {
                // 视频信息交互
                LogUtils.d("videoCallback","channel="+channelId+"type="+type);
                // videoMessage is sent under curTime, together with channel and type. receiveId
                // and videoMaxTime are only received and are not forwarded.
                message = handler.obtainMessage();
                Bundle data = new Bundle();
                data.putString("curTime", videoMessage);
                data.putInt("channel",channelId);
                data.putInt("type",type);
                message.setData(data);
                message.what = GETVIDEO;
                message.sendToTarget();

            }

    /**
     * Holds the last parsed media value in thousandths and is written only by mediaCallback.
     */
    private int meadiaValue;
    private String stringValue;
    public void mediaCallback( int id,String url,int owner, int initiator, int status,String operation,String value,String opearation,int opearationType, int mediaType,int channelId,int time,int number) {
        LogUtils.i("media","id:"+id+"   url:"+url+"   status:"+status+"   type:"+operation+"   value:"+value+
                    "   owner:"+owner+"   initiator:"+initiator+"   parentComponet:"+channelId+"   durationTime："+time+
                    "   musicType:"+number);
        // Keeps the full MediaInfo per id, replacing an earlier one; only some of its fields go
        // into the message.
        mediaInfos.put(id,new MediaInfo(id,url,owner,initiator,status,operation,value,opearation,opearationType,mediaType,channelId,time,number));
        message = handler.obtainMessage();
        message.what = GETMEDIA;
        Bundle data = new Bundle();
        data.putInt("mediaId",id);
        data.putInt("mediaStatus",status);
        data.putString("mediaUrl", url);
        // The operation string, not the mediaType argument, is what goes under the mediaType key.
        data.putString("mediaType", operation);
        // value must not be null. A numeric string is multiplied by 1000 and truncated, so "1.5"
        // gives 1500 and "0.0007" gives 0. Empty or non-numeric input leaves mediaValue out of the
        // Bundle.
        if(!value.isEmpty()){
            try {
                double devi=Double.parseDouble(value);
                meadiaValue = (int) (devi*1000);
                data.putInt("mediaValue",meadiaValue);
            } catch (NumberFormatException e) {
               e.printStackTrace();
            }
        }
        message.setData(data);
        handler.sendMessage(message);
    }
            /**
             * 屏幕共享
             * @param status
             * @param streamUrl
             */
            public void screenCallback( int status,String streamUrl){
                // Posts the status and stream url with what GETSCREEN.
                LogUtils.i("screen","status:"+status+"   url:"+streamUrl);
                message = handler.obtainMessage();
                message.what = GETSCREEN;
                Bundle data = new Bundle();
                data.putInt("screenStatus",status);
                data.putString("screenUrl", streamUrl);
                message.setData(data);
                handler.sendMessage(message);
            }
            /**
             * 录播回调
             * @param status
             * @param str
             * @param docServerAddr
             * @param docServerPort
             * @param initiator
             */
            public void recordCallBack( boolean status,String str,String time, String docServerAddr,String docServerPort, int initiator,String userId){
            LogUtils.i("record","record:"+status+
                    "xmlname:"+str+"   time:"+time+"   docaddr:"+docServerAddr+"   docPort:"+docServerPort+
                    "   initiator:"+initiator+"   userid:"+userId);
                // status goes under screenStatus, the same key screenCallback uses, but here it is
                // a boolean, so receivers of GETRECORD must read it with getBoolean.
                message = handler.obtainMessage();
                message.what = GETRECORD;
                Bundle data = new Bundle();
                data.putBoolean("screenStatus",status);
                data.putString("xmlName", str);
                data.putString("time", time);
                data.putString("docServerAddr", docServerAddr);
                data.putString("docServerPort", docServerPort);
                data.putInt("initiator",initiator);
                data.putString("userId",userId);
                message.setData(data);
                handler.sendMessage(message);
            }
            /**
             * 视频交互回调
             * @param extra
             * @param node_id
             */
            private Message message ;
            /**
             * Posts the raw extra string as obj with what VIDEOCONTROL; node_id is only logged.
             */
            public void videoControlCallback( String extra , int node_id) {
                LogUtils.d("videoControlCallback","message==>"+extra+"send_id"+node_id);
                // 视频交互信息
                message =handler.obtainMessage();
                message.what = VIDEOCONTROL;
                message.obj = extra;
                handler.sendMessage(message);
            }

    /**
     * context backs every preference read and write, and handler receives every posted event.
     */
    private Context context;
        private Handler handler;
        private float heScale,widScale ,canvelWid,canvelHei;
        /**
         * Raw list of Integer tab ids, replaced on each tabCallback.
         */
        private List tabIdList;
        /**
         * Canvas size, set only through callBackBoardSize and 0 until then.
         */
        public int canvelWidth,canvelHeight;
        private float wbdWidScale,wbdHeScale;
        private long longValue;
// 发送聊天信息id
    private final int CHAT_MESSAGE_TO = 0;
    // 接收聊天信息
    private final int CHAT_MESSAGE_FROM = 1;

    //文档回调
    private final int GETDOC = 1;
    // 更新tabview
    private final int GETTAB = 2;
    // 接受画布信息
    private final int GETSVG =3;
    // 视频信息
    private final int GETVIDEO = 4;
    // 获取聊天信息
    private final int GETCHATMSG = 5;
    //去掉画布
    private final int FIRSTWBD =6;
    //视频交互
    private final int VIDEOCONTROL = 9;
    // 设置画布大小
    private final int CANVELSIZE  =11;
    // 通知显示
    private final int  FIRSTNOTIFY =13;
    //接收删除文档回调
    private final int DELETEDOC =14;
    //获取课堂笔记矢量信息
    private final int GETWBDSVG =15;
    // 文档信息
    public Map docInfos = new HashMap();
    // 获取媒体信息
    private final int GETMEDIA =16;
    //获取屏幕共享屏幕信息
    private final int GETSCREEN =17;
    //接收录播回调
    private final int GETRECORD =18;
    /**
     * Media records keyed by media id, filled by mediaCallback.
     */
    public Map mediaInfos = new HashMap();

    // 设置画布大小回调实现类
    public BoardSizeCallback callBackBoardSize = new BoardSizeCallbackAdapter(this);

}
