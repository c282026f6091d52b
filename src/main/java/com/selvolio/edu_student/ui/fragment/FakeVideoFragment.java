package com.selvolio.edu_student.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.LogUtil;

import java.util.List;

/**
 * 伪直播的聊天区：与老师（accid，由 FakeVideoActivity 在取到老师店铺后设置）一对一文字聊天。
 * 发出的消息 tag 为 "1"，收到老师的消息 tag 为 "0"。
 */
public class FakeVideoFragment extends Fragment implements View.OnClickListener {

    private String TAG = "FakeVideoFragment";
    private View mView;
    private EditText mFakeVideoInpupt;
    private TextView mFakeVideoSend;
    private ListView mFakeViedoListView;
    private List list;
    private Activity mActivity;
    private ImFakeVideoAdapter fakeVideoAdapter;
    private String accid;

    public void setAccId(String accId) {
        accid = accId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_fake_video, container, false);
        initView();
        //注册消息监听
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        return mView;
    }

    private void initView() {
        mActivity = getActivity();
        mFakeVideoInpupt = (EditText) mView.findViewById(R.id.fake_video_inpupt);
        mFakeVideoSend = (TextView) mView.findViewById(R.id.fake_video_send);
        mFakeViedoListView = (ListView) mView.findViewById(R.id.fake_viedo_listview);
        fakeVideoAdapter = new ImFakeVideoAdapter(mActivity, null, null);
        list = fakeVideoAdapter.getAdapterData();
        mFakeViedoListView.setAdapter(fakeVideoAdapter);
        mFakeViedoListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        mFakeVideoSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fake_video_send) {
            String content = mFakeVideoInpupt.getText().toString();
            if (TextUtils.isEmpty(content)) {
                CustomToast.showToast(mActivity, "您输入的内容不能为空！", 3000);
            } else if (TextUtils.isEmpty(accid)) {
                CustomToast.showToast(mActivity, "老师暂时无法接收消息", 3000);
            } else {
                sendMsgs(content);
            }
        }
    }

    /**
     * 发送给老师（P2P 单聊），成功后显示在列表中
     */
    public void sendMsgs(final String content) {
        IMMessage message = MessageBuilder.createTextMessage(accid, SessionTypeEnum.P2P, content);
        NIMClient.getService(MsgService.class)
                .sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        list.add(new FakeVideoMsgs(content, "1"));
                        fakeVideoAdapter.notifyDataSetChanged();
                        mFakeVideoInpupt.setText("");
                    }

                    @Override
                    public void onFailed(int i) {
                        LogUtil.e(TAG, "失败     " + i);
                        CustomToast.showToast(mActivity, "发送失败", 3000);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        LogUtil.e(TAG, "失败     " + throwable.getMessage());
                        CustomToast.showToast(mActivity, "发送失败", 3000);
                    }
                });
    }

    /** 只显示这位老师发来的消息 */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> incomingMessages) {
            for (IMMessage message : incomingMessages) {
                if (TextUtils.equals(accid, message.getSessionId())) {
                    list.add(new FakeVideoMsgs(message.getContent(), "0"));
                }
            }
            fakeVideoAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        super.onDestroyView();
    }
}
