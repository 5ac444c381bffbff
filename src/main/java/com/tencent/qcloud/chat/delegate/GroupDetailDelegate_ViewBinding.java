/*
 * Attaches eleven view fields of a GroupDetailDelegate to views under a source view: switches,
 * nickname and count texts, clickable rows and the member list. The constructor fills every field
 * before it returns. unbind releases them, and because it nulls the stored target first, any
 * second call throws IllegalStateException instead of touching the fields.
 */
package com.tencent.qcloud.chat.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.xiaoxin.R;

public class GroupDetailDelegate_ViewBinding implements Unbinder {
  private GroupDetailDelegate target;

  @UiThread
  public GroupDetailDelegate_ViewBinding(GroupDetailDelegate target, View source) {
    this.target = target;

    // This id comes from com.daltaria.im.R while the rest come from com.daltaria.xiaoxin.R. Every
    // lookup throws when its view is absent or of the wrong class, and the message names the
    // field.
    target.switchMsgReceive = Utils.findRequiredViewAsType(source, com.daltaria.im.R.id.line3, "field 'switchMsgReceive'", ImageView.class);
    target.tvMyNickName = Utils.findRequiredViewAsType(source, R.id.line2, "field 'tvMyNickName'", TextView.class);
    target.switchShowNickname = Utils.findRequiredViewAsType(source, R.id.tv_banjishouke, "field 'switchShowNickname'", ImageView.class);
    target.rlGroupMember = Utils.findRequiredViewAsType(source, R.id.gotoselect, "field 'rlGroupMember'", RelativeLayout.class);
    target.rlMynickname = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'rlMynickname'", LinearLayout.class);
    target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.layout_kh, "field 'tvMemberCount'", TextView.class);
    target.rvMember = Utils.findRequiredViewAsType(source, R.id.bank_kh_title, "field 'rvMember'", RecyclerView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.bankcard_imageview, "field 'tvGroupName'", TextView.class);
    target.rlSetSilent = Utils.findRequiredViewAsType(source, R.id.label_grade, "field 'rlSetSilent'", LinearLayout.class);
    target.rlClasscode = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'rlClasscode'", LinearLayout.class);
    target.lineClasscode = Utils.findRequiredViewAsType(source, R.id.rl_choose_class, "field 'lineClasscode'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling this.target before the fields are cleared is what
    // makes the guard work: a repeat call finds null and throws.
    GroupDetailDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each reference means the delegate keeps no view of a layout that has been torn down,
    // even if the delegate itself stays alive.
    target.switchMsgReceive = null;
    target.tvMyNickName = null;
    target.switchShowNickname = null;
    target.rlGroupMember = null;
    target.rlMynickname = null;
    target.tvMemberCount = null;
    target.rvMember = null;
    target.tvGroupName = null;
    target.rlSetSilent = null;
    target.rlClasscode = null;
    target.lineClasscode = null;
  }
}
