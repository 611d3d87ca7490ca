/*
 * onCreate sets up each screen in a fixed order: register with AppManager, build the TitleBar,
 * register with EventBus, run the login guard, and only then call onInit. setContentView places
 * the given content below the title bar. dispatchTouchEvent adds an optional left-edge swipe that
 * acts as back. onDestroy undoes the handler, EventBus and AppManager steps.
 */
package com.lib.base.app.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lib.base.app.AppManager;
import com.lib.base.app.BaseApplication;
import com.lib.custom.event.EventMessage;

import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;

/**
 * The one activity base: title bar above the content, a main-thread handler delivering to
 * handleMessage, EventBus registration, AppManager tracking, an optional login guard, and
 * navigation helpers. Subclasses build their screen in onInit(Bundle).
 */
public abstract class BaseActivity extends FragmentActivity {
    private TitleBar titleBar;
    /**
     * Holds the X of an ACTION_DOWN that started at the left edge, or -1 when the current touch
     * did not.
     */
    private float downX = -1;
    /**
     * Bound to the main looper, so messages reach handleMessage on the UI thread whatever thread
     * sends them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseActivity.this.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is added before the login guard, so a screen that finishes at once is still
        // tracked until onDestroy removes it.
        AppManager.getInstance().addActivity(this);
        titleBar = new TitleBar(this);
        if (!showsBackButton()) {
            titleBar.hideBackButton();
        }
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // When the guard fails, the screen is already finishing and onInit is never called for it.
        if (isLoginRequired() && !checkLogin(this)) {
            return;
        }
        onInit(savedInstanceState);
    }

    /** Finishes the screen and opens the app's start screen when nobody is logged in. */
    static boolean checkLogin(Activity a) {
        BaseApplication app = BaseApplication.getAppInstance();
        // With no application instance the check passes; only an application whose session is null
        // triggers the redirect.
        if (app == null || app.getSession() != null) {
            return true;
        }
        // The launch intent can be null; the screen finishes either way.
        Intent i = a.getPackageManager().getLaunchIntentForPackage(a.getPackageName());
        if (i != null) {
            a.startActivity(i);
        }
        a.finish();
        return false;
    }

    /** Builds the screen; subclasses call super first and then setContentView. */
    protected void onInit(Bundle savedInstanceState) {
    }

    protected boolean hasTitleBar() {
        return true;
    }

    protected boolean showsBackButton() {
        return true;
    }

    protected boolean isLoginRequired() {
        return false;
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /** On by default for every screen that declares its own onEvent* method. */
    protected boolean useEventBus() {
        // getMethods lists public methods including inherited ones, so only a public onEvent*
        // method declared outside BaseActivity turns registration on. The default onEvent here
        // does not count.
        for (Method m : getClass().getMethods()) {
            if (m.getName().startsWith("onEvent") && m.getDeclaringClass() != BaseActivity.class) {
                return true;
            }
        }
        return false;
    }

    public void onEvent(EventMessage event) {
    }

    public void handleMessage(Message msg) {
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public BaseActivity getContext() {
        return this;
    }

    public Handler getHandler() {
        return handler;
    }

    public void sendMessage(Handler h, int what, Object obj) {
        h.sendMessage(h.obtainMessage(what, obj));
    }

    /**
     * Sends an empty message, so only what arrives, after the delay.
     */
    public void sendMessageDelayed(Handler h, int what, long delayMillis) {
        h.sendEmptyMessageDelayed(what, delayMillis);
    }

    /** Starts the screen and keeps this one. */
    public void openActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected View getStatusBarView() {
        return findViewById(android.R.id.content);
    }

    protected void applyStatusBar(View view, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists from API 21 on, so older devices only get
            // fitsSystemWindows.
            getWindow().setStatusBarColor(color);
        }
        if (view != null) {
            view.setFitsSystemWindows(true);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout root's layout_* attributes; the wrapper
        // below sets the size instead.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        if (!hasTitleBar()) {
            super.setContentView(view);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // A view can have only one parent, so a second setContentView call first detaches the
        // title bar from the old root.
        if (titleBar.getView().getParent() != null) {
            ((ViewGroup) titleBar.getView().getParent()).removeView(titleBar.getView());
        }
        root.addView(titleBar.getView());
        // Height 0 with weight 1 gives the content all the height left below the title bar.
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    /** Swipe back: a drag from the left edge across a third of the screen closes the screen. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipeBackEnabled()) {
            int width = getWindow().getDecorView().getWidth();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // Only a press within width/20 + 1 px of the left edge is remembered, and only
                // where the finger lifts is checked, not the moves in between. Example: with width
                // 1080 the edge zone is under 55 px, and the release must land more than 360 px to
                // its right.
                downX = ev.getX() < width / 20f + 1 ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && downX >= 0 && ev.getX() - downX > width / 3f) {
                downX = -1;
                onBackPressed();
                // The UP is consumed, so views under the finger never receive it.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        // Drops pending messages so handleMessage never runs on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
