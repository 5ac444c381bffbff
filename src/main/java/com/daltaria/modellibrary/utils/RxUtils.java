package com.daltaria.modellibrary.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Rx helpers for screens. The click, condition, countdown and scheduler helpers are those of the
 * common library; getActivityObservable adds the activity binding.
 */
public class RxUtils {

    public static void click(View view, Consumer<Object> consumer) {
        com.daltaria.commonlibrary.utils.RxUtils.click(view, consumer);
    }

    public static Flowable<Boolean> meetMultiConditionDo(Function<Object[], Boolean> condition, TextView... views) {
        return com.daltaria.commonlibrary.utils.RxUtils.meetMultiConditionDo(condition, views);
    }

    public static Flowable<Integer> countDown(int seconds) {
        return com.daltaria.commonlibrary.utils.RxUtils.countDown(seconds);
    }

    public static <T> FlowableTransformer<T, T> rxSchedulerHelper(Activity activity) {
        return com.daltaria.commonlibrary.utils.RxUtils.rxSchedulerHelper(activity);
    }

    /**
     * The flowable on the scheduler helper (given the activity only when isShow), ending when the
     * activity is destroyed.
     */
    public static <T> Flowable<T> getActivityObservable(Activity activity, Flowable<T> flowable, boolean isShow) {
        Flowable<T> result = flowable.compose(RxUtils.<T>rxSchedulerHelper(isShow ? activity : null));
        if (activity instanceof RxAppCompatActivity) {
            result = result.compose(((RxAppCompatActivity) activity).<T>bindUntilEvent(ActivityEvent.DESTROY));
        }
        return result;
    }
}
