/*
 * ListView with a pull-to-refresh header and a load-more footer. Pulling down at the top grows the
 * header content's height in onTouchEvent. Releasing beyond mHeaderViewHeight sets mPullRefreshing
 * and calls onRefresh, and a Scroller in computeScroll animates the header back to that height or
 * to 0. The list is its own scroll listener: when scrolling stops with the footer in view, or the
 * footer is clicked, startLoadMore sets mPullLoading and calls onLoadMore. The caller ends each
 * request with stopRefresh or stopLoadMore. Loading more does not start while a refresh is
 * running.
 */
package com.selvolio.edu_student.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.selvolio.edu_student.R;

/**
 * 带下拉刷新头部和加载更多尾部的 ListView。
 * 下拉超过头部高度后松手调用 onRefresh；滑动到底部或点击尾部调用 onLoadMore。
 * 请求结束后调用 stopRefresh / stopLoadMore 恢复；visible 显示尾部，dismiss 隐藏尾部。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 刷新与加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/**
	 * NORMAL shows the pull hint with the arrow down, READY follows a pull past the threshold and
	 * flips the arrow, and REFRESHING shows the spinner; the footer uses only NORMAL and
	 * REFRESHING.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_REFRESHING = 2;

	private static final int SCROLL_DURATION = 400;
	/** 下拉距离与头部高度的比例 */
	private static final float OFFSET_RADIO = 1.8f;
	/** 头部内容的高度(dp) */
	private static final int HEADER_HEIGHT_DP = 60;

	/**
	 * -1 means no previous touch Y is recorded; raw screen Y is used so the value is not affected
	 * by the list's own movement.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	private OnScrollListener mScrollListener;
	private IXListViewListener mListViewListener;

	// 头部
	private LinearLayout mHeaderView;
	private View mHeaderContent;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgressBar;
	private TextView mHeaderHintView;
	/**
	 * Pull threshold, and also the resting height while refreshing, in px.
	 */
	private int mHeaderViewHeight;
	private int mHeaderState = STATE_NORMAL;
	private boolean mEnablePullRefresh = true;
	/**
	 * True from a release past the threshold until stopRefresh or dismissHeaderView.
	 */
	private boolean mPullRefreshing = false;

	// 尾部
	private LinearLayout mFooterView;
	private View mFooterContent;
	private ProgressBar mFooterProgressBar;
	private TextView mFooterHintView;
	private boolean mEnablePullLoad = false;
	private boolean mFooterVisible = false;
	/**
	 * True from startLoadMore until stopLoadMore, visible or dismiss.
	 */
	private boolean mPullLoading = false;
	private boolean mIsFooterReady = false;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// The list listens to its own scrolling. The overridden setOnScrollListener only stores
		// the caller's listener, and both scroll callbacks forward to it.
		super.setOnScrollListener(this);

		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = (ImageView) mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHintView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		// 60 dp rounded to pixels: density 3 gives 180 and density 1.5 gives 90.
		mHeaderViewHeight = (int) (HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
		// 头部初始高度为 0，下拉时逐渐拉开
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The visible height is set on mHeaderContent rather than on the header root, so the
		// header starts collapsed.
		setHeaderVisibleHeight(0);
		// Added as a non-selectable header, so it is list position 0.
		addHeaderView(mHeaderView, null, false);

		mFooterView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		// The footer content stays hidden until visible or setPullLoadEnable(true) is called.
		mFooterContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 尾部要在 setAdapter 之前加入，且只加一次
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			// Non-selectable footer; it becomes the last list position.
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 是否允许下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			// Only the hint content is hidden; the header row itself remains in the list.
			mHeaderContent.setVisibility(View.INVISIBLE);
		} else {
			mHeaderContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 是否允许加载更多；允许时显示尾部
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			dismiss();
		} else {
			visible();
		}
	}

	/**
	 * 显示加载更多尾部
	 */
	public void visible() {
		mFooterVisible = true;
		mPullLoading = false;
		mFooterContent.setVisibility(View.VISIBLE);
		setFooterState(STATE_NORMAL);
		// Each call sets a fresh click listener; dismiss clears it.
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	/**
	 * 隐藏加载更多尾部，不再加载更多
	 */
	public void dismiss() {
		mFooterVisible = false;
		mPullLoading = false;
		mFooterContent.setVisibility(View.GONE);
		mFooterView.setOnClickListener(null);
	}

	/**
	 * 隐藏下拉刷新头部并关闭下拉刷新
	 */
	public void dismissHeaderView() {
		mEnablePullRefresh = false;
		mPullRefreshing = false;
		mHeaderContent.setVisibility(View.GONE);
		// Collapses at once, without animation.
		setHeaderVisibleHeight(0);
	}

	/**
	 * 结束刷新，收起头部
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			// With the flag cleared, resetHeaderHeight animates the header to 0 instead of keeping
			// it open.
			resetHeaderHeight();
		}
	}

	/**
	 * 结束加载更多，尾部恢复为"查看更多"
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stores the listener instead of installing it, so this list stays the real scroll
		// listener.
		mScrollListener = l;
	}

	private void startLoadMore() {
		// Loading more needs the footer enabled and shown, with no load or refresh already
		// running, so repeated triggers while loading are ignored.
		if (!mEnablePullLoad || !mFooterVisible || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_REFRESHING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void setFooterState(int state) {
		if (state == STATE_REFRESHING) {
			mFooterProgressBar.setVisibility(View.VISIBLE);
			mFooterHintView.setText("正在加载...");
		} else {
			mFooterProgressBar.setVisibility(View.GONE);
			mFooterHintView.setText("查看更多");
		}
	}

	private void setHeaderState(int state) {
		// Repeated calls with the same state change no views.
		if (state == mHeaderState) {
			return;
		}
		if (state == STATE_REFRESHING) {
			mHeaderArrow.setVisibility(View.GONE);
			mHeaderProgressBar.setVisibility(View.VISIBLE);
			mHeaderHintView.setText("正在刷新...");
		} else {
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderProgressBar.setVisibility(View.GONE);
			if (state == STATE_READY) {
				mHeaderArrow.setRotation(180);
				mHeaderHintView.setText("松开刷新数据");
			} else {
				mHeaderArrow.setRotation(0);
				mHeaderHintView.setText("下拉刷新");
			}
		}
		mHeaderState = state;
	}

	private int getHeaderVisibleHeight() {
		// The header's visible height is the explicit layout height of its content view.
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		// Negative heights, e.g. from pushing up on a closed header, become 0.
		if (height < 0) {
			height = 0;
		}
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		lp.height = height;
		mHeaderContent.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			// Crossing the threshold in either direction switches between READY and NORMAL; while
			// refreshing the state is left alone.
			if (getHeaderVisibleHeight() > mHeaderViewHeight) {
				setHeaderState(STATE_READY);
			} else {
				setHeaderState(STATE_NORMAL);
			}
		}
		// Keeps the list at the top so the growing header stays in view.
		setSelection(0);
	}

	/**
	 * 头部回弹：刷新中停在头部高度，否则收起
	 */
	private void resetHeaderHeight() {
		// Example with threshold 180: refreshing at 250 animates to 180, refreshing at 150 stays
		// where it is, not refreshing at any height animates to 0, and at 0 nothing runs.
		int height = getHeaderVisibleHeight();
		if (height == 0) {
			return;
		}
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		int finalHeight = 0;
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			// Seeds the last Y when no DOWN was seen, so the first MOVE yields a zero delta.
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header follows the finger only when the header row is at the top and the header
			// is already open or the finger moves down. Pull distance is divided by 1.8, so a 90
			// px drag opens 50 px.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			}
			break;
		// getAction is not masked, so UP, CANCEL and multi-touch pointer actions all land here,
		// and each ends the tracked drag.
		default:
			mLastY = -1;
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0) {
				// A refresh starts only on release past the threshold and not while one is already
				// running; the header then springs back.
				if (!mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_REFRESHING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// Drives the header height animation started in resetHeaderHeight, one frame at a
			// time.
			setHeaderVisibleHeight(mScroller.getCurrY());
			postInvalidate();
		} else if (!mPullRefreshing && mHeaderState != STATE_NORMAL
				&& getHeaderVisibleHeight() == 0) {
			setHeaderState(STATE_NORMAL);
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停止滚动时如果尾部已经露出，则加载更多
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& getAdapter() != null
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() >= getCount() - 1) {
			// Needs at least one row besides the header and footer, and the last visible position
			// must be the final one, which is the footer once it has been added.
			startLoadMore();
		}
		if (mScrollListener != null) {
			// The caller's listener still receives every event.
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}
}
