/*
 * Runs the points mall home screen. At start it asks the server for the banner, the point balance,
 * today's sign-in state and the medal list. Once the window is attached it also asks for the first
 * page of goods. Each answer is cached in a field and handed to the view delegate, so the answers
 * may arrive in any order. Named actions come back through onInteractive and RxBus events through
 * dealWithRxEvent. Signing in, exchanging, and returning from a page opened for a result each load
 * the points again.
 */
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

/**
 * The activity owns the network calls and the navigation, while the delegate class returned by
 * getDelegateClass draws the screen.
 */
public class IntegralShopHomePageActivity extends MainBaseActivity<IntegralShopHomePageDelegate>  {

    /**
     * Request codes for startActivityForResult; onActivityResult handles all four the same way, by
     * reloading the points.
     */
    public static final int RESULT_TOADY_TASK = 99;
    public static final int RESULT_PRODUCT_DETIAL = 103;
    public static final int RESULT_RECHARGE = 100;
    public static final int RESULT_GIFT = 999;

    /**
     * Intent extra key for the sign flag; when the extra is absent it reads as 0, and then no
     * automatic sign-in happens.
     */
    public static final String EXTRA_SIGN = "extra_sign";
    public static final int EXTRA_SIGN_PERSON = 6;

    //点击事件
    public static final String ACTION_TOADY_TASK = "toady_task";
    /**
     * Action names matched by the switch in onInteractive; ACTION_MYORDER's value is matched as
     * written, like the others.
     */
    public static final String ACTION_TOADY_DETAIL = "toady_detail";
    public static final String ACTION_GOTORECHARGE = "gotorecharge";
    public static final String ACTION_SIGN = "sign";
    public static final String ACTION_MYORDER = "我的订单";
    public static final String ACTION_FINISH = "finish";
    public static final String ACTION_GIFT = "mygift";
    public static final String ACTION_SELECTFRIENDS = "selectfriends";
    public static final String ACTION_SOCRE_RULE = "score_rule";

    //兑换勋章
    public static final String ACTION_EXCHANGEGIFT = "exchangegift";
    /**
     * Unlike ACTION_EXCHANGEGIFT, this event exchanges a gift bean rather than a medal, so the
     * success dialog opens no red packet page and the medal list is not reloaded.
     */
    public static final String ACTION_EXCHANGEGIFT_MORE = "exchangegiftmore";
    public static final String ACTION_EXCHANGETRUEGIFT = "exchangetruegift";
    //查看商品详情
    public static final String ACTION_DETAILCOMMODITY = "detail_commodity";

    /**
     * Keys of the JSON request bodies; PID is also the intent extra that carries the product id to
     * the detail page.
     */
    public static final String SCOUNT = "sCount";
    public static final String FPRODUCTID = "fProductId";
    public static final String PID = "pId";
    /**
     * Latest server answers; a load only replaces one when the answer is non-null, so a failed or
     * empty reload keeps what is already shown.
     */
    private SignData signData;
    private IntegralData integralData;
    private List<XunZhangData> xunZhangDataList;
    private AdvertisementData advertisementData;
    private CommodityandGiftData commodityandGiftData;

    /**
     * Stays 0 until the first points load succeeds; every later successful load overwrites it,
     * including the loads after a sign-in, an exchange or a returning page.
     */
    public static int myIntegral = 0;

    DialogViewHolder placeholderUnused;

    /**
     * Opens the mall; sign EXTRA_SIGN_PERSON (6) signs in at once when today is not signed yet.
     */
    public static void navToActivity(Context context, int sign) {
        Intent intent = new Intent(context, IntegralShopHomePageActivity.class);
        intent.putExtra(EXTRA_SIGN, sign);
        context.startActivity(intent);
    }

    /**
     * Copied from the intent at start and cleared by getSignState before it signs in, so the
     * automatic sign-in can run at most once per activity.
     */
    private int extraSign = 0;
    /**
     * Kept in a field because the confirm listener set up in convert must reach the same dialog to
     * dismiss it; each call to showRuleDialog replaces it.
     */
    private XXDialog ruleDialog;

