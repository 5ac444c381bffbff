/*
 * RecyclerView adapter for the to-be-paid list, using the payment_infor_wait row layout. The only
 * per-row behaviour is a click on the row's rl_close area. That click posts a WITHOUTPAIDCLOED
 * event on the RxBus, with the row position as a String. PaymentInformationActivity receives it
 * and asks its delegate to show the close dialog. The row count follows the list size, and no row
 * text is bound.
 */
package com.daltaria.exue_comprehensive.ui.payment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.RxBus;
import com.daltaria.exue_comprehensive.ui.payment.activity.PaymentInformationActivity;
import com.daltaria.uilibrary.imageview.RectImageView;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class PaymentInforWithoutAdaptr extends RecyclerView.Adapter {
    private Context mContext;
    private List<String> list;
    public PaymentInforWithoutAdaptr(Context mContext,List<String> list){
        this.list=list;
        this.mContext=mContext;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=View.inflate(mContext, R.layout.payment_infor_wait,null);
        return new PaymentInforWithoutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PaymentInforWithoutViewHolder viewHolder= (PaymentInforWithoutViewHolder) holder;

        // A new listener replaces the old one on every bind, so a recycled holder reports the
        // position of its latest bind.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position from bind time, converted to a String: row 3 posts "3".
                String loca=position+"";
                Event event=new Event(PaymentInformationActivity.WITHOUTPAIDCLOED,loca);
                // Posts through the shared default RxBus, so the adapter holds no reference to the
                // activity that handles the flag.
                RxBus.getDefault().post(event);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list==null?0:list.size();
    }

    class PaymentInforWithoutViewHolder extends RecyclerView.ViewHolder{
        TextView tv_parentname;
        TextView tv_name;
        TextView tv_time;
        TextView tv_money;
        View view;
        RectImageView user_icon;
        public PaymentInforWithoutViewHolder(View itemView) {
            super(itemView);
            user_icon=itemView.findViewById(R.id.user_icon);
            // This id comes from com.daltaria.im.R, not from this module's R.
            tv_name=itemView.findViewById(com.daltaria.im.R.id.tv_name);
            tv_parentname=itemView.findViewById(R.id.tv_parentname);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_money=itemView.findViewById(R.id.tv_money);
            // rl_close is the view that gets the click listener in onBindViewHolder; the other
            // views are looked up but not written by this adapter.
            view=itemView.findViewById(R.id.rl_close);
        }
    }
}
