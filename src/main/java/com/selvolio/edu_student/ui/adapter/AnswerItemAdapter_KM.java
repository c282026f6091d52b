/*
 * Builds one row of the keep-mark answer card for a question group, choosing the row's look and
 * its click target from the question type code passed to the constructor. Rows come from one of
 * two lists. In report mode (flag equal to the objective or subjective fragment constant) they
 * come from reportList, and a graded right/wrong result picks the background. Otherwise they come
 * from list: answer progress stored in MyApplication maps under mId picks the background, and
 * tapping opens the matching answering activity. Callers set the list for their mode, plus mId and
 * num, because getView reads mId and the click handlers read num.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.KeepMarkDiagnoseReportSecond;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_KeepMarkDignose_New;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkClozeActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkMultiSelectActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkReadingCompreActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkSingleSelectActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkSubjectiveComplexActivity;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.ui.fragment.ObjectiveFragment;
import com.selvolio.edu_student.ui.fragment.SubjectTiveFragment;
import com.selvolio.edu_student.ui.view.ExpandedGridView;
import com.selvolio.edu_student.utils.LogUtil;

import java.util.List;

/**
 * 功能 答题卡item适配器
 * (可向下滑动的item部分)
 */
public class AnswerItemAdapter_KM extends BaseAdapter {

    /**
     * Question rows used outside report mode; filled by setList.
     */
    private List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> list;
    /**
     * Graded rows used in report mode; filled by setReportList.
     */
    private List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> reportList;
    /**
     * Scratch holders for the row being bound; every getView call overwrites one of them, so they
     * only describe the current row during that call.
     */
    private ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean mListBean;
    private KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean mSentencePaperDetail;
    /**
     * Key under which this paper's answers sit in the MyApplication progress maps; set by setId.
     */
    private String mId;
    /**
     * Question type code, such as q_100, that the switch in getView branches on.
     */
    private String logicType;
    /**
     * num is sent as the num extra to the answering activities and is read when a row is tapped,
     * so a later setNum changes what is sent; flag chooses report mode versus answering mode.
     */
    private int num,flag;

