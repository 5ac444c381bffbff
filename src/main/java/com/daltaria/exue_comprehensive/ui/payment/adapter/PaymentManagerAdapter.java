/*
 * RecyclerView adapter for the payment-management list. Each row hides its divider view when it is
 * the last row, and its see button posts a PAYINFO event over the RxBus. The urge button is styled
 * by the type field: 0 makes it blue and opens a confirmation dialog, and any other value greys it
 * with a listener that does nothing. Both dialog builders make an XXDialog from
 * payment_urge_first_dialog, sized to four fifths of the screen width. The value their call chain
 * returns is stored in xxDialog, where the cancel buttons read it. PaymentManagerActivity receives
 * PAYINFO and opens the details screen.
 */
package com.daltaria.exue_comprehensive.ui.payment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.commonlibrary.utils.RxBus;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.exue_comprehensive.ui.payment.PaymentManagerActivity;
import com.daltaria.uilibrary.dialog.DialogViewHolder;
import com.daltaria.uilibrary.dialog.XXDialog;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class PaymentManagerAdapter extends RecyclerView.Adapter {
    private List<String> mList;
    private Context context;
    /**
     * Overwritten by each dialog builder; the cancel listeners read it at click time.
     */
    private XXDialog xxDialog;
    /**
     * 0 selects the active blue urge style in onBindViewHolder; any other value selects the grey
     * one.
     */
    private int type = 0;

    public PaymentManagerAdapter(List<String> list, Context context) {
        this.mList = list;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.payment_manager_adapter_item, null);
        return new PaymentManagerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PaymentManagerViewHolder viewHolder = (PaymentManagerViewHolder) holder;
        // The divider is hidden only on the last row, and the else branch restores it because a
        // recycled holder may have been last before; with 10 items, position 9 hides it. mList is
        // not null here, since a null list gives zero items and no binds.
        if (position == mList.size() - 1) {
            viewHolder.view.setVisibility(View.GONE);
        } else {
            viewHolder.view.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row posts the same literal id, not one derived from position;
                // PaymentManagerActivity casts it to String and opens the details screen.
                String id = "id";
                Event event = new Event(PaymentManagerActivity.PAYINFO, id);
                RxBus.getDefault().post(event);
            }
        });
        // Both branches set the colour, the background and the listener, so a recycled holder
        // never keeps the previous style or click action.
        if (type == 0) {
            viewHolder.tv_urge.setTextColor(context.getResources().getColor(R.color.compre_0093e8));
            viewHolder.tv_urge.setBackgroundResource(R.drawable.payment_bg_blue);
            viewHolder.tv_urge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFirstUrge();
                }
            });
        } else {
            viewHolder.tv_urge.setTextColor(context.getResources().getColor(com.daltaria.im.R.color.common_light_grey11));
            viewHolder.tv_urge.setBackgroundResource(R.drawable.payment_bg_gray_shape_rec);
            // The empty listener replaces any earlier one, so taps on the grey button do nothing.
            viewHolder.tv_urge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList == null ? 0 : mList.size();
    }

    class PaymentManagerViewHolder extends RecyclerView.ViewHolder {
        TextView tv_urge;
        TextView tv_see;
        View view;

        public PaymentManagerViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            tv_urge = itemView.findViewById(R.id.tv_urge);
            tv_see = itemView.findViewById(R.id.tv_see);
        }
    }

    /**
     * convert fills in the message and wires the cancel and confirm buttons; the chain then sets
     * the width to 4/5 of the screen width with wrapped height, shows the dialog and lets an
     * outside touch cancel it. Multiplying before dividing keeps precision: a 1081-pixel-wide
     * screen gives 4324 / 5 = 864.
     */
    private void setFirstUrge() {
        xxDialog = new XXDialog(context, R.layout.payment_urge_first_dialog) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(com.daltaria.im.R.id.tv_message, "未交费的家长会收到一条催缴信息");
                holder.setOnClick(com.daltaria.im.R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is read when the button is clicked, after the assignment
                        // statement has finished.
                        xxDialog.cancelDialog();
                    }
                });
                // Confirm only shows a toast; no dismiss call is made here.
                holder.setOnClick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showToast("点击确定了哦");
                    }
                });

            }
        }.setWidthAndHeight((DisplayUtils.getScreenWidth() * 4) / 5, ViewGroup.LayoutParams.WRAP_CONTENT).showDialog().setCanceledOnTouchOutside(true);

    }

    /**
     * Same layout, sizing and outside-touch behaviour as setFirstUrge, but with a message saying a
     * reminder was already sent today and cannot be sent again.
     */
    private void setNFirstUrge() {
        xxDialog = new XXDialog(context, R.layout.payment_urge_first_dialog) {
            @Override
            public void convert(DialogViewHolder holder) {

                // Only the message text differs from the first-urge dialog; cancel and confirm are
                // wired the same way.
                holder.setText(com.daltaria.im.R.id.tv_message, "您今天已经催缴过， 不可再次催缴");
                holder.setOnClick(com.daltaria.im.R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        xxDialog.cancelDialog();
                    }
                });
                holder.setOnClick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showToast("点击确定了哦");
                    }
                });
            }
        }.setWidthAndHeight((DisplayUtils.getScreenWidth() * 4) / 5, ViewGroup.LayoutParams.WRAP_CONTENT).showDialog().setCanceledOnTouchOutside(true);

    }
}
