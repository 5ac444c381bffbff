/*
 * RecyclerView adapter for the closed-records list. It reuses the payment_infor_all row layout and
 * puts a closed status and a blue cash-payment note on every row, so its rows differ from the paid
 * list only in these texts and colours. The row count follows the list size; entries and positions
 * are not read.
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

public class PaymentInforCloseAdaptr extends RecyclerView.Adapter {
    private Context mContext;
    private List<String> list;
    public PaymentInforCloseAdaptr(Context mContext,List<String> list){
        this.list=list;
        this.mContext=mContext;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same layout as the paid adapter; the null parent drops the root's layout
        // params, so sizing falls to the LayoutManager's defaults.
        View view=View.inflate(mContext, R.layout.payment_infor_all,null);
        return new PaymentInforClosedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PaymentInforClosedViewHolder viewHolder= (PaymentInforClosedViewHolder) holder;
        // Text and colour are set on every bind because a recycled holder keeps whatever its last
        // bind wrote.
        viewHolder.tv_change.setText("已关闭");
        viewHolder.tv_reason.setTextColor(mContext.getResources().getColor(R.color.compre_0093e8));
        viewHolder.tv_reason.setText("现金支付");
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list.
        return list==null?0:list.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row.
     */
    class PaymentInforClosedViewHolder extends RecyclerView.ViewHolder{
        TextView tv_parent;
        TextView tv_stuentName;
        TextView tv_time;
        TextView tv_change;
        TextView tv_reason;
        RectImageView user_icon;
        public PaymentInforClosedViewHolder(View itemView) {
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
