package com.selvolio.edu_student.improve.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.selvolio.edu_student.ui.view.RoundImageView;

/**
 * An ImageView drawing its image clipped to a centred circle: RoundImageView, under the name the
 * improve plan's layouts use.
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
