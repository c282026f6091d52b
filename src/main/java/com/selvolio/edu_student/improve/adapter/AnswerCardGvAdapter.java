/*
 * Numbers answer-card cells from 1 and tints each one by the question type in questionNo and by
 * the state of that row's question. After the stored original background is restored, the first
 * selected option decides the tint. q_100 gets card_item_bg, q_200 gets muti_item_bg, and other
 * types get nothing from that scan. Then q_400 and q_500 are tinted when that row's upload URL is
 * non-null, with completion_item_bg and sub_item_bg. questionNo is compared with equals on every
 * render, so it must be non-null.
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

public class AnswerCardGvAdapter extends BaseAdapter {

    private Context mContext;
    public String questionNo;
    private LayoutInflater listContainer;

    public List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> mSystem;

    private class ViewHolder {
        public TextView answer_card_tv;
        /**
         * Taken from the freshly inflated layout before any tint, so every recycled cell can be
         * reset to it.
         */
        public Drawable default_bg;
    }

    public AnswerCardGvAdapter(Context context, List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> system, String questionNo) {
        mContext = context;
        mSystem = system;
        this.questionNo = questionNo;
        listContainer = LayoutInflater.from(mContext);  //创建视图容器并设置上下文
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        //使用holder 优化listview卡顿
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = listContainer.inflate(R.layout.answer_card_item, null);
            holder.answer_card_tv = convertView.findViewById(R.id.answer_card_tv);
            holder.default_bg = holder.answer_card_tv.getBackground();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Log.e("AnswerCardGvAdapter", "进入单选题类型q_100" + position);
        // The reset must come before both tint blocks, because a recycled view may still show
        // another row's tint.
        holder.answer_card_tv.setBackgroundDrawable(holder.default_bg);

        /**
         * 单选题判定：如果答案集合有相同的选择的，则置为选择满
         */

            for (int i = 0; i < mSystem.get(position).getQuestionOptions().size(); i++) {
                // The break ends the scan at the first selected option even for types other than
                // q_100 and q_200, which then change nothing here. Options [false, true, true]
                // tint once, at index 1.
                if (mSystem.get(position).getQuestionOptions().get(i).isSelect) {
                    if (questionNo.equals("q_100")) {
                        holder.answer_card_tv.setBackgroundResource(R.drawable.card_item_bg);
                    } else if(questionNo.equals("q_200")){
                        holder.answer_card_tv.setBackgroundResource(R.drawable.muti_item_bg);
                    }
                    break;
                }
            }


        // This runs after the selection scan and covers other types, so the two blocks never both
        // tint the same cell. A null upload URL leaves the default.
        if (questionNo.equals("q_400") ) {
            if(mSystem.get(position).getUploadUrl() != null){
                holder.answer_card_tv.setBackgroundResource(R.drawable.completion_item_bg);
            }
        } else if (questionNo.equals("q_500") ) {
            if(mSystem.get(position).getUploadUrl() != null){
                holder.answer_card_tv.setBackgroundResource(R.drawable.sub_item_bg);
            }

        }


        holder.answer_card_tv.setText(position + 1 + "");
        return convertView;
    }


}
