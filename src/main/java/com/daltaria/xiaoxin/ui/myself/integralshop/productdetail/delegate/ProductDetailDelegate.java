/*
 * Owns the product detail layout: setProduct fills the fixed header, addEntry appends one picture
 * and one text to the content column per call, and setExchangeText labels the button. initWidget
 * must run before addEntry or setExchangeText, because it looks up the column and the button they
 * use. Entries are only appended, never cleared, so they keep the order of the calls.
 */
package com.daltaria.xiaoxin.ui.myself.integralshop.productdetail.delegate;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.commonlibrary.utils.LoadingImgUtil;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.xiaoxin.R;

/**
 * Product detail: picture, name, price and stock, then the description and the gifts that come
 * with the product, each a picture and a text; the bottom button reports {@link #ACTION_EXCHANGE}.
 */
public class ProductDetailDelegate extends BaseAppDelegate {

    public static final String ACTION_EXCHANGE = "ProductDetail_action_exchange";

    private LinearLayout llContent;
    private Button btnExchange;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        llContent = getRootView().findViewById(R.id.ll_product_content);
        btnExchange = getRootView().findViewById(R.id.btn_product_exchange);
        // The report carries no bundle; the page already holds the product being exchanged.
        click(btnExchange, o -> interactiveListener.onInteractive(ACTION_EXCHANGE, null));
    }

    public void setProduct(String pic, String name, int price, int remainCount) {
        LoadingImgUtil.loadimg(pic, (ImageView) getRootView().findViewById(R.id.iv_product_pic), false);
        ((TextView) getRootView().findViewById(R.id.tv_product_name)).setText(name);
        ((TextView) getRootView().findViewById(R.id.tv_product_price)).setText(price + "积分");
        ((TextView) getRootView().findViewById(R.id.tv_product_remain)).setText("剩余" + remainCount + "件");
    }

    public void addEntry(String pic, String content) {
        ImageView imageView = new ImageView(getActivity());
        LoadingImgUtil.loadimg(pic, imageView, false);
        // Each picture spans the full width at a fixed height of 100dp, converted to pixels for
        // the current screen.
        llContent.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(100)));
        TextView textView = new TextView(getActivity());
        textView.setText(content);
        // Added with default layout, so the text sits directly under its picture.
        llContent.addView(textView);
    }

    /**
     * The button's text: exchange while the points cover the price, else recharge.
     */
    public void setExchangeText(String text) {
        btnExchange.setText(text);
    }
}
