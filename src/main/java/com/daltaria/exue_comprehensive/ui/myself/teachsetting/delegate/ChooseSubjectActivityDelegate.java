/*
 * Shows a list of SchoolSubject rows, each with a selected or unselected icon, and lets the user
 * toggle each row. The host calls initWidget first to bind views and give the list a vertical
 * layout, then calls setDataForList with the subjects. A tap flips the item's isSelect flag in
 * place, posts a "ChooseSubjectActivity.clickitem" event on RxBus and redraws the list.
 * setClickEnable lets the host enable or grey out a right-hand control that it passes in.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.delegate;

import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.RxBus;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.SchoolSubject;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.modellibrary.utils.RxUtils;
import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.uilibrary.recycler.BaseWrapRecyclerView;
import com.daltaria.xiaoxin.R;

import java.util.List;

import io.reactivex.functions.Consumer;

public class ChooseSubjectActivityDelegate extends BaseAppDelegate {
	@BindView(R.id.activity_main)
	LinearLayout activityMain;
	@BindView(R.id.rv_list)
	BaseWrapRecyclerView rvList;

	/**
	 * Created on the first setDataForList call and reused afterwards, so later lists swap data in
	 * rather than building a new adapter.
	 */
	CommonRecyclerAdapter commonRecyclerAdapter;


	@Override
	public int getRootLayoutId() {
		return R.layout.activity_choose_subject;
	}

	@Override
	public void initWidget() {
		// Must run before anything touches rvList, because the bound fields are null until then.
		ButterKnife.bind(this, getRootView());

		rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
	}

	public void setIsSelect(boolean isSelect) {

	}

	public void setDataForList(List<SchoolSubject> list) {
		if (commonRecyclerAdapter == null) {
			commonRecyclerAdapter = new CommonRecyclerAdapter<SchoolSubject>(getActivity(), R.layout.choose_subject_item, list) {
				@Override
				public void onUpdate(BaseAdapterHelper helper, SchoolSubject item, int position) {
					ImageView imageView = helper.getView(R.id.iv_select);
					// The icon depends only on item.isSelect, so a tap shows its toggle only after
					// the list is redrawn.
					if (item.isSelect) {
						imageView.setImageResource(R.mipmap.icon_selected_right_blue);
					} else {
						imageView.setImageResource(R.mipmap.noselected);
					}
					helper.setText(R.id.name, item.subjectName);

					RxUtils.click(helper.getView(), new Consumer() {
						@Override
						public void accept(Object o) throws Exception {
							// The flag is stored on the SchoolSubject object itself, so the
							// caller's list sees the change, and listeners get that same object
							// and its adapter position through the event.
							if (item.isSelect) {
								item.isSelect = false;
							} else {
								item.isSelect = true;
							}

							Event event = new Event("ChooseSubjectActivity.clickitem");
							event.object = item;
							event.position = position;
							RxBus.getDefault().post(event);

							// Rebinds every row so the flipped icon appears.
							notifyDataSetChanged();
						}
					});
				}
			};
			rvList.setAdapter(commonRecyclerAdapter);
		} else {
			// Hands the new list to the existing adapter, which is already attached to rvList.
			commonRecyclerAdapter.replaceAll(list);
		}
	}

	/**
	 * When enabled, the control is clickable with common_333333 text; when disabled, it is not
	 * clickable and uses common_999999 text.
	 */
	public void setClickEnable(boolean isClickable, RelativeLayout rlRight, TextView tvRight) {
		if (isClickable) {
			rlRight.setClickable(true);
			tvRight.setTextColor(ActivityCompat.getColor(getActivity(), R.color.common_333333));
		} else {
			rlRight.setClickable(false);
			tvRight.setTextColor(ActivityCompat.getColor(getActivity(), R.color.common_999999));
		}
	}


}
