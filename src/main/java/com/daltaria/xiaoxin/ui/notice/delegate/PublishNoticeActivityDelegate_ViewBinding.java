/*
 * Looks up each view of the notice page by id in source and stores it in the matching field of
 * PublishNoticeActivityDelegate, then releases them all on unbind. Every lookup is required, so a
 * missing id or a view of another type fails at bind time with the field's name in the message.
 * The binding keeps the target only between construction and the single allowed unbind.
 */
package com.daltaria.xiaoxin.ui.notice.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.emoji.ExpressionView;
import com.daltaria.xiaoxin.R;
import com.luck.picture.lib.PictureSelectorView;

public class PublishNoticeActivityDelegate_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; null marks the bindings as already cleared.
   */
  private PublishNoticeActivityDelegate target;

  @UiThread
  public PublishNoticeActivityDelegate_ViewBinding(PublishNoticeActivityDelegate target, View source) {
    this.target = target;

    // Fails immediately if et_content is absent or not an EditText; the same holds for each line
    // below with its own id and type.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlSelect = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rlSelect'", RelativeLayout.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", ImageView.class);
    target.fanceLayoutLine = Utils.findRequiredViewAsType(source, R.id.fance_layout_line, "field 'fanceLayoutLine'", ImageView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
    target.emojiRelative = Utils.findRequiredViewAsType(source, R.id.emoji_relative, "field 'emojiRelative'", ExpressionView.class);
    target.picSelectView = Utils.findRequiredViewAsType(source, R.id.pic_select_view, "field 'picSelectView'", PictureSelectorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishNoticeActivityDelegate target = this.target;
    // A second unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binding no longer holds the
    // delegate.
    this.target = null;

    // Nulling each field lets the views be released with the layout while the delegate object
    // lives on.
    target.etContent = null;
    target.tvName = null;
    target.rlSelect = null;
    target.ivPic = null;
    target.ivCamera = null;
    target.ivFace = null;
    target.fanceLayoutLine = null;
    target.rlBottom = null;
    target.rlCommon = null;
    target.emojiRelative = null;
    target.picSelectView = null;
  }
}
