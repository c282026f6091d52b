/*
 * Shows each component question of a comprehension passage as a row with its stem text above a
 * grid of its answer options. getView pulls the stem and the QuestionOption list from the
 * component question at that position. It builds a fresh MulThirdArtComprehensionAdapter over that
 * list and attaches it to the row's grid. Rows reuse inflated views through the ViewHolder stored
 * as the view's tag, so only the first bind of a row pays for findViewById.
 */
package com.selvolio.edu_student.improve.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean;
import com.selvolio.edu_student.improve.bean.QuesOption;
import com.selvolio.edu_student.improve.view.MyGradView;
import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.utils.StringUtil;

import java.util.List;

public class MulArtSecComprehensionAdapter extends BaseAdapter {
    /**
     * The component questions, one per row. The list is kept by reference, so getCount reflects
     * later changes made to the same list, and a null list makes getCount throw.
     */
    private List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion> mComponentQuestions;

    public MulArtSecComprehensionAdapter(List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion> componentQuestions) {
        this.mComponentQuestions = componentQuestions;
    }

    @Override
    public int getCount() {
        return mComponentQuestions.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId are not backed by the data: they give null and 0 for every
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available. Inflate the layout once and cache
        // its stem view and grid in a ViewHolder tag, so later rebinds skip the view lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.reading_questions_item, null);
            viewHolder.readingQuestionItemStem = (TextView) convertView.findViewById(R.id.reading_question_item_stem);
            viewHolder.expandedGridView = (MyGradView) convertView.findViewById(R.id.questionOption_gridview_in);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder saved when it was inflated, which is valid only
            // because every row here uses the same layout.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String stem = mComponentQuestions.get(position).getStem();

        List<QuestionOption> questionOptions = mComponentQuestions.get(position).getQuestionOptions();


        //问题中的选项
        final MulThirdArtComprehensionAdapter allSelectItemAdapterIn = new MulThirdArtComprehensionAdapter();
        // setList must run before setAdapter, because the grid reads getCount as soon as the
        // adapter is attached, and the option adapter's getCount dereferences the list. A new
        // option adapter per bind makes a recycled row show this position's options and not the
        // previous ones.
        allSelectItemAdapterIn.setList(questionOptions);
        viewHolder.readingQuestionItemStem.setText(StringUtil.trim(stem));
        viewHolder.expandedGridView.setAdapter(allSelectItemAdapterIn);
        // A transparent selector hides the grid's default press and selection highlight, so any
        // option styling comes from the option adapter alone.
        viewHolder.expandedGridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); //去掉背景色

        return convertView;
    }

    private class GridViewMultiOnclickListener implements AdapterView.OnItemClickListener {
        private final MulThirdArtComprehensionAdapter adapterIn_cloze;
        private final int index;
        private final List<QuesOption> questionOptions;

        public GridViewMultiOnclickListener(MulThirdArtComprehensionAdapter adapterIn_cloze, int index, List<QuesOption> questionOptions) {
            this.adapterIn_cloze = adapterIn_cloze;
            this.index = index;
            this.questionOptions = questionOptions;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            for (int i = 0; i < questionOptions.size(); i++) {
                questionOptions.get(i).isSelect = i == position;
            }
            adapterIn_cloze.notifyDataSetChanged();
        }
    }

    private void registerOnclickListener(MulThirdArtComprehensionAdapter adapterIn_cloze, MyGradView cloze_gridview_in, int index, List<QuesOption> questionOptions) {
        cloze_gridview_in.setOnItemClickListener(new GridViewMultiOnclickListener(adapterIn_cloze, index, questionOptions));
    }

    /**
     * The stem view and option grid of one row, found once at inflation and reused on every rebind
     * of that view.
     */
    public static class ViewHolder {
        TextView readingQuestionItemStem;
        MyGradView expandedGridView;
    }
}
