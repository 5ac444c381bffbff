/*
 * Lists class members under sticky first-letter headers, with a side bar that jumps to a letter.
 * The side-bar listener is registered once in `initWidget` but reads the `letters` field. Jumps
 * therefore work only after `setAdapterData` has stored a letter map; until then the bubble shows
 * and nothing scrolls.
 */
package com.tencent.qcloud.chat.delegate;

import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.itemdecoration.LinearItemDecoration;
import com.daltaria.uilibrary.itemdecoration.SuspensionItemDecoration;
import com.daltaria.uilibrary.itemdecoration.listener.OnSuspensionListener;
import com.daltaria.uilibrary.otherview.Water;
import com.daltaria.xiaoxin.R;
import com.tencent.qcloud.chat.adapter.GagMemsAdapter;
import com.tencent.qcloud.model.ClazzMem;
import com.tencent.qcloud.ui.OnChooseLetterChangedListener;
import com.tencent.qcloud.ui.SideBar;

import java.util.List;

public class GagMemsDelegate extends BaseAppDelegate {

    @BindView(R.id.account_money)
    RecyclerView recycler;
    @BindView(R.id.account_reason_detail)
    SideBar sideBar;
    @BindView(R.id.ll_reason)
    Water water;
    private GagMemsAdapter contactAdapter = null;
    /**
     * Maps each first letter to the index of its first member. Positions are used directly because
     * this list has no header row.
     */
    private ArrayMap<String, Integer> letters = null;

    @Override
    public void initWidget() {
        ButterKnife.bind(this, getRootView());
        if (Global.loginType == 2) {
            sideBar.setCircleColor(ContextCompat.getColor(getActivity(), com.daltaria.im.R.color.color_0093e8));
        }
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.addItemDecoration(new LinearItemDecoration(getActivity(), 1, ContextCompat.getColor(getActivity(), com.daltaria.im.R.color.common_ebebeb), DisplayUtils.dip2px(15)));

        sideBar.setOnTouchingLetterChangedListener(new OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String s, int positionY) {
                int s_top = sideBar.getTop();
                water.setY(s_top + positionY - water.getHeight() / 2);
                water.setText(s);
                water.setVisibility(View.VISIBLE);
                if (letters != null && letters.get(s) != null) {
                    recycler.scrollToPosition(letters.get(s));
                }
            }

            @Override
            public void onNoChooseLetter() {
                water.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getRootLayoutId() {
        return com.daltaria.im.R.layout.activity_contacts;
    }

    /**
     * The first call creates the section decoration and the adapter over `datas`. Later calls only
     * notify the adapter, so the adapter and the section titles keep using the list from the first
     * call. An update shows only if that same list object was changed. The letter map, by
     * contrast, is replaced on every call.
     */
    public void setAdapterData(List<ClazzMem> datas, ArrayMap<String, Integer> _letters) {
        this.letters = _letters;
        if (contactAdapter == null) {
            SuspensionItemDecoration suspensionItemDecoration = new SuspensionItemDecoration(0);
            suspensionItemDecoration.setOnSuspensionListener(new OnSuspensionListener() {
                @Override
                public String getSuspensionName(int postion) {
                    // Positions past the end of the list get an empty title instead of an index
                    // error.
                    return postion < datas.size() ? datas.get(postion).firstChar : "";
                }

                @Override
                public int getSuspensionHeight() {
                    return getActivity().getResources().getDimensionPixelOffset(com.daltaria.im.R.dimen.suspension_height);
                }

                @Override
                public int getSuspensionBackgroundColor() {
                    return 0;
                }

                @Override
                public int getTextColor() {
                    return 0;
                }
            });
            recycler.addItemDecoration(suspensionItemDecoration);
            contactAdapter = new GagMemsAdapter(datas);
            recycler.setAdapter(contactAdapter);
        } else {
            contactAdapter.notifyDataSetChanged();
        }
    }
}
