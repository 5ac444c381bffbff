package com.daltaria.modellibrary.api;

import com.daltaria.commonlibrary.api.JsonConverter;
import com.daltaria.commonlibrary.base.BaseAppInterface;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.model.ResponseData;
import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.modellibrary.BaseActivity;
import com.daltaria.modellibrary.BaseFragment;
import com.daltaria.modellibrary.model.UpLoadData;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.FlowableBody;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Base of the app's API classes: POST requests that carry the signed-in user's access token and
 * the client type as headers, plus file uploads.
 */
public class ApiService {

    private static OkHttpClient okHttpClient;
    private static OkHttpClient uploadOkHttpClient;

    /**
     * Value of the clientType header.
     */
    public static String getClientType() {
        return "android";
    }

    /**
     * The shared OkHttp client; isUpload gives the one with longer timeouts for file transfers.
     */
    public static synchronized OkHttpClient getOkHttpClient(boolean isUpload) {
        if (isUpload) {
            if (uploadOkHttpClient == null) {
                uploadOkHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(120, TimeUnit.SECONDS)
                        .writeTimeout(120, TimeUnit.SECONDS)
                        .build();
            }
            return uploadOkHttpClient;
        }
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    private static String getToken() {
        return ((BaseAppInterface) Global.application).getPublicPreference().getToken();
    }

    private static <T> PostRequest<T> postRequest(String url, boolean isUpload) {
        return OkGo.<T>post(url)
                .client(getOkHttpClient(isUpload))
                .headers("AccessToken", getToken())
                .headers("clientType", getClientType());
    }

    /**
     * POST of json to url with the current token. The screen (may be null) only names the caller;
     * lifecycle binding is left to the calling method.
     */
    public static <T> PostRequest<T> basePostRequest(String url, String json, BaseActivity activity) {
        return ApiService.<T>postRequest(url, false).upJson(json);
    }

    public static <T> PostRequest<T> basePostRequest(String url, String json, BaseFragment fragment) {
        return ApiService.<T>postRequest(url, false).upJson(json);
    }

    public static class UpLoad {
        private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

        private static RequestBody multipart(File... files) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (File file : files) {
                builder.addFormDataPart("file", file.getName(), RequestBody.create(OCTET_STREAM, file));
            }
            return builder.build();
        }

        /**
         * Uploads one file (e.g. a new head picture) and answers its stored address.
         */
        public static Flowable<ResponseData<UpLoadData>> upLoad(BaseActivity activity, String path) {
            PostRequest<ResponseData<UpLoadData>> request = postRequest(Global.TeaUrlApi + "teach/upload/uploadFile", true);
            return request.upRequestBody(multipart(new File(path)))
                    .converter(new JsonConverter<ResponseData<UpLoadData>>() {
                    }).adapt(new FlowableBody<ResponseData<UpLoadData>>())
                    .compose(RxUtils.rxSchedulerHelper(activity))
                    .compose(activity.<ResponseData<UpLoadData>>bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * Uploads the crash log files in one request, in the background without a loading dialog.
         */
        public static Flowable<ResponseData<List<UpLoadData>>> upCrashFileLoad(BaseActivity activity, File[] files) {
            PostRequest<ResponseData<List<UpLoadData>>> request = postRequest(Global.TeaUrlApi + "teach/upload/uploadCrashFile", true);
            return request.upRequestBody(multipart(files))
                    .converter(new JsonConverter<ResponseData<List<UpLoadData>>>() {
                    }).adapt(new FlowableBody<ResponseData<List<UpLoadData>>>())
                    .compose(RxUtils.rxSchedulerHelper(null))
                    .compose(activity.<ResponseData<List<UpLoadData>>>bindUntilEvent(ActivityEvent.DESTROY));
        }
    }
}
