/*
 * Lists the parts of a complex reading question using two row layouts. Parts whose type string is
 * "2" show their stem above a grid of options, and every other part shows only its stem. Choice
 * rows get a fresh AdapterIn_SelectItem over the part's option list and a click listener bound to
 * the row position. A tap makes the tapped option the only selected one, writes it into the
 * application-wide map_Comprehesion under that position, and refreshes the grid.
 * AdapterOut_Comprehension writes the same map with the same kind of key.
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

public class AdapterOut_Complexcomprehension extends BaseAdapter {

    public List<ComponentQuestion> mQuestion;
    /**
     * Row type ids must lie between 0 and getViewTypeCount() minus 1, which both 0 and 1 do.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;


    public AdapterOut_Complexcomprehension(List<ComponentQuestion> Question) {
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
        // The type is read before the recycle check because the holder fields that get filled
        // depend on it.
        int type = getItemViewType(i);
        ViewHolder holder;
        // Because getViewTypeCount returns 2 and each position reports its type, ListView only
        // hands back a view from a row of the same type. The holder fields for that type are
        // therefore already set.
        if (view == null) {
            holder = new ViewHolder();
            switch (type) {
                case TYPE_1:
                    view = View.inflate(viewGroup.getContext(), R.layout.item_out_comprehension, null);
                    holder.item_out_title = (TextView) view.findViewById(R.id.item_out_title);
                    holder.comprehension_gridview_in = (MyGradView) view.findViewById(R.id.comprehension_gridview_in);
                    break;
                case TYPE_2:
                    view = View.inflate(viewGroup.getContext(), R.layout.item_out_complexreading, null);
                    holder.tv_title = (TextView) view.findViewById(R.id.tv_title);

                    break;
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        switch (type) {
            case TYPE_1:
                holder.item_out_title.setText(mQuestion.get(i).getStem());

                List<QuestionOption> questionOptions = mQuestion.get(i).getQuestionOptions();
                // The grid's adapter is rebuilt on every bind. Selection state stays in the
                // QuestionOption flags, so it survives the rebuild.
                AdapterIn_SelectItem adapterIn_cloze = new AdapterIn_SelectItem(questionOptions);

                holder.comprehension_gridview_in.setAdapter(adapterIn_cloze);
                holder.comprehension_gridview_in.setSelector(new ColorDrawable(Color.TRANSPARENT));

                // The listener is replaced on each bind so that taps are recorded under the
                // current position, not the one the recycled view last showed.
                registerOnclickListener(adapterIn_cloze, holder.comprehension_gridview_in, i, questionOptions);
                break;
            case TYPE_2:
                // Title-only parts have no grid and no listener.
                holder.tv_title.setText(mQuestion.get(i).getStem());
                break;
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // getType() must be non-null here, since equals is called on it. A type of "2" picks the
        // grid layout, and any other value picks the title-only one.
        if (mQuestion.get(position).getType().equals("2")) {
            return TYPE_1;
        }
        return TYPE_2;
    }

    private void registerOnclickListener(AdapterIn_SelectItem adapterIn_cloze, MyGradView cloze_gridview_in, int i, List<QuestionOption> questionOptions) {
        cloze_gridview_in.setOnItemClickListener(new GridViewMultiOnclickListener(adapterIn_cloze, i, questionOptions));
    }

    private static class ViewHolder {
        TextView item_out_title;
        MyGradView comprehension_gridview_in;
        TextView tv_title;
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
            // With three options, a tap on index 0 leaves true, false, false. A second tap on the
            // same option keeps it on.
            for (int j = 0; j < questionOptions.size(); j++) {
                if (j == i1) {
                    questionOptions.get(j).isSelect = true;
                } else {
                    questionOptions.get(j).isSelect = false;
                }
            }

            // This map is shared with AdapterOut_Comprehension and keyed by row position in each
            // list. Position 0 here and position 0 there therefore write the same entry.
            MyApplication.getInstance().map_Comprehesion.put(i, questionOptions.get(i1));


            // Redraws the grid so the new backgrounds appear.
            adapterIn_cloze.notifyDataSetChanged();

        }
    }
}
