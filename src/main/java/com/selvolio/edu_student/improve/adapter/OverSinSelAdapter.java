/*
 * Renders a list of single-choice questions. Each row shows the one-based question number with its
 * stem, and below it an inner list of that question's options. getView reuses the row's widgets
 * through ViewHolder, but on every bind it builds a fresh AdapterIn_SelectItem and a fresh click
 * listener over that question's QuestionOption list. A tap writes the isSelect flags straight into
 * those option objects, so the selection lives in mSystem's data rather than in the views and
 * survives scrolling.
 */
package com.selvolio.edu_student.improve.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.OverSingleSelectBean;
import com.selvolio.edu_student.improve.utils.TextViewUtilNew;
import com.selvolio.edu_student.improve.view.MyListView;
import com.selvolio.edu_student.model.entity.QuestionOption;

import java.util.List;

public class OverSinSelAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Row data, indexed directly by getCount, getItem and getView; getCount calls size() on it, so
     * it must be non-null before the list is shown.
     */
    public List<OverSingleSelectBean.OverSingleSelect> mSystem;
    private LayoutInflater listContainer;//视图容器

    public OverSinSelAdapter(Context context, List<OverSingleSelectBean.OverSingleSelect> system) {
        mContext = context;
        mSystem = system;
        listContainer = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {//返回需要显示的Item条数
        return mSystem.size();
    }

    @Override
    public Object getItem(int position) {//返回当前position所需要显示的数据项。
        return mSystem.get(position);
    }

    @Override
    public long getItemId(int position) {//以通常情况下,由Adapter填充的所有Item都是自我独立的前提下，返回Item的ID就是position。这样根据position与得到的ID可以做一些定位处理
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {//视图方法
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A new row is inflated only when there is no recycled view, and its widgets are
            // looked up once and kept in the holder through setTag.
            convertView = listContainer.inflate(R.layout.item_out, null);
            holder.item_out_title = (TextView) convertView.findViewById(R.id.item_out_title);
            holder.listView_in = (MyListView) convertView.findViewById(R.id.listView_in);
            convertView.setTag(holder);
        } else {
            // A recycled row still shows another question. Every line below rebinds title, adapter
            // and listener, so nothing stale remains.
            holder = (ViewHolder) convertView.getTag();
        }

        //填充题目内容
        holder.item_out_title.setText(position + 1 + "、" +mSystem.get(position).getStem());
        // The helper receives the same numbered text that was just set and is started immediately
        // for this bind.
        new TextViewUtilNew(holder.item_out_title,""+(position+1)+"、"+mSystem.get(position).getStem()).start();
        //选择题的答案选项
        List<QuestionOption> questionOptions = mSystem.get(position).getQuestionOptions();

        // The inner adapter wraps the question's own option objects, so flags changed by a tap are
        // what it draws on the next refresh or rebind.
        AdapterIn_SelectItem adapterInSingle = new AdapterIn_SelectItem(questionOptions);
        holder.listView_in.setDividerHeight(0);
        holder.listView_in.setSelector(new ColorDrawable(Color.TRANSPARENT));
        holder.listView_in.setAdapter(adapterInSingle);

        // Re-registering is required because a recycled inner list would otherwise keep the
        // listener, option list and adapter of the row it showed before.
        registerOnclickListener(position, holder.listView_in, adapterInSingle,questionOptions);

        return convertView;
    }

    /**
     * 注册ListView的点击事件
     *
     * @param index
     */
    private void registerOnclickListener(int index, final MyListView listView_in, final AdapterIn_SelectItem adapterInSingle, final List<QuestionOption> questionOptions) {
        listView_in.setOnItemClickListener(new ListView_InOnItemClickListener(index, adapterInSingle, questionOptions));
    }

    private class ViewHolder {

        public MyListView listView_in;
        public TextView item_out_title;

    }

    /**
     * Each instance is bound to one row's options and inner adapter, so a tap only affects that
     * question.
     */
    private class ListView_InOnItemClickListener implements AdapterView.OnItemClickListener {

        private final int index;
        private final AdapterIn_SelectItem adapterInSingle;
        private final List<QuestionOption> questionOptions;

        public ListView_InOnItemClickListener(int index, AdapterIn_SelectItem adapterInSingle, List<QuestionOption> questionOptions) {
            this.index = index;
            this.adapterInSingle = adapterInSingle;
            this.questionOptions = questionOptions;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            // Enforces single choice within one question. Tapping option 2 of four leaves flags
            // false, false, true, false, and tapping the selected option again keeps it selected.
            for (int j = 0; j < questionOptions.size(); j++) {
                if (j == position) {
                    questionOptions.get(j).isSelect = true;
                } else {
                    questionOptions.get(j).isSelect = false;
                }
            }

            // Without this refresh the flags change but the visible options keep their old checked
            // state until the row is rebound.
            adapterInSingle.notifyDataSetChanged();

        }
    }

}
