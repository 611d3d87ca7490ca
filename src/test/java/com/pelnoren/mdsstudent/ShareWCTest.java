package com.pelnoren.mdsstudent;

import static org.junit.Assert.*;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnoren.mdsstudent.wxapi.WXEntryActivity;
import com.pelnoren.student.business.common.activity.CoachInfoActivity;
import com.pelnoren.student.business.common.activity.SideMenuPagesTest;
import com.sde.mdsstudent.R;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing through the WeChat stand-in (ShareWCPopupWindow) and its result screen (WXEntryActivity). */
public class ShareWCTest extends AppTestBase {
    /** The coach page's share window, opened by its share button. */
    private ShareWCPopupWindow shareWindow() {
        CoachInfoActivity page = SideMenuPagesTest.open(5, CoachInfoActivity.class);
        page.findViewById(R.id.title_bar_right_layout).performClick();
        ShareWCPopupWindow w = nextOf(ShareWCPopupWindow.class);
        // SENT is cleared after the window opens, so index 0 is the request made by the test's own
        // click.
        WXAPIFactory.SENT.clear();
        return w;
    }

    /** The shareType of the probe record the backend holds under this name; null when none. */
    private String shareTypeOf(String probeEnName) {
        for (JsonElement e : backend.db.getAsJsonArray("probeLogs")) {
            JsonObject o = e.getAsJsonObject();
            // A record without shareType gives "" here, which keeps "logged without a type" apart
            // from null, meaning "not logged".
            if (probeEnName.equals(o.get("probeEnName").getAsString())) return o.has("shareType") ? o.get("shareType").getAsString() : "";
        }
        return null;
    }

    @Test
    public void shareToFriendSendsPageAndShowsResult() {
        ShareWCPopupWindow w = shareWindow();
        w.findViewById(R.id.ll_share_to_freind).performClick();
        nextOf(WXEntryActivity.class);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
        // Scene 0 is WeChat's session scene, the friend target, as opposed to moments.
        assertEquals(0, req.scene);
        assertEquals("我的教练张建国", req.message.title);
        assertEquals("张建国的金牌教练，推荐给你", req.message.description);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.contains("coachInfo!entry.htm?coachIdstr=c3001aes"));
        assertNotNull(req.message.thumbData);
        // The probe is logged by its own request, so the test waits for the record to appear
        // instead of reading it at once.
        waitFor(() -> shareTypeOf("stu_share_coach_friend") != null);
        assertEquals("0", shareTypeOf("stu_share_coach_friend"));
    }

    /** WXEntryActivity as WeChat starts it with its answer. */
    private static WXEntryActivity answer(int errCode) {
        // The screen is built from an intent that carries only the error code, without going
        // through the share window.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("_wxapi_baseresp_errcode", errCode);
        return Robolectric.buildActivity(WXEntryActivity.class, i).setup().get();
    }

    @Test
    public void resultScreenShowsEachAnswerAndRecordsCancelledShare() {
        ShareWCPopupWindow w = shareWindow();
        w.findViewById(R.id.ll_share_to_freind_quan).performClick();
        waitFor(() -> shareTypeOf("stu_share_coach_moments") != null);
        // A cancel must finish the screen at once and add a second probe whose name carries the
        // _cancel suffix.
        assertTrue(answer(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
        waitFor(() -> shareTypeOf("stu_share_coach_moments_cancel") != null);
        // A denied share and a general failure each get their own toast; only the cancel case is
        // checked for a log.
        answer(BaseResp.ErrCode.ERR_AUTH_DENIED);
        assertEquals("分享被拒绝", ShadowToast.getTextOfLatestToast());
        answer(BaseResp.ErrCode.ERR_COMM);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
