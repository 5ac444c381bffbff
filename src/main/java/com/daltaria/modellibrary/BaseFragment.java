/*
 * Gives fragments the same delegate view, local broadcast and RxBus wiring as BaseActivity, plus
 * lazy loading. onAttach keeps the host and the permission helper, onCreate injects and
 * subscribes, onCreateView builds the delegate, and onActivityCreated initialises the widgets and
 * marks the view prepared. lazyLoad is called both from onActivityCreated and from
 * setUserVisibleHint. It acts only when the view is prepared and the hint is true, so it works
 * whichever of the two calls comes first. The receiver lives from onCreate to onDestroy,
 * independent of any view recreation.
 */
package com.daltaria.modellibrary;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltaria.commonlibrary.base.BaseAppInterface;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.RxBus;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Base of every fragment. The view comes from the delegate T. commonLoad runs each time the view is
 * ready; lazyLoadData runs the first time the fragment is both ready and visible to the user, and
 * onVisible on every later time it becomes visible.
 */
public abstract class BaseFragment<T extends BaseAppDelegate> extends RxFragment
        implements BaseAppDelegate.OnInteractiveListener {

    /**
     * Recreated on each onCreateView, so references taken from an earlier view are stale once the
     * view is rebuilt.
     */
    protected T viewDelegate;

    /**
     * The host activity, set in onAttach.
     */
    protected Context mContent;

    /**
     * Only the user id is read here; unlike BaseActivity, this class has no token field.
     */
    protected String uid;

    protected RxPermissions rxPermissions;

    /**
     * Assigned by BaseFragment_MembersInjector; it stays null until injection has run.
     */
    @Inject
    protected UserPreference userPreference;

    /**
     * True from onActivityCreated until onDestroyView, that is, while the delegate's view exists.
     */
    private boolean isPrepared;
    /**
     * Never reset. After the view is destroyed and rebuilt, the next visible load therefore calls
     * onVisible, not lazyLoadData.
     */
    private boolean isFirstLoad = true;
    private BroadcastReceiver localReceiver;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so that receiver registration in onCreate and unregistration in onDestroy go
        // through the same context.
        mContent = activity;
        rxPermissions = new RxPermissions(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same cast as in BaseActivity: Global.application must implement BaseAppInterface.
        uid = ((BaseAppInterface) Global.application).getPublicPreference().getUid();
        // Runs before the receiver and RxBus wiring, and before any view exists.
        injectFragment();
        List<String> localActions = getLocalBroadcastAction();
        if (localActions != null && !localActions.isEmpty()) {
            localReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    dealWithBroadcastAction(context, intent);
                }
            };
            // Registered through the host's context; onDestroy unregisters through the same
            // mContent.
            LocalBroadcastManager.getInstance(mContent).registerReceiver(localReceiver, BaseActivity.filterOf(localActions));
        }
        // Bound to the fragment's DESTROY, not to its view, so events can arrive while no view
        // exists, between onDestroyView and the next onCreateView.
        RxBus.getDefault().toFlowable(Event.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Event>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(event -> dealWithRxEvent(event.action, event));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            viewDelegate = getDelegateClass().newInstance();
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("create delegate failed", e);
        }
        // Only a BaseActivity host is passed on; under any other host the delegate's getActivity
        // returns null.
        if (getActivity() instanceof BaseActivity) {
            viewDelegate.setActivity((BaseActivity) getActivity());
        }
        viewDelegate.interactiveListener = this;
        viewDelegate.create(inflater, container, savedInstanceState);
        return viewDelegate.getRootView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewDelegate.initWidget();
        commonLoad(viewDelegate.getRootView());
        // Set before lazyLoad, so a fragment that is already visible loads now; a hint that came
        // earlier did nothing because this flag was still false.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible triggers loading; hiding calls nothing here.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        // Example: in a pager the hint may be set before the view exists. That call returns here,
        // and the load happens when onActivityCreated later calls lazyLoad.
        if (!isPrepared || !getUserVisibleHint()) {
            return;
        }
        if (isFirstLoad) {
            isFirstLoad = false;
            lazyLoadData(viewDelegate.getRootView());
        } else {
            onVisible();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared so that visibility changes do not load into a destroyed view until
        // onActivityCreated runs again.
        isPrepared = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(mContent).unregisterReceiver(localReceiver);
            localReceiver = null;
        }
        super.onDestroy();
    }

    protected abstract Class<T> getDelegateClass();

    protected abstract void injectFragment();

    /**
     * First time the fragment is shown.
     */
    public void lazyLoadData(View view) {
    }

    /**
     * Each later time the fragment is shown.
     */
    public void onVisible() {
    }

    /**
     * Each time the fragment's view is ready, shown or not.
     */
    public void commonLoad(View view) {
    }

    @Override
    public void onInteractive(String action, Bundle data) {
    }

    public List<String> getLocalBroadcastAction() {
        return null;
    }

    public void dealWithBroadcastAction(Context context, Intent intent) {
    }

    public void dealWithRxEvent(String action, Event event) {
    }
}
