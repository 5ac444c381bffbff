/*
 * Passes IM logout straight to TIMManager with the caller's callback. The private constructor
 * keeps the class from being instantiated.
 */
package com.tencent.qcloud.presentation.business;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * IM sign-in business.
 */
public class LoginBusiness {

    private LoginBusiness() {
    }

    /**
     * 登出IM
     */
    public static void logout(TIMCallBack callBack) {
        TIMManager.getInstance().logout(callBack);
    }
}
