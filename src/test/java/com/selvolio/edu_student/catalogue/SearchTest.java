/*
 * Runs the search screen with a keyword and a flag extra that chooses what is searched, then
 * checks the result rows, paging, the saved history and the detail a row opens. search() types the
 * keyword and clicks the search button, so results arrive asynchronously and each test waits for a
 * row count. History is read back through PreferenceUtils, and a second SearchActivity shows it as
 * terms in flowlayout.
 */
package com.selvolio.edu_student.catalogue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.HistoryIndexInfo;
import com.selvolio.edu_student.ui.activity.SearchActivity;
import com.selvolio.edu_student.ui.activity.SmallClassDetailsActivity;
import com.selvolio.edu_student.ui.activity.TeacherShopActivity;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.selvolio.edu_student.catalogue.Lists.loadMore;
import static com.selvolio.edu_student.catalogue.Lists.row;
import static com.selvolio.edu_student.catalogue.Lists.rows;
import static com.selvolio.edu_student.catalogue.Lists.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: search by keyword, history kept, results by type, a tap opens the right detail. */
public class SearchTest extends AppTest {

    /**
     * The tests pass flag 5 for famous lectures and flag 1 for a course search, the one that can
     * switch to studios.
     */
    private static SearchActivity search(int flag, String keyword) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("flag", flag)).setup().get();
        ((EditText) search.findViewById(R.id.index_input)).setText(keyword);
        click(search, R.id.index_search);
        return search;
    }

    @Test
    public void famousLecturesPageOnAndOpenTheirDetails() {
        SearchActivity search = search(5, "名家");
        XListView list = (XListView) search.findViewById(R.id.fragment_listview);
        waitFor(() -> rows(list) == 10);
        // The keyword is already saved under historyinfo, in historyIndexInfos4 for this flag.
        HistoryIndexInfo history = PreferenceUtils.getObject(search, "historyinfo", "historyinfo", HistoryIndexInfo.class);
        assertTrue(history.historyIndexInfos4.contains("名家"));

        loadMore(list);
        // The clock moves 800 ms ahead before the wait, so work posted with a delay up to that
        // long has run.
        advance(800);
        waitFor(() -> rows(list) == 11);
        assertTrue(row(list, 10).contains("数学思维的乐趣"));
        // The eleventh result, the one on page two, opens the details of lecture 201.
        tap(list, 10);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(SmallClassDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("201", details.getStringExtra("SmallClassId"));

        // Opened again, search shows its history; a term of it searches again.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("flag", 5)).setup().get();
        TextView term = (TextView) ((ViewGroup) again.findViewById(R.id.flowlayout)).getChildAt(0);
        assertEquals("名家", term.getText().toString());
        // Pressing the saved term searches again and refills the first page of ten.
        press(term);
        waitFor(() -> rows((XListView) again.findViewById(R.id.fragment_listview)) == 10);
    }

    @Test
    public void coursesFromHomeThenStudiosByName() {
        SearchActivity studios = search(1, "数学");
        XListView list = (XListView) studios.findViewById(R.id.fragment_listview);
        // Flag 1 with 数学 gives five course results.
        waitFor(() -> rows(list) == 5);

        // The label switched to 工作室 after a course search: studios are searched.
        click(studios, R.id.ll);
        // Opening the type menu and choosing pop_teacher switches the search to studios, whose
        // results reuse the same list view.
        click(studios, R.id.pop_teacher);
        ((EditText) studios.findViewById(R.id.index_input)).setText("张华");
        click(studios, R.id.index_search);
        waitFor(() -> rows(list) == 1);
        // 张华's studio row shows its subject, 英语.
        assertTrue(row(list, 0).contains("英语"));
        tap(list, 0);
        Intent shop = shadowOf(studios).getNextStartedActivity();
        assertEquals(TeacherShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("t-0002", shop.getStringExtra("teacherOpenId"));
    }

    @Test
    public void famousLecturesByPriceLoadTheNextPageByPrice() {
        SearchActivity search = search(5, "名家");
        XListView list = (XListView) search.findViewById(R.id.fragment_listview);
        waitFor(() -> rows(list) == 10);
        click(search, R.id.small_class_cost); // cheapest first: the four free ones, then those at 19
        // Both conditions are needed: the count stays at ten, so only the first row shows that the
        // price order has been applied.
        waitFor(() -> rows(list) == 10 && row(list, 0).contains("数学思维的乐趣"));
        loadMore(list);
        advance(800);
        waitFor(() -> rows(list) == 11);
        // Row 10 is 名家谈作文, not the 数学思维的乐趣 that unsorted paging gave, so page two is fetched in
        // price order too.
        assertTrue(row(list, 10).contains("名家谈作文"));
    }
}
