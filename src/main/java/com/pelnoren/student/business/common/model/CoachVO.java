package com.pelnoren.student.business.common.model;

import java.util.ArrayList;

/**
 * 预约详情的一行：图标、左侧标题、左下角文字、右侧内容。Rows come from a shared pool: reset()
 * starts it over, so rebuilding the list reuses the rows instead of piling up new ones.
 */
public class CoachVO {
    private static final ArrayList<CoachVO> pool = new ArrayList<CoachVO>();
    private static int next;
    public int icon_id;
    public String left_tv;
    public String left_bottom_tv;
    public String right_tv;

    public static void reset() {
        next = 0;
    }

    public static CoachVO newInstance(int iconId, String leftText, String leftBottomText, String rightText) {
        // next equal to the pool size means every pooled row is in use, so one row is added. The
        // pool never shrinks.
        if (next == pool.size()) {
            pool.add(new CoachVO());
        }
        // After reset, earlier rows are reused. For example, build 3, reset, build 2, and the
        // first two rows get new values.
        CoachVO vo = pool.get(next++);
        vo.icon_id = iconId;
        vo.left_tv = leftText;
        vo.left_bottom_tv = leftBottomText;
        vo.right_tv = rightText;
        return vo;
    }
}
