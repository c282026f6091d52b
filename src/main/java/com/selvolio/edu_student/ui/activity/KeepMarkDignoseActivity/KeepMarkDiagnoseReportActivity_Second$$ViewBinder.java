/*
 * Connects the diagnose report activity's fields to the views of its layout. For each id, bind
 * looks the view up in source, casts it to the field's type and stores it on the target. The two
 * tab labels also get a click listener that forwards to the target's onClick. unbind clears every
 * field that bind sets, so the activity stops holding the views once it is destroyed.
 */
package com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.view.RoundProgressBar;

public class KeepMarkDiagnoseReportActivity_Second$$ViewBinder<T extends com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkDiagnoseReportActivity_Second> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup, because the text_left and text_right views are
        // needed again after the cast to attach their listeners.
        View view;
        // ButterKnife's findRequiredView throws an IllegalStateException that quotes this
        // description when the id is missing from source, so every id listed here must exist in
        // the layout.
        view = finder.findRequiredView(source, R.id.tv_subject_name, "field 'tvSubjectName'");
        // castView casts to the field's declared type, and a mismatch raises an exception that
        // quotes the description.
        target.tvSubjectName = finder.castView(view, R.id.tv_subject_name, "field 'tvSubjectName'");
        view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
        target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
        view = finder.findRequiredView(source, R.id.tv_total_questions, "field 'tvTotalQuestions'");
        target.tvTotalQuestions = finder.castView(view, R.id.tv_total_questions, "field 'tvTotalQuestions'");
        view = finder.findRequiredView(source, R.id.roundProgressBar, "field 'roundProgressBar'");
        target.roundProgressBar = finder.castView(view, R.id.roundProgressBar, "field 'roundProgressBar'");
        view = finder.findRequiredView(source, R.id.tv_total_score, "field 'tvTotalScore'");
        target.tvTotalScore = finder.castView(view, R.id.tv_total_score, "field 'tvTotalScore'");
        view = finder.findRequiredView(source, R.id.tv_examination_time, "field 'tvExaminationTime'");
        target.tvExaminationTime = finder.castView(view, R.id.tv_examination_time, "field 'tvExaminationTime'");
        view = finder.findRequiredView(source, R.id.tv_examination_duration, "field 'tvExaminationDurition'");
        target.tvExaminationDurition = finder.castView(view, R.id.tv_examination_duration, "field 'tvExaminationDurition'");
        view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'");
        target.tvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'");
        view = finder.findRequiredView(source, R.id.image_left, "field 'imageLeft'");
        target.imageLeft = finder.castView(view, R.id.image_left, "field 'imageLeft'");
        view = finder.findRequiredView(source, R.id.text_left, "field 'textLeft' and method 'onClick'");
        target.textLeft = finder.castView(view, R.id.text_left, "field 'textLeft'");
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the click it just
        // handled has been released on the main thread, so a double tap runs onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        // Both tab labels forward to the activity's single onClick, which decides
                        // what to do by the view id.
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight'");
        target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
        // The right tab is wired the same way as the left one, so the two go through one handler.
        view = finder.findRequiredView(source, R.id.text_right, "field 'textRight' and method 'onClick'");
        target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    }

    @Override
    public void unbind(T target) {
        // unbind nulls each field set in bind; the activity calls ButterKnife.unbind from
        // onDestroy.
        target.tvSubjectName = null;
        target.tvScore = null;
        target.tvTotalQuestions = null;
        target.roundProgressBar = null;
        target.tvTotalScore = null;
        target.tvExaminationTime = null;
        target.tvExaminationDurition = null;
        target.tvTeacherName = null;
        target.imageLeft = null;
        target.textLeft = null;
        target.imageRight = null;
        target.textRight = null;
        target.scrollView = null;
    }
}
