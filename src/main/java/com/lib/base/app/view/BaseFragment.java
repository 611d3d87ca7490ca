/*
 * Registers with EventBus in onCreate and unregisters in onDestroy, and routes main-thread Handler
 * messages to handleMessage. onViewCreated decides when initView runs. A login guard can stop
 * setup. A lazy fragment keeps its view and saved state until setUserVisibleHint(true) arrives
 * while that same view is still current.
 */
package com.lib.base.app.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lib.custom.event.EventMessage;

import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;

/**
 * The one fragment base. Subclasses inflate their view in onCreateView; initView(View, Bundle)
 * runs after that (for a lazy fragment, once it first becomes visible).
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The view waiting for its first visible moment; null when nothing is pending.
     */
    private View pendingView;
    private Bundle pendingState;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseFragment.this.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On failure the host activity is finishing, and initView never runs for this view.
        if (isLoginRequired() && !BaseActivity.checkLogin(getActivity())) {
            return;
        }
        // getUserVisibleHint is false while the fragment has not been marked visible, so
        // initialization is deferred.
        if (isLazyLoadEnabled() && !getUserVisibleHint()) {
            pendingView = view;
            pendingState = savedInstanceState;
        } else {
            initView(view, savedInstanceState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Comparing with getView() skips a pending view that is no longer current. Clearing
        // pendingView before initView makes it run only once.
        if (isVisibleToUser && pendingView != null && getView() == pendingView) {
            View v = pendingView;
            pendingView = null;
            initView(v, pendingState);
        }
    }

    protected void initView(View view, Bundle savedInstanceState) {
    }

    protected boolean isLazyLoadEnabled() {
        return false;
    }

    protected boolean isLoginRequired() {
        return false;
    }

    /** On by default for every fragment that declares its own onEvent* method. */
    protected boolean useEventBus() {
        // A public onEvent* method declared outside BaseFragment turns registration on, as in
        // BaseActivity.
        for (Method m : getClass().getMethods()) {
            if (m.getName().startsWith("onEvent") && m.getDeclaringClass() != BaseFragment.class) {
                return true;
            }
        }
        return false;
    }

    public void onEvent(EventMessage event) {
    }

    public void handleMessage(Message msg) {
    }

    public Handler getHandler() {
        return handler;
    }

    public void sendMessage(Handler h, int what, Object obj) {
        h.sendMessage(h.obtainMessage(what, obj));
    }

    public void openActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void onDestroyView() {
        // Stops a later visibility change from initializing a view that has been destroyed.
        pendingView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pending messages are dropped so none reach a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
