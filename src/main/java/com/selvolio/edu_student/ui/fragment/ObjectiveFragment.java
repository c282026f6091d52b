/*
 * Builds the objective-question part of a diagnosis report from the report items passed to the
 * constructor. onCreateView groups the items by question type into five fixed buckets, keeps them
 * in the order each type first appears, and hands them to the inner adapter. The adapter shows
 * each group as a titled grid of answer cells, five to a row. Clicking a cell opens one of two
 * analysis activities, chosen by the group's type, and passes the question codes, answer result,
 * subject code and the cell's index within its group.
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
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkAnalysisObjComplexActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkAnalysisObjNoComplexActivity;
import com.selvolio.edu_student.ui.adapter.AnswerItemAdapter_KM;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.ui.view.ExpandedGridView;
import com.selvolio.edu_student.ui.view.ExpandedListView;
import com.selvolio.edu_student.utils.PaperUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The report data arrives through the argument constructor instead of an argument Bundle, and the
 * lint check for fragments with argument constructors is silenced here. The system re-creates the
 * fragment through the empty constructor, with an empty list, until the activity replaces it.
 */
@SuppressLint("ValidFragment")
public class ObjectiveFragment extends Fragment {
    /**
     * Passed to every AnswerItemAdapter_KM built here, next to the question type of the row.
     */
    public static final int OBJECTIVEFRAGMENT = 15;

    /**
     * Report items from the constructor, kept by reference and read only in onCreateView, so
     * changes the caller makes to the list before the view is created still show.
     */
    private List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> mObjectiveList;
    /**
     * Supplies the subjectCode sent with every cell click. It is null after the empty constructor,
     * but that path also leaves the item list empty, so no row or click ever reaches it.
     */
    private KeepMarkDiagnoseReportSecond.ResultBean.SingleDiagnosisRecordDetailsBean singleDiagnosisRecordDetails;

    public ObjectiveFragment() {
        this(new ArrayList<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean>(), null);
    }

    public ObjectiveFragment(List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> mObjectiveList,
                             KeepMarkDiagnoseReportSecond.ResultBean.SingleDiagnosisRecordDetailsBean singleDiagnosisRecordDetails) {
        this.mObjectiveList = mObjectiveList;
        this.singleDiagnosisRecordDetails = singleDiagnosisRecordDetails;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View objectiveFragmentView = inflater.inflate(R.layout.fragment_view, null);
        ExpandedListView listView = (ExpandedListView) objectiveFragmentView.findViewById(R.id.diag_report_listview);
        // One bucket per handled type. A bucket joins listItem by reference when its first item
        // arrives, so the sorts further down still change what the adapter shows.
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_100 = new ArrayList<>();
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_200 = new ArrayList<>();
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_300 = new ArrayList<>();
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_602 = new ArrayList<>();
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> q_607 = new ArrayList<>();

        // Rows follow the order in which each type first appears: types q_300, q_100, q_300 give a
        // q_300 row with two items, then a q_100 row.
        List<List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean>> listItem = new ArrayList<>();
        for (int i = 0; i < mObjectiveList.size(); i++) {
            // A null type would throw in the string switch, so such items are skipped. Types not
            // named in the cases fall through the switch and are dropped as well.
            if (mObjectiveList.get(i).userAnswerDto.questionType != null) {
                switch (mObjectiveList.get(i).userAnswerDto.questionType) {
                    case "q_100":
                        q_100.add(mObjectiveList.get(i));
                        // Without the contains check, a bucket would be added once per item and
                        // its row would repeat. listItem never holds more than five buckets.
                        if (!listItem.contains(q_100)) {
                            listItem.add(q_100);
                        }
                        break;
                    case "q_200":
                        q_200.add(mObjectiveList.get(i));
                        if (!listItem.contains(q_200)) {
                            listItem.add(q_200);
                        }
                        break;
                    case "q_300":
                        q_300.add(mObjectiveList.get(i));
                        if (!listItem.contains(q_300)) {
                            listItem.add(q_300);
                        }
                        break;
                    case "q_602":
                        q_602.add(mObjectiveList.get(i));
                        if (!listItem.contains(q_602)) {
                            listItem.add(q_602);
                        }
                        break;
                    case "q_607":
                        q_607.add(mObjectiveList.get(i));
                        if (!listItem.contains(q_607)) {
                            listItem.add(q_607);
                        }
                        break;
                }
            }
        }
        // Sorting runs after grouping, on buckets already held in listItem. The cell order within
        // a row, and so the index sent on click, is therefore the order PaperUtil.sortList leaves.
        // Empty buckets are sorted too but never shown.
        PaperUtil.sortList(q_100);
        PaperUtil.sortList(q_200);
        PaperUtil.sortList(q_300);
        PaperUtil.sortList(q_602);
        PaperUtil.sortList(q_607);

        ObjDignReportAdapter objDignReportAdapter = new ObjDignReportAdapter(listItem);
        listView.setAdapter(objDignReportAdapter);
        listView.setDividerHeight(0); //去掉分割线
        return objectiveFragmentView;
    }

