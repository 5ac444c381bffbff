/*
 * Binds ClazzMem rows with an avatar, a name and a mute switch. A tap does not change the row
 * itself. The row changes only when the list's owner updates the member and the list is bound
 * again.
 */
package com.tencent.qcloud.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.LoadingImgUtil;
import com.daltaria.commonlibrary.utils.RxBus;
import com.daltaria.xiaoxin.R;
import com.tencent.qcloud.model.ClazzMem;

import java.util.List;

/**
 * Group members with a mute switch each. A switch tap posts {@link #ACTION_GAG} with the member;
 * the host changes the member and refreshes the list.
 */
public class GagMemsAdapter extends RecyclerView.Adapter<GagMemsAdapter.ViewHolder> {

    public static final String ACTION_GAG = "GagMemsActivity_action_gag";

    /**
     * Held by reference, so changes to the caller's list show after the next bind.
     */
    private List<ClazzMem> datas;

    public GagMemsAdapter(List<ClazzMem> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.daltaria.im.R.layout.item_gag_mem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ClazzMem mem = datas.get(position);
        LoadingImgUtil.loadimg(mem.pic, holder.ivAvatar, true);
        holder.tvName.setText(mem.name);
        // Selected exactly when silenceSeconds is above 0, the same test the mute handler uses to
        // choose unmute.
        holder.ivGag.setSelected(mem.silenceSeconds > 0);
        // The listener is reset on every bind, so a recycled view posts the member now bound, not
        // an earlier one.
        holder.ivGag.setOnClickListener(v -> RxBus.getDefault().post(new Event(ACTION_GAG, mem)));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        ImageView ivGag;

        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_mem_avatar);
            tvName = itemView.findViewById(R.id.tv_mem_name);
            ivGag = itemView.findViewById(R.id.iv_gag);
        }
    }
}
