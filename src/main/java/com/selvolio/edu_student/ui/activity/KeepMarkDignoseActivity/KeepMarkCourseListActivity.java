/*
 * Shows the papers of one purchased diagnosis item as a pull-to-refresh list and routes each tap
 * by that paper's status. Depending on the status, a tap shows a wait message, sends a validation
 * request that leads into answering, or requests a report and opens a report screen. The item is
 * picked by the intent's position extra from MyApplication's purchased list. Its diagnosisStatus
 * object is the same instance that list holds, so status changes made here are also visible
 * through MyApplication. complexPaperCodes backs the adapter and is rebuilt through initData at
 * startup, after an EventBus status event and after a refresh. Starting a paper writes answering
 * state into MyApplication and PaperUtil, starts the application timer, and then checks camera and
 * storage permissions before moving on.
 */
package com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.BuyedDiagnoseList;
import com.selvolio.edu_student.model.entity.DiagnoseReport_All;
import com.selvolio.edu_student.model.entity.DiagnoseReport_Single;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_KeepMarkDignose_New;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.adapter.SubjectTestAdapter_Complex;
import com.selvolio.edu_student.ui.adapter.SubjectTestAdapter_Single;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PaperUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.RequestPermissionUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程列表页面：复合试卷 ；单科试卷
 */

