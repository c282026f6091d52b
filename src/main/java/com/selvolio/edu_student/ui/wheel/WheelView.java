/*
 * Draws adapter items in rows around a center row, tracking the current item index plus a pixel
 * scrollingOffset. Drags call doScroll directly from the GestureDetector. Flings and snap-backs
 * start the Scroller, and animationHandler repeatedly reads its Y on the main looper and feeds the
 * differences to doScroll. When a fling's Scroller finishes, justify starts a second Scroller run
 * to the nearest row, and when that ends finishScrolling notifies the listeners.
 * isScrollingPerformed keeps onScrollingStarted from firing again until onScrollingFinished has
 * fired.
 */
package com.selvolio.edu_student.ui.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列 adapter 的各项，中间一行为当前项(右侧显示 label)。
 * 上下拖动或快速滑动切换，停下后对齐到最近一项并通知 OnWheelScrollListener。
 */
public class WheelView extends View {

	/** 显示的行数 */
	private static final int VISIBLE_ITEMS = 5;
	/** 对齐动画时长 */
	private static final int JUSTIFY_DURATION = 300;

	/**
	 * The message code tells handleMessage what to do once the Scroller finishes: after a fling it
	 * calls justify, and after a snap it ends the scroll.
	 */
	private static final int MESSAGE_SCROLL = 0;
	private static final int MESSAGE_JUSTIFY = 1;

	private NumericWheelAdapter adapter;
	private int currentItem = 0;
	private String label;
	private boolean isCyclic = false;

	private TextPaint itemsPaint;
	private TextPaint valuePaint;
	private Paint linePaint;
	private int itemHeight;
	private int padding;
	private int labelGap;

