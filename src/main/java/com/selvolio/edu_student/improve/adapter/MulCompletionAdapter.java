/*
 * Lists completion-type questions, one row each, with the numbered question stem above a nested
 * list of that question's component questions. The nested list is filled by a new
 * MulSecCompletionAdapter created on every bind. The stem text is handed to TextViewUtilNew and
 * started, not set on the view directly. Row views are recycled through a ViewHolder tag.
 */
package com.selvolio.edu_student.improve.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean;
import com.selvolio.edu_student.improve.utils.TextViewUtilNew;
import com.selvolio.edu_student.improve.view.MyListView;
import com.selvolio.edu_student.utils.StringUtil;

import java.util.List;

public class MulCompletionAdapter extends BaseAdapter {
    /**
     * Refers to the inner adapter of whichever row was bound last. Each getView call replaces it,
     * so it does not track any fixed position.
     */
    public MulSecCompletionAdapter mReadingSelectItemAdapterOut;
    private List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> mlist;

    public MulCompletionAdapter(List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> list) {
        mlist = list;
    }

    @Override
    public int getCount() {
        return mlist.size();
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

        ViewHolder viewHolder;
        // Inflate and cache the two child views only when no recycled row is supplied. Otherwise
        // reuse the holder already stored on the view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.mul_comprehension_item, null);
            viewHolder.question_item_stem = (TextView) convertView.findViewById(R.id.question_item_stem);
            viewHolder.questionOption_listview_in = (MyListView) convertView.findViewById(R.id.questionOption_listview_in);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean listBean = mlist.get(position);

        String stem = listBean.getStem();

        Log.e("Duncan", "stem1923" + stem);
        List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion> componentQuestions = listBean.getComponentQuestions();

        // Numbering is 1-based from the row position. For example, position 0 gets the prefix "1、
        // " and position 2 gets "3、  ", followed by StringUtil.trim of the stem.
        new TextViewUtilNew(viewHolder.question_item_stem, (position + 1) + "、  " + StringUtil.trim(stem)).start();

        // A new inner adapter on each bind stops a recycled row from keeping the previous
        // position's component questions.
        mReadingSelectItemAdapterOut = new MulSecCompletionAdapter(componentQuestions);
        // Zero divider height stacks the component stems directly under one another, with no
        // separator lines.
        viewHolder.questionOption_listview_in.setDividerHeight(0);
        viewHolder.questionOption_listview_in.setAdapter(mReadingSelectItemAdapterOut);

        return convertView;
    }

    private static class ViewHolder {
        public TextView question_item_stem;
        public MyListView questionOption_listview_in;
    }


}
