/*
 * Lists the blanks of a cloze question, one row per component question, each showing its number
 * and a grid of options. Each time a row is bound, getView builds a new
 * AdapterClozeIn_SelectedItem over that blank's option list. It also installs a click listener
 * that holds the row position and the same list. A tap marks only the tapped option as selected,
 * stores that option in the application-wide map_cloze_test under the blank's position, and
 * refreshes the grid. Selections therefore live in the QuestionOption objects and in that map
 * rather than in any adapter, so they survive rebinding.
 */
package com.selvolio.edu_student.improve.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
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

import java.util.List;

public class AdapterOut_Cloze extends BaseAdapter {

    public List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion> mQuestion;
    public Context mContext;


    public AdapterOut_Cloze(Context context, List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion> Question) {
        mQuestion = Question;
        mContext = context;

    }

    @Override
    public int getCount() {
        return mQuestion.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // The holder is created once per inflated row and kept in the tag, so recycled rows skip
        // findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.item_out_clozetest, null);
            holder.item_out_title = (TextView) view.findViewById(R.id.item_out_title);
            holder.cloze_gridview_in = (MyGradView) view.findViewById(R.id.cloze_gridview_in);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only the number is shown, never the stem. i + 1 is added as numbers before the string
        // join, so position 0 gives "1、  " and position 4 gives "5、  ".
        holder.item_out_title.setText(i + 1 + "、  ");
        // getDimension returns a pixel value, so the size is applied with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        holder.item_out_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.px18));

        List<QuestionOption> questionOptions = mQuestion.get(i).getQuestionOptions();
        // A new inner adapter on every bind means a recycled row never shows the previous blank's
        // options.
        AdapterClozeIn_SelectedItem adapterIn_cloze = new AdapterClozeIn_SelectedItem(questionOptions);

        holder.cloze_gridview_in.setAdapter(adapterIn_cloze);
        // A transparent selector hides the grid's own press highlight, so the isSelect backgrounds
        // are the only visible state.
        holder.cloze_gridview_in.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // The listener is replaced on every bind, so a recycled grid reports taps against the
        // current position i.
        registerOnclickListener(adapterIn_cloze, holder.cloze_gridview_in, i, questionOptions);
        return view;
    }

    private void registerOnclickListener(AdapterClozeIn_SelectedItem adapterIn_cloze, MyGradView cloze_gridview_in, int i, List<QuestionOption> questionOptions) {
        cloze_gridview_in.setOnItemClickListener(new GridViewMultiOnclickListener(adapterIn_cloze, i, questionOptions));


    }

    private static class ViewHolder {
        TextView item_out_title;
        MyGradView cloze_gridview_in;
    }

    private class GridViewMultiOnclickListener implements AdapterView.OnItemClickListener {
        private final AdapterClozeIn_SelectedItem adapterIn_cloze;
        private final int i;
        private final List<QuestionOption> questionOptions;

        public GridViewMultiOnclickListener(AdapterClozeIn_SelectedItem adapterIn_cloze, int i, List<QuestionOption> questionOptions) {
            this.adapterIn_cloze = adapterIn_cloze;
            this.i = i;
            this.questionOptions = questionOptions;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i1, long l) {
            // Single choice: with four options and a tap on index 2, the flags end as false,
            // false, true, false. Tapping an option that is already selected keeps it selected.
            for (int j = 0; j < questionOptions.size(); j++) {
                if (j == i1) {
                    questionOptions.get(j).isSelect = true;
                } else {
                    questionOptions.get(j).isSelect = false;
                }
            }

            // The key is the blank's position in this list and the value is the chosen option. A
            // later tap on the same blank overwrites the entry.
            MyApplication.getInstance().map_cloze_test.put(i, questionOptions.get(i1));


            // Repaints the grid so the new flags show.
            adapterIn_cloze.notifyDataSetChanged();

        }
    }
}
