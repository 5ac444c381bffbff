package com.daltaria.exue_comprehensive.ui.myself.integralshop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.model.ResponseData;
import com.daltaria.commonlibrary.utils.DialogManager;
import com.daltaria.commonlibrary.utils.LoadingImgUtil;
import com.daltaria.commonlibrary.utils.NetworkUtils;
import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.myself.integralshop.delegate.IntegralShopHomePageDelegate;
import com.daltaria.exue_comprehensive.ui.myself.integralshop.dialog.GetDialog;
import com.daltaria.modellibrary.ui.activity.OpenHtmlActivity;
import com.daltaria.uilibrary.dialog.DialogViewHolder;
import com.daltaria.uilibrary.dialog.XXDialog;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.api.MainApiService;
import com.daltaria.xiaoxin.model.AdvertisementData;
import com.daltaria.xiaoxin.model.ArrangeData;
import com.daltaria.xiaoxin.model.CommodityandGiftData;
import com.daltaria.xiaoxin.model.IntegralData;
import com.daltaria.xiaoxin.model.SignActionData;
import com.daltaria.xiaoxin.model.SignData;
import com.daltaria.xiaoxin.model.XunZhangData;
import com.daltaria.xiaoxin.ui.myself.account.redpacket.activity.RedPacketActivity;
import com.daltaria.xiaoxin.ui.myself.integralshop.mall.activity.MyGiftActivity;
import com.daltaria.xiaoxin.ui.myself.integralshop.mall.activity.MyOrderActivity;
import com.daltaria.xiaoxin.ui.myself.integralshop.mall.activity.ScoreDetailActivity;
import com.daltaria.xiaoxin.ui.myself.integralshop.mall.activity.ScoreRechargeActivity;
import com.daltaria.xiaoxin.ui.myself.integralshop.mall.activity.TodayTaskActivity;
import com.daltaria.xiaoxin.ui.myself.integralshop.productdetail.activity.ProductDetailActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

public class IntegralShopHomePageActivity extends MainBaseActivity<IntegralShopHomePageDelegate>  {

    public static final int RESULT_TOADY_TASK = 99;
    public static final int RESULT_PRODUCT_DETIAL = 103;
    public static final int RESULT_RECHARGE = 100;
    public static final int RESULT_GIFT = 999;

    public static final String EXTRA_SIGN = "extra_sign";
    public static final int EXTRA_SIGN_PERSON = 6;

    //点击事件
    public static final String ACTION_TOADY_TASK = "toady_task";
    public static final String ACTION_TOADY_DETAIL = "toady_detail";
    public static final String ACTION_GOTORECHARGE = "gotorecharge";
    public static final String ACTION_SIGN = "sign";
    /**
     * Unlike its neighbours, this action value is display text rather than a lowercase token, so
     * editing the label also changes the value senders and receivers must match.
     */
    public static final String ACTION_MYORDER = "我的订单";
    public static final String ACTION_FINISH = "finish";
    public static final String ACTION_GIFT = "mygift";
    public static final String ACTION_SELECTFRIENDS = "selectfriends";
    public static final String ACTION_SOCRE_RULE = "score_rule";

    //兑换勋章
    public static final String ACTION_EXCHANGEGIFT = "exchangegift";
    public static final String ACTION_EXCHANGEGIFT_MORE = "exchangegiftmore";
    public static final String ACTION_EXCHANGETRUEGIFT = "exchangetruegift";
    //查看商品详情
    public static final String ACTION_DETAILCOMMODITY = "detail_commodity";

    /**
     * These hold exact key spellings, case included; any change must be made wherever the same key
     * is read or written.
     */
    public static final String SCOUNT = "sCount";
    public static final String FPRODUCTID = "fProductId";
    public static final String PID = "pId";
    /**
     * These fields stay null until assigned, so code that reads them must allow for null.
     */
    private SignData signData;
    private IntegralData integralData;
    private List<XunZhangData> xunZhangDataList;
    private AdvertisementData advertisementData;
    private CommodityandGiftData commodityandGiftData;

    /**
     * Static, so one value is shared by every instance and outlives the activity; it starts at 0
     * until something assigns it.
     */
    public static int myIntegral = 0;

    XXDoalogHolder placeholderUnused;
}
