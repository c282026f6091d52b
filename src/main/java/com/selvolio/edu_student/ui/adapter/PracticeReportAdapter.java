/*
 * Renders an answer card with one numbered cell per question in the list given to the constructor.
 * Each cell's colour comes from comparing the correct answer with the user's answer. Tapping a
 * cell opens PracticeAnalysActivity with that question and the paper name. Cells are reused
 * through convertView, and their children are fetched with BaseHolder.get.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.PracticeReport;
import com.selvolio.edu_student.ui.activity.PracticeAnalysActivity;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.ui.view.ExpandedGridView;

import java.util.List;

public class PracticeReportAdapter extends BaseAdapter {

    private List<PracticeReport.ResultBean.BigQusetionsBean.ListBean> list ;

    private String paperName;

    public PracticeReportAdapter(List<PracticeReport.ResultBean.BigQusetionsBean.ListBean> list,String paperName) {
        this.list = list;
        this.paperName = paperName;
    }

    @Override
    public int getCount() {
        // The constructor's list must be non-null, since its size is read directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // No item or id is exposed; each question bean is reached only through getView and its
        // click listener.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView==null){
            convertView = View.inflate(parent.getContext(), R.layout.answer_card_item_2, null);
        }
        final TextView tv = BaseHolder.get(convertView, R.id.answer_card_tv);
        ExpandedGridView grid_child = BaseHolder.get(convertView, R.id.gridview_in);
        // The nested grid in this layout is always hidden for report cells.
        grid_child.setVisibility(View.GONE);

        final PracticeReport.ResultBean.BigQusetionsBean.ListBean listBean = list.get(position);
        // Numbers are 1-based: position 0 shows "1".
        tv.setText((position+1)+"");
        /**
         answer,正确答案
         selfAnswer,用户的作答
         相同为正确，未作答为空，否则为错误
         */
        if(TextUtils.equals(listBean.answer,listBean.selfAnswer)){
            tv.setBackgroundResource(R.drawable.shape_practice_report_answer_right);
        }else if(TextUtils.isEmpty(listBean.selfAnswer)){
            tv.setBackgroundResource(R.drawable.shape_practice_report_answer_undone);
        }else{
            tv.setBackgroundResource(R.drawable.shape_practice_report_answer_wrong);
        }

        /**跳转解析界面*/
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(parent.getContext(), PracticeAnalysActivity.class);
                intent.putExtra("listBean",listBean);
                intent.putExtra("paperName",paperName);
                parent.getContext().startActivity(intent);
            }
        });

        return convertView;
    }
}
