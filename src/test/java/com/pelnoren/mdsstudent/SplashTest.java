package com.pelnoren.mdsstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.os.Process;

import com.lib.base.util.CacheUtils;
import com.pelnoren.lib.dialog.UpdateDialog;
import com.pelnoren.lib.manager.LoginManager;
import com.pelnoren.lib.manager.UpdateManager;
import com.pelnoren.lib.model.respond.VersionInfoRespond;
import com.pelnoren.student.business.common.activity.LoginActivity;
import com.pelnoren.student.business.common.activity.MainActivity;
import com.pelnoren.student.business.common.model.CommonConfig;
import com.pelnoren.student.business.common.model.respond.LoginRespond;
import com.pelnoren.student.config.AppConfig;
import com.sde.mdsstudent.R;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The start (Splash), the version check and update, automatic login and the chain to MainActivity. */
public class SplashTest extends AppTestBase {

    /**
     * setup runs create, start and resume, so Splash's start-up requests are under way when this
     * returns.
     */
    static Splash start() {
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    /**
     * Stores the credentials in CacheUtils under loginName and password before Splash starts,
     * which the saved-login tests below depend on.
     */
    static void saveLogin(String phone, String password) {
        CacheUtils.putString("loginName", phone);
        CacheUtils.putString("password", password);
    }

    /** The class of the next activity the app started, waiting for it; the activity itself is not created. */
    static String nextStarted() {
        // The one-slot array lets the lambda hand the intent out.
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // An intent with no component, such as the ACTION_VIEW download, is identified by its
        // action instead.
        return i[0].getComponent() == null ? i[0].getAction() : i[0].getComponent().getClassName();
    }

    @Test
    public void startWithoutSavedLoginShowsSplashThenLogin() {
        // The config is cleared so the wait below sees the one fetched by this start and not a
        // value left by an earlier test.
        StudentAPP.dataResult = null;
        Splash splash = start();
        assertTrue(texts(splash.getWindow().getDecorView()).contains(splash.getString(R.string.app_name)));
        waitFor(() -> StudentAPP.dataResult != null);
        assertEquals("1", StudentAPP.dataResult.getIsCanChooseSchool());
        // The config is round-tripped through a Parcel, which checks that its Parcelable write and
        // read keep loginMethod.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(StudentAPP.dataResult, 0);
        parcel.setDataPosition(0);
        assertEquals("1", parcel.<CommonConfig.DataResultBean>readParcelable(getClass().getClassLoader()).getLoginMethod());
        assertTrue(new File(AppConfig.dbPath).length() > 0);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // No activity has started yet, because the move to login waits on a delayed message that
        // pass(3000) releases.
        assertNull(next());
        pass(3000);
        assertNotNull(nextOf(LoginActivity.class));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashRoutesOnVersionErrorAndStoredSession() {
        // A stored version error makes Splash finish at once with a toast and start nothing.
        CacheUtils.putString("versionError", "error");
        Splash closed = start();
        assertTrue(closed.isFinishing());
        assertEquals(closed.getString(R.string.splash_version_error), ShadowToast.getTextOfLatestToast());
        assertNull(next());

        CacheUtils.putString("versionError", "");
        // A session is created through LoginManager first, which should send Splash straight to
        // MainActivity.
        new LoginManager<>(LoginRespond.class).login(RuntimeEnvironment.getApplication(), "13800000002", "abcdef");
        waitFor(() -> StudentAPP.getCurrentStudent() != null);
        Splash splash = start();
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newerVersionOffersUpdateAndDownloadsIt() {
        // Raising the server version above the app's makes UpdateDialog appear. The non-forced
        // dialog must show the new version and the skip-update label.
        backend.db.getAsJsonObject("version").addProperty("version", "2.2.0");
        start();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("2.2.0") && shown.contains("暂不更新"));
        dialog.findViewById(R.id.dialog_confirm).performClick();
        // Confirming starts an ACTION_VIEW intent, which nextStarted reports by its action.
        assertEquals(Intent.ACTION_VIEW, nextStarted());
    }

    @Test
    public void forcedUpdateCanOnlyUpdateOrQuit() {
        backend.db.getAsJsonObject("version").addProperty("version", "3.0");
        // With isForceUpdate set to "1", the cancel button becomes quit, as the app_quit text
        // check shows.
        backend.db.getAsJsonObject("version").addProperty("isForceUpdate", "1");
        saveLogin("13800000002", "abcdef");
        Splash splash = start();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(splash.getString(R.string.app_quit)));
        // Quitting must finish Splash, clear loginName, kill the process through ShadowProcess and
        // leave no current student.
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertEquals("", CacheUtils.getString("loginName"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(StudentAPP.getCurrentStudent());
    }

    @Test
    public void aClosedSystemKeepsTheStudentAtLoginAndAWithdrawnVersionIsToldInTheUpdateDialog() {
        String notice = "您好，系统处于关闭状态，请联系驾校。";
        // With systemOpen "0" on the first school, both the automatic login and the tapped login
        // must show the notice and stop.
        backend.db.getAsJsonArray("schools").get(0).getAsJsonObject().addProperty("systemOpen", "0");
        saveLogin("13800000002", "abcdef");
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        waitFor(() -> notice.equals(ShadowToast.getTextOfLatestToast()));
        pass(3000);
        LoginActivity login = nextOf(LoginActivity.class);
        splash.destroy();
        // Clearing the first notice means the next wait passes only on a toast raised by the login
        // tap.
        ShadowToast.reset();
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> notice.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(StudentAPP.getCurrentStudent());
        assertNull(next());

        backend.db.getAsJsonObject("version").addProperty("version", "2.2.0");
        // Offering 2.2.0 while listing 2.1.0 as withdrawn must add the version-error hint to the
        // dialog text.
        backend.db.getAsJsonObject("version").getAsJsonArray("withdrawn").add("2.1.0");
        Splash again = start();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(again.getString(R.string.version_error_hint)));
    }

    @Test
    public void versionIsComparedNumberByNumber() {
        String[][] cases = {{"2.1.0", "false"}, {"2.0.9", "false"}, {"2.1.0.1", "true"}, {"2.10", "true"}, {"10.0", "true"}};
        for (String[] c : cases) {
            backend.db.getAsJsonObject("version").addProperty("version", c[0]);
            // A null Boolean means no answer yet, and the wait ends once the listener sets it.
            Boolean[] update = new Boolean[1];
            UpdateManager.getInstance().checkUpdate(RuntimeEnvironment.getApplication(), "0", new UpdateManager.UpdateListener() {
                public void onCheckResult(boolean isUpdate, VersionInfoRespond respond) {
                    update[0] = isUpdate;
                }

                public void onFailure(String message) {
                }
            });
            waitFor(() -> update[0] != null);
            // The version string is the assertion message, so a failure names its case.
            assertEquals(c[0], Boolean.valueOf(c[1]), update[0]);
        }
    }

    @Test
    public void savedLoginGoesStraightOnToMain() {
        saveLogin("13800000002", "abcdef");
        // These are cleared first so the checks below see values fetched during this start.
        StudentAPP.viewInfo = null;
        StudentAPP.bannerList = null;
        start();
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertEquals("1002", StudentAPP.getCurrentStudent().getStudentId());
        assertEquals("1", StudentAPP.viewInfo.getIsOpenbanner());
        assertFalse(StudentAPP.bannerList.isEmpty());
        assertTrue(XGPushManager.getTags(RuntimeEnvironment.getApplication()).contains("2000001_student_android"));
    }

    @Test
    public void savedLoginRefusedShowsMessageThenLoginAfterThreeSeconds() {
        // A wrong saved password must give the error toast. The move to login may come only after
        // three seconds in total, checked by passing 2000 ms and then 1000 ms.
        saveLogin("13800000002", "wrong1");
        start();
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        pass(2000);
        assertNull(next());
        pass(1000);
        assertNotNull(nextOf(LoginActivity.class));
        assertNull(StudentAPP.getCurrentStudent());
    }
}
