/*
 * Connects the twelve annotated view fields of the answer-card screen to views in an inflated
 * layout, and detaches them again. bind looks up each view by resource id through the Finder,
 * casts it to the field's type and assigns it on the target. It also wires the submit button to
 * the target's onClick. unbind, reached through ButterKnife.unbind from the activity's onDestroy,
 * sets every one of those fields back to null.
 */
package com.selvolio.edu_student.improve.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.view.MyGradView;

public class AnswerCardActivity$$ViewBinder<T extends AnswerCardActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails binding
     * with an exception naming the field from its description string, instead of leaving a null
     * field behind.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.answer_card_ob_ll, "field 'answerCardObLl'");
        target.answerCardObLl = finder.castView(view, R.id.answer_card_ob_ll, "field 'answerCardObLl'");
        view = finder.findRequiredView(source, R.id.answer_card_sb_ll, "field 'answerCardSbLl'");
        target.answerCardSbLl = finder.castView(view, R.id.answer_card_sb_ll, "field 'answerCardSbLl'");
        // This view is looked up once and then used both for the btNextPage field and for the
        // click listener attached below.
        view = finder.findRequiredView(source, R.id.bt_nextPage, "field 'btNextPage' and method 'onClick'");
        target.btNextPage = finder.castView(view, R.id.bt_nextPage, "field 'btNextPage'");
        // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps reaches the
        // target's onClick, and with it the submission, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.gv_mulsingle, "field 'gvMulsingle'");
        target.gvMulsingle = finder.castView(view, R.id.gv_mulsingle, "field 'gvMulsingle'");
        view = finder.findRequiredView(source, R.id.ll_single, "field 'llSingle'");
        target.llSingle = finder.castView(view, R.id.ll_single, "field 'llSingle'");
        view = finder.findRequiredView(source, R.id.gv_single, "field 'gvSingle'");
        target.gvSingle = finder.castView(view, R.id.gv_single, "field 'gvSingle'");
        view = finder.findRequiredView(source, R.id.ll_mulsingle, "field 'llMulsingle'");
        target.llMulsingle = finder.castView(view, R.id.ll_mulsingle, "field 'llMulsingle'");
        view = finder.findRequiredView(source, R.id.sub_title, "field 'subTitle'");
        target.subTitle = finder.castView(view, R.id.sub_title, "field 'subTitle'");
        view = finder.findRequiredView(source, R.id.ll_wanxiang, "field 'llWanxiang'");
        target.llWanxiang = finder.castView(view, R.id.ll_wanxiang, "field 'llWanxiang'");
        view = finder.findRequiredView(source, R.id.ll_yy_yuedu, "field 'llYyYuedu'");
        target.llYyYuedu = finder.castView(view, R.id.ll_yy_yuedu, "field 'llYyYuedu'");
        view = finder.findRequiredView(source, R.id.card_sv, "field 'cardSv'");
        target.cardSv = finder.castView(view, R.id.card_sv, "field 'cardSv'");
        view = finder.findRequiredView(source, R.id.ob_title, "field 'obTitle'");
        target.obTitle = finder.castView(view, R.id.ob_title, "field 'obTitle'");
    }

    /**
     * Only the fields are cleared; the click listener set on the button in bind stays attached to
     * the view itself.
     */
    @Override
    public void unbind(T target) {
        target.answerCardObLl = null;
        target.answerCardSbLl = null;
        target.btNextPage = null;
        target.gvMulsingle = null;
        target.llSingle = null;
        target.gvSingle = null;
        target.llMulsingle = null;
        target.subTitle = null;
        target.llWanxiang = null;
        target.llYyYuedu = null;
        target.cardSv = null;
        target.obTitle = null;
    }
}
