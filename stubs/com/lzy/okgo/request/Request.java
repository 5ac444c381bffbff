// Stand-in for OkGo 3 (com.lzy.okgo) Request: a small working replacement written from the app's calls.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.Converter;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Stand-in for OkGo's request base: url, headers, client and converter, and the OkHttp call built
 * from them.
 */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected OkHttpClient client;
    protected Converter<T> converter;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    protected abstract okhttp3.Request buildOkRequest();

    /**
     * A fresh OkHttp call for this request.
     */
    public Call getRawCall() {
        OkHttpClient c = client != null ? client : OkGo.getDefaultClient();
        return c.newCall(buildOkRequest());
    }

    protected okhttp3.Request.Builder headersOn(okhttp3.Request.Builder builder) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return builder.url(url);
    }
}
