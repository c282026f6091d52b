/*
 * Horizontally scrolling tab strip kept in step with a ViewPager. setTabItemTitles adds one
 * centred TextView per title to an inner LinearLayout, each tab as wide as the screen width
 * divided by the visible count. setViewPager registers the page listener, which highlights the
 * selected tab, scrolls the strip during swipes and forwards all three callbacks to an optional
 * PageOnchangeListener. Tab clicks and setTabItemTitle both move the ViewPager, so setViewPager
 * must run before either. The visible count is used as a divisor in several places, so it must
 * stay at least 1.
 */
package com.selvolio.edu_student.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvolio.edu_student.R;

import java.util.List;

/**
 * 自定义ViewPager指示器
 */
public class ViewPageIndicator extends HorizontalScrollView {

    //默认Tab显示个数
    private static final int DEFAULT_COUNT = 4;
    //每一个Tab的高度
    private int mTabHeight;
    //Tab显示个数
    private int mTabVisibleCount;

    //Paint 默认红色
    private Paint mPaint;
    private int mTriangleWidth;
    //初始偏移位置
    private int mInitTrianslationX;
    //总偏移位置
    private int mTrianslationX;

    //Tab容器属性
    private LinearLayout mTitleLayout;

    //ViewPager属性
    private ViewPager mViewPager;

    //存放Tab显示文字
    private List<String> mTitles;

    //titie文字大小
    private float mTabTextSize = (int) (0.041666668f * getScreenWidth());

    /**
     * Set only by setTabItemTitle; page swipes and tab clicks do not update it.
     */
    private int mSelectedTabIndex;

    private RectF mRectF;

    /**
     * Pending centring task from animateToTab, kept so that a newer selection can remove it before
     * it runs; the task sets this back to null when it runs.
     */
    private Runnable mTabSelector;
    /**
     * Measured height, recorded before each draw by the pre-draw listener.
     */
    private float height;

    /**
     * 定义监听的接口
     */
    public interface PageOnchangeListener {
        void onPageSelected(int position);
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
        void onPageScrollStateChanged(int state);
    }

    /**
     * Optional; when it is null the ViewPager callbacks are handled here and not forwarded.
     */
    public PageOnchangeListener mPageOnchangeListener;

    /**
     * 暴露一个方法给Activity
     *
     * @param pageOnchangeListener
     */
    public void setmPageOnchangeListener(PageOnchangeListener pageOnchangeListener) {
        this.mPageOnchangeListener = pageOnchangeListener;
    }

    public ViewPageIndicator(Context context) {
        this(context, null);
    }

