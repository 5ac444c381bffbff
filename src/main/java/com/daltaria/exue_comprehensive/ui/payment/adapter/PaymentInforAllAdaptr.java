/*
 * Backs a RecyclerView of payment rows: onCreateViewHolder inflates payment_infor_all and the
 * holder finds its views once, then onBindViewHolder writes the status text and the amount or
 * method text with its colour. getItemCount treats a null list as zero rows.
 */
package com.daltaria.exue_comprehensive.ui.payment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltaria.uilibrary.imageview.RectImageView;
import com.daltaria.xiaoxin.R;

import java.util.List;

/**
 * Rows for the all tab; the list only sets the row count, and the rows take in turn the fixed
 * status of the paid, unpaid and closed tabs.
 */
public class PaymentInforAllAdaptr extends RecyclerView.Adapter {
    private Context mContext;
    private List<String> list;
    public PaymentInforAllAdaptr(Context mContext,List<String> list){
        this.list=list;
        this.mContext=mContext;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=View.inflate(mContext, R.layout.payment_infor_all,null);
        return new PaymentInforAllViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder builds no other holder type.
        PaymentInforAllViewHolder viewHolder= (PaymentInforAllViewHolder) holder;
        // For example, position 4 gives 4 % 3 = 1 (待缴费, grey ￥300.0), position 5 gives 2 (已关闭,
        // blue 现金支付), and position 6 wraps back to case 0.
        switch (position % 3) {
            case 0:
                viewHolder.tv_change.setText("已缴费");
                // Each case sets the colour again because holders are reused; without it, a row
                // recycled from the blue case would keep that colour.
                viewHolder.tv_reason.setTextColor(mContext.getResources().getColor(R.color.common_666666));
                viewHolder.tv_reason.setText("￥300.0");
                break;
            case 1:
                viewHolder.tv_change.setText("待缴费");
                viewHolder.tv_reason.setTextColor(mContext.getResources().getColor(R.color.common_666666));
                viewHolder.tv_reason.setText("￥300.0");
                break;
            // Reached for remainder 2 only, since positions are never negative.
            default:
                viewHolder.tv_change.setText("已关闭");
                viewHolder.tv_reason.setTextColor(mContext.getResources().getColor(R.color.compre_0093e8));
                viewHolder.tv_reason.setText("现金支付");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    /**
     * Looks up the row's views once per holder, so each bind touches only the cached references.
     */
    class PaymentInforAllViewHolder extends RecyclerView.ViewHolder{
        TextView tv_parent;
        TextView tv_stuentName;
        TextView tv_time;
        TextView tv_change;
        TextView tv_reason;
        RectImageView user_icon;
        public PaymentInforAllViewHolder(View itemView) {
            super(itemView);
            tv_stuentName=itemView.findViewById(R.id.tv_student);
            tv_parent=itemView.findViewById(R.id.tv_parent);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_change=itemView.findViewById(R.id.tv_change);
            tv_reason=itemView.findViewById(R.id.tv_reason);
            user_icon=itemView.findViewById(R.id.user_icon);
        }
    }
}
