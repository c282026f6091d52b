package com.selvolio.edu_student.catalogue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.R;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** What a user sees and does on the app's lists (an XListView has a header row and a footer). */
final class Lists {
    private Lists() {
    }

    static Adapter data(AbsListView list) {
        Adapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    static int rows(AbsListView list) {
        return list.getAdapter() == null ? 0 : data(list).getCount();
    }

    /** The texts of row i, joined. */
    static String row(AbsListView list, int i) {
        StringBuilder text = new StringBuilder();
        texts(data(list).getView(i, null, list), text);
        return text.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The list of id on the page at position of the tabs (ViewPager pager) of activity. */
    static ListView tab(FragmentActivity activity, int pager, int position, int id) {
        return (ListView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager + ":" + position).getView().findViewById(id);
    }

    /** The view that list shows on the screen for data row i. */
    static View shown(ListView list, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** Whether the image id of data row i shows a teacher's photo (the seed's are 64 px), not a placeholder. */
    static boolean photo(ListView list, int i, int id) {
        Drawable d = ((ImageView) shown(list, i).findViewById(id)).getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64;
    }

    /** Presses the button of data row i, then confirms the dialog it opens. */
    static void pressAndConfirm(ListView list, int i, int button) {
        AppTest.press(shown(list, i).findViewById(button));
        AppTest.press(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_affim));
    }

    /** Lets the replies under way arrive: the main looper runs for half a second. */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        AppTest.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Taps data row i. */
    static void tap(ListView list, int i) {
        AppTest.pressRow(list, i + list.getHeaderViewsCount());
    }

    /** Taps the load-more footer of an XListView. */
    static void loadMore(ListView list) {
        AppTest.press(AppTest.shownRow(list, list.getAdapter().getCount() - 1));
    }
}
