/*
 * Shows a student's weekly timetable in three grids for morning, afternoon and evening rows,
 * fetched with one JSON POST per week. onActivityCreated loads the stored user and requests the
 * current week; picking a week in the drop-down popup requests that week by its 0-based index.
 * Each request first shows the loading view, and the response then switches to the content,
 * no-network or login screen. A successful body is split by section ranges into three lesson
 * lists, each bound to its own Myadapter1, and its dates fill the seven day headers held in weeks.
 * initView wires the popup, its arrow rotation and the headers, and must run before any request.
 */
package com.selvolio.edu_student.improve.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.improve.bean.Lesson;
import com.selvolio.edu_student.improve.bean.ScheduleBean;
import com.selvolio.edu_student.improve.bean.Section;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.ExpandedGridView;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.MyToast;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleFragment extends Fragment {
    private View mView;
    /**
     * adapter drives the morning grid over lesson3, adapter1 the afternoon grid over lesson2, and
     * adapter2 the evening grid over lesson1; all three are replaced on every successful load.
     */
    private Myadapter1 adapter;
    private Myadapter1 adapter1;
    private Myadapter1 adapter2;
    private PopupWindow popup;
    private RelativeLayout schedule_rl;
    private TextView textView;
    private TextView countdown_schedule;
    private ImageView schedule_iv;
    private RotateAnimation animation;
    private RotateAnimation animation1;
    private ListView list_pop;
    private SimpleAdapter sAdapter;
    private ExpandedGridView morningGridView;
    private ExpandedGridView afternoonGridView;
    private ExpandedGridView nightGridView;
    /**
     * Null until the first successful load; each adapter keeps a reference to its list, so
     * clearing a list and notifying its adapter empties that grid.
     */
    private List<Lesson> lesson1;
    private List<Lesson> lesson2;
    private List<Lesson> lesson3;
    /**
     * Day header views, Monday first; initAdapterData writes the response dates into them by
     * index.
     */
    private List<TextView> weeks = new ArrayList<>();
    /**
     * Matched by index to weeks; some entries carry a leading space, which is shown as is.
     */
    private String[] weeksName = {"周一", "周二", "周三", "周四", " 周五", " 周六", "周日"};
    private View mReload;
    private View mAllNoNet;
    private TextView but2;
    private TextView but3;
    private TextView but4;
    private TextView but5;
    private TextView but6;
    private TextView but7;
    private TextView but8;
    private ImageView mAfreshLoad;
    private ImageView mIvAnimation;
    /**
     * Thirty week labels; a label's index is the weekTimeIndex sent for it and also the position
     * of its popup row.
     */
    private String[] names = {"第一周","第二周","第三周","第四周","第五周","第六周","第七周","第八周",
            "第九周","第十周","第十一周","第十二周","第十三周","第十四周","第十五周","第十六周",
            "第十七周","第十八周","第十九周","第二十周","第二十一周","第二十二周","第二十三周",
            "第二十四周","第二十五周","第二十六周","第二十七周","第二十八周","第二十九周",
            "第三十周"};

    /**
     * initData reads token and openId from it, so it must be non-null before the first request.
     */
    UserEntity userEntity;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userEntity = PreferenceUtils.getObject(getActivity(), "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        // onActivityCreated runs after onCreateView, so the views found in initView already exist
        // when showReload changes them.
        initData(-1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root parameters from a container are not
        // applied.
        mView = inflater.inflate(R.layout.fragment_schedul,null);
        initView();
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Requests carry this fragment as their tag; cancelling them keeps late callbacks from
        // touching the views of a destroyed view.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    /**
     * 加载课表数据
     * @param i 点击的是第几周的课表（点击第3周就是i的值是2，即i的值是几就是第几周的（从0开始））
     * 如果点击的是默认的周，即孩子当前周的课表，则i的值为-1；
     */
    private void initData(final int i) {
        // onResponse shows the content, onError the no-network view.
        showReload();
        Log.e("ScheduleFragment","ScheduleFragment点击的i是几："+i);
        Map<String, String> map = new HashMap<>();
        map.put("token", userEntity.token);
        map.put("code", userEntity.openId);
        // The default load sends an empty weekTimeIndex; a picked week sends its 0-based index as
        // a string, e.g. the third week sends "2".
        if (i==-1){
            map.put("weekTimeIndex","");
        } else{
            map.put("weekTimeIndex",i+"");
        }
        // The map goes out as a JSON body, with openId also sent as a header; tag(this) ties the
        // call to the cancel in onDestroyView.
        OkHttpUtils.postString()
                .url(Constant.SCHEDULE)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("openId",userEntity.openId)
                .content(new Gson().toJson(map))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("ScheduleFragment","请求返回数据错误");
                        showNoNet();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Content is shown before the code is checked; a code other than the two
                        // below, or a body that is not JSON, then shows the no-network view.
                        showContent();
                        try {
                            JSONObject jObject = new JSONObject(response);
                            String code = jObject.getString("code");
                            if ("Success".equals(code)){
                                ScheduleBean scheduleBean = JsonUtil.getEntityFromJson(response, ScheduleBean.class);
                                if (scheduleBean.getResult()!=null) {
                                    Log.e("ScheduleFragment", "当前周课表信息" + scheduleBean.getResult());
                                    if (i==-1){
                                        // Only the default load sets the title, using the server's
                                        // week number directly as an index into names, so it must
                                        // lie in 0..29; e.g. "4" shows 第五周. For a picked week the
                                        // popup click handler has already set the title.
                                        textView.setText(names[Integer.valueOf(scheduleBean.getResult().getSchedule().getWeekNumber())]);
                                    }
                                    initAdapterData(scheduleBean.getResult().getSchedule().getSections(), scheduleBean.getResult().getSchedule().getDates(),scheduleBean.getResult().getDays());
                                }else{
                                    // The lists are null before any successful load, so there is
                                    // nothing to clear then; afterwards, clearing them and
                                    // notifying the adapters empties grids left over from an
                                    // earlier week.
                                    if (lesson1 != null & lesson2 != null & lesson3 != null){
                                        lesson1.clear();
                                        lesson2.clear();
                                        lesson3.clear();
                                        adapter.notifyDataSetChanged();
                                        adapter1.notifyDataSetChanged();
                                        adapter2.notifyDataSetChanged();
                                    }
                                    MyToast.showShort(getActivity(), "当前周暂无课表信息");
                                }
                            }else if ("600002".equals(code)){
                                // The response can arrive after the fragment has detached; with no
                                // activity there is nothing to start the login screen or show a
                                // toast from.
                                if (getActivity() == null) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                CustomToast.showToast(getActivity(),"账号异常",3000);
                            } else {
                                showNoNet();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showNoNet();
                        }

                    }
                });
    }

    /**
     * sections must hold at least 16 entries: indexes 0–3 fill the morning grid, 4–9 the afternoon
     * grid and 10–15 the evening grid. Each call builds new lists and adapters instead of updating
     * the old ones.
     */
    private void initAdapterData(List<Section> sections, List<String> dates,String days) {
        countdown_schedule.setText(days);// 设置倒计时天数
        lesson3 = getDataBySecons(0, 4,sections);
        adapter = new Myadapter1(getActivity(),lesson3);
        morningGridView.setAdapter(adapter);

        lesson2 = getDataBySecons(4, 10,sections);
        adapter1 = new Myadapter1(getActivity(),lesson2);
        afternoonGridView.setAdapter(adapter1);

        lesson1 = getDataBySecons(10, 16,sections);
        adapter2 = new Myadapter1(getActivity(),lesson1);
        nightGridView.setAdapter(adapter2);

        // dates may hold at most seven entries, one per header in weeks; entry 0 goes under 周一,
        // entry 1 under 周二 and so on.
        for (int i = 0; i < dates.size(); i++) {
            weeks.get(i).setText(weeksName[i]+"\n"+dates.get(i));
        }

    }

    /**
     * Flattens sections s1 to s2-1 row by row into grid cell order. A null lesson becomes a new
     * Lesson with an empty subject name, so the row keeps its cell count. A real lesson has its
     * section's time range written onto it, e.g. start 08:00 and end 08:45 give "08:00-08:45".
     */
    private List<Lesson> getDataBySecons(int s1,int s2, List<Section> sections){
        List<Lesson> data = new ArrayList<>();
        for (int i = s1; i < s2; i++) {
            for (int j = 0; j < sections.get(i).getLessons().size(); j++) {
                if (sections.get(i).getLessons().get(j)==null) {
                    Lesson mLesson = new Lesson();
                    mLesson.setSubjectName("");
                    data.add(mLesson);
                }else{
                    Lesson mLesson = sections.get(i).getLessons().get(j);
                    mLesson.setStartEndTime(sections.get(i).getStartTime() + "-" + sections.get(i).getEndTime());
                    data.add(sections.get(i).getLessons().get(j));
                }
            }
        }
        return data;
    }

    /**
     * 初始化view
     */
    private void initView() {
        ((TextView)mView.findViewById(R.id.activity_title)).setText("课表");
        // initPopup uses schedule_rl and textView, so both must be found before it is called.
        schedule_iv = (ImageView) mView.findViewById(R.id.schedule_iv);
        textView = (TextView) mView.findViewById(R.id.schedule_sp);
        schedule_rl = (RelativeLayout) mView.findViewById(R.id.schedule_rl);
        initPopup();
        // Turns the arrow from 0 to 180 degrees about its centre over 500 ms; fillAfter keeps it
        // turned until the animation is cancelled.
        animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);

        countdown_schedule = (TextView) mView.findViewById(R.id.countdown_schedule);
        morningGridView = (ExpandedGridView) mView.findViewById(R.id.test_grid);
        afternoonGridView = (ExpandedGridView) mView.findViewById(R.id.test_grid1);
        nightGridView = (ExpandedGridView) mView.findViewById(R.id.test_grid2);

        // Each toast shows the tapped cell's position: morning as is, afternoon plus 28 and
        // evening plus 70, e.g. afternoon cell 3 shows 下午:31.
        morningGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MyToast.showShort(getActivity(),"上午:"+i);
            }
        });
        afternoonGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MyToast.showShort(getActivity(),"下午:"+(i+28));
            }
        });
        nightGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MyToast.showShort(getActivity(),"晚上:"+(i+70));
            }
        });

        // Loading, no-network and content areas overlap; showReload, showNoNet and showContent
        // make exactly one of them visible.
        mReload = mView.findViewById(R.id.reload);
        mAllNoNet = mView.findViewById(R.id.all_no_net);
        mIvAnimation = (ImageView) mView.findViewById(R.id.iv_animation);
        mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);

        but2 = (TextView) mView.findViewById(R.id.but2);
        but3 = (TextView) mView.findViewById(R.id.but3);
        but4 = (TextView) mView.findViewById(R.id.but4);
        but5 = (TextView) mView.findViewById(R.id.but5);
        but6 = (TextView) mView.findViewById(R.id.but6);
        but7 = (TextView) mView.findViewById(R.id.but7);
        but8 = (TextView) mView.findViewById(R.id.but8);

        // 视图重建时丢弃旧视图的引用
        weeks.clear();
        weeks.add(but2);
        weeks.add(but3);
        weeks.add(but4);
        weeks.add(but5);
        weeks.add(but6);
        weeks.add(but7);
        weeks.add(but8);


    }

    /**
     * 初始化popupWindow
     */
    private void initPopup() {
        // Width wraps the list and height is fixed at 500 px; being focusable with a background
        // set, the popup closes on a touch outside it or on the back key.
        View v = getActivity().getLayoutInflater().inflate(R.layout.schedule_popup, null);
        popup = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, 500);
        popup.setFocusable(true);//设置popupWindow属性
        popup.setBackgroundDrawable(new BitmapDrawable());//设置背景为空

        schedule_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the list is open closes it and cancels the arrow rotation; otherwise
                // the arrow turns and the list drops below the week title.
                if (popup.isShowing() == true) {
                    animation.cancel();
                    popup.dismiss();

                    Log.d("Popup", "popup.isShowing()原来有现在要消失了！");
                } else {
                    Log.d("Popup", "popup.原来是没有的现在开始有！");
                    schedule_iv.setAnimation(animation);
                    animation.startNow();
                    popup.showAsDropDown(textView);
                    //每次重新下拉，都需要更新
                    popup.update();

                }
            }
        });
        list(v);
    }

    /**
     * Fills the popup list with one row per entry of names, so a row's position equals the index
     * passed to initData.
     */
    public void list(View v) {
        //准备需要显示在每一个列表项中的数据的集合
        List<Map<String, Object>> s_list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("names", names[i]);//把文本存进去之后是在TextView中显示的
            //需要在TextView中显示，所以在Map集合里面就用TextView所对应的Key值
            s_list.add(hashMap);
        }
        //创建适配器：上下文，数据集合，item样式，键值，以及与XML中数据显示控件相对应的集合
        sAdapter = new SimpleAdapter(getActivity(), s_list, R.layout.schedule_list_item,
                new String[]{"names"}, new int[]{R.id.tv_item});
        list_pop = (ListView) v.findViewById(R.id.list_pop);
        //给ListView添加适配器
        list_pop.setAdapter(sAdapter);

        //给listView中的每一项设置点击事件
        list_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //i参数就是代表这个事件点击的是哪个列表项
                Log.i("ScheduleFragment","你点击了："+names[i]);
                // The request starts before the title changes; since i is not -1, the response
                // leaves the title as the picked label.
                initData(i);
                textView.setText(names[i]);
                animation.cancel();
                popup.dismiss();
            }
        });
    }

    //加载中
    public void showReload(){
        // Hides the content and no-network views and starts the waiting frames; the cast requires
        // animation_waiting to be an animation-list drawable.
        mReload.setVisibility(View.VISIBLE);
        mAllNoNet.setVisibility(View.GONE);
        mView.findViewById(R.id.custom_scroll).setVisibility(View.GONE);
        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
        animationDrawable.start();
    }
    //无网络
    public void showNoNet(){
        // Used for request errors, response codes other than the two handled ones, and bodies that
        // are not JSON.
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.VISIBLE);
        mView.findViewById(R.id.custom_scroll).setVisibility(View.GONE);
    }
    //请求成功
    public void showContent(){
        // Called as soon as any response arrives, before its code is checked.
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
        mView.findViewById(R.id.custom_scroll).setVisibility(View.VISIBLE);
    }

    /**
     * Binds one list of lessons to a grid. getItem returns null and getItemId returns 0, so the
     * grid reads its cells only through getCount and getView.
     */
    class Myadapter1 extends BaseAdapter{

        private Context mContext;
        private List<Lesson> mList;
        public Myadapter1( Context context, List<Lesson> list){
            this.mContext=context;
            this.mList=list;
        }

        @Override
        public int getCount() {
            return mList.size();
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
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled cell keeps its holder in the view tag, so the layout is inflated only
            // when no view is passed in.
            if (convertView==null){
                holder=new ViewHolder();
                convertView= LayoutInflater.from(mContext).inflate(R.layout.schedule_item,null);
                holder.tv= (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            // Placeholder lessons have an empty subject and show a blank cell; real lessons show
            // their subject and time range on two lines. getSubjectName must not return null here.
            if (mList.get(i).getSubjectName().equals("")){
                holder.tv.setText("");
            }else{
                holder.tv.setText(mList.get(i).getSubjectName()+"\n"+mList.get(i).getStartEndTime());
            }

            return convertView;
        }

        /**
         * Holds the cell's text view so a recycled cell skips the findViewById lookup.
         */
        public class ViewHolder {
            public TextView tv;

        }

    }

}
