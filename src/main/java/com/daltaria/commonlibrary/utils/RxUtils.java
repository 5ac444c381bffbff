package com.daltaria.commonlibrary.utils;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daltaria.library.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx helpers: schedulers for background work, debounced clicks, form conditions and countdowns.
 */
public class RxUtils {

    /**
     * Runs the upstream on the io scheduler and delivers on the main thread. With an activity, the
     * loading dialog is shown in it when the stream is subscribed; NetworkSubscriber closes it.
     */
    public static <T> FlowableTransformer<T, T> rxSchedulerHelper(final Activity activity) {
        return upstream -> {
            Flowable<T> flowable = upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            if (activity != null) {
                flowable = flowable.doOnSubscribe(subscription -> showLoading(activity));
            }
            return flowable;
        };
    }

    private static void showLoading(final Activity activity) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            UIHandler.getInstance().post(() -> showLoading(activity));
            return;
        }
        if (!activity.isFinishing()) {
            DialogManager.getInstance().createLoadingDialog(activity, activity.getString(R.string.onloading)).show();
        }
    }

    /**
     * Runs the consumer on a click of the view; further clicks within one second are ignored.
     */
    public static void click(View view, Consumer<Object> consumer) {
        RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(consumer);
    }

    /**
     * Emits the condition's answer on the texts of all the views (in their order), at once and
     * after every change of any of them.
     */
    public static Flowable<Boolean> meetMultiConditionDo(Function<Object[], Boolean> condition, TextView... views) {
        List<ObservableSource<CharSequence>> sources = new ArrayList<>();
        for (TextView view : views) {
            sources.add(RxTextView.textChanges(view));
        }
        return Observable.combineLatest(sources, condition).toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * Emits seconds one second after subscription, then one less every second down to 0, then
     * completes; countDown(2) emits 2, 1, 0 at 1 s, 2 s and 3 s.
     */
    public static Flowable<Integer> countDown(final int seconds) {
        return Flowable.interval(1, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .map(tick -> seconds - tick.intValue());
    }
}
