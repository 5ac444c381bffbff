// Stand-in for OkGo 3 (com.lzy.okgo) GetRequest: a small working replacement written from the app's calls.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * Stand-in for OkGo's GetRequest: a GET run asynchronously by OkHttp, its body handed to a
 * FileCallback. The callback methods are called on the main thread.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request buildOkRequest() {
        return headersOn(new okhttp3.Request.Builder()).get().build();
    }

    public void execute(final FileCallback callback) {
        getRawCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.deliver(new Response<File>(null, e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File file = callback.convertResponse(response);
                    callback.deliver(new Response<File>(file, null), true);
                } catch (Throwable t) {
                    callback.deliver(new Response<File>(null, t), false);
                } finally {
                    response.close();
                }
            }
        });
    }
}
