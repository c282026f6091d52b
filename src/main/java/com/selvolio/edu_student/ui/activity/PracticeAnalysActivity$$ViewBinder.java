/*
 * Fills the six view fields of PracticeAnalysActivity by resource id when ButterKnife.bind runs,
 * and clears them on unbind. Each field is first looked up with findRequiredView, which fails with
 * the quoted field name in its message when the id is absent from the layout. The view is then
 * cast to the field's declared type. unbind nulls the same six fields, so after ButterKnife.unbind
 * in onDestroy the activity holds no views.
 */
package com.selvolio.edu_student.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.view.ExpandedListView;
import com.selvolio.edu_student.ui.view.Listview;

public class PracticeAnalysActivity$$ViewBinder<T extends PracticeAnalysActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the activity itself, since PracticeAnalysActivity calls ButterKnife.bind(this) after
   * setting its content layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemContent, "field 'itemContent'");
    target.itemContent = (TextView) finder.castView(view, R.id.itemContent, "field 'itemContent'");
    view = finder.findRequiredView(source, R.id.question_stem, "field 'questionStem'");
    target.questionStem = (TextView) finder.castView(view, R.id.question_stem, "field 'questionStem'");
    view = finder.findRequiredView(source, R.id.listView_question, "field 'listViewQuestion'");
    // Listview is the project's own view class from ui.view, so the cast must match that type
    // rather than the platform list.
    target.listViewQuestion = (Listview) finder.castView(view, R.id.listView_question, "field 'listViewQuestion'");
    view = finder.findRequiredView(source, R.id.answer_correct, "field 'answerCorrect'");
    target.answerCorrect = (TextView) finder.castView(view, R.id.answer_correct, "field 'answerCorrect'");
    view = finder.findRequiredView(source, R.id.listView_analysis, "field 'listViewAnalysis'");
    target.listViewAnalysis = (ExpandedListView) finder.castView(view, R.id.listView_analysis, "field 'listViewAnalysis'");
    view = finder.findRequiredView(source, R.id.analys_voice, "field 'analysVoice'");
    target.analysVoice = (ImageView) finder.castView(view, R.id.analys_voice, "field 'analysVoice'");
  }

  @Override public void unbind(T target) {
    target.itemContent = null;
    target.questionStem = null;
    target.listViewQuestion = null;
    target.answerCorrect = null;
    target.listViewAnalysis = null;
    target.analysVoice = null;
  }
}
