/*
 * Shows a fixed two-row menu of diagnosis kinds and opens a screen for the tapped row. initView
 * builds both entries and fills the adapter, and onItemClick maps row positions to activities. Row
 * 0 opens KeepMarkDiagActivity and row 1 opens YjjDiagnoseActivity. The mapping holds only while
 * the add order in initView stays the same.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.DiagnoseClassify;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkDiagActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjDiagnoseActivity;
import com.selvolio.edu_student.ui.adapter.DiagnoseClassifyAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊断分类界面
 */

public class DiagnoseClassifyActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView mDiagnoseClassifyListView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_diagnose_classify);
        // Adds this screen to the activity list held by MyApplication.
        MyApplication.getInstance().addActvity(this);
        initView();
        registerListener();
    }

    public void initView(){
        setTitle("诊断");
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDiagnoseClassifyListView = (ListView) findViewById(R.id.diagnose_classify_listview);
        List list;
        // The order of the add calls below sets row positions, so d1 is row 0 and d2 is row 1.
        List<DiagnoseClassify> listDiagnoseClassify = new ArrayList<>();
        // Each entry carries a drawable resource and the kind's name, both shown in its row.
        DiagnoseClassify d1 = new DiagnoseClassify(R.drawable.diagnose_classify1, "在线测试");
        DiagnoseClassify d2 = new DiagnoseClassify(R.drawable.diagnose_classify2, "诊断测评");
        listDiagnoseClassify.add(d1);
        listDiagnoseClassify.add(d2);
        DiagnoseClassifyAdapter diagnoseClassifyAdapter = new DiagnoseClassifyAdapter(this);
        list = diagnoseClassifyAdapter.getAdapterData();
        // Filled in place so the adapter serves these two entries.
        list.addAll(listDiagnoseClassify);
        mDiagnoseClassifyListView.setAdapter(diagnoseClassifyAdapter);
    }

    public void registerListener(){
        mDiagnoseClassifyListView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the add order in initView; adding or reordering entries there needs a
        // matching change here. Any other position does nothing.
        if(position == 0){
            startActivity(new Intent(this, KeepMarkDiagActivity.class));
        }else if(position == 1){
            startActivity(new Intent(this, YjjDiagnoseActivity.class));
        }
    }
}
