/*
 * Server endpoints of the teacher app, as static methods grouped by feature. Each method builds a
 * POST to Global.TeaUrlApi plus a path, and App.onCreate sets that base, which is read each time a
 * request is built. It then attaches a JSON converter for the expected ResponseData type, adapts
 * the request into a Flowable, and composes RxUtils.rxSchedulerHelper and then the activity's
 * lifecycle binding. The methods differ only in path, result type, activity type and whether the
 * activity or null goes to rxSchedulerHelper.
 */
package com.daltaria.xiaoxin.api;

import com.daltaria.commonlibrary.api.JsonConverter;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.model.ResponseData;
import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.modellibrary.BaseActivity;
import com.daltaria.modellibrary.SplashBaseActivity;
import com.daltaria.modellibrary.api.ApiService;
import com.daltaria.xiaoxin.model.AdvertisementData;
import com.daltaria.xiaoxin.model.CommodityandGiftData;
import com.daltaria.xiaoxin.model.IdentifyingCodeData;
import com.daltaria.xiaoxin.model.IntegralData;
import com.daltaria.xiaoxin.model.ProductDetailData;
import com.daltaria.xiaoxin.model.SanJieHeData;
import com.daltaria.xiaoxin.model.SignActionData;
import com.daltaria.xiaoxin.model.SignData;
import com.daltaria.xiaoxin.model.VersionData;
import com.daltaria.xiaoxin.model.XunZhangData;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.FlowableBody;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Endpoint wrappers of the teacher app's own features, built like CompApiService: each method
 * posts the JSON body to Global.TeaUrlApi + path and returns the decoded ResponseData as a
 * Flowable that nothing subscribes to here.
 */
public class MainApiService extends ApiService {

    /**
     * Points mall home: banners, balance, medals, daily sign-in and exchanges, plus ad click
     * reports.
     */
    public static class IntegralShop {

