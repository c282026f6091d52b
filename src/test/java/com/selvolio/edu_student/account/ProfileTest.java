/*
 * Drives the profile, settings, invite and QR-login screens under Robolectric against the
 * in-process Backend, and checks each change both on screen and in the backend record or local
 * storage. Tests log in first, mostly with a record from AccountTest.fresh, and keep its
 * JsonObject to read or alter what the backend holds. A screen that returns a result is built from
 * the intent its caller started, and its result is fed back with receiveResult, as edit does for
 * the name rows. One test also checks the reply envelope rules of HttpUtils.parseResult directly,
 * and what happens when the backend no longer knows the logged-in user.
 */
package com.selvolio.edu_student.account;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.activity.AboutUsActivity;
import com.selvolio.edu_student.ui.activity.CaptureLoginActivity;
import com.selvolio.edu_student.ui.activity.ConsumptionRecordActivity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.activity.MessageSettingActivity;
import com.selvolio.edu_student.ui.activity.MyInviteCodeActivity;
import com.selvolio.edu_student.ui.activity.SettingActivity;
import com.selvolio.edu_student.ui.activity.TickingActivity;
import com.selvolio.edu_student.ui.activity.UpdateNameActivity;
import com.selvolio.edu_student.ui.activity.UpdateParentNameActivity;
import com.selvolio.edu_student.ui.activity.UserInfoActivity;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.PreferenceUtils;

import okhttp3.OkHttpClient;
import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.Backend;

