/*
 * Renders each component question of a comprehension passage as a stem above a grid of options,
 * and records the student's choice. getView hands the question's QuestionOption list to a new
 * MulThridComprehensionAdapter, then registers a click listener bound to that same list and the
 * row position. A tap marks one option selected and stores that option in the application-wide
 * map_MulComprehesion, keyed by the component question's id. It then redraws the grid so the
 * option adapter recolors the cells. Selection lives on the QuestionOption objects themselves, so
 * it survives row recycling and rebinding.
 */
package com.selvolio.edu_student.improve.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean;
import com.selvolio.edu_student.improve.view.MyGradView;
import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.utils.StringUtil;

import java.util.List;

public class MulSecComprehensionAdapter extends BaseAdapter {
    /**
     * Kept by reference. The click listener reads it by row index to get the question id when it
     * stores an answer.
     */
    private List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion> mComponentQuestions;

    public MulSecComprehensionAdapter(List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion> componentQuestions) {
        this.mComponentQuestions = componentQuestions;
    }

    @Override
    public int getCount() {
        return mComponentQuestions.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return null and 0 for every position. Nothing in this adapter
        // relies on them.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.reading_questions_item, null);
            viewHolder.readingQuestionItemStem = (TextView) convertView.findViewById(R.id.reading_question_item_stem);
            viewHolder.expandedGridView = (MyGradView) convertView.findViewById(R.id.questionOption_gridview_in);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String stem = mComponentQuestions.get(position).getStem();

        // The same list instance goes to both the option adapter and the listener, so the flags a
        // click changes are the ones the adapter draws.
        final List<QuestionOption> questionOptions = mComponentQuestions.get(position).getQuestionOptions();


        //问题中的选项
        final MulThridComprehensionAdapter allSelectItemAdapterIn = new MulThridComprehensionAdapter();
        // setList runs before setAdapter because attaching makes the grid call getCount, which
        // needs the list.
        allSelectItemAdapterIn.setList(questionOptions);
        viewHolder.readingQuestionItemStem.setText(StringUtil.trim(stem));
        viewHolder.expandedGridView.setAdapter(allSelectItemAdapterIn);
        // A transparent selector removes the default press highlight, leaving the selection to the
        // option adapter's own colors and backgrounds.
        viewHolder.expandedGridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); //去掉背景色

        // Registered again on every bind, replacing the listener from the view's previous
        // position, so a recycled grid records answers under the current question.
        registerOnclickListener(allSelectItemAdapterIn, viewHolder.expandedGridView,position,questionOptions);


        return convertView;
    }
    /**
     * Captures the option adapter, row index and option list at bind time.
     */
    private class GridViewMultiOnclickListener implements AdapterView.OnItemClickListener {
        private final MulThridComprehensionAdapter adapterIn_cloze;
        private final int index;
        private final List<QuestionOption> questionOptions;
        public GridViewMultiOnclickListener(MulThridComprehensionAdapter adapterIn_cloze, int index, List<QuestionOption> questionOptions) {
            this.adapterIn_cloze = adapterIn_cloze;
            this.index = index;
            this.questionOptions = questionOptions;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Single choice: with three options, a tap on position 1 leaves the flags false, true,
            // false and clears any earlier pick.
            for (int i = 0; i < questionOptions.size(); i++) {
                questionOptions.get(i).isSelect = ( i == position );
            }
            // A later tap on the same question overwrites its map entry, so the map holds at most
            // one chosen option per component question id.
            MyApplication.getInstance().map_MulComprehesion.put(mComponentQuestions.get(index).getId(),questionOptions.get(position));
            // Redrawing makes the option adapter's getView read the updated isSelect flags.
            adapterIn_cloze.notifyDataSetChanged();

        }

    }
    private void registerOnclickListener(MulThridComprehensionAdapter adapterIn_cloze, MyGradView cloze_gridview_in,int index,List<QuestionOption> questionOptions) {
        cloze_gridview_in.setOnItemClickListener(new GridViewMultiOnclickListener(adapterIn_cloze,index,questionOptions));
    }

    public static class ViewHolder {
        TextView readingQuestionItemStem;
        MyGradView expandedGridView;
    }

}
