// Stand-in for OkGo 3 (com.lzy.okgo) PostRequest: a small working replacement written from the app's calls.
package com.lzy.okgo.request;

import com.lzy.okrx2.adapter.FlowableBody;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Stand-in for OkGo's PostRequest: a POST whose body is a JSON string or a ready OkHttp body.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private RequestBody body;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        this.body = RequestBody.create(JSON, json == null ? "" : json);
        return this;
    }

    public PostRequest<T> upRequestBody(RequestBody requestBody) {
        this.body = requestBody;
        return this;
    }

    public Flowable<T> adapt(FlowableBody<T> adapter) {
        return adapter.adapt(this);
    }

    @Override
    protected okhttp3.Request buildOkRequest() {
        RequestBody b = body != null ? body : RequestBody.create(JSON, "");
        return headersOn(new okhttp3.Request.Builder()).post(b).build();
    }
}
