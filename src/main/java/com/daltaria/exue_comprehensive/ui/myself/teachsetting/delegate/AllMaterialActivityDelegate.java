/*
 * Drives the textbook screen's views and passes taps to the host through interactiveListener,
 * using AllMaterialActivity's action codes, without acting on them itself. initWidget must run
 * first, since it binds every field. The host then calls the show/hide pairs, headUpdate,
 * setDataForList and changeBottomDelete to change what is visible. The one piece of state kept
 * across calls is the adapter, created on the first list load and refreshed in place after that.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.delegate;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.AllMaterialActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.adapter.AllMaterialAdapter;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.recycler.BaseWrapRecyclerView;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.model.Material;

import java.util.List;

/**
 * All added textbooks: the book in use on top, the books in a three-column grid (the adapter's
 * margins assume three columns) and, in edit mode, a bottom bar that deletes the picked book.
 */
public class AllMaterialActivityDelegate extends BaseAppDelegate {

	@BindView(R.id.tv_use_material)
	TextView tvUseMaterial;
	@BindView(com.daltaria.im.R.id.tv_delete)
	TextView tvDelete;
	@BindView(R.id.rl_manage_material)
	RelativeLayout rlManageMaterial;
	@BindView(com.daltaria.im.R.id.rv_list)
	BaseWrapRecyclerView rvList;
	@BindView(R.id.manage_top_view)
	RelativeLayout manageTopView;
	@BindView(R.id.add_current_material)
	ImageView addCurrentMaterial;
	@BindView(R.id.tv_add_material)
	TextView tvAddMaterial;
	@BindView(R.id.rl_nodata)
	RelativeLayout rlNodata;
	@BindView(R.id.top_line)
	View topLine;
	@BindView(R.id.ll_delete_material)
	LinearLayout llDeleteMaterial;
	@BindView(R.id.ll_bottom)
	LinearLayout llBottom;

	private AllMaterialAdapter allMaterialAdapter;

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_manage_material;
	}

	@Override
	public void initWidget() {
		// Every @BindView field is null until this call, so nothing below may come before it.
		ButterKnife.bind(this, getRootView());

		// With three columns, seven books, for example, fill rows of 3, 3 and 1.
		rvList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		llBottom.setVisibility(View.GONE);
		// The icon and the text both send GOTOADDMATERIAL with no payload, so the host cannot tell
		// which was tapped.
		click(addCurrentMaterial, o -> interactiveListener.onInteractive(AllMaterialActivity.GOTOADDMATERIAL, null));
		click(tvAddMaterial, o -> interactiveListener.onInteractive(AllMaterialActivity.GOTOADDMATERIAL, null));
		click(llDeleteMaterial, o -> interactiveListener.onInteractive(AllMaterialActivity.DELETEMATERIAL, null));
		click(rlNodata, o -> interactiveListener.onInteractive(AllMaterialActivity.UPDATEMATERIAL, null));
	}

	public void hideTopView() {
		manageTopView.setVisibility(View.GONE);
		topLine.setVisibility(View.GONE);
	}

	public void showTopView() {
		manageTopView.setVisibility(View.VISIBLE);
		topLine.setVisibility(View.VISIBLE);
	}

	/**
	 * The in-use book with its name; none in use shows the add prompt instead.
	 */
	public void headUpdate(Material current, boolean isEdit) {
		// A null book clears the name instead of leaving the previous one on screen.
		if (current != null) {
			tvUseMaterial.setText(current.materialName);
		} else {
			tvUseMaterial.setText("");
		}
	}

	/**
	 * This and hideAddCurrentMaterial swap the same three views: the add icon and text against the
	 * manage panel rlManageMaterial.
	 */
	public void showAddCurrentMaterial() {
		addCurrentMaterial.setVisibility(View.VISIBLE);
		tvAddMaterial.setVisibility(View.VISIBLE);
		rlManageMaterial.setVisibility(View.GONE);
	}

	public void hideAddCurrentMaterial() {
		addCurrentMaterial.setVisibility(View.GONE);
		tvAddMaterial.setVisibility(View.GONE);
		rlManageMaterial.setVisibility(View.VISIBLE);
	}

	/**
	 * The adapter is built on the first call; later calls go through adapterUpdate.
	 */
	public void setDataForList(List<Material> list, String usingId, String editId, boolean isEdit) {
		// On first use the adapter gets list and usingId in its constructor, and edit state and
		// edit id before it is attached, so its first draw sees them.
		if (allMaterialAdapter == null) {
			allMaterialAdapter = new AllMaterialAdapter(getActivity(), list, usingId);
			allMaterialAdapter.setEditState(isEdit);
			allMaterialAdapter.setCurrentEditId(editId);
			rvList.setAdapter(allMaterialAdapter);
			// list must be non-null, since isEmpty is called on it; the empty-state panel shows
			// exactly when it has no items.
			rlNodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
		} else {
			adapterUpdate(list, usingId, editId, isEdit);
		}
	}

	/**
	 * Needs setDataForList to have run once, since allMaterialAdapter is null until then; the
	 * three settings go in before replaceAll swaps in the new rows.
	 */
	public void adapterUpdate(List<Material> list, String usingId, String editId, boolean isEdit) {
		allMaterialAdapter.setEditState(isEdit);
		allMaterialAdapter.setCurrentUseMaterialId(usingId);
		allMaterialAdapter.setCurrentEditId(editId);
		allMaterialAdapter.replaceAll(list);
		rlNodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * showBottom shows the delete bar; deleteEnabled makes it clickable, in blue.
	 */
	public void changeBottomDelete(boolean showBottom, boolean deleteEnabled) {
		llBottom.setVisibility(showBottom ? View.VISIBLE : View.GONE);
		llDeleteMaterial.setClickable(deleteEnabled);
		// Colour follows the same flag as clickability: compre_0093e8 when enabled, common_999999
		// otherwise.
		tvDelete.setTextColor(ContextCompat.getColor(getActivity(), deleteEnabled ? R.color.compre_0093e8 : R.color.common_999999));
	}
}
