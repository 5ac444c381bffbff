/*
 * Fills each recycler row with a gift's name, points price, image and a sold-out tag, and for
 * items still in stock wires a "get" and a "send" button that each open a quantity dialog from the
 * dialog_product_gift layout. In both dialogs a TextWatcher keeps the quantity at 1 or more, caps
 * it at the remaining stock, and compares price × quantity with the static
 * IntegralShopHomePageActivity.myIntegral to switch the confirm button between a points action and
 * a recharge action. The adapter reports choices only through RxBus events ("exchangegiftmore",
 * "selectfriends", "gotorecharge") or by starting ScoreRechargeActivity. The open dialogs are kept
 * in the xxDialog and sendDialog fields, which their click handlers use to dismiss them.
 */
package com.daltaria.exue_comprehensive.ui.myself.integralshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.LoadingImgUtil;
import com.daltaria.commonlibrary.utils.RxBus;
import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.exue_comprehensive.ui.myself.integralshop.activity.IntegralShopHomePageActivity;
import com.daltaria.uilibrary.dialog.DialogViewHolder;
import com.daltaria.uilibrary.dialog.XXDialog;
import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.model.ArrangeData;
import com.daltaria.xiaoxin.model.CommodityandGiftData;
import com.daltaria.xiaoxin.ui.myself.integralshop.mall.activity.ScoreRechargeActivity;

import java.util.List;
import java.util.Locale;

public class GiftFragmentAdapter extends CommonRecyclerAdapter<CommodityandGiftData.ListBean> {

    /**
     * Dialog texts: CONTENT is shown whenever the points fall short of the cost, GOTORECHARGE
     * labels the confirm button in that case, and FIND_FRIENDS labels it in the send dialog when
     * the points are enough; TITLE is not read in this class.
     */
    private static final String TITLE = "温馨提示";
    private static final String CONTENT = "积分不足，无法兑换";
    private static final String GOTORECHARGE = "去充值";
    private static final String FIND_FRIENDS = "选好友";
    /**
     * Reassigned each time a get dialog opens; its handlers dismiss through this field, so they
     * close whichever dialog the field holds at click time.
     */
    XXDialog xxDialog = null;
    /**
     * Reassigned on every send click, and dismissed the same way by the send dialog's handlers.
     */
    XXDialog sendDialog = null;
    private int totalSize = 0;
    private List<CommodityandGiftData.ListBean> giftDatas;

    /**
     * Rows are inflated from fragment_gift_item, and the given list is handed to the base adapter
     * as its data.
     */
    public GiftFragmentAdapter(Context context, List<CommodityandGiftData.ListBean> listData, int totalSize) {
        super(context, R.layout.fragment_gift_item, listData);
        this.totalSize = totalSize;
        this.giftDatas = listData;

    }

