/*
 * Drives the new-message notification screen with two toggles, sound and vibration, whose states
 * live in two boolean fields. setData loads both states from a numeric code and repaints the
 * buttons. Each tap flips one state, repaints that button and sends the combined code to the
 * listener under action_change_state. getAudio and setData share the same code, so they must
 * change together.
 */
package com.daltaria.exue_comprehensive.ui.setting.delegate;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.modellibrary.utils.RxUtils;
import com.daltaria.xiaoxin.R;

/**
 * 描述：新消息通知界面
 */

public class NewMessageDelegate extends BaseAppDelegate {

    @BindView(R.id.voice_imgbtn)
    ImageButton voiceImgbtn;
    @BindView(R.id.vibration_imgbtn)
    ImageButton vibrationImgbtn;

    private boolean voiceState;
    private boolean vibrationState;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_new_message;
    }

    @SuppressLint("NewApi")
    @Override
    public void initWidget() {
        super.initWidget();
        ButterKnife.bind(this, getRootView());
        // 声音
        RxUtils.click(voiceImgbtn, o -> {
            // Toggle before building the bundle so that getAudio already reports the new
            // combination.
            voiceState = !voiceState;
            refreshButton(voiceImgbtn, voiceState);
            Bundle bundle = new Bundle();
            bundle.putString("extra_audio", getAudio());
            interactiveListener.onInteractive("action_change_state", bundle);
        });
        // 震动
        RxUtils.click(vibrationImgbtn, o -> {
            vibrationState = !vibrationState;
            refreshButton(vibrationImgbtn, vibrationState);
            Bundle bundle = new Bundle();
            // The vibration tap reuses the extra_audio key because one code carries both switches
            // at once.
            bundle.putString("extra_audio", getAudio());
            interactiveListener.onInteractive("action_change_state", bundle);
        });
    }

    private void refreshButton(View view, boolean state) {
        view.setBackgroundResource(state ? R.mipmap.setting_open : R.mipmap.setting_close);
    }

    public void setData(String sound) {
        // The code must be a decimal integer, or parseInt throws. Numbers outside 0 to 3 match no
        // case and leave both flags as they were before the repaint.
        switch (Integer.parseInt(sound)) {
            case 0:
                voiceState = false;
                vibrationState = false;
                break;
            case 1:
                voiceState = false;
                vibrationState = true;
                break;
            case 2:
                voiceState = true;
                vibrationState = false;
                break;
            case 3:
                voiceState = true;
                vibrationState = true;
                break;
        }
        refreshButton(vibrationImgbtn, vibrationState);
        refreshButton(voiceImgbtn, voiceState);
    }

    /**
     * 根据两个开关状态得到音频标识
     */
    private String getAudio() {
        // Vibration counts 1 and sound counts 2, and the two are added. With sound on and
        // vibration off, the third branch returns 2; with both on, the result is 3.
        String sound = "0";
        if (!vibrationState && !voiceState) {
            sound = "0";
        } else if (vibrationState && !voiceState) {
            sound = "1";
        } else if (!vibrationState) {
            sound = "2";
        } else {
            sound = "3";
        }
        return sound;
    }
}
