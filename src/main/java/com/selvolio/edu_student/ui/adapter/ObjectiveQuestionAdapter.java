/*
 * Lists objective questions. Each row shows a numbered stem above a nested option list, which has
 * its own adapter and a click listener for single or multiple selection. The flag given at
 * construction picks which of the two question list types backs the adapter. The same flag then
 * steers getCount, getView, the inner adapter and the listeners. The id passed to setId is handed
 * to the listeners created in getView calls made after it is set.
 */
package com.selvolio.edu_student.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.listener.OnMultiSelectItemClickListener;
import com.selvolio.edu_student.listener.OnSingleSelectItemClickListener;
import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_KeepMarkDignose_New;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_YjjDignose;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkMultiSelectActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkSingleSelectActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjMultiSelectActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjSingleSelectActivity;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.ui.view.ExpandedListView;
import com.selvolio.edu_student.utils.StringUtil;
import com.selvolio.edu_student.utils.TextViewUtilNew;

import java.util.List;

// Adapter types: 4/5 use the YJJ list (single/multi select), 8/9 use the KM list (single/multi select)
public class ObjectiveQuestionAdapter extends BaseAdapter {
    /**
     * At most one of the two lists is set, chosen by the flag; the other stays null.
     */
    private List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean.ListBean> mList_YJJ;
    private List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> mList_KM;
    private String mId;
    private int flagOfAdapterType;

    /**
     * The raw List is stored unchecked into the typed field that matches the flag, so its elements
     * must belong to that flag's question family. An unknown flag leaves both lists null.
     */
    public ObjectiveQuestionAdapter(List mList, int flagOfAdapterType) {
        switch (flagOfAdapterType) {
            case YjjSingleSelectActivity.FLAG_OF_ACTIVITY_SINGLE_YJJ:
            case YjjMultiSelectActivity.FLAG_OF_ACTIVITY_MULTI_YJJ:
                mList_YJJ = mList;
                break;
            case KeepMarkSingleSelectActivity.FLAG_OF_ACTIVITY_SINGLE_KEEPMARK:
            case KeepMarkMultiSelectActivity.FLAG_OF_ACTIVITY_MULTI_KEEPMARK:
                mList_KM = mList;
                break;

            default:
                break;
        }
        this.flagOfAdapterType = flagOfAdapterType;
    }

    @Override
    public int getCount() {
        int size = 0;
        // Counts whichever list the flag selected. An unknown flag gives 0 rows.
        switch (flagOfAdapterType) {

            case YjjSingleSelectActivity.FLAG_OF_ACTIVITY_SINGLE_YJJ:
            case YjjMultiSelectActivity.FLAG_OF_ACTIVITY_MULTI_YJJ:
                size = mList_YJJ.size();
                break;
            case KeepMarkSingleSelectActivity.FLAG_OF_ACTIVITY_SINGLE_KEEPMARK:
            case KeepMarkMultiSelectActivity.FLAG_OF_ACTIVITY_MULTI_KEEPMARK:
                size = mList_KM.size();
                break;
            default:
                break;

        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.question_item_reading, null);
        }

