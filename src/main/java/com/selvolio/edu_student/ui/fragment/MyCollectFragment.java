/*
 * Shows one status's collected items as a paged list and removes an item after the user confirms.
 * A page load can start three ways: from lazyLoad on first display, from a pull-to-refresh that
 * reaches the handler as message 1 after a delay, or from onLoadMore. Each of these runs
 * getAllCollectTask, and all of them share pageNo, pages and canLoad. The handler is also given to
 * each MyCollectAdapter. Message 2 carries a row index and a collect id, opens a confirm dialog,
 * and then runs DelCollectTask, whose result removes that row. The reload, no-network and pager
 * views come from the host activity, so this fragment switches views outside its own layout.
 */
package com.selvolio.edu_student.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.CollectBean;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.model.parser.UserParser;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.activity.SmallClassDetailsActivity;
import com.selvolio.edu_student.ui.adapter.MyCollectAdapter;
import com.selvolio.edu_student.ui.base.MyBaseFragment;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.MyDialog;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * One instance per collect type; status "0", "3" and "4" each fill their own list (allCollects, smallClassCollects,
 * bigClassCollects). Any other status still loads, but no list is filled and item clicks do nothing.
 */
public class MyCollectFragment extends MyBaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private String TAG = "MyTeachersActivity";
    private String status = "";
    /**
     * Holds only the page parsed most recently. The per-status lists below hold the rows collected
     * across all pages.
     */
    private List<CollectBean> collectBeanList;
    /**
     * The next page to request. A successful load increments it, and a refresh or retry resets it
     * to 1.
     */
    private int pageNo = 1;
    private MyCollectAdapter myCollectAdapter;
    /**
     * Guards against starting a second page load while one is running. A load only starts when
     * this is true and sets it false; its result, once handled, sets it back to true.
     */
    private boolean canLoad = true;
    /**
     * Total page count from the last response, kept as a string and parsed wherever it is compared
     * with pageNo.
     */
    private String pages;
    private UserEntity userEntity;
    private Activity mActivity;
    /**
     * pos and id keep the values from the latest message 2. The confirm click reads id, and
     * DelCollectTask.onPostExecute reads pos after the request returns.
     */
    private int pos;
    private int id;
    /**
     * Handles two messages. Message 1 comes from the onRefresh thread and message 2 carries a
     * removal request. Both run on the thread that created the handler, so they touch the views
     * and lists there.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // A refresh restarts from page 1, which rebuilds the adapter in
                    // onPostExecute.
                    if (canLoad) {
                        pageNo = 1;
                        canLoad = false;
                        new getAllCollectTask().execute(status);
                    } else {
                        mMyCollectListView.stopRefresh();
                    }
                    break;
                //取消收藏
                case 2:
                    // arg1 is the index into the status's list that DelCollectTask later removes.
                    // arg2 is the id placed in the delete URL.
                    pos=msg.arg1;
                    id=msg.arg2;
                    final MyDialog dialog = new MyDialog(mActivity, R.style.MenuDialogStyle, "确定取消收藏?");
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    dialog.findViewById(R.id.dialog_affim).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            CustomProgressDialog.show(mActivity);
                            LogUtil.e(TAG,"取消 ID "+id);
                            // The URL is delcollect followed by "ids=" and the id, for example
                            // "ids=42". DelCollectTask.onPostExecute dismisses the progress dialog
                            // shown just above on either outcome.
                            new DelCollectTask().execute(Constant.delcollect + "ids=" +id);
                        }
                    });
                    dialog.findViewById(R.id.dialog_cencal).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    break;
            }

        }

        ;
    };
    private View view;
    private View mAllNoMessage;
    private View mReload;
    private View mAllNoNet;
    private ImageView mIvAnimation;
    private ImageView mAfreshLoad;
    private boolean isPrepared;
    private ViewPager viewPager;
    private XListView mMyCollectListView;
    /**
     * Each of these lists is the one returned by getAdapterData on the adapter built for page 1.
     * Later pages add to it and then call notifyDataSetChanged, and a removal takes rows out of
     * it.
     */
    private List allCollects;
    private List smallClassCollects;
    private List bigClassCollects;

    /**
     * status decides both the type parameter of the request and which of the three lists receives
     * rows.
     */
    public MyCollectFragment(String status) {
        this.status = status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_collect, null);
        mActivity = getActivity();
        // The stored user is read once per view creation. If it is null, every load takes the
        // login-expired path in getAllCollectTask.
        userEntity = PreferenceUtils.getObject(mActivity, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        initView();
        registerListener();
        // The waiting animation shows from here until onPostExecute calls showContent or
        // showNoNet.
        showReload();
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view made again loads from onCreateView alone, not also when its tab is shown.
        isPrepared = false;
    }

    /**
     * Hides the no-network view and the pager and starts the waiting animation. The iv_animation
     * drawable must be an AnimationDrawable, or the cast fails.
     */
    public void showReload() {
        LogUtil.e(TAG, "aaaaaaaaaaaaaaaaaaaa");
        mReload.setVisibility(View.VISIBLE);
        mAllNoNet.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        final AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
        animationDrawable.start();
    }

    /**
     * Shows only the no-network view. The retry click listener is attached by whichever task
     * failed.
     */
    public void showNoNet() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);

    }

    public void showContent() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
    }

    @Override
    protected void lazyLoad() {
        LogUtil.e(TAG, isPrepared + " " + isVisible);
        // Both flags are needed: isPrepared means the views exist, and isVisible avoids requesting
        // for pages the user has not shown. Nothing starts while another load is running.
        if (!isPrepared || !isVisible || !canLoad) {
            return;
        }
        pageNo = 1;
        canLoad = false;
        new getAllCollectTask().execute(status);
    }

    /**
     * Only the list view is found in this fragment's layout. reload, all_no_net, iv_animation and
     * my_collect_viewpager must exist in the host activity, and mActivity must be set before this
     * call.
     */
    public void initView() {
        mMyCollectListView = (XListView) view.findViewById(R.id.my_collect_listview);
        mReload = mActivity.findViewById(R.id.reload);
        mAllNoNet = mActivity.findViewById(R.id.all_no_net);
        mIvAnimation = (ImageView) mActivity.findViewById(R.id.iv_animation);
        mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);
        viewPager = (ViewPager) mActivity.findViewById(R.id.my_collect_viewpager);
    }

    public void registerListener() {
        mMyCollectListView.setOnItemClickListener(this);
        // Enables the load-more footer. Its visibility is switched later by dismiss and visible in
        // onPostExecute.
        mMyCollectListView.setPullLoadEnable(true);
        mMyCollectListView.setXListViewListener(this);
        mMyCollectListView.visible();
    }

    /**
     * Waits 800 ms on a new thread and then sends message 1, so the load decision and the task
     * start run on the handler's thread. If the sleep is interrupted, no message is sent.
     */
    @Override
    public void onRefresh() {
        new Thread() {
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

            ;
        }.start();
    }

    @Override
    public void onLoadMore() {
        if (canLoad) {
            canLoad = false;
            // pageNo - 1 is the last page loaded. With 3 pages, loading page 3 makes pageNo 4, and 4 - 1 ==
            // 3 stops further loads and re-arms canLoad.
            if (pages != null && pageNo - 1 == Integer.parseInt(pages)) {
                canLoad = true;
            } else {
                new getAllCollectTask().execute(status);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent details;
        if (status.equals("0")) {
            CollectBean collectBean = (CollectBean) allCollects.get(position - 1);
            details = new Intent(mActivity, SmallClassDetailsActivity.class);
            // The numeric id is turned into a String extra by concatenating it with "".
            details.putExtra("SmallClassId", collectBean.id + "");
            startActivity(details);
        } else if (status.equals("3")) {
            CollectBean collectBean = (CollectBean) smallClassCollects.get(position - 1);
            details = new Intent(mActivity, SmallClassDetailsActivity.class);
            details.putExtra("SmallClassId", collectBean.id + "");
            startActivity(details);
        } else if (status.equals("4")) {
            CollectBean collectBean = (CollectBean) bigClassCollects.get(position - 1);
            details = new Intent(mActivity, SmallClassDetailsActivity.class);
            details.putExtra("SmallClassId", collectBean.id + "");
            startActivity(details);
        }
    }

    /**
     * Fetches and shows one page. pageNo is read when doInBackground runs, and it only advances in
     * onPostExecute after a success.
     */
    class getAllCollectTask extends AsyncTask<String, Void, Boolean> {
        String results;
        /**
         * Set from ApiException.errno, or to 600002 when there is no user. It stays 0 after a
         * network or JSON error, where only message is set.
         */
        int code;
        String message;

        @Override
        protected Boolean doInBackground(String... type) {
            try {
                // Requests 10 items per page, using the current value of pageNo.
                LogUtil.e(TAG, "收藏" + Constant.getCollect + "type=" + type[0] + "&pageNo=" + pageNo + "&pageSize=10");
                if (userEntity != null) {
                    LogUtil.e(TAG, "   " + userEntity.openId);
                    results = HttpUtils.get(userEntity.token, userEntity.openId, Constant.getCollect + "type=" + type[0] + "&pageNo=" + pageNo + "&pageSize=10");
                } else {
                    // Without a stored user there is no list to parse: handled as a login-expired reply.
                    code = 600002;
                    message = "账号异常";
                    return false;
                }
                LogUtil.e(TAG, "收藏" + results);
                return true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                code = e.errno;
                message = e.getMessage();
            } catch (IOException e) {
                e.printStackTrace();
                message = "请检查您的网络问题！！！";
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                message = "请求地址错误";
                return false;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                showContent();
                // Parsed before the status check, so a status other than "0", "3" or "4" still
                // parses the page but adds no rows.
                collectBeanList = UserParser.getMyCollect(results);
                if (status.equals("0")) {
                    pages = ParserUtils.getPages(results);
                    // Page 1 builds a new adapter and clears its list, so a refresh replaces the
                    // rows instead of appending. Later pages append to the existing list.
                    if (pageNo == 1) {
                        myCollectAdapter = new MyCollectAdapter(mActivity, handler);
                        allCollects = myCollectAdapter.getAdapterData();
                        allCollects.clear();
                        allCollects.addAll(collectBeanList);
                        mMyCollectListView.setAdapter(myCollectAdapter);
                    } else {
                        allCollects.addAll(collectBeanList);
                        myCollectAdapter.notifyDataSetChanged();
                    }
                } else if (status.equals("3")) {
                    pages = ParserUtils.getPages(results);
                    if (pageNo == 1) {
                        myCollectAdapter = new MyCollectAdapter(mActivity, handler);
                        smallClassCollects = myCollectAdapter.getAdapterData();
                        smallClassCollects.clear();
                        smallClassCollects.addAll(collectBeanList);
                        mMyCollectListView.setAdapter(myCollectAdapter);
                    } else {
                        smallClassCollects.addAll(collectBeanList);
                        myCollectAdapter.notifyDataSetChanged();
                    }
                } else if (status.equals("4")) {
                    pages = ParserUtils.getPages(results);
                    if (pageNo == 1) {
                        myCollectAdapter = new MyCollectAdapter(mActivity, handler);
                        bigClassCollects = myCollectAdapter.getAdapterData();
                        bigClassCollects.clear();
                        bigClassCollects.addAll(collectBeanList);
                        mMyCollectListView.setAdapter(myCollectAdapter);
                    } else {
                        bigClassCollects.addAll(collectBeanList);
                        myCollectAdapter.notifyDataSetChanged();
                    }
                }

                // On the last page the footer is hidden. Otherwise it is hidden and shown again.
                // For example, with pages "3" and pageNo 3, the footer is dismissed and stays
                // hidden.
                if (pages != null && pageNo == Integer.parseInt(pages)) {
                    mMyCollectListView.dismiss();
                } else {
                    mMyCollectListView.dismiss();
                    mMyCollectListView.visible();
                }
                mMyCollectListView.stopRefresh();
                mMyCollectListView.stopLoadMore();
                // Advancing only on success means a failed load-more asks again for the same page.
                pageNo++;
                canLoad = true;
            } else {
                // The network failure is recognised by comparing the message text set in
                // doInBackground. The retry listener is attached again on each such failure.
                if (message.equals("请检查您的网络问题！！！")) {
                    showNoNet();
                    mAfreshLoad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showReload();
                            // The retry starts again from page 1, so the adapter is rebuilt. It
                            // starts the task directly, without checking or clearing canLoad.
                            pageNo = 1;
                            new getAllCollectTask().execute(status);
                        }
                    });
                    CustomToast.showToast(mActivity, "请检查您的网络问题！！！", 3000);
                } else if (code == 600002) {
                    showContent();
                    Intent login = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivity(login);
                    CustomToast.showToast(mActivity, "账号异常", 3000);
                } else {
                    showContent();
                    CustomToast.showToast(mActivity, message, 3000);
                }
            }
            // These lines run for every outcome, so a failed refresh or load-more still stops its
            // indicator and re-arms canLoad.
            mMyCollectListView.stopRefresh();
            mMyCollectListView.stopLoadMore();
            canLoad = true;
            super.onPostExecute(result);
            // The empty view is set after each result, so all_no_message appears whenever the
            // adapter has no rows.
            view.findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
            mMyCollectListView.setEmptyView(view.findViewById(R.id.all_no_message));
        }
    }

    /**
     * Sends the delete request. The full URL arrives as the first argument, and on success the row
     * at pos is removed.
     */
    class DelCollectTask extends AsyncTask<String, Void, Boolean> {
        String results;
        int code;
        String message;

        @Override
        protected Boolean doInBackground(String... ids) {
            try {
                if (userEntity != null) {
                    results = HttpUtils.get(userEntity.token, userEntity.openId, ids[0]);
                }
                LogUtil.e(TAG, results);
                return true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                code = e.errno;
                message = e.getMessage();
            } catch (IOException e) {
                e.printStackTrace();
                message = "请检查您的网络问题！！！";
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                message = "请求地址错误";
                return false;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // pos must still be a valid index in the status's list. A refresh that finishes
                // first replaces that list.
                if (status.equals("0")) {
                    allCollects.remove(pos);
                    myCollectAdapter.notifyDataSetChanged();
                }else if (status.equals("3")) {
                    smallClassCollects.remove(pos);
                    myCollectAdapter.notifyDataSetChanged();
                }else if (status.equals("4")) {
                    bigClassCollects.remove(pos);
                    myCollectAdapter.notifyDataSetChanged();
                }
                // The toast shows the raw response body returned by the delete request.
                CustomToast.showToast(mActivity, results, 3000);
            } else {
                if (message.equals("请检查您的网络问题！！！")) {
                    showNoNet();
                    mAfreshLoad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showReload();
                            // After a network failure the retry reloads the list from page 1. It
                            // does not send the delete request again.
                            pageNo = 1;
                            new getAllCollectTask().execute(status);
                        }
                    });
                    CustomToast.showToast(mActivity, "请检查您的网络问题！！！", 3000);
                } else if (code == 600002) {
                    Intent login = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivity(login);
                    CustomToast.showToast(mActivity, "账号异常", 3000);
                } else {
                    showContent();
                    CustomToast.showToast(mActivity, message, 3000);
                }
            }
            // Closes the progress dialog that the confirm click opened, on success and on failure.
            CustomProgressDialog.dismiss(mActivity);
            super.onPostExecute(result);
        }
    }
}