    @Override
    protected Class<IntegralShopHomePageDelegate> getDelegateClass() {
        return IntegralShopHomePageDelegate.class;
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected void initCustomTopbar() {
    }

    @Override
    protected void injectActivity() {
    }

    @Override
    protected void initEventAndData() {
        // For example, navToActivity(context, 6) makes extraSign 6, and any other value leaves the
        // automatic sign-in off.
        extraSign = getIntent().getIntExtra(EXTRA_SIGN, 0);
        // The four requests are started one after another without waiting on each other; the goods
        // page is asked for later, in onAttachedToWindow.
        getBannerData();
        getIntegralData();
        getSignState();
        getXunZhangData();
    }

    /**
     * The goods tab gets its first page through RxBus, so the page is asked for once the window is
     * attached: the layout pass that follows builds the tab's fragment before any answer is
     * handled.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getCommodityData();
    }

    private void getBannerData() {
        // An empty JSON object is sent as the body.
        MainApiService.IntegralShop.getBannerData(this, new JSONObject().toString()).subscribe(new NetworkSubscriber<AdvertisementData>() {
            @Override
            protected void onSuccess(AdvertisementData data) {
                // A null answer leaves the banner as it was.
                if (data != null) {
                    advertisementData = data;
                    viewDelegate.setBannerData(advertisementData);
                }
            }
        });
    }

    /**
     * The loaded points also set the static myIntegral that the gift dialogs read.
     */
    private void getIntegralData() {
        MainApiService.IntegralShop.getIntegral(this, new JSONObject().toString()).subscribe(new NetworkSubscriber<IntegralData>() {
            @Override
            protected void onSuccess(IntegralData data) {
                if (data != null) {
                    integralData = data;
                    myIntegral = integralData.integral;
                    viewDelegate.setIntegral(myIntegral);
                }
            }
        });
    }

    /**
     * Any non-null SignData counts as signed, as on the Myself page. Opened from the sign entry,
     * an unsigned day is signed at once.
     */
    private void getSignState() {
        // The whole SignData is stored and its null check alone decides the state shown.
        MainApiService.ParentIntegralShop.getUserSignInfoPerson(this, "", false).subscribe(new NetworkSubscriber<SignData>() {
            @Override
            protected void onSuccess(SignData data) {
                signData = data;
                viewDelegate.changeSignState(signData != null);
                // Both conditions must hold: today is unsigned and the page was opened with the
                // sign flag.
                if (signData == null && extraSign == EXTRA_SIGN_PERSON) {
                    extraSign = 0;
                    sign();
                }
            }
        });
    }

    private void getXunZhangData() {
        MainApiService.IntegralShop.getXunZhangList(this, new JSONObject().toString()).subscribe(new NetworkSubscriber<List<XunZhangData>>() {
            @Override
            protected void onSuccess(List<XunZhangData> data) {
                if (data != null) {
                    xunZhangDataList = data;
                    viewDelegate.setXunZhangDataList(xunZhangDataList);
                }
            }
        });
    }

    /**
     * The first page of goods (sType "2") goes to the goods tab through the delegate.
     */
    private void getCommodityData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Page 1 with 10 rows; further pages are not loaded by this activity.
            jsonObject.put(KEY_TYPE, "2");
            jsonObject.put(KEY_PAGE, 1);
            jsonObject.put(KEY_ROWS, 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainApiService.ParentIntegralShop.getGiftList(this, jsonObject.toString(), false).subscribe(new NetworkSubscriber<CommodityandGiftData>() {
            @Override
            protected void onSuccess(CommodityandGiftData data) {
                // An answer without a list is dropped and the goods tab keeps its current content.
                if (data != null && data.list != null) {
                    commodityandGiftData = data;
                    viewDelegate.setCommodityData(commodityandGiftData);
                }
            }
        });
    }

    private static final String KEY_TYPE = "sType";
    private static final String KEY_PAGE = "page";
    private static final String KEY_ROWS = "rows";

    private void sign() {
        MainApiService.IntegralShop.signIn(this, new JSONObject().toString()).subscribe(new NetworkSubscriber<SignActionData>() {
            @Override
            protected void onSuccess(SignActionData data) {
                // The state is set to signed even when the answer body is null; only the toast
                // needs the data.
                viewDelegate.changeSignState(true);
                if (data != null) {
                    // With data.integral equal to 5, the toast reads "签到成功，获得5积分"; Locale.CHINA
                    // fixes how the number is formatted.
                    ToastUtils.showSuccessToast(String.format(Locale.CHINA, "签到成功，获得%d积分", data.integral));
                }
                // The balance is loaded again so the header and myIntegral include the reward.
                getIntegralData();
            }
        });
    }

    /**
     * Exchanges count of the product pId; the points are taken by the server, which refuses an
     * exchange beyond the balance.
     */
    private void exchange(String pId, String name, int price, int count, boolean isXunZhang) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PID, pId);
            jsonObject.put(SCOUNT, count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainApiService.IntegralShop.exchangeProduct(this, jsonObject.toString()).subscribe(new NetworkSubscriber<String>() {
            @Override
            protected void onSuccess(String s) {
                // The dialog gets the total cost, price times count: a price of 200 with count 3
                // shows 600. Its button opens RedPacketActivity only for a medal exchange.
                GetDialog.getInstance().createDialog(IntegralShopHomePageActivity.this, name, price * count, count, v -> {
                    if (isXunZhang) {
                        startActivity(new Intent(IntegralShopHomePageActivity.this, RedPacketActivity.class));
                    }
                }).show();
                // Loading the points again shows the balance after the server's deduction; the
                // medal list is loaded again only for medal exchanges.
                getIntegralData();
                if (isXunZhang) {
                    getXunZhangData();
                }
            }
        });
    }

