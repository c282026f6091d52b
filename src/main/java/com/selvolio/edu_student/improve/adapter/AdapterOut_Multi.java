/*
 * Lists multiple-choice questions, each row showing a numbered stem and a nested list of options.
 * Each bind builds an AdapterIn_SelectItem over the question's options and attaches a listener
 * holding the row position and that list. A tap flips only the tapped option's isSelect, so any
 * number of options can be on at once. The listener then stores the whole option list in the
 * application-wide map_Muti under the row position and redraws the nested list.
 */
package com.selvolio.edu_student.improve.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean;
import com.selvolio.edu_student.improve.utils.TextViewUtilNew;
import com.selvolio.edu_student.improve.view.MyListView;
import com.selvolio.edu_student.model.entity.QuestionOption;

import java.util.List;
import java.util.Map;

public class AdapterOut_Multi extends BaseAdapter {

    private List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> mSystem;

    public AdapterOut_Multi(List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> system) {
        mSystem = system;
    }

    @Override
    public int getCount() {
        return mSystem.size();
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
        // The holder is filled once per inflated row and kept in the tag, so recycled rows skip
        // the lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.item_out, null);
            holder.item_out_title = (TextView) view.findViewById(R.id.item_out_title);
            holder.listView_in = (MyListView) view.findViewById(R.id.listView_in);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        // i + 1 is added as numbers before the string join, so position 2 yields "3、  " followed
        // by the stem.
        new TextViewUtilNew(holder.item_out_title, i + 1 + "、  " + mSystem.get(i).getStem()).start();

        List<QuestionOption> questionOptions = mSystem.get(i).getQuestionOptions();
        AdapterIn_SelectItem adapterIn_multi = new AdapterIn_SelectItem(questionOptions);
        // No divider and a transparent selector mean only the isSelect backgrounds mark which
        // options are chosen.
        holder.listView_in.setDividerHeight(0);
        holder.listView_in.setSelector(new ColorDrawable(Color.TRANSPARENT));
        holder.listView_in.setAdapter(adapterIn_multi);
        // The listener is rebound on every bind, so taps on a recycled row use its current
        // position and option list.
        registerOnclickListener(questionOptions, i, adapterIn_multi, holder.listView_in);
        return view;
    }

    private void registerOnclickListener(List<QuestionOption> questionOptions, int i, AdapterIn_SelectItem adapterIn_multi, ListView listViewIn) {
        listViewIn.setOnItemClickListener(new ListViewIn_MultiOnItemListener(questionOptions, i, adapterIn_multi));
    }

    private static class ViewHolder {
        public MyListView listView_in;
        public TextView item_out_title;

    }

    private class ListViewIn_MultiOnItemListener implements AdapterView.OnItemClickListener {
        private final List<QuestionOption> questionOptions;
        private final int i;
        private final AdapterIn_SelectItem adapterIn_multi;

        public ListViewIn_MultiOnItemListener(List<QuestionOption> questionOptions, int i, AdapterIn_SelectItem adapterIn_multi) {
            this.questionOptions = questionOptions;
            this.i = i;
            this.adapterIn_multi = adapterIn_multi;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i1, long l) {
            // Toggle: a tap on a selected option clears it. With A and C on, a tap on C leaves
            // only A on.
            questionOptions.get(i1).isSelect = !(questionOptions.get(i1).isSelect);

            Map<Integer, List<QuestionOption>> map_multi = MyApplication.getInstance().map_Muti;
            // The stored value is the list object the nested adapter shows, not one chosen option.
            // Every tap puts it again under position i, and a list with all options off still
            // keeps its entry.
            map_multi.put(i, questionOptions);
            // Logs the whole map after each tap.
            Log.e("mqtt", map_multi.toString());

            adapterIn_multi.notifyDataSetChanged();
        }
    }
}
