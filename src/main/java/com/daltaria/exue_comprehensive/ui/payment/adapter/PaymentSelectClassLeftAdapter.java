package com.daltaria.exue_comprehensive.ui.payment.adapter;

import android.content.Context;

import java.util.List;

/**
 * Left list of the class popup: the grade popup's list, built and read under the names its caller uses.
 */
public class PaymentSelectClassLeftAdapter extends PaymentInforSelectAdapter {

    public PaymentSelectClassLeftAdapter(List<String> list, Context mContext) {
        super(mContext, list);
    }

    public int getSelection() {
        return getSelectPosition();
    }
}
