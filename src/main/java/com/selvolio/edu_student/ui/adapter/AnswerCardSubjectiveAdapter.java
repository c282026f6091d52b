/*
 * Binds each subjective question-type group to one answer-card row. The row's title is the group's
 * itemContent, and its grid is filled by a new AnswerItemAdapter_KM built from the group's
 * logicType, the constructor's flag, and the group's list, id and num. The logicType then picks
 * the grid's column count and point drawable, and for the five-column types it adds a tap handler
 * that opens KeepMarkSubjectiveNoComplexActivity. Each adapter created is appended to
 * answerItemAdapterSubKMs, which callers can read.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_KeepMarkDignose_New;
import com.selvolio.edu_student.ui.activity.AnswerCardActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkSubjectiveNoComplexActivity;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.ui.view.ExpandedGridView;

import java.util.ArrayList;
import java.util.List;

public class AnswerCardSubjectiveAdapter extends BaseAdapter{
    /**
     * Holds one group per row; getCount returns its size, so it must be non-null before the list
     * is shown.
     */
    private List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean> typeList_subjective;
    //给item设置数据的模板
    public List<AnswerItemAdapter_KM> answerItemAdapterSubKMs=new ArrayList<>();
    private AnswerCardActivity answerCardActivity;
    /**
     * Only passed to each AnswerItemAdapter_KM; this class never branches on it.
     */
    private int flag;


    /**
     * 构造方法：
     * 传入主观题的数据
     * @param subjective_Topic_List
     * @param answerCardActivity
     * @param flag 判断该条目属于哪一个Activity
     */
    public AnswerCardSubjectiveAdapter(List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean> subjective_Topic_List, AnswerCardActivity answerCardActivity, int flag) {
        this.typeList_subjective =subjective_Topic_List;
        this.answerCardActivity=answerCardActivity;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return typeList_subjective.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read from typeList_subjective by position, so getItem gives null and getItemId
        // gives 0 for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps the previous group's grid columns, listener and point drawable
        // until the switch below resets them.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.answer_card_type, null);
        }
        //答案小点
        ImageView answer_card_point_type = (ImageView) BaseHolder.get(convertView, R.id.answer_card_point_type);
        //答案类型标题
        TextView answer_card_title_type = (TextView) BaseHolder.get(convertView, R.id.answer_card_title_type);
        //答案选项GridView
        ExpandedGridView expandedGridView= (ExpandedGridView)BaseHolder.get(convertView,R.id.answer_card_gridview_item);
        //取出试题的类型
      ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean typeListBean = typeList_subjective.get(position);
        //取出每一道题的数据
        final List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> list = typeListBean.list;
        //获取到文本试题类型，并且显示
        String itemContent = typeListBean.itemContent;
        answer_card_title_type.setText(itemContent);
        //获取到num
        final int num = typeListBean.num ;
        // The adapter is built and set for every logicType, including values that match no case in
        // the switch below.
        final AnswerItemAdapter_KM answerItemAdapterQuestionAnswer=new AnswerItemAdapter_KM(typeListBean.logicType,flag);
        //设置data
        answerItemAdapterQuestionAnswer.setList(list);
        //设置id
        answerItemAdapterQuestionAnswer.setId(typeListBean.id);
        //设置num
        answerItemAdapterQuestionAnswer.setNum(num);
        //把数据set给item：GridView
        expandedGridView.setAdapter(answerItemAdapterQuestionAnswer);
        answerItemAdapterSubKMs.add(answerItemAdapterQuestionAnswer);

        String logicType = typeListBean.logicType;
        // A null logicType throws NullPointerException here, and an unlisted value reaches
        // default, leaving the recycled row's columns, listener and point drawable in place.
        switch (logicType){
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
                expandedGridView.setNumColumns(5);
                answer_card_point_type.setBackgroundResource(R.drawable.shape_subjective_answer_point);
                expandedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent_Subjective_NoComplex = new Intent(answerCardActivity, KeepMarkSubjectiveNoComplexActivity.class);
                        // Every cell in a group launches with the group's num, not the tapped
                        // position: tapping any cell of a q_500 row whose num is 3 starts the
                        // activity with num 3 and flag_answerCard 0.
                        intent_Subjective_NoComplex.putExtra("num", num);
                        intent_Subjective_NoComplex.putExtra("flag_answerCard", 0);
                        answerCardActivity.startActivity(intent_Subjective_NoComplex);

                    }
                });
                break;
            // These types get one column and no click listener of their own; any listener left on a
            // recycled view by an earlier five-column row is cleared.
            case "q_601":
            case "q_603":
            case "q_604":
            case "q_605":
            case "q_606":
            case "q_641":
            case "q_642":
                expandedGridView.setNumColumns(1);
                expandedGridView.setOnItemClickListener(null);
                answer_card_point_type.setBackgroundResource(R.drawable.shape_subjective_answer_point);
                break;
            default:
                break;

        }
        return convertView;
    }

}