    /**
     * Called for each bound row with its item and position, so every view is reset in both
     * branches rather than left from a recycled row.
     */
    @Override
    public void onUpdate(BaseAdapterHelper helper, CommodityandGiftData.ListBean item, int position) {
        // When a tag is present the name is shown as 【tag】name. With no name the text is cleared,
        // so a recycled row does not keep the earlier item's name.
        if (!StringUtils.isEmpty(item.sName))
            helper.setText(R.id.gift_content, StringUtils.isEmpty(item.sTagTxt) ? String.format("%s", item.sName) : "【" + item.sTagTxt + "】" + item.sName);
        else
            helper.setText(R.id.gift_content, "");
        if (!StringUtils.isEmpty(String.valueOf(item.sPrice)))
            helper.setText(R.id.tv_number, String.valueOf(item.sPrice));
        else
            helper.setText(R.id.tv_number, "0");
        LoadingImgUtil.loadimg(item.sImgs, (ImageView) helper.getView(R.id.gift_pic), false);
        // Remaining stock decides the row state: above zero the tag is hidden and both buttons are
        // made clickable with fresh handlers; zero or below shows the tag and turns clickability
        // off, so a recycled row loses its earlier handlers' effect.
        if (item.sRemainCount > 0) {
            helper.setVisible(R.id.tv_tag, false);
            helper.getView(R.id.get).setClickable(true);
            helper.getView(R.id.send).setClickable(true);
            // The get button opens the exchange dialog for this row's item.
            RxUtils.click(helper.getView(R.id.get), (aVoid) -> {
                showDialog(item);
            });
            RxUtils.click(helper.getView(R.id.send), (aVoid) -> {
                // The send button builds a new dialog on every click, and convert fills it with
                // this item's image, name and cost.
                sendDialog = new XXDialog(mContext, R.layout.dialog_product_gift) {
                    @Override
                    public void convert(DialogViewHolder holder) {

                        TextView tvSocre = (TextView) holder.getView(R.id.commodity_integral);
                        Button btConfrim = (Button) holder.getView(com.daltaria.im.R.id.iv_confrim);
                        LoadingImgUtil.loadimg(item.sImgs, (ImageView) holder.getView(R.id.product_icon), false);
                        ImageView ivReduce = (ImageView) holder.getView(R.id.reduce);
                        ImageView ivAdd = (ImageView) holder.getView(com.daltaria.im.R.id.add);
                        holder.setText(R.id.commodity_content, item.sName);
                        EditText number = (EditText) holder.getView(R.id.num);
                        // The opening state compares the unit price, not the total, with the
                        // user's points, and the shown cost is the price times the number already
                        // in the field; for example, price 50 with "1" shows a cost of 50 points
                        // and a select-friends button.
                        if (IntegralShopHomePageActivity.myIntegral >= item.sPrice) {
                            tvSocre.setText(String.format(Locale.CHINA, "所需%d积分", item.sPrice * Integer.parseInt(number.getText().toString())));
                            btConfrim.setText(FIND_FRIENDS);
                            RxUtils.click(btConfrim, (aVoid) -> {
                                gotoSelectFriend(number, item, position);
                            });
                        } else {
                            tvSocre.setText(CONTENT);
                            btConfrim.setText(GOTORECHARGE);
                            RxUtils.click(btConfrim, (aVoid) -> {
                                sendDialog.dismiss();
                                Intent intent = new Intent(mContext, ScoreRechargeActivity.class);
                                mContext.startActivity(intent);
                            });

                        }
                        // Re-evaluates the dialog on every edit, including edits made by the
                        // reduce and add buttons and by this watcher itself; setText inside
                        // onTextChanged runs the watcher again with the rewritten value.
                        number.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // An empty field cannot be decremented, so the reduce icon is
                                // greyed and made unclickable.
                                if (TextUtils.isEmpty(s.toString())) {
                                    ivReduce.setImageResource(R.mipmap.icon_reduce);
                                    ivReduce.setClickable(false);
                                } else {
                                    int number1 = Integer.parseInt(s.toString());
                                    // Zero is not a valid quantity: the text is rewritten to "1"
                                    // with the cursor after it, and the nested call then takes the
                                    // "1" path.
                                    if (number1 == 0) {
                                        number.setText("1");
                                        number.setSelection(1);
                                        ivReduce.setImageResource(R.mipmap.icon_reduce);
                                        ivReduce.setEnabled(false);
                                    } else if (number1 == 1) {
                                        ivReduce.setImageResource(R.mipmap.icon_reduce);
                                        ivReduce.setEnabled(false);
                                    } else if (number1 > 1) {
                                        ivReduce.setImageResource(R.mipmap.icon_reduce_blue);
                                        ivReduce.setEnabled(true);
                                        ivReduce.setClickable(true);
                                    }
                                    // The cap applies only when stock is positive; for example,
                                    // with stock 3, typing 5 rewrites the field to "3" and
                                    // disables add, while a quantity at or below 3 enables add
                                    // again.
                                    if (number1 > item.sRemainCount && item.sRemainCount > 0) {
                                        number.setText(String.format("%d", item.sRemainCount));
                                        number.setSelection(number.getText().toString().length());
                                        ivAdd.setEnabled(false);
                                    } else {
                                        ivAdd.setEnabled(true);
                                    }

                                }
                                // Reads the field again instead of s, because the steps above may
                                // have rewritten it to 1 or to the stock limit.
                                if (StringUtils.isEmpty(number.getText().toString().trim())) {
                                    tvSocre.setText("请输入数量");
                                    btConfrim.setEnabled(false);
                                } else {
                                    btConfrim.setEnabled(true);
                                    int number1 = Integer.parseInt(number.getText().toString());
                                    // Total cost decides the button: with 120 points and price 50,
                                    // quantity 3 costs 150 and switches to recharge, while
                                    // quantity 2 costs 100 and keeps select friends.
                                    if (IntegralShopHomePageActivity.myIntegral < (item.sPrice * number1)) {
                                        tvSocre.setText(CONTENT);
                                        btConfrim.setText(GOTORECHARGE);
                                        // The recharge path of the send dialog closes it and opens
                                        // ScoreRechargeActivity directly instead of posting an
                                        // event.
                                        RxUtils.click(btConfrim, (aVoid) -> {
                                            sendDialog.dismiss();
                                            Intent intent = new Intent(mContext, ScoreRechargeActivity.class);
                                            mContext.startActivity(intent);
                                        });
                                    } else {
                                        tvSocre.setText("所需" + item.sPrice * number1 + "积分");
                                        btConfrim.setText(FIND_FRIENDS);
                                        RxUtils.click(btConfrim, (aVoid) -> {
                                            gotoSelectFriend(number, item, position);
                                        });
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        // Decrements the typed number; if the result would be 0, the watcher turns
                        // it back into 1.
                        ivReduce.setOnClickListener((view) -> {
                            int number1 = Integer.parseInt(number.getText().toString());
                            number.setText(String.format(Locale.CHINA, "%d", number1 - 1));
                            number.setSelection(number.getText().toString().length());
                        });
                        // An empty field becomes 1; otherwise the number goes up by one and the
                        // watcher trims it back to the stock limit.
                        ivAdd.setOnClickListener((view) -> {
                            if (StringUtils.isEmpty(number.getText().toString())) {
                                number.setText("1");
                                number.setSelection(number.getText().toString().length());
                            } else {
                                int number1 = Integer.parseInt(number.getText().toString());
                                number.setText(String.format(Locale.CHINA, "%d", number1 + 1));
                                number.setSelection(number.getText().toString().length());
                            }
                        });
                        // Cancel only closes the dialog and posts nothing.
                        RxUtils.click(holder.getView(com.daltaria.im.R.id.iv_cancle), (aVoid) -> {
                            sendDialog.dismiss();
                        });
                    }

                    // Packs the quantity, the item and the row position into an ArrangeData, posts
                    // it as a "selectfriends" event, then closes the dialog; the position lets a
                    // subscriber relate the choice to the row.
                    final void gotoSelectFriend(EditText number, CommodityandGiftData.ListBean item, int position) {
                        ArrangeData data = new ArrangeData();
                        Event function = new Event("selectfriends");

                        // Parsed at click time, so it uses the quantity after any clamping by the
                        // watcher.
                        data.num = Integer.parseInt(number.getText().toString());
                        data.giftBean = item;
                        data.postion = position;
                        function.object = data;
                        RxBus.getDefault().post(function);
                        sendDialog.dismiss();
                    }
                };
                // The dialog closes on the back key or on a touch outside it, as well as through
                // its cancel button.
                sendDialog.setCancelAble(true).setCanceledOnTouchOutside(true).showDialog();
            });
        } else {
            // Out-of-stock rows still keep the handlers set while the row was in stock, but the
            // buttons are made unclickable and the sold-out tag is shown.
            helper.getView(R.id.get).setClickable(false);
            helper.getView(R.id.send).setClickable(false);
            helper.setVisible(R.id.tv_tag, true);
        }


    }

    /**
     * Builds the exchange dialog, which follows the same quantity rules as the send dialog;
     * confirm here posts an exchange event, and the recharge path posts "gotorecharge" instead of
     * starting an activity.
     */
    private void showDialog(CommodityandGiftData.ListBean item) {
        xxDialog = new XXDialog(mContext, R.layout.dialog_product_gift) {
            @Override
            public void convert(DialogViewHolder holder) {

                TextView tvSocre = (TextView) holder.getView(R.id.commodity_integral);
                Button btConfrim = (Button) holder.getView(com.daltaria.im.R.id.iv_confrim);
                LoadingImgUtil.loadimg(item.sImgs, (ImageView) holder.getView(R.id.product_icon), false);
                ImageView ivReduce = (ImageView) holder.getView(R.id.reduce);
                ImageView ivAdd = (ImageView) holder.getView(com.daltaria.im.R.id.add);
                holder.setText(R.id.commodity_content, item.sName);
                EditText number = (EditText) holder.getView(R.id.num);
                // Checks whether a single unit costs more than the points the user holds; if so,
                // the dialog opens already in recharge mode.
                if (item.sPrice > IntegralShopHomePageActivity.myIntegral) {
                    tvSocre.setText(String.format(Locale.CHINA, "积分不足，无法兑换", item.sPrice * Integer.parseInt(number.getText().toString())));
                    btConfrim.setText("去充值");
                    RxUtils.click(btConfrim, (aVoid) -> {
                        xxDialog.dismiss();
                        dealWithRechange();
                    });
                } else {
                    // Enough points for one unit: the cost is price × current field value and the
                    // button confirms the exchange.
                    tvSocre.setText(String.format(Locale.CHINA, "所需%d积分", item.sPrice * Integer.parseInt(number.getText().toString())));
                    btConfrim.setText("确定");
                    // The dialog is dismissed before the event is posted; the quantity is still
                    // read from the field of the closed dialog.
                    RxUtils.click(btConfrim, (aVoid) -> {
                        xxDialog.dismiss();
                        gotoConfrimExchange(number, item);
                    });

                }
                number.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Empty input, handled as in the send dialog: reduce is disabled and the
                        // confirm button is turned off below.
                        if (TextUtils.isEmpty(s.toString())) {
                            ivReduce.setImageResource(R.mipmap.icon_reduce);
                            ivReduce.setClickable(false);
                        } else {
                            int number1 = Integer.parseInt(s.toString());
                            if (number1 == 0) {
                                number.setText("1");
                                number.setSelection(1);
                                ivReduce.setImageResource(R.mipmap.icon_reduce);
                                ivReduce.setEnabled(false);
                            } else if (number1 == 1) {
                                ivReduce.setImageResource(R.mipmap.icon_reduce);
                                ivReduce.setEnabled(false);
                            } else if (number1 > 1) {
                                ivReduce.setImageResource(R.mipmap.icon_reduce_blue);
                                ivReduce.setEnabled(true);
                                ivReduce.setClickable(true);
                            }
                            // Unlike the send dialog, exceeding the stock also shows a toast with
                            // the maximum before the field is clamped; for example, stock 2 and
                            // input 4 toasts the limit 2 and rewrites the field to "2".
                            if (number1 > item.sRemainCount && item.sRemainCount > 0) {
                                ToastUtils.showToast(String.format(Locale.CHINA, "最多只能兑换%d个", item.sRemainCount));
                                number.setText(String.format("%d", item.sRemainCount));
                                number.setSelection(number.getText().toString().length());
                                ivAdd.setEnabled(false);
                            } else {
                                ivAdd.setEnabled(true);
                            }

                        }
                        // The field is re-read after any rewrite; empty text shows an "enter a
                        // quantity" prompt and blocks confirm until a number is typed.
                        if (StringUtils.isEmpty(number.getText().toString().trim())) {
                            tvSocre.setText("请输入数量");
                            btConfrim.setEnabled(false);
                        } else {
                            btConfrim.setEnabled(true);
                            int number1 = Integer.parseInt(number.getText().toString());
                            // Same total-cost rule as the send dialog, but the sufficient case
                            // offers a plain confirm, and the short case goes through
                            // dealWithRechange.
                            if (IntegralShopHomePageActivity.myIntegral < (item.sPrice * number1)) {
                                tvSocre.setText(CONTENT);
                                btConfrim.setText(GOTORECHARGE);
                                RxUtils.click(btConfrim, (aVoid) -> {
                                    xxDialog.dismiss();
                                    dealWithRechange();
                                });
                            } else {
                                tvSocre.setText("所需" + item.sPrice * number1 + "积分");
                                btConfrim.setText("确定");
                                RxUtils.click(btConfrim, (aVoid) -> {
                                    xxDialog.dismiss();
                                    gotoConfrimExchange(number, item);
                                });
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // Decrements by one, and the watcher keeps the result at 1 or more.
                ivReduce.setOnClickListener((view) -> {
                    int number1 = Integer.parseInt(number.getText().toString());
                    number.setText(String.format(Locale.CHINA, "%d", number1 - 1));
                    number.setSelection(number.getText().toString().length());
                });
                // Adds one, starting from 1 when the field is empty; the watcher applies the stock
                // cap and the cost check.
                ivAdd.setOnClickListener((view) -> {
                    if (StringUtils.isEmpty(number.getText().toString())) {
                        number.setText("1");
                        number.setSelection(number.getText().toString().length());
                    } else {
                        int number1 = Integer.parseInt(number.getText().toString());
                        number.setText(String.format(Locale.CHINA, "%d", number1 + 1));
                        number.setSelection(number.getText().toString().length());
                    }
                });
                // Closes the exchange dialog without posting an event.
                RxUtils.click(holder.getView(com.daltaria.im.R.id.iv_cancle), (aVoid) -> {
                    xxDialog.dismiss();
                });
            }
        };
        xxDialog.setCancelAble(true).setCanceledOnTouchOutside(true).showDialog();
    }

    /**
     * 处理充值操作
     */
    final void dealWithRechange() {
        // Navigation to recharge is left to whatever subscribes to "gotorecharge" on RxBus; this
        // method only posts the event.
        Event event = new Event("gotorecharge");
        RxBus.getDefault().post(event);
    }

    /**
     * 进入确定兑换的方法
     */
    final void gotoConfrimExchange(EditText number, CommodityandGiftData.ListBean bean) {
        // Unlike the select-friends event, this payload carries no row position, only the quantity
        // and the item.
        ArrangeData data = new ArrangeData();
        Event function = new Event("exchangegiftmore");

        // Parsed from the field at confirm time, so the watcher's clamping to 1..stock has already
        // been applied.
        data.num = Integer.parseInt(number.getText().toString());
        data.giftBean = bean;
        function.object = data;
        RxBus.getDefault().post(function);
    }

}