        /**
         * 积分商城广告
         * @param jsonStr {}
         */
        public static Flowable<ResponseData<AdvertisementData>> getBannerData(BaseActivity activity, String jsonStr) {
            // basePostRequest is inherited from ApiService. The caller's JSON string goes in as
            // the body unchanged; this method neither builds nor checks it, and the @param sample
            // shows its expected shape.
            PostRequest<ResponseData<AdvertisementData>> request = basePostRequest(Global.TeaUrlApi + "teach/advert/getShopAdvert", jsonStr, activity);
            // The empty braces make an anonymous subclass, so the full type argument
            // ResponseData<AdvertisementData> is recorded in that class's signature instead of
            // being erased. adapt comes after converter, so the Flowable emits the converted
            // object.
            Flowable<ResponseData<AdvertisementData>> flowable = request.converter(new JsonConverter<ResponseData<AdvertisementData>>() {
            }).adapt(new FlowableBody<ResponseData<AdvertisementData>>());
            // Null goes to rxSchedulerHelper here. bindUntilEvent(DESTROY) ends the stream when
            // the activity is destroyed, so a late response does not reach that screen.
            return flowable.compose(RxUtils.rxSchedulerHelper(null)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * 我的积分
         * @param jsonStr {}
         */
        public static Flowable<ResponseData<IntegralData>> getIntegral(BaseActivity activity, String jsonStr) {
            // Same chain as getBannerData, with IntegralData as the content type and null for
            // rxSchedulerHelper.
            PostRequest<ResponseData<IntegralData>> request = basePostRequest(Global.TeaUrlApi + "teach/integral/getIntegral", jsonStr, activity);
            Flowable<ResponseData<IntegralData>> flowable = request.converter(new JsonConverter<ResponseData<IntegralData>>() {
            }).adapt(new FlowableBody<ResponseData<IntegralData>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(null)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * 勋章列表
         * @param jsonStr {}
         */
        public static Flowable<ResponseData<List<XunZhangData>>> getXunZhangList(BaseActivity activity, String jsonStr) {
            // The content is a list, so the type token must name List<XunZhangData>; naming a
            // single XunZhangData would decode the wrong shape.
            PostRequest<ResponseData<List<XunZhangData>>> request = basePostRequest(Global.TeaUrlApi + "teach/integral/getXunZhangList", jsonStr, activity);
            Flowable<ResponseData<List<XunZhangData>>> flowable = request.converter(new JsonConverter<ResponseData<List<XunZhangData>>>() {
            }).adapt(new FlowableBody<ResponseData<List<XunZhangData>>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(null)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * 每日签到
         * @param jsonStr {}
         */
        public static Flowable<ResponseData<SignActionData>> signIn(BaseActivity activity, String jsonStr) {
            // Unlike the three reads above, this passes the activity to rxSchedulerHelper, and so
            // do exchangeProduct, getProductDetail and sendGift in this group.
            PostRequest<ResponseData<SignActionData>> request = basePostRequest(Global.TeaUrlApi + "teach/integral/sign", jsonStr, activity);
            Flowable<ResponseData<SignActionData>> flowable = request.converter(new JsonConverter<ResponseData<SignActionData>>() {
            }).adapt(new FlowableBody<ResponseData<SignActionData>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * 积分兑换
         * @param jsonStr {"pId":"","sCount":1}
         */
        public static Flowable<ResponseData<String>> exchangeProduct(BaseActivity activity, String jsonStr) {
            // The content is decoded as a plain String rather than a model, as in sendGift and
            // both click reports.
            PostRequest<ResponseData<String>> request = basePostRequest(Global.TeaUrlApi + "teach/integral/exchange", jsonStr, activity);
            Flowable<ResponseData<String>> flowable = request.converter(new JsonConverter<ResponseData<String>>() {
            }).adapt(new FlowableBody<ResponseData<String>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * 商品详情
         * @param jsonStr {"pId":""}
         */
        public static Flowable<ResponseData<ProductDetailData>> getProductDetail(BaseActivity activity, String jsonStr) {
            // The activity is passed to rxSchedulerHelper, as in signIn.
            PostRequest<ResponseData<ProductDetailData>> request = basePostRequest(Global.TeaUrlApi + "teach/integral/getProductDetail", jsonStr, activity);
            Flowable<ResponseData<ProductDetailData>> flowable = request.converter(new JsonConverter<ResponseData<ProductDetailData>>() {
            }).adapt(new FlowableBody<ResponseData<ProductDetailData>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * 赠送礼物给好友
         * @param jsonStr {"fProductId":"","pId":"","sCount":1,"giveType":"0","friendId":""}
         */
        public static Flowable<ResponseData<String>> sendGift(BaseActivity activity, String jsonStr) {
            // The content is a plain String; every field of the sample body is passed through
            // exactly as the caller wrote it.
            PostRequest<ResponseData<String>> request = basePostRequest(Global.TeaUrlApi + "teach/integral/sendGift", jsonStr, activity);
            Flowable<ResponseData<String>> flowable = request.converter(new JsonConverter<ResponseData<String>>() {
            }).adapt(new FlowableBody<ResponseData<String>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * 开屏广告点击
         * @param jsonStr {"advertId":""}
         */
        public static Flowable<ResponseData<String>> spalshClick(SplashBaseActivity activity, String jsonStr) {
            // Posts to the same advertClick path as bannerClick. The only difference is the
            // SplashBaseActivity parameter, whose bindUntilEvent ties the stream to the
            // destruction of that screen.
            PostRequest<ResponseData<String>> request = basePostRequest(Global.TeaUrlApi + "teach/advert/advertClick", jsonStr, activity);
            Flowable<ResponseData<String>> flowable = request.converter(new JsonConverter<ResponseData<String>>() {
            }).adapt(new FlowableBody<ResponseData<String>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(null)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * 积分商城广告点击
         * @param jsonStr {"advertId":""}
         */
        public static Flowable<ResponseData<String>> bannerClick(BaseActivity activity, String jsonStr) {
            // Same path, body shape and null scheduler argument as spalshClick, but for a
            // BaseActivity caller.
            PostRequest<ResponseData<String>> request = basePostRequest(Global.TeaUrlApi + "teach/advert/advertClick", jsonStr, activity);
            Flowable<ResponseData<String>> flowable = request.converter(new JsonConverter<ResponseData<String>>() {
            }).adapt(new FlowableBody<ResponseData<String>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(null)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
    }

    /**
     * App version check.
     */
    public static class Setting {

        /**
         * 获取最新版本
         * @param jsonStr {"source":"104"}
         */
        public static Flowable<ResponseData<VersionData>> getVersion(BaseActivity activity, String jsonStr, boolean isShow) {
            // The isShow flag changes nothing in the request itself; it only decides what
            // rxSchedulerHelper receives.
            PostRequest<ResponseData<VersionData>> request = basePostRequest(Global.TeaUrlApi + "teach/version/getVersion", jsonStr, activity);
            Flowable<ResponseData<VersionData>> flowable = request.converter(new JsonConverter<ResponseData<VersionData>>() {
            }).adapt(new FlowableBody<ResponseData<VersionData>>());
            // With isShow true the activity is passed; with isShow false, e.g. getVersion(a, json,
            // false), the call composes rxSchedulerHelper(null), just like getBannerData.
            return flowable.compose(RxUtils.rxSchedulerHelper(isShow ? activity : null)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
    }

    /**
     * Verification codes by text message and by voice call.
     */
    public static class TeachYuYin {

        /**
         * 短信验证码
         * @param jsonStr {"flag":"1","phone":""}
         */
        public static Flowable<ResponseData<IdentifyingCodeData>> sendIdentifyingCode(BaseActivity activity, String jsonStr) {
            // The activity goes to rxSchedulerHelper, and the content decodes to
            // IdentifyingCodeData.
            PostRequest<ResponseData<IdentifyingCodeData>> request = basePostRequest(Global.TeaUrlApi + "teach/captcha/sendSmsCaptcha", jsonStr, activity);
            Flowable<ResponseData<IdentifyingCodeData>> flowable = request.converter(new JsonConverter<ResponseData<IdentifyingCodeData>>() {
            }).adapt(new FlowableBody<ResponseData<IdentifyingCodeData>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * 语音验证码
         * @param jsonStr {"flag":"1","phone":""}
         */
        public static Flowable<ResponseData<IdentifyingCodeData>> getAudioCaptcha(BaseActivity activity, String jsonStr) {
            // Identical to sendIdentifyingCode in body shape, result type and scheduler argument;
            // only the sendVoiceCaptcha path differs.
            PostRequest<ResponseData<IdentifyingCodeData>> request = basePostRequest(Global.TeaUrlApi + "teach/captcha/sendVoiceCaptcha", jsonStr, activity);
            Flowable<ResponseData<IdentifyingCodeData>> flowable = request.converter(new JsonConverter<ResponseData<IdentifyingCodeData>>() {
            }).adapt(new FlowableBody<ResponseData<IdentifyingCodeData>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
    }

    /**
     * The parents' page of the teacher's region.
     */
    public static class SanJieHe {

        /**
         * 获取三结合地址
         * @param jsonStr ""
         */
        public static Flowable<ResponseData<List<SanJieHeData>>> getParentUrl(BaseActivity activity, String jsonStr) {
            // The sample body is an empty string rather than a JSON object. The content decodes as
            // a list of SanJieHeData, and null goes to rxSchedulerHelper.
            PostRequest<ResponseData<List<SanJieHeData>>> request = basePostRequest(Global.TeaUrlApi + "teach/sanjiehe/getParentUrl", jsonStr, activity);
            Flowable<ResponseData<List<SanJieHeData>>> flowable = request.converter(new JsonConverter<ResponseData<List<SanJieHeData>>>() {
            }).adapt(new FlowableBody<ResponseData<List<SanJieHeData>>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(null)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
    }

    /**
     * Where the teacher signed in from.
     */
    public static class Login {

        /**
         * 保存登录位置
         * @param jsonStr {"sProvinceName":"","sCityName":"","sAreaName":"","sLng":"","sLat":""}
         */
        public static Flowable<ResponseData<String>> saveLoginInfo(BaseActivity activity, String jsonStr) {
            // Every location field is sent as a string in the body, the coordinates included. The
            // content is a plain String and null goes to rxSchedulerHelper.
            PostRequest<ResponseData<String>> request = basePostRequest(Global.TeaUrlApi + "teach/userinfo/saveLoginInfo", jsonStr, activity);
            Flowable<ResponseData<String>> flowable = request.converter(new JsonConverter<ResponseData<String>>() {
            }).adapt(new FlowableBody<ResponseData<String>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(null)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
    }

    /**
     * Points mall: daily sign-in state and the item lists.
     */
    public static class ParentIntegralShop {

        /**
         * 今日签到信息; content is null when the teacher has not signed in today
         * @param jsonStr ""
         */
        public static Flowable<ResponseData<SignData>> getUserSignInfoPerson(BaseActivity activity, String jsonStr, boolean isShow) {
            // Because the content can be null, subscribers must check it before reading SignData
            // fields.
            PostRequest<ResponseData<SignData>> request = basePostRequest(Global.TeaUrlApi + "teach/integral/getUserSignInfo", jsonStr, activity);
            Flowable<ResponseData<SignData>> flowable = request.converter(new JsonConverter<ResponseData<SignData>>() {
            }).adapt(new FlowableBody<ResponseData<SignData>>());
            // Same isShow rule as getVersion.
            return flowable.compose(RxUtils.rxSchedulerHelper(isShow ? activity : null)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * 礼物/商品列表
         * @param jsonStr {"sType":"0 礼物, 2 商品","page":1,"rows":10}
         */
        public static Flowable<ResponseData<CommodityandGiftData>> getGiftList(BaseActivity activity, String jsonStr, boolean isShow) {
            // Paging lives in the body (page and rows), so each page is a separate call with its
            // own Flowable.
            PostRequest<ResponseData<CommodityandGiftData>> request = basePostRequest(Global.TeaUrlApi + "teach/integral/getGiftList", jsonStr, activity);
            Flowable<ResponseData<CommodityandGiftData>> flowable = request.converter(new JsonConverter<ResponseData<CommodityandGiftData>>() {
            }).adapt(new FlowableBody<ResponseData<CommodityandGiftData>>());
            // isShow picks the activity or null for rxSchedulerHelper, as in getVersion.
            return flowable.compose(RxUtils.rxSchedulerHelper(isShow ? activity : null)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
    }
}
