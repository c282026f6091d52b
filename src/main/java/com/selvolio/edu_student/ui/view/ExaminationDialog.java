/*
 * Shows the exam-screen prompts through static helpers. One dialog either closes itself or opens
 * the answer card. A second dialog abandons the exam at once. A third leads to a three-second
 * give-up popup before the activity finishes. All three dialogs inflate the same isexit_dialog
 * layout and store themselves in one shared static field, so a button handler dismisses whichever
 * dialog that field holds when it is clicked. Both abandon paths finish the activity and then call
 * clearAnswerInfo. These helpers must run on a thread with a Looper, normally the main thread,
 * because they build views and the popup schedules its close on a Handler of the calling thread.
 */
package com.selvolio.edu_student.ui.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.activity.AnswerCardActivity;

/**
 * 弹出框类型：
 * 1.跳转到答题卡还是退出
 * 2.提交或退出的提示
 *3.申请放弃的提示
  */
public class ExaminationDialog {
    /**
     * Holds the most recently created dialog; each click handler reads this field when it is
     * clicked, not when the handler is created.
     */
    private static AlertDialog mDialog;
    private static PopupWindow mPopupWindow;
    /**
     * Window attributes of the activity that showed the give-up popup, kept in a field so the
     * delayed close task can set alpha back to 1 on the same object.
     */
    private static  WindowManager.LayoutParams params;
    public static void showIsToAnswerCardDialog(final Activity context, final int flag) {
        AlertDialog.Builder builer = new AlertDialog.Builder(context);
        mDialog = builer.create();
        View view = View.inflate(context, R.layout.isexit_dialog, null);
        Button btExit = (Button) view.findViewById(R.id.bt_exit);
        Button btAnswercard = (Button) view.findViewById(R.id.bt_answercard);

        btExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        btAnswercard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes flag to AnswerCardActivity under the key "flag", then finishes this
                // activity so that Back from the answer card does not return here; the dialog is
                // dismissed last.
                Intent intent = new Intent(context, AnswerCardActivity.class);
                intent.putExtra("flag", flag);
                context.startActivity(intent);
                context.finish();
                mDialog.dismiss();
            }
        });
        builer.setView(view);
        // Created again after setView so the dialog that is shown carries the inflated layout; the
        // field now points at this instance, which is the one the button handlers dismiss.
        mDialog = builer.create();
        // Touches outside do not close the dialog, so the user has to pick one of the two buttons.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 提示是否放弃考试并退出
     *
     * @param context
     */
    public static void noticeIsExit(final Context context) {
        AlertDialog.Builder builer = new AlertDialog.Builder(context);
        mDialog = builer.create();
        View view = View.inflate(context, R.layout.isexit_dialog, null);
        Button btExit = (Button) view.findViewById(R.id.bt_exit);
        Button btAnswercard = (Button) view.findViewById(R.id.bt_answercard);
        btAnswercard.setText("放弃考试");
        btExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        btAnswercard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the caller passed an Activity; any other Context throws
                // ClassCastException here when the button is clicked.
                Activity activity = (Activity) context;
                // The dialog is dismissed before its activity finishes, and the saved answers are
                // cleared only after finish has been requested.
                mDialog.dismiss();
                activity.finish();
                //清理已保存的答题数据
                clearAnswerInfo();
            }
        });
        builer.setView(view);
        mDialog = builer.create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

    }

    /**
     * 申请放弃考试
     *
     * @param activity
     */
    public static void noticeIsToGiveUp(final Activity activity, String paperId) {
        AlertDialog.Builder builer = new AlertDialog.Builder(activity);
        mDialog = builer.create();
        View view = View.inflate(activity, R.layout.isexit_dialog, null);
        Button btExit = (Button) view.findViewById(R.id.bt_exit);
        Button btAnswercard = (Button) view.findViewById(R.id.bt_answercard);
        btAnswercard.setText("放弃考试");
        btExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        btAnswercard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog first, then shows the popup over the same activity; finishing
                // and clearing happen only when the popup's timer fires.
                mDialog.dismiss();
                showGiveUpPopWindow(activity);
            }
        });
        builer.setView(view);
        mDialog = builer.create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

    }
    /*
    显示放弃考试图标
     */
    public static void showGiveUpPopWindow(final Activity activity) {
        // 装载布局
        View conentView = ((LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.give_up_examination, null);

        final ImageView imageView = (ImageView) conentView.findViewById(R.id.image);
        // One full turn every 1000 ms, repeating until the popup is dismissed.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 0, 360);
        animator.setDuration(1000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
        //创建pupwindow对象
        mPopupWindow = new PopupWindow(conentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Centred on the decor view with no offset; the true flag in the constructor makes the
        // popup focusable, so it takes touches and Back while it is shown.
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);

        //设置背景颜色变暗
         params = activity.getWindow().getAttributes();
        // Dims the whole activity window to half opacity while the popup is up; the delayed task
        // restores it.
        params.alpha = .5f;
        activity.getWindow().setAttributes(params);
        //3秒后窗口消失


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Runs 3000 ms later on the calling thread's looper. It dismisses the popup,
                // restores full opacity, stops the endless rotation, applies the attributes while
                // the activity is still alive, and only then finishes the activity and clears the
                // answers.
                mPopupWindow.dismiss();
                //设置屏幕透明度正常
                params.alpha = 1f;
                animator.cancel();
                imageView.clearAnimation();
                activity.getWindow().setAttributes(params);
                activity.finish();
                //清理已保存的答题数据
                clearAnswerInfo();

            }
        },3000);

    }

    /**
     * Clears every answer map and myTypeList held on the MyApplication singleton, then sends empty
     * message 0 to its handler_app.
     */
    private static void clearAnswerInfo() {
        MyApplication.getInstance().map_Single_1.clear();
        MyApplication.getInstance().map_Multi_1.clear();
        MyApplication.getInstance().map_Cloze_1.clear();
        MyApplication.getInstance().map_ReadingComprehension_1.clear();
        MyApplication.getInstance().map_Image_SubjectiveNoComplex_local.clear();
        MyApplication.getInstance().map_Image_SubjectiveNoComplex_net.clear();
        MyApplication.getInstance().map_Image_SubjectiveComplex_local.clear();
        MyApplication.getInstance().map_Image_SubjectiveComplex_net.clear();
        MyApplication.getInstance().myTypeList.clear();
        MyApplication.getInstance().handler_app.sendEmptyMessage(0);

    }
}
