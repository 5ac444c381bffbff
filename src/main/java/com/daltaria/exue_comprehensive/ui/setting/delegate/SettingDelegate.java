/*
 * Runs the settings screen's view: it names the layout to inflate, binds the row views, and turns
 * each row click into a fixed string key passed to the shared interactiveListener with a null
 * payload. The listener decides what each key does, and it pushes display state back through the
 * three setters. initWidget must run after the root view exists and before any setter is called,
 * because every view field stays null until ButterKnife binds it.
 */
package com.daltaria.exue_comprehensive.ui.setting.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.functions.Consumer;

import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.modellibrary.utils.RxUtils;
import com.daltaria.xiaoxin.R;

/**
 * 应用设置
 */
public class SettingDelegate extends BaseAppDelegate {


    /**
     * Each view field is package-private rather than private because the binding class in this
     * package assigns it directly; making one private would stop that class from compiling.
     */
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.rl_function)
    RelativeLayout rlFunction;
    @BindView(R.id.rl_guide)
    RelativeLayout rlGuide;
    @BindView(R.id.rl_help)
    RelativeLayout rlHelp;
    @BindView(R.id.rl_new_message)
    RelativeLayout rlNewMessage;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.rl_cache)
    RelativeLayout rlCache;
    @BindView(R.id.exit)
    TextView exit;
    @BindView(R.id.tvCache)
    TextView tvCache;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.red_point)
    ImageView redPoint;
    @BindView(R.id.rl_to_parent)
    RelativeLayout rlToParent;
    @BindView(R.id.rl_account_safe)
    RelativeLayout rlAccountSafe;
    @BindView(R.id.rl_personal)
    RelativeLayout rlPersonal;
    @BindView(R.id.rl_message_notice)
    RelativeLayout rlMessageNotice;
    @BindView(R.id.rl_common)
    RelativeLayout rlCommon;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.rl_to_parent_new)
    RelativeLayout rlToParentNew;
    @BindView(R.id.arrow_cache)
    ImageView arrowCache;
    @BindView(R.id.arrow_version)
    ImageView arrowVersion;
    @BindView(R.id.icon3)
    ImageView icon3;


    @Override
    public int getRootLayoutId() {
        return R.layout.activity_setting_new;
    }

    @Override
    public void initWidget() {
        // Binding has to come first: until this returns, every field below is null and the click
        // registrations would be handed null views.
        ButterKnife.bind(this, getRootView());
        // Each row sends only a fixed key and null to the listener, so the key string is the only
        // thing that tells rows apart; every key must stay unique and keep its exact text.
        RxUtils.click(rlAbout, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                interactiveListener.onInteractive("SettingActivity_ABOUT", null);
            }
        });
        RxUtils.click(rlFunction, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                interactiveListener.onInteractive("SettingActivity_FUNCTION", null);
            }
        });
        RxUtils.click(rlGuide, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                interactiveListener.onInteractive("SettingActivity_GUIDE", null);
            }
        });
        RxUtils.click(rlHelp, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                interactiveListener.onInteractive("SettingActivity_HELP", null);
            }
        });
        RxUtils.click(rlNewMessage, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                interactiveListener.onInteractive("SettingActivity_NEW_MESSAGE", null);
            }
        });
        RxUtils.click(rlVersion, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                interactiveListener.onInteractive("SettingActivity_VERSION", null);
            }
        });
        RxUtils.click(rlCache, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                interactiveListener.onInteractive("SettingActivity_CACHE", null);
            }
        });
        RxUtils.click(exit, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                interactiveListener.onInteractive("SettingActivity_EXIT", null);
            }
        });
        RxUtils.click(rlToParent, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                interactiveListener.onInteractive("SettingActivity_TOPARENT", null);
            }
        });
        RxUtils.click(rlAccountSafe, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // These keys use a "Setting_" prefix instead of "SettingActivity_", and their
                // spelling is part of the key. The listener receives the exact text, so keep each
                // key character for character.
                interactiveListener.onInteractive("Setting_Acctount_Safety", null);
            }
        });
        RxUtils.click(rlPersonal, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                interactiveListener.onInteractive("Setting_Personsal", null);
            }
        });
        RxUtils.click(rlMessageNotice, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                interactiveListener.onInteractive("Setting_News_Notice", null);
            }
        });
        RxUtils.click(rlCommon, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                interactiveListener.onInteractive("Setting_Common", null);
            }
        });
        RxUtils.click(rlToParentNew, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                interactiveListener.onInteractive("Setting_e_parent", null);
            }
        });

    }


    /**
     * Callable only after initWidget, since tvVersion is null before binding; the text is shown
     * exactly as passed.
     */
    public void setVersionText(String text) {
        tvVersion.setText(text);
    }

    /**
     * Shows the string exactly as given, with no formatting or unit added here, so the caller
     * supplies a ready-to-display size such as "12.5MB".
     */
    public void setCacheSize(String cacheSize) {
        tvCache.setText(cacheSize);
    }

    public void setRedPointVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden dot frees its space in the row layout instead of
        // leaving a blank gap.
        redPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