import static com.selvolio.edu_student.account.AccountTest.fresh;
import static com.selvolio.edu_student.account.AccountTest.stored;
import static com.selvolio.edu_student.account.AccountTest.type;
import static com.selvolio.edu_student.account.AccountTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** User info and its edits, settings, invite code and records, QR-code login approval. */
public class ProfileTest extends AppTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens an edit screen from the user info row, saves text there and hands its result back. */
    private static void edit(UserInfoActivity info, int row, Class<? extends Activity> screen, int input, String value) {
        // The row must start the given screen for a result. Robolectric only records the intent
        // and does not run it, so the class name is compared.
        click(info, row);
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // Robolectric also records startActivityForResult as an ordinary start, so that entry is
        // drained here; otherwise the assertNull at the end would see it.
        shadowOf(info).getNextStartedActivity();
        // The edit screen is built from the very intent the row sent, so any extras it carries
        // reach it.
        Activity update = Robolectric.buildActivity(screen, started.intent).setup().get();
        type(update, input, value);
        // base_btn_right saves. The result code and intent are read only once the screen is
        // finishing, which is when they are set.
        click(update, R.id.base_btn_right);
        waitFor(update::isFinishing);
        // The result is handed back to info under the intent it was started with, as the system
        // does on return.
        shadowOf(info).receiveResult(started.intent, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        // the returned code is no camera, gallery or crop code: nothing else starts
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void userInfoShowsTheUserAndEditsShowOnReturn() {
        JsonObject user = fresh("13900000006");
        login(user);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The row texts fill in only once the user is loaded, so the school is waited for before
        // the birthday is compared without waiting.
        waitFor(() -> text(info, R.id.tv_school).equals(user.get("school").getAsString()));
        assertEquals(user.get("birthday").getAsString(), text(info, R.id.tv_birthday));

        // Each edit must show on return and reach the backend; the parent name also reaches the
        // saved user.
        edit(info, R.id.layout_name, UpdateNameActivity.class, R.id.input_name, "李小红");
        assertEquals("李小红", text(info, R.id.tv_name));
        edit(info, R.id.layout_parentName, UpdateParentNameActivity.class, R.id.input_parent_name, "李大红");
        assertEquals("李大红", text(info, R.id.tv_parentName));
        assertEquals("李小红", user.get("name").getAsString());
        assertEquals("李大红", user.get("parentName").getAsString());
        assertEquals("李大红", stored().parentName);
    }

    /**
     * NATIVE graphics mode lays text out for real, so the address checks below compare real
     * positions and heights.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGenderAndABirthdayChosenOnANewAccountShowAndALongAddressStandsBesideItsLabel() {
        JsonObject user = fresh("13900000010");
        // Without sex and birthday the record is like a new account's, and the address is long
        // enough to wrap over several lines.
        user.remove("sex");
        user.remove("birthday");
        user.addProperty("address", "广东省深圳市南山区粤海街道科技园南区高新南一道八号深圳湾科技生态园二区九栋A座十八楼一八零六室前台收");
        login(user);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> text(info, R.id.tv_address).equals(user.get("address").getAsString()));
        ViewGroup address = (ViewGroup) info.findViewById(R.id.layout_address);
        // The label, child 0, must end at or before the point where the value, child 1, begins, so
        // the value does not overlap it.
        assertTrue(address.getChildAt(0).getRight() <= address.getChildAt(1).getLeft());
        // all its lines within the row
        TextView value = (TextView) address.getChildAt(1);
        assertTrue(value.getLayout().getHeight() <= value.getHeight() && value.getBottom() <= address.getHeight());

        click(info, R.id.layout_gender);
        // Gender is picked from a popup window; pressing info_gender_nv chooses 女, which the row
        // shows and the backend stores.
        press(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.info_gender_nv));
        waitFor(() -> "女".equals(text(info, R.id.tv_gender)));
        assertTrue(info.findViewById(R.id.tv_gender).isShown());
        assertEquals("女", user.get("sex").getAsString());
        click(info, R.id.layout_birthday);
        // The set view of the birthday popup confirms its date; the backend stores the shown text
        // followed by " 00:00:00".
        press(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.set));
        waitFor(() -> !text(info, R.id.tv_birthday).isEmpty());
        assertTrue(info.findViewById(R.id.tv_birthday).isShown());
        assertEquals(text(info, R.id.tv_birthday) + " 00:00:00", user.get("birthday").getAsString());
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() {
        // Mounted external storage with its directory, and granted camera and storage permissions,
        // are in place before the avatar flow begins.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonObject user = fresh("13900000008");
        login(user);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(info, R.id.layout_head);
        // pop_photo in the popup picks from the gallery, which starts an ACTION_PICK for a result.
        press(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_photo));

        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick result carries an image's content Uri, and the activity answers by starting the
        // crop action for a result.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop result hands back a 320 by 320 bitmap in the data extra.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));

        // The upload counts as done once the saved user's pic is a .jpg path; the backend record
        // holds the same path.
        waitFor(() -> stored().pic != null && stored().pic.endsWith(".jpg"));
        assertEquals(stored().pic, user.get("pic").getAsString());
    }

    @Test
    public void envelopeRulesAndAnAccountTheServerNoLongerKnowsGoesToLogIn() throws Exception {
        // parseResult returns result as text whether code arrives as the string "200" or the
        // number 200; an object result comes back as its JSON text.
        assertEquals("abc", HttpUtils.parseResult("{\"code\":\"200\",\"message\":\"\",\"result\":\"abc\"}"));
        assertEquals("{\"a\":1}", HttpUtils.parseResult("{\"code\":200,\"message\":\"\",\"result\":{\"a\":1}}"));
        try {
            // Any other code throws ApiException, with that code as errno and the reply's message
            // as its message.
            HttpUtils.parseResult("{\"code\":600002,\"message\":\"账号异常\",\"result\":\"\"}");
            // fail throws an AssertionError, which this catch does not take, so a parse that
            // returns ends the test.
            fail();
        } catch (HttpUtils.ApiException e) {
            assertEquals(600002, e.errno);
            assertEquals("账号异常", e.getMessage());
        }
        try {
            HttpUtils.parseResult("{\"code\":200,\"result\":\"x\"}");
            fail();
        } catch (JSONException e) {
            // message is required
        }

        JsonObject gone = fresh("13900000009");
        login(gone);
        // Removing the kept object from the users list leaves the saved login pointing at an
        // account the server no longer knows. Opening user info then lands on login, with the
        // server's message as the toast.
        Backend.get().store.list("users").remove(gone);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        next(info, LoginActivity.class);
        assertEquals("账号异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsSendFeedbackCleanTheCacheDialTheServiceAndOpenAboutAndMessageSettings() throws Exception {
        login();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A 2048-byte file in the app's IMG folder on external storage gives the cache something
        // to show and to clean.
        File img = new File(Environment.getExternalStorageDirectory() + "/" + RuntimeEnvironment.getApplication().getPackageName() + "/IMG/a.jpg");
        img.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(img)) {
            out.write(new byte[2048]);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // tv_cache is visible while there is cache, and gone after the confirmed clean has deleted
        // the file.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tv_cache).getVisibility());
        click(setting, R.id.setting_data_clean);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_affim));
        assertFalse(img.exists());
        assertEquals(View.GONE, setting.findViewById(R.id.tv_cache).getVisibility());

        // the service number shown is the one dialled
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(setting, R.id.setting_tell);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_affim));
        assertEquals("tel://4000000000", shadowOf(setting).getNextStartedActivity().getDataString());

        click(setting, R.id.set_tickling);
        TickingActivity ticking = next(setting, TickingActivity.class);
        // An empty feedback is refused with a toast.
        click(ticking, R.id.base_btn_right);
        waitForToast("反馈内容不能为空");
        type(ticking, R.id.ticking_input, "希望增加错题本");
        type(ticking, R.id.contact_way_input, "13800000001");
        click(ticking, R.id.base_btn_right);
        // After a send, the screen switches to its done state: the image and text show, and the
        // right button reads 关闭.
        waitFor(() -> ticking.findViewById(R.id.ticking_img).getVisibility() == View.VISIBLE);
        assertEquals("关闭", text(ticking, R.id.base_btn_right));
        assertTrue(ticking.findViewById(R.id.ticking_text).isShown());
        JsonArray feedback = Backend.get().store.list("feedback");
        // The newest feedback record in the backend holds the text typed.
        assertEquals("希望增加错题本", feedback.get(feedback.size() - 1).getAsJsonObject().get("content").getAsString());

        click(setting, R.id.set_about_us);
        assertEquals("版本号：1.0", text(next(setting, AboutUsActivity.class), R.id.about_us_version));
        click(setting, R.id.message_setting);
        click(next(setting, MessageSettingActivity.class), R.id.message_setting_notify);
        // The notify preference is read with a default of true, so false shows the single click on
        // message_setting_notify turned it off.
        assertFalse(PreferenceUtils.getPrefBoolean(setting, MessageSettingActivity.MESSAGE_NOTIFY, true));
    }

    @Test
    public void inviteCodeShowsItsQrImageItsLinkNamesItsOwnerAndTheInvitedUsersPageByPage() throws Exception {
        login();
        MyInviteCodeActivity invite = Robolectric.buildActivity(MyInviteCodeActivity.class).setup().get();
        // The code shown is the logged-in user's; the QR image is set later, so its drawable is
        // waited for.
        assertEquals("INV0001", text(invite, R.id.my_invite_code1));
        waitFor(() -> ((ImageView) invite.findViewById(R.id.my_qr_code)).getDrawable() != null);
        click(invite, R.id.copy_link);
        // The copied link is fetched over HTTP with OkHttp, and the page it serves names the owner
        // and the code.
        String link = ((ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals("王小明 邀请你注册学生端，注册时填写邀请码 INV0001",
                new OkHttpClient().newCall(new okhttp3.Request.Builder().url(link).build()).execute().body().string());

        click(invite, R.id.base_btn_right);
        ConsumptionRecordActivity records = next(invite, ConsumptionRecordActivity.class);
        ListView list = (ListView) records.findViewById(R.id.consumption_record_listview);
        // Rows come 10 to a page: the first load shows 10, and onLoadMore adds 2 more, 12 in all.
        waitFor(() -> list.getAdapter() != null && rows(list).getCount() == 10);
        View first = rows(list).getView(0, null, list);
        assertEquals("李雷", ((TextView) first.findViewById(R.id.consumption_record_name)).getText().toString());
        records.onLoadMore();
        waitFor(() -> rows(list).getCount() == 12);
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter once it has header or footer views, so
     * the row adapter is unwrapped here; the cast fails if the list has neither.
     */
    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void qrCodeLoginIsApprovedOnceForTheScannedCode() {
        login();
        // The scanned code reaches the approve screen as the uuid extra.
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), CaptureLoginActivity.class).putExtra("uuid", "web-login-0001");
        CaptureLoginActivity approve = Robolectric.buildActivity(CaptureLoginActivity.class, scanned).setup().get();
        click(approve, R.id.capture_login_login);
        waitFor(approve::isFinishing);
        assertEquals("扫码登录", ShadowToast.getTextOfLatestToast());
        // Approval records the user's openId on the qrLogins entry for that uuid.
        assertEquals("a1b2c3d4-0001", Backend.get().store.find("qrLogins", "uuid", "web-login-0001").get("openId").getAsString());

        // A second approval of the same uuid is refused with a toast, and the screen stays open.
        CaptureLoginActivity again = Robolectric.buildActivity(CaptureLoginActivity.class, scanned).setup().get();
        click(again, R.id.capture_login_login);
        waitForToast("二维码已使用");
        assertFalse(again.isFinishing());
    }
}
