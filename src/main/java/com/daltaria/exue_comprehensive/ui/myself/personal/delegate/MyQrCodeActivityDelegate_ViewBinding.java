/*
 * Connects MyQrCodeActivityDelegate's seven view fields to the views under a given root view, and
 * clears them again later. The constructor looks up each id in source and casts the view to the
 * field's type; the ids for tvName and message come from other modules' R classes. unbind sets
 * every field to null and can succeed only once.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.imageview.RectImageView;
import com.daltaria.xiaoxin.R;

public class MyQrCodeActivityDelegate_ViewBinding implements Unbinder {
  private MyQrCodeActivityDelegate target;

  @UiThread
  public MyQrCodeActivityDelegate_ViewBinding(MyQrCodeActivityDelegate target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or belongs to a view of another type, and
    // the field name given here goes into the error message.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", RectImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.daltaria.im.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivQcode = Utils.findRequiredViewAsType(source, R.id.iv_qcode, "field 'ivQcode'", ImageView.class);
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", RelativeLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, com.daltaria.library.R.id.message, "field 'message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQrCodeActivityDelegate target = this.target;
    // A second unbind throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated call fail before it touches a field.
    this.target = null;

    target.userIcon = null;
    target.tvName = null;
    target.tvAddress = null;
    target.ivQcode = null;
    target.mainLl = null;
    target.ivBg = null;
    target.message = null;
  }
}