	/** 内容相对当前项的偏移(px)，向下为正 */
	private int scrollingOffset;
	/**
	 * Set by startScrolling and cleared by finishScrolling; onDown uses it to know whether an
	 * animation may be running.
	 */
	private boolean isScrollingPerformed;
	private GestureDetector gestureDetector;
	private Scroller scroller;
	/**
	 * The Scroller Y already applied; each handler message scrolls by the difference between this
	 * and the new Y.
	 */
	private int lastScrollY;

	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context) {
		super(context);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	private void initData(Context context) {
		float density = getResources().getDisplayMetrics().density;
		float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
		float textSize = 18 * scaledDensity;

		itemsPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		itemsPaint.setTextSize(textSize);
		itemsPaint.setColor(Color.parseColor("#999999"));
		valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		valuePaint.setTextSize(textSize);
		valuePaint.setColor(Color.parseColor("#333333"));
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(Color.parseColor("#E5E5E5"));
		linePaint.setStrokeWidth(Math.max(1, density));

		// Row height is 2.2 times the text size, e.g. 18sp at scaledDensity 2 gives 36px text and
		// (int) 79.2 = 79px rows.
		itemHeight = (int) (textSize * 2.2f);
		padding = (int) (10 * density);
		labelGap = (int) (6 * density);

		gestureDetector = new GestureDetector(context, gestureListener);
		// With long-press enabled, a finger held still before dragging would put the detector into
		// long-press mode, and it would send no onScroll for the rest of the gesture.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context, new DecelerateInterpolator());
	}

	/**
	 * 设置数据；当前项超出新数据的范围时改为最后一项
	 */
	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		int count = adapter != null ? adapter.getItemsCount() : 0;
		// Example: currentItem 30 with a new 12-item adapter becomes 11; a null or empty adapter
		// gives 0.
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		scrollingOffset = 0;
		// Layout is needed again because the measured width depends on the adapter's maximum
		// length.
		requestLayout();
		invalidate();
	}

	/**
	 * 当前项右侧的文字，如 "年"
	 */
	public void setLabel(String newLabel) {
		label = newLabel;
		requestLayout();
		invalidate();
	}

	/**
	 * 是否首尾相接循环滚动
	 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 选中第 index 项；循环时越界的 index 按项数取模，否则忽略
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (isCyclic) {
				// Example with 12 items: -13 becomes -1, then 11; 25 becomes 1 after the modulo.
				while (index < 0) {
					index += count;
				}
				index %= count;
			} else {
				return;
			}
		}
		if (index != currentItem) {
			scrollingOffset = 0;
			currentItem = index;
			invalidate();
		}
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getMaxTextWidth() {
		int len = adapter != null ? adapter.getMaximumLength() : 0;
		// Only a null adapter gives 0 here, since a number's text is at least one character; two
		// digit widths are reserved then.
		if (len <= 0) {
			len = 2;
		}
		// The width is len times the width of "0" in valuePaint, which has the same text size as
		// itemsPaint.
		return (int) Math.ceil(len * valuePaint.measureText("0"));
	}

	private int getLabelWidth() {
		if (label == null || label.length() == 0) {
			return 0;
		}
		return labelGap + (int) Math.ceil(valuePaint.measureText(label));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize lets an exact or at-most spec from the parent override this width; the
		// height fits VISIBLE_ITEMS rows.
		int desiredWidth = getMaxTextWidth() + getLabelWidth() + 2 * padding
				+ getPaddingLeft() + getPaddingRight();
		int desiredHeight = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
				resolveSize(desiredHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

		// 当前项上下的分隔线
		canvas.drawLine(0, centerY - itemHeight / 2f, width, centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, width, centerY + itemHeight / 2f, linePaint);

		// The separator lines are drawn even when there is nothing to show.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		int textWidth = getMaxTextWidth();
		int labelWidth = getLabelWidth();
		// 文字和 label 整体水平居中
		float textRight = (width + textWidth - labelWidth) / 2f;
		Paint.FontMetrics fm = valuePaint.getFontMetrics();
		// ascent is negative, so this shift moves the baseline down until the glyphs are
		// vertically centered on the row's y.
		float baselineShift = -(fm.ascent + fm.descent) / 2;

		// half is 3, so rows -3..3 are drawn: one extra on each side, so a row sliding in from the
		// edge is drawn before it is fully visible.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				while (index < 0) {
					index += count;
				}
				index %= count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			// Only row 0 uses valuePaint, even while it is offset mid-scroll.
			float y = centerY + i * itemHeight + scrollingOffset;
			TextPaint paint = (i == 0) ? valuePaint : itemsPaint;
			canvas.drawText(text, textRight - paint.measureText(text), y + baselineShift, paint);
		}
		if (labelWidth > 0) {
			// The label uses centerY without scrollingOffset, so it stays still while the numbers
			// move.
			canvas.drawText(label, textRight + labelGap, centerY + baselineShift, valuePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return true;
		}
		// On ACTION_UP after a fling the detector returns true and the fling animation snaps
		// later; a plain drag release or a cancel returns false and snaps here.
		if (!gestureDetector.onTouchEvent(event)
				&& (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL)) {
			justify();
		}
		return true;
	}

	/**
	 * 内容移动 delta(px)，每移过一行当前项变化一次
	 */
	private void doScroll(int delta) {
		int count = adapter.getItemsCount();
		scrollingOffset += delta;
		// Integer division truncates toward zero: with rows of 40px, offset 100 gives shift 2 and
		// leaves 20 after the subtraction below; positive offset moves toward earlier items.
		int shift = scrollingOffset / itemHeight;
		int pos = currentItem - shift;
		if (isCyclic) {
			while (pos < 0) {
				pos += count;
			}
			pos %= count;
		} else {
			if (pos < 0) {
				pos = 0;
			} else if (pos >= count) {
				pos = count - 1;
			}
			// When not cyclic, shift is recomputed from the clamped pos, e.g. item 1, offset 100,
			// rows of 40px: pos -1 clamps to 0, shift 1, offset 60, then cut to 0 below.
			shift = currentItem - pos;
		}
		scrollingOffset -= shift * itemHeight;
		if (!isCyclic && ((pos == 0 && scrollingOffset > 0)
				|| (pos == count - 1 && scrollingOffset < 0))) {
			// 不循环时首尾之外没有内容
			scrollingOffset = 0;
		}
		currentItem = pos;
		invalidate();
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			if (isScrollingPerformed) {
				// A touch during a fling or snap stops it where it is; the release or next fling
				// picks up from there.
				scroller.forceFinished(true);
				clearMessages();
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			// distanceY is the previous Y minus the current Y, so negating it makes a downward
			// drag a positive offset.
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			startScrolling();
			// Puts the position on an axis that grows with the item index, e.g. item 3, rows of
			// 40px, offset 10 gives 110.
			lastScrollY = currentItem * itemHeight - scrollingOffset;
			// When not cyclic, the bounds keep the fling between the first and last item; cyclic
			// wheels are bounded only by int range.
			int maxY = isCyclic ? Integer.MAX_VALUE : (adapter.getItemsCount() - 1) * itemHeight;
			int minY = isCyclic ? -maxY : 0;
			// Halved and negated so an upward swipe, whose velocityY is negative, moves Y up
			// toward later items.
			scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
			setNextMessage(MESSAGE_SCROLL);
			return true;
		}
	};

	private Handler animationHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			// A rising Y means later items, which doScroll receives as a negative delta.
			int delta = lastScrollY - currY;
			lastScrollY = currY;
			if (delta != 0 && adapter != null && adapter.getItemsCount() > 0) {
				doScroll(delta);
			}
			if (!scroller.isFinished()) {
				// Re-posts the same code so the Scroller keeps being polled until it finishes.
				animationHandler.sendEmptyMessage(msg.what);
			} else if (msg.what == MESSAGE_SCROLL) {
				justify();
			} else {
				finishScrolling();
			}
		}
	};

	private void setNextMessage(int message) {
		// Clearing first leaves at most one animation loop queued.
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	private void clearMessages() {
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	/**
	 * 对齐到最近的一项
	 */
	private void justify() {
		if (adapter == null) {
			return;
		}
		int target;
		// Past half a row the snap goes on to a full row, e.g. rows of 40px and offset 25: target
		// 40, dy 15, and doScroll turns the reached 40 into one row change with offset 0.
		if (scrollingOffset > itemHeight / 2) {
			target = itemHeight;
		} else if (scrollingOffset < -itemHeight / 2) {
			target = -itemHeight;
		} else {
			target = 0;
		}
		int dy = target - scrollingOffset;
		// startScroll below starts at Y 0, so the applied Y starts there too.
		lastScrollY = 0;
		if (dy != 0) {
			scroller.startScroll(0, 0, 0, -dy, JUSTIFY_DURATION);
			setNextMessage(MESSAGE_JUSTIFY);
		} else {
			finishScrolling();
		}
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			isScrollingPerformed = false;
		}
		// Redraws the final position whether or not listeners were notified.
		invalidate();
	}
}
