/*
 * Receives JPush alias and tag operation results and hands each one, unchanged, to the PushTools
 * singleton, which tracks the pending operation and chains or retries the next step.
 */
package com.daltaria.exue_comprehensive.utils.push;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class PushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        PushTools.getInstance(context).onAliasOperatorResult(jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushTools.getInstance(context).onTagOperatorResult(jPushMessage);
    }
}
