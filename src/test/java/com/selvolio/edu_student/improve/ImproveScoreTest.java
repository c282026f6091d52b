package com.selvolio.edu_student.improve;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.activity.CustomServiceActivity;
import com.selvolio.edu_student.improve.activity.ImproveFeedbackActivity;
import com.selvolio.edu_student.improve.activity.ImproveMailManagerActivity;
import com.selvolio.edu_student.improve.activity.ImproveMyZingXingActivity;
import com.selvolio.edu_student.improve.activity.ImproveScoreHomeActivity;
import com.selvolio.edu_student.improve.activity.ImproveScoreSettingActivity;
import com.selvolio.edu_student.improve.bean.ImProveBean;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.ui.activity.MainActivity;
import com.selvolio.edu_student.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ImproveScoreTest extends AppTest {

    /** The view with this text under root, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the plan from the main screen and waits for its home tab. */
    static ImproveScoreHomeActivity openPlan() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        withText(main.getWindow().getDecorView(), "提分计划").performClick();
        final ImproveScoreHomeActivity home = next(main, ImproveScoreHomeActivity.class);
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("homeFrg") != null
                && home.getSupportFragmentManager().findFragmentByTag("homeFrg").getView() != null);
        return home;
    }

    @Test
    public void planEntryStoresProfileAndShowsHomeTabsAndMePages() {
        login();
        ImproveScoreHomeActivity home = openPlan();
        ImProveBean profile = PreferenceUtils.getObject(home, Constant.ENTIY_IM, Constant.ENTIY_IM, ImProveBean.class);
        assertEquals("1", profile.getResult().getArtType());
        assertEquals("VIP-2027-01", profile.getResult().getClassCode());
        final View homeView = home.getSupportFragmentManager().findFragmentByTag("homeFrg").getView();
        waitFor(() -> ((TextView) homeView.findViewById(R.id.countdown_tv)).getText().length() > 0);
        assertTrue(Integer.parseInt(((TextView) homeView.findViewById(R.id.countdown_tv)).getText().toString()) >= 0);

        click(home, R.id.main_title_me);
        View me = home.getSupportFragmentManager().findFragmentByTag("meFrg").getView();
        assertEquals("王小明", ((TextView) me.findViewById(R.id.textView5)).getText().toString());
        assertEquals("13800000001", ((TextView) me.findViewById(R.id.textView4)).getText().toString());
        int[] rows = {R.id.express_rl, R.id.feedback_rl, R.id.setting_rl, R.id.custum_service_rl, R.id.iv};
        Class<?>[] pages = {ImproveMailManagerActivity.class, ImproveFeedbackActivity.class, ImproveScoreSettingActivity.class,
                CustomServiceActivity.class, ImproveMyZingXingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            next(home, (Class) pages[i]);
        }
    }
}
