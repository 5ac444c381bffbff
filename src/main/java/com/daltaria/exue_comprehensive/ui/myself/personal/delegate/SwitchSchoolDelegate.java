/*
 * Shows a selectable list of schools for switching. After initWidget binds the list view, the host
 * calls setAdapter with Clazz items. The first call builds an adapter that draws each row's school
 * name, selection icon and divider, and later calls replace its data. Row taps are not returned to
 * the caller. Instead they are posted on the shared RxBus as a named event that carries the tapped
 * item and its position, for whatever subscribes to that event.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.model.Clazz;
import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.RxBus;
import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class SwitchSchoolDelegate extends BaseAppDelegate {
    @BindView(R.id.schoolList)
    RecyclerView schoolList;

    private CommonRecyclerAdapter<Clazz> adapter;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_switch_school;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ButterKnife.bind(this, getRootView());


    }

    public void setAdapter(List<Clazz> listData) {
        // A new layout manager is set on every call, even when the adapter already exists.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        schoolList.setLayoutManager(layoutManager);
        if (adapter == null) {
            adapter = new CommonRecyclerAdapter<Clazz>(getActivity(),R.layout.tea_myinfo_school_info, listData) {
                @Override
                public void onUpdate(BaseAdapterHelper helper, Clazz item, final int position) {
                    ImageView selectView = (ImageView) helper.getView(R.id.select);
                    helper.setImageResource(R.id.select, R.drawable.selector_circle_blue);
                    helper.setText(R.id.tv_schoolname, item.schoolName);
                    // Both branches set the state explicitly because rows are recycled; otherwise
                    // a reused row would keep the previous item's selection.
                    if (item.isSelected) {
                        selectView.setSelected(true);
                    } else {
                        selectView.setSelected(false);
                    }
                    // Hides the separator on the last row only. For a 3-item list, position 2 has
                    // no line and positions 0 and 1 show it.
                    if(position==mData.size()-1){
                        helper.setVisible(R.id.view_line,false);
                    }else {
                        helper.setVisible(R.id.view_line,true);
                    }
                    RxUtils.click(helper.getView(), o -> {
                        Event event = new Event("SwitchSchoolActivity.selectposition", item);
                        event.position = position;
                        RxBus.getDefault().post(event);
                    });
                }
            };
            schoolList.setAdapter(adapter);
        } else {
            adapter.replaceAll(listData);
        }
    }
}
