/*
 * Builds a scrollable answer-card report from a list of subjective answer records, one row per
 * question type. onCreateView sorts each record into a bucket by its userAnswerDto.questionType,
 * drops records whose type is null or unlisted, orders each bucket with PaperUtil.sortList and
 * hands the list of buckets to the inner adapter. The adapter fills each row with the group title,
 * a point marker and a five-column grid of answers. Tapping a grid cell opens one of two analysis
 * activities, chosen by the group's type. The cell's question codes, its result and the subject
 * code from the record details go along as extras.
 */
package com.selvolio.edu_student.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.KeepMarkDiagnoseReportSecond;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkAnalysisSubComplexActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkAnalysisSubNoComplexActivity;
import com.selvolio.edu_student.ui.adapter.AnswerItemAdapter_KM;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.ui.view.ExpandedGridView;
import com.selvolio.edu_student.ui.view.ExpandedListView;
import com.selvolio.edu_student.utils.PaperUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint check for a fragment with an argument constructor. The system re-creates the
 * fragment through the empty constructor, with an empty list, until the activity replaces it.
 */
@SuppressLint("ValidFragment")
public class SubjectTiveFragment extends Fragment {

    /**
     * Tag passed, together with the question type, to every AnswerItemAdapter_KM that getView
     * builds; its value is 16.
     */
    public static final int SUBJECTIVEFRAGMENT = 0x10;

    /**
     * Records to be grouped; read only in onCreateView, so replacing it afterwards has no effect
     * on rows already built.
     */
    private List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> mSubjectiveList;

    /**
     * Supplies subjectCode, which each grid click reads at tap time and sends as an extra.
     */
    private KeepMarkDiagnoseReportSecond.ResultBean.SingleDiagnosisRecordDetailsBean singleDiagnosisRecordDetails;

    /**
     * Delegates with a fresh empty list, so onCreateView's loop runs zero times and the report has
     * no rows; the details are null.
     */
    public SubjectTiveFragment() {
        this(new ArrayList<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean>(), null);
    }

    /**
     * Keeps the caller's list and details objects as given; no copy is made, so later changes by
     * the caller show up in the next onCreateView.
     */
    public SubjectTiveFragment(List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> SubjectiveReportList, KeepMarkDiagnoseReportSecond.ResultBean.SingleDiagnosisRecordDetailsBean singleDiagnosisRecordDetails) {
        this.mSubjectiveList = SubjectiveReportList;
        this.singleDiagnosisRecordDetails = singleDiagnosisRecordDetails;
    }

