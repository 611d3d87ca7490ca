package com.lib.ext.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lib.base.app.view.BaseActivity;
import com.lib.custom.event.EventMessage;
import com.lib.ext.widget.slidingview.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity whose content sits in a {@link SlidingMenu}: the behind view is the left menu, the
 * secondary menu the right one. A push opens it with {@link #EXTRA_PUSH_TYPE} and
 * {@link #EXTRA_PUSH_CONTENT} ({@link #onPushMessage}).
 */
public abstract class BaseSlidingActivity extends BaseActivity {

    public static final String EXTRA_PUSH_TYPE = "push_type";
    public static final String EXTRA_PUSH_CONTENT = "push_content";

    private SlidingMenu slidingMenu;

    /** false until the first one is created in this process */
    private static boolean created;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // state saved by a process that has since been killed: the app's start-up state is gone
        boolean restored = savedInstanceState != null && !created;
        // Set on every create, so a rotation in a live process has saved state but created is
        // true. Only a new process sends the user to the splash screen.
        created = true;
        super.onCreate(savedInstanceState);
        // Happens only when a subclass names a splash screen. NEW_TASK|CLEAR_TASK drops the
        // restored back stack so the app starts over from it.
        if (restored && getSplashClass() != null && !isFinishing()) {
            startActivity(new Intent(this, getSplashClass())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Skipped when onCreate is already finishing for the splash restart, so a screen on its
        // way out does not handle a push.
        if (!isFinishing()) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent, not the one that first started
        // the screen.
        setIntent(intent);
        onRefreshData();
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra(EXTRA_PUSH_TYPE)) {
            // Gives 0 when the extra is present but is not an int.
            int type = intent.getIntExtra(EXTRA_PUSH_TYPE, 0);
            String content = intent.getStringExtra(EXTRA_PUSH_CONTENT);
            // Removing the type extra means a second call with the same intent object finds
            // nothing to handle.
            intent.removeExtra(EXTRA_PUSH_TYPE);
            onPushMessage(type, content);
        }
    }

    public SlidingMenu getSlidingMenu() {
        // Created lazily in left-only mode. Every call re-runs attach, so content set since then
        // ends up inside the menu.
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
            slidingMenu.setMode(SlidingMenu.LEFT);
        }
        attach();
        return slidingMenu;
    }

    /** Puts the window's content into the sliding menu and the menu into the window. */
    private void attach() {
        ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < root.getChildCount(); i++) {
            // The menu itself is skipped so that it never becomes its own content.
            if (root.getChildAt(i) != slidingMenu) {
                views.add(root.getChildAt(i));
            }
        }
        // Nothing new and the menu already in place: the current content stays as it is.
        if (views.isEmpty() && slidingMenu.getParent() == root) {
            return;
        }
        for (View v : views) {
            // Views are taken out of root first, because a view that has a parent cannot be added
            // elsewhere.
            root.removeView(v);
        }
        if (views.size() == 1) {
            slidingMenu.setContent(views.get(0));
        } else if (!views.isEmpty()) {
            // Several views are wrapped in one FrameLayout, since the menu holds a single content
            // view.
            android.widget.FrameLayout frame = new android.widget.FrameLayout(this);
            for (View v : views) {
                frame.addView(v);
            }
            slidingMenu.setContent(frame);
        }
        // The menu is moved from any other parent, then fills the content frame.
        if (slidingMenu.getParent() != root) {
            if (slidingMenu.getParent() != null) {
                ((ViewGroup) slidingMenu.getParent()).removeView(slidingMenu);
            }
            root.addView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Before the menu exists, content stays where it is; the first getSlidingMenu call moves
        // it in.
        if (slidingMenu != null) {
            attach();
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (slidingMenu != null) {
            attach();
        }
    }

    /** The left menu. */
    public void setBehindContentView(int layoutResID) {
        getSlidingMenu().setMenu(layoutResID);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open menu first; only when the content is showing does it leave the
        // screen.
        if (slidingMenu != null && (slidingMenu.isMenuShowing() || slidingMenu.isSecondaryMenuShowing())) {
            slidingMenu.showContent(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * An empty handler, so every subclass registered with EventBus has an event method; override
     * it to react.
     */
    public void onEventMainThread(EventMessage event) {
    }

    /** Where the app starts over when this screen is restored without its start-up state. */
    protected Class<? extends Activity> getSplashClass() {
        // null by default: no restart happens, and the restored screen carries on.
        return null;
    }

    /** Back to the menu the user left (the message menu). */
    protected void onMenuBack() {
    }

    /** The screen was brought to front again: reload what may have changed. */
    protected void onRefreshData() {
    }

    /** A push message: its type and its content. */
    protected void onPushMessage(int type, String content) {
    }
}
