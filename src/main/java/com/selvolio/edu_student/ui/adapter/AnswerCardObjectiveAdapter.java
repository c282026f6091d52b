/*
 * Builds the answer card of the keep-mark diagnosis paper. Each row is one question type from
 * typeList, drawn as a coloured dot, a title and a grid of question numbers. getView reads the
 * type's list, itemContent, logicType, num and id, then chooses by logicType. It makes a new
 * AnswerItemAdapter_KM with the flag and gives it the list and num, plus the id for q_100, q_200
 * and q_300 only. It sets that adapter on the grid and appends it to
 * answerItemAdapterObjectiveKMs. Rows of any other logicType get no title or adapter from this
 * code.
 */
package com.selvolio.edu_student.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_KeepMarkDignose_New;
import com.selvolio.edu_student.ui.activity.AnswerCardActivity;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.ui.view.ExpandedGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 上面是答题卡标题和选项布局，下面是GridView
 */

public class AnswerCardObjectiveAdapter extends BaseAdapter {

    /**
     * num and mList_km are overwritten on every getView call and only hold the last drawn type's
     * values. Each grid adapter is handed them when it is created.
     */
    private int num;
    private Activity activity;
    private int flag;
    private List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> mList_km;
    private List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean> typeList_KM;
    /**
     * Gains one entry for each getView call with a known logicType. Laying out or scrolling the
     * same row again therefore adds more entries than there are types.
     */
    public List<AnswerItemAdapter_KM> answerItemAdapterObjectiveKMs = new ArrayList<>();

    /**
     * typeList is a raw List assigned without a check. Its elements must be TypeListBean, or the
     * get in getView fails with a ClassCastException.
     */
    public AnswerCardObjectiveAdapter(List typeList, AnswerCardActivity answerCardActivity, int flag) {
        this.typeList_KM = typeList;
        activity = answerCardActivity;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return typeList_KM.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = View.inflate(parent.getContext(), R.layout.answer_card_type, null);
        } else {
            view = convertView;
        }

        ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean typeListBean_km = typeList_KM.get(position);

        /***************************加载考点的布局***********************************/
        mList_km = typeListBean_km.list;
        String itemContent = typeListBean_km.itemContent;
        // The switch below throws NullPointerException if the type has no logicType.
        String logicType = typeListBean_km.logicType;
        num = typeListBean_km.num;
        String id = typeListBean_km.id;
        ImageView answer_card_point_type = (ImageView) BaseHolder.get(view, R.id.answer_card_point_type);
        TextView answer_card_title_type = (TextView) BaseHolder.get(view, R.id.answer_card_title_type);
        ExpandedGridView answer_card_gridview_in = (ExpandedGridView) BaseHolder.get(view, R.id.answer_card_gridview_item);

        //程序逻辑处理
        switch (logicType) {
            // q_100, q_200 and q_300 differ only in the dot drawable, and q_100 and q_300 use the
            // same single-answer dot. All three use five columns.
            case "q_100":
                //点的颜色
                answer_card_point_type.setBackgroundResource(R.drawable.shape_single_answer_point);
                //标题栏的名字
                answer_card_title_type.setText(itemContent);
                //每行的题目个数5
                answer_card_gridview_in.setNumColumns(5);
                // With five columns, a grid whose adapter reports 12 items lays out as rows of 5,
                // 5 and 2.
                AnswerItemAdapter_KM answerItemAdapter_km_single = new AnswerItemAdapter_KM(logicType,flag);
                answerItemAdapter_km_single.setList(mList_km);
                //只是用作分段的题目个数
                answerItemAdapter_km_single.setNum(num);
                answerItemAdapter_km_single.setId(id);
                answer_card_gridview_in.setAdapter(answerItemAdapter_km_single);
                answerItemAdapterObjectiveKMs.add(answerItemAdapter_km_single);
                break;
            case "q_200":
                //点的颜色
                answer_card_point_type.setBackgroundResource(R.drawable.shape_multi_answer_point);
                //标题栏的名字
                answer_card_title_type.setText(itemContent);
                //每行的题目个数5
                answer_card_gridview_in.setNumColumns(5);
                AnswerItemAdapter_KM answerItemAdapter_km_multi = new AnswerItemAdapter_KM(logicType,flag);
                answerItemAdapter_km_multi.setList(mList_km);
                //只是用作分段的题目个数
                answerItemAdapter_km_multi.setNum(num);
                answerItemAdapter_km_multi.setId(id);
                answer_card_gridview_in.setAdapter(answerItemAdapter_km_multi);
                answerItemAdapterObjectiveKMs.add(answerItemAdapter_km_multi);
                break;
            case "q_300":
                //点的颜色
                answer_card_point_type.setBackgroundResource(R.drawable.shape_single_answer_point);
                //标题栏的名字
                answer_card_title_type.setText(itemContent);
                //每行的题目个数5
                answer_card_gridview_in.setNumColumns(5);
                AnswerItemAdapter_KM answerItemAdapter_km_jugde = new AnswerItemAdapter_KM(logicType,flag);
                answerItemAdapter_km_jugde.setList(mList_km);
                //只是用作分段的题目个数
                answerItemAdapter_km_jugde.setNum(num);
                answerItemAdapter_km_jugde.setId(id);
                answer_card_gridview_in.setAdapter(answerItemAdapter_km_jugde);
                answerItemAdapterObjectiveKMs.add(answerItemAdapter_km_jugde);
                break;
            // Cloze (q_602) and reading (q_607) use one column. Unlike the three types above, they
            // are not given the type id.
            case "q_602":
                //点的颜色
                answer_card_point_type.setBackgroundResource(R.drawable.shape_cloze_answer_point);
                //标题栏的名字
                answer_card_title_type.setText(itemContent);
                //每行的题目个数1
                answer_card_gridview_in.setNumColumns(1);
                AnswerItemAdapter_KM answerItemAdapter_km_cloze = new AnswerItemAdapter_KM(logicType,flag);
                answerItemAdapter_km_cloze.setList(mList_km);
                //只是用作分段的题目个数
                answerItemAdapter_km_cloze.setNum(num);
                answer_card_gridview_in.setAdapter(answerItemAdapter_km_cloze);
                answerItemAdapterObjectiveKMs.add(answerItemAdapter_km_cloze);
                break;
            case "q_607":
                //点的颜色
                answer_card_point_type.setBackgroundResource(R.drawable.shape_reading_answer_point);
                //标题栏的名字
                answer_card_title_type.setText(itemContent);
                //每行的题目个数1
                answer_card_gridview_in.setNumColumns(1);
                AnswerItemAdapter_KM answerItemAdapter_km_reading = new AnswerItemAdapter_KM(logicType,flag);
                answerItemAdapter_km_reading.setList(mList_km);
                //只是用作分段的题目个数
                answerItemAdapter_km_reading.setNum(num);
                answer_card_gridview_in.setAdapter(answerItemAdapter_km_reading);
                answerItemAdapterObjectiveKMs.add(answerItemAdapter_km_reading);
                break;
        }
        /*****************************考点布局完成******************************/

        return view;
    }
}
