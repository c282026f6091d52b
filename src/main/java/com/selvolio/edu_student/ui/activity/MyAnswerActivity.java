/*
 * Shows the student's questions in two swipeable tabs, status "0" and "1", each with its own
 * pull-to-refresh list, and opens a detail screen for a tapped row. Selecting a tab, by tap or
 * swipe, resets paging and starts a background request whose result fills that tab's list.
 * Load-more and refresh reuse the same task, which reads the shared fields pageNo and status and,
 * on success, advances pageNo. The flag field stops load-more and refresh requests from
 * overlapping, and loadGeneration lets a result that arrives after a tab change be dropped. One of
 * three states is shown at a time: the waiting animation, the no-network panel with its retry
 * button, or the pager.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.event.AnswerEvent;
import com.selvolio.edu_student.model.entity.AnswerSolutions;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.AnswerParser;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.ui.adapter.MyAnswerAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

public class MyAnswerActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private String TAG = "MyAnswerActivity";
    private UserEntity userEntity;
    private TextView mCourseSteamedTv1;
    private TextView mCourseSteamedTv2;
    private ImageView img_bottom_line;
    private TextView mSendAnswer;
    /**
     * Index of the tab the bottom indicator rests on; onPageSelected animates away from it before
     * setTabSelected overwrites it.
     */
    private int currIndex = 0;
    /**
     * Indicator image width in pixels, taken from its layout params rather than from the bitmap.
     */
    private int bmpW;
    /**
     * Left margin that centres the indicator inside one half of the screen; computed in
     * initImageView.
     */
    private int offset;
    /**
     * Tab labels in page order, so entry i labels page i and is recoloured by setTabSelected(i).
     */
    private List<TextView> tvList = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * pages and pageNames are parallel lists indexed by pager position.
     */
    private ArrayList<View> pages = new ArrayList<View>();
    private ArrayList<String> pageNames = new ArrayList<String>();
    private XListView mListView1;
    private XListView mListView2;
    /**
     * Adapter of whichever tab most recently loaded page 1; list refers to its data.
     */
    private MyAnswerAdapter myAnswerAdapter;
    /*开始页数*/
    private int pageNo = 1;
    private ArrayList<AnswerSolutions> answerSolutionsesList;
    /*是否已到末尾*/
    private String pageCount;
    private boolean flag = true;
    /*等待加载*/
    private View mReload;
    private ImageView mIvAnimation;
    /*无网加载*/
    private View mAllNoNet;
    private ImageView mAfreshLoad;
    private View view1;
    private View view2;
    /*列表*/
    private List list;
    /*未解答0，已解答1*/
    private String status = "";
    /*当前加载批次*/
    private int loadGeneration = 0;

    @Subscribe
    public void onEvent(AnswerEvent answerEvent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_my_answer);
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        // initImageView must run before initViewPager because the page listener created there
        // reads offset and bmpW when constructed; initView must come before initViewPager, which
        // labels tvList, and registerListener needs the list views inflated by initViewPager.
        initImageView();
        initView();
        initViewPager();
        registerListener();
        // Loads the first tab directly, setting status to "0" before any request runs.
        setTabSelected(0);
        viewPager.setCurrentItem(0);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void showReload() {
        mReload.setVisibility(View.VISIBLE);
        mAllNoNet.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        // The cast below requires animation_waiting to be an animation-list drawable; any other
        // type throws ClassCastException.
        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void showNoNet() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
    }

    public void initView() {
        setTitle("我的答疑");
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBtn_Right().setText("购买时长");
        getBtn_Right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent buyAnswer = new Intent(MyAnswerActivity.this, BuyAnswerTimeActivity.class);
                startActivity(buyAnswer);
            }
        });
        /*等待加载*/
        mReload = findViewById(R.id.reload);
        mAllNoNet = findViewById(R.id.all_no_net);
        mIvAnimation = (ImageView) mReload.findViewById(R.id.iv_animation);
        mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);
        mCourseSteamedTv1 = (TextView) this.findViewById(R.id.course_steamed_tv1);
        mCourseSteamedTv2 = (TextView) this.findViewById(R.id.course_steamed_tv2);
        // Clearing first keeps tvList at exactly two labels if initView runs again, so indices
        // keep matching pages.
        if (!tvList.isEmpty()) {
            tvList.clear();
        }
        tvList.add(mCourseSteamedTv1);
        tvList.add(mCourseSteamedTv2);
        mSendAnswer = (TextView) this.findViewById(R.id.send_answer);
    }

    public void registerListener() {
        mCourseSteamedTv1.setOnClickListener(this);
        mCourseSteamedTv2.setOnClickListener(this);
        mListView1.setPullLoadEnable(true);
        mListView1.setXListViewListener(this);
        mListView1.visible();
        mListView2.setPullLoadEnable(true);
        mListView2.setXListViewListener(this);
        mListView2.visible();
        mListView1.setOnItemClickListener(this);
        mListView2.setOnItemClickListener(this);
        mSendAnswer.setOnClickListener(this);
    }

    private void initImageView() {
        img_bottom_line = (ImageView) this.findViewById(R.id.img_bottom_line);
        bmpW = img_bottom_line.getLayoutParams().width;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // With a 1080-pixel screen and a 100-pixel indicator, offset = (540 - 100) / 2 = 220,
        // which centres the indicator in the first half.
        offset = (screenW / 2 - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        img_bottom_line.setImageMatrix(matrix);
    }

    public void initViewPager() {
        viewPager = (ViewPager) this.findViewById(R.id.course_viewpager);
        view1 = LayoutInflater.from(MyAnswerActivity.this).inflate(R.layout.fragment_small_class, null);
        view2 = LayoutInflater.from(MyAnswerActivity.this).inflate(R.layout.fragment_small_class, null);
        mListView1 = (XListView) view1.findViewById(R.id.small_class_listview);
        mListView2 = (XListView) view2.findViewById(R.id.small_class_listview);
        pages.add(view1);
        pages.add(view2);
        pageNames.add(getResources().getString(R.string.answer_wait));
        pageNames.add(getResources().getString(R.string.answer_finsh));
        for (int i = 0; i < tvList.size(); i++) {
            tvList.get(i).setText(pageNames.get(i));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                ((ViewPager) container).removeView(pages.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(pages.get(position), 0);
                return pages.get(position);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageNames.get(position);
            }
        });
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Distance between the indicator's spots on the two tabs: with offset 220 and bmpW 100 it
         * is 540, half of a 1080-pixel screen.
         */
        int one = offset * 2 + bmpW;
        int two = offset * 2;

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Moves from the old tab's spot to the new one, so currIndex must still hold the old
            // index here; setFillAfter keeps the indicator where the animation ends.
            Animation animation = new TranslateAnimation(
                    one * currIndex, one * arg0, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(300);
            img_bottom_line.startAnimation(animation);
            setTabSelected(viewPager.getCurrentItem());
        }
    }

    /**
     * Any id other than 0 or 1 leaves status unchanged but still triggers a reload.
     */
    void setTabSelected(int id) {
        switch (id) {
            case 0:
                status = "0";
                break;
            case 1:
                status = "1";
                break;
        }
        showReload();
        pageNo = 1;
        // Any task created before this increment drops its result in onPostExecute, so a late
        // response for the other tab cannot fill this one. This request starts regardless of flag.
        loadGeneration++;
        new GetBuyTeacherTimeAsyncTask().execute(status + "");
        for (int i = 0; i < tvList.size(); i++) {
            if (id == i) {
                tvList.get(i).setTextColor(getResources().getColor(R.color.all_red));
            } else {
                tvList.get(i).setTextColor(getResources().getColor(R.color.main_title));
            }
        }
        currIndex = id;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.course_steamed_tv1:
                // ViewPager calls onPageSelected only when the page actually changes, so tapping
                // the label of the tab already shown does not reload it.
                viewPager.setCurrentItem(0);
                break;
            case R.id.course_steamed_tv2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.send_answer:
                Intent selectTeacher = new Intent(this, SelectTeacherActivity.class);
                startActivity(selectTeacher);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions here are one greater than indexes into list, so position 1 maps to
        // list.get(0); list holds the rows of the adapter that most recently loaded page 1.
        AnswerSolutions answerSolutions = (AnswerSolutions) list.get(position - 1);
        Intent answerDetails = new Intent(MyAnswerActivity.this, AnswerDetailsActivity.class);
        answerDetails.putExtra("oId", answerSolutions.id);
        startActivity(answerDetails);
    }

    @Override
    public void onRefresh() {
        // Waits 800 ms on a worker thread, then posts message 1 so the reload runs on the main
        // thread that created handler.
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
        // flag allows only one request at a time. It is cleared before a request starts and set
        // back to true at the end of a load, successful or not, or when nothing is left to load.
        if (flag) {
            flag = false;
            // pageNo has already been advanced past the last loaded page, so pageNo - 1 is that
            // page. With pageCount "3", pageNo is 4 after page 3 loads, and 4 - 1 == 3 stops
            // further requests. This relies on pageCount having been set by an earlier successful
            // response.
            if (pageNo - 1 == Integer.parseInt(pageCount)) {
                flag = true;
            } else {
                new GetBuyTeacherTimeAsyncTask().execute(status + "");
            }
        }
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Reloads from page 1 only if no load is running; otherwise it just ends the
                    // refresh animation on both lists and leaves the running request to finish.
                    if (flag) {
                        flag = false;
                        pageNo = 1;
                        new GetBuyTeacherTimeAsyncTask().execute(status + "");
                    } else {
                        mListView1.stopRefresh();
                        mListView2.stopRefresh();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    class GetBuyTeacherTimeAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String response;
        String msg;
        int code;
        /**
         * Snapshot of loadGeneration taken when the task is constructed on the main thread,
         * compared again in onPostExecute.
         */
        int generation = loadGeneration;

        @Override
        protected Boolean doInBackground(String... params) {
            // result becomes true only once HttpUtils.get returns without throwing; each caught
            // exception leaves it false and records msg, plus code for API errors, for
            // onPostExecute.
            boolean result = false;
            try {
                LogUtil.e(TAG, "请求已完成未完成答疑列表   请求   = " + Constant.getSolutions +
                        "pageNo=" + pageNo + "&pageSize=10" +
                        "&studentId=" + userEntity.openId +
                        "&isAnswer=" + params[0].toString());
                LogUtil.e(TAG, userEntity.openId);
                // The query carries the shared pageNo, a fixed page size of 10, an empty
                // teacherId, the user's openId as studentId and the tab status as isAnswer.
                response = HttpUtils.get(userEntity.token, userEntity.openId,
                        Constant.getSolutions +
                                "pageNo=" + pageNo + "&pageSize=10" +
                                "&teacherId=" +
                                "&studentId=" + userEntity.openId +
                                "&isAnswer=" + params[0].toString());
                LogUtil.e(TAG, "请求已完成未完成答疑列表   结果   = " + response);
                result = true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                code = e.errno;
                msg = e.getMessage();
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A tab switch since this task was created makes its result stale, so nothing is shown
            // and flag is left as it is.
            if (generation != loadGeneration) {
                return;
            }
            if (result) {
                showContent();
                answerSolutionsesList = AnswerParser.getAnswerSolutions(response);
                if ("0".equals(status)) {
                    pageCount = ParserUtils.getPages(response);
                    // Page 1 replaces the tab's rows with a fresh adapter and points list at its
                    // data; later pages append to that list and notify the adapter.
                    if (pageNo == 1) {
                        myAnswerAdapter = new MyAnswerAdapter(MyAnswerActivity.this);
                        list = myAnswerAdapter.getAdapterData();
                        list.clear();
                        list.addAll(answerSolutionsesList);
                        mListView1.setAdapter(myAnswerAdapter);
                    } else {
                        list.addAll(answerSolutionsesList);
                        myAnswerAdapter.notifyDataSetChanged();
                    }
                    // With pageCount "2": the first load has pageNo 1, not the last, so dismiss
                    // then visible runs and pageNo becomes 2; the next load has pageNo 2, the
                    // last, so only dismiss runs and pageNo becomes 3, which onLoadMore then
                    // treats as finished.
                    if (pageNo == Integer.parseInt(pageCount)) {
                        mListView1.dismiss();
                    } else {
                        mListView1.dismiss();
                        mListView1.visible();
                    }
                    mListView1.stopRefresh();
                    mListView1.stopLoadMore();
                    // The advanced pageNo is what the next request fetches and what onLoadMore
                    // compares with pageCount.
                    pageNo += 1;
                    flag = true;
                } else if ("1".equals(status)) {
                    pageCount = ParserUtils.getPages(response);
                    if (pageNo == 1) {
                        myAnswerAdapter = new MyAnswerAdapter(MyAnswerActivity.this);
                        list = myAnswerAdapter.getAdapterData();
                        list.clear();
                        list.addAll(answerSolutionsesList);
                        mListView2.setAdapter(myAnswerAdapter);
                    } else {
                        list.addAll(answerSolutionsesList);
                        myAnswerAdapter.notifyDataSetChanged();
                    }
                    if (pageNo == Integer.parseInt(pageCount)) {
                        mListView2.dismiss();
                    } else {
                        mListView2.dismiss();
                        mListView2.visible();
                    }
                    mListView2.stopRefresh();
                    mListView2.stopLoadMore();
                    pageNo += 1;
                    flag = true;
                }
            } else {
                // flag is released on failure too, so a later load-more or refresh can retry.
                flag = true;
                mListView1.stopRefresh();
                mListView1.stopLoadMore();
                mListView2.stopRefresh();
                mListView2.stopLoadMore();
                // This text is assigned only in the IOException catch, so it marks a network
                // failure; the retry button then reloads page 1 of the current status.
                if (msg.equals("请检查您的网络问题！！！")) {
                    showNoNet();
                    mAfreshLoad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showReload();
                            pageNo = 1;
                            new GetBuyTeacherTimeAsyncTask().execute(status + "");
                        }
                    });
                    CustomToast.showToast(MyAnswerActivity.this, "请检查您的网络问题！！！", 3000);
                } else if (code == 600002) {
                    showContent();
                    Intent login = new Intent(MyAnswerActivity.this, LoginActivity.class);
                    startActivity(login);
                    CustomToast.showToast(MyAnswerActivity.this, "账号异常", 3000);
                } else {
                    showContent();
                    CustomToast.showToast(MyAnswerActivity.this, msg, 3000);
                }
            }
            // Runs after success and failure alike, attaching the current tab's no-message view as
            // the list's empty view, which AdapterView shows only while the adapter is missing or
            // empty.
            if ("0".equals(status)) {
                view1.findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
                mListView1.setEmptyView(view1.findViewById(R.id.all_no_message));
            } else if ("1".equals(status)) {
                view2.findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
                mListView2.setEmptyView(view2.findViewById(R.id.all_no_message));
            }
        }
    }
}
