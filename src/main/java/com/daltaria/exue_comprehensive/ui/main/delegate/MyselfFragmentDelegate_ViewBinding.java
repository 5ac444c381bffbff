/*
 * Looks up the views of MyselfFragmentDelegate in a given root view, stores each one in a field of
 * that delegate, and clears them all on unbind. The constructor needs the inflated layout and runs
 * on the UI thread. unbind may run only once, because a second call finds the target already gone
 * and throws.
 */
package com.daltaria.exue_comprehensive.ui.main.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.imageview.RectImageView;
import com.daltaria.xiaoxin.R;

public class MyselfFragmentDelegate_ViewBinding implements Unbinder {
  /**
   * Holds the delegate only between construction and unbind. A null value here doubles as the
   * "already unbound" marker that unbind checks.
   */
  private MyselfFragmentDelegate target;

  @UiThread
  public MyselfFragmentDelegate_ViewBinding(MyselfFragmentDelegate target, View source) {
    this.target = target;

    target.ivHeadPic = Utils.findRequiredViewAsType(source, R.id.iv_head_pic, "field 'ivHeadPic'", RectImageView.class);
    // This id and the one for tvSign come from com.daltaria.im.R, not the app R. The layout must
    // carry those ids under that module's names.
    target.tvTeacherName = Utils.findRequiredViewAsType(source, com.daltaria.im.R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tv_school_name = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tv_school_name'", TextView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.llAttendance = Utils.findRequiredViewAsType(source, R.id.ll_attendance, "field 'llAttendance'", LinearLayout.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
    target.llLive = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'llLive'", LinearLayout.class);
    target.llShipu = Utils.findRequiredViewAsType(source, R.id.ll_shipu, "field 'llShipu'", LinearLayout.class);
    target.rlTeacherSetting = Utils.findRequiredViewAsType(source, R.id.rl_teacher_setting, "field 'rlTeacherSetting'", RelativeLayout.class);
    target.rlClass = Utils.findRequiredViewAsType(source, R.id.rl_class, "field 'rlClass'", RelativeLayout.class);
    target.rlJifeng = Utils.findRequiredViewAsType(source, R.id.rl_jifeng, "field 'rlJifeng'", RelativeLayout.class);
    target.rlYikatong = Utils.findRequiredViewAsType(source, R.id.rl_yikatong, "field 'rlYikatong'", RelativeLayout.class);
    target.rlQianbao = Utils.findRequiredViewAsType(source, R.id.rl_qianbao, "field 'rlQianbao'", RelativeLayout.class);
    target.rlSwitchRole = Utils.findRequiredViewAsType(source, R.id.rl_switch_role, "field 'rlSwitchRole'", RelativeLayout.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    target.settingRedPoint = Utils.findRequiredViewAsType(source, R.id.setting_red_point, "field 'settingRedPoint'", ImageView.class);
    target.rlOnlineChat = Utils.findRequiredViewAsType(source, R.id.rl_online_chat, "field 'rlOnlineChat'", RelativeLayout.class);
    target.settingArrow = Utils.findRequiredViewAsType(source, R.id.setting_arrow, "field 'settingArrow'", ImageView.class);
    // The field scrowView and its id are spelled the same way. Renaming either one means editing
    // this line and the matching line in unbind.
    target.scrowView = Utils.findRequiredViewAsType(source, R.id.scrowView, "field 'scrowView'", NestedScrollView.class);
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvTopName'", TextView.class);
    target.rlTopTitle = Utils.findRequiredViewAsType(source, R.id.rl_top_title, "field 'rlTopTitle'", RelativeLayout.class);
    target.tvSign = Utils.findRequiredViewAsType(source, com.daltaria.im.R.id.tv_sign, "field 'tvSign'", TextView.class);
  }

  /**
   * Subclasses that override this must call through to it, since the double-unbind check and the
   * clearing of every field live here.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyselfFragmentDelegate target = this.target;
    // A second unbind lands here, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call hits the
    // check above.
    this.target = null;

    // Every field set in the constructor is nulled here, 23 in all. A field added to one list must
    // be added to the other, or its view stays referenced after unbind.
    target.ivHeadPic = null;
    target.tvTeacherName = null;
    target.tv_school_name = null;
    target.ivScan = null;
    target.llAttendance = null;
    target.llScore = null;
    target.llLive = null;
    target.llShipu = null;
    target.rlTeacherSetting = null;
    target.rlClass = null;
    target.rlJifeng = null;
    target.rlYikatong = null;
    target.rlQianbao = null;
    target.rlSwitchRole = null;
    target.rlHead = null;
    target.rlSetting = null;
    target.settingRedPoint = null;
    target.rlOnlineChat = null;
    target.settingArrow = null;
    target.scrowView = null;
    target.tvTopName = null;
    target.rlTopTitle = null;
    target.tvSign = null;
  }
}
