/*
 * Builds each screen from a view delegate and connects it to the app's event channels. onCreate
 * reads the user id and token, creates the delegate by reflection, and puts its root view under
 * the shared top bar unless the subclass opts out; it then hands control to the subclass hooks.
 * Local broadcasts, system-wide broadcasts and RxBus events all go to overridable handlers. The
 * receivers are kept in fields so onDestroy can unregister them, while the RxBus subscription ends
 * itself at DESTROY.
 */
package com.daltaria.modellibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.daltaria.commonlibrary.base.BaseAppInterface;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.RxBus;
import com.daltaria.xiaoxin.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Base of every screen. onCreate builds the delegate T and the top bar, then calls in order:
 * injectActivity, the delegate's initWidget, initCustomTopbar, setStatusBar, the broadcast and
 * RxBus registrations, and initEventAndData.
 */
public abstract class BaseActivity<T extends BaseAppDelegate> extends RxAppCompatActivity
        implements BaseAppDelegate.OnInteractiveListener {

    /**
     * Null until onCreate creates it from getDelegateClass, so subclasses may use it only after
     * calling super.onCreate.
     */
    protected T viewDelegate;

    /**
     * Built even when isShowToolBar is false, so its setters and isSetEndLine still work, on a bar
     * that is never shown.
     */
    protected TopBarBuilder topBarBuilder;

    /**
     * Created in onCreate before injectActivity, so every later subclass hook can request
     * permissions through it.
     */
    public RxPermissions rxPermissions;

    /**
     * Signed-in user id and access token, read from the public preferences in onCreate.
     */
    protected String uid;
    /**
     * Both values are copied once per onCreate, so a later change in the preferences does not
     * reach these fields.
     */
    protected String token;

    /**
     * Non-null only while a receiver is registered; onDestroy uses that to decide whether to
     * unregister.
     */
    private BroadcastReceiver localReceiver;
    private BroadcastReceiver globalReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Global.application must implement BaseAppInterface, or this cast throws
        // ClassCastException.
        PublicPreference publicPreference = ((BaseAppInterface) Global.application).getPublicPreference();
        uid = publicPreference.getUid();
        token = publicPreference.getToken();

        try {
            // The delegate class needs an accessible no-argument constructor; otherwise reflection
            // fails and the activity crashes with the wrapped exception.
            viewDelegate = getDelegateClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("create delegate failed", e);
        }
        // The host and listener are set before create, so they are already in place when the
        // delegate's views are built and when initWidget runs.
        viewDelegate.setActivity(this);
        viewDelegate.interactiveListener = this;
        viewDelegate.create(getLayoutInflater(), null, savedInstanceState);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // attachToRoot is false, so the bar is attached only by the explicit addView below, and
        // only when it is shown.
        View topBar = getLayoutInflater().inflate(R.layout.layout_common_top_bar, content, false);
        topBarBuilder = new TopBarBuilder(this, topBar);
        if (isShowToolBar()) {
            content.addView(topBar);
            // Height 0 with weight 1 lets the delegate take all the vertical space left under the
            // top bar.
            content.addView(viewDelegate.getRootView(), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(content);
        } else {
            setContentView(viewDelegate.getRootView());
        }

        rxPermissions = new RxPermissions(this);

        // Injection runs before initWidget and initEventAndData so that injected fields are ready
        // for them, and the receivers and the RxBus subscription exist before initEventAndData
        // starts any work.
        injectActivity();
        viewDelegate.initWidget();
        initCustomTopbar();
        setStatusBar();
        registerBroadcasts();
        // Every Event posted on the bus reaches dealWithRxEvent on the main thread; bindUntilEvent
        // disposes the subscription at DESTROY.
        RxBus.getDefault().toFlowable(Event.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Event>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(event -> dealWithRxEvent(event.action, event));
        initEventAndData();
    }

    /**
     * The two receivers are kept apart because each must be unregistered through the same manager
     * it was registered with; a null or empty action list registers nothing.
     */
    private void registerBroadcasts() {
        List<String> localActions = getLocalBroadcastAction();
        if (localActions != null && !localActions.isEmpty()) {
            localReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    dealWithBroadcastAction(context, intent);
                }
            };
            LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, filterOf(localActions));
        }
        List<String> globalActions = getBroadcastAction();
        if (globalActions != null && !globalActions.isEmpty()) {
            globalReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    dealWithBroadcastAction(context, intent);
                }
            };
            registerReceiver(globalReceiver, filterOf(globalActions));
        }
    }

    /**
     * Package-private so that BaseFragment builds its filter the same way; an empty list gives a
     * filter that matches no action.
     */
    static IntentFilter filterOf(List<String> actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        return filter;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, and clears the fields so that a repeated call skips
        // both branches.
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
            localReceiver = null;
        }
        if (globalReceiver != null) {
            unregisterReceiver(globalReceiver);
            globalReceiver = null;
        }
        super.onDestroy();
    }

    protected abstract Class<T> getDelegateClass();

    protected abstract void injectActivity();

    protected abstract void initEventAndData();

    protected abstract void initCustomTopbar();

    /**
     * SplashBaseActivity overrides this to return false; the delegate's root then becomes the
     * content view directly.
     */
    protected boolean isShowToolBar() {
        return true;
    }

    /**
     * Called after initCustomTopbar and before the event wiring, so an override sees the
     * configured bar.
     */
    protected void setStatusBar() {
    }

    /**
     * Shows or hides the line under the top bar.
     */
    protected void isSetEndLine(boolean isShow) {
        topBarBuilder.setEndLineVisible(isShow);
    }

    @Override
    public void onInteractive(String action, Bundle data) {
    }

    /**
     * Actions received through LocalBroadcastManager while the screen exists.
     */
    public List<String> getLocalBroadcastAction() {
        return null;
    }

    /**
     * Actions received as system-wide broadcasts while the screen exists.
     */
    public List<String> getBroadcastAction() {
        return null;
    }

    public void dealWithBroadcastAction(Context context, Intent intent) {
    }

    public void dealWithRxEvent(String action, Event event) {
    }

    public void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    /**
     * A null bundle simply adds no extras to the intent.
     */
    public void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
