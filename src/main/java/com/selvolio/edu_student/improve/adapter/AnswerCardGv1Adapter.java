/*
 * Fills an answer-card grid where cell n shows n+1 and its background is worked out again on every
 * getView. Views are recycled through a ViewHolder that keeps the layout's original background.
 * That background is restored first, then the rules run in order. For "q_602", the completion
 * background is used when any option of that question is selected. For other types, a non-null
 * upLoadUrl gives sub_item_bg. Last, for "q_607", sub_item_bg is used when any option is selected.
 * logicType and upLoadUrl are public fields read on each render, so a change to them shows on the
 * next getView.
 */
package com.selvolio.edu_student.improve.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean;
import com.selvolio.edu_student.model.entity.QuestionOption;

import java.util.List;

/**
 * Answer card grid for a list of component questions. Each cell shows its number, and its
 * background depends on the type code in logicType and on upLoadUrl.
 */
public class AnswerCardGv1Adapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater listContainer;
    public String logicType;
    public String upLoadUrl;
    public List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion> mSystem;

    private class ViewHolder {
        public TextView answer_card_tv;
        /**
         * Captured once at inflation, before any tint is applied, so a recycled cell can be put
         * back to its untinted look.
         */
        public Drawable defaultBg;
    }

    public AnswerCardGv1Adapter(Context context, List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion> system, String logicType, String upLoadUrl) {
        mContext = context;
        mSystem = system;
        this.logicType = logicType;
        this.upLoadUrl = upLoadUrl;
        listContainer = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mSystem.size();
    }

    @Override
    public Object getItem(int position) {
        return mSystem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = listContainer.inflate(R.layout.answer_card_item, null);
            holder.answer_card_tv = convertView.findViewById(R.id.answer_card_tv);
            holder.defaultBg = holder.answer_card_tv.getBackground();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // A recycled view may still carry the tint of another position. Without this reset, an
        // unanswered cell could show as answered.
        holder.answer_card_tv.setBackground(holder.defaultBg);
        if (logicType.equals("q_602")) {
            // The scan stops at the first selected option. A question with no options, or none
            // selected, keeps the default background.
            for (int i = 0; i < mSystem.get(position).getQuestionOptions().size(); i++) {
                if (mSystem.get(position).getQuestionOptions().get(i).isSelect) {
                    holder.answer_card_tv.setBackgroundResource(R.drawable.completion_item_bg);
                    break;
                }

            }
        } else if (upLoadUrl != null) {
            // upLoadUrl belongs to the whole adapter, not to one question, so for any type other
            // than q_602 a non-null value tints every cell, whether or not anything is selected.
            Log.e("AnswerCardGv1Adapter", "upLoadUrl不为空进来了" + upLoadUrl);
            holder.answer_card_tv.setBackgroundResource(R.drawable.sub_item_bg);
        }


        // "q_607" follows the same selection rule with the sub_item_bg background. logicType must be
        // non-null here and above, or equals throws.
        if (logicType.equals("q_607")) {
            for (int i = 0; i < mSystem.get(position).getQuestionOptions().size(); i++) {
                if (mSystem.get(position).getQuestionOptions().get(i).isSelect) {
                    holder.answer_card_tv.setBackgroundResource(R.drawable.sub_item_bg);
                    break;
                }
            }
        }
        // position + 1 is int addition before the string concatenation, so position 0 shows "1".
        holder.answer_card_tv.setText(position + 1 + "");

        return convertView;
    }


}
