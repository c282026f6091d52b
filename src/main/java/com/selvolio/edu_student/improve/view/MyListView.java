package com.selvolio.edu_student.improve.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selvolio.edu_student.ui.view.ExpandedListView;

/**
 * A ListView that takes the full height of all its rows (ExpandedListView's measuring), for lists
 * placed inside a ScrollView or inside another list's row. It does not scroll by itself.
 */
public class MyListView extends ExpandedListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