    public ViewPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        //obtainStyledAttributes 从属性文件中获取自定义属性
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.ViewPageIndicator);
        // Styleable index 0 is the visible tab count, default 4; values below 1 fall back to 4. It must
        // be at least 1 because tab widths divide by it.
        mTabVisibleCount = type.getInt(R.styleable.ViewPageIndicator_item_count, DEFAULT_COUNT);

        // Tab height in pixels, 2 px when the attribute is absent.
        mTabHeight = type.getDimensionPixelSize(R.styleable.ViewPageIndicator_tab_height, 2);
        if (mTabVisibleCount <= 0) {
            mTabVisibleCount = DEFAULT_COUNT;
        }
        type.recycle();

        //每次绘制前记录控件当前的测量高度
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                height = getMeasuredHeight();
                //返回true，不阻止当前帧的绘制
                return true;
            }
        });


        //初始化布局
        mTitleLayout = new LinearLayout(getContext());
        // The container wraps its content width so it can grow wider than this scroll view and be
        // scrolled; it fills the height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mTitleLayout, params);

        //初始化画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.all_red));
        mPaint.setStyle(Paint.Style.FILL);


    }

    /**
     * 动态的scrollBy ViewPager  当前Tab的位置（ position），然后positionOffset 即百分比
     *
     * @param position       Tab的当前位置
     * @param positionOffset Tab的偏移百分比
     */

    public void scrollBy(int position, float positionOffset) {

        //tab宽度
        int tabWidth = getWidth() / mTabVisibleCount;
        //用户在页面滑动时，计算tab在水平方向的偏移
        mTrianslationX = (int) (tabWidth * (position + positionOffset));
        //Tab个数超过可见个数且滑到倒数第二个可见位置之后，容器跟随滚动
        if (position >= mTabVisibleCount - 2 && positionOffset > 0 && mTitleLayout.getChildCount() > mTabVisibleCount) {
            // Runs only when there are more tabs than fit, the swipe moves forward (offset > 0)
            // and the page is at or past the second-last visible slot. With 4 visible tabs on a
            // 1080 px strip, tabWidth is 270; position 2 with offset 0.5 scrolls to (2−2)·270 +
            // 135 = 135, which keeps the moving position in the second-last visible slot.
            if (mTabVisibleCount != 1) {
                scrollTo((position - (mTabVisibleCount - 2)) * tabWidth +
                        (int) (tabWidth * positionOffset), 0);
            } else {
                //只显示一个Tab时直接按偏移滚动
                scrollTo((int) (tabWidth * (position + positionOffset)), 0);
            }
        }
        //画布的重绘
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fixes each child already in mTitleLayout to the screen width divided by the visible
        // count, with weight 0 because a nonzero weight would override the fixed width; for
        // example, 1080 px with 4 visible gives 270 px.
        int count = mTitleLayout.getChildCount();  //获取TabView的个数
        for (int i = 0; i < count; i++) {   //遍历循环TabView
            View view = mTitleLayout.getChildAt(i);
            //当子View强转父类 LinearLayout
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.weight = 0;  //重要：把LinearLayout的权重移除
            lp.width = getScreenWidth() / mTabVisibleCount;  //更新每个TabView的宽度，等于屏幕的宽度/TabView的宽度
            view.setLayoutParams(lp);
        }
        setItemClickEvent();  //点击事件监听
    }

    //获取当前屏幕的宽度
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Uses the full display width, not this view's width, so tab sizes ignore any padding or a
        // narrower parent.
        return outMetrics.widthPixels;
    }

    //添加TabView的标题 动态从Activity传送过来的
    public void setTabItemTitles(List<String> titles) {
        // Null or empty lists are ignored. Tabs already present are kept, so a second call appends
        // more tabs, and click listeners are set again on all of them.
        if (titles != null && titles.size() > 0) {  //确保传递过来的数据有效
            this.mTitles = titles;
            for (String title : mTitles) {
                mTitleLayout.addView(generateText(title));  //把TabView添加到容器内
            }
            setItemClickEvent();  //点击事件监听
        }
    }

    /**
     * 设置获取要显示的位置
     *
     * @param item
     */
    public void setTabItemTitle(int item) {
        if (mViewPager == null) {
            // setViewPager must have been called first.
            throw new IllegalStateException("ViewPager has not been bound."); //返回一个非法状态
        }
        //当前选择的位置
        mSelectedTabIndex = item;  //点击的时候的TabView位置
        mViewPager.setCurrentItem(item);  //赋值给ViewPager
        //更新选中状态
        int tabCount = mTitleLayout.getChildCount();
        for (int i = 0; i < tabCount; ++i) {
            View child = mTitleLayout.getChildAt(i);
            // Only the tab at item is marked selected and centred; an out-of-range item leaves
            // every tab unselected and does not scroll.
            boolean isSelected = (i == item);  //判断两个是不是相同才返回true
            child.setSelected(isSelected);   //设置这个Item是不是选择的
            if (isSelected)
                animateToTab(item);
        }
    }

    //平滑滚动使选中的Tab居中
    private void animateToTab(int i) {

        final View tabView = mTitleLayout.getChildAt(i);
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);  //去消息队列中吧Callback移除
        }
        mTabSelector = new Runnable() {
            @Override
            public void run() {
                // Scrolls so the tab's centre meets the strip's centre; for example, a tab at left
                // 810 and 270 wide in a 1080 px strip gives 810 − (1080 − 270) / 2 = 405.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);

                mTabSelector = null;
            }
        };
        // Posted to the message queue, so the tab position and widths are read when the task runs
        // rather than now.
        post(mTabSelector);
    }

    /**
     * 动态创建的  TabView对象
     *
     * @param title
     * @return
     */
    private View generateText(String title) {
        TextView tv = new TextView(getContext());
        // The width is overwritten just below with a fixed pixel value; only the height stays
        // MATCH_PARENT.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        llp.width = getScreenWidth() / mTabVisibleCount;
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);  //设置这个对象里面对齐方式
        // Size in raw pixels taken from mTabTextSize, which is 0.041666668 of the screen width
        // truncated to an int; a 1080 px screen gives 45 px text.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
        tv.setLayoutParams(llp);
        return tv;
    }

    /**
     * 设置可见的Tab个数
     *
     * @param count
     */
    public void setVisibleTabCount(int count) {
        // Unlike the constructor, this does not check the value, which must stay at least 1
        // because it is used as a divisor; it affects only tabs created later and later scroll
        // calculations.
        this.mTabVisibleCount = count;
    }

    /**
     * 设置关联的ViewPager
     *
     * @param viewPager
     */
    public void setViewPager(ViewPager viewPager, int pos) {
        this.mViewPager = viewPager;
        //设置ViewPager的滑动监听
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //当滚动下一个TabView的时候，字体颜色作出相应处理
                redTextColor(position);
                if (mPageOnchangeListener != null) {
                    mPageOnchangeListener.onPageSelected(position); //设置TabView选择的位置
                }
            }

            @Override  //positionOffset 范围 0-1
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Logs on every scroll frame of a swipe.
                Log.i("MainActivity:", "pos:" + position + "==positionOffset:" + positionOffset
                        + "===positionOffsetPixels：" + positionOffsetPixels);
                // Calls this class's (int, float) overload, not View.scrollBy(int, int).
                scrollBy(position, positionOffset);
                if (mPageOnchangeListener != null) {
                    mPageOnchangeListener.onPageScrolled(position,
                            positionOffset, positionOffsetPixels);
                }
            }

            @Override //ViewPagerd的滚动状态有三种：  只接收状态就行
            public void onPageScrollStateChanged(int state) {
                if (mPageOnchangeListener != null) {
                    mPageOnchangeListener.onPageScrollStateChanged(state);
                }
            }
        });

        //设置当前页
        mViewPager.setCurrentItem(pos);
        // Highlights pos directly, so the initial tab is coloured even if no selection callback
        // fires.
        redTextColor(pos);  //初始化TabView初始化位置颜色
    }

    //TabView字体颜色重置
    private void resetTextColor() {
        // Only TextView children are reset to the normal colour and white background.
        for (int i = 0; i < mTitleLayout.getChildCount(); i++) {
            View view = mTitleLayout.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.main_title));
                ((TextView) view).setBackgroundResource(R.color.all_white);
            }
        }
    }

    /**
     * 高亮选中位置的Tab
     *
     * @param pos
     */
    public void redTextColor(int pos) {
        resetTextColor(); //每一次调用前都得去把颜色变成正常颜色
        // For an out-of-range pos, getChildAt returns null, the instanceof check fails, and every
        // tab is left in its reset state.
        View view = mTitleLayout.getChildAt(pos);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(getResources().getColor(R.color.all_red));
            ((TextView) view).setBackgroundResource(R.drawable.news_tab_item_bg_select);
        }


    }

    /**
     * 给TabView设置点击事件
     * 当点击TabView的时候，把当前TabView的位置告诉ViewPager
     */
    private void setItemClickEvent() {
        for (int i = 0; i < mTitleLayout.getChildCount(); i++) {
            // Copies i into a final local so the anonymous listener can capture it.
            final int j = i;
            View view = mTitleLayout.getChildAt(i);
            // Clicking only moves the ViewPager, whose onPageSelected then recolours the tabs;
            // mViewPager has to be set by the time of the click.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //当点击TabView的时候，把当前TabView的位置告诉ViewPager
                    mViewPager.setCurrentItem(j);
                }
            });
        }
    }


    /**
     * Disallows interception by the parent on every event, so an enclosing scrolling parent cannot
     * take over a gesture that starts on the strip.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //禁止父控件拦截触摸事件
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);

    }
}
