/*
 * Connects fifteen view fields of PersonalProfileActivitiyDelegate to the views under a given root
 * view, and clears them again. Each field is looked up by id in source and cast to its declared
 * type. The id for icon comes from com.kymjs.themvp.R, tvName's from com.daltaria.im.R, and the
 * rest from the app's R. unbind sets every field to null and can succeed only once per binding.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.imageview.RectImageView;
import com.daltaria.xiaoxin.R;

public class PersonalProfileActivitiyDelegate_ViewBinding implements Unbinder {
  private PersonalProfileActivitiyDelegate target;

  @UiThread
  public PersonalProfileActivitiyDelegate_ViewBinding(PersonalProfileActivitiyDelegate target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or belongs to a view of another type, so
    // the layout must contain all fifteen ids with matching view types.
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    // This id comes from a library's R class, so the layout must use that library's id for the
    // icon view.
    target.icon = Utils.findRequiredViewAsType(source, com.kymjs.themvp.R.id.icon, "field 'icon'", RectImageView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.daltaria.im.R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.rlId = Utils.findRequiredViewAsType(source, R.id.rl_id, "field 'rlId'", RelativeLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.rlQrCode = Utils.findRequiredViewAsType(source, R.id.rl_qrCode, "field 'rlQrCode'", RelativeLayout.class);
    target.rlAccountPw = Utils.findRequiredViewAsType(source, R.id.rl_accountPw, "field 'rlAccountPw'", RelativeLayout.class);
    target.rlPayPw = Utils.findRequiredViewAsType(source, R.id.rl_payPw, "field 'rlPayPw'", RelativeLayout.class);
    target.rlArea = Utils.findRequiredViewAsType(source, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
    target.tvAre = Utils.findRequiredViewAsType(source, R.id.tv_are, "field 'tvAre'", TextView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalProfileActivitiyDelegate target = this.target;
    // Calling unbind a second time throws IllegalStateException, because target was cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the delegate's references to the views, so the delegate
    // must not touch them after unbinding.
    target.ivNext = null;
    target.icon = null;
    target.rlHead = null;
    target.tvName = null;
    target.rlName = null;
    target.tvId = null;
    target.rlId = null;
    target.tvPhone = null;
    target.rlPhone = null;
    target.rlQrCode = null;
    target.rlAccountPw = null;
    target.rlPayPw = null;
    target.rlArea = null;
    target.tvAre = null;
    target.llAll = null;
  }
}
