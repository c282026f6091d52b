/*
 * Lists comprehension-type questions. Each row shows the indented passage stem above a nested
 * list, where MulSecComprehensionAdapter renders the component questions and their selectable
 * options. Child views are looked up through BaseHolder.get on each bind instead of a local
 * ViewHolder. The nested adapter is rebuilt per bind, and the latest one is exposed in a public
 * field.
 */
package com.selvolio.edu_student.improve.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean;
import com.selvolio.edu_student.improve.view.MyListView;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.utils.StringUtil;

import java.util.List;

public class MulComprehensionAdapter extends BaseAdapter {
    private List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> mlist;
    /**
     * Replaced on every getView call, so it points at the inner adapter of whichever row was bound
     * last.
     */
    public MulSecComprehensionAdapter mReadingSelectItemAdapterOut;

    public MulComprehensionAdapter(List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> list) {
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
        // Inflate only when no recycled view is given. A recycled view keeps its children, and
        // BaseHolder.get finds them again.
        if(convertView==null){
            convertView = View.inflate(parent.getContext(), R.layout.mul_comprehensions_item,null);
        }
        ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean listBean =mlist.get(position);
        String stem =listBean.getStem();
        List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion> componentQuestions = listBean.getComponentQuestions();

        TextView question_item_stem = BaseHolder.get(convertView, R.id.question_item_stem);
        // The four leading spaces indent the first line of the passage text.
        question_item_stem.setText("    "+StringUtil.trim(stem));


        MyListView questionOption_listview_in = BaseHolder.get(convertView, R.id.questionOption_listview_in);
        // A new inner adapter per bind makes a recycled row show this position's component
        // questions, and the selection state kept on their option objects.
        mReadingSelectItemAdapterOut = new MulSecComprehensionAdapter(componentQuestions);

        questionOption_listview_in.setDividerHeight(0);
        questionOption_listview_in.setAdapter(mReadingSelectItemAdapterOut);
        return convertView;
    }



}
