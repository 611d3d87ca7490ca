/*
 * Drives the app from a password login to its main screen, so tests start where a student lands.
 * It logs in through LoginManager and waits for a current student. It then fetches the school's
 * view switches and banners into StudentAPP's static fields, and only then builds MainActivity.
 * The controller is kept in hub for later intents. The remaining helpers read live backend rows,
 * consume started-activity intents and confirm dialogs.
 */
package com.pelnoren.student.business.common.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.manager.LoginManager;
import com.pelnoren.mdsstudent.AppTestBase;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.booking.BannerInfoRequest;
import com.pelnoren.student.business.common.booking.ViewInfoRequest;
import com.pelnoren.student.business.common.model.BannerInfoResult;
import com.pelnoren.student.business.common.model.ViewInfoResult;
import com.pelnoren.student.business.common.model.respond.LoginRespond;
import com.sde.mdsstudent.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;



/** Reaches the hub as a student does: LoginManager's login, then the school's switches and banners, then MainActivity. */
public abstract class HubTestBase extends AppTestBase {
    /**
     * Set by login and null until then; subclasses pass pushed intents to MainActivity through it
     * with newIntent.
     */
    protected ActivityController<MainActivity> hub;

    protected MainActivity login(String phone, String password) {
        StudentAPP app = (StudentAPP) RuntimeEnvironment.getApplication();
        new LoginManager<>(LoginRespond.class).login(app, phone, password);
        // Both requests below need the student id, so they can't be built until the login has
        // stored a current student.
        waitFor(() -> StudentAPP.getCurrentStudent() != null);
        // One flag per request, index 0 for view info and 1 for banners; an array because the
        // anonymous callbacks can't assign a local.
        boolean[] done = new boolean[2];
        ViewInfoRequest v = new ViewInfoRequest(app);
        v.setStudentId(StudentAPP.getCurrentStudent().getStudentId());
        v.setResponseCallback(new ResponseCallback<ViewInfoResult>() {
            @Override
            public void onSuccess(ViewInfoResult r) {
                StudentAPP.viewInfo = r.getViewInfo();
                done[0] = true;
            }
        });
        v.execute();
        BannerInfoRequest b = new BannerInfoRequest(app);
        b.setStudentId(StudentAPP.getCurrentStudent().getStudentId());
        b.setResponseCallback(new ResponseCallback<BannerInfoResult>() {
            @Override
            public void onSuccess(BannerInfoResult r) {
                StudentAPP.bannerList = r.getBannerList();
                done[1] = true;
            }
        });
        b.execute();
        // Only onSuccess is overridden, so a request that fails leaves its flag false.
        waitFor(() -> done[0] && done[1]);
        // setup() takes the activity through create, start and resume, so both static fields are
        // already filled when any of those run.
        hub = Robolectric.buildActivity(MainActivity.class).setup();
        return hub.get();
    }

    protected MainActivity login() {
        return login("13800000001", "123456");
    }

    /** A row of the backend's state. */
    protected JsonObject row(String table, String key, String value) {
        // Scans the named array in order and returns the first row whose field equals value. The
        // JsonObject is the backend's own element, so a caller's addProperty changes the backend.
        // Every row must have the key, since o.get(key) is null otherwise.
        for (int i = 0; i < backend.db.getAsJsonArray(table).size(); i++) {
            JsonObject o = backend.db.getAsJsonArray(table).get(i).getAsJsonObject();
            if (value.equals(o.get(key).getAsString())) return o;
        }
        return null;
    }

    /** Waits for the app to start a screen of this class; its intent, not yet created. */
    public static Intent started(Class<?> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            // Drains the queue of started intents, so non-matching intents taken here are gone for
            // any later started() or getNextStartedActivity call.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits for a confirm dialog and taps its confirm button. */
    public static void confirm() {
        // Any showing dialog that is the latest satisfies this, not only a confirm dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_confirm).performClick();
        pass(0);
    }
}
