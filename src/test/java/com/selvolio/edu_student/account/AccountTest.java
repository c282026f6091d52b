/*
 * Drives the account screens under Robolectric against the in-process Backend, and checks both
 * what the screens show and what ends up in the backend store and the app's preferences. Most
 * tests start from fresh, which adds a copy of the seed user; the test keeps that JsonObject, so
 * changing or removing it later changes what the backend answers. SMS codes come from the
 * backend's smsCodes list, or, for the forgotten password, from what the backend prints on
 * System.out. laterStart stands for a later launch of the app, so a test can see where auto-login
 * leads after its earlier steps.
 */
package com.selvolio.edu_student.account;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.ForgetPassActivity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.activity.MainActivity;
import com.selvolio.edu_student.ui.activity.RegisterActivity;
import com.selvolio.edu_student.ui.activity.RegisterAndSetNewPassworld;
import com.selvolio.edu_student.ui.activity.ResetPwdActivity;
import com.selvolio.edu_student.ui.activity.ResetPwdsActivity;
import com.selvolio.edu_student.ui.activity.SettingActivity;
import com.selvolio.edu_student.ui.activity.SplashActivity;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.MD5;
import com.selvolio.edu_student.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, auto-login at start, register, forgotten and changed password, log out. */
public class AccountTest extends AppTest {

    /** A new user in the backend, a copy of the seed user with its own phone, ids and password 123456. */
    static JsonObject fresh(String phone) {
        // The seed user is copied deeply so the new record shares no nested objects with it;
        // without the copy, the changes below would also rewrite the seed user that other tests
        // log in with.
        JsonObject user = Backend.get().store.find("users", "telephone", "13800000001").deepCopy();
        // The phone goes under all three keys the record may be found or shown by; the register
        // test looks users up by telephone.
        for (String key : new String[]{"telephone", "telePhone", "username"}) {
            user.addProperty(key, phone);
        }
        user.addProperty("openId", "open-" + phone);
        user.addProperty("token", "token-" + phone);
        user.addProperty("invite_selfcode", "INV" + phone);
        // The backend keeps passwords as MD5 hex digests, as the register test checks, so 123456
        // is the plain password to type.
        user.addProperty("password", MD5.hexdigest("123456"));
        // The same object is added and returned, so the caller's later addProperty or remove calls
        // act on the record the backend serves.
        Backend.get().store.list("users").add(user);
        return user;
    }

    /**
     * Reads the user the app saved in preferences under USER_ENTITY; the tests expect null after a
     * failed login or a log-out.
     */
    static UserEntity stored() {
        return PreferenceUtils.getObject(RuntimeEnvironment.getApplication(), "USER_ENTITY", "USER_ENTITY", UserEntity.class);
    }

