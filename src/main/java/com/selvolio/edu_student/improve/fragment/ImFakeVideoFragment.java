/*
 * A one-to-one text chat screen built on the NIM SDK. The host sets the peer account and two URLs
 * before the view is created, because initView hands the URLs to the adapter and both sending and
 * receiving match on accid. A message is added to the adapter's list with flag "1" only after the
 * SDK reports a successful send. Incoming messages whose session equals accid are added with flag
 * "0". The receive observer is registered in onCreateView and removed in onDestroyView, so
 * messages are only appended while the view exists.
 */
package com.selvolio.edu_student.improve.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.adapter.ImFakeVideoAdapter;
import com.selvolio.edu_student.model.entity.FakeVideoMsgs;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ImFakeVideoFragment extends Fragment implements View.OnClickListener {

    private View mView;
    private String TAG="FakeVideoFragment";
    private EditText mFakeVideoInpupt;
    private TextView mFakeVideoSend;
    private LinearLayout mSendMessage;
    private ListView mFakeViedoListView;
    /**
     * Holds whatever getAdapterData returned; items are appended here and then the adapter is
     * notified, so adapter and list must stay paired.
     */
    private List list;
    private Activity mActivity;
    private ImFakeVideoAdapter fakeVideoAdapter;
    /**
     * Peer account id: an empty or null value blocks sending with a toast, and a null value makes
     * the observer ignore every incoming message.
     */
    private String accid;
    /**
     * Read only once, when initView builds the adapter, so setting it after onCreateView does not
     * reach the current adapter.
     */
    private String fromUrl;
    private String toUrl;

    /**
     * Can be called at any time, since accid is read on each send and each received batch.
     */
    public void setAccId(String accId) {
        accid = accId;
    }

    /**
     * Must be called before onCreateView to reach the adapter.
     */
    public void setFromUrl(String url) {
        fromUrl = url;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout is not attached here and the returned view is
        // added by the fragment machinery.
        mView = inflater.inflate(R.layout.fragment_fake_video, null);
        initView();
        //注册消息监听
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops the observer from updating the list and adapter of a
        // view that is being destroyed.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        super.onDestroyView();
    }

    public void initView(){
        mActivity=getActivity();
        mFakeVideoInpupt=(EditText) mView.findViewById(R.id.fake_video_inpupt);
        mFakeVideoSend=(TextView) mView.findViewById(R.id.fake_video_send);
        mSendMessage=(LinearLayout) mView.findViewById(R.id.send_message);
        mFakeViedoListView=(ListView) mView.findViewById(R.id.fake_viedo_listview);
        fakeVideoAdapter=new ImFakeVideoAdapter(mActivity,fromUrl,toUrl);
        // Taken after the adapter is built so later appends go into the list the adapter was
        // given.
        list =fakeVideoAdapter.getAdapterData();
        mFakeViedoListView.setAdapter(fakeVideoAdapter);
        // With always-scroll mode, every notifyDataSetChanged scrolls the list to its last item,
        // so new messages come into view.
        mFakeViedoListView.setTranscriptMode(mFakeViedoListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        mFakeVideoSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fake_video_send:
                // Empty input shows the empty-content toast; only non-empty text with a set accid
                // reaches sendMsgs.
                if(!TextUtils.isEmpty(mFakeVideoInpupt.getText().toString())){
                    if(!TextUtils.isEmpty(accid)){
                        sendMsgs(mFakeVideoInpupt.getText().toString());
                    }else{
                        // Shows the current accid value, empty or null, so a missing setAccId call
                        // is visible on screen.
                        CustomToast.showToast(mActivity,"accid  :  "+accid,3000);
                    }

                }else{
                    CustomToast.showToast(mActivity,"您输入的内容不能为空！",3000);
                }
                break;
        }
    }

    /**
     * 点击发送按钮发送消息   P2P 单聊
     */
    public void sendMsgs(final String content){
        // The text is addressed to accid as a P2P session; content arrives already checked as
        // non-empty.
        IMMessage message = MessageBuilder.createTextMessage(accid,SessionTypeEnum.P2P,content);
        NIMClient.getService(MsgService.class)
                .sendMessage(message,false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        LogUtil.e(TAG,"成功");
                        // "1" marks a sent message, while the observer uses "0" for received ones.
                        FakeVideoMsgs video= new FakeVideoMsgs(content,"1");
                        ArrayList<FakeVideoMsgs> list_msg= new ArrayList<FakeVideoMsgs>();
                        list_msg.clear();
                        // A one-element list is built and passed to addAll, so the effect is the
                        // same as adding this single item.
                        list_msg.add(video);
                        list.addAll(list_msg);
                        fakeVideoAdapter.notifyDataSetChanged();
                        // The input is cleared only on success, so after a failure or exception
                        // the typed text stays for another try.
                        mFakeVideoInpupt.setText("");
                    }

                    @Override
                    public void onFailed(int i) {
                        LogUtil.e(TAG,"失败     "+i);
                        CustomToast.showToast(mActivity,"发送失败",3000);
                        CustomProgressDialog.dismiss(mActivity);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        // Exceptions get the same toast as onFailed, with the throwable's message
                        // written to the log.
                        LogUtil.e(TAG,"失败     "+throwable.getMessage());
                        CustomToast.showToast(mActivity,"发送失败",3000);
                        CustomProgressDialog.dismiss(mActivity);
                    }
                });
    }

    /**
     * Each batch is scanned item by item; only messages whose session id equals accid are shown,
     * and messages from other sessions are dropped.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> incomingMessages) {
            //处理收到的消息
            for (IMMessage incoming : incomingMessages) {
            if(accid != null && accid.equals(incoming.getSessionId())){
                LogUtil.e(TAG, ""+incoming.getContent());
                FakeVideoMsgs video= new FakeVideoMsgs(incoming.getContent(),"0");
                ArrayList<FakeVideoMsgs> list_msg= new ArrayList<FakeVideoMsgs>();
                list_msg.clear();
                list_msg.add(video);
                // The transcript mode is set again before each append so the list scrolls to the
                // newly received message.
                mFakeViedoListView.setTranscriptMode(mFakeViedoListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                list.addAll(list_msg);
                fakeVideoAdapter.notifyDataSetChanged();

            }
            }
        }
    };
}
