/*
 * Numbers the sub-questions of one Yjj big question on an answer card and colours each number by
 * whether an answer is recorded for it. The item content string given to the constructor picks the
 * lookup. For cloze, map_Cloze_1 is keyed by position; for reading comprehension,
 * map_ReadingComprehension_1 is keyed by the sub-question's id. setCompontentListYJJ must be
 * called before the adapter is used.
 */
package com.selvolio.edu_student.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_YjjDignose;
import com.selvolio.edu_student.ui.base.BaseHolder;

import java.util.List;

public class AnswerCardListViewInAdapterYJJ extends BaseAdapter {
    private List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean.ListBean.ComponentQuestion> compontentListYJJ;
    private String itemContent;
    public AnswerCardListViewInAdapterYJJ( String itemContent) {
        this.itemContent = itemContent;
    }

    @Override
    public int getCount() {
        return compontentListYJJ.size();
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
            view = View.inflate(parent.getContext(), R.layout.answer_card_item_1, null);
        } else {
            view = convertView;
        }
        TextView answer_card_tv = (TextView) BaseHolder.get(view, R.id.answer_card_tv);

        // Numbers are one-based, so position 0 shows "1".
        answer_card_tv.setText("" + (position + 1));
        // A switch on a String throws NullPointerException if itemContent is null. For any other
        // item content no background is set here, so a recycled row keeps its previous one.
        switch (itemContent){
            case "完型填空":
                // The lookup uses the list position, not the sub-question id, so this map's keys
                // must follow the order of the list.
                Object clozeTag = MyApplication.getInstance().map_Cloze_1.get(position);
                if (clozeTag != null){
                    answer_card_tv.setBackgroundResource(R.drawable.shape_cloze_answer_point);
                }else{
                    answer_card_tv.setBackgroundResource(R.drawable.shape_answer_undone);
                }
                break;
            case "阅读理解":
                Object readingTag = MyApplication.getInstance().map_ReadingComprehension_1.get(compontentListYJJ.get(position).id);
                if(readingTag != null){
                    answer_card_tv.setBackgroundResource(R.drawable.shape_reading_answer_point);
                }else{
                    answer_card_tv.setBackgroundResource(R.drawable.shape_answer_undone);
                }
                break;
        }

        return view;
    }

    public void setCompontentListYJJ(List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean.ListBean.ComponentQuestion> compontentListYJJ
                                     ) {
        this.compontentListYJJ = compontentListYJJ;

    }
}
