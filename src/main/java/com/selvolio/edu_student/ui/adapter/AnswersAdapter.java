/*
 * Backs a list of answer rows from a list handed in at construction. getView inflates answers_item
 * when no recycled row is given and finds both text views through BaseHolder's tag cache. The
 * answer text is trimmed by StringUtil and rendered through TextViewUtilNew, while the score gets
 * the 分 suffix.
 */
package com.selvolio.edu_student.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.RollComplex;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.utils.StringUtil;
import com.selvolio.edu_student.utils.TextViewUtilNew;

import java.util.List;

/**
 * Lists the scoring points of a subjective answer: each row shows one answer text and the score it
 * is worth.
 */
public class AnswersAdapter extends BaseAdapter {
    private List<RollComplex.ComplexQuestion.Subtitle.SqList.AnswerBean> answers;

    public AnswersAdapter(List<RollComplex.ComplexQuestion.Subtitle.SqList.AnswerBean> answers) {
        // Keeps the given list reference as is; changes to it appear after notifyDataSetChanged,
        // and a null list makes getCount throw.
        this.answers = answers;
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public Object getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.answers_item, null);
        }
        TextView answerValue = BaseHolder.get(convertView, R.id.answer_value);
        TextView answerScore = BaseHolder.get(convertView, R.id.answer_score);
        RollComplex.ComplexQuestion.Subtitle.SqList.AnswerBean answer = answers.get(position);
        new TextViewUtilNew(answerValue, StringUtil.trim(answer.answerValue)).start();
        // A missing score shows an empty cell instead of "null分"; a score of 5 shows as "5分".
        answerScore.setText(answer.score == null ? "" : answer.score + "分");
        return convertView;
    }
}