    /**
     * Builds the view fresh on each call: new buckets, new grouping, new adapter, so a re-created
     * view always reflects the current contents of mSubjectiveList.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the view is not attached here; the fragment framework
        // attaches the returned view.
        View subjectiveFragmentView = inflater.inflate(R.layout.fragment_view, null);
        ExpandedListView listView = (ExpandedListView) subjectiveFragmentView.findViewById(R.id.diag_report_listview);

        // One bucket per recognised type code. There are nineteen, matching the nineteen cases in
        // both the grouping switch and the adapter's switch.
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_400 = new ArrayList<>();
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_500 = new ArrayList<>();
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_601 = new ArrayList<>();
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_603 = new ArrayList<>();
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_604 = new ArrayList<>();
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_605 = new ArrayList<>();
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_606 = new ArrayList<>();
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_541 = new ArrayList<>();
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_542 = new ArrayList<>();
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_641 = new ArrayList<>();
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_642 = new ArrayList<>();
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_511 = new ArrayList<>();
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_512 = new ArrayList<>();
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_530 = new ArrayList<>();
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_531 = new ArrayList<>();
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_532 = new ArrayList<>();

        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_590 = new ArrayList<>();
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_591 = new ArrayList<>();
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_592 = new ArrayList<>();

        // Rows in display order: a bucket joins this list the first time a record of its type is
        // seen. For example, types q_500, q_400, q_500, q_601 give three rows: q_500 with two
        // records, then q_400, then q_601.
        List<List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean>> listItem = new ArrayList<>();

        for (int i = 0; i < mSubjectiveList.size(); i++) {
            // Records with a null type are skipped, so every grouped record has a non-null type
            // and the adapter's switch never sees null.
            if (mSubjectiveList.get(i).userAnswerDto.questionType != null) {
                // No default branch: a type outside these nineteen codes is dropped silently and
                // gets no row.
                switch (mSubjectiveList.get(i).userAnswerDto.questionType) {
                    case "q_400":
                        q_400.add(mSubjectiveList.get(i));
                        // The bucket already holds the new record when this check runs, so it is
                        // non-empty. Each record goes to one bucket only, so no two non-empty
                        // buckets compare equal. The check therefore adds each bucket exactly
                        // once.
                        if (!listItem.contains(q_400)) {
                            listItem.add(q_400);
                        }

                        break;
                    case "q_500":
                        q_500.add(mSubjectiveList.get(i));
                        if (!listItem.contains(q_500)) {
                            listItem.add(q_500);
                        }
                        break;
                    case "q_601":
                        q_601.add(mSubjectiveList.get(i));
                        if (!listItem.contains(q_601)) {
                            listItem.add(q_601);
                        }
                        break;
                    case "q_603":
                        q_603.add(mSubjectiveList.get(i));
                        if (!listItem.contains(q_603)) {
                            listItem.add(q_603);
                        }
                        break;
                    case "q_604":
                        q_604.add(mSubjectiveList.get(i));
                        if (!listItem.contains(q_604)) {
                            listItem.add(q_604);
                        }
                        break;
                    case "q_605":
                        q_605.add(mSubjectiveList.get(i));
                        if (!listItem.contains(q_605)) {
                            listItem.add(q_605);
                        }
                        break;
                    case "q_606":
                        q_606.add(mSubjectiveList.get(i));
                        if (!listItem.contains(q_606)) {
                            listItem.add(q_606);
                        }
                        break;
                    case "q_541":
                        q_541.add(mSubjectiveList.get(i));
                        if (!listItem.contains(q_541)) {
                            listItem.add(q_541);
                        }
                        break;
                    case "q_542":
                        q_542.add(mSubjectiveList.get(i));
                        if (!listItem.contains(q_542)) {
                            listItem.add(q_542);
                        }
                        break;
                    case "q_641":
                        q_641.add(mSubjectiveList.get(i));
                        if (!listItem.contains(q_641)) {
                            listItem.add(q_641);
                        }
                        break;
                    case "q_642":
                        q_642.add(mSubjectiveList.get(i));
                        if (!listItem.contains(q_642)) {
                            listItem.add(q_642);
                        }

                        break;
                    case "q_511":
                        q_511.add(mSubjectiveList.get(i));
                        if (!listItem.contains(q_511)) {
                            listItem.add(q_511);
                        }
                        break;
                    case "q_512":
                        q_512.add(mSubjectiveList.get(i));
                        if (!listItem.contains(q_512)) {
                            listItem.add(q_512);
                        }
                        break;
                    case "q_530":
                        q_530.add(mSubjectiveList.get(i));
                        if (!listItem.contains(q_530)) {
                            listItem.add(q_530);
                        }
                        break;
                    case "q_531":
                        q_531.add(mSubjectiveList.get(i));
                        if (!listItem.contains(q_531)) {
                            listItem.add(q_531);
                        }
                        break;
                    case "q_532":
                        q_532.add(mSubjectiveList.get(i));
                        if (!listItem.contains(q_532)) {
                            listItem.add(q_532);
                        }
                        break;
                    case "q_590":
                        q_590.add(mSubjectiveList.get(i));
                        if (!listItem.contains(q_590)) {
                            listItem.add(q_590);
                        }
                        break;
                    case "q_591":
                        q_591.add(mSubjectiveList.get(i));
                        if (!listItem.contains(q_591)) {
                            listItem.add(q_591);
                        }
                        break;
                    case "q_592":
                        q_592.add(mSubjectiveList.get(i));
                        if (!listItem.contains(q_592)) {
                            listItem.add(q_592);
                        }
                        break;
                }
            }

        }

        // Sorting after grouping is enough, because listItem holds references to these same bucket
        // objects. The order of these calls does not matter, since each bucket is sorted on its
        // own, and empty buckets are never shown.
        PaperUtil.sortList(q_400);
        PaperUtil.sortList(q_500);
        PaperUtil.sortList(q_541);
        PaperUtil.sortList(q_542);
        PaperUtil.sortList(q_511);
        PaperUtil.sortList(q_512);
        PaperUtil.sortList(q_530);
        PaperUtil.sortList(q_531);
        PaperUtil.sortList(q_532);
        PaperUtil.sortList(q_590);
        PaperUtil.sortList(q_591);
        PaperUtil.sortList(q_592);
        PaperUtil.sortList(q_601);
        PaperUtil.sortList(q_603);
        PaperUtil.sortList(q_604);
        PaperUtil.sortList(q_605);
        PaperUtil.sortList(q_606);
        PaperUtil.sortList(q_641);
        PaperUtil.sortList(q_642);


        // The adapter shares listItem itself, so each row's group is exactly the sorted bucket
        // above.
        SubDignReportAdapter subDignReportAdapter = new SubDignReportAdapter(listItem);
        listView.setAdapter(subDignReportAdapter);
        // A height of zero removes the list dividers between rows.
        listView.setDividerHeight(0);

        return subjectiveFragmentView;
    }

    //适配器
    private class SubDignReportAdapter extends BaseAdapter {

        /**
         * Each entry is one non-empty group of records sharing a question type, in order of first
         * appearance.
         */
        private List<List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean>> listItem;

        public SubDignReportAdapter(List<List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean>> listItem) {
            this.listItem = listItem;
        }

