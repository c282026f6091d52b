/*
 * Checks the teacher shop, the shop's course list, the followed-teachers screen and the
 * my-teachers screen. Following and unfollowing are verified both on screen and in the backend's
 * attentions store. follows() searches the store's JSON text for a teacherId entry. rowWith finds
 * a data row by its joined text, so a wait can poll for a row appearing or vanishing. The first
 * test follows t-0004 and unfollows it again, while the second follows t-0001 and then recreates
 * the screen.
 */
package com.selvolio.edu_student.catalogue;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.activity.MyAttentionActivity;
import com.selvolio.edu_student.ui.activity.MyTeachersActivity;
import com.selvolio.edu_student.ui.activity.SmallClassDetailsActivity;
import com.selvolio.edu_student.ui.activity.TeacherShopActivity;
import com.selvolio.edu_student.ui.activity.TeacherShopDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.Backend;

import static com.selvolio.edu_student.catalogue.Lists.photo;
import static com.selvolio.edu_student.catalogue.Lists.pressAndConfirm;
import static com.selvolio.edu_student.catalogue.Lists.row;
import static com.selvolio.edu_student.catalogue.Lists.rows;
import static com.selvolio.edu_student.catalogue.Lists.settle;
import static com.selvolio.edu_student.catalogue.Lists.tab;
import static com.selvolio.edu_student.catalogue.Lists.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 5: teachers' shops and courses, my teachers, following a teacher and unfollowing. */
public class TeacherTest extends AppTest {

    /**
     * Matches the serialized text, so it depends on teacherId being written as a quoted string
     * with no space after the colon.
     */
    private static boolean follows(String teacherId) {
        return Backend.get().store.list("attentions").toString().contains("\"teacherId\":\"" + teacherId + "\"");
    }

    /**
     * Row texts are rebuilt on each call, so the index reflects the adapter's current contents. -1
     * means no row holds the text.
     */
    private static int rowWith(ListView list, String text) {
        for (int i = 0; i < rows(list); i++) {
            if (row(list, i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void followFromTheShopThenUnfollowInMyAttention() {
        login();
        TeacherShopActivity shop = Robolectric.buildActivity(TeacherShopActivity.class, new Intent().putExtra("teacherOpenId", "t-0004")).setup().get();
        TextView follow = (TextView) shop.findViewById(R.id.teacher_store_add_attention);
        TextView name = (TextView) shop.findViewById(R.id.teacher_store_name);
        // The shop is ready once its title reads 赵强的工作室, the name for t-0004.
        waitFor(() -> "赵强的工作室".equals(name.getText().toString()));
        settle(); // the follow check's reply too
        // +关注 means this user does not follow the teacher yet.
        assertEquals("+关注", follow.getText().toString());
        // Its label 实验多 in white on the label's placeholder.
        TextView label = (TextView) ((ViewGroup) shop.findViewById(R.id.my_linearlayout)).getChildAt(0);
        assertEquals("实验多", label.getText().toString());
        assertEquals(Color.WHITE, label.getCurrentTextColor());
        // Following sends a request. Afterwards the label must read 已关注 and the store must hold
        // the attention.
        click(shop, R.id.teacher_store_add_attention);
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(follows("t-0004"));
        // Opened again, the shop asks whether the teacher is followed: 已关注 keeps a button's size.
        TeacherShopActivity again = Robolectric.buildActivity(TeacherShopActivity.class, new Intent().putExtra("teacherOpenId", "t-0004")).setup().get();
        TextView followedLabel = (TextView) again.findViewById(R.id.teacher_store_add_attention);
        waitFor(() -> "已关注".equals(followedLabel.getText().toString()));
        settle();
        // Heights are compared only after settle, when both labels have their final text.
        assertEquals(follow.getHeight(), followedLabel.getHeight());

        // The shop's famous lectures, and one of them opened.
        click(shop, R.id.teacher_store_speak);
        // next is given the shop and the expected class, and returns the famous-lecture list it
        // opened, which has two rows.
        TeacherShopDetailsActivity courses = next(shop, TeacherShopDetailsActivity.class);
        ListView list = (ListView) courses.findViewById(R.id.listview);
        waitFor(() -> rows(list) == 2);
        tap(list, 0);
        assertEquals(SmallClassDetailsActivity.class.getName(), shadowOf(courses).getNextStartedActivity().getComponent().getClassName());

        MyAttentionActivity attention = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
        ListView followed = (ListView) attention.findViewById(R.id.attention_listview);
        // 王芳 is listed as well as 赵强, so both names are awaited before any row index is taken.
        waitFor(() -> rowWith(followed, "赵强") >= 0 && rowWith(followed, "王芳") >= 0);
        waitFor(() -> photo(followed, rowWith(followed, "王芳"), R.id.my_attention_img));
        // Unfollowing goes through the row's cancel button and the confirm dialog. The row then
        // vanishes and the store loses t-0004.
        pressAndConfirm(followed, rowWith(followed, "赵强"), R.id.my_attention_cencal);
        waitFor(() -> rowWith(followed, "赵强") < 0);
        assertFalse(follows("t-0004"));
    }

    @Test
    public void myTeachersAreTheTeachersOfBoughtCourses() {
        login();
        // The controller is kept so the activity can be recreated at the end.
        ActivityController<MyTeachersActivity> controller = Robolectric.buildActivity(MyTeachersActivity.class).setup();
        MyTeachersActivity mine = controller.get();
        // 李明 teaches two of the three bought courses: one row a teacher.
        waitFor(() -> rows(tab(mine, R.id.my_teacher_viewpager, 0, R.id.my_teacher_listview)) == 2);
        // Back on 所有 after the other tabs, each teacher still stands once.
        ViewPager pages = (ViewPager) mine.findViewById(R.id.my_teacher_viewpager);
        // Going to the third page and back can rebuild the first page's view, so its list is
        // looked up again by the fragment tag.
        pages.setCurrentItem(2, false);
        pages.setCurrentItem(0, false);
        ListView list = tab(mine, R.id.my_teacher_viewpager, 0, R.id.my_teacher_listview);
        waitFor(() -> rows(list) == 2);
        // settle lets late replies arrive, and the count is checked once more, so a second load
        // that appended rows would be caught.
        settle();
        assertEquals(2, rows(list));
        assertTrue(row(list, rowWith(list, "王芳")).contains("取消关注"));
        // li is reused after following, so the row must keep its position while its label changes.
        int li = rowWith(list, "李明");
        waitFor(() -> photo(list, li, R.id.my_attention_img));
        assertTrue(row(list, li).contains("+关注"));
        // On a +关注 row, this button follows the teacher. After the dialog the row reads 取消关注 and
        // the store holds t-0001.
        pressAndConfirm(list, li, R.id.my_attention_cencal);
        waitFor(() -> row(list, li).contains("取消关注"));
        assertTrue(follows("t-0001"));

        tap(list, li);
        Intent shop = shadowOf(mine).getNextStartedActivity();
        assertEquals(TeacherShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("t-0001", shop.getStringExtra("teacherOpenId"));

        // Turning the phone re-creates the screen: 所有 lists its teachers again.
        controller.recreate();
        ListView turned = tab(controller.get(), R.id.my_teacher_viewpager, 0, R.id.my_teacher_listview);
        waitFor(() -> rows(turned) == 2);
        // The pager must also be shown after recreation, not only filled.
        assertTrue(controller.get().findViewById(R.id.my_teacher_viewpager).isShown());
    }
}
