/*
 * Turns the answers a student has stored in MyApplication's shared maps into a submission for one
 * of two diagnosis flows, posts it, then clears those maps and opens a success or failure screen.
 * Before answering starts, initTheRusult_KM or initTheRusult_YJJ numbers the paper's question
 * types from 1 and maps each step to the activity that shows it. getIndexFromInitList, toNext and
 * toLast move through that map. showSubmitPopWindow stores the activity, the elapsed time and a
 * progress popup in fields of the single shared instance, then after a delay calls the KeepMark or
 * YJJ submit path, whose callbacks read those fields to close the popup. Two static helpers size a
 * ListView and sort report rows.
 */
package com.selvolio.edu_student.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.BuyedDiagnoseList;
import com.selvolio.edu_student.model.entity.KeepMarkDiagnoseReportSecond;
import com.selvolio.edu_student.model.entity.KeepMarkDiagnoseResultForSubmit;
import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_KeepMarkDignose_New;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_YjjDignose;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.entity.YJJDiagnoseResultForSubmit;
import com.selvolio.edu_student.ui.activity.DiagnoseDetailsActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkClozeActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkCourseListActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkMultiSelectActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkReadingCompreActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkSingleSelectActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkSubjectiveComplexActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkSubjectiveNoComplexActivity;
import com.selvolio.edu_student.ui.activity.SubmitStateActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjClozeActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjMultiSelectActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjReadingCompreActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjSingleSelectActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.ExaminationDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PaperUtil {
    /**
     * The single shared instance; every flow reads and writes the fields below through it, so each
     * call to showSubmitPopWindow replaces the state kept for the previous submission.
     */
    private static PaperUtil paperUtil;
    /**
     * Maps a step number to the activity class that shows that step. The initTheRusult methods
     * fill it with keys 1 to n in paper order, so its size is also the last step number, which
     * getIndexFromInitList and toNext use to detect the final section.
     */
    public Map<Integer, Class> initedList = new HashMap<>();
    /**
     * Counter used only while filling initedList; each initTheRusult call resets it to 0 before
     * numbering.
     */
    private int step;
    /**
     * Request built by submitAnswerResult_YJJ and read later by GetDiagnoseAsyncTask, so the task
     * has to start after the build, as submitAnswerResult_YJJ does.
     */
    private YJJDiagnoseResultForSubmit YJJDiagnoseResultForSubmit;
    /**
     * This field and the three after it are created in showSubmitPopWindow and torn down by the
     * submit callbacks. Those callbacks dismiss the popup, set the window alpha back to 1 and stop
     * the spinning image.
     */
    private PopupWindow mPopupWindow;
    private ImageView mImageView;
    private ObjectAnimator objectAnimator;
    private WindowManager.LayoutParams params;
    /**
     * Activity that opened the submit popup. Result screens are launched from it, and it is
     * finished after a successful submit.
     */
    private Activity activity;
    /**
     * Flag of the last YJJ submit. onPostExecute compares it with
     * DiagnoseDetailsActivity.FALGTEST_OF_DIAGNOSE_DETAILE to decide whether to post the report
     * status event.
     */
    private int flag;
    /**
     * Milliseconds from MyApplication.test_startTime to the moment the submit popup opened; it is
     * sent as the KeepMark examination duration.
     */
    private long mDuringTime;

    /**
     * Lazily creates the instance under a lock on the class object, so two threads calling at once
     * still share one instance; the lock is taken on every call.
     */
    public static PaperUtil getInstance() {
        synchronized (PaperUtil.class) {
            if (paperUtil == null) {
                paperUtil = new PaperUtil();
            }
        }
        return paperUtil;
    }

    /**
     * Builds a MarkingPaper request from the shared answer maps and the paper in
     * MyApplication.resultBean, then runs GetDiagnoseAsyncTask to send it. Each group of a single-
     * or multi-choice section yields one list entry, while each component of a cloze or reading
     * group yields its own entry. A question with no stored answer is sent with an empty answer
     * string. A section whose item_content matches none of the four labels adds nothing. The
     * switch reads item_content, which initTheRusult_YJJ fills from itemContent when empty, so
     * that method runs first.
     */
    public void submitAnswerResult_YJJ(Context context, String mPaperId, int flag) {
        this.flag = flag;
        UserEntity userEntity = PreferenceUtils.getObject(context,
                "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        Map<String, Map<Integer, QuestionOption>> map_single_1 = MyApplication.getInstance()
                .map_Single_1;
        Map<String, Map<Integer, List<QuestionOption>>> map_multi_1 = MyApplication.getInstance()
                .map_Multi_1;
        Map<Integer, QuestionOption> map_cloze_1 = MyApplication.getInstance()
                .map_Cloze_1;
        Map<String, QuestionOption> map_readingComprehension_1 = MyApplication.getInstance()
                .map_ReadingComprehension_1;
        YJJDiagnoseResultForSubmit = new YJJDiagnoseResultForSubmit();
        YJJDiagnoseResultForSubmit.token = userEntity.token;
        YJJDiagnoseResultForSubmit.openId = userEntity.openId;
        YJJDiagnoseResultForSubmit.cmd = "MarkingPaper";
        YJJDiagnoseResultForSubmit.params = new YJJDiagnoseResultForSubmit.ParamsBean();
        YJJDiagnoseResultForSubmit.params.paperId = mPaperId;
        YJJDiagnoseResultForSubmit.params.openId = userEntity.openId;
        YJJDiagnoseResultForSubmit.params.subjectCode = MyApplication.getInstance().resultBean.subjectCode;
        YJJDiagnoseResultForSubmit.params.waresId = MyApplication.getInstance().waresId;
        YJJDiagnoseResultForSubmit.params.waresSlaveId = MyApplication.getInstance().waresSlaveId;
        YJJDiagnoseResultForSubmit.params.list = new ArrayList<>();
        // The tag is the current time in milliseconds followed by the first five characters of
        // openId: a time of 1234 and an openId of "abcdefg" give "1234abcde". An openId shorter
        // than five characters makes substring throw before anything is sent.
        YJJDiagnoseResultForSubmit.tag = System.currentTimeMillis() + "" + userEntity.openId.substring(0, 5);

        //第一层:问答题类型
        List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean> bigQusetions = MyApplication.getInstance().resultBean.bigQusetions;
        // The outer loop walks sections in paper order and the inner loop walks their groups, so
        // entries are appended in the order the paper lists them.
        for (int i = 0; i < bigQusetions.size(); i++) {
            //第二层:这道题的多组
            for (int j = 0; j < bigQusetions.get(i).list.size(); j++) {
                YJJDiagnoseResultForSubmit.ParamsBean.ListBean listBean = new YJJDiagnoseResultForSubmit.ParamsBean.ListBean();
                List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean.ListBean.ComponentQuestion> componentQuestions;
                //第三层
                switch (bigQusetions.get(i).item_content) {
                    case "单选题":
                        listBean.id = bigQusetions.get(i).list.get(j).id;
                        // Single-choice answers are keyed by big question id, then by group index
                        // j. A section never opened has no entry for its id.
                        if (map_single_1.get(bigQusetions.get(i).id) != null && map_single_1.get(bigQusetions.get(i).id).get(j) != null) {
                            listBean.answer = map_single_1.get(bigQusetions.get(i).id).get(j).optionKey;
                        } else {
                            listBean.answer = "";
                        }
                        YJJDiagnoseResultForSubmit.params.list.add(listBean);
                        break;
                    case "多选题":
                        listBean.id = bigQusetions.get(i).list.get(j).id;
                        // The section's map may be missing, or the group's list inside it may be;
                        // either case falls through to the empty answer below.
                        List<QuestionOption> questionOptions = map_multi_1.get(bigQusetions.get(i).id) == null ? null : map_multi_1.get(bigQusetions.get(i).id).get(j);
                        String strForMulti = "";
                        if (questionOptions != null) {
                            // Selected option keys are joined in list order without separators:
                            // options A, B, C and D with B and D selected give "BD".
                            for (int k = 0; k < questionOptions.size(); k++) {
                                if (questionOptions.get(k).isSelect) {
                                    strForMulti = strForMulti + questionOptions.get(k).optionKey;
                                }
                            }
                            listBean.answer = strForMulti;
                        } else {
                            listBean.answer = "";
                        }
                        YJJDiagnoseResultForSubmit.params.list.add(listBean);
                        break;
                    //完型填空
                    case "完型填空":
                        componentQuestions = bigQusetions.get(i).list.get(j).componentQuestions;
                        for (int k = 0; k < componentQuestions.size(); k++) {
                            YJJDiagnoseResultForSubmit.ParamsBean.ListBean listBean1 = new YJJDiagnoseResultForSubmit.ParamsBean.ListBean();
                            listBean1.id = componentQuestions.get(k).id;
                            ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean.ListBean.ComponentQuestion question = componentQuestions.get(k);
                            // Cloze answers are looked up by the component's index k within its
                            // group, not by its id, so the key restarts at 0 for every group.
                            if (map_cloze_1.get(k) != null) {
                                listBean1.answer = map_cloze_1.get(k).optionKey;
                            } else {
                                listBean1.answer = "";
                            }
                            YJJDiagnoseResultForSubmit.params.list.add(listBean1);
                        }
                        break;
                    case "阅读理解":
                        componentQuestions = bigQusetions.get(i).list.get(j).componentQuestions;
                        for (int k = 0; k < componentQuestions.size(); k++) {
                            YJJDiagnoseResultForSubmit.ParamsBean.ListBean listBean1 = new YJJDiagnoseResultForSubmit.ParamsBean.ListBean();
                            listBean1.id = componentQuestions.get(k).id;
                            ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean.ListBean.ComponentQuestion componentQuestion = componentQuestions.get(k);
                            // Reading answers are looked up by the component's id rather than by
                            // its position.
                            if (map_readingComprehension_1.get(componentQuestion.id) != null) {
                                listBean1.answer = map_readingComprehension_1.get(componentQuestion.id).optionKey;
                            } else {
                                listBean1.answer = "";
                            }
                            YJJDiagnoseResultForSubmit.params.list.add(listBean1);
                        }
                        break;
                }

            }
        }
        // only the params are logged, the token stays out of the log
        LogUtil.e("json", new Gson().toJson(YJJDiagnoseResultForSubmit.params));
        // The network call runs off the main thread; the popup opened by showSubmitPopWindow stays
        // up until onPostExecute closes it.
        new GetDiagnoseAsyncTask().execute();
    }

    /**
     * KeepMark submit, handed straight to the builder, which also starts the upload. Result
     * screens later use the activity stored by showSubmitPopWindow, not this parameter.
     */
    public void submitAnswerResult_KM(Activity activity, String mPaperId) {
        isPictureUpLoadDone(activity, mPaperId);
    }

    /**
     * Builds the KeepMark answer sheet. Header fields come from the paper in keepMarkPaperBean and
     * from the bought diagnosis at MyApplication.position, followed by one answer row per
     * question. Question types from all paper-system groups are flattened into one list, and each
     * row's questionSn comes from that flattened index. Objective rows carry the chosen key and
     * isRight, which is 1 only on an exact string match with the stored answer. Subjective rows
     * carry a JSON array of uploaded images with isImg 1. The method ends by logging the JSON and
     * calling upLoadAnswer.
     */
    private void isPictureUpLoadDone(Activity activity, String mPaperId) {
        UserEntity userEntity = PreferenceUtils.getObject(activity,
                "USER_ENTITY",
                "USER_ENTITY",
                UserEntity.class);
        Map<String, Map<Integer, QuestionOption>> map_single_1 = MyApplication.getInstance()
                .map_Single_1;
        Map<String, Map<Integer, List<QuestionOption>>> map_multi_1 = MyApplication.getInstance()
                .map_Multi_1;
        Map<Integer, QuestionOption> map_cloze_1 = MyApplication.getInstance()
                .map_Cloze_1;
        Map<String, QuestionOption> map_readingComprehension_1 = MyApplication.getInstance()
                .map_ReadingComprehension_1;
        String openId = userEntity.openId;
        ResultOfAllQuestions_KeepMarkDignose_New.ResultBean
                keepMarkPaperBean = MyApplication.getInstance().keepMarkPaperBean;
        List<ResultOfAllQuestions_KeepMarkDignose_New
                .ResultBean
                .PaperSystemBean
                .PaperSystemQusetionTypeBean> paperSystemQusetionType =
                keepMarkPaperBean.paperSystem.paperSystemQusetionType;
        //所购买诊断信息
        BuyedDiagnoseList.ResultBean buyedDiagList = MyApplication.getInstance().buyedDiagList;
        // position selects the purchase row, so it must be a valid index into buyedDiagList.list
        // or get throws.
        BuyedDiagnoseList.ResultBean.ListBean listBean = buyedDiagList.list.get(MyApplication
                .getInstance().position);
        KeepMarkDiagnoseResultForSubmit keepSubmit = new KeepMarkDiagnoseResultForSubmit();
        // The server fields are strings, so totalScore and the duration are turned into text by
        // appending "".
        keepSubmit.totalScore = keepMarkPaperBean.paperSystem.totalScore + "";

        keepSubmit.eduGoodsPurchaseRecordsCode = listBean.eduGoodsPurchaseRecordsCode;
        keepSubmit.bookVersionCode = keepMarkPaperBean.paperDetailDto.bookVersion;
        keepSubmit.complexDiagnosisRecordCode = listBean.complexPaperCode;
        keepSubmit.complexPaperCode = listBean.multiPaperCode;
        // mDuringTime holds the value last set by showSubmitPopWindow.
        keepSubmit.examinationDuation = mDuringTime + "";
        keepSubmit.gradeCode = keepMarkPaperBean.paperSystem.gradeCode;
        keepSubmit.paperCode = mPaperId;
        keepSubmit.invigilatorTeacherName = listBean.diagnosisGoods.invigilatorTeacherName;
        keepSubmit.studentCode = openId;
        keepSubmit.subjectCode = keepMarkPaperBean.paperSystem.subjectCode;
        keepSubmit.token = userEntity.token;
        keepSubmit.aimType = 1 + "";
        // paperUseType is "0" when this is the purchase's vulnerability paper, otherwise "1" (the
        // normal paper of the vulnerability subject is a normal paper).
        if (TextUtils.equals(listBean.diagnosisStatus.vulnerabilityPaperCode, mPaperId)) {
            keepSubmit.paperUseType = "0";
        } else {
            keepSubmit.paperUseType = "1";
        }
        // departmentType is set only for the artsType values SCIENCE ("1") and LIBERALARTS ("0").
        // Any other value, or a missing complexPaperDto, leaves it unset.
        if (listBean.complexPaperDto != null) {
            if (listBean.complexPaperDto.artsType.equals("SCIENCE")) {
                keepSubmit.departmentType = "1";
            } else if (listBean.complexPaperDto.artsType.equals("LIBERALARTS")) {
                keepSubmit.departmentType = "0";
            }
        }
        keepSubmit.answerSheetQuestionDtos = new ArrayList<>();
        List<ResultOfAllQuestions_KeepMarkDignose_New
                .ResultBean
                .PaperSystemBean
                .PaperSystemQusetionTypeBean
                .TypeListBean> typeList = new ArrayList<>();
        // Flattens every group's typeList into one list, keeping order, so the index i below
        // counts types across the whole paper.
        for(int i = 0; i < paperSystemQusetionType.size(); i++){
            ResultOfAllQuestions_KeepMarkDignose_New
                    .ResultBean
                    .PaperSystemBean
                    .PaperSystemQusetionTypeBean
                    paperSystemQusetionTypeBean = paperSystemQusetionType.get(i);
            for(int j = 0; j < paperSystemQusetionTypeBean.typeList.size(); j++){
                typeList.add(paperSystemQusetionTypeBean.typeList.get(j));
            }
        }
        // The item index k is the key for single and multi answers and also the middle part of
        // questionSn.
        for (int i = 0; i < typeList.size(); i++) {
            for (int k = 0; k < typeList.get(i).list.size(); k++) {
                // Types whose itemType is "6" hold groups of component questions and yield one row
                // per component with isComplex 1. Every other type yields one row per item with
                // isComplex 0.
                if (typeList.get(i).itemType.equals("6")
                        ) {
                    for (int l = 0; l < typeList.get(i).list.get(k).componentQuestions.size(); l++) {
                        KeepMarkDiagnoseResultForSubmit.AnswerSheetQuestionDtosBean answerSheetQuestionDtosBean_Complex = new KeepMarkDiagnoseResultForSubmit.AnswerSheetQuestionDtosBean();
                        // A logicType that matches no case leaves answerResult, isRight and isImg
                        // unassigned here, while the common fields below are still filled.
                        switch (typeList.get(i).logicType) {
                            // Cloze blanks, like reading questions, are answered by
                            // component id (a position would be shared by every passage).
                            case "q_602":
                            case "q_607":
                                if (map_readingComprehension_1.get(typeList.get(i)
                                        .list.get(k).componentQuestions.get(l).id) != null) {
                                    answerSheetQuestionDtosBean_Complex.answerResult = map_readingComprehension_1.get(typeList.get(i)
                                            .list.get(k).componentQuestions.get(l).id).optionKey;
                                    if (map_readingComprehension_1.get(typeList.get(i)
                                            .list.get(k).componentQuestions.get(l).id).optionKey
                                            .equals(typeList.get(i)
                                                    .list.get(k).componentQuestions.get(l).answer)) {
                                        answerSheetQuestionDtosBean_Complex.isRight = 1;
                                    }  else {
                                        answerSheetQuestionDtosBean_Complex.isRight = 0;
                                    }
                                } else {
                                    answerSheetQuestionDtosBean_Complex.answerResult = "";
                                    answerSheetQuestionDtosBean_Complex.isRight = 0;
                                }
                                answerSheetQuestionDtosBean_Complex.isImg = 0;
                                break;
                            case "q_601":
                            case "q_603":
                            case "q_604":
                            case "q_605":
                            case "q_606":
                            case "q_641":
                            case "q_642":
                                // Images are keyed by the type's id, so every component row of
                                // this type gets the same JSON array; with no uploads the row gets
                                // "[]". isRight is not assigned for these rows.
                                if (MyApplication.getInstance().map_Image_SubjectiveComplex_net.get(typeList.get(i).id) != null) {
                                    answerSheetQuestionDtosBean_Complex.answerResult = new Gson().toJson(MyApplication.getInstance().map_Image_SubjectiveComplex_net.get(typeList.get(i).id));
                                } else {
                                    answerSheetQuestionDtosBean_Complex.answerResult = new Gson().toJson(new ArrayList<>());
                                }
                                answerSheetQuestionDtosBean_Complex.isImg = 1;
                                break;
                        }
                        answerSheetQuestionDtosBean_Complex.itemContent = typeList.get(i).itemContent;
                        answerSheetQuestionDtosBean_Complex.isComplex = 1;
                        answerSheetQuestionDtosBean_Complex.questionType = typeList.get(i).logicType;
                        // Three-level number built from the flattened type, item and component
                        // positions, each counted from 1: the first component of the second item
                        // of the third type gives "3.2.1".
                        answerSheetQuestionDtosBean_Complex.questionSn = i + 1 + "." + (k + 1) + "." + (l + 1);
                        answerSheetQuestionDtosBean_Complex.questionScore = typeList.get(i)
                                .list.get(k).componentQuestions.get(l).score;
                        answerSheetQuestionDtosBean_Complex.rightResult = typeList.get(i)
                                .list.get(k).componentQuestions.get(l).answer;
                        // Rows from one group share diagnosisQuestionCode, which is the group's
                        // id, and differ in complexQuestionCode, which is the component's id.
                        answerSheetQuestionDtosBean_Complex.diagnosisQuestionCode = typeList.get(i).list.get(k).id;
                        answerSheetQuestionDtosBean_Complex.complexQuestionCode = typeList.get(i).list
                                .get(k).componentQuestions.get(l).id;
                        keepSubmit.answerSheetQuestionDtos.add(answerSheetQuestionDtosBean_Complex);
                    }

                } else {
                    KeepMarkDiagnoseResultForSubmit.AnswerSheetQuestionDtosBean answerSheetQuestionDtosBean_NoComplex = new KeepMarkDiagnoseResultForSubmit.AnswerSheetQuestionDtosBean();
                    switch (typeList.get(i).logicType) {
                        case "q_100":
                        case "q_300":
                            if (map_single_1.get(typeList.get(i).id) != null) {       //是否做了该大题
                                if (map_single_1.get(typeList.get(i).id).get(k) != null) {      //是否做了该大题的该小题
                                    answerSheetQuestionDtosBean_NoComplex.answerResult = map_single_1.get(typeList.get(i).id).get(k).optionKey;
                                    // Correctness is an exact, case-sensitive string comparison of
                                    // the chosen key with the item's stored answer.
                                    if (map_single_1.get(typeList.get(i).id).get(k).optionKey.equals(typeList.get(i).list.get(k).answer)) {
                                        answerSheetQuestionDtosBean_NoComplex.isRight = 1;
                                    } else {
                                        answerSheetQuestionDtosBean_NoComplex.isRight = 0;
                                    }
                                } else {
                                    answerSheetQuestionDtosBean_NoComplex.answerResult = "";
                                    answerSheetQuestionDtosBean_NoComplex.isRight = 0;
                                }
                            } else {
                                answerSheetQuestionDtosBean_NoComplex.answerResult = "";
                                answerSheetQuestionDtosBean_NoComplex.isRight = 0;
                            }
                            answerSheetQuestionDtosBean_NoComplex.isImg = 0;
                            break;
                        case "q_200":
                            if (map_multi_1.get(typeList.get(i).id) != null) {       //是否做了该大题
                                if (map_multi_1.get(typeList.get(i).id).get(k) != null) {      //是否做了该大题的该小题
                                    String strForMulti = "";
                                    // Joins selected keys in option order. Because the result is
                                    // compared as one string with the item's answer, "BD" matches
                                    // an answer of "BD" but not "DB".
                                    for (int l = 0; l < map_multi_1.get(typeList.get(i).id).get(k).size(); l++) {
                                        if (map_multi_1.get(typeList.get(i).id).get(k).get(l).isSelect) {
                                            strForMulti = strForMulti + map_multi_1.get(typeList.get(i).id)
                                                    .get(k).get(l).optionKey;
                                        }
                                    }
                                    answerSheetQuestionDtosBean_NoComplex.answerResult = strForMulti;
                                    if (strForMulti.equals(typeList.get(i).list.get(k).answer)) {
                                        answerSheetQuestionDtosBean_NoComplex.isRight = 1;
                                    } else {
                                        answerSheetQuestionDtosBean_NoComplex.isRight = 0;
                                    }
                                } else {
                                    answerSheetQuestionDtosBean_NoComplex.answerResult = "";
                                    answerSheetQuestionDtosBean_NoComplex.isRight = 0;
                                }
                            } else {
                                answerSheetQuestionDtosBean_NoComplex.answerResult = "";
                                answerSheetQuestionDtosBean_NoComplex.isRight = 0;
                            }
                            answerSheetQuestionDtosBean_NoComplex.isImg = 0;
                            break;
                        case "q_400":
                        case "q_500":
                        case "q_511":
                        case "q_512":
                        case "q_541":
                        case "q_542":
                        case "q_530":
                        case "q_531":
                        case "q_532":
                        case "q_590":
                        case "q_591":
                        case "q_592":
                            // Subjective rows without component groups read the separate
                            // map_Image_SubjectiveNoComplex_net, keyed by type id, and serialise
                            // the stored value to JSON; no uploads give "[]".
                            if (MyApplication.getInstance().map_Image_SubjectiveNoComplex_net.get(typeList.get(i).id) != null) {
                                answerSheetQuestionDtosBean_NoComplex.answerResult = new Gson().toJson(MyApplication.getInstance()
                                        .map_Image_SubjectiveNoComplex_net.get(typeList.get(i).id));
                            } else {
                                answerSheetQuestionDtosBean_NoComplex.answerResult = new Gson().toJson(new ArrayList<>());
                            }
                            answerSheetQuestionDtosBean_NoComplex.isImg = 1;
                            break;

                    }
                    answerSheetQuestionDtosBean_NoComplex.questionType = typeList.get(i).logicType;
                    answerSheetQuestionDtosBean_NoComplex.itemContent = typeList.get(i).itemContent;
                    // Two-level number built from the flattened type and item positions: the
                    // fourth item of the second type gives "2.4".
                    answerSheetQuestionDtosBean_NoComplex.questionSn = i + 1 + "." + (k + 1);
                    answerSheetQuestionDtosBean_NoComplex.questionScore = typeList.get(i)
                            .list.get(k).score;
                    answerSheetQuestionDtosBean_NoComplex.rightResult = typeList.get(i)
                            .list.get(k).answer;
                    answerSheetQuestionDtosBean_NoComplex.diagnosisQuestionCode = typeList.get(i).list.get(k).id;
                    answerSheetQuestionDtosBean_NoComplex.isComplex = 0;
                    keepSubmit.answerSheetQuestionDtos.add(answerSheetQuestionDtosBean_NoComplex);

                }
            }
        }
        // the token is left out of the logged JSON
        String token = keepSubmit.token;
        // The token is cleared only for this Gson call and restored right after, so upLoadAnswer
        // still sends it.
        keepSubmit.token = null;
        String json = new Gson().toJson(keepSubmit);
        keepSubmit.token = token;
        // Large JSON is logged in 4000-character pieces, each tagged with its start offset. A
        // 9000-character body logs under rescounter0, rescounter4000 and rescounter8000, with the
        // last piece holding 1000 characters.
        if (json.length() > 4000) {
            for (int i = 0; i < json.length(); i += 4000) {
                if (i + 4000 < json.length())
                    LogUtil.e("rescounter" + i, json.substring(i, i + 4000));
                else
                    LogUtil.e("rescounter" + i, json.substring(i, json.length()));
            }
        } else {
            LogUtil.e("resinfo", json);
        }
        upLoadAnswer(keepSubmit);
    }

    /**
     * Posts the answer sheet as a JSON body. Both callbacks first undo what showSubmitPopWindow
     * set up, using the fields it stored. The submit counts as done only when code is "Success"
     * and result is true. In that case the stored answers are cleared, the answering activity
     * finished, the success screen shown and a StatusInfo event posted. Every other outcome shows
     * the failure screen with a toast carrying the server message or the parse error.
     */
    private void upLoadAnswer(KeepMarkDiagnoseResultForSubmit keepSubmit) {
        String url = com.selvolio.edu_student.utils.Constant.server("https://diagnosis.example/keepMark-teacher-business/student/diagnosis/submit?" +
                "requestId" + "=" + "test123456");
        Log.e("url", url);
        OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toJson(keepSubmit))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport failure lands here: the popup and window are restored as
                        // in onResponse, then the failure screen opens.
                        CustomToast.showToast(activity,
                                "请检查您的网络问题！！！", 3000);
                        mPopupWindow.dismiss();
                        params.alpha = 1;
                        activity.getWindow().setAttributes(params);
                        mImageView.clearAnimation();
                        objectAnimator.cancel();
                        showFailedActivity();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("response", response);
                        mPopupWindow.dismiss();
                        params.alpha = 1;
                        activity.getWindow().setAttributes(params);
                        mImageView.clearAnimation();
                        objectAnimator.cancel();
                        try {
                            JSONObject json = new JSONObject(response);
                            // code must be exactly the string "Success"; any other value shows the
                            // server's message and the failure screen.
                            if (json.getString("code").equals("Success")) {
                                if (json.get("result") != null) {
                                    // getBoolean accepts a JSON boolean or the strings "true" and
                                    // "false"; anything else throws and ends in the catch below.
                                    Boolean result = json.getBoolean("result");
                                    if (result) {
                                        // Answers are cleared before the activity finishes, so the
                                        // next paper starts with empty maps.
                                        clearAllAnswerInfo();
                                        activity.finish();
                                        showSuccessActivity();
                                        StatusInfo statusInfo = new StatusInfo();
                                        statusInfo
                                                .setSubjectCode(MyApplication.getInstance().keepMarkPaperBean.paperSystem.subjectCode);
                                        // Only the vulnerability paper carries its subject:
                                        // null marks a normal paper.
                                        BuyedDiagnoseList.ResultBean.ListBean.DiagnosisStatusBean status = MyApplication
                                                .getInstance().buyedDiagList.list
                                                .get(MyApplication.getInstance().position).diagnosisStatus;
                                        statusInfo.setVulnerabilitySubjectCode(TextUtils.equals(status.vulnerabilityPaperCode,
                                                MyApplication.getInstance().paperId) ? status.vulnerabilitySubjectCode : null);
                                        EventBus.getDefault().post(statusInfo);
                                    } else {
                                        showFailedActivity();
                                        CustomToast.showToast(activity, "请返回重新提交!", 3000);
                                    }
                                } else {
                                    CustomToast.showToast(activity, json.getString("message"), 3000);
                                    showFailedActivity();
                                }
                            } else {
                                CustomToast.showToast(activity, json.getString("message"), 3000);
                                showFailedActivity();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CustomToast.showToast(activity, e.getMessage() + "", 3000);
                            showFailedActivity();
                        }
                    }
                });
    }

    /**
     * Empties every shared answer map, both image maps and the type list filled by
     * initTheRusult_KM, then sends empty message 0 to handler_app. The YJJ success path clears
     * only the four answer maps.
     */
    private void clearAllAnswerInfo() {

        MyApplication.getInstance().map_Single_1.clear();
        MyApplication.getInstance().map_Multi_1.clear();
        MyApplication.getInstance().map_Cloze_1.clear();
        MyApplication.getInstance().map_ReadingComprehension_1.clear();

        MyApplication.getInstance().map_Image_SubjectiveNoComplex_local.clear();
        MyApplication.getInstance().map_Image_SubjectiveNoComplex_net.clear();

        MyApplication.getInstance().map_Image_SubjectiveComplex_local.clear();
        MyApplication.getInstance().map_Image_SubjectiveComplex_net.clear();

        MyApplication.getInstance().myTypeList.clear();
        MyApplication.getInstance().handler_app.sendEmptyMessage(0);
    }

    private void getPracticeResult(String mResult) {
    }

    /**
     * Both result screens reuse SubmitStateActivity, told apart by the boolean submitState extra.
     * They launch from the stored activity, so showSubmitPopWindow must have run first.
     */
    private void showSuccessActivity() {
        Intent intent = new Intent(this.activity, SubmitStateActivity.class);
        intent.putExtra("submitState", true);
        this.activity.startActivity(intent);
    }

    private void showFailedActivity() {
        Intent intent = new Intent(this.activity, SubmitStateActivity.class);
        intent.putExtra("submitState", false);
        this.activity.startActivity(intent);
    }

    /**
     * Event posted through EventBus after a successful KeepMark submit, and after a YJJ diagnosis
     * submit (flag 1) for the bought-diagnosis list.
     */
    public static class StatusInfo {
        /**
         * Set through the setters by the KeepMark event. vulnerabilitySubjectCode is null when a
         * normal paper was submitted.
         */
        public String subjectCode;
        public String vulnerabilitySubjectCode;
        /**
         * string and flag are set only by the two-argument constructor, which the YJJ event uses
         * with a label and 1.
         */
        public String string;
        public int flag;

        public void setSubjectCode(String subjectCode) {
            this.subjectCode = subjectCode;
        }

        public void setVulnerabilitySubjectCode(String vulnerabilitySubjectCode) {
            this.vulnerabilitySubjectCode = vulnerabilitySubjectCode;
        }

        public StatusInfo() {
        }

        public StatusInfo(String string, int flag) {
            this.string = string;
            this.flag = flag;
        }

    }
    /**
     * Resets initedList, myTypeList and step, then walks every type of every group in order. Each
     * listed logicType gets the next step number, mapped to the activity that answers it, and is
     * appended to myTypeList. So myTypeList.get(n - 1) is the type shown at step n. A type whose
     * logicType is none of these gets no step and is not added. Several types of the same kind get
     * separate steps that share one activity class.
     */
    public void initTheRusult_KM(List<ResultOfAllQuestions_KeepMarkDignose_New
            .ResultBean
            .PaperSystemBean
            .PaperSystemQusetionTypeBean> paperSystemQusetionType) {
        initedList.clear();
        MyApplication.getInstance().myTypeList.clear();
        step = 0;
        for(int i = 0; i < paperSystemQusetionType.size(); i++){
            for(int k = 0; k < paperSystemQusetionType.get(i).typeList.size(); k++){
                ResultOfAllQuestions_KeepMarkDignose_New
                        .ResultBean
                        .PaperSystemBean
                        .PaperSystemQusetionTypeBean
                        .TypeListBean typeListBean = paperSystemQusetionType.get(i).typeList.get(k);
                String logicType = typeListBean.logicType;
                switch (logicType) {
                    case "q_400":
                    case "q_500":
                    case "q_511":
                    case "q_512":
                    case "q_530":
                    case "q_531":
                    case "q_532":
                    case "q_541":
                    case "q_542":
                    case "q_590":
                    case "q_591":
                    case "q_592":
                        step++;
                        initedList.put(step, KeepMarkSubjectiveNoComplexActivity.class);
                        MyApplication.getInstance().myTypeList.add(typeListBean);
                        break;
                    case "q_200":
                        step++;
                        initedList.put(step, KeepMarkMultiSelectActivity.class);
                        MyApplication.getInstance().myTypeList.add(typeListBean);
                        break;
                    case "q_300":
                    case "q_100":
                        step++;
                        initedList.put(step, KeepMarkSingleSelectActivity.class);
                        MyApplication.getInstance().myTypeList.add(typeListBean);
                        break;
                    case "q_601":
                    case "q_603":
                    case "q_604":
                    case "q_605":
                    case "q_606":
                    case "q_641":
                    case "q_642":
                        step++;
                        initedList.put(step, KeepMarkSubjectiveComplexActivity.class);
                        MyApplication.getInstance().myTypeList.add(typeListBean);
                        break;
                    case "q_602":
                        step++;
                        initedList.put(step, KeepMarkClozeActivity.class);
                        MyApplication.getInstance().myTypeList.add(typeListBean);
                        break;
                    case "q_607":
                        step++;
                        initedList.put(step, KeepMarkReadingCompreActivity.class);
                        MyApplication.getInstance().myTypeList.add(typeListBean);
                        break;
                }
            }
        }
        LogUtil.e("myTypeList", MyApplication.getInstance().myTypeList.size()+"")
        ;
    }

    /**
     * Numbers the YJJ sections the same way, keyed on item_content; sections with any other label
     * are skipped. This method does not touch myTypeList.
     */
    public void initTheRusult_YJJ(List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean> bigQusetions) {
        initedList.clear();
        step = 0;
        for (int i = 0; i < bigQusetions.size(); i++) {
            // Sections whose item_content is empty take itemContent instead. This writes into the
            // passed section objects, and the YJJ submit switches on this same field.
            if(TextUtils.isEmpty(bigQusetions.get(i).item_content)){
                bigQusetions.get(i).item_content = bigQusetions.get(i).itemContent;
            }
            if (TextUtils.equals(bigQusetions.get(i).item_content,"单选题")) {
                step++;
                initedList.put(step, YjjSingleSelectActivity.class);
            } else if (TextUtils.equals(bigQusetions.get(i).item_content,"多选题")) {
                step++;
                initedList.put(step, YjjMultiSelectActivity.class);
            } else if (TextUtils.equals(bigQusetions.get(i).item_content,"完型填空")) {
                step++;
                initedList.put(step, YjjClozeActivity.class);
            } else if (TextUtils.equals(bigQusetions.get(i).item_content,"阅读理解")) {
                step++;
                initedList.put(step, YjjReadingCompreActivity.class);
            }
        }
    }

    /**
     * Sets the button to the answer-card label when TAG is the class of the last step, and to the
     * next-type label otherwise. It then returns the first step whose class is TAG, or the passed
     * num unchanged when TAG has no step. When several steps share one class, the lowest of those
     * step numbers is returned.
     */
    public int getIndexFromInitList(Class TAG, int num, Button button) {
        if (TAG == initedList.get(initedList.size())) {
            button.setText("生成答题卡");
        } else {
            button.setText("下一类");
        }
        for (int i = 1; i <= initedList.size(); i++) {
            if (TAG == initedList.get(i)) {
                num = i;
                break;
            }
        }
        return num;
    }

    /**
     * After the last step, shows the answer-card dialog instead of moving on. Otherwise it opens
     * step num + 1 with the flag and the new step in the extras, and finishes the current screen
     * unless the new step is 1. A call with num 0 from the screen that starts the paper therefore
     * keeps that screen on the back stack.
     */
    public void toNext(int num, Activity activity, int flag) {
        if (num == initedList.size()) {
            ExaminationDialog.showIsToAnswerCardDialog(activity, flag);
        } else {
            num = num + 1;
            Intent intent = new Intent(activity, initedList.get(num));
            intent.putExtra("flag", flag);
            intent.putExtra("num", num);
            activity.startActivity(intent);
            if (num != 1) {
                activity.finish();
            }
        }
    }

    /**
     * Opens step num - 1 and finishes the current screen. Steps start at 1, so num must be 2 or
     * more for a previous step to exist.
     */
    public void toLast(int num, Activity activity, int flag) {
        num = num - 1;
        Intent intent = new Intent(activity, initedList.get(num));
        intent.putExtra("flag", flag);
        intent.putExtra("num", num);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Stores the activity, measures the time since the test started, shows a centred popup with
     * the duration and a spinning image, and dims the window to half opacity. After 3000 ms it
     * calls the KeepMark submit when flag equals FALGTEST_OF_DIAG_KEEPMARK, and the YJJ submit
     * otherwise. The submit callbacks later close the popup and restore the window.
     */
    public void showSubmitPopWindow(Activity activity, int flag) {
        this.activity = activity;
        long endTime = System.currentTimeMillis();
        mDuringTime = endTime - MyApplication.getInstance().test_startTime;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conentView = inflater.inflate(R.layout.answer_card_submit_poup, null);
        TextView textView = (TextView) conentView.findViewById(R.id.duringTime);
        mImageView = (ImageView) conentView.findViewById(R.id.image);
        objectAnimator = ObjectAnimator.ofFloat(mImageView, "rotation", 0f, 360f);
        objectAnimator.setDuration(1000);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.start();
        // Splits the elapsed milliseconds into hours, minutes and seconds. For example, 3725000 ms
        // is 3725 s, giving h = 1, m = (3725 - 3600) / 60 = 2 and s = 3725 % 60 = 5, shown as
        // 1时2分5秒.
        long durition = mDuringTime / 1000; //秒数
        int h = (int) (durition / 3600);//小时
        int m = (int) ((durition - h * 3600) / 60);//分钟
        int s = (int) (durition % 60);//剩余秒数
        textView.setText(h + "时" + m + "分" + s + "秒");
        // The last argument makes the popup focusable, so it takes input focus while the submit
        // runs.
        mPopupWindow = new PopupWindow(conentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.showAtLocation(conentView, Gravity.CENTER, 0, 0);
        // The same params object is kept in a field so that the callbacks can set alpha back to 1
        // on it.
        params = activity.getWindow().getAttributes();
        params.alpha = 0.5f;
        activity.getWindow().setAttributes(params);
        // The Handler binds to the calling thread's looper, so the runnable runs there after 3 s.
        // The flag parameter is captured as effectively final.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (flag == KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK) {
                    submitAnswerResult_KM(activity, MyApplication.getInstance().paperId);
                } else {
                    submitAnswerResult_YJJ(activity, MyApplication.getInstance().paperId, flag);
                }
            }
        }, 3000);
    }

    /**
     * Returns true only when the top activity of the most recent task has exactly className as its
     * class name; a null context or an empty name gives false. getRunningTasks is deprecated since
     * API 21, and from then on it returns only the caller's own tasks.
     */
    public boolean isForeground(Context context, String className) {
        boolean isForeground = false;
        if (context != null && !TextUtils.isEmpty(className)) {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            if (list != null && list.size() > 0) {
                ComponentName cpn = list.get(0).topActivity;
                if (className.equals(cpn.getClassName())) {
                    isForeground = true;
                }
            }
        }
        return isForeground;
    }

    /**
     * Sends the YJJ request built in submitAnswerResult_YJJ on a background thread and handles the
     * outcome on the main thread. It reads the outer instance's fields, so it must not start
     * before that request is built.
     */
    public class GetDiagnoseAsyncTask extends AsyncTask<String, Void, Boolean> {
        String mResult = null;
        String msg = null;

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // The params object is round-tripped through Gson into an org.json JSONObject, the
                // form that HttpUtils.postAsyncExecute takes.
                JSONObject jsonObject = new JSONObject(new Gson().toJson(YJJDiagnoseResultForSubmit.params));
                mResult = HttpUtils.postAsyncExecute(
                        YJJDiagnoseResultForSubmit.tag,
                        YJJDiagnoseResultForSubmit.cmd,
                        YJJDiagnoseResultForSubmit.token,
                        YJJDiagnoseResultForSubmit.openId,
                        jsonObject);
                LogUtil.e(activity,mResult);
                // Any normal return from the post counts as success; the response body is only
                // logged, not inspected.
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                msg = e.getMessage();
                return false;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                msg = e.getMessage();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                msg = e.getMessage();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // On success only the four answer maps are cleared, not the image maps or myTypeList
            // that the KeepMark path also clears.
            if (aBoolean) {
                getPracticeResult(mResult);
                MyApplication.getInstance().map_Single_1.clear();
                MyApplication.getInstance().map_Multi_1.clear();
                MyApplication.getInstance().map_Cloze_1.clear();
                MyApplication.getInstance().map_ReadingComprehension_1.clear();
                MyApplication.getInstance().handler_app.sendEmptyMessage(0);
                // the bought-diagnosis row that started this paper now offers the report
                if (flag == DiagnoseDetailsActivity.FALGTEST_OF_DIAGNOSE_DETAILE) {
                    EventBus.getDefault().post(new StatusInfo("查看报告", 1));
                }
                activity.finish();
                showSuccessActivity();
            } else {
                showFailedActivity();
                CustomToast.showToast(activity, msg, 3000);
            }
            // The popup is closed and the window restored on both outcomes, after the result
            // screen has been started.
            mPopupWindow.dismiss();
            params.alpha = 1;
            activity.getWindow().setAttributes(params);
            mImageView.clearAnimation();
            objectAnimator.cancel();
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * 设置listview高度根据子item
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the ListView's height is left as it is.
        if (listAdapter == null) {
            return;
        }
        // Sums each item's height measured with unspecified width and height, then adds one
        // divider between each pair of items. Three items of 100 px with a 2 px divider give 300 +
        // 2 × 2 = 304 px.
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as convertView makes the adapter build a fresh view for each item
            // rather than reuse one.
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
    /**
     * Reorders the list in place by each item's userAnswerDto.questionSn, comparing the
     * dot-separated parts as numbers. Items are first indexed by questionSn. If two items share a
     * questionSn, only the later one stays in the map, so it fills both places after sorting.
     */
    public static void sortList(List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> list) {
        Map<String, KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> map = new HashMap<>();
        String[] strs = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            String questionSn = list.get(i).userAnswerDto.questionSn;
            map.put(questionSn, list.get(i));
            strs[i] = questionSn;
        }
        list.clear();
        List<char[]> list_1 = new ArrayList<>();
        for (String str : strs)
            list_1.add(str.toCharArray());
        // Compares part by part: "1.9" sorts before "1.10" because 9 < 10, unlike plain string
        // order. When all shared parts are equal, the shorter string comes first: "2.1" against
        // "2.1.1" returns 3 - 5 = -2. A part that is not a number makes parseInt throw.
        Comparator<char[]> c = new Comparator<char[]>() {
            public int compare(char[] v1, char[] v2) {
                int i1 = 0;
                int i2 = 0;
                int p1 = 0;
                int p2 = 0;
                while (p1 < v1.length && p2 < v2.length) {
                    while (p1 < v1.length && v1[p1] != '.') p1++;
                    while (p2 < v2.length && v2[p2] != '.') p2++;
                    int i3 = Integer.parseInt(new String(v1, i1, p1 - i1));
                    int i4 = Integer.parseInt(new String(v2, i2, p2 - i2));
                    if (i3 != i4) return i3 - i4;
                    // Steps past the dot so that the next part starts right after it.
                    i1 = ++p1;
                    i2 = ++p2;
                }
                return v1.length - v2.length;
            }
        };
        Collections.sort(list_1, c);
        // The sorted char arrays are turned back into strings and looked up in the map to rebuild
        // the list in the new order.
        for (int i = 0; i < strs.length; i++) {
            strs[i] = new String(list_1.get(i));

            list.add(map.get(strs[i]));
        }
    }
}
