/*
 * Robolectric tests of a student asking a chosen teacher a question with photos, checked against
 * the records the test backend keeps in Backend.get().store. askWangFang opens the ask screen with
 * a teacher extra and that teacher's open id. addPhoto follows the add-photo click into
 * TakePhoteActivity, writes a JPEG where the camera intent asks for it and returns RESULT_OK. It
 * then hands what TakePhoteActivity starts next back to the same ask screen, so each call adds one
 * photo. Each test logs in and grants the camera and storage permissions before adding photos.
 */
package com.selvolio.edu_student.questions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.BuyTeacherTime;
import com.selvolio.edu_student.ui.activity.AnswerDetailsActivity;
import com.selvolio.edu_student.ui.activity.SendsAnswerActivity;
import com.selvolio.edu_student.ui.activity.TakePhoteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The photos are shown from their files, which needs the real image decoder. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AskQuestionTest extends AppTest {

    /** Takes a photo with the add-photo control, as TakePhoteActivity returns it to the ask screen. */
    private static void addPhoto(ActivityController<SendsAnswerActivity> controller) throws Exception {
        click(controller.get(), R.id.send_answer_add_img);
        // The add-photo click must start TakePhoteActivity, and that intent is reused to build the
        // screen with the same extras.
        Intent take = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(TakePhoteActivity.class.getName(), take.getComponent().getClassName());
        TakePhoteActivity photo = Robolectric.buildActivity(TakePhoteActivity.class, take).setup().get();
        click(photo, R.id.take_phote_camera);
        Intent camera = shadowOf(photo).getNextStartedActivityForResult().intent;
        // startActivityForResult is also recorded as a plain start. Popping that copy here makes
        // the final getNextStartedActivity return the intent TakePhoteActivity sends back, not the
        // camera intent.
        shadowOf(photo).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Plays the camera: a 40×30 JPEG at quality 80 is written to the EXTRA_OUTPUT path before
        // the result arrives, since the result itself carries no data.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        // The next started intent goes to the existing controller as a new intent, so one
        // SendsAnswerActivity collects the photos: two calls leave two on it.
        controller.newIntent(shadowOf(photo).getNextStartedActivity());
    }

    /** The question screen for 王芳, as SelectTeacherActivity starts it. */
    private static ActivityController<SendsAnswerActivity> askWangFang() {
        BuyTeacherTime teacher = new BuyTeacherTime();
        teacher.name = "王芳";
        teacher.gradeName = "高一";
        teacher.subjectName = "数学";
        teacher.bookTypeName = "人教版";
        teacher.gradeCode = "31";
        teacher.subjectCode = "sx";
        teacher.bookTypeCode = "rj";
        // The open id comes from the backend's answerTeachers record named 王芳, so the question is
        // addressed to the teacher the store holds.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SendsAnswerActivity.class)
                .putExtra("sendAnswer", teacher).putExtra("teaOpenId", Backend.get().store.find("answerTeachers", "name", "王芳").get("openId").getAsString()).putExtra("intent_tag", 2);
        return Robolectric.buildActivity(SendsAnswerActivity.class, start).setup();
    }

    @Test
    public void askWithTwoPhotosAfterARefusalOpensTheNewQuestion() throws Exception {
        login();
        ActivityController<SendsAnswerActivity> controller = askWangFang();
        SendsAnswerActivity send = controller.get();

        // Without text and photo the button does nothing.
        click(send, R.id.send_answer_conmmit);
        // peek does not consume, and null means the commit click started nothing.
        assertNull(shadowOf(send).peekNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addPhoto(controller);
        addPhoto(controller);

        // the server refuses a blank description; the same screen then sends good text with the two photos
        EditText content = (EditText) send.findViewById(R.id.send_answer_content);
        // With two photos already on the screen this click sends. The refusal comes back
        // asynchronously, hence the waitFor on the toast.
        content.setText("   ");
        click(send, R.id.send_answer_conmmit);
        waitFor(() -> "请输入问题描述".equals(ShadowToast.getTextOfLatestToast()));
        content.setText("三角函数的周期怎么求？");
        click(send, R.id.send_answer_conmmit);
        AnswerDetailsActivity details = next(send, AnswerDetailsActivity.class);
        TextView describe = (TextView) details.findViewById(R.id.answer_details_describe);
        // The details screen fills in after its own load, so the description is awaited rather
        // than read at once.
        waitFor(() -> "三角函数的周期怎么求？".equals(describe.getText().toString()));
        ImageView teacherPhoto = (ImageView) details.findViewById(R.id.answer_details_teapic);
        waitFor(() -> teacherPhoto.getDrawable() instanceof BitmapDrawable   // the teacher's photo (64 px), not a placeholder
                && ((BitmapDrawable) teacherPhoto.getDrawable()).getBitmap().getWidth() == 64);

        JsonObject asked = Backend.get().store.find("questions", "solDescription", "三角函数的周期怎么求？");
        // isAnswer "0" marks the new question as not yet answered, and tchPic is copied from the
        // teacher's record.
        assertEquals("0", asked.get("isAnswer").getAsString());
        assertEquals("/test/teacher-t-0003.jpg", asked.get("tchPic").getAsString());   // 王芳's photo (t-0003 in teachers)
        assertEquals(2, asked.getAsJsonArray("pictures").size());
        // The first stored picture URL must answer 200, so the upload is really served and not
        // only listed.
        HttpURLConnection image = (HttpURLConnection) new URL(asked.getAsJsonArray("pictures").get(0).getAsString()).openConnection();
        assertEquals(200, image.getResponseCode());
    }

    @Test
    public void theSecondPhotoIsSentWhenTheFirstIsTakenAgain() throws Exception {
        login();
        ActivityController<SendsAnswerActivity> controller = askWangFang();
        SendsAnswerActivity send = controller.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addPhoto(controller);
        addPhoto(controller);
        // red_close1 removes the first of the two photos and the third addPhoto fills its place,
        // so exactly two pictures must reach the server, not three and not one.
        click(send, R.id.red_close1);
        addPhoto(controller);
        ((EditText) send.findViewById(R.id.send_answer_content)).setText("两张图上的题怎么做？");
        click(send, R.id.send_answer_conmmit);
        next(send, AnswerDetailsActivity.class);
        assertEquals(2, Backend.get().store.find("questions", "solDescription", "两张图上的题怎么做？").getAsJsonArray("pictures").size());
    }
}
