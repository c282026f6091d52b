/*
 * Lets the user draw freehand strokes on an image and sends each finished stroke as SVG for the
 * whiteboard whose id is stored under the wbd_id preference. onTouchEvent records points while
 * drawing is enabled and asks for a redraw, and onDraw paints the latest segment into the bitmap
 * passed to setImageBitmap. On finger lift the stroke is added to a new SVG or to the one cached
 * for that id in the static svgCache, then sent through JniWrap and cached again. This cache is
 * separate from CustomDrawBoard's but shared by all instances of this class.
 */
package com.evvinor.xdysdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.evvinor.xdysdk.jni.JniWrap;
import com.evvinor.xdysdk.utils.LogUtils;
import com.evvinor.xdysdk.utils.PreferenceUtils2;
import com.evvinor.xdysdk.utils.svg.SvgUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WbdCustomDrawBoard extends ImageView{
	/**
	 * 是否允许画图，由外面控制
	 */
	private boolean drawEnabled;
	/**
	 * 画笔
	 */
	private Paint paint;
	/**
	 * 画布
	 */
	private Bitmap bitmap;
	/**
	 * 画点集合
	 */
	private List pointsX,pointsY;
	/**
	 * 画线集合
	 */
	private List segmentX,segmentY;
	
	/**
	 * Start of the current stroke, set on ACTION_DOWN and passed to appendBrushPath as the
	 * stroke's origin.
	 */
	private float downX,downY;
	
	/**
	 * The segment painted by onDraw; ACTION_DOWN sets both ends to the down point.
	 */
	private float prevX,prevY,currX,currY;
	
	private JniWrap jniWrap;
	
	private String svgContent;
	 
	/**
	 * Static and shared by every instance; maps an Integer wbd_id to the SVG last sent for it, so
	 * later strokes on that id are added to it.
	 */
	public static HashMap svgCache = new HashMap();
	
	private int sendType;
	private final int modeFirst = 0;
	private final int modeNext = 1;
	
	public WbdCustomDrawBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(4);
		pointsX= new ArrayList();
		pointsY= new ArrayList();
		segmentX= new ArrayList();
		segmentY= new ArrayList();
		jniWrap = new JniWrap();
	}
	public WbdCustomDrawBoard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(4);
		jniWrap = new JniWrap();
		pointsX= new ArrayList();
		pointsY= new ArrayList();
		segmentX= new ArrayList();
		segmentY= new ArrayList();
	}

	public WbdCustomDrawBoard(Context context) {
		super(context);
		paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(4);
		jniWrap = new JniWrap();
		pointsX= new ArrayList();
		pointsY= new ArrayList();
		segmentX= new ArrayList();
		segmentY= new ArrayList();
	}

	/**
	 * Until this is called with true, onTouchEvent ignores touches but still consumes them.
	 */
	public void setDrawEnabled(boolean enabled){
		this.drawEnabled = enabled;
	}
	
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
			if(bitmap != null) {
				// The Canvas writes into the caller's bitmap; an immutable bitmap makes this
				// constructor throw IllegalStateException, which the catch absorbs, so nothing is
				// drawn.
				Canvas bitmapCanvas = new Canvas(bitmap); // 另开一个画布，相对于导出一张图片
				bitmapCanvas.drawLine(prevX, prevY, currX, currY, paint); // 拖动获得最新的坐标位置，划线
			}
		} catch (Exception e) {
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// 只有在允许绘画的时候才能绘制
		if(drawEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				prevX = downX;
				prevY = downY;
				currX = downX;
				currY = downY;
				break;
			case MotionEvent.ACTION_MOVE:
				prevX = currX;
				prevY = currY;
				currX = event.getX();
				currY = event.getY();
				// Only move events fill these lists, and ACTION_UP sends only when segmentX is
				// non-empty, so a tap without movement sends nothing.
				pointsX.add(currX);
				pointsY.add(currY);
				segmentX.add(currX);
				segmentY.add(currY);
				break;
			case MotionEvent.ACTION_UP:
				prevX = currX;
				prevY = currY;
				currX = event.getX();
				currY = event.getY();
				
				// With an empty cache the stroke starts a new SVG whatever wbd_id is. For example,
				// the first stroke with wbd_id 5 is cached under 5, and the next stroke on 5
				// reuses that SVG.
				if(svgCache.size() != 0) {
					
					int wbdId = PreferenceUtils2.getInt(getContext(),"wbd_id",0);
					if(wbdId == 0) {
						// sendType is not assigned on this path, so it keeps the value from an
						// earlier stroke, which is modeFirst before any has been set.
						svgContent = (String) svgCache.get(wbdId);
						LogUtils.debug("svg", "noid");
					}else {
						// A wbd_id with no cached SVG, such as 7 after strokes on 5, starts a new
						// SVG sized to the view.
						if(svgCache.get(wbdId) == null && wbdId != 0) {
							LogUtils.info("svg", "nosvg");
							sendType = modeNext;
							svgContent = "<svg width=\""+getWidth()+"\" height=\""+getHeight()+"\" xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\">"+"<g>";
						}else {
							LogUtils.debug("svg", "getsvg");
							svgContent = (String) svgCache.get(wbdId);
							sendType = modeNext;
						} 
					}
					
				}else {
					LogUtils.info("svg", "first");
					sendType = modeFirst;
					svgContent = "<svg width=\""+getWidth()+"\" height=\""+getHeight()+"\" xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\">"+"<g>";
				}
				if(segmentX.size() !=0) {
					try {
						svgContent = SvgUtils.appendBrushPath(svgContent, segmentX, segmentY, pointsX, pointsY, downX, downY);
					} catch (Exception e) {
						// The point lists are cleared, so their points are not carried into the
						// next stroke.
						LogUtils.info("svg", String.valueOf(e));
						pointsX.clear();
						pointsY.clear();
						segmentX.clear();
						segmentY.clear();
						break;
					}
					
					// The text added here begins by closing a quoted attribute and then ends a
					// self-closing element, so appendBrushPath's result must end inside an open
					// attribute value.
					svgContent = svgContent+"\" fill=\"none\"/>"+"</g>"+"</svg>";
					// 清空缓存的点集
					pointsX.clear();
					pointsY.clear();
					segmentX.clear();
					segmentY.clear();
					
					// All closing </g> and </svg> and empty <g/> are removed and one </g></svg> is
					// added, so the result ends with exactly one closing pair however many the
					// cached SVG held.
					svgContent = svgContent.replaceAll("<g/>", "");
					svgContent = svgContent.replaceAll("</g>", "");
					svgContent = svgContent.replaceAll("</svg>", "");
					svgContent = svgContent+"</g>"+"</svg>";
					svgContent = SvgUtils.wrapWithGroup(svgContent);
					if(sendType == modeFirst) {
						jniWrap.mrcp_send_wbd_annotation_msg(PreferenceUtils2.getInt(getContext(),"wbd_id",0), svgContent);
						// The first stroke is sent and cached under wbd_id.
						svgCache.put(PreferenceUtils2.getInt(getContext(),"wbd_id",0), svgContent);
					}else if(sendType == modeNext) {
						// This branch sends the same whiteboard message and caches under the same
						// wbd_id as modeFirst.
						jniWrap.mrcp_send_wbd_annotation_msg(PreferenceUtils2.getInt(getContext(),"wbd_id",0), svgContent);
						svgCache.put(PreferenceUtils2.getInt(getContext(),"wbd_id",0), svgContent);
					}
				}
				break;
			default:
				break;
			}
		}
		invalidate(); // 重绘此视图
		// Returning true for every event, even with drawing disabled, keeps the gesture on this
		// view and stops touches from reaching views beneath it.
		return true;
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		// Keeps a reference to the caller's bitmap, which onDraw then draws into; until this is
		// called, no strokes are painted.
		bitmap = bm;
		super.setImageBitmap(bm);
	}
	
	
}
