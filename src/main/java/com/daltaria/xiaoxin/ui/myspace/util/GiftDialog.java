/*
 * Builds and keeps one shared "redeem gift" confirmation dialog that shows a product's picture,
 * name and points cost, and lets the user change the quantity with add and reduce icons. Callers
 * get the singleton, call createDialog with the gift data, then show or dismiss it. Each quantity
 * change updates the on-screen number and total, and also the productPrice and count fields, which
 * stay readable through the getters after the dialog closes. Confirm posts the gift data as an
 * Event on the RxBus default instance.
 */
package com.daltaria.xiaoxin.ui.myspace.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.LoadingImgUtil;
import com.daltaria.commonlibrary.utils.RxBus;
import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.uilibrary.imageview.RectImageView;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.ui.myspace.constant.MySpace;
import com.daltaria.xiaoxin.ui.myspace.model.MySelfGiftData;

import java.util.Locale;

public class GiftDialog {

    /**
     * Lazily created and never reset, so every caller shares the same dialog, total and count.
     * Each createDialog call overwrites them.
     */
    private static GiftDialog instance = null;

    private Dialog dialog;
    //商品价格
    private String productPrice;
    //数量
    private int count;

    /**
     * 中间提示框
     */
    public static GiftDialog getInstance() {

        if (instance == null) {
            instance = new GiftDialog();
        }
        return instance;
    }

    /**
     * Starts with an empty total and zero count until createDialog reads the gift data.
     */
    private GiftDialog() {
        productPrice = "";
        count = 0;
    }

    /**
     * Only data is used for content; title, leftStr and rightStr are not read, and leftListener is
     * only checked for null. Any exception while building is printed, and the dialog object is
     * still returned.
     */
    public Dialog createDialog(
            Context context,
            MySelfGiftData.InfoBean data,
            String title,
            String leftStr,
            View.OnClickListener leftListener,
            String rightStr) {

        dialog = new Dialog(context,R.style.common_textDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);

        try {
            View layout = inflater.inflate(R.layout.dialog_gift, null);
            TextView tvTitle = (TextView) layout.findViewById(R.id.tv_content);
            Button btnConfirm = (Button) layout.findViewById(R.id.btnConfirm);
            TextView tvName = (TextView) layout.findViewById(R.id.tv_name);
            TextView tvScore = (TextView) layout.findViewById(R.id.tv_score);
            TextView tvNumber = (TextView) layout.findViewById(R.id.tv_number);
            Button btnCancel = (Button)layout.findViewById(R.id.btnCancel);
            ImageView ivAdd = (ImageView) layout.findViewById(R.id.iv_add);
            ImageView ivReduce = (ImageView) layout.findViewById(R.id.iv_reduce);
            RectImageView imageView = (RectImageView) layout.findViewById(R.id.icon);

            // The confirm background and add icon switch between two drawable sets, depending on
            // whether MySpace.EXUECOMPREHENSIVE equals this literal.
            if("exue_comprehensive".equals(MySpace.EXUECOMPREHENSIVE)){
                btnConfirm.setBackgroundResource(R.drawable.btn_long_selector_bg_blue);
                ivAdd.setImageResource(R.mipmap.icon_add);
            }else{
                btnConfirm.setBackgroundResource(R.drawable.btn_long_selector_bg_orange);
                ivAdd.setImageResource(R.mipmap.icon_parent_add);
            }
            tvTitle.setText("温馨提示");
            btnConfirm.setText("确认");
            btnCancel.setText("算了吧");

            LoadingImgUtil.loadimg(data.picture,imageView,false);
            tvName.setText(data.productName);
            tvScore.setText("需" + data.price  + "积分");
            // Until the quantity changes, the stored total is the unit price string and the count
            // is whatever number the layout shows at first.
            productPrice = data.price ;
            count = Integer.parseInt(tvNumber.getText().toString());

            //添加
            RxUtils.click(ivAdd, o -> {
                int num = Integer.parseInt(tvNumber.getText().toString()) +1;
                // Worked example with price "20", stock count "3" and shown quantity "2": num is
                // 3, and 3 <= 3, so 3 is shown with a total of 60. A further tap gives 4, which is
                // over the stock, so nothing changes.
                if(num>0 && num<=Integer.parseInt(data.count)){
                    tvNumber.setText(String.format(Locale.CHINA,"%d",num));
                    tvScore.setText("需" + (Integer.parseInt(data.price) * num  ) + "积分");
                    productPrice = (Integer.parseInt(data.price) * num ) +"";
                    count = num;
                }

            });
            //减少
            RxUtils.click(ivReduce, o -> {
                // The check runs before subtracting, so the quantity stays at 1 or more, matching
                // the add check.
                if(Integer.parseInt(tvNumber.getText().toString()) >1 ){
                    int num = Integer.parseInt(tvNumber.getText().toString()) -1;
                    tvNumber.setText(String.format(Locale.CHINA,"%d",num));
                    tvScore.setText("需" + (Integer.parseInt(data.price) * num  ) + "积分");
                    productPrice = (Integer.parseInt(data.price) * num ) +"";
                    count = num;
                }
            });
            //确认兑换
            RxUtils.click(btnConfirm, o -> {
                //发送event事件
                Event event = new Event("confrim",data);
                RxBus.getDefault().post(event);

            });
            // Cancel gets a handler only when a non-null leftListener is passed, and that handler
            // just dismisses the dialog.
            if (leftListener != null) {//取消
                RxUtils.click(btnCancel, o -> {
                    dialog.dismiss();
                });
            }

            dialog.setContentView(layout);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    public void show() {
        if (dialog != null) dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public String getProductPrice() {
        return productPrice;
    }

    public int getCount() {
        return count;
    }
}
