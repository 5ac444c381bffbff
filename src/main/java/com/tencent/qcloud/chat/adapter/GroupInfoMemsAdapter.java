/*
 * Binds each ClazzMem to an avatar loaded from its pic and to its name, using the
 * item_group_info_mem layout. It keeps no state and handles no taps.
 */
package com.tencent.qcloud.chat.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.daltaria.commonlibrary.utils.LoadingImgUtil;
import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;
import com.tencent.qcloud.model.ClazzMem;

import java.util.List;

/**
 * Horizontal row of group member avatars with their names.
 */
public class GroupInfoMemsAdapter extends CommonRecyclerAdapter<ClazzMem> {

    public GroupInfoMemsAdapter(Context context, List<ClazzMem> datas) {
        // The list is passed straight to the base adapter.
        super(context, com.daltaria.im.R.layout.item_group_info_mem, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, ClazzMem item, int position) {
        LoadingImgUtil.loadimg(item.pic, (ImageView) helper.getView(R.id.iv_mem_avatar), true);
        helper.setText(R.id.tv_mem_name, item.name);
    }
}
