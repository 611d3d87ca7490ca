/*
 * Drives the settings and about screens of a logged-in student through Robolectric against the
 * test backend, whose tables live in backend.db. Each test reaches SettingActivity through the
 * helper setting(), which taps through the main screen. The tests then follow the started intents
 * into the next page and check what the backend and the session hold afterwards. They cover
 * logout, a password change checked by logging in again, and the about page's version, QR code,
 * sharing and update check.
 */
package com.pelnoren.student.business.common.activity;

import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnoren.lib.business.ModifyPasswordActivity;
import com.pelnoren.mdsstudent.ShareWCPopupWindow;
import com.pelnoren.mdsstudent.StudentAPP;
import com.lib.base.util.CacheUtils;
import com.pelnoren.lib.cache.CacheKeys;
import com.pelnoren.lib.ResourceIds;
import com.sde.mdsstudent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingAboutTest extends HubTestBase {
    /**
     * Reaches the settings page the way a user does, from the main screen's back button and then
     * the menu's settings row; main stays open underneath, so tests can check that it finishes.
     */
    private SettingActivity setting(MainActivity main) {
        main.findViewById(R.id.iv_back_btn).performClick();
        main.findViewById(R.id.rl_setting).performClick();
        // Robolectric only records startActivity, so the recorded SettingActivity intent is built
        // and set up here to get a live page.
        return Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
    }

    @Test
    public void settingsOpenPasswordChangeAndLogoutAfterConfirmingReturnsToLogin() {
        MainActivity main = login();
        SettingActivity setting = setting(main);
        setting.findViewById(R.id.rl_reset_pwd).performClick();
        // The password page is only checked for having been started; the test goes on using the
        // same settings page for logout.
        started(ModifyPasswordActivity.class);
        setting.findViewById(R.id.rl_logout).performClick();
        // Logout waits for a confirmation dialog; without confirming, the session and the cached
        // password would stay.
        confirm();
        assertNull(StudentAPP.getCurrentStudent());
        assertEquals("", CacheUtils.getString(CacheKeys.PASSWORD));
        started(LoginActivity.class);
        // Both screens must finish, so Back from the login page cannot return to the logged-in
        // pages.
        assertTrue(main.isFinishing() && setting.isFinishing());
    }

    @Test
    public void passwordChangeNeedsTheRightOldPasswordAndThenOnlyTheNewOneLogsIn() {
        SettingActivity setting = setting(login("13800000002", "abcdef"));
        setting.findViewById(R.id.rl_reset_pwd).performClick();
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class, started(ModifyPasswordActivity.class)).setup().get();
        // The old password differs from the real "abcdef" in its last letter, so the backend
        // refuses and the page stays open for a second try.
        LoginActivityTest.type(modify, R.id.et_oldPassword, "abcdeg");
        LoginActivityTest.type(modify, R.id.et_newPassword1, "newpass1");
        LoginActivityTest.type(modify, R.id.et_newPassword2, "newpass1");
        modify.findViewById(R.id.tv_confirm_modify).performClick();
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Only the old password is retyped; both new-password fields still hold "newpass1".
        LoginActivityTest.type(modify, R.id.et_oldPassword, "abcdef");
        modify.findViewById(R.id.tv_confirm_modify).performClick();
        // The page finishes only after the backend accepts the change.
        waitFor(modify::isFinishing);
        assertEquals(modify.getString(R.string.modify_pwd_success), ShadowToast.getTextOfLatestToast());
        LoginActivity again = LoginActivityTest.login();
        LoginActivityTest.logIn(again, "13800000002", "abcdef");
        // The old password no longer works, which shows the backend stored the new one.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivityTest.logIn(again, "13800000002", "newpass1");
        nextOf(MainActivity.class);
    }

    @Test
    public void aboutShowsVersionAndQrAndSharesTheAppLinkAndChecksForUpdates() {
        // The backend reports 2.2.0, newer than the app's own 2.1.0 shown below, so the about page
        // should offer an update.
        backend.db.getAsJsonObject("version").addProperty("version", "2.2.0");
        backend.db.getAsJsonObject("version").addProperty("versionCode", "220");
        SettingActivity setting = setting(login());
        setting.findViewById(R.id.rl_about_app).performClick();
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class, started(AboutAppActivity.class)).setup().get();
        String link = StudentAPP.getCurrentStudent().appUrl;
        // The about screen finds its views and title by the numbers ResourceIds gives; they are pinned to R's.
        assertEquals(ResourceIds.ViewIds.tv_version_info, R.id.tv_version_info);
        assertTrue(texts(about.getWindow().getDecorView()).contains(about.getString(R.string.about_title)));
        // The label shows the app's own version, not the backend's.
        assertTrue(((TextView) about.findViewById(R.id.tv_version_info)).getText().toString().endsWith(" V 2.1.0"));
        assertNotNull(((ImageView) about.findViewById(R.id.iv_qr)).getDrawable());
        about.findViewById(R.id.ll_copy_link).performClick();
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());
        about.findViewById(R.id.ll_share_to_message).performClick();
        Intent sms = org.robolectric.Shadows.shadowOf(about).getNextStartedActivity();
        // The SMS body ends with a colon followed by the student's app link.
        assertTrue(sms.getStringExtra("sms_body").endsWith(":" + link));
        about.findViewById(R.id.ll_share).performClick();
        assertNotNull(started(ShareWCPopupWindow.class).getParcelableExtra("shareBean"));
        View update = about.findViewById(R.id.ll_app_update);
        // The update row appears only once the version check returns, hence the wait.
        waitFor(() -> update.getVisibility() == View.VISIBLE);
        about.findViewById(R.id.tv_update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("2.2.0"));
    }
}
