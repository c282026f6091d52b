/*
 * Shows six exam record entries built locally in onCreate, with no network request, in a vertical
 * RecyclerView with fixed spacing between items. onCreate fills mData once, and every onCreateView
 * builds a new adapter over that same list, so a recreated view does not duplicate the entries.
 */
package com.selvolio.edu_student.improve.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.adapter.ExaminationRecordAdapter;
import com.selvolio.edu_student.improve.adapter.FullyLinearLayoutManager;
import com.selvolio.edu_student.improve.bean.ExaminationRecordBean;
import com.selvolio.edu_student.improve.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试考试记录的界面（语文）
 */
public class ExaminationRecordFragment extends Fragment {
    private View mView;
    /**
     * Filled only once per fragment instance, in onCreate.
     */
    List<ExaminationRecordBean> mData=new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds entries whose labels are numbered 0 to 5.
        for(int i=0;i<6;i++){
            ExaminationRecordBean itemBean=new ExaminationRecordBean();
            itemBean.setNumber("第"+i+"阶段语文考试");
            mData.add(itemBean);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_examiantion_record, container, false);
        initview();
        return mView;
    }

    private void initview() {
        RecyclerView recycle_examination_record_chinese = (RecyclerView) mView.findViewById(R.id.recycle_examination_record_chinese);
        // Wraps the shared mData list rather than a copy.
        ExaminationRecordAdapter mAdapter=new ExaminationRecordAdapter(mData,getActivity());
        // 创建一个线性布局管理器
        FullyLinearLayoutManager linearLayoutManager1 = new com.selvolio.edu_student.improve.adapter.FullyLinearLayoutManager(getActivity());
        // 设置布局管理器为垂直布局
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_examination_record_chinese.setLayoutManager(linearLayoutManager1);
        // The space_divider dimension is converted to pixels and given to SpaceItemDecoration as
        // the gap between items.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.space_divider);
        recycle_examination_record_chinese.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        recycle_examination_record_chinese.setAdapter(mAdapter);

    }
}
