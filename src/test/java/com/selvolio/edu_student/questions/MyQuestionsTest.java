/*
 * Robolectric test that walks the student's question screens on the test backend's data. It covers
 * the two tabs of MyAnswerActivity, an answered question's details and image viewer, the practice
 * questions on its knowledge point, and CourseAnswerFragment in a bare FragmentActivity. rows
 * unwraps each list's adapter so items are read by data position. The waits poll until each
 * asynchronous load has filled its list.
 */
package com.selvolio.edu_student.questions;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.AnswerSolutions;
import com.selvolio.edu_student.model.entity.CourseAnswerList;
import com.selvolio.edu_student.ui.activity.AnswerDetailsActivity;
import com.selvolio.edu_student.ui.activity.AnswerTopicActivity;
import com.selvolio.edu_student.ui.activity.ImageShowAcitvity;
import com.selvolio.edu_student.ui.activity.MyAnswerActivity;
import com.selvolio.edu_student.ui.fragment.CourseAnswerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyQuestionsTest extends AppTest {

    /** The rows of an XListView (its own adapter is wrapped with the header and footer). */
    public static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A HeaderViewListAdapter counts the header row among its positions, while the wrapped
        // adapter indexes the data from 0. The result is null while no adapter is set, which the
        // waits rely on.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void myQuestionsListTheAnswerWithItsImagesAndPractice() {
        login();
        MyAnswerActivity my = Robolectric.buildActivity(MyAnswerActivity.class).setup().get();
        ViewPager pager = (ViewPager) my.findViewById(R.id.course_viewpager);
        // Waits for both pages and for the waiting list's adapter, since the pages fill in
        // asynchronously.
        waitFor(() -> pager.getChildCount() == 2 && rows((ListView) pager.getChildAt(1).findViewById(R.id.small_class_listview)) != null);
        // children are added in front: the waiting tab's page is the last child
        ListView waiting = (ListView) pager.getChildAt(1).findViewById(R.id.small_class_listview);
        boolean found = false;
        // Every waiting row is scanned, so the check does not depend on the order the server
        // returns. The |= keeps found true once any row matches.
        for (int i = 0; i < rows(waiting).getCount(); i++) {
            found |= "这道数列题第二问不会。".equals(((AnswerSolutions) rows(waiting).getItem(i)).solDescription);
        }
        assertTrue(found);

        pager.setCurrentItem(1);
        ListView answered = (ListView) pager.getChildAt(0).findViewById(R.id.small_class_listview);
        // Selecting the second tab loads the answered list, which is read only once it holds both
        // answered questions.
        waitFor(() -> rows(answered) != null && rows(answered).getCount() == 2);
        // newest first: the second row is the question with two photos
        pressRow(answered, 2);
        AnswerDetailsActivity details = next(my, AnswerDetailsActivity.class);
        TextView answer = (TextView) details.findViewById(R.id.answer_finsh_content);
        waitFor(() -> "先求对称轴x=1，开口向上，所以在(-∞,1]上递减。".equals(answer.getText().toString()));

        click(details, R.id.answer_details_img1);
        Intent show = shadowOf(details).getNextStartedActivity();
        // Clicking the first image opens the viewer with both of the question's photo URLs, and
        // the viewer makes one page per URL.
        assertEquals(2, show.getStringArrayListExtra("SHOW_URL").size());
        ImageShowAcitvity images = Robolectric.buildActivity(ImageShowAcitvity.class, show).setup().get();
        assertEquals(2, ((ViewPager) images.findViewById(R.id.viewpage_images)).getAdapter().getCount());

        // a practice question on the answer's knowledge point
        click(details, R.id.answer_details_roll);
        AnswerTopicActivity topic = next(details, AnswerTopicActivity.class);
        // the teacher's grade code as the backend has it, not a number
        assertEquals("c2", topic.getIntent().getStringExtra("gradeCode"));
        TextView stem = (TextView) topic.findViewById(R.id.answer_topic_title);
        ListView options = (ListView) topic.findViewById(R.id.answer_topic_listview);
        waitFor(() -> options.getAdapter() != null && options.getAdapter().getCount() == 4);
        advance(5000);
        assertTrue(stem.getText().toString().contains("函数f(x)=-x²+4x的递增区间是"));
        // the point's practice questions one after another, then 结束; a later visit begins again
        TextView nextTopic = (TextView) topic.findViewById(R.id.next_topic);
        // Each round picks the first option, submits it and asks for the next. The expected stems
        // are questions 2 and 3. Null stands for the round after the last, when the next button
        // reads 结束 instead of loading a stem.
        for (String expected : new String[]{"2、函数f(x)=x²-6x+5", "3、函数f(x)=2/x", null}) {
            pressRow(options, 0);
            click(topic, R.id.answer_topic_commit);
            click(topic, R.id.next_topic);
            waitFor(() -> expected == null ? "结束".equals(nextTopic.getText().toString()) : stem.getText().toString().contains(expected));
        }
        // Pressing 结束 closes the practice screen. Opening it again from the details starts at
        // question 1, so progress is not kept between visits.
        click(topic, R.id.next_topic);
        assertTrue(topic.isFinishing());
        click(details, R.id.answer_details_roll);
        TextView again = (TextView) next(details, AnswerTopicActivity.class).findViewById(R.id.answer_topic_title);
        waitFor(() -> again.getText().toString().contains("1、函数f(x)=-x²+4x"));
        // none on the point at this grade: 暂无近似题, and nothing to submit
        AnswerTopicActivity none = Robolectric.buildActivity(AnswerTopicActivity.class, new Intent(topic.getIntent()).putExtra("gradeCode", "31")).setup().get();
        waitFor(() -> none.findViewById(R.id.all_no_message).isShown());
        assertFalse(none.findViewById(R.id.answer_topic_commit).isShown());

        // the answered questions fragment
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CourseAnswerFragment fragment = new CourseAnswerFragment();
        // commitNow attaches the fragment at once, so getView is not null on the next line; its
        // list still loads asynchronously.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = (ListView) fragment.getView().findViewById(R.id.course_answer_listview);
        waitFor(() -> rows(list) != null && rows(list).getCount() == 2);
        assertEquals("二次函数的最小值怎么求？", ((CourseAnswerList) rows(list).getItem(0)).solDescription);
    }
}
