/*
 * Stand-in for hongyang's AutoLayout (com.zhy:autolayout, no registry serves it): the activity base the
 * improve screens extend. The original scales px sizes from a design width; here layouts keep their
 * own sizes. AppCompat, because subclasses use getSupportFragmentManager and the theme is AppCompat.
 */
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
