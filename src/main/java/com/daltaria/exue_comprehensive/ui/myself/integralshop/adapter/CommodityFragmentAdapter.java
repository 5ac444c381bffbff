/*
 * Binds one goods cell of a two-column points-shop grid from a CommodityandGiftData.ListBean. The
 * cell shows a title with an optional tag, an image, a price in points with an optional cash part,
 * a struck-through old price, and the stock. When stock is above zero, tapping the cell posts a
 * "detail_commodity" Event carrying the item on RxBus. Sold-out cells show the tv_tag marker and
 * are made unclickable. Each branch sets both text and visibility, so a reused cell does not keep
 * values from the item it showed before.
 */
package com.daltaria.exue_comprehensive.ui.myself.integralshop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.commonlibrary.utils.FloatUtil;
import com.daltaria.commonlibrary.utils.LoadingImgUtil;
import com.daltaria.commonlibrary.utils.RxBus;
import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.commonlibrary.utils.SpanUtils;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.model.CommodityandGiftData;

import java.util.List;

public class CommodityFragmentAdapter  extends CommonRecyclerAdapter<CommodityandGiftData.ListBean> {

    /**
     * Compared with FloatUtil.dealwithDouble of the cash price; a match means the item is priced
     * in points only.
     */
    private static final String DEFULT_ZERO = "0.00";
    /**
     * Stock above this count is shown as "库存充足" instead of as a number.
     */
    private static final int MAX_DEFAULT = 99;

    public CommodityFragmentAdapter(Context c, List<CommodityandGiftData.ListBean> l) {
        super(c, R.layout.fragment_commodity_item, l);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final CommodityandGiftData.ListBean item, int position) {
        // 调整条目底部间距
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) helper.getView(R.id.rl_all).getLayoutParams();
        // A negative bottom margin shrinks the gap below each cell by 8 dp.
        rl.bottomMargin = -DisplayUtils.dip2px(8);
        helper.getView(R.id.rl_all).setLayoutParams(rl);

        TextView tvRMB = helper.getView(R.id.tv_rmb);
        TextView moneyTV = helper.getView(R.id.tv_money);
        TextView scoreTV = helper.getView(R.id.tv_socre);
        TextView tvTag2 = helper.getView(R.id.tv_tag2);


        if (!StringUtils.isEmpty(item.sName)) {
            // With a tag the title reads 【tag】name, and with no tag it is the name alone. An empty
            // name blanks the title even when a tag is set.
            @SuppressLint("DefaultLocale") String content = StringUtils.isEmpty(item.sTagTxt) ? String.format("%s", item.sName) :
                    "【" + item.sTagTxt + "】" + item.sName;
            helper.setText(R.id.commodity_content, content);
        } else {
            helper.setText(R.id.commodity_content, "");
        }
        LoadingImgUtil.loadimg(item.sImgs, (ImageView) helper.getView(R.id.commodity_pic), false);
        // The price is points only when sNewCash is empty or formats to "0.00". Otherwise the tag
        // reads "积分+ " followed by the formatted cash, so points and cash read as one price.
        if (!StringUtils.isEmpty(item.sNewCash)) {
            if (DEFULT_ZERO.equals(FloatUtil.dealwithDouble(item.sNewCash))) {
                scoreTV.setText(String.valueOf(item.sPrice));
                tvRMB.setVisibility(View.GONE);
                moneyTV.setVisibility(View.GONE);
                tvTag2.setText("积分");
            }
            else{
                scoreTV.setText(String.valueOf(item.sPrice));
                tvRMB.setVisibility(View.VISIBLE);
                moneyTV.setVisibility(View.VISIBLE);
                tvTag2.setText("积分+ ");
                helper.setText(R.id.tv_money, FloatUtil.dealwithDouble(item.sNewCash));
            }
        } else {
            scoreTV.setText(String.valueOf(item.sPrice));
            tvTag2.setText("积分");
            moneyTV.setVisibility(View.GONE);
            tvRMB.setVisibility(View.GONE);
        }


        if (!StringUtils.isEmpty(item.sOldCash)) {
            TextView yuan = helper.getView(R.id.tv_yuan);
            // The old price gets a ￥ prefix and a strikethrough.
            yuan.setText(new SpanUtils().appendLine(String.format("￥%s", item.sOldCash)).setStrikethrough().create());
        } else {
            helper.setText(R.id.tv_yuan, "");
        }
        if (item.sRemainCount > 0) {
            helper.getView(R.id.tv_tag).setVisibility(View.GONE);
            helper.getView(R.id.rl_all).setClickable(true);
            // For example, 150 in stock shows "库存充足" and 5 shows "库存 5". A count of zero or below
            // falls to the sold-out branch.
            if (item.sRemainCount > MAX_DEFAULT) {
                helper.setText(R.id.tv_kucun, "库存充足");
            }  else {
                helper.setText(R.id.tv_kucun, String.format("库存 %s", String.valueOf(item.sRemainCount)));
            }
            RxUtils.click(helper.getView(R.id.rl_all), o -> {
                Event event = new Event("detail_commodity");
                event.object = item;
                RxBus.getDefault().post(event);
            });
        } else {
            helper.getView(R.id.rl_all).setClickable(false);
            helper.setText(R.id.tv_kucun, "库存 0");
            helper.getView(R.id.tv_tag).setVisibility(View.VISIBLE);

        }

    }
}
