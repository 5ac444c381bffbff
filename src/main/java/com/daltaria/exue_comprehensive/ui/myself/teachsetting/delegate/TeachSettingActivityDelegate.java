/*
 * Builds the teaching-settings list screen: a recycler of TeacherClassInfo rows under a header
 * card that shows the current teaching material. initWidget binds the views, inflates the header
 * and wraps it in HeardView, turns off pull-to-refresh and load-more, and attaches the header and
 * a vertical layout to rvList. The host then calls setDateForClass with the classes and
 * setDataForCurrentMaterial with a material or null. Header taps go out as string keys through the
 * delegate's interactiveListener.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.delegate;

import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.exue_comprehensive.ui.myself.teachsetting.adapter.TeachSettingAdapter;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.TeacherClassInfo;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.modellibrary.utils.RxUtils;
import com.daltaria.uilibrary.recycler.BaseWrapRecyclerView;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.model.Material;
import com.yan.pullrefreshlayout.PullRefreshLayout;

import java.util.List;

import io.reactivex.functions.Consumer;

public class TeachSettingActivityDelegate extends BaseAppDelegate {
	@BindView(R.id.rv_list)
	BaseWrapRecyclerView rvList;
	@BindView(R.id.refreshLayout)
	PullRefreshLayout refreshLayout;
	@BindView(R.id.iv_publish)
	ImageView ivPublish;

	/**
	 * Replaced by a new instance on every setDateForClass call, and updateDate needs at least one
	 * such call first or this is null.
	 */
	private TeachSettingAdapter teachSettingAdapter;
	/**
	 * Holds the list last given to setDateForClass, so updateDate can redisplay it after the
	 * caller changes the objects inside it.
	 */
	List<TeacherClassInfo> mlist;
	private HeardView heardView;


	@Override
	public int getRootLayoutId() {
		return R.layout.activity_base_recycleview_list;
	}

	@Override
	public void initWidget() {
		ButterKnife.bind(this, getRootView());

		// Inflated with no parent so it can be handed to rvList as a header view.
		View headerView = View.inflate(getActivity(), R.layout.teach_setting_heard_layout, null);
		heardView = new HeardView(headerView);
		refreshLayout.setRefreshEnable(false);
		refreshLayout.setLoadMoreEnable(false);

		rvList.addHeaderView(headerView);
		rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
	}

	public void setDateForClass(List<TeacherClassInfo> teacherClassInfos) {
		this.mlist = teacherClassInfos;
		teachSettingAdapter = new TeachSettingAdapter(getActivity(), teacherClassInfos);
		rvList.setAdapter(teachSettingAdapter);
	}

	public void updateDate(int pos) {
		// Feeds the stored list back into the current adapter, so edits to those objects are
		// shown.
		teachSettingAdapter.replaceAll(mlist);
	}

	public void showSingleAdd() {
		heardView.showSingleAdd();
	}

	public void setDataForCurrentMaterial(Material material) {
		heardView.setDataForCurrentMaterial(material);
	}


	/**
	 * An inner class, so its click handlers can reach the outer delegate's interactiveListener.
	 */
	class HeardView {
		@BindView(R.id.cd_current_jiao_cai)
		CardView cdCurrentJiaoCai;
		@BindView(R.id.cd_current_jiao_cai_add)
		CardView cdCurrentJiaoCaiAdd;
		@BindView(R.id.rl_heard)
		RelativeLayout rlHeard;
		@BindView(R.id.add_class)
		TextView addClass;
		@BindView(R.id.rl_current_material_bg)
		RelativeLayout rlCurrentMaterialBg;
		@BindView(R.id.tv_type)
		TextView tvType;
		@BindView(R.id.name)
		TextView name;
		@BindView(R.id.tv_chang_label)
		TextView tvChangeLabel;
		@BindView(R.id.rl_qiehuan)
		RelativeLayout rlQiehuan;
		@BindView(R.id.jianxi)
		View jianxi;
		@BindView(R.id.rl_add_material_bg)
		RelativeLayout rlAddMaterialBg;
		@BindView(R.id.rl_add)
		RelativeLayout rlAdd;


		HeardView(View view) {
			ButterKnife.bind(this, view);

			// The add card sends "TeachSettingActivity.gotomaterial", the current-material card
			// sends "TeachSettingActivity.gotoallmaterial" and the add-class text sends
			// "TeachSettingActivity.gotoaddclass", each with no payload.
			RxUtils.click(cdCurrentJiaoCaiAdd, new Consumer() {
				@Override
				public void accept(Object o) throws Exception {
					interactiveListener.onInteractive("TeachSettingActivity.gotomaterial", null);
				}
			});
			RxUtils.click(cdCurrentJiaoCai, new Consumer() {
				@Override
				public void accept(Object o) throws Exception {
					interactiveListener.onInteractive("TeachSettingActivity.gotoallmaterial", null);
				}
			});
			RxUtils.click(addClass, new Consumer() {
				@Override
				public void accept(Object o) throws Exception {
					interactiveListener.onInteractive("TeachSettingActivity.gotoaddclass", null);

				}
			});

		}

		public void setDataForCurrentMaterial(Material material) {
			// With no material, the background switches to choose_book and the type and name texts
			// are hidden, while rlQiehuan and jianxi keep whatever visibility they had.
			if (material == null) {
				rlCurrentMaterialBg.setBackgroundResource(R.mipmap.choose_book);
				tvType.setVisibility(View.GONE);
				name.setVisibility(View.GONE);
			} else {
				rlCurrentMaterialBg.setBackgroundResource(R.mipmap.content_book_bg);
				tvType.setVisibility(View.VISIBLE);
				name.setVisibility(View.VISIBLE);

				// Uses the first character of the subject name as the type badge, so subjectName
				// must be non-null and non-empty here.
				tvType.setText(material.subjectName.substring(0,1));
				name.setText(material.materialName);

				// Shows the switch row and jianxi again, undoing an earlier showSingleAdd.
				rlQiehuan.setVisibility(View.VISIBLE);
				jianxi.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Hides rlQiehuan and jianxi until a non-null material is set again.
		 */
		public void showSingleAdd() {
			rlQiehuan.setVisibility(View.GONE);
			jianxi.setVisibility(View.GONE);
		}
	}
}
