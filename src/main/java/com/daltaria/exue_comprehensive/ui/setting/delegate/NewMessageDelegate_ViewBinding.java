/*
 * Connects a NewMessageDelegate to its two toggle buttons by id and type, and clears them again on
 * unbind.
 */
package com.daltaria.exue_comprehensive.ui.setting.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.xiaoxin.R;

public class NewMessageDelegate_ViewBinding implements Unbinder {
  private NewMessageDelegate target;

  @UiThread
  public NewMessageDelegate_ViewBinding(NewMessageDelegate target, View source) {
    this.target = target;

    // Either id missing, or bound to a view that is not an ImageButton, throws with the field
    // named.
    target.voiceImgbtn = Utils.findRequiredViewAsType(source, R.id.voice_imgbtn, "field 'voiceImgbtn'", ImageButton.class);
    target.vibrationImgbtn = Utils.findRequiredViewAsType(source, R.id.vibration_imgbtn, "field 'vibrationImgbtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMessageDelegate target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing both fields drops the delegate's hold on the buttons.
    target.voiceImgbtn = null;
    target.vibrationImgbtn = null;
  }
}