        // Views are looked up on every call because convertView may be a recycled row from any
        // earlier position.
        TextView questionItemStem = BaseHolder.get(convertView, R.id.question_item_stem);
        ExpandedListView innerListview = BaseHolder.get(convertView, R.id.questionOption_listview_in);
        switch (flagOfAdapterType) {


            case YjjSingleSelectActivity.FLAG_OF_ACTIVITY_SINGLE_YJJ:
            case YjjMultiSelectActivity.FLAG_OF_ACTIVITY_MULTI_YJJ:
                ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean.ListBean listBean = mList_YJJ.get(position);
                List<QuestionOption> questionOptions = listBean.getQuestionOptions();
                // The stem is prefixed with the 1-based row number and an ideographic comma. For
                // example, position 2 gives "3、" followed by the stem after StringUtil.trim, and
                // TextViewUtilNew puts it on the stem view.
                TextViewUtilNew textViewUtilNew = new TextViewUtilNew(questionItemStem, (position + 1) + "、" + StringUtil.trim(listBean.stem));
                textViewUtilNew.start();
                // A new inner adapter is built on every bind, so the options a row shows come from
                // its own questionOptions and not from a reused adapter.
                AllSelectItemAdapterIn allSelectItemAdapterIn = new AllSelectItemAdapterIn();
                allSelectItemAdapterIn.setFlag(flagOfAdapterType);
                allSelectItemAdapterIn.setList(questionOptions);
                innerListview.setDividerHeight(0);
                innerListview.setAdapter(allSelectItemAdapterIn);
                innerListview.setSelector(new ColorDrawable(Color.TRANSPARENT));
                // The same flag picks the single or the multi listener. Each one gets the row
                // position, the option list, the inner adapter and the flag. Each also takes mId
                // as it is when the row is bound, so rows already on screen keep the id they
                // captured.
                switch (flagOfAdapterType) {
                    case YjjSingleSelectActivity.FLAG_OF_ACTIVITY_SINGLE_YJJ:
                        OnSingleSelectItemClickListener onSingleSelectItemClickListener = new OnSingleSelectItemClickListener(position, questionOptions, allSelectItemAdapterIn, flagOfAdapterType);
                        onSingleSelectItemClickListener.setId(mId);
                        innerListview.setOnItemClickListener(onSingleSelectItemClickListener);

                        break;
                    case YjjMultiSelectActivity.FLAG_OF_ACTIVITY_MULTI_YJJ:
                        OnMultiSelectItemClickListener onMultiSelectItemClickListener = new OnMultiSelectItemClickListener(position, questionOptions, allSelectItemAdapterIn, flagOfAdapterType);
                        onMultiSelectItemClickListener.setId(mId);
                        innerListview.setOnItemClickListener(onMultiSelectItemClickListener);
                        break;
                    default:
                        break;
                }
                break;

            case KeepMarkSingleSelectActivity.FLAG_OF_ACTIVITY_SINGLE_KEEPMARK:
            case KeepMarkMultiSelectActivity.FLAG_OF_ACTIVITY_MULTI_KEEPMARK:
                ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean listBeanKm = mList_KM.get(position);
                // A question without options is shown as a numbered data-error row instead of an
                // option list.
                if (listBeanKm.getQuestionOptions() != null) {

                    List<QuestionOption> questionOptionsKm = listBeanKm.getQuestionOptions();
                    TextViewUtilNew textViewUtilNewKm = new TextViewUtilNew(questionItemStem, (position + 1) + "、" + StringUtil.trim(listBeanKm.stem));
                    textViewUtilNewKm.start();
                    AllSelectItemAdapterIn allSelectItemAdapterInKm = new AllSelectItemAdapterIn();
                    allSelectItemAdapterInKm.setFlag(flagOfAdapterType);
                    allSelectItemAdapterInKm.setList(questionOptionsKm);
                    innerListview.setDividerHeight(0);
                    innerListview.setAdapter(allSelectItemAdapterInKm);
                    innerListview.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    switch (flagOfAdapterType) {
                        case KeepMarkSingleSelectActivity.FLAG_OF_ACTIVITY_SINGLE_KEEPMARK:
                            OnSingleSelectItemClickListener onSingleSelectItemClickListener = new OnSingleSelectItemClickListener(position, questionOptionsKm, allSelectItemAdapterInKm, flagOfAdapterType);
                            onSingleSelectItemClickListener.setId(mId);
                            innerListview.setOnItemClickListener(onSingleSelectItemClickListener);

                            break;
                        case KeepMarkMultiSelectActivity.FLAG_OF_ACTIVITY_MULTI_KEEPMARK:
                            OnMultiSelectItemClickListener onMultiSelectItemClickListener = new OnMultiSelectItemClickListener(position, questionOptionsKm, allSelectItemAdapterInKm, flagOfAdapterType);
                            onMultiSelectItemClickListener.setId(mId);
                            innerListview.setOnItemClickListener(onMultiSelectItemClickListener);
                            break;
                        default:
                            break;
                    }
                } else {
                    questionItemStem.setText((position + 1) + "、数据错误");
                    // Clearing the adapter and the listener stops a recycled row from showing, or
                    // reacting with, another question's options.
                    innerListview.setAdapter(null);
                    innerListview.setOnItemClickListener(null);
                }
                break;
            default:
                break;

        }


        return convertView;
    }

    public void setId(String id) {
        mId = id;
    }
}
