/*
 * Drives the class-switching screen. After the root layout is inflated, initWidget binds the
 * annotated views and sends taps on the switch-school and add-class labels to the interactive
 * listener as named actions. It also gives the class list a vertical layout and a divider. The
 * host then pushes data in through setSchoolName, setDateForClass and setSwitchSchoolVisiable. The
 * list adapter is created on the first data call and reused afterwards, so later calls replace its
 * contents instead of rebuilding it.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.delegate;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.adapter.TeachSettingAdapter;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.TeacherClassInfo;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.itemdecoration.LinearItemDecoration;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class SwitchClassDelegate extends BaseAppDelegate {

    @BindView(R.id.schoolList)
    RecyclerView schoolList;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.tv_switch_school)
    TextView tvSwitchSchool;
    @BindView(R.id.tv_add_class)
    TextView tvAddClass;
    @BindView(R.id.ll_nodate)
    LinearLayout llNodate;
    /**
     * Null until the first setDateForClass call; after that it holds the list shown in schoolList.
     */
    TeachSettingAdapter teachSettingAdapter;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_switch_class;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Binding must come before the click and list setup below, because that setup dereferences
        // the bound views.
        ButterKnife.bind(this, getRootView());
        click(tvSwitchSchool, o -> interactiveListener.onInteractive("SwitchClassActivity.switchschool", null));
        click(tvAddClass, o -> interactiveListener.onInteractive("SwitchClassActivity.tvAddClass", null));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The 15 dp value is converted to pixels before it is passed to the divider decoration.
        schoolList.addItemDecoration(new LinearItemDecoration(getActivity(), LinearLayoutManager.VERTICAL,
                ContextCompat.getColor(getActivity(), R.color.color_ebebeb), DisplayUtils.dip2px(15f)));
        schoolList.setLayoutManager(layoutManager);
    }

    public void setSchoolName(String name) {
        tvSchoolName.setText(name);
    }


    public void setDateForClass(List<TeacherClassInfo> list) {
        // Null and empty lists both show the no-data layout and hide the list. The adapter is
        // still created or updated below with that same list.
        if (list != null && list.size() > 0) {
            llNodate.setVisibility(View.GONE);
            schoolList.setVisibility(View.VISIBLE);
        } else {
            llNodate.setVisibility(View.VISIBLE);
            schoolList.setVisibility(View.GONE);
        }
        if (teachSettingAdapter == null) {
            teachSettingAdapter = new TeachSettingAdapter(getActivity(), list);
            schoolList.setAdapter(teachSettingAdapter);
        } else {
            teachSettingAdapter.replaceAll(list);
        }
    }


    public void setSwitchSchoolVisiable(boolean visiable) {
        if (visiable) {
            tvSwitchSchool.setVisibility(View.VISIBLE);
        } else {
            tvSwitchSchool.setVisibility(View.GONE);
        }
    }
}
