package com.daltaria.commonlibrary.api;

import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.model.ResponseData;
import com.daltaria.commonlibrary.utils.DialogManager;
import com.daltaria.commonlibrary.utils.NetworkUtils;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.library.R;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Subscriber of a server call. A response with status "200" goes to onSuccess with its content;
 * any other status goes to dealHttpException with the status and the server's errorMsg. A failed
 * request goes to dealHttpException too, with one of the codes below and a message for the user.
 * The loading dialog is closed when the call completes or fails.
 */
public abstract class NetworkSubscriber<T> implements Subscriber<ResponseData<T>> {

    public static final String STATUS_SUCCESS = "200";
    /** No network, or the server's host cannot be resolved. */
    public static final String CODE_NO_NETWORK = "-1";
    /** The server did not answer in time or refused the connection. */
    public static final String CODE_NETWORK_WEAK = "-2";
    /** Any other failure, such as an answer that cannot be read. */
    public static final String CODE_UNKNOWN = "-3";

    private static final String MESSAGE_FAILED = "请求失败，请稍后重试";

    @Override
    public void onSubscribe(Subscription s) {
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(ResponseData<T> responseData) {
        if (responseData != null && STATUS_SUCCESS.equals(responseData.status)) {
            onSuccess(responseData.content);
        } else if (responseData != null) {
            dealHttpException(responseData.status, responseData.errorMsg, null);
        } else {
            dealHttpException(CODE_UNKNOWN, MESSAGE_FAILED, null);
        }
    }

    @Override
    public void onError(Throwable t) {
        DialogManager.getInstance().cancelDialog();
        if (t instanceof UnknownHostException || !NetworkUtils.isNetworkAvailable(Global.application)) {
            dealHttpException(CODE_NO_NETWORK, Global.application.getString(R.string.common_useless_network), t);
        } else if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
            dealHttpException(CODE_NETWORK_WEAK, Global.application.getString(R.string.common_network_weak), t);
        } else {
            dealHttpException(CODE_UNKNOWN, MESSAGE_FAILED, t);
        }
    }

    @Override
    public void onComplete() {
        DialogManager.getInstance().cancelDialog();
    }

    protected abstract void onSuccess(T t);

    /**
     * Handles a failed call: code is the server's status or one of the CODE_ constants, errorMsg
     * the text to show and e the failure, if any. By default the message is shown as a toast.
     *
     * @return true when the failure has been handled
     */
    protected boolean dealHttpException(String code, String errorMsg, Throwable e) {
        if (!StringUtils.isEmpty(errorMsg)) {
            ToastUtils.showToast(errorMsg);
        }
        return true;
    }
}
