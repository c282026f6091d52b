/*
 * Shows one diagnosis paper's details and, based on a type code passed in, lets the student buy
 * it, start it, or open its report. onCreate reads the id and type extras, builds the views, then
 * runs an AsyncTask that fetches the details off the UI thread and fills the views in
 * onPostExecute, keeping the parsed details for the purchase action. Starting a diagnosis
 * downloads the questions, writes them and the countdown state into the shared MyApplication
 * instance, hands off to PaperUtil and closes this screen. Viewing a report sends the saved token
 * and openId as headers and passes the raw response to the report screen.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.DiagnoseReports;
import com.selvolio.edu_student.model.entity.DiagnosisDetails;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_YjjDignose;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.DiagnoseParser;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PaperUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;

import org.json.JSONException;

public class DiagnoseDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used by the details AsyncTask.
     */
    private String TAG = "DiagnoseDetailsActivity";
    private ImageView mDiagnoseDetailsImg;
    private TextView mDiagnoseDetailsName;
    private TextView mDiagnoseDetailsInfo;
    private TextView mDiagnoseDetailsNumber;
    private TextView mDiagnoseDetailsCost;
    private TextView mDiagnoseDetailsIntroduce;
    private TextView mDiagnoseDetailsBtn;

    /**
     * Paper id from the "DiagnoseId" extra; the details, question and report requests all reuse
     * it.
     */
    private String diagnoseId;
    /**
     * Type code from the "DiagnoseType" extra; "-1", "0" and "1" pick both the button label in
     * initView and the action in onClick, and any other value leaves the layout's label and makes
     * a click do nothing.
     */
    private String diagnoseType;
    /**
     * Flag passed to PaperUtil.toNext so the answering flow knows it was started from this screen.
     */
    public static final int FALGTEST_OF_DIAGNOSE_DETAILE = 1;
    /**
     * Subject code of the downloaded paper; getThePaperTitle switches on it, so it is set first.
     */
    private String mSubjectCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_diagnose_details);
        MyApplication.getInstance().addActvity(this);
        diagnoseId = getIntent().getStringExtra("DiagnoseId");
        diagnoseType = getIntent().getStringExtra("DiagnoseType");

        initView();
        registerListener();
        // This dialog is dismissed at the end of onPostExecute on both the success and failure
        // paths.
        CustomProgressDialog.show(this);
        // The id is appended after "paperId=", so the constant must already end at the point where
        // the query value starts.
        new GetDiagnosisByIdAsyncTask().execute(Constant.getDiagnosisById + "paperId=" + diagnoseId);
    }

    public void initView() {
        setTitle("诊断详情");

        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mDiagnoseDetailsImg = (ImageView) findViewById(R.id.diagnose_details_img);
        mDiagnoseDetailsName = (TextView) findViewById(R.id.diagnose_details_name);
        mDiagnoseDetailsInfo = (TextView) findViewById(R.id.diagnose_details_info);
        mDiagnoseDetailsNumber = (TextView) findViewById(R.id.diagnose_details_number);
        mDiagnoseDetailsCost = (TextView) findViewById(R.id.diagnose_details_cost);
        mDiagnoseDetailsIntroduce = (TextView) findViewById(R.id.diagnose_details_introduce);
        mDiagnoseDetailsBtn = (TextView) findViewById(R.id.diagnose_details_btn);
        // Same three codes as onClick, so label and action stay matched: "-1" buy, "0" start, "1"
        // view report.
        if (diagnoseType.equals("-1")) {
            mDiagnoseDetailsBtn.setText("立即购买");
        } else if (diagnoseType.equals("0")) {
            mDiagnoseDetailsBtn.setText("开始诊断");
        } else if (diagnoseType.equals("1")) {
            mDiagnoseDetailsBtn.setText("查看报告");
        }
    }

    public void registerListener() {
        mDiagnoseDetailsBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.diagnose_details_btn:
                // diagnosisDetails is assigned only after the details request succeeds, so before
                // that the order screen receives a null extra.
                if (diagnoseType.equals("-1")) {
                    Intent details = new Intent(DiagnoseDetailsActivity.this, AffirmOrdersActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("DiagnosisDetails", diagnosisDetails);
                    details.putExtras(mBundle);
                    details.putExtra("OrderType", "1");
                    startActivity(details);
                } else if (diagnoseType.equals("0")) {
                    getDataAndInit(diagnoseId);
                } else if (diagnoseType.equals("1")) {
                    // Dismissed in both callbacks of getReportInfo.
                    CustomProgressDialog.show(DiagnoseDetailsActivity.this);
                    getReportInfo(diagnoseId);
                }
                break;
        }
    }

    /**
     * 联网获取试题并进入“答题”界面
     *
     * @param paperId 试卷ID
     */
    private void getDataAndInit(String paperId) {
        MyApplication.getInstance().handler_app.removeMessages(0);
        // Disabled so repeated taps cannot fire parallel requests; onError and the end of
        // onResponse re-enable it.
        mDiagnoseDetailsBtn.setEnabled(false);
        CustomProgressDialog.show(DiagnoseDetailsActivity.this);
        String url = Constant.TOTESTPAPER + paperId;
        LogUtil.d(this, url);
        // A 5000 ms connect timeout applies to this request only; the report request uses the
        // library default.
        OkHttpUtils.get().url(url).build().connTimeOut(5000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDiagnoseDetailsBtn.setEnabled(true);
                    }
                });
                CustomToast.showToast(DiagnoseDetailsActivity.this, "请检查您的网络问题！！！", 3000);
                CustomProgressDialog.dismiss(DiagnoseDetailsActivity.this);

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("response", response);
                CustomProgressDialog.dismiss(DiagnoseDetailsActivity.this);
                // A response counts as usable only when code is 200 and result is non-null; both
                // other cases toast the server's message.
                ResultOfAllQuestions_YjjDignose resultOfAllQuestions_yjjDignose = JsonUtil.parseJsonToBean(response, ResultOfAllQuestions_YjjDignose.class);
                if (resultOfAllQuestions_yjjDignose.code == 200) {
                    if (resultOfAllQuestions_yjjDignose.result != null) {
                        // Questions and paper id are stored on the application object so the
                        // answering screens opened by toNext can read them.
                        MyApplication.getInstance().resultBean = resultOfAllQuestions_yjjDignose.result;
                        MyApplication.getInstance().paperId = paperId;
                        mSubjectCode = MyApplication.getInstance().resultBean.subjectCode;
                        // Must follow the assignment of mSubjectCode above, since the title is
                        // derived from it.
                        getThePaperTitle();
                        List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean> bigQusetionsBeanList = MyApplication.getInstance().resultBean.bigQusetions;
                        // Prepares per-question answer state from the big-question list before the
                        // first question is shown.
                        PaperUtil.getInstance().initTheRusult_YJJ(bigQusetionsBeanList);
                        // The countdown starts at the paper's totalTime minutes and 0 seconds,
                        // then message 0 starts it on the shared handler.
                        MyApplication.getInstance().minute = MyApplication.getInstance().resultBean.totalTime;
                        MyApplication.getInstance().second = 0;
                        MyApplication.getInstance().handler_app.sendEmptyMessage(0);
                        // Sets the process-wide default time zone before the start timestamp is
                        // recorded.
                        System.setProperty("user.timezone", "Asia/Shanghai");
                        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
                        TimeZone.setDefault(tz);
                        MyApplication.getInstance().test_startTime = System.currentTimeMillis();
                        // Opens question index 0, then finishes this screen so Back does not
                        // return to the details page.
                        PaperUtil.getInstance().toNext(0, DiagnoseDetailsActivity.this, FALGTEST_OF_DIAGNOSE_DETAILE);
                        DiagnoseDetailsActivity.this.finish();
                    } else {
                        CustomToast.showToast(DiagnoseDetailsActivity.this, resultOfAllQuestions_yjjDignose.message, 3000);
                    }
                } else {
                    CustomToast.showToast(DiagnoseDetailsActivity.this, resultOfAllQuestions_yjjDignose.message, 3000);
                }
                // Runs on every successful HTTP response, including after finish has been called.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDiagnoseDetailsBtn.setEnabled(true);
                    }
                });
            }
        });
    }

    /**
     * 获取本科诊断的诊断报告内容
     */
    private void getReportInfo(String diagnoseId) {
        // Reads the logged-in user saved under the "USER_ENTITY" keys; its token and openId are
        // sent as request headers.
        UserEntity userEntity = PreferenceUtils.getObject(DiagnoseDetailsActivity.this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        final String token = userEntity.token;
        final String openId = userEntity.openId;
        String urlForResult = Constant.getDiagResult + diagnoseId;
        LogUtil.d(this, urlForResult);
        OkHttpUtils.get().addHeader("token", token).addHeader("openId", openId).url(urlForResult).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgressDialog.dismiss(DiagnoseDetailsActivity.this);
                Toast.makeText(DiagnoseDetailsActivity.this, "请检查您的网络问题！！！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                CustomProgressDialog.dismiss(DiagnoseDetailsActivity.this);
                // A non-null parse means the report exists; otherwise the server message is
                // extracted from the same response and shown.
                DiagnoseReports diagnoseReport = DiagnoseParser.getDiagResult(response);
                LogUtil.e("reportLog", response + "");
                if (diagnoseReport != null) {
                    Intent intent = new Intent(DiagnoseDetailsActivity.this, DiagnosisReportActivity.class);
                    // The raw JSON string, not the parsed DiagnoseReports, is handed to the report
                    // screen.
                    intent.putExtra("diagnoseReport", response);
                    startActivity(intent);
                } else {
                    CustomToast.showToast(DiagnoseDetailsActivity.this, ParserUtils.getMsgs(response), 3000);
                }
            }
        });
    }

    /**
     * Maps subject codes "1" to "9" to a display title; any other code leaves the previous
     * paperTitle on the application object unchanged.
     */
    private void getThePaperTitle() {
        switch (mSubjectCode) {
            case "1":
                MyApplication.getInstance().paperTitle = "试题详情|高考语文";
                break;
            case "2":
                MyApplication.getInstance().paperTitle = "试题详情|高考数学";
                break;
            case "3":
                MyApplication.getInstance().paperTitle = "试题详情|高考英语";
                break;
            case "4":
                MyApplication.getInstance().paperTitle = "试题详情|高考物理";
                break;
            case "5":
                MyApplication.getInstance().paperTitle = "试题详情|高考化学";
                break;
            case "6":
                MyApplication.getInstance().paperTitle = "试题详情|高考生物";
                break;
            case "7":
                MyApplication.getInstance().paperTitle = "试题详情|高考历史";
                break;
            case "8":
                MyApplication.getInstance().paperTitle = "试题详情|高考地理";
                break;
            case "9":
                MyApplication.getInstance().paperTitle = "试题详情|高考政治";
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Filled in onPostExecute on success and sent to the order screen when the purchase action is
     * chosen.
     */
    private DiagnosisDetails diagnosisDetails;

    /**
     * 网络请求获取通过网络获取诊断试卷
     *
     */
    class GetDiagnosisByIdAsyncTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * code and msg are set only on failure; response is set only on success.
         */
        int code;
        String msg;
        String response;

        @Override
        protected Boolean doInBackground(String... params) {
            // Each try and catch branch assigns this flag, so onPostExecute only needs to branch
            // on it.
            boolean result;
            try {
                LogUtil.e(TAG, "请求   = " + params[0]);
                response = HttpUtils.get(params[0]);
                LogUtil.e(TAG, "结果   = " + response);
                result = true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                result = false;
                code = e.errno;
                msg = e.getMessage();
            } catch (JSONException e) {
                e.printStackTrace();
                result = false;
                msg = "请求地址错误";
            } catch (IOException e) {
                e.printStackTrace();
                result = false;
                msg = "请检查您的网络问题！！！";
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // Parsing happens here on the UI thread, and the views below read its fields
                // directly.
                diagnosisDetails = DiagnoseParser.getDiagnosisDetails(response);
                //界面加载
                mDiagnoseDetailsBtn.setVisibility(View.VISIBLE);
                // Appending an empty string turns the cover value into a string before it is given
                // to the image loader.
                ImageLoader.getInstance().displayImage(diagnosisDetails.cover + "", mDiagnoseDetailsImg);
                mDiagnoseDetailsName.setText(diagnosisDetails.paperName);
                // Grade, subject and type are joined with "|", for example "高三|数学|模拟".
                mDiagnoseDetailsInfo.setText(diagnosisDetails.gradeName + "|" + diagnosisDetails.subjectName + "|" + diagnosisDetails.typeName);
                mDiagnoseDetailsNumber.setText("已售：" + diagnosisDetails.count);
                mDiagnoseDetailsCost.setText("¥" + diagnosisDetails.price);
                mDiagnoseDetailsIntroduce.setText(diagnosisDetails.remark);
            } else {
                // Matches the exact text set in the IOException branch, so a network failure only
                // shows the toast.
                if (msg.equals("请检查您的网络问题！！！")) {
                    CustomToast.showToast(DiagnoseDetailsActivity.this, "请检查您的网络问题！！！", 3000);
                } else if (code == 600002) {
                    Intent intent_error = new Intent(DiagnoseDetailsActivity.this, LoginActivity.class);
                    startActivity(intent_error);
                    CustomToast.showToast(DiagnoseDetailsActivity.this, "账号异常", 3000);
                } else {
                    // Any other failure shows the content area and the message from the server or
                    // the JSON branch.
                    showContent();
                    CustomToast.showToast(DiagnoseDetailsActivity.this, msg, 3000);
                }
            }
            // Dismissed on every path, closing the dialog opened in onCreate.
            CustomProgressDialog.dismiss(DiagnoseDetailsActivity.this);
        }
    }

}
