/*
 * Bottom popup for choosing a refund or cancellation reason from radio buttons, plus free text.
 * The tag picks the wording: 1 shows three reasons and hides the fourth button, 2 shows four, and
 * any other tag keeps the layout's own texts. The radio listener recolours the checked button and
 * stores its number in cause. The caller's single click listener is attached to both cancel and
 * confirm and reads getCause and getInput to act. A touch released above the pop_layout area
 * dismisses the window.
 */
package com.selvolio.edu_student.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvolio.edu_student.R;

/**
 * 退款申请pop
 */
public class RefountPopupWindow extends PopupWindow {

    private View mMenuView;
    private TextView mRefundCauseTitle;
    private RadioGroup radiogroup;
    private Button btn0;
    private Button btn1;
    private Button btn2;
    private Button btn3;
    private EditText mRefundCauseInput;
    private Button btnCannel;
    private Button btnConfirm;
    /**
     * Reason number from 1 to 4 matching the checked button; it starts at 1 before any button is
     * checked, so getCause returns 1 if the user never touches the group.
     */
    private int cause = 1;

    public RefountPopupWindow(final Activity context, int tag, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popu_dialog, null);

        radiogroup = (RadioGroup) mMenuView.findViewById(R.id.rg);
        btn0 = (Button) mMenuView.findViewById(R.id.btn_0);
        btn1 = (Button) mMenuView.findViewById(R.id.btn_1);
        btn2 = (Button) mMenuView.findViewById(R.id.btn_2);
        btn3 = (Button) mMenuView.findViewById(R.id.btn_3);
        mRefundCauseTitle = (TextView) mMenuView.findViewById(R.id.refund_cause_title);

        if (tag == 1) {
            mRefundCauseTitle.setText("申请退款原因");
            btn0.setText("1:老师的授课方法或课程内容不满意");
            btn1.setText("2:临时有事，无法按照约定时间上课");
            btn2.setText("3:其他");
            // Hidden in the refund case so only three reasons show; the tag 2 branch makes it
            // visible again.
            btn3.setVisibility(View.GONE);

        } else if (tag == 2) {
            mRefundCauseTitle.setText("取消原因");
            btn0.setText("1：更改了学习计划 ");
            btn1.setText("2：上课时间不合适");
            btn2.setText("3：找到了更靠谱的课程");
            btn3.setText("4：其他原因");
            btn3.setVisibility(View.VISIBLE);
        }
        mRefundCauseInput = (EditText) mMenuView.findViewById(R.id.refund_cause_input);
        btnCannel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        btnConfirm = (Button) mMenuView.findViewById(R.id.btn_confirm);
        //监听单选按钮的切换,更新文字颜色并记录选中的原因
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case turns the checked button white and the other three grey, and maps ids
                // btn_0 to btn_3 onto causes 1 to 4; for example, checking btn_2 gives cause 3,
                // which matches its "3" label.
                switch (checkedId) {
                    case R.id.btn_0:
                        btn0.setTextColor(context.getResources().getColor(R.color.all_white));
                        btn1.setTextColor(context.getResources().getColor(R.color.teacher_msgs_grey));
                        btn2.setTextColor(context.getResources().getColor(R.color.teacher_msgs_grey));
                        btn3.setTextColor(context.getResources().getColor(R.color.teacher_msgs_grey));
                        cause = 1;
                        break;
                    case R.id.btn_1:
                        btn0.setTextColor(context.getResources().getColor(R.color.teacher_msgs_grey));
                        btn1.setTextColor(context.getResources().getColor(R.color.all_white));
                        btn2.setTextColor(context.getResources().getColor(R.color.teacher_msgs_grey));
                        btn3.setTextColor(context.getResources().getColor(R.color.teacher_msgs_grey));
                        cause = 2;
                        break;
                    case R.id.btn_2:
                        btn0.setTextColor(context.getResources().getColor(R.color.teacher_msgs_grey));
                        btn1.setTextColor(context.getResources().getColor(R.color.teacher_msgs_grey));
                        btn2.setTextColor(context.getResources().getColor(R.color.all_white));
                        btn3.setTextColor(context.getResources().getColor(R.color.teacher_msgs_grey));
                        cause = 3;
                        break;
                    case R.id.btn_3:
                        btn0.setTextColor(context.getResources().getColor(R.color.teacher_msgs_grey));
                        btn1.setTextColor(context.getResources().getColor(R.color.teacher_msgs_grey));
                        btn2.setTextColor(context.getResources().getColor(R.color.teacher_msgs_grey));
                        btn3.setTextColor(context.getResources().getColor(R.color.all_white));
                        cause = 4;
                        break;

                    default:
                        break;
                }
            }
        });
        // 设置按钮监听
        btnCannel.setOnClickListener(itemsOnClick);
        // Both buttons share one listener, so the listener must tell them apart by view id; the
        // popup does not dismiss itself on either click.
        btnConfirm.setOnClickListener(itemsOnClick);

        /* 设置弹出窗口特征 */
        // 设置视图
        this.setContentView(this.mMenuView);
        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full screen width, height of the inflated content.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可点击
        this.setFocusable(true);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // setSoftInputMode replaces the previous mode, so the window ends up in adjust-resize
        // mode, letting the keyboard shrink the popup instead of covering the text input.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Compares the touch's y inside the root view with the top of pop_layout; for
                // example, with that top at 600 px, a release at y 400 dismisses and a release at
                // y 800 leaves the popup open.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returns true for every event, so the root consumes all touches, including those
                // that do not dismiss.
                return true;
            }
        });
    }


    /**
     * Meant to be read by the caller's click listener when confirm is pressed.
     */
    public int getCause() {
        return cause;
    }

    /**
     * Current text of the free-form input, read at the moment of the call.
     */
    public String getInput() {
        return mRefundCauseInput.getText().toString();
    }
}
