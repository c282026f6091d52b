/*
 * Lets the user draw freehand strokes on an image and sends each finished stroke as SVG through
 * JniWrap. While drawing is enabled, onTouchEvent records the stroke's points and asks for a
 * redraw, and onDraw paints the latest segment into the bitmap given to setImageBitmap. On finger
 * lift the stroke is added to an SVG document that is either new or taken from the static
 * svgCache. That document is then sent as a whiteboard or document annotation and stored back in
 * the cache. The cache and the tabId and wbdId preferences are shared by every instance.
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
import com.evvinor.xdysdk.utils.PreferenceUtils2;
import com.evvinor.xdysdk.utils.svg.SvgUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomDrawBoard extends ImageView{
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
	 * The segment from prev to curr is what onDraw paints; ACTION_DOWN sets all four to the down
	 * point, so the first move segment starts there.
	 */
	private float prevX,prevY,currX,currY;
	
	private JniWrap jniWrap;
	
	private String svgContent;
	 
	/**
	 * Static, so every board shares it; maps an Integer tabId or wbdId to the full SVG last sent
	 * under that id, so later strokes on the same id are added to it.
	 */
	public static HashMap svgCache = new HashMap();
	
	/**
	 * Chosen on ACTION_UP: modeFirst sends a whiteboard annotation keyed by tabId, and modeNext
	 * sends a document annotation keyed by wbdId.
	 */
	private int sendType;
	private final int modeFirst = 0;
	private final int modeNext = 1;
	
	public CustomDrawBoard(Context context, AttributeSet attrs) {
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
	public CustomDrawBoard(Context context, AttributeSet attrs, int defStyle) {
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

	public CustomDrawBoard(Context context) {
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
				// The Canvas writes straight into the bitmap passed to setImageBitmap; an
				// immutable bitmap makes this constructor throw IllegalStateException, which the
				// catch below absorbs, so nothing is drawn.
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
			// Secondary-pointer down and up events carry extra index bits in getAction, so they
			// fall to default and only single-pointer DOWN, MOVE and UP reach the cases below.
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
				// Only move events fill these lists, and ACTION_UP sends a stroke only when
				// segmentX is non-empty, so a tap without movement sends nothing.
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
				
				// With a page board (wbdId) each stroke goes to that board, the first one starting a new
				// SVG. Without a board, a tab with no cached SVG starts a new one with the view's
				// current size, and strokes are sent as a whiteboard message keyed by tabId.
				if(svgCache.size() != 0 || PreferenceUtils2.getInt(getContext(),"wbdId",0) != 0) {
					
					int wbdId = PreferenceUtils2.getInt(getContext(),"wbdId",0);
					if(wbdId == 0) {
						// Without a page board the stroke is sent as a whiteboard message keyed by tabId.
						sendType = modeFirst;
						svgContent = (String) svgCache.get(PreferenceUtils2.getInt(getContext(),"tabId",0));
						if(svgContent == null) {
							svgContent = "<svg width=\""+getWidth()+"\" height=\""+getHeight()+"\" xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\">"+"<g>";
						}
					}else {
						// The first stroke on a board with no cached SVG starts a fresh document
						// sized to the view; a 720 by 480 view gives width="720" height="480",
						// followed by an opening <g>.
						if(svgCache.get(wbdId) == null && wbdId != 0) {
							sendType = modeNext;
							svgContent = "<svg width=\""+getWidth()+"\" height=\""+getHeight()+"\" xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\">"+"<g>";
						}else {
							svgContent = (String) svgCache.get(wbdId);
							sendType = modeNext;
						} 
					}
					
				}else {
					sendType = modeFirst;
					// Reached only when the cache is empty and wbdId is 0.
					svgContent = "<svg width=\""+getWidth()+"\" height=\""+getHeight()+"\" xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\">"+"<g>";
				}
				if(segmentX.size() !=0) {
					try {
						svgContent = SvgUtils.appendBrushPath(svgContent, segmentX, segmentY, pointsX, pointsY, downX, downY);
					} catch (Exception e) {
						// The break leaves the switch, so a stroke whose path fails to build is
						// neither sent nor cached.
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
					
					// Every closing </g> and </svg> and every empty <g/> is removed and then one
					// </g></svg> is added. However many closing tags the cached SVG and the new
					// path carry, the result ends with exactly one pair.
					svgContent = svgContent.replaceAll("<g/>", "");
					svgContent = svgContent.replaceAll("</g>", "");
					svgContent = svgContent.replaceAll("</svg>", "");
					svgContent = svgContent+"</g>"+"</svg>";
					svgContent = SvgUtils.wrapWithGroup(svgContent);
					if(sendType == modeFirst) {
						// The preferences are read again here, so the key used is the tabId or
						// wbdId stored at send time.
						jniWrap.mrcp_send_wbd_annotation_msg(PreferenceUtils2.getInt(getContext(),"tabId",0), svgContent);
						svgCache.put(PreferenceUtils2.getInt(getContext(),"tabId",0), svgContent);
					}else if(sendType == modeNext) {
						jniWrap.mrcp_send_doc_annotation_msg(PreferenceUtils2.getInt(getContext(),"wbdId",0), svgContent);
						svgCache.put(PreferenceUtils2.getInt(getContext(),"wbdId",0), svgContent);
					}
				}
				break;
			default:
				break;
			}
		}
		invalidate(); // 重绘此视图
		// Returning true for every event, even with drawing disabled, keeps the rest of the
		// gesture coming to this view and stops touches from reaching views beneath it.
		return true;
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		// Keeps a reference to the caller's bitmap, which onDraw then draws into; until this is
		// called, onDraw draws no strokes.
		bitmap = bm;
		super.setImageBitmap(bm);
	}
	
	
}
