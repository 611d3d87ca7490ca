/*
 * Keeps a process-wide singleton list of open activities in the order they were added, and
 * finishes them by exact class, all but one class, or all at once. The finish paths loop over a
 * copy of the list, so removing entries while looping does not disturb the loop. Each finish is
 * posted to the activity's UI thread, so callers on other threads can use these methods.
 */
package com.lib.base.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps the open activities (BaseActivity registers each one) so screens can be finished together. */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    /** Synchronized: screens are also finished from the IM socket's thread. */
    private final List<Activity> activities = Collections.synchronizedList(new ArrayList<Activity>());

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity a) {
        activities.add(a);
    }

    public void removeActivity(Activity a) {
        activities.remove(a);
    }

    public Activity currentActivity() {
        // The most recently added activity counts as the top screen.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishActivity(Class<?> cls) {
        for (Activity a : snapshot()) {
            // This is an exact class match, so subclasses of cls are not finished.
            if (a.getClass() == cls) {
                finish(a);
            }
        }
    }

    public void finishAllExcept(Class<?> cls) {
        for (Activity a : snapshot()) {
            if (a.getClass() != cls) {
                finish(a);
            }
        }
    }

    public void finishAllActivities() {
        for (Activity a : snapshot()) {
            finish(a);
        }
    }

    private List<Activity> snapshot() {
        // The copy is made under the list's own lock because iterating a synchronized list is not
        // itself synchronized.
        synchronized (activities) {
            return new ArrayList<>(activities);
        }
    }

    /** Recreates the screen on top so it loads its data again. */
    public void refresh() {
        Activity a = currentActivity();
        if (a != null && !a.isFinishing()) {
            a.recreate();
        }
    }

    public void exitApp(Context context, boolean killProcess) {
        finishAllActivities();
        if (killProcess) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void finish(final Activity a) {
        // The activity is removed at once, so currentActivity stops returning it. The finish
        // itself runs later on the UI thread and is skipped for a screen that is already
        // finishing.
        activities.remove(a);
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!a.isFinishing()) {
                    a.finish();
                }
            }
        });
    }
}
