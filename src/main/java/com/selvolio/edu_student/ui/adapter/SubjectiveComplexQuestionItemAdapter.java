/*
 * Builds the rows nested inside a composite question. Each component question shows its trimmed
 * stem and, beneath it, a further nested list of its options rendered by AllSelectItemAdapterIn.
 * SubjectiveComplexQuestionAdapter creates this adapter and passes it the component list of one
 * parent question.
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
 * 子级问题适配器，显示子级题干及其选项
 */
public class SubjectiveComplexQuestionItemAdapter extends BaseAdapter {
    /**
     * The component questions of one parent; the list must be non-null, because getCount reads its
     * size.
     */
    private List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion> componentQuestions;
    private int flag;

    public SubjectiveComplexQuestionItemAdapter(List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion> componentQuestions) {
        this.componentQuestions = componentQuestions;
    }

    @Override
    public int getCount() {
        return componentQuestions.size();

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
            // Rows inflate from answer_question_text_item, a different layout from the parent
            // rows, and it must still hold a textview and a listview_in.
            convertView = View.inflate(parent.getContext(), R.layout.answer_question_text_item, null);
        }
        //获取stem
        ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion componentQuestion = componentQuestions.get(position);
        String stem = componentQuestion.stem;
        TextView textView = BaseHolder.get(convertView, R.id.textview);

        // The stem is shown without a number prefix, unlike the parent stem, so component
        // questions follow directly under the numbered parent.
        TextViewUtilNew textViewUtilNew = new TextViewUtilNew(textView, StringUtil.trim(stem));
        textViewUtilNew.start();

        //嵌套的答案
        List<QuestionOption> questionOptions = componentQuestion.getQuestionOptions();
        ExpandedListView cl = BaseHolder.get(convertView, R.id.listview_in);
        AllSelectItemAdapterIn answerQuestionItemAdapterIn = new AllSelectItemAdapterIn();
        answerQuestionItemAdapterIn.setList(questionOptions);
        cl.setAdapter(answerQuestionItemAdapterIn);
        // The zero divider and transparent selector match the outer lists, so none of the three
        // nesting levels shows separators or press highlight.
        cl.setDividerHeight(0);
        cl.setSelector(new ColorDrawable(Color.TRANSPARENT));
        return convertView;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
