package com.selvolio.edu_student.improve.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selvolio.edu_student.ui.view.ExpandedGridView;

/**
 * A GridView that takes the full height of all its rows (ExpandedGridView's measuring), for grids
 * placed inside a ScrollView or inside a list row. It does not scroll by itself.
 */
public class MyGradView extends ExpandedGridView {

    public MyGradView(Context context) {
        super(context);
    }

    public MyGradView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