public class KeepMarkCourseListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * Filled by ButterKnife.bind in initView and set back to null by ButterKnife.unbind in
     * onDestroy; the null checks before setAdapter and setEnabled keep callbacks that arrive after
     * unbinding from touching it.
     */
    @Bind(R.id.subject_test_listview)
    XListView subjectTestListview;

    //试卷列表
    private List<String> complexPaperCodes;
    /**
     * Points at MyApplication's buyedDiagList as read in getData; refreshBuyedList replaces the
     * application list and calls getData again, so this field follows the new list.
     */
    private BuyedDiagnoseList.ResultBean mResultBean;
    //用户信息
    private UserEntity mUserEntity;
    /**
     * Taken by reference from the selected list entry, not copied, so writes made by the EventBus
     * handler reach the application-wide list too; every status check in onItemClick reads this
     * object.
     */
    private BuyedDiagnoseList.ResultBean.ListBean.DiagnosisStatusBean diagnosisStatus;
    /**
     * Set only by setComplexData, so it stays null for a single-subject item and onItemClick then
     * skips the per-subject complex matching.
     */
    private BuyedDiagnoseList.ResultBean.ListBean.ComplexPaperDtoBean complexPaperDto;
    /**
     * Paper code of a single-subject item; onItemClick takes the single-subject branch when the
     * tapped code equals it.
     */
    private String mSinglePaperCode;
    /**
     * Index into MyApplication's buyedDiagList.list, read from the position extra with -1 as the
     * default; the title, the rows and every request body read the entry at this index, so the
     * extra must be a valid index.
     */
    private int mPosition_lastPage;
    /**
     * Subject code ("1" to "9") of a single-subject item, used to pick which status field
     * onItemClick passes on.
     */
    private String mSubjectCode_Single;
    /**
     * Subject code of the paper loaded in getDataAndInit; it must be set before getThePaperTitle
     * runs, because that method switches on it.
     */
    private String mSubjectCode;

    /**
     * Flags for getDiagnoseReport that choose both the request body that is built and the bean the
     * response is parsed into.
     */
    public static final int FLAG_OF_SINGLE_REPORT = 1;
    public static final int FLAG_OF_ALL_REPORT = 2;
    /**
     * Passed to PaperUtil.toNext when a diagnosis paper is opened from this screen.
     */
    public static final int FALGTEST_OF_DIAG_KEEPMARK = 3;


    /**
     * initView must run before getData, because it binds subjectTestListview; without that, the
     * null check in the list builders would skip setAdapter. EventBus is registered before the
     * data loads, so status events are received from the start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(KeepMarkCourseListActivity.this);
        EventBus.getDefault().register(this);
        initView();
        getData();
        registerListener();
    }


    private void initView() {
        setContentLayout(R.layout.activity_subject_test);
        ButterKnife.bind(this);
        hideBtnRight();
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeepMarkCourseListActivity.this.finish();
            }
        });
        // A fully transparent selector hides the press highlight.
        subjectTestListview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        subjectTestListview.setVerticalScrollBarEnabled(false);
    }

    /**
     * Pull-load is turned off and onLoadMore has no body, so pull-to-refresh through onRefresh is
     * the only active list gesture.
     */
    private void registerListener() {
        subjectTestListview.setOnItemClickListener(this);
        subjectTestListview.setPullLoadEnable(false);
        subjectTestListview.setXListViewListener(this);

    }

    /**
     * 1.试卷是否已提交
     * 2.判卷是否完毕
     *
     * @param statusInfo
     */
    @Subscribe
    public void onEventMainThread(PaperUtil.StatusInfo statusInfo) {
        //1.接收是哪一科完成了试卷
        LogUtil.e("subjectCode", statusInfo.subjectCode + "");
        LogUtil.e("vulnerabilitySubjectCode", statusInfo.vulnerabilitySubjectCode + "");

        // A null vulnerabilitySubjectCode means the event belongs to a subject paper, whose code
        // "1" to "9" selects the status field to set to 2, using the same mapping as onItemClick;
        // codes outside that range change nothing.
        if (statusInfo.vulnerabilitySubjectCode == null) {

            switch (statusInfo.subjectCode) {
                case "1":
                    diagnosisStatus.chineseDiagnosisPaperStatus = 2;//已完成试卷
                    break;
                case "2":
                    diagnosisStatus.mathematicsDiagnosisPaperStatus = 2;//已完成试卷
                    break;
                case "3":
                    diagnosisStatus.englishDiagnosisPaperStatus = 2;//已完成试卷
                    break;
                case "4":
                    diagnosisStatus.physicalDiagnosisPaperStatus = 2;//已完成试卷
                    break;
                case "5":
                    diagnosisStatus.chemistryDiagnosisPaperStatus = 2;//已完成试卷
                    break;
                case "6":
                    diagnosisStatus.biologicalDiagnosisPaperStatus = 2;//已完成试卷
                    break;
                case "7":
                    diagnosisStatus.historyDiagnosisPaperStatus = 2;//已完成试卷
                    break;
                case "8":
                    diagnosisStatus.geographyDiagnosisPaperStatus = 2;//已完成试卷
                    break;
                case "9":
                    diagnosisStatus.politicsDiagnosisPaperStatus = 2;//已完成试卷
                    break;
            }

        } else {
            // The vulnerability status is held as a String, so it gets "2" instead of the int 2
            // used for subjects.
            diagnosisStatus.vulnerabilityPaperStatus = "2";
        }

        // The list must be cleared because setSingleData and setComplexData only append. Without
        // this, every event would duplicate the rows; for example, a complex item with three
        // papers would show six rows after one event.
        complexPaperCodes.clear();
        String goodsType = getIntent().getStringExtra("goodsType");
        initData(goodsType);
    }


    //初始化数据
    private void getData() {
        //user_entity
        mUserEntity = PreferenceUtils.getObject(KeepMarkCourseListActivity.this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        //单科/单复科
        mResultBean = MyApplication.getInstance().buyedDiagList;

        // A new list is created on each call, so a refresh after refreshBuyedList starts from
        // empty rows instead of appending to the old ones.
        complexPaperCodes = new ArrayList<>();

        //接收上页获取的类型，复合／单科试卷
        String goodsType = getIntent().getStringExtra("goodsType");

        //点击的que位置
         mPosition_lastPage = getIntent().getIntExtra("position", -1);
        //根据开通的复合试卷的诊断次数状态
        diagnosisStatus = mResultBean.list.get(mPosition_lastPage).diagnosisStatus;
        //初始化标题
        setTitle(mResultBean.list.get(mPosition_lastPage).multiPaperName);


        // The title and diagnosisStatus are set above before initData builds rows, because both
        // list builders read diagnosisStatus.
        initData(goodsType);

    }

    private void initData(String goodsType) {

        // "1" builds the complex list and "0" builds the single list; any other goodsType leaves
        // complexPaperCodes empty and the adapter unchanged.
        switch (goodsType) {
            case "1":
                //复合
                setComplexData(mPosition_lastPage);
                break;
            case "0":
                //单科
                setSingleData(mPosition_lastPage);
                break;
        }


    }

    /**
     * 设置单科提交列表
     *
     * @param position
     */
    private void setSingleData(int position) {

        // Builds a one-row list holding the item's multiPaperCode and hands the shared status
        // object and subject code to the adapter; with no status object, only a toast is shown and
        // the list is left as it was.
        if (diagnosisStatus != null) {
            mSinglePaperCode = mResultBean.list.get(position).multiPaperCode;
            mSubjectCode_Single = mResultBean.list.get(position).subjectCode;

            complexPaperCodes.add(mSinglePaperCode);

            SubjectTestAdapter_Single subjectTestAdapterSingle = new SubjectTestAdapter_Single(complexPaperCodes, diagnosisStatus, mSubjectCode_Single);
            if (subjectTestListview != null) {
                subjectTestListview.setAdapter(subjectTestAdapterSingle);

            }

        } else {

            CustomToast.showToast(KeepMarkCourseListActivity.this, "diagnosisStatus : null", 3000);

        }
    }


    /**
     * 设置复合列表数据
     *
     * @param position
     */
    private void setComplexData(int position) {

        // complexPaperDto is read before the status check, so it is set even when the error toast
        // path is taken.
        complexPaperDto = mResultBean.list.get(position).complexPaperDto;

        if (diagnosisStatus != null) {

            //是否添加总报告,文／理
            if (TextUtils.equals("SCIENCE", complexPaperDto.artsType)) {

                // The total-report row is added only when all six subjects of the item's track are
                // at status 3. For SCIENCE these are Chinese, maths and English plus physics,
                // chemistry and biology; for LIBERALARTS they are Chinese, maths and English plus
                // history, geography and politics. Any other artsType never gets this row, and
                // because it is added first it always becomes element 0.
                if (diagnosisStatus.chineseDiagnosisPaperStatus == 3 && diagnosisStatus.mathematicsDiagnosisPaperStatus == 3 && diagnosisStatus.englishDiagnosisPaperStatus == 3 && diagnosisStatus.physicalDiagnosisPaperStatus == 3 && diagnosisStatus.chemistryDiagnosisPaperStatus == 3 && diagnosisStatus.biologicalDiagnosisPaperStatus == 3) {
                    //添加总试卷入口
                    complexPaperCodes.add("总报告");
                }

            } else if (TextUtils.equals("LIBERALARTS", complexPaperDto.artsType)) {

                if (diagnosisStatus.chineseDiagnosisPaperStatus == 3 && diagnosisStatus.mathematicsDiagnosisPaperStatus == 3 && diagnosisStatus.englishDiagnosisPaperStatus == 3 && diagnosisStatus.historyDiagnosisPaperStatus == 3 && diagnosisStatus.geographyDiagnosisPaperStatus == 3 && diagnosisStatus.politicsDiagnosisPaperStatus == 3) {

                    //添加总试卷入口
                    complexPaperCodes.add("总报告");

                }

            }

            // Each subject code is appended only when it is non-empty, in this fixed order, which
            // sets the row order (politics comes before history and geography). For example, a
            // SCIENCE item with those six codes set and all at status 3, with no other codes,
            // gives seven rows: the total report followed by the six papers.
            if (!(TextUtils.isEmpty(complexPaperDto.chineseDiagnosisPaperCode))) {
                complexPaperCodes.add(complexPaperDto.chineseDiagnosisPaperCode);

            }
            if (!(TextUtils.isEmpty(complexPaperDto.mathematicsDiagnosisPaperCode))) {

                complexPaperCodes.add(complexPaperDto.mathematicsDiagnosisPaperCode);
            }
            if (!(TextUtils.isEmpty(complexPaperDto.englishDiagnosisPaperCode))) {

                complexPaperCodes.add(complexPaperDto.englishDiagnosisPaperCode);
            }
            if (!(TextUtils.isEmpty(complexPaperDto.physicalDiagnosisPaperCode))) {

                complexPaperCodes.add(complexPaperDto.physicalDiagnosisPaperCode);
            }
            if (!(TextUtils.isEmpty(complexPaperDto.chemistryDiagnosisPaperCode))) {

                complexPaperCodes.add(complexPaperDto.chemistryDiagnosisPaperCode);
            }
            if (!(TextUtils.isEmpty(complexPaperDto.biologicalDiagnosisPaperCode))) {

                complexPaperCodes.add(complexPaperDto.biologicalDiagnosisPaperCode);
            }
            if (!(TextUtils.isEmpty(complexPaperDto.politicsDiagnosisPaperCode))) {

                complexPaperCodes.add(complexPaperDto.politicsDiagnosisPaperCode);
            }
            if (!(TextUtils.isEmpty(complexPaperDto.historyDiagnosisPaperCode))) {

                complexPaperCodes.add(complexPaperDto.historyDiagnosisPaperCode);
            }
            if (!(TextUtils.isEmpty(complexPaperDto.geographyDiagnosisPaperCode))) {

                complexPaperCodes.add(complexPaperDto.geographyDiagnosisPaperCode);
            }
            // The vulnerability code comes from diagnosisStatus rather than the DTO, and when
            // present it is always the last row.
            if (!(TextUtils.isEmpty(diagnosisStatus.vulnerabilityPaperCode))) {

                complexPaperCodes.add(diagnosisStatus.vulnerabilityPaperCode);
            }

            SubjectTestAdapter_Complex subjectTestAdapterComplex = new SubjectTestAdapter_Complex(complexPaperCodes, complexPaperDto, diagnosisStatus);
            if (subjectTestListview != null) {
                subjectTestListview.setAdapter(subjectTestAdapterComplex);

            }
        } else {

            CustomToast.showToast(KeepMarkCourseListActivity.this, "数据异常", 3000);
        }

    }

    /**
     * 各个科目点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The click position is one higher than the complexPaperCodes index, so position 1 reads
        // element 0; this same i is what jugeCourseStatus later uses to fetch the paper code.
        int i = position - 1;

        String code = complexPaperCodes.get(i);

        // Complex matching runs only after setComplexData has set complexPaperDto. The chain stops
        // at the first DTO field equal to the tapped code and passes that subject's code "1" to
        // "9", using the same mapping as the EventBus handler.
        if (complexPaperDto != null) {

            if (TextUtils.equals(code, complexPaperDto.chineseDiagnosisPaperCode)) {
                int chineseDiagnosisPaperStatus = diagnosisStatus.chineseDiagnosisPaperStatus;
                jugeCourseStatus(i, chineseDiagnosisPaperStatus, "1");


            } else if (TextUtils.equals(code, complexPaperDto.mathematicsDiagnosisPaperCode)) {
                int mathematicsDiagnosisPaperStatus = diagnosisStatus.mathematicsDiagnosisPaperStatus;
                jugeCourseStatus(i, mathematicsDiagnosisPaperStatus, "2");

            } else if (TextUtils.equals(code, complexPaperDto.englishDiagnosisPaperCode)) {
                int englishDiagnosisPaperStatus = diagnosisStatus.englishDiagnosisPaperStatus;
                jugeCourseStatus(i, englishDiagnosisPaperStatus, "3");

            } else if (TextUtils.equals(code, complexPaperDto.physicalDiagnosisPaperCode)) {
                int physicalDiagnosisPaperStatus = diagnosisStatus.physicalDiagnosisPaperStatus;
                jugeCourseStatus(i, physicalDiagnosisPaperStatus, "4");

            } else if (TextUtils.equals(code, complexPaperDto.chemistryDiagnosisPaperCode)) {
                int chemistryDiagnosisPaperStatus = diagnosisStatus.chemistryDiagnosisPaperStatus;
                jugeCourseStatus(i, chemistryDiagnosisPaperStatus, "5");

            } else if (TextUtils.equals(code, complexPaperDto.biologicalDiagnosisPaperCode)) {
                int biologicalDiagnosisPaperStatus = diagnosisStatus.biologicalDiagnosisPaperStatus;
                jugeCourseStatus(i, biologicalDiagnosisPaperStatus, "6");

            } else if (TextUtils.equals(code, complexPaperDto.politicsDiagnosisPaperCode)) {
                int politicsDiagnosisPaperStatus = diagnosisStatus.politicsDiagnosisPaperStatus;
                jugeCourseStatus(i, politicsDiagnosisPaperStatus, "9");

            } else if (TextUtils.equals(code, complexPaperDto.historyDiagnosisPaperCode)) {
                int historyDiagnosisPaperStatus = diagnosisStatus.historyDiagnosisPaperStatus;
                jugeCourseStatus(i, historyDiagnosisPaperStatus, "7");

            } else if (TextUtils.equals(code, complexPaperDto.geographyDiagnosisPaperCode)) {
                int geographyDiagnosisPaperStatus = diagnosisStatus.geographyDiagnosisPaperStatus;
                jugeCourseStatus(i, geographyDiagnosisPaperStatus, "8");

            } else if (TextUtils.equals(code, diagnosisStatus.vulnerabilityPaperCode)) {
                String vulnerabilityPaperStatus = diagnosisStatus.vulnerabilityPaperStatus;

                String vulnerabilityPaperCode = diagnosisStatus.vulnerabilityPaperCode;

                String vulnerabilitySubjectCode = diagnosisStatus.vulnerabilitySubjectCode;

                jugeVulnerabilityPaperStatus(vulnerabilityPaperStatus, vulnerabilityPaperCode, vulnerabilitySubjectCode);

            }

        }

        //单科试题点击事件
        if (TextUtils.equals(code, mSinglePaperCode)) {

            // Single-subject items dispatch on their stored subject code and pass that same code
            // on, so the request uses the item's own subject.
            switch (mSubjectCode_Single) {
                case "1":
                    jugeCourseStatus(i, diagnosisStatus.chineseDiagnosisPaperStatus, mSubjectCode_Single);//语文，

                    break;
                case "2":
                    jugeCourseStatus(i, diagnosisStatus.mathematicsDiagnosisPaperStatus, mSubjectCode_Single);//数学，

                    break;
                case "3":
                    jugeCourseStatus(i, diagnosisStatus.englishDiagnosisPaperStatus, mSubjectCode_Single);//英语，

                    break;
                case "4":
                    jugeCourseStatus(i, diagnosisStatus.physicalDiagnosisPaperStatus, mSubjectCode_Single);//物理，

                    break;
                case "5":
                    jugeCourseStatus(i, diagnosisStatus.chemistryDiagnosisPaperStatus, mSubjectCode_Single);//化学，

                    break;
                case "6":
                    jugeCourseStatus(i, diagnosisStatus.biologicalDiagnosisPaperStatus, mSubjectCode_Single);//生物，

                    break;
                case "7":
                    jugeCourseStatus(i, diagnosisStatus.historyDiagnosisPaperStatus, mSubjectCode_Single);//历史，

                    break;
                case "8":
                    jugeCourseStatus(i, diagnosisStatus.geographyDiagnosisPaperStatus, mSubjectCode_Single);//地理，

                    break;
                case "9":

                    jugeCourseStatus(i, diagnosisStatus.politicsDiagnosisPaperStatus, mSubjectCode_Single);//政治，
                    break;
            }
        }

        //判断是否点击的是 总报告

        if (TextUtils.equals("总报告", code)) {

            // The total-report row carries no subject code; FLAG_OF_ALL_REPORT makes
            // getDiagnoseReport build its body from the entry's complexPaperCode and stage, with
            // empty subjectCode and examType.
            String url = com.selvolio.edu_student.utils.Constant.server("http://service.example/keepMark-teacher-business/diagnosis/getComplexDiagnosisReport?requestId=test123465");

            getDiagnoseReport("", FLAG_OF_ALL_REPORT, url,"");

        }
    }

    /**
     * 短板试卷状态处理
     */

    private void jugeVulnerabilityPaperStatus(String vulnerabilityPaperStatus, String vulnerabilityPaperCode, String vulnerabilitySubjectCode) {


        // Status "1" sends the vulnerability paper to validation with examType "0", whereas
        // subject papers use "1"; statuses "0" and "2" only show a wait message.
        if (vulnerabilityPaperStatus.equals("0")) {
            //短板试卷未开始，

            CustomToast.showToast(KeepMarkCourseListActivity.this, "请等待老师下发短板诊断卷", 3000);

        } else if (vulnerabilityPaperStatus.equals("1")) {
            //为开始答题
            jugeIsSubmitActually(vulnerabilityPaperCode, vulnerabilitySubjectCode, "0");


        } else if (vulnerabilityPaperStatus.equals("2")) {
            //短板试卷已完成答题
            CustomToast.showToast(KeepMarkCourseListActivity.this, "请等待短板诊断判卷完毕", 3000);


        } else if (vulnerabilityPaperStatus.equals("3")) {
            //短板试卷判卷完毕

        }

    }


    private void jugeCourseStatus(int position, int diagnosisPaperStatus, String subjectCode) {

        // position must be a valid index into complexPaperCodes, because status 1 sends the code
        // at that index to validation. Values other than 0 to 3 do nothing.
        if (diagnosisPaperStatus == 0) {
            //未开始
            CustomToast.showToast(KeepMarkCourseListActivity.this, "请等待老师发卷", 3000);

        } else if (diagnosisPaperStatus == 1) {
            //为开始答题
            //先请求接口，判断本科目的试卷是否已完成
            jugeIsSubmitActually(complexPaperCodes.get(position), subjectCode, "1");


        } else if (diagnosisPaperStatus == 2) {
            //已完成答题，未判卷
            CustomToast.showToast(KeepMarkCourseListActivity.this, "请等待老师判卷完毕", 3000);
        } else if (diagnosisPaperStatus == 3) {
            //已完成、已判卷

            //诊断次数报告

            String url = com.selvolio.edu_student.utils.Constant.server("http://service.example/keepMark-teacher-business/diagnosis/getSingleDiagnosisReportByCode?requestId=test123465");

            // Status 3 requests the single report for this subject, and examType "1" is carried
            // through to the report screen's intent.
            getDiagnoseReport(subjectCode, FLAG_OF_SINGLE_REPORT, url,"1");
        }

    }

    /**
     * 判断试题是否真的已提交
     */

    private void jugeIsSubmitActually(final String paperCode, String subjectCode, String examType) {

        // This dialog is closed on every failure path below; after a successful validation it
        // stays up until getDataAndInit finishes loading the paper.
        CustomProgressDialog.show(KeepMarkCourseListActivity.this);

        String url = com.selvolio.edu_student.utils.Constant.server("http://service.example/keepMark-teacher-business/student/diagnosis/single/validate?requestId=test123456");
        LogUtil.d(KeepMarkCourseListActivity.this, url);


        JSONObject jsonObject = new JSONObject();
        try {
            // The body names the student, the subject, the exam type ("1" for a subject paper, "0"
            // for the vulnerability paper) and the purchase record of the selected entry.
            jsonObject.put("studentCode", mUserEntity.openId);
            jsonObject.put("subjectCode", subjectCode);
            jsonObject.put("examType", examType );
            jsonObject.put("eduGoodsPurchaseRecordsCode", MyApplication.getInstance().buyedDiagList.list.get(mPosition_lastPage).eduGoodsPurchaseRecordsCode);


        } catch (JSONException e) {
            // A JSONException is only logged; the request is still sent with whatever fields were
            // put before it.
            e.printStackTrace();
        }

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error closes the dialog and changes no status, so the row can
                        // be tapped again.
                        CustomProgressDialog.dismiss(KeepMarkCourseListActivity.this);
                        CustomToast.showToast(KeepMarkCourseListActivity.this, "请检查您的网络问题！！！", 3000);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("response", response);
                        // Responses that arrive after the activity has started finishing are
                        // ignored, so no dialog change or toast happens for them.
                        if (!KeepMarkCourseListActivity.this.isFinishing()) {

                            try {

                                JSONObject jsonObject = new JSONObject(response);

                                // Only httpCode "200" with result true goes on to load the paper.
                                // A false result, any other httpCode (whose message is shown) or a
                                // missing or unparsable field all close the dialog and stay on
                                // this screen.
                                if (jsonObject.getString("httpCode").equals("200")) {
                                    boolean result = jsonObject.getBoolean("result");

                                    if (result) {
                                        //可以进入答题

                                        getDataAndInit(paperCode);

                                    } else {

                                        //不能进入答题
                                        CustomProgressDialog.dismiss(KeepMarkCourseListActivity.this);
                                        CustomToast.showToast(KeepMarkCourseListActivity.this, "请等待老师判卷完毕", 3000);
                                    }

                                } else {
                                    CustomProgressDialog.dismiss(KeepMarkCourseListActivity.this);

                                    CustomToast.showToast(KeepMarkCourseListActivity.this, jsonObject.getString("message"), 3000);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();

                                CustomProgressDialog.dismiss(KeepMarkCourseListActivity.this);
                                CustomToast.showToast(KeepMarkCourseListActivity.this, e.getMessage(), 3000);

                            }

                        }
                    }
                });

    }


    /**
     * 获取试卷的报告 - 单科／复合
     */

    private void getDiagnoseReport(String subjectCode, final int flag, String url, final String examType) {
        // subjectCode is used only by FLAG_OF_SINGLE_REPORT, and examType is used only to forward
        // to the single report screen; the total report passes empty strings for both.
        CustomProgressDialog.show(KeepMarkCourseListActivity.this);

        LogUtil.d(KeepMarkCourseListActivity.this, url);


        JSONObject jsonObject = new JSONObject();

        try {
            // Any flag other than the two constants sends an empty JSON object.
            switch (flag) {
                //单科报告
                case FLAG_OF_SINGLE_REPORT:

                    jsonObject.put("studentCode", mUserEntity.openId);
                    jsonObject.put("subjectCode", subjectCode);
                    // The purchase record is read at mPosition_lastPage, the same index the rows
                    // were built from.
                    jsonObject.put("eduGoodsPurchaseRecordsCode", MyApplication.getInstance().buyedDiagList.list.get(mPosition_lastPage).eduGoodsPurchaseRecordsCode);

                    LogUtil.e("studentCode", mUserEntity.openId);
                    LogUtil.e("subjectCode", subjectCode);
                    LogUtil.e("eduGoodsPurchaseRecordsCode", MyApplication.getInstance().buyedDiagList.list.get(mPosition_lastPage).eduGoodsPurchaseRecordsCode);

                    break;
                //复合报告
                case FLAG_OF_ALL_REPORT:
                    // The total report body names the purchase by the entry's complexPaperCode and
                    // stage, with no student or subject code.
                    jsonObject.put("complexRecordCode", MyApplication.getInstance().buyedDiagList.list.get(mPosition_lastPage).complexPaperCode);
                    jsonObject.put("stage", MyApplication.getInstance().buyedDiagList.list.get(mPosition_lastPage).stage);

                    break;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // A network error closes the dialog and shows the generic network toast.
                        CustomProgressDialog.dismiss(KeepMarkCourseListActivity.this);
                        CustomToast.showToast(KeepMarkCourseListActivity.this, "请检查您的网络问题！！！", 3000);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("response", response);

                        // The dialog is closed before parsing, so every branch below only needs to
                        // show a toast or start an activity.
                        CustomProgressDialog.dismiss(KeepMarkCourseListActivity.this);

                        switch (flag) {
                            case FLAG_OF_SINGLE_REPORT:
                                // The single report opens only when result, singleDiagnosisRecord,
                                // diagnosisReportResponseModel, its datas and all three scores are
                                // present. A missing datas shows the model's message, any other
                                // gap shows a generic data error, and a non-200 httpCode shows the
                                // top-level message.
                                DiagnoseReport_Single diagnoseReportSingle = JsonUtil.parseJsonToBean(response, DiagnoseReport_Single.class);

                                if (diagnoseReportSingle.httpCode.equals("200")) {
                                    if(diagnoseReportSingle.result!=null) {


                                        //关键数据
                                        DiagnoseReport_Single.ResultBean.SingleDiagnosisRecordBean singleDiagnosisRecord = diagnoseReportSingle.result.singleDiagnosisRecord;
                                        //是否有数据
                                        DiagnoseReport_Single.ResultBean.DiagnosisReportResponseModelBean diagnosisReportResponseModel = diagnoseReportSingle.result.diagnosisReportResponseModel;


                                        if(singleDiagnosisRecord!=null&&diagnosisReportResponseModel!=null) {

                                            //关键点数据
                                            Float diagnosisScore = singleDiagnosisRecord.diagnosisScore;
                                            Float impersonalityScore = singleDiagnosisRecord.impersonalityScore;
                                            Float totalScore = singleDiagnosisRecord.totalScore;
                                            //报告数据
                                            DiagnoseReport_Single.ResultBean.DiagnosisReportResponseModelBean.DatasBean datas = diagnosisReportResponseModel.datas;
                                            if (datas != null) {

                                                if (diagnosisScore != null && impersonalityScore != null && totalScore != null) {



                                                    Intent intent = new Intent(KeepMarkCourseListActivity.this, KeepMarkDiagnoseReportActivity_First.class);
                                                    // The next screen receives the raw JSON string
                                                    // rather than the parsed bean, together with the
                                                    // purchase record code and examType.
                                                    intent.putExtra("response", response);
                                                    intent.putExtra("eduGoodsPurchaseRecordsCode", MyApplication.getInstance().buyedDiagList.list.get(mPosition_lastPage).eduGoodsPurchaseRecordsCode);
                                                    intent.putExtra("examType",examType);
                                                    if (!KeepMarkCourseListActivity.this.isFinishing()) {
                                                        startActivity(intent);

                                                    }

                                                } else {

                                                    CustomToast.showToast(KeepMarkCourseListActivity.this, "数据异常", 3000);
                                                }

                                            } else {
                                                CustomToast.showToast(KeepMarkCourseListActivity.this, diagnosisReportResponseModel.message, 3000);
                                            }

                                      }else {
                                            CustomToast.showToast(KeepMarkCourseListActivity.this, "数据异常", 3000);
                                        }

                                    }else {

                                        CustomToast.showToast(KeepMarkCourseListActivity.this, "数据异常", 3000);
                                    }
                                } else {
                                    CustomToast.showToast(KeepMarkCourseListActivity.this, diagnoseReportSingle.message, 3000);
                                }
                                break;
                            case FLAG_OF_ALL_REPORT:
                                // The total report needs result.complexReportModel.datas; artsType
                                // is taken from complexPaperDto, which is set because the
                                // total-report row exists only in the complex list.
                                DiagnoseReport_All diagnoseReport_all = JsonUtil.parseJsonToBean(response, DiagnoseReport_All.class);

                                if (diagnoseReport_all.httpCode.equals("200")) {
                                    if (diagnoseReport_all.result!=null) {

                                        if (diagnoseReport_all.result.complexReportModel != null) {

                                            if (diagnoseReport_all.result.complexReportModel.datas != null) {

                                                Intent intent = new Intent(KeepMarkCourseListActivity.this, KeepMarkAllDiagnoseReportActivity.class);
                                                intent.putExtra("response", response);
                                                intent.putExtra("artsType", complexPaperDto.artsType);
                                                if (!KeepMarkCourseListActivity.this.isFinishing()) {
                                                    startActivity(intent);
                                                }
                                            } else {
                                                CustomToast.showToast(KeepMarkCourseListActivity.this, "数据异常", 3000);
                                            }
                                        } else {
                                            CustomToast.showToast(KeepMarkCourseListActivity.this, "数据异常", 3000);
                                        }
                                    } else {
                                        CustomToast.showToast(KeepMarkCourseListActivity.this, "数据异常", 3000);
                                    }

                                } else {
                                    CustomToast.showToast(KeepMarkCourseListActivity.this, diagnoseReport_all.message, 3000);
                                }
                                break;
                        }

                    }
                });
    }

    /**
     * Removing message 0 first drops any pending tick of the application timer before the new
     * paper's minutes are set. The list is disabled so that taps cannot start a second load while
     * this one runs.
     */
    public void getDataAndInit(final String paperCode) {

        MyApplication.getInstance().handler_app.removeMessages(0);

        if (subjectTestListview != null) {

            subjectTestListview.setEnabled(false);
        }

        String url = com.selvolio.edu_student.utils.Constant.server("http://service.example/keepMark-teacher-business/diagnosis/detail?requestId=test123456");
        LogUtil.e("code", paperCode);
        LogUtil.d(KeepMarkCourseListActivity.this, url);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("paperCode", paperCode);
            jsonObject.put("workOrPaperType", "0");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This is the only request here with an explicit connection timeout, set to 5000 ms.
        OkHttpUtils
                .postString()
                .url(url)
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000L)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgressDialog.dismiss(KeepMarkCourseListActivity.this);


                        // The list is re-enabled on the UI thread in both the error and the
                        // response paths, so a failed or finished load leaves the rows tappable
                        // again.
                        KeepMarkCourseListActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (subjectTestListview != null) {

                                    subjectTestListview.setEnabled(true);
                                }

                            }
                        });
                        CustomToast.showToast(KeepMarkCourseListActivity.this, "请检查您的网络问题！！！", 3000);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("result", response);

                        ResultOfAllQuestions_KeepMarkDignose_New keepMarkPaperBean =JsonUtil.parseJsonToBean(response, ResultOfAllQuestions_KeepMarkDignose_New.class);
                        if (keepMarkPaperBean.httpCode.equals("200")) {


                            // State is written in a fixed order: the paper bean comes first
                            // because mSubjectCode and totalTime are read from it, and
                            // mSubjectCode is set before getThePaperTitle, which switches on it.
                            MyApplication.getInstance().keepMarkPaperBean = keepMarkPaperBean.result;
                            if (MyApplication.getInstance().keepMarkPaperBean != null) {

                                // The parsed result must include paperSystem, because its
                                // question-type list is read here without a check.
                                List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean> paperSystemQusetionType = keepMarkPaperBean.result.paperSystem.paperSystemQusetionType;

                                mSubjectCode = MyApplication.getInstance().keepMarkPaperBean.paperSystem.subjectCode;//初始化，各科目对应的值

                                MyApplication.getInstance().paperId = paperCode;

                                getThePaperTitle();

                                // PaperUtil receives the question types before the timer starts
                                // and before the paper screen is opened.
                                PaperUtil.getInstance().initTheRusult_KM(paperSystemQusetionType);

                                //初始化系统时区
                                System.setProperty("user.timezone", "Asia/Shanghai");
                                //初始化当前系统时区
                                TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
                                // Both the user.timezone property and the JVM default zone are set
                                // to Asia/Shanghai, so later default-zone time handling in the
                                // process uses that zone.
                                TimeZone.setDefault(tz);

                                // The countdown starts at the paper's totalTime minutes and zero
                                // seconds; for example, a totalTime of 90 starts it at 90:00.
                                MyApplication.getInstance().minute = MyApplication.getInstance().keepMarkPaperBean.paperSystem.totalTime;// 初始化分，秒
                                MyApplication.getInstance().second = 0;

                                //记录答题的开始时间
                                MyApplication.getInstance().test_startTime = System.currentTimeMillis();

                                //定时器
                                MyApplication.getInstance().handler_app.sendEmptyMessage(0);

                                // camera() moves on to the paper only when
                                // checkOrRequestPermission returns true for both permissions;
                                // request codes 2 and 3 are the ones onRequestPermissionsResult
                                // handles to call camera() again.
                                if (!KeepMarkCourseListActivity.this.isFinishing()) {
                                    camera();

                                }

                                CustomProgressDialog.dismiss(KeepMarkCourseListActivity.this);

                            } else {
                                CustomProgressDialog.dismiss(KeepMarkCourseListActivity.this);
                                CustomToast.showToast(KeepMarkCourseListActivity.this, keepMarkPaperBean.message, 3000);
                            }

                        } else {

                            CustomProgressDialog.dismiss(KeepMarkCourseListActivity.this);
                            CustomToast.showToast(KeepMarkCourseListActivity.this, keepMarkPaperBean.message, 3000);
                        }


                        KeepMarkCourseListActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (subjectTestListview != null) {

                                    subjectTestListview.setEnabled(true);
                                }

                            }
                        });

                    }
                });

    }

    /**
     * 匹配相机权限
     */

    public void camera() {
        //请求相机权限，和文件存储权限

        if ((RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(KeepMarkCourseListActivity.this, Manifest.permission.CAMERA, 2)) && (RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(KeepMarkCourseListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3))) {

            // The && short-circuits: when the camera check returns false, the storage check with
            // code 3 is not made on this pass, and case 2 of onRequestPermissionsResult makes it
            // later.
            PaperUtil.getInstance().toNext(0, KeepMarkCourseListActivity.this, FALGTEST_OF_DIAG_KEEPMARK);

        }
    }

    /**
     * 权限监听
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        // Code 2 checks storage next and calls camera() only if that check returns true; code 3
        // calls camera(), which checks both permissions again. A denial only shows a toast.
        switch (requestCode) {
            case 2:

                try {

                    // An empty grantResults array throws on index 0 and is caught by the outer
                    // catch, so nothing happens for that callback.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        try {

                            if (RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(KeepMarkCourseListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3)) {

                                camera();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        CustomToast.showToast(KeepMarkCourseListActivity.this, "权限被拒绝,请检查权限！", 3000);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 3:

                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        try {

                            camera();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {

                        CustomToast.showToast(KeepMarkCourseListActivity.this, "权限被拒绝，请检查权限！", 3000);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    /**
     * 分学科取值
     */

    private void getThePaperTitle() {
        // Codes "1" to "9" follow the same subject mapping as onItemClick; any other code leaves
        // paperTitle at its previous value.
        switch (mSubjectCode) {
            case "1":
                MyApplication.getInstance().paperTitle = "试题详情|语文";

                break;
            case "2":
                MyApplication.getInstance().paperTitle = "试题详情|数学";

                break;
            case "3":
                MyApplication.getInstance().paperTitle = "试题详情|英语";

                break;
            case "4":
                MyApplication.getInstance().paperTitle = "试题详情|物理";

                break;
            case "5":
                MyApplication.getInstance().paperTitle = "试题详情|化学";

                break;
            case "6":
                MyApplication.getInstance().paperTitle = "试题详情|生物";

                break;
            case "7":
                MyApplication.getInstance().paperTitle = "试题详情|历史";

                break;
            case "8":
                MyApplication.getInstance().paperTitle = "试题详情|地理";

                break;
            case "9":
                MyApplication.getInstance().paperTitle = "试题详情|政治";

                break;

        }
    }

    @Override
    public void onRefresh() {
        // The list stays disabled from the pull until refreshBuyedList's callback re-enables it,
        // and the request is posted 1000 ms after the pull.
        subjectTestListview.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                refreshBuyedList();
            }
        }, 1000);

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 刷新购买列表、
     */

    private void refreshBuyedList() {

        // Only the first page of 20 entries is fetched, and getData indexes it with the original
        // position extra, so the selected entry must still be inside that page at the same index.
        String url = com.selvolio.edu_student.utils.Constant.server("http://service.example/keepMark-teacher-business/student/diagnosis/buy/list?requestId=test123456");
        LogUtil.d(KeepMarkCourseListActivity.this, url);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("studentCode", mUserEntity.openId);
            jsonObject.put("currentPage", 1);
            jsonObject.put("pageSize", 20);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .url(url)
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        CustomToast.showToast(KeepMarkCourseListActivity.this, "请检查您的网络问题！！！", 3000);


                        KeepMarkCourseListActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (subjectTestListview != null) {

                                    subjectTestListview.setEnabled(true);
                                    subjectTestListview.stopRefresh();
                                }

                            }
                        });

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("response", response);


                        //对返回的内容进行JSON解析,并赋值
                        BuyedDiagnoseList buyedDiagnoseList = JsonUtil.parseJsonToBean(response, BuyedDiagnoseList.class);
                        if (buyedDiagnoseList.httpCode.equals("200")) {

                            if(buyedDiagnoseList.result!=null) {

                                // The application list is replaced and getData rebuilds the
                                // fields, the title and the rows from it; a null result or a
                                // non-200 code keeps the old list and shows the message.
                                MyApplication.getInstance().buyedDiagList = buyedDiagnoseList.result;
                                getData();

                            }else {
                                CustomToast.showToast(KeepMarkCourseListActivity.this, buyedDiagnoseList.message, 3000);
                            }

                        } else {
                            CustomToast.showToast(KeepMarkCourseListActivity.this, buyedDiagnoseList.message, 3000);
                        }
                        // Both the response and the error paths re-enable the list and stop the
                        // refresh indicator.
                        KeepMarkCourseListActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (subjectTestListview != null) {

                                    subjectTestListview.setEnabled(true);
                                    subjectTestListview.stopRefresh();

                                }

                            }
                        });


                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Removing message 0 drops the application timer's pending tick when this screen is
        // destroyed, and unregistering stops status events from reaching it.
        super.onDestroy();
        ButterKnife.unbind(this);
        complexPaperCodes.clear();

        MyApplication.getInstance().handler_app.removeMessages(0);
        EventBus.getDefault().unregister(this);
    }

}
