/*
 * Lists standalone subjective questions. Each row shows the stem numbered from 1 and, under it, a
 * nested list of that question's options rendered by AllSelectItemAdapterIn. It uses the same row
 * layout as the composite adapter but skips the component-question level, attaching options
 * directly to each question.
 */
package com.selvolio.edu_student.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_KeepMarkDignose_New;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.ui.view.ExpandedListView;
import com.selvolio.edu_student.utils.StringUtil;
import com.selvolio.edu_student.utils.TextViewUtilNew;

import java.util.List;

/**
 * 主观题列表，显示题干及选项
 */
public class SubjectiveNoComplexQuestionAdapter extends BaseAdapter {

    /**
     * Questions in display order; the list must be non-null, because getCount reads its size.
     */
    private List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> list;


    public SubjectiveNoComplexQuestionAdapter(List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        if (convertView == null) {
            // This is the same answer_question_item layout the composite adapter inflates, so the
            // row must hold question_item_stem and listview_in.
            convertView = View.inflate(parent.getContext(), R.layout.answer_question_item, null);
        }
        TextView stem = BaseHolder.get(convertView, R.id.question_item_stem);
        ExpandedListView listView = BaseHolder.get(convertView, R.id.listview_in);
        ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean listBean = list.get(position);
        List<QuestionOption> options_option_an = listBean.getQuestionOptions();//选项
        //stem
        TextViewUtilNew textViewUtilNew = new TextViewUtilNew(stem, (position + 1) + "、" + StringUtil.trim(listBean.stem));
        textViewUtilNew.start();
        // A new option adapter is made on each call, so a recycled row's nested list never shows
        // the previous question's options.
        AllSelectItemAdapterIn answerQuestionItemAdapterIn = new AllSelectItemAdapterIn();
        answerQuestionItemAdapterIn.setList(options_option_an);
        // No dividers and a transparent selector, matching the other question lists.
        listView.setDividerHeight(0);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setAdapter(answerQuestionItemAdapterIn);

        return convertView;
    }
}
