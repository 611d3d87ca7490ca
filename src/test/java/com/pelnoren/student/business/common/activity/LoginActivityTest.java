/*
 * Exercises the login screen against the test backend by typing into its fields, clicking its
 * buttons and then checking the latest toast, dialog, current student or next started screen.
 * login builds the screen directly, while fromSplash reaches it as the app does. The
 * forgotten-password and register tests read SMS codes from backend.db's verifyCodes; the update
 * test edits a student row and the version before logging in. click idles the main looper after
 * each click so that the next click is not ignored.
 */
package com.pelnoren.student.business.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lib.base.util.CacheUtils;
import com.pelnoren.lib.business.ForgetPasswordActivity;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.dialog.ConfirmDialog;
import com.pelnoren.lib.dialog.UpdateDialog;
import com.pelnoren.lib.manager.LoginManager;
import com.pelnoren.mdsstudent.AppTestBase;
import com.pelnoren.mdsstudent.Splash;
import com.pelnoren.mdsstudent.StudentAPP;
import com.sde.mdsstudent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Password login, its field checks, register, forgotten password and the help on the login screen. */
public class LoginActivityTest extends AppTestBase {

    /** ButterKnife ignores a click until its re-enabling post has run; one left pending by an earlier test is lost. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Running the posted re-enable now keeps the next click in this test from being dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The login screen as the app opens it: Splash, no saved login, three seconds; then the splash is gone. */
    static LoginActivity fromSplash() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        // The three-second advance only starts once StudentAPP.dataResult is non-null.
        waitFor(() -> StudentAPP.dataResult != null);
        pass(3000);
        LoginActivity login = nextOf(LoginActivity.class);
        splash.destroy();
        return login;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void logIn(LoginActivity a, String phone, String password) {
        type(a, R.id.et_username, phone);
        type(a, R.id.et_password, password);
        // Setting the text triggers nothing; the login is only attempted by the tv_login click.
        click(a, R.id.tv_login);
    }

    @Test
    public void passwordLoginOpensMainAndFillsTheFieldsNextTime() {
        // The main screen opens for student 1002 and shows the school name. A fresh login screen
        // then comes up pre-filled with the same phone and password, so the successful login
        // stored them.
        logIn(login(), "13800000002", "abcdef");
        MainActivity main = nextOf(MainActivity.class);
        assertEquals("1002", StudentAPP.getCurrentStudent().getStudentId());
        assertTrue(texts(main.getWindow().getDecorView()).contains("济南鲁通机动车驾驶员培训学校"));
        LoginActivity again = login();
        assertEquals("13800000002", ((EditText) again.findViewById(R.id.et_username)).getText().toString());
        assertEquals("abcdef", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void badFieldsAndWrongPasswordAreRefusedWithAMessage() {
        LoginActivity a = login();
        // The local checks run in order. The ten-digit phone is refused by the phone check, and
        // the five-character password is refused after a valid phone. The seven-character wrong
        // password passes both and goes to the backend, so only its toast is awaited while the
        // first two are read at once.
        logIn(a, "2380000000", "abcdef");
        assertEquals("请正确填写手机号", ShadowToast.getTextOfLatestToast());
        logIn(a, "13800000002", "abcde");
        assertEquals("密码不能小于6位", ShadowToast.getTextOfLatestToast());
        logIn(a, "13800000002", "abcdefg");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(StudentAPP.getCurrentStudent());
        // A refused login leaves no current student and starts no screen.
        assertNull(next());
    }

    @Test
    public void loginHelpOffersServicePhoneAndBackGoesHome() {
        LoginActivity a = login();
        click(a, R.id.tv_login_fail);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog);
        // The help dialog is a ConfirmDialog carrying the login_login_fail text, and its confirm
        // button starts a dial intent for UrlConfig.servicePhone.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(a.getString(R.string.login_login_fail)));
        dialog.findViewById(R.id.dialog_confirm).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:" + UrlConfig.servicePhone, dial.getDataString());
        a.onBackPressed();
        // Back on the login screen starts the home screen instead of finishing the activity.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(a.isFinishing());
    }

    @Test
    public void forgottenPasswordIsSetAgainWithTheSmsCode() {
        LoginActivity login = fromSplash();
        click(login, R.id.tv_forget_password);
        ForgetPasswordActivity forget = nextOf(ForgetPasswordActivity.class);
        String phone = "13800000002";
        type(forget, R.id.et_phone, phone);
        click(forget, R.id.tv_get_verify_code);
        JsonObject codes = backend.db.getAsJsonObject("verifyCodes");
        waitFor(() -> codes.has(phone));
        // The leading "0" makes the typed code differ from the stored one, so the backend refuses
        // it with its code-error toast. The exact code then succeeds and the screen finishes.
        type(forget, R.id.et_verify_code, "0" + codes.get(phone).getAsString());
        type(forget, R.id.et_password, "newpass1");
        click(forget, R.id.tv_confirm_modify);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.et_verify_code, codes.get(phone).getAsString());
        click(forget, R.id.tv_confirm_modify);
        waitFor(forget::isFinishing);
        logIn(login, phone, "abcdef");
        // After the reset the old password is refused and the new one opens the main screen.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        logIn(login, phone, "newpass1");
        nextOf(MainActivity.class);
    }