    //ListView的适配器
    private class ObjDignReportAdapter extends BaseAdapter {
        /**
         * One entry per row. A bucket is added only right after an item goes into it, so every
         * entry holds at least one item and getView's get(0) always finds one.
         */
        private List<List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean>> listItem;

        public ObjDignReportAdapter(List<List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean>> listItem) {
            this.listItem = listItem;
        }

        @Override
        public int getCount() {
            return listItem.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are never looked up through getItem or getItemId, because clicks are handled by
            // each row's inner grid, so these return fixed values.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its old grid listener and adapter, so both are set again below
            // for the new position.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.answer_card_type, null);
            }
            ImageView answerCardPointType = BaseHolder.get(convertView, R.id.answer_card_point_type);
            TextView answerCardTitleType = BaseHolder.get(convertView, R.id.answer_card_title_type);
            ExpandedGridView answerCardGridviewItem = BaseHolder.get(convertView, R.id.answer_card_gridview_item);
            // The title comes from the group's first item. The type read here is the whole group's
            // type, because every item in a bucket shares it.
            final String itemContent = listItem.get(position).get(0).userAnswerDto.itemContent;
            final String logicType = listItem.get(position).get(0).userAnswerDto.questionType;
            answerCardTitleType.setText(itemContent);
            // Only these five types are ever grouped, so every row matches a case and gets a point
            // drawable and a click listener. q_100, q_200 and q_300 open
            // KeepMarkAnalysisObjNoComplexActivity; q_602 and q_607 open
            // KeepMarkAnalysisObjComplexActivity.
            switch (logicType) {
                case "q_100":
                case "q_200":
                case "q_300":
                    answerCardPointType.setBackgroundResource(R.drawable.shape_cloze_answer_point);
                    answerCardGridviewItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int singlePosition, long id) {
                            // position is the row, captured as final. singlePosition is the tapped
                            // cell, and it indexes the same sorted group the grid adapter was
                            // given.
                            String diagnosisQuestionCode = listItem.get(position).get(singlePosition).userAnswerDto.diagnosisQuestionCode;
                            String complexQuestionCode = listItem.get(position).get(singlePosition).userAnswerDto.complexQuestionCode;
                            String answerResult = listItem.get(position).get(singlePosition).userAnswerDto.answerResult;
                            Intent intent = new Intent(parent.getContext(), KeepMarkAnalysisObjNoComplexActivity.class);
                            intent.putExtra("diagnosisQuestionCode", diagnosisQuestionCode);
                            intent.putExtra("complexQuestionCode", complexQuestionCode);
                            intent.putExtra("subjectCode", singleDiagnosisRecordDetails.subjectCode);
                            intent.putExtra("itemContent", itemContent);
                            intent.putExtra("position", singlePosition);
                            intent.putExtra("answerResult", answerResult);
                            startActivity(intent);
                        }
                    });
                    break;
                case "q_602":
                case "q_607":
                    answerCardPointType.setBackgroundResource(R.drawable.shape_reading_answer_point);
                    answerCardGridviewItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int singlePosition, long id) {
                            // Sends the same extras as the first branch. Only the target activity
                            // and the row's point drawable differ.
                            String diagnosisQuestionCode = listItem.get(position).get(singlePosition).userAnswerDto.diagnosisQuestionCode;
                            String answerResult = listItem.get(position).get(singlePosition).userAnswerDto.answerResult;
                            String complexQuestionCode = listItem.get(position).get(singlePosition).userAnswerDto.complexQuestionCode;
                            Intent intent = new Intent(parent.getContext(), KeepMarkAnalysisObjComplexActivity.class);
                            intent.putExtra("itemContent", itemContent);
                            intent.putExtra("diagnosisQuestionCode", diagnosisQuestionCode);
                            intent.putExtra("complexQuestionCode", complexQuestionCode);
                            intent.putExtra("subjectCode", singleDiagnosisRecordDetails.subjectCode);
                            intent.putExtra("answerResult", answerResult);
                            intent.putExtra("position", singlePosition);
                            startActivity(intent);
                        }
                    });
                    break;
            }
            // Each getView call builds a fresh grid adapter, gives it the row's whole group and
            // lays the grid out in five columns.
            AnswerItemAdapter_KM answerItemAdapter_km = new AnswerItemAdapter_KM(logicType, OBJECTIVEFRAGMENT);
            answerItemAdapter_km.setReportList(listItem.get(position));
            answerCardGridviewItem.setAdapter(answerItemAdapter_km);
            answerCardGridviewItem.setNumColumns(5);
            return convertView;
        }
    }
}
