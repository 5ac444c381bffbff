// Stand-in for the Tencent IM SDK (a chat sign-in service that can't be had): the result callback of an IM call.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