    @Override
    public void onInteractive(String action, Bundle data) {
        // The base class sees every action first, and actions not listed below are ignored here.
        super.onInteractive(action, data);
        switch (action) {
            case ACTION_FINISH:
                finish();
                break;
            case ACTION_SIGN:
                sign();
                break;
            case ACTION_MYORDER:
                startActivity(new Intent(this, MyOrderActivity.class));
                break;
            case ACTION_GIFT:
                // Gifts, today's tasks and recharge are opened for a result so that the balance is
                // reloaded on return; orders and score details are not.
                startActivityForResult(new Intent(this, MyGiftActivity.class), RESULT_GIFT);
                break;
            case ACTION_TOADY_TASK:
                startActivityForResult(new Intent(this, TodayTaskActivity.class), RESULT_TOADY_TASK);
                break;
            case ACTION_TOADY_DETAIL:
                startActivity(new Intent(this, ScoreDetailActivity.class));
                break;
            case ACTION_GOTORECHARGE:
                startActivityForResult(new Intent(this, ScoreRechargeActivity.class), RESULT_RECHARGE);
                break;
            case ACTION_SOCRE_RULE:
                showRuleDialog();
                break;
        }
    }

    private void showRuleDialog() {
        ruleDialog = new XXDialog(this, R.layout.dialog_score_rule) {
            @Override
            public void convert(DialogViewHolder holder) {
                // Tapping confirm dismisses the dialog through the field, which holds this dialog
                // while it is showing.
                holder.setOnClick(R.id.tv_rule_confirm, v -> ruleDialog.dismiss());
            }
        };
        // The back key and a touch outside also close it.
        ruleDialog.setCancelAble(true).setCanceledOnTouchOutside(true).showDialog();
    }

    @Override
    public void dealWithRxEvent(String action, Event event) {
        super.dealWithRxEvent(action, event);
        switch (action) {
            case ACTION_EXCHANGEGIFT: {
                // The event object is cast to ArrangeData; this case reads its medal, data.num
                // sets the count, and a wrong object type would throw ClassCastException.
                ArrangeData data = (ArrangeData) event.getObject();
                exchange(data.xunZhangData.pId, data.xunZhangData.sName, data.xunZhangData.sPrice, data.num, true);
                break;
            }
            case ACTION_EXCHANGEGIFT_MORE: {
                ArrangeData data = (ArrangeData) event.getObject();
                // Same as the medal case, but it reads the gift bean and passes false.
                exchange(data.giftBean.pId, data.giftBean.sName, data.giftBean.sPrice, data.num, false);
                break;
            }
            // The same recharge page and request code as the click action, so the balance is
            // reloaded on return.
            case ACTION_GOTORECHARGE:
                startActivityForResult(new Intent(this, ScoreRechargeActivity.class), RESULT_RECHARGE);
                break;
            case ACTION_DETAILCOMMODITY: {
                // Only the product id is passed on; the detail page loads the rest, and returning
                // from it reloads the points.
                CommodityandGiftData.ListBean item = (CommodityandGiftData.ListBean) event.getObject();
                Intent intent = new Intent(this, ProductDetailActivity.class);
                intent.putExtra(PID, item.pId);
                startActivityForResult(intent, RESULT_PRODUCT_DETIAL);
                break;
            }
        }
    }

    /**
     * The goods and gift tabs broadcast "gotoshoptop" when they scroll to the top; the header then
     * expands too.
     */
    @Override
    public List<String> getLocalBroadcastAction() {
        // The one local broadcast action this activity receives.
        return Arrays.asList("gotoshoptop");
    }

    @Override
    public void dealWithBroadcastAction(Context context, Intent intent) {
        // The action is checked again because dealWithBroadcastAction receives the intent as it
        // was sent.
        if ("gotoshoptop".equals(intent.getAction())) {
            viewDelegate.gotoTop();
        }
    }

    /**
     * The pages opened for a result may change the points, so the points are loaded again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the points are reloaded even when the opened page was
        // cancelled; any other request code does nothing here.
        switch (requestCode) {
            case RESULT_TOADY_TASK:
            case RESULT_RECHARGE:
            case RESULT_PRODUCT_DETIAL:
            case RESULT_GIFT:
                getIntegralData();
                break;
        }
    }
}