    static String pref(String key) {
        return PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), key, null);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void waitForToast(String text) {
        // The comparison runs as text.equals, so a moment with no toast yet gives false rather
        // than an exception.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The SMS code the backend last sent to phone for type. */
    static String smsCode(String phone, String type) {
        // Scans in list order and returns the first record that matches both phone and type, or
        // null if none does; the tests pass type 1 for registration and 4 for a change from
        // settings.
        for (com.google.gson.JsonElement e : Backend.get().store.list("smsCodes")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("phone").getAsString().equals(phone) && o.get("type").getAsString().equals(type)) {
                return o.get("code").getAsString();
            }
        }
        return null;
    }

    /** Runs action and returns the code that the backend printed for phone meanwhile, as a user reads it there. */
    static String printedCode(String phone, Runnable action) {
        // System.out is swapped for an auto-flushing buffer only while action runs, and restored
        // in finally, so a failing action does not leave the console redirected.
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setOut(console);
        }
        // The first "SMS to <phone>: " followed by six digits wins: the output "SMS to
        // 13900000004: 123456" yields 123456. No match fails the assertion instead of returning
        // null.
        Matcher sms = Pattern.compile("SMS to " + phone + ": (\\d{6})").matcher(out.toString());
        assertTrue(sms.find());
        return sms.group(1);
    }

    private static SplashActivity laterStart() {
        // FIRST_OPEN is cleared before the splash is built, so it is created as on a launch after
        // the first one; advance(3000) then lets it move on, so the caller can read what it
        // started with next.
        PreferenceUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), Constant.FIRST_OPEN, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(3000);
        return splash;
    }

    @Test
    public void logInOpensMainWithTheUserStoredAndAWrongPasswordStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_num_input, "13800000001");
        type(login, R.id.login_password_input, "654321");
        click(login, R.id.login_button);
        // A wrong password only toasts: nothing is started and no user is saved.
        waitForToast("密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(stored());

        type(login, R.id.login_password_input, "123456");
        click(login, R.id.login_button);
        MainActivity main = next(login, MainActivity.class);
        UserEntity user = stored();
        assertEquals("token-0001", user.token);
        // The saved password is the MD5 digest, not the typed text.
        assertEquals(MD5.hexdigest("123456"), pref("USER_PASSWORD"));
        // The flag is read with a default of true, so false proves the login wrote it.
        assertFalse(PreferenceUtils.getPrefBoolean(main, Constant.FIRST_LOGIN_FLAG, true));
        // After a successful login, the push alias and the chat account are set for this user.
        assertEquals("a1b2c3d40001", JPushInterface.getAlias());
        assertEquals("stu0001", NIMClient.account());
        assertEquals(user.name, ((TextView) main.findViewById(R.id.main_user_name)).getText().toString());

        // a space typed after the number is not part of it
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.login_num_input, "13800000001 ");
        type(again, R.id.login_password_input, "123456");
        click(again, R.id.login_button);
        next(again, MainActivity.class);
    }

    @Test
    public void startLogsInWithTheStoredAccountElseAsksForLogIn() {
        JsonObject user = fresh("13900000002");
        login(user);
        // The name is changed only in the backend after login, so finding it in the saved user
        // shows the auto-login fetched the user again rather than reusing the saved copy.
        user.addProperty("name", "改过的名字");
        next(laterStart(), MainActivity.class);
        assertEquals("改过的名字", stored().name);

        // The password was changed elsewhere: the auto-login fails and asks for log in.
        user.addProperty("password", MD5.hexdigest("other"));
        next(laterStart(), LoginActivity.class);
    }

    @Test
    public void logOutClearsTheUserAndTheNextStartAsksForLogIn() {
        login(fresh("13900000007"));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.btn_exit);
        // The exit button opens a confirm dialog; pressing its dialog_affim view carries out the
        // log-out.
        press(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_affim));
        next(setting, LoginActivity.class);
        // With the saved user gone, a later start has nothing to log in with and goes to the login
        // screen.
        assertNull(stored());
        next(laterStart(), LoginActivity.class);
    }

    @Test
    public void registerLogsInWithTheMd5PasswordSoTheNextStartLogsIn() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The seed user's number is refused before any code is sent.
        type(register, R.id.register_phone_number, "13800000001");
        click(register, R.id.get_verification_code);
        waitForToast("该手机号已注册");

        String phone = "13900000003";
        type(register, R.id.register_phone_number, phone);
        click(register, R.id.get_verification_code);
        waitForToast("验证码获取成功");
        // Appending a digit makes a seven-digit wrong code. Its toast is read at once, without
        // waiting, because it is already shown when the click returns.
        type(register, R.id.input_verification_code, smsCode(phone, "1") + "0");
        click(register, R.id.button_nextPage);
        assertEquals("您输入的验证码有误！", ShadowToast.getTextOfLatestToast());
        type(register, R.id.input_verification_code, smsCode(phone, "1"));
        click(register, R.id.button_nextPage);

        RegisterAndSetNewPassworld password = next(register, RegisterAndSetNewPassworld.class);
        type(password, R.id.input_newpassworld, "abc123");
        type(password, R.id.confirm_newpassworld, "abc123");
        click(password, R.id.button_confirm);
        next(password, MainActivity.class);
        // The new account is saved locally and in the backend with the same digest, so the
        // following start logs in by itself.
        assertEquals(phone, stored().telePhone);
        assertEquals(MD5.hexdigest("abc123"), pref("USER_PASSWORD"));
        assertEquals(MD5.hexdigest("abc123"), Backend.get().store.find("users", "telephone", phone).get("password").getAsString());
        next(laterStart(), MainActivity.class);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        JsonObject user = fresh("13900000004");
        ForgetPassActivity forget = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        type(forget, R.id.forgetpass_phone_number, "13900000004");
        // Here the code is taken from the backend's console output rather than from the smsCodes
        // list.
        String code = printedCode("13900000004", () -> {
            click(forget, R.id.get_verification_code);
            waitForToast("验证码已发送");
        });
        type(forget, R.id.input_verification_code, code);
        click(forget, R.id.button_confirm);      // no new password: nothing is reset
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.forget_setnewpassworld, "newpass");
        // A wrong code is refused with a toast that is waited for, unlike the empty-password toast
        // above, and the screen stays open.
        type(forget, R.id.input_verification_code, "x");
        click(forget, R.id.button_confirm);
        waitForToast("验证码错误");
        type(forget, R.id.input_verification_code, code);
        click(forget, R.id.button_confirm);
        waitFor(forget::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The reset writes the digest of the new password into the very record fresh returned.
        assertEquals(MD5.hexdigest("newpass"), user.get("password").getAsString());
    }

    @Test
    public void passwordIsChangedFromSettings() {
        JsonObject user = fresh("13900000005");
        login(user);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.seting_password);
        ResetPwdActivity reset = next(setting, ResetPwdActivity.class);
        assertEquals("已绑定手机：13900000005", ((TextView) reset.findViewById(R.id.tv_reset_tel)).getText().toString());
        click(reset, R.id.get_verification_code);
        waitForToast("验证码发送成功");
        // The type 4 code goes into the et_reset_old field; a correct code finishes this screen at
        // once and starts ResetPwdsActivity.
        type(reset, R.id.et_reset_old, smsCode("13900000005", "4"));
        click(reset, R.id.next);
        assertTrue(reset.isFinishing());

        ResetPwdsActivity resets = next(reset, ResetPwdsActivity.class);
        type(resets, R.id.new_pass_word, "changed");
        click(resets, R.id.affim);
        waitFor(resets::isFinishing);
        // Both the local preference and the backend record now hold the digest of "changed".
        assertEquals(MD5.hexdigest("changed"), pref("USER_PASSWORD"));
        assertEquals(MD5.hexdigest("changed"), user.get("password").getAsString());
    }
}