    @Test
    public void aStudentOfTheOtherSchoolIsOfferedTheNewerVersionBeforeLoggingInAgain() {
        LoginActivity login = fromSplash();
        // Index 1 of students is moved to school 2000002 and the backend version is raised to
        // 2.2.0. The login must then show an UpdateDialog naming 2.2.0 and cache the new school id
        // under SCHOOL_ID_KEY.
        backend.db.getAsJsonArray("students").get(1).getAsJsonObject().addProperty("schoolId", "2000002");
        backend.db.getAsJsonObject("version").addProperty("version", "2.2.0");
        logIn(login, "13800000002", "abcdef");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("2.2.0"));
        assertEquals("2000002", CacheUtils.getString(LoginManager.SCHOOL_ID_KEY));
    }

    @Test
    public void registerAtAChosenSchoolThenLogIn() {
        LoginActivity login = fromSplash();
        click(login, R.id.tv_register);
        SchoolListActivity schools = nextOf(SchoolListActivity.class);
        RecyclerView list = (RecyclerView) schools.findViewById(R.id.recyclerView);
        // Position 1 is the second school in the list; clicking it opens the register screen with
        // that school's short name.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(texts(list).contains("济南泉城驾驶员培训学校"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        RegisterActivity register = nextOf(RegisterActivity.class);
        assertTrue(texts(register.getWindow().getDecorView()).contains("泉城驾校"));

        String phone = "13900001234";
        type(register, R.id.et_phone, phone);
        click(register, R.id.tv_get_verify_code);
        JsonObject codes = backend.db.getAsJsonObject("verifyCodes");
        waitFor(() -> codes.has(phone) && !register.findViewById(R.id.tv_get_verify_code).isEnabled());
        // Advancing one second checks the disabled button's countdown label, which still reads 60.
        pass(1000);
        assertTrue(texts(register.findViewById(R.id.tv_get_verify_code)).contains("已发送（60）"));
        type(register, R.id.et_verify_code, codes.get(phone).getAsString());
        // Five characters are refused with a dialog, not a toast, and no student is added.
        type(register, R.id.et_password, "short");
        click(register, R.id.tv_register);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入正确的密码"));
        type(register, R.id.et_password, "secret123");
        click(register, R.id.tv_register);
        waitFor(register::isFinishing);
        // The new student is appended last to students, carrying the chosen school's id 2000002.
        assertEquals("2000002", backend.db.getAsJsonArray("students").get(backend.db.getAsJsonArray("students").size() - 1)
                .getAsJsonObject().get("schoolId").getAsString());

        // Robolectric doesn't pass results between activities, so each is handed back by hand.
        // Register's result goes to the school list, which finishes. The list's result goes to
        // login, which fills the phone field.
        shadowOf(schools).receiveResult(shadowOf(schools).getNextStartedActivityForResult().intent, 999, shadowOf(register).getResultIntent());
        assertTrue(schools.isFinishing());
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, 999, shadowOf(schools).getResultIntent());
        assertEquals(phone, ((EditText) login.findViewById(R.id.et_username)).getText().toString());
        logIn(login, phone, "secret123");
        nextOf(MainActivity.class);
        assertEquals(phone, StudentAPP.getCurrentStudent().getPhoneNum());
    }
}
