/*
 * Lists single-choice questions, each row showing a numbered stem over a nested list of options.
 * New rows are inflated with a LayoutInflater made once in the constructor. Each bind builds an
 * AdapterIn_SelectItem over the question's options and attaches a listener holding the row
 * position and that list. A tap leaves only the tapped option selected, stores that option in the
 * application-wide map_Single under the row position, and redraws the nested list. Unlike the
 * other outer adapters in this package, getItem returns the question and getItemId returns its
 * position.
 */
package com.selvolio.edu_student.improve.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean;
import com.selvolio.edu_student.improve.utils.TextViewUtilNew;
import com.selvolio.edu_student.improve.view.MyListView;
import com.selvolio.edu_student.model.entity.QuestionOption;

import java.util.List;

public class AdapterOut_Single extends BaseAdapter {

    public List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> mSystem;
    private LayoutInflater listContainer;//视图容器
    private Context mContext;

    public AdapterOut_Single(Context context, List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> system) {
        mContext = context;
        mSystem = system;
        //创建视图容器并设置上下文
        listContainer = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Logs the question count on each call before returning it.
        Log.e("Duncan", "getCount" + mSystem.size());

        return mSystem.size();
    }

    @Override
    public Object getItem(int i) {
        return mSystem.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with no parent. The holder is then kept in the tag so recycled rows skip
            // the lookups.
            view = listContainer.inflate(R.layout.item_out, null);

            holder.item_out_title = (TextView) view.findViewById(R.id.item_out_title);
            holder.listView_in = (MyListView) view.findViewById(R.id.listView_in);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        // i + 1 is computed as a number before joining, so position 0 shows "1、  " and then the
        // stem.
        new TextViewUtilNew(holder.item_out_title, i + 1 + "、  " + mSystem.get(i).getStem()).start();
        // Logs the stem on every bind.
        Log.e("mvp", "mSystem.get(position).getStem()" + mSystem.get(i).getStem());

        List<QuestionOption> questionOptions = mSystem.get(i).getQuestionOptions();
        AdapterIn_SelectItem adapterInSingle = new AdapterIn_SelectItem(questionOptions);
        // No divider and a transparent selector, so only the isSelect backgrounds show which
        // option is chosen.
        holder.listView_in.setDividerHeight(0);
        holder.listView_in.setSelector(new ColorDrawable(Color.TRANSPARENT));
        holder.listView_in.setAdapter(adapterInSingle);

        // Rebinding the listener here ties a recycled nested list to the current position and
        // option list.
        registerOnclickListener(i, holder.listView_in, adapterInSingle, questionOptions);

        return view;
    }

    private void registerOnclickListener(int i, MyListView listView_in, AdapterIn_SelectItem adapterInSingle, List<QuestionOption> questionOptions) {
        listView_in.setOnItemClickListener(new ListView_InOnItemClickListener(i, adapterInSingle, questionOptions));

    }

    private static class ViewHolder {
        public MyListView listView_in;
        public TextView item_out_title;

    }

    private class ListView_InOnItemClickListener implements AdapterView.OnItemClickListener {
        private final int i;
        private final AdapterIn_SelectItem adapterInSingle;
        private final List<QuestionOption> questionOptions;

        public ListView_InOnItemClickListener(int i, AdapterIn_SelectItem adapterInSingle, List<QuestionOption> questionOptions) {
            this.i = i;
            this.adapterInSingle = adapterInSingle;
            this.questionOptions = questionOptions;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i1, long l) {
            // With four options and a tap on index 1, the flags become false, true, false, false.
            // A repeat tap on the chosen option leaves it selected.
            for (int j = 0; j < questionOptions.size(); j++) {
                if (j == i1) {
                    questionOptions.get(j).isSelect = true;
                } else {
                    questionOptions.get(j).isSelect = false;
                }
            }
            // The key is the row position and the value is the chosen option object. A new tap on
            // the same row replaces it.
            MyApplication.getInstance().map_Single.put(i, questionOptions.get(i1));
            // Logs the whole single-choice map after each tap.
            Log.e("mqtt1", "map_Single" + MyApplication.getInstance().map_Single.toString()
            );
            // Redraws the nested list from the updated flags.
            adapterInSingle.notifyDataSetChanged();
        }
    }
}
