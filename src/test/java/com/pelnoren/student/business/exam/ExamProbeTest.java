package com.pelnoren.student.business.exam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.widget.GridView;

import com.pelnoren.lib.manager.LoginManager;
import com.pelnoren.mdsstudent.AppTestBase;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.model.respond.LoginRespond;
import com.pelnoren.student.db.DatabaseInitializer;
import com.pelnoren.student.service.ExamOfflineResourceService;
import com.sde.mdsstudent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ExamProbeTest extends AppTestBase {
    @Test
    public void probe() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StudentAPP app = (StudentAPP) RuntimeEnvironment.getApplication();
        new LoginManager<>(LoginRespond.class).login(app, "13800000001", "123456");
        waitFor(() -> StudentAPP.getCurrentStudent() != null);
        DatabaseInitializer.initDatabase();
        ExamOfflineResourceService svc = Robolectric.buildService(ExamOfflineResourceService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ExamOfflineResourceService.class), svc.onBind(null));
        MoNiKaoActivity home = Robolectric.buildActivity(MoNiKaoActivity.class).setup().get();
        System.out.println("HOME:\n" + texts(home.getWindow().getDecorView()));
        GridView g = (GridView) home.findViewById(R.id.grid_view);
        g.performItemClick(null, 0, 0);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        ExamActivity exam = nextOf(ExamActivity.class);
        pass(1000);
        System.out.println("EXAM:\n" + texts(exam.getWindow().getDecorView()));
        g.performItemClick(null, 2, 2);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DLG:\n" + texts(d.getWindow().getDecorView()));
    }
}
