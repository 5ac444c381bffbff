package com.daltaria.exue_comprehensive.ui.myself.teachsetting.delegate;

import butterknife.ButterKnife;

import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.xiaoxin.R;

/**
 * Only inflates its layout and binds it; it has no bound views and no state.
 */
public class ManagerMaterialActivityDelegate extends BaseAppDelegate {

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_manage_material;
	}

	@Override
	public void initWidget() {
		ButterKnife.bind(this, getRootView());
	}
}
