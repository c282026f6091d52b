/*
 * Loads the current user's courses of one curriculumType in a single request and shows them in a
 * list. Items open CourseDetailActivity. The request starts from lazyLoad only once the view
 * exists and the fragment is visible. A progress dialog stays up until the response is handled,
 * and fillData then binds a new MyCourseAdapter. curriculumType comes from the constructor and is
 * saved in the instance state, so a recreated fragment asks for the same type.
 */
package com.selvolio.edu_student.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.MyCourseBean;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.CourseDetailActivity;
import com.selvolio.edu_student.ui.adapter.MyCourseAdapter;
import com.selvolio.edu_student.ui.base.MyBaseFragment;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * One instance per curriculumType, which is set through the constructor and kept when the
 * fragment is recreated.
 */
@SuppressLint("ValidFragment")
public class MyCourseListFragment extends MyBaseFragment implements AdapterView.OnItemClickListener {

    private XListView myCourseListview;
    private boolean isPrepared;
    private int curriculumType;
    private List<MyCourseBean> courses;

    /**
     * Used when the system recreates the fragment. curriculumType is then restored in onCreate
     * from the saved state.
     */
    public MyCourseListFragment() {
    }

    public MyCourseListFragment(int curriculumType) {
        this.curriculumType = curriculumType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // If the key is missing, the value already held is kept.
            curriculumType = savedInstanceState.getInt("curriculumType", curriculumType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("curriculumType", curriculumType);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = View.inflate(getActivity(), R.layout.order_all_fragment, null);
        initView(contentView);
        isPrepared = true;
        lazyLoad();
        return contentView;
    }

    private void initView(View contentView) {
        myCourseListview = (XListView) contentView.findViewById(R.id.order_all_listview);
        // With pull refresh disabled, the list only reloads when lazyLoad passes its checks again.
        myCourseListview.setPullRefreshEnable(false);
        myCourseListview.setOnItemClickListener(this);
    }

    /**
     * Reads the stored user on each call and sends its openId and token as headers. A success
     * reply must have a "code" string equal to "200" and a "result" JSON array of courses.
     */
    public void getCourseInfo(int curriculumType) {
        UserEntity userEntity = PreferenceUtils.getObject(getActivity(), "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        String url = Constant.GET_MYCOURSE + "curriculumType=" + curriculumType;
        LogUtil.e("url", url);
        OkHttpUtils.get().url(url)
                .addHeader("openId", userEntity.openId)
                .addHeader("token", userEntity.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The callback can arrive after the fragment is detached. The isAdded check keeps
                // getActivity from being used then.
                if (isAdded()) {
                    CustomProgressDialog.dismiss(getActivity());
                    CustomToast.showToast(getActivity(), "请求失败", 3000);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("response", response);
                if (isAdded()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (TextUtils.equals(jsonObject.getString("code"), "200")) {
                            String result = jsonObject.getString("result");
                            // The parsed list is kept in courses so that onItemClick can look up
                            // the clicked item.
                            courses = (List<MyCourseBean>) JsonUtil.parseJsonToList(result, new TypeToken<List<MyCourseBean>>() {
                            }.getType());
                            fillData(courses);
                        } else {
                            CustomToast.showToast(getActivity(), jsonObject.getString("message"), 3000);
                            CustomProgressDialog.dismiss(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CustomProgressDialog.dismiss(getActivity());
                    }
                }
            }
        });
    }

    /**
     * Each call builds a new adapter over the list, so any rows shown before are replaced.
     */
    private void fillData(List<MyCourseBean> courses) {
        CustomProgressDialog.dismiss(getActivity());
        MyCourseAdapter myCourseAdapter = new MyCourseAdapter(courses);
        myCourseListview.setDividerHeight(0);
        myCourseListview.setAdapter(myCourseAdapter);
    }

    @Override
    protected void lazyLoad() {
        // There is no in-flight guard here. Each time these checks pass, a new request and
        // progress dialog start.
        if (!isPrepared || !isVisible) {
            return;
        }
        CustomProgressDialog.show(getActivity());
        getCourseInfo(curriculumType);
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
        // Position 1 maps to index 0 of courses. MyCourseBean must be Serializable or Parcelable
        // for putExtra to accept it.
        intent.putExtra("MyCourse", courses.get(position - 1));
        startActivity(intent);
    }
}
