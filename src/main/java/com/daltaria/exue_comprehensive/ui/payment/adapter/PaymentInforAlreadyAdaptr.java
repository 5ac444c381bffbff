/*
 * RecyclerView adapter for the paid-records list. It inflates payment_infor_all for each row and
 * writes the same fixed paid label and amount into every row. Only the list size matters: the
 * strings and the position are never read, so ten items yield ten identical rows.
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

public class PaymentInforAlreadyAdaptr extends RecyclerView.Adapter {
    private Context mContext;
    private List<String> list;
    public PaymentInforAlreadyAdaptr(Context mContext,List<String> list){
        this.list=list;
        this.mContext=mContext;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's layout_width and layout_height from XML,
        // leaving the LayoutManager to supply default layout params.
        View view=View.inflate(mContext, R.layout.payment_infor_all,null);
        return new PaymentInforAlreadyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only this holder type.
        PaymentInforAlreadyViewHolder viewHolder= (PaymentInforAlreadyViewHolder) holder;
        // The student, parent, time and icon views are looked up but left with their XML content;
        // only the status and the grey amount are written.
        viewHolder.tv_change.setText("已缴费");
        viewHolder.tv_reason.setTextColor(mContext.getResources().getColor(R.color.common_666666));
        viewHolder.tv_reason.setText("￥300.0");
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return list==null?0:list.size();
    }

    /**
     * Caches the row's views once per inflation so binding does not repeat findViewById.
     */
    class PaymentInforAlreadyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_parent;
        TextView tv_stuentName;
        TextView tv_time;
        TextView tv_change;
        TextView tv_reason;
        RectImageView user_icon;
        public PaymentInforAlreadyViewHolder(View itemView) {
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
