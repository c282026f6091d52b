/*
 * Shows the result of a finished test: a grid with one numbered cell per question, plus the total
 * and wrong counts. onCreate reads the test bean, a per-question correctness list and the user's
 * answer list from the Intent. All three are indexed by the same position, so answers and keyList
 * must be at least as long as results. Tapping a cell opens MoldAnalysisActivity for that
 * question, and the again button closes the screen.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.ExerciseBean;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.utils.LogUtil;

import java.util.List;

public class HandSubmitActivity extends BaseActivity {

    private GridView gridView_hand_analy;
    private TextView textView_total_stem;
    private TextView textView_wrong_stem;
    private Button button_hand_again;

    private String TAG="HandSubmitActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_hand_submit);
        setTitle("测试结果");
        getBtn_Left().setVisibility(View.GONE);

        // These views must be looked up before showReload, which uses them.
        mReload = findViewById(R.id.reload);
        mAllNoNet = findViewById(R.id.all_no_net);
        mIvAnimation = (ImageView) findViewById(R.id.iv_animation);
        mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);
        // The loading overlay starts here and is replaced by showContent at the end of onCreate,
        // since all data comes from the Intent and nothing is fetched.
        showReload();

        testpaperBean = (ExerciseBean) getIntent().getSerializableExtra("testpaperBean");
        results = (List<Boolean>) getIntent().getSerializableExtra("right");
        keyList = (List<String>) getIntent().getSerializableExtra("keyList");
        LogUtil.e(TAG,"用户选择答案的对错---------"+results.size());
        initView();
        showContent();
    }

    private void initView() {

        gridView_hand_analy = (GridView) findViewById(R.id.gridView_hand_analy);
        textView_total_stem = (TextView) findViewById(R.id.textView_total_stem);
        textView_wrong_stem = (TextView) findViewById(R.id.textView_wrong_stem);
        button_hand_again = (Button) findViewById(R.id.button_hand_again);
        HandSubmitActivity.GridViewAdapter adapter = new GridViewAdapter(results);
        gridView_hand_analy.setAdapter(adapter);

        gridView_hand_analy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HandSubmitActivity.this,MoldAnalysisActivity.class);
                Bundle bundle =new Bundle();
                // Positions are 0-based in the lists but sent as a 1-based string, e.g. the third
                // cell sends "3", with size taken from answers.
                bundle.putSerializable("answers",testpaperBean.result.answers.get(position));
                bundle.putBoolean("answer_user",results.get(position));
                bundle.putString("keyList_answer",keyList.get(position));
                intent.putExtras(bundle);
                intent.putExtra("position",(position+1)+"");
                intent.putExtra("size",testpaperBean.result.answers.size()+"");
                startActivity(intent);
            }
        });

        button_hand_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Wrong is the total minus the true entries. Any question whose result is not true counts
        // as wrong, e.g. [true, false, false] shows 3 total and 2 wrong.
        int wrong = getCommon() - getRight();
        textView_total_stem.setText(""+getCommon()+"道");
        textView_wrong_stem.setText(""+wrong+"道");

    }
    private int getRight() {
        int num = 0;
        for (int i = 0; i < results.size(); i++) {
            // Boolean.TRUE.equals counts only true entries, and a null entry counts as not correct
            // instead of throwing.
            if (Boolean.TRUE.equals(results.get(i))) {
                num++;
            }
        }
        return num;
    }

    private int getCommon() {
        return results.size();
    }

    class GridViewAdapter extends BaseAdapter {
        List<Boolean> results;

        public GridViewAdapter(List<Boolean> results) {
            this.results = results;
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through the ViewHolder stored in the view's tag, so each branch
            // below must set both the text colour and the background.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(HandSubmitActivity.this).inflate(R.layout.item_options, parent, false);
                holder.textView_option = (TextView) convertView.findViewById(R.id.textView_options);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.textView_option.setText("" + (position + 1));
            if (Boolean.TRUE.equals(results.get(position))) {
                holder.textView_option.setTextColor(getResources().getColor(R.color.white));
                holder.textView_option.setBackgroundResource(R.drawable.ic_option_right);
            } else {
                holder.textView_option.setTextColor(getResources().getColor(R.color.white));
                holder.textView_option.setBackgroundResource(R.drawable.ic_option_wrong);
            }
            // Checked after the right/wrong styling, so an empty user answer overrides it with the
            // neutral look.
            if (keyList.get(position).isEmpty()){
                holder.textView_option.setTextColor(getResources().getColor(R.color.tv_hasAccount));
                holder.textView_option.setBackgroundResource(R.drawable.ic_option_normal);
            }
            return convertView;
        }

        class ViewHolder {
            private TextView textView_option;
        }
    }

    private List<Boolean> results;
    private List<String> keyList;
    private ExerciseBean testpaperBean;

    private View mReload;
    private View mAllNoNet;
    private ImageView mAfreshLoad;
    private ImageView mIvAnimation;

    /**
     * Makes the loading overlay visible and starts its frame animation. The cast requires
     * animation_waiting to be an AnimationDrawable.
     */
    @Override
    public void showReload() {
        mReload.setVisibility(View.VISIBLE);
        mAllNoNet.setVisibility(View.GONE);
        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void showContent() {
        // Hides both overlays so the results underneath are visible.
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
    }

    @Override
    public void showNoNet() {
        // Shows only the no-network view and hides the loading overlay.
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.VISIBLE);
    }

}
