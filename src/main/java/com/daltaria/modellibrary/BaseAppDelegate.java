package com.daltaria.modellibrary;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltaria.modellibrary.utils.RxUtils;

import butterknife.ButterKnife;
import io.reactivex.functions.Consumer;

/**
 * View half of a screen: inflates the root layout and reports user actions to the host activity
 * or fragment through interactiveListener.
 */
public abstract class BaseAppDelegate {

    /**
     * Receives the actions a delegate reports, keyed by a string the host compares.
     */
    public interface OnInteractiveListener {
        void onInteractive(String action, Bundle data);
    }

    protected View rootView;

    public OnInteractiveListener interactiveListener;

    private BaseActivity activity;

    public abstract int getRootLayoutId();

    /**
     * Inflates the root layout and binds the annotated views.
     */
    public void create(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getRootLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
    }

    /**
     * Runs once after create, when the host is attached.
     */
    public void initWidget() {
    }

    public View getRootView() {
        return rootView;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    protected void click(View view, Consumer<Object> consumer) {
        RxUtils.click(view, consumer);
    }
}
