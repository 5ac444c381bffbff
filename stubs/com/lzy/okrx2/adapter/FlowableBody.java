// Stand-in for OkRx2 (com.lzy.okrx2) FlowableBody: a small working replacement written from the app's calls.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.request.Request;

import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * Stand-in for OkRx2's FlowableBody: a Flowable that, on each subscription, runs the request's
 * OkHttp call on the subscribing thread and emits the body converted by the request's converter.
 * An HTTP status outside 2xx, an I/O failure or a converter failure ends it with onError.
 */
public class FlowableBody<T> {

    public Flowable<T> adapt(final Request<T, ?> request) {
        return Flowable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                okhttp3.Response response = request.getRawCall().execute();
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    Converter<T> converter = request.getConverter();
                    return converter.convertResponse(response);
                } catch (Exception e) {
                    throw e;
                } catch (Throwable t) {
                    throw new RuntimeException(t);
                } finally {
                    response.close();
                }
            }
        });
    }
}
