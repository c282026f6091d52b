/*
 * Collects course 102 from its details screen, checks it under the matching tabs of the collection
 * screen, and deletes it from there, counting the backend's collects list along the way. tab finds
 * the list on a ViewPager page through Lists.tab.
 */
package com.selvolio.edu_student.catalogue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.activity.MyCollectActivity;
import com.selvolio.edu_student.ui.activity.SmallClassDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Backend;

import static com.selvolio.edu_student.catalogue.Lists.row;
import static com.selvolio.edu_student.catalogue.Lists.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6: collect a course from its details, see it in my collection by type, delete it. */
public class CollectTest extends AppTest {

    private static int collected() {
        return Backend.get().store.list("collects").size();
    }

    /** The list of the collection's tab at position. */
    private static ListView tab(MyCollectActivity mine, int position) {
        return Lists.tab(mine, R.id.my_collect_viewpager, position, R.id.my_collect_listview);
    }

    @Test
    public void collectShowsInMyCollectionByTypeAndDeletes() {
        login();
        SmallClassDetailsActivity details = CourseDetailsTest.details("102", 1);
        TextView collect = (TextView) details.findViewById(R.id.details_collect);
        // The click waits until the details are loaded and the button shows 收藏, the state before
        // collecting.
        waitFor(() -> details.smallClassDetails != null && "收藏".equals(collect.getText().toString()));
        click(details, R.id.details_collect);
        waitFor(() -> "已收藏".equals(collect.getText().toString()));
        // Exactly one collect record exists after the click.
        assertEquals(1, collected());

        MyCollectActivity mine = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        waitFor(() -> rows(tab(mine, 0)) == 1);
        assertTrue(row(tab(mine, 0), 0).contains("高一英语语法大班课"));
        // 小班直播课 has none; 大班直播课 has it.
        ((ViewPager) mine.findViewById(R.id.my_collect_viewpager)).setCurrentItem(1, false);
        waitFor(() -> tab(mine, 1).getAdapter() != null);
        assertEquals(0, rows(tab(mine, 1)));
        ((ViewPager) mine.findViewById(R.id.my_collect_viewpager)).setCurrentItem(2, false);
        waitFor(() -> tab(mine, 2).getAdapter() != null && rows(tab(mine, 2)) == 1);

        // Back on 全部 after the other tabs, the course stands once.
        ((ViewPager) mine.findViewById(R.id.my_collect_viewpager)).setCurrentItem(0, false);
        waitFor(() -> rows(tab(mine, 0)) == 1);
        // The count is read again after Lists.settle, so a row added after waitFor first saw 1
        // would still fail the test.
        Lists.settle();
        assertEquals(1, rows(tab(mine, 0)));

        ListView all = tab(mine, 0);
        // The delete goes through the 全部 list with a confirm; afterwards both that list and the
        // backend are empty.
        Lists.pressAndConfirm(all, 0, R.id.my_collect_cancel);
        waitFor(() -> rows(all) == 0);
        assertEquals(0, collected());
    }
}