        @Override
        public int getCount() {
            // One row per group, so an empty source list or a list with only null or unknown types
            // gives no rows.
            return listItem.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are reached only by position inside getView, so no item object or stable id is
            // provided.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView when given, then rebinds title, marker, click handling and a new grid
         * adapter for the group at position. The row therefore never keeps state from the group it
         * last showed.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Only the first use of a row view inflates the layout; recycled rows skip this step
            // and are fully rebound below.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.answer_card_type, null);
            }

            // Child views are fetched through BaseHolder.get for both newly inflated and recycled
            // rows.
            final ImageView answerCardPointType = BaseHolder.get(convertView, R.id.answer_card_point_type);
            final TextView answerCardTitleType = BaseHolder.get(convertView, R.id.answer_card_title_type);
            final ExpandedGridView answerCardGridviewItem = BaseHolder.get(convertView, R.id.answer_card_gridview_item);

            // Index 0 always exists, because every group got its first record before being listed.
            // All records in a group share the same type, so the first one stands for the group.
            final String itemContent = listItem.get(position).get(0).userAnswerDto.itemContent;
            final String logicType = listItem.get(position).get(0).userAnswerDto.questionType;

            answerCardTitleType.setText(itemContent);

            // Every group type is one of the nineteen codes, so exactly one branch runs. The old
            // listener and marker of a recycled row are therefore always replaced.
            switch (logicType) {
                case "q_591":
                case "q_590":
                case "q_532":
                case "q_531":
                case "q_530":
                case "q_512":
                case "q_511":
                case "q_542":
                case "q_541":
                case "q_500":
                case "q_400":
                case "q_592":
                    // The twelve codes in this branch share the multi-answer marker and open
                    // KeepMarkAnalysisSubNoComplexActivity.
                    answerCardPointType.setBackgroundResource(R.drawable.shape_multi_answer_point);
                    // The final position is captured so that a tap reads from this row's group
                    // even after the view is recycled, because the listener is replaced on each
                    // bind.
                    answerCardGridviewItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int singlePosition, long id) {

                            // singlePosition indexes the same group list given to the grid adapter
                            // below. The nth cell maps to the nth record of the sorted bucket.
                            String diagnosisQuestionCode = listItem.get(position).get(singlePosition).userAnswerDto.diagnosisQuestionCode;
                            String complexQuestionCode = listItem.get(position).get(singlePosition).userAnswerDto.complexQuestionCode;
                            String answerResult = listItem.get(position).get(singlePosition).userAnswerDto.answerResult;

                            Intent intent = new Intent(parent.getContext(), KeepMarkAnalysisSubNoComplexActivity.class);
                            intent.putExtra("itemContent", itemContent);
                            intent.putExtra("diagnosisQuestionCode", diagnosisQuestionCode);
                            // Appending an empty string always yields a String; a null code
                            // becomes the text null in the extra.
                            intent.putExtra("complexQuestionCode", complexQuestionCode + "");
                            // Read at tap time from the field, so the record details given to the
                            // constructor decide the subject sent.
                            intent.putExtra("subjectCode", singleDiagnosisRecordDetails.subjectCode);
                            intent.putExtra("answerResult", answerResult);
                            startActivity(intent);
                        }
                    });
                    break;
                case "q_642":
                case "q_641":
                case "q_606":
                case "q_605":
                case "q_604":
                case "q_603":
                case "q_601":
                    // The seven codes in this branch use the reading marker and open
                    // KeepMarkAnalysisSubComplexActivity. The extras are the same as in the other
                    // branch.
                    answerCardPointType.setBackgroundResource(R.drawable.shape_reading_answer_point);
                    answerCardGridviewItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, final View view, int singlePosition, long id) {

                            String diagnosisQuestionCode = listItem.get(position).get(singlePosition).userAnswerDto.diagnosisQuestionCode;
                            String complexQuestionCode = listItem.get(position).get(singlePosition).userAnswerDto.complexQuestionCode;
                            String answerResult = listItem.get(position).get(singlePosition).userAnswerDto.answerResult;

                            Intent intent = new Intent(parent.getContext(), KeepMarkAnalysisSubComplexActivity.class);
                            intent.putExtra("itemContent", itemContent);
                            intent.putExtra("diagnosisQuestionCode", diagnosisQuestionCode);
                            intent.putExtra("complexQuestionCode", complexQuestionCode + "");
                            intent.putExtra("subjectCode", singleDiagnosisRecordDetails.subjectCode);
                            intent.putExtra("answerResult", answerResult);
                            startActivity(intent);
                        }
                    });
                    break;
            }
            // A new grid adapter is built on each bind and given the type and this fragment's tag.
            // The cells show the current group rather than one cached from a recycled row.
            AnswerItemAdapter_KM answerItemAdapter = new AnswerItemAdapter_KM(logicType, SUBJECTIVEFRAGMENT);

            answerItemAdapter.setReportList(listItem.get(position));
            answerCardGridviewItem.setAdapter(answerItemAdapter);
            // Five cells per grid row: a group of 12 answers lays out as rows of 5, 5 and 2.
            answerCardGridviewItem.setNumColumns(5);

            // The same view, inflated or recycled, is returned with all its parts rebound for this
            // position.
            return convertView;
        }
    }
}
