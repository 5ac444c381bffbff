package com.daltaria.commonlibrary.api;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.config.Global;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Decodes a JSON response body into T. Use it as an anonymous subclass,
 * {@code new JsonConverter<ResponseData<List<X>>>() {}}, so that the full type argument is kept in
 * the subclass's generic superclass and can be read here.
 * <p>
 * A body whose status is "5050" means the server is under maintenance: the local broadcast
 * "com.daltaria.exue.action_server_maintain" is sent with "extra_url" set to the body's content
 * (or its errorMsg when there is no content), and the body is still returned to the caller.
 */
public abstract class JsonConverter<T> implements Converter<T> {

    private static final String STATUS_SERVER_MAINTAIN = "5050";
    private static final String ACTION_SERVER_MAINTAIN = "com.daltaria.exue.action_server_maintain";

    private final Type type;

    protected JsonConverter() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("JsonConverter must be created as an anonymous subclass with its type argument");
        }
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        String json = body.string();
        response.close();
        Object parsed = JSON.parse(json);
        if (parsed instanceof JSONObject) {
            JSONObject object = (JSONObject) parsed;
            if (STATUS_SERVER_MAINTAIN.equals(object.getString("status"))) {
                String value = object.getString("content");
                if (TextUtils.isEmpty(value)) {
                    value = object.getString("errorMsg");
                }
                Intent intent = new Intent(ACTION_SERVER_MAINTAIN);
                intent.putExtra("extra_url", value);
                LocalBroadcastManager.getInstance(Global.application).sendBroadcast(intent);
            }
        }
        return JSON.parseObject(json, type);
    }
}