    public AnswerItemAdapter_KM(String itemContent,int flag){
        logicType = itemContent;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        // Report mode counts reportList and any other flag counts list, so the list for the active
        // mode must be set before the adapter is drawn, since the other one is never assigned
        // here.
        return flag==ObjectiveFragment.OBJECTIVEFRAGMENT||flag==SubjectTiveFragment.SUBJECTIVEFRAGMENT?reportList.size():list.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read by position directly inside getView, so no item object or id is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (null == convertView) {
            // A new row view is inflated only when no recycled view is handed in; otherwise the
            // recycled one is rebound.
            convertView = View.inflate(parent.getContext(), R.layout.answer_card_item_2, null);
        }
        final TextView answerCardTv = BaseHolder.get(convertView, R.id.answer_card_tv);
        // Shows the 1-based question number, so row 0 reads 1.
        answerCardTv.setText(position + 1 + "");
        ExpandedGridView expandedGridView = BaseHolder.get(convertView, R.id.gridview_in);
        // Copied for the grid click handlers below, whose own position parameter is the tapped
        // cell and shadows the row position.
        final int rowPosition = position;
        // Only the holder matching the current mode's list is refreshed; the other keeps its old
        // value.
        if (flag==ObjectiveFragment.OBJECTIVEFRAGMENT||flag==SubjectTiveFragment.SUBJECTIVEFRAGMENT) {
            mSentencePaperDetail = reportList.get(position);
        }else {
            mListBean = list.get(position);
        }

        // Each case group decides the number's visibility, its background and the click target for
        // one family of type codes.
        switch (logicType) {
            case "q_100"://单选
            case "q_300":
                answerCardTv.setVisibility(View.VISIBLE);
                //判断是单选是否做完,改变背景
                if (flag==ObjectiveFragment.OBJECTIVEFRAGMENT) {
                    if(mSentencePaperDetail.userAnswerDto.isRight.equals("1")){
                        answerCardTv.setBackgroundResource(R.drawable.shape_single_answer_point);
                    }else{
                        answerCardTv.setBackgroundResource(R.drawable.shape_answer_undone);
                    }
                }else {
                    // Answering mode: tapping reopens the single-select screen at this row's
                    // position, with flag_answerCard set to 0.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //传递当前题目的位置,以筛选题目内容
                            Intent intent = new Intent(parent.getContext(), KeepMarkSingleSelectActivity.class);
                            intent.putExtra("position", position);
                            LogUtil.e("num", num + "");
                            intent.putExtra("num", num);
                            intent.putExtra("flag_answerCard", 0);
                            parent.getContext().startActivity(intent);
                        }
                    });
                    // Progress is looked up by mId and then by row position; a missing entry for
                    // mId and a null entry at the position both show the undone marker.
                    if (MyApplication.getInstance().map_Single_1.get(mId) != null) {//当单选题有值
                        if (null != MyApplication.getInstance().map_Single_1.get(mId).get(position)) {//判断如果选了
                            answerCardTv.setBackgroundResource(R.drawable.shape_single_answer_point);
                        } else {//暂时没有选
                            //改变图标为没有做完
                            answerCardTv.setBackgroundResource(R.drawable.shape_answer_undone);
                        }
                    } else {//如果没有选
                        //改变图标为没有做完
                        answerCardTv.setBackgroundResource(R.drawable.shape_answer_undone);
                    }
                }
                break;
            case "q_200"://多选
                answerCardTv.setVisibility(View.VISIBLE);
                // Same report rule as single select, using the multi-answer marker.
                if (flag==ObjectiveFragment.OBJECTIVEFRAGMENT) {
                    if(mSentencePaperDetail.userAnswerDto.isRight.equals("1")){
                        answerCardTv.setBackgroundResource(R.drawable.shape_multi_answer_point);
                    }else{
                        answerCardTv.setBackgroundResource(R.drawable.shape_answer_undone);
                    }
                }else {
                    //传递当前题目的位置,以筛选题目内容
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(parent.getContext(), KeepMarkMultiSelectActivity.class);
                            intent.putExtra("position", position);
                            LogUtil.e("num", num + "");
                            intent.putExtra("num", num);
                            intent.putExtra("flag_answerCard", 0);
                            parent.getContext().startActivity(intent);
                        }
                    });
                    //多选题的位置,通过key值判断是否做过
                    if (MyApplication.getInstance().map_Multi_1.get(mId) != null) {
                        //多选题的相应位置有数据
                        if (null != MyApplication.getInstance().map_Multi_1.get(mId).get(position)) {
                            // The row counts as answered once any stored option has isSelect set.
                            // The first selected option sets the answered marker and stops the
                            // loop, while each unselected option before it sets undone. For
                            // options [false, true] the row ends answered; for [false, false] it
                            // ends undone.
                            for (int i = 0; i < MyApplication.getInstance().map_Multi_1.get(mId).get(position).size(); i++) {
                                if (MyApplication.getInstance().map_Multi_1.get(mId).get(position).get(i).isSelect) {
                                    answerCardTv.setBackgroundResource(R.drawable.shape_multi_answer_point);
                                    break;
                                }
                                //改变图标为没有做完
                                answerCardTv.setBackgroundResource(R.drawable.shape_answer_undone);
                            }
                        } else {//暂时没有选
                            //改变图标为没有做完
                            answerCardTv.setBackgroundResource(R.drawable.shape_answer_undone);
                        }
                    } else {//如果没有选
                        //改变图标为没有做完
                        answerCardTv.setBackgroundResource(R.drawable.shape_answer_undone);
                    }
                }
                break;
            case "q_400":
            case "q_500":
            case "q_511":
            case "q_512":
            case "q_530":
            case "q_531"://连词成句
            case "q_532"://连词成句
            case "q_590"://短文翻译（挖空）
            case "q_591"://翻译（复杂）
            case "q_592"://翻译（很复杂）
            case "q_541"://口试翻译(v由单词,句子组成)
            case "q_542"://口试构造(图文转换)
                answerCardTv.setVisibility(View.VISIBLE);
                // For these codes the report branch follows the subjective fragment flag, and the
                // answering branch attaches no click handler.
                if (flag==SubjectTiveFragment.SUBJECTIVEFRAGMENT){
                    if(mSentencePaperDetail.userAnswerDto.isRight.equals("1")){
                        answerCardTv.setBackgroundResource(R.drawable.shape_reading_answer_point);
                    }else{
                        answerCardTv.setBackgroundResource(R.drawable.shape_answer_undone);
                    }
                }else {
                    //判断是主观非复杂题是否做完,改变背景
                    //判断id是否为空,如果不为空,证明做过了
                    if (MyApplication.getInstance().map_Image_SubjectiveNoComplex_net.get(mId) != null) {
                        LogUtil.e("url_" + logicType, MyApplication.getInstance().map_Image_SubjectiveNoComplex_net.get(mId).toString());
                        if (MyApplication.getInstance().map_Image_SubjectiveNoComplex_net.get(mId).size() != 0) {
                            answerCardTv.setBackgroundResource(R.drawable.shape_reading_answer_point);
                        } else {
                            answerCardTv.setBackgroundResource(R.drawable.shape_answer_undone);
                        }
                    } else {
                        answerCardTv.setBackgroundResource(R.drawable.shape_answer_undone);
                    }
                }
                break;
            case "q_602"://完型填空
                // Report mode shows one graded number; answering mode hides the number and lists
                // the component questions in the inner grid instead.
                if (flag==ObjectiveFragment.OBJECTIVEFRAGMENT){
                    answerCardTv.setVisibility(View.VISIBLE);
                    if(mSentencePaperDetail.userAnswerDto.isRight.equals("1")){
                        answerCardTv.setBackgroundResource(R.drawable.shape_cloze_answer_point);
                    }else{
                        answerCardTv.setBackgroundResource(R.drawable.shape_answer_undone);
                    }
                }else {
                    answerCardTv.setVisibility(View.GONE);
                    //完型填空
                    ComponentAdapterIn itemAdapterIn = new ComponentAdapterIn(logicType, flag);
                    itemAdapterIn.setCompontentsKM(mListBean.componentQuestions);
                    expandedGridView.setAdapter(itemAdapterIn);
                    // A transparent selector removes the default press highlight on grid cells.
                    expandedGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    //点击进入界面
                    expandedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(parent.getContext(), KeepMarkClozeActivity.class);
                            // Uses rowPosition, so any cell in the grid opens the cloze screen at
                            // the outer row; the tapped cell's own position is not sent.
                            intent.putExtra("position", rowPosition);
                            LogUtil.e("num", num + "");
                            intent.putExtra("num", num);
                            intent.putExtra("flag_answerCard", 0);
                            parent.getContext().startActivity(intent);
                        }
                    });
                }
                break;
            case "q_607"://阅读理解
                if (flag==ObjectiveFragment.OBJECTIVEFRAGMENT) {
                    answerCardTv.setVisibility(View.VISIBLE);
                    if(mSentencePaperDetail.userAnswerDto.isRight.equals("1")){
                        answerCardTv.setBackgroundResource(R.drawable.shape_reading_answer_point);
                    }else{
                        answerCardTv.setBackgroundResource(R.drawable.shape_answer_undone);
                    }
                }else {
                    answerCardTv.setVisibility(View.GONE);
                    //判断是,阅读理解
                    ComponentAdapterIn itemAdapterIn = new ComponentAdapterIn(logicType, flag);
                    itemAdapterIn.setCompontentsKM(mListBean.componentQuestions);
                    expandedGridView.setAdapter(itemAdapterIn);
                    expandedGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    //点击进入界面
                    expandedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(parent.getContext(), KeepMarkReadingCompreActivity.class);
                            intent.putExtra("position", rowPosition);
                            LogUtil.e("num", num + "");
                            intent.putExtra("num", num);
                            intent.putExtra("flag_answerCard", 0);
                            parent.getContext().startActivity(intent);
                        }
                    });
                }
                break;
            case "q_601"://口试朗读
            case "q_603"://口试看照片简单表达
            case "q_604"://口试快速回答问题
            case "q_605"://口试情景对话
            case "q_606"://口试短文朗读
            case "q_641"://朗读课文
            case "q_642"://品读短文
                // The report branch follows the subjective fragment flag; in answering mode the
                // inner adapter also receives mId, unlike in the cloze and reading cases.
                if (flag==SubjectTiveFragment.SUBJECTIVEFRAGMENT) {
                    answerCardTv.setVisibility(View.VISIBLE);
                    if(mSentencePaperDetail.userAnswerDto.isRight.equals("1")){
                        answerCardTv.setBackgroundResource(R.drawable.shape_reading_answer_point);
                    }else{
                        answerCardTv.setBackgroundResource(R.drawable.shape_answer_undone);
                    }
                }else {
                    answerCardTv.setVisibility(View.GONE);
                    ComponentAdapterIn itemAdapterIn = new ComponentAdapterIn(logicType, flag);
                    itemAdapterIn.setCompontentsKM(mListBean.componentQuestions);
                    itemAdapterIn.setId(mId);
                    expandedGridView.setAdapter(itemAdapterIn);
                    expandedGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    //点击进入界面
                    expandedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // This screen gets only num and flag_answerCard, with no position
                            // extra.
                            Intent intent = new Intent(parent.getContext(), KeepMarkSubjectiveComplexActivity.class);
                            intent.putExtra("num", num);
                            intent.putExtra("flag_answerCard", 0);
                            parent.getContext().startActivity(intent);
                        }
                    });
                }
                break;
        }
        return convertView;
    }

    public void setList(List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> list) {
        this.list = list;
        // Refreshes right away; setId and setNum do not refresh, so call them before this setter
        // for rows to be drawn with the new values.
        notifyDataSetChanged();
    }

    /**
     * Report-mode counterpart of setList, also refreshing right away.
     */
    public void setReportList(List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> reportList) {
        this.reportList = reportList;
        notifyDataSetChanged();
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
