/*
 * Loads one product by the pId extra and fills the delegate with its picture, name, price and
 * stock, then its description and gift entries. It then sets the bottom button to exchange or
 * recharge. The points balance is read from the home page's shared static myIntegral, both for the
 * button text and again on each tap, so each check uses the balance as it stands at that moment. A
 * tap with too few points opens the recharge page. Otherwise one piece is exchanged, the result is
 * set to RESULT_OK, and a dialog confirms it; the listener passed to the dialog finishes the page.
 */
package com.daltaria.xiaoxin.ui.myself.integralshop.productdetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.exue_comprehensive.model.CommodityData;
import com.daltaria.exue_comprehensive.model.GiftData;
import com.daltaria.exue_comprehensive.ui.myself.integralshop.activity.IntegralShopHomePageActivity;
import com.daltaria.exue_comprehensive.ui.myself.integralshop.delegate.IntegralShopHomePageDelegate;
import com.daltaria.exue_comprehensive.ui.myself.integralshop.dialog.GetDialog;
import com.daltaria.modellibrary.BaseActivity;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.api.MainApiService;
import com.daltaria.xiaoxin.model.ProductDetailData;
import com.daltaria.xiaoxin.ui.myself.integralshop.mall.activity.ScoreRechargeActivity;
import com.daltaria.xiaoxin.ui.myself.integralshop.productdetail.delegate.ProductDetailDelegate;

/**
 * The detail page of a mall product, opened from the goods tab with the extra pId. One piece is
 * exchanged by the home page's rule: points below the price lead to the recharge, else the server
 * takes the points and the page, confirmed, finishes with RESULT_OK.
 */
public class ProductDetailActivity extends BaseActivity<ProductDetailDelegate> {

    /**
     * Stays null until the detail arrives, and while it is null, taps on the button are ignored.
     */
    private ProductDetailData product;

    @Override
    protected Class<ProductDetailDelegate> getDelegateClass() {
        return ProductDetailDelegate.class;
    }

    @Override
    protected void injectActivity() {
    }

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTitle("商品详情")
                .setTitleColor(ContextCompat.getColor(this, R.color.black))
                .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                .setLeftClickListener(v -> onBackPressed())
                .setLeftImageRes(com.daltaria.im.R.mipmap.icon_back_black);
    }

    @Override
    protected void initEventAndData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(IntegralShopHomePageActivity.PID, getIntent().getStringExtra(IntegralShopHomePageActivity.PID));
        MainApiService.IntegralShop.getProductDetail(this, jsonObject.toJSONString()).subscribe(new NetworkSubscriber<ProductDetailData>() {
            @Override
            protected void onSuccess(ProductDetailData data) {
                // A null answer leaves product null, so nothing is shown, the button text is never
                // set and taps do nothing.
                if (data == null) {
                    return;
                }
                product = data;
                viewDelegate.setProduct(data.sImgs, data.sName, data.sPrice, data.sRemainCount);
                // Description entries are added before gift entries, so they appear above them in
                // the content column.
                if (data.commodity != null) {
                    for (CommodityData commodity : data.commodity) {
                        viewDelegate.addEntry(commodity.pic, commodity.content);
                    }
                }
                if (data.sendgift != null) {
                    for (GiftData gift : data.sendgift) {
                        viewDelegate.addEntry(gift.pic, gift.content);
                    }
                }
                // Price 500 with a balance of 500 reads 兑换; with a balance of 499 the button shows
                // the recharge text.
                viewDelegate.setExchangeText(isPointsEnough() ? "兑换" : IntegralShopHomePageDelegate.GOTORECHARGE);
            }
        });
    }

    private boolean isPointsEnough() {
        // Equal counts as enough: price 500 against balance 500 passes, and the exchange goes
        // ahead.
        return product.sPrice <= IntegralShopHomePageActivity.myIntegral;
    }

    @Override
    public void onInteractive(String action, Bundle data) {
        // The check runs again at tap time, because the shared balance may have changed since the
        // button text was set.
        if (!ProductDetailDelegate.ACTION_EXCHANGE.equals(action) || product == null) {
            return;
        }
        if (!isPointsEnough()) {
            ToastUtils.showToast(IntegralShopHomePageDelegate.CONTENT);
            startActivity(new Intent(this, ScoreRechargeActivity.class));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(IntegralShopHomePageActivity.PID, product.pId);
        // Each tap always exchanges exactly one piece, and the confirm dialog is given the same
        // count of 1.
        jsonObject.put(IntegralShopHomePageActivity.SCOUNT, 1);
        MainApiService.IntegralShop.exchangeProduct(this, jsonObject.toJSONString()).subscribe(new NetworkSubscriber<String>() {
            @Override
            protected void onSuccess(String s) {
                // Set before the dialog, so the caller gets RESULT_OK even if the page is left by
                // back rather than through the dialog.
                setResult(RESULT_OK);
                GetDialog.getInstance().createDialog(ProductDetailActivity.this, product.sName, product.sPrice, 1, v -> finish()).show();
            }
        });
    }
}
