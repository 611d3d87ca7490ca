package com.lib.base.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Keeps the open activities (BaseActivity registers each one) so screens can be finished together. */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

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
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishActivity(Class<?> cls) {
        for (Activity a : new ArrayList<>(activities)) if (a.getClass() == cls) finish(a);
    }

    public void finishAllExcept(Class<?> cls) {
        for (Activity a : new ArrayList<>(activities)) if (a.getClass() != cls) finish(a);
    }

    public void finishAllActivities() {
        for (Activity a : new ArrayList<>(activities)) finish(a);
    }

    /** Recreates the screen on top so it loads its data again. */
    public void refresh() {
        Activity a = currentActivity();
        if (a != null && !a.isFinishing()) a.recreate();
    }

    public void exitApp(Context context, boolean killProcess) {
        finishAllActivities();
        if (killProcess) android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void finish(Activity a) {
        activities.remove(a);
        if (!a.isFinishing()) a.finish();
    }
}
