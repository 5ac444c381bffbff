/*
 * Binds the profile screen's ten views into FriendDetailDelegate's fields by id through
 * ButterKnife. unbind nulls them so the delegate no longer holds the views. The constructor needs
 * an inflated source that has every id, and unbind may run only once.
 */
package com.tencent.qcloud.chat.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.edittext.DeletableEditText;
import com.daltaria.uilibrary.imageview.RectImageView;
import com.daltaria.xiaoxin.R;

public class FriendDetailDelegate_ViewBinding implements Unbinder {
  private FriendDetailDelegate target;

  @UiThread
  public FriendDetailDelegate_ViewBinding(FriendDetailDelegate target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts, so a view of another type under one of these
    // ids fails here rather than at first use.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_confirm_default, "field 'ivUserIcon'", RectImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'tvUserName'", TextView.class);
    target.tvXxcode = Utils.findRequiredViewAsType(source, R.id.relativelayout_view, "field 'tvXxcode'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'tvPlace'", TextView.class);
    target.deleteMsg = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'deleteMsg'", TextView.class);
    target.sendMessage = Utils.findRequiredViewAsType(source, R.id.title_2, "field 'sendMessage'", TextView.class);
    target.addToContact = Utils.findRequiredViewAsType(source, R.id.num_title, "field 'addToContact'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.from_type, "field 'line'", FrameLayout.class);
    // llExtraInfo is bound as a plain View, so any view type is accepted for this id.
    target.llExtraInfo = Utils.findRequiredView(source, R.id.title_1, "field 'llExtraInfo'");
    target.extraInfo = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'extraInfo'", DeletableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendDetailDelegate target = this.target;
    // A second unbind throws, since target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvXxcode = null;
    target.tvPlace = null;
    target.deleteMsg = null;
    target.sendMessage = null;
    target.addToContact = null;
    target.line = null;
    target.llExtraInfo = null;
    target.extraInfo = null;
  }
}
