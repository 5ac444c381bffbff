/*
 * Performs ButterKnife view binding for the student card delegate. The constructor looks up each
 * annotated view in the given root by id and assigns it to the delegate's field, and unbind()
 * releases those references once.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.exue_comprehensive.ui.reportsafety.view.AttendanceView;
import com.daltaria.uilibrary.tablayout.CommonTabLayout;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.calendar.view.CalendarView;

public class ReportsafetyStuentCardInforActivityDelegate_ViewBinding implements Unbinder {
    /**
     * Delegate being bound; unbind() sets it to null to mark the bindings as cleared.
     */
    private ReportsafetyStuentCardInforActivityDelegate target;

    @UiThread
    public ReportsafetyStuentCardInforActivityDelegate_ViewBinding(ReportsafetyStuentCardInforActivityDelegate target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // expected class, so a layout mismatch fails here rather than later as a null field.
        target.attendView = Utils.findRequiredViewAsType(source, R.id.attendView, "field 'attendView'", AttendanceView.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", CommonTabLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivPre = Utils.findRequiredViewAsType(source, R.id.iv_pre, "field 'ivPre'", ImageView.class);
        // The title id is taken from the library module's R class instead of this module's.
        target.tvTitle = Utils.findRequiredViewAsType(source, com.daltaria.library.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
        target.calendarview = Utils.findRequiredViewAsType(source, R.id.calendarview, "field 'calendarview'", CalendarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportsafetyStuentCardInforActivityDelegate target = this.target;
        // A second unbind() call finds target already null and throws, so the binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is detached before its fields are cleared, so any failure after this point
        // still leaves the binding marked as released.
        this.target = null;

        target.attendView = null;
        target.tablayout = null;
        target.recyclerview = null;
        target.ivBack = null;
        target.ivPre = null;
        target.tvTitle = null;
        target.ivNext = null;
        target.calendarview = null;
    }
}
