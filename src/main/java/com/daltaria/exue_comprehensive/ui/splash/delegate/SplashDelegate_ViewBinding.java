/*
 * Fills SplashDelegate's four annotated view fields from an inflated layout and clears them again
 * on unbind.
 */
package com.daltaria.exue_comprehensive.ui.splash.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.im.R;

public class SplashDelegate_ViewBinding implements Unbinder {
    private SplashDelegate target;

    @UiThread
    public SplashDelegate_ViewBinding(SplashDelegate target, View source) {
        this.target = target;
        // Each lookup fails at bind time if the id is missing or the view has the wrong type. The
        // id for loading comes from a different R class than the other three.
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, com.daltaria.xiaoxin.R.id.tv_time, "field 'tvTime'", TextView.class);
        target.rlTime = Utils.findRequiredViewAsType(source, com.daltaria.xiaoxin.R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
        // Looked up without a type check, to match the field's plain View type.
        target.navigation = Utils.findRequiredView(source, com.daltaria.xiaoxin.R.id.navigation, "field 'navigation'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashDelegate target = this.target;
        // A second unbind throws, because the first one drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the delegate's references to the views.
        target.loading = null;
        target.tvTime = null;
        target.rlTime = null;
        target.navigation = null;
    }
}
