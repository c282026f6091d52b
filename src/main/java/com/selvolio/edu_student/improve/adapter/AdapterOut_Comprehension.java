/*
 * Lists reading-comprehension sub-questions, each row showing the stem above a grid of options.
 * Every bind creates an AdapterIn_SelectItem over that sub-question's options. It also attaches a
 * listener holding the row position and the option list. A tap leaves exactly the tapped option
 * selected, records it in the application-wide map_Comprehesion under the row position, and
 * redraws the grid.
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
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion;
import com.selvolio.edu_student.improve.view.MyGradView;
import com.selvolio.edu_student.model.entity.QuestionOption;

import java.util.List;

public class AdapterOut_Comprehension extends BaseAdapter {

    public List<ComponentQuestion> mQuestion;


    public AdapterOut_Comprehension(List<ComponentQuestion> Question) {
        mQuestion = Question;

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
        // Views are inflated and looked up only for new rows. Recycled rows recover their holder
        // from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.item_out_comprehension, null);
            holder.item_out_title = (TextView) view.findViewById(R.id.item_out_title);
            holder.comprehension_gridview_in = (MyGradView) view.findViewById(R.id.comprehension_gridview_in);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The stem is set directly with setText, with no number prefix and without
        // TextViewUtilNew.
        holder.item_out_title.setText(mQuestion.get(i).getStem());

        List<QuestionOption> questionOptions = mQuestion.get(i).getQuestionOptions();
        // A fresh inner adapter per bind keeps a recycled grid from showing another sub-question's
        // options.
        AdapterIn_SelectItem adapterIn_cloze = new AdapterIn_SelectItem(questionOptions);

        holder.comprehension_gridview_in.setAdapter(adapterIn_cloze);
        // A transparent selector removes the default press highlight, so only the isSelect
        // backgrounds mark the choice.
        holder.comprehension_gridview_in.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // The listener is replaced on each bind, so a recycled grid records taps under its current
        // position.
        registerOnclickListener(adapterIn_cloze, holder.comprehension_gridview_in, i, questionOptions);
        return view;
    }


    private void registerOnclickListener(AdapterIn_SelectItem adapterIn_cloze, MyGradView cloze_gridview_in, int i, List<QuestionOption> questionOptions) {
        cloze_gridview_in.setOnItemClickListener(new GridViewMultiOnclickListener(adapterIn_cloze, i, questionOptions));
    }

    private static class ViewHolder {
        TextView item_out_title;
        MyGradView comprehension_gridview_in;
    }

    private class GridViewMultiOnclickListener implements AdapterView.OnItemClickListener {
        private final AdapterIn_SelectItem adapterIn_cloze;
        private final int i;
        private final List<QuestionOption> questionOptions;

        public GridViewMultiOnclickListener(AdapterIn_SelectItem adapterIn_cloze, int i, List<QuestionOption> questionOptions) {
            this.adapterIn_cloze = adapterIn_cloze;
            this.i = i;
            this.questionOptions = questionOptions;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i1, long l) {
            // Single choice: with five options and a tap on index 4, only the last flag ends true.
            // Tapping a selected option again keeps it selected, because nothing toggles it off.
            for (int j = 0; j < questionOptions.size(); j++) {
                if (j == i1) {
                    questionOptions.get(j).isSelect = true;
                } else {
                    questionOptions.get(j).isSelect = false;
                }
            }

            // The key is the row position and the value is the tapped option. A later tap on the
            // same row overwrites it.
            MyApplication.getInstance().map_Comprehesion.put(i, questionOptions.get(i1));


            // Repaints the grid from the updated flags.
            adapterIn_cloze.notifyDataSetChanged();

        }
    }
}
