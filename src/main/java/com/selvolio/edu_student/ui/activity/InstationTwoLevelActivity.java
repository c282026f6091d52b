/*
 * Lists the user's in-app messages of one type and group in pages of ten, with pull-to-refresh and
 * load-more through XListView. Each fetch goes through getMessageDataInstation, which replaces the
 * list for page 1 or appends later pages, advances pageIndex and records the total page count in
 * pages. flag is false while a fetch started by refresh or load-more is running, so a second one
 * is not started on top of it. onResume starts over at page 1 each time the screen comes to the
 * front. Tapping a message marks it read with a PUT and opens its detail screen, and a long press
 * asks for confirmation and then deletes it on the server and from the list.
 */
package com.selvolio.edu_student.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.MessageBean;
import com.selvolio.edu_student.model.entity.Msg;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.adapter.NewAdapter;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstationTwoLevelActivity extends Activity implements XListView.IXListViewListener{
    private Button msgs_course_back;
    private XListView instation_listview;
    private NewAdapter myAdapter;
    private List<Msg> msgList;
    private Msg msg;
    private View mReload;
    private View mAllNoNet;
    private ImageView mIvAnimation;
    private ImageView mAfreshLoad;
    /**
     * Request for page 1; later pages are made by replacing the text pageNo=1, e.g. pageIndex 3
     * gives pageNo=3&pageSize=10.
     */
    private String url = Constant.mymsglist + "msgType=3&msgGroup=6&pageNo=1&pageSize=10";

    /**
     * Number of the next page to fetch; it starts at 1 and rises by one after each non-empty page
     * arrives.
     */
    private int pageIndex=1;
    /**
     * True when no list fetch is running; onLoadMore and the refresh handler clear it before
     * starting one, and onPostExecute sets it back whatever the outcome.
     */
    private boolean flag=true;
    /**
     * Total page count read from the first page's response; it keeps its old value when page 1
     * comes back empty.
     */
    private int pages;
    /**
     * Error text left by a failed fetch, matched against known messages in onPostExecute to choose
     * which screen to show.
     */
    private String info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intation);
        initView();
        initData();
    }

    private void initView() {
        msgs_course_back = (Button) findViewById(R.id.msgs_course_back);
        instation_listview = (XListView) findViewById(R.id.intation_listview);
        //上拉加载更多
        instation_listview.setPullLoadEnable(true);
        instation_listview.setXListViewListener(this);
        instation_listview.visible();
        mReload = findViewById(R.id.reload);
        mAllNoNet = findViewById(R.id.all_no_net);
        mIvAnimation = (ImageView) findViewById(R.id.iv_animation);
        // The retry button sits inside the no-network view, so it is looked up there.
        mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);
        myAdapter=new NewAdapter(this);

        instation_listview.setAdapter(myAdapter);
        instation_listview.setDivider(null);
        instation_listview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of msgList indexes, so subtract 1 before indexing.
                int i=position-1;
                switch (parent.getId()) {
                    case R.id.intation_listview:
                        expressItemClick(i);
                        break;
                    default:
                        break;
                }
            }
        });

        instation_listview.setOnItemLongClickListener(new OnItemLongClickListener() {
            private Dialog dg;
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view,
                                           final int position, long arg3) {
                // Subtracts one for the same position offset as a tap; the Msg is kept in the
                // field so the confirm button below can read its id.
                msg=msgList.get(position-1);
                dg= new Dialog(InstationTwoLevelActivity.this, R.style.dialog);
                dg.setContentView(R.layout.activity_is_delete);
                // An empty BitmapDrawable replaces the dialog window's default background, so only
                // the layout is drawn.
                dg.getWindow().setBackgroundDrawable(new BitmapDrawable());
                dg.show();
                dg.getWindow().findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dg.dismiss();

                    }
                });
                dg.getWindow().findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toast, the delete request and the local removal all happen at once,
                        // so the list shrinks whatever the server answers; position-1 is the index
                        // captured when the dialog opened.
                        CustomToast.showToast(InstationTwoLevelActivity.this,"删除成功", 3000);
                        dg.dismiss();
                        new DeleteMessageInstation().execute(new String[] { String.valueOf(msg.getId())});
                        msgList.remove(position-1);
                        myAdapter.notifyDataSetChanged();

                    }
                });
                return true;
            }
        });

        msgs_course_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InstationTwoLevelActivity.this.finish();
            }
        });
    }


    private void expressItemClick(int position) {
        msg = msgList.get(position);
        // The mark-read PUT is started without waiting for it, and the detail screen receives the
        // Msg as a Serializable under the key msg.
        new PutReadIdInstation().execute(new String[] { String.valueOf(msg.getId()), Constant.SET_READ_URL });
        Bundle bundle = new Bundle();
        bundle.putSerializable("msg", msg);
        Intent intent = new Intent(this, MessageDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initData() {
        msgList = new ArrayList<Msg>();
        // Only the offline toast happens here; the list itself is fetched in onResume, which runs
        // after onCreate.
        boolean networkAvailable = HttpUtils.isNetworkAvailable(this);
        if (networkAvailable) {
            getNetWork();
        } else {
            CustomToast.showToast(this, "请检查您的网络问题！！！", 3000);
        }

    }

    private void getNetWork() {

    }
    /**
     * Returns 0 when the response isn't JSON or has no integer pages field, because the
     * JSONException is caught.
     */
    public int getPages(String responseString) {
        int pageCount=0;

        try {
            JSONObject obj = new JSONObject(responseString);
            pageCount = obj.getInt("pages");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  pageCount;
    }
    /**
     * showReload, showContent and showNoNet each leave exactly one of the loading view, the
     * message content and the no-network view visible; showReload also starts the waiting
     * animation.
     */
    public void showReload() {
        mReload.setVisibility(View.VISIBLE);
        mAllNoNet.setVisibility(View.GONE);
        findViewById(R.id.message_content).setVisibility(View.GONE);
        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
        animationDrawable.start();
    }

    public void showContent() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
        findViewById(R.id.message_content).setVisibility(View.VISIBLE);
    }

    public void showNoNet() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.VISIBLE);
        findViewById(R.id.message_content).setVisibility(View.GONE);
    }

    /**
     * Waits 800 ms on a plain thread and then posts message 1 to handler, so the refresh itself
     * runs on the main thread, where the task is started and the views are touched.
     */
    @Override
    public void onRefresh() {

        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(800);
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }

            }
        }.start();

    }

    @Override
    public void onLoadMore() {
        // Stops once every page is in: with pages at 3, loading page 3 leaves pageIndex at 4, and
        // 4-1 equals 3, so flag is restored and no request is sent.
        if(flag){
            flag=false;
            if (pageIndex-1 == pages) {
                flag = true;
            } else {
                new getMessageDataInstation().execute(new String[] {url.replace("pageNo=1", "pageNo=" + pageIndex)});
            }
        }
    }

    private void onLoad() {
        instation_listview.stopRefresh();
        instation_listview.stopLoadMore();
    }
    /**
     * Created on the main thread, so handleMessage runs there; message 1 reloads from page 1
     * unless a fetch is running, in which case the refresh spinner is stopped at once.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                        if(flag){
                            flag=false;
                            pageIndex = 1;
                            new getMessageDataInstation().execute(new String[] { url });
                        }else{
                            instation_listview.stopRefresh();
                        }
                    break;
                default:
                    break;

            }
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen, including from the detail screen, restarts at page 1 behind
        // the loading animation; this fetch neither checks nor clears flag.
        pageIndex=1;
        showReload();
        new getMessageDataInstation().execute(new String[] { url });
    }
    /**
     * Fetches one page of messages. doInBackground returns true only when HttpUtils.get finishes
     * without throwing; otherwise it leaves a matching error text in info. The user's token and
     * openId are read from preferences when the task is created, on the thread that creates it.
     */
    class getMessageDataInstation extends AsyncTask<String, Integer, Boolean> {
        private List<Msg> pageMsgs;
        String response;
        final UserEntity user= PreferenceUtils.getObject(
                InstationTwoLevelActivity.this, "USER_ENTITY", "USER_ENTITY",
                UserEntity.class);
        @Override
        protected Boolean doInBackground(String... params) {

            try {
                response = HttpUtils.get(user.token, user.openId, params[0]);
                return true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                info = e.getMessage();
            } catch (JSONException e) {
                e.printStackTrace();
                info = "请求地址错误";
            } catch (IOException e) {
                e.printStackTrace();
                info = "请检查您的网络问题！！！";
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if (result) {

                showContent(); // 显示正常的界面
                MessageBean entityFromJson = JsonUtil.getEntityFromJson(response, MessageBean.class);
                pageMsgs = entityFromJson.getList();
                // An empty page at pageIndex 1 empties the list, and an empty later page changes
                // nothing; in both cases the load-more footer is hidden and pageIndex stays the
                // same.
                if(pageMsgs.size()==0){
                    if(pageIndex==1){
                        msgList.clear();
                        myAdapter.setList(msgList);
                        myAdapter.notifyDataSetChanged();
                    }
                    instation_listview.dismiss();

                }
                else{
                    // Page 1 replaces the list and sets the adapter again, while later pages are
                    // appended and the adapter is notified.
                    if(pageIndex==1){
                        pages=getPages(response);
                        msgList.clear();
                        msgList.addAll(pageMsgs);
                        myAdapter.setList(msgList);
                        instation_listview.setAdapter(myAdapter);

                    }else{

                        msgList.addAll(pageMsgs);
                        myAdapter.setList(msgList);
                        myAdapter.notifyDataSetChanged();

                    }
                    // On the last page the footer is hidden; otherwise it is hidden and shown
                    // again. pageIndex then moves on, e.g. from 2 to 3 after page 2.
                    if(pageIndex ==pages){
                        instation_listview.dismiss();
                    }else{
                        instation_listview.dismiss();
                        instation_listview.visible();
                    }
                    pageIndex++;
                    onLoad();
                    flag = true;

                }
            } else if (info.equals("请检查您的网络问题！！！")) {
                // A network failure shows the no-network view, whose retry button reloads page 1.
                showNoNet();// 显示没网络的界面
                mAfreshLoad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReload();
                        new getMessageDataInstation().execute(new String[] { url });
                    }
                });
                CustomToast.showToast(InstationTwoLevelActivity.this,"请检查您的网络问题！！！",3000);
            }else if("token过期,请重新登录".equals(info)){
                // An expired token sends the user to the login screen.
                Intent login = new Intent(
                        InstationTwoLevelActivity.this,
                        LoginActivity.class);
                startActivity(login);
                CustomToast.showToast(InstationTwoLevelActivity.this, info, 3000);
            } else {
                showContent(); // 显示正常的界面
                CustomToast.showToast(InstationTwoLevelActivity.this, info, 3000);
            }
            // Runs after every outcome; setEmptyView lets the list show this view only while the
            // adapter is empty and hide it otherwise.
            findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
            instation_listview.setEmptyView(findViewById(R.id.all_no_message));
            CustomProgressDialog.dismiss(InstationTwoLevelActivity.this);
            onLoad();
            // Restores flag on every outcome, so a failed fetch doesn't block later refresh or
            // load-more.
            flag = true;

        }
    }
    /**
     * Sends a PUT to params[1] with a body such as {"msgType":3,"ids":[42]}, built from
     * params[0]. Every error is only printed, and the result is ignored.
     */
    class PutReadIdInstation extends AsyncTask<String, android.R.integer, String> {
        private JSONArray array;
        JSONObject requestBody;
        String response;
        final UserEntity user = PreferenceUtils.getObject(
                InstationTwoLevelActivity.this, "USER_ENTITY", "USER_ENTITY",
                UserEntity.class);

        @Override
        protected String doInBackground(String... params) {
            try {
                List<Integer> list = new ArrayList<Integer>();
                // A non-numeric id throws NumberFormatException here, which the catch-all
                // swallows, so requestBody is logged as null.
                list.add(Integer.valueOf(params[0]));
                requestBody = new JSONObject();
                array = new JSONArray();
                array.put(list.get(0));
                requestBody.put("msgType", 3);
                requestBody.put("ids", array);

                response = HttpUtils.doPut(user.token, user.openId,
                        params[1], requestBody.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.e(this, "json---" + requestBody);
            LogUtil.e(this, "PutReadId---" + response);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {


        }
    }

    /**
     * Deletes by a GET to DELETE_MESSAGE_URL followed by the id and &msgType=3, e.g. id 42 appends
     * 42&msgType=3. Errors are only printed, the response is only logged, and null is returned on
     * failure.
     */
    class DeleteMessageInstation extends AsyncTask<String, Integer, String> {
        String response;
        final UserEntity user = PreferenceUtils.getObject(
                InstationTwoLevelActivity.this, "USER_ENTITY", "USER_ENTITY",
                UserEntity.class);

        @Override
        protected String doInBackground(String... params) {
            try {
                response = HttpUtils.get(user.token, user.openId,
                        Constant.DELETE_MESSAGE_URL + params[0]+"&msgType=3");
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.e(this, "DeleteMessage------" + response);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }
}
