/*
 * An ImageView subclass that adds no behaviour of its own; each of its three constructors passes
 * straight to ImageView's, including the AttributeSet forms that layout inflation calls.
 */
package com.selvolio.edu_student.gesture.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 手势图片视图，Animation/FlingAnimation 以它为动画对象。
 * 本工程中没有布局或代码创建它，这里只提供可由布局加载的构造方法。
 */
public class GestureImageView extends ImageView {

    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
