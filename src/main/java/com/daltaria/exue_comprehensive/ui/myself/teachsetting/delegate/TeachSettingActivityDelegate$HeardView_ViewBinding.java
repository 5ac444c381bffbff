/*
 * Connects a TeachSettingActivityDelegate.HeardView to the inflated header layout passed as
 * source. The constructor resolves twelve ids into the holder's fields, and unbind nulls them so
 * the holder no longer refers to the views. Each lookup throws an exception naming the field when
 * its id is missing, so the header layout must contain every listed id. The id tv_chang_label
 * fills the field tvChangeLabel, and jianxi is kept as a plain View.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.xiaoxin.R;

public class TeachSettingActivityDelegate$HeardView_ViewBinding implements Unbinder {
	private TeachSettingActivityDelegate.HeardView target;

	@UiThread
	public TeachSettingActivityDelegate$HeardView_ViewBinding(TeachSettingActivityDelegate.HeardView target, View source) {
		this.target = target;

		target.cdCurrentJiaoCai = Utils.findRequiredViewAsType(source, R.id.cd_current_jiao_cai, "field 'cdCurrentJiaoCai'", CardView.class);
		target.cdCurrentJiaoCaiAdd = Utils.findRequiredViewAsType(source, R.id.cd_current_jiao_cai_add, "field 'cdCurrentJiaoCaiAdd'", CardView.class);
		target.rlHeard = Utils.findRequiredViewAsType(source, R.id.rl_heard, "field 'rlHeard'", RelativeLayout.class);
		target.addClass = Utils.findRequiredViewAsType(source, R.id.add_class, "field 'addClass'", TextView.class);
		target.rlCurrentMaterialBg = Utils.findRequiredViewAsType(source, R.id.rl_current_material_bg, "field 'rlCurrentMaterialBg'", RelativeLayout.class);
		target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
		target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
		target.tvChangeLabel = Utils.findRequiredViewAsType(source, R.id.tv_chang_label, "field 'tvChangeLabel'", TextView.class);
		target.rlQiehuan = Utils.findRequiredViewAsType(source, R.id.rl_qiehuan, "field 'rlQiehuan'", RelativeLayout.class);
		target.jianxi = Utils.findRequiredView(source, R.id.jianxi, "field 'jianxi'");
		target.rlAddMaterialBg = Utils.findRequiredViewAsType(source, R.id.rl_add_material_bg, "field 'rlAddMaterialBg'", RelativeLayout.class);
		target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// The local copy keeps the holder reachable while its fields are cleared after this.target
		// is reset.
		TeachSettingActivityDelegate.HeardView target = this.target;
		// Unbinding twice throws IllegalStateException, because the first call sets target to
		// null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.cdCurrentJiaoCai = null;
		target.cdCurrentJiaoCaiAdd = null;
		target.rlHeard = null;
		target.addClass = null;
		target.rlCurrentMaterialBg = null;
		target.tvType = null;
		target.name = null;
		target.tvChangeLabel = null;
		target.rlQiehuan = null;
		target.jianxi = null;
		target.rlAddMaterialBg = null;
		target.rlAdd = null;
	}
}
