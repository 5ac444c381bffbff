/*
 * Shows a school's recipes for a date. initEventAndData picks the school id and name from the
 * intent extras, falling back to the current school in UserPreference. It hands today's date and
 * the optional "extra_time" to the delegate. When ACTION_GETRECIPES arrives, the activity posts
 * fSchoolId and the bundle's time. It passes the first returned record back to the delegate, but
 * only if that record has cookbook details.
 */
package com.daltaria.exue_comprehensive.ui.myself.recipes.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.model.RecipesData;
import com.daltaria.exue_comprehensive.ui.myself.recipes.delegate.RecipesDelegate;
import com.daltaria.im.R;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.functions.Consumer;

/**
 * 功能描述:菜谱页面
 */

public class RecipesActivity extends MainBaseActivity<RecipesDelegate> {
    public static final String ACTION_GETRECIPES = "getrecipes";


    @Inject
    UserPreference userPreference;

    /**
     * Shared between initEventAndData, which sets it, and requestRecipes, which sends it. Requests
     * therefore depend on initialisation having run first.
     */
    private String schoolId = "";

    @Override
    protected void initEventAndData() {
        String time = getIntent().getStringExtra("extra_time");
        // This local shadows the field, which is why the assignments below use this.schoolId.
        String schoolId = getIntent().getStringExtra("identify");
        String schoolName = getIntent().getStringExtra("extra_message");

        // For example, with no "identify" extra, the current school from UserPreference is the one
        // queried.
        if (StringUtils.isEmpty(schoolId)) {
            this.schoolId = userPreference.getCurrentSchoolId();
        } else {
            this.schoolId = schoolId;
        }
        // A missing or empty time is passed as "", never null, so the delegate always receives a
        // String.
        if (!StringUtils.isEmpty(time)) {
            this.viewDelegate.setData(new Date(), time);
        } else {
            this.viewDelegate.setData(new Date(), "");
        }
        if (StringUtils.isEmpty(schoolName)) {
            schoolName = userPreference.getCurrentSchoolName();
        }

        // Names over 10 characters are cut. A 14-character name, for instance, shows its first 10
        // characters followed by "...".
        this.topBarBuilder.setTitle(schoolName.length() > 10 ? schoolName.substring(0, 10) + "..." : schoolName);
    }

    @Override
    public void onInteractive(String event, Bundle data) {
        switch (event) {
            case ACTION_GETRECIPES: {
                // The sender must supply a non-null bundle for this event, because getString is
                // called on it directly.
                String requestTime = data.getString("extra_time");
                requestRecipes(requestTime);
                break;
            }
        }
    }

    private void requestRecipes(String time) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fSchoolId", schoolId);
        jsonObject.put("time", time);
        CompApiService.Recipes.getRecipes(this, jsonObject.toString())
                .subscribe(new NetworkSubscriber<List<RecipesData>>() {
                    @Override
                    protected void onSuccess(List<RecipesData> t) {
                        // An empty or null list, or a first record without cookbook details,
                        // leaves the delegate untouched, so whatever it showed before stays on
                        // screen.
                        if (t == null || t.isEmpty() || t.get(0) == null ||
                                t.get(0).cookbookDetails == null || t.get(0).cookbookDetails.isEmpty())
                            return;
                        // Only the first record is used, and the requested time is passed along
                        // with it.
                        viewDelegate.setRecipesData(t.get(0), time);
                    }

                    @Override
                    protected boolean dealHttpException(String code, String errorMsg, Throwable e) {
                        // Returns true for every error code and message, so all of this request's
                        // HTTP errors take the same path inside NetworkSubscriber.
                        return true;
                    }
                });
    }

    @Override
    protected void initCustomTopbar() {
        // Title color comes from com.daltaria.xiaoxin.R, other resources from the imported
        // com.daltaria.im.R.
        topBarBuilder.setTitleColor(ContextCompat.getColor(this, com.daltaria.xiaoxin.R.color.common_333333))
                .setBackgroundColor(ContextCompat.getColor(this, R.color.myself_white))
                .setLeftImageRes(R.mipmap.icon_common_back).setLeftClickListener(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onBackPressed();
            }
        });

        isSetEndLine(false);
    }

    @Override
    protected void setStatusBar() {
        // Same status-bar rule as the other screens: a white bar only when dark text is supported.
        if (StatusBarUtil.setStatusBarDarkMode(this.getWindow(), true)) {
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        } else {
            //不支持深色状态栏文字时，改用黑色状态栏背景以保证内容可见
            StatusBarUtil.setColor(this, Color.BLACK, 255);
        }
    }

    @Override
    protected Class<RecipesDelegate> getDelegateClass() {
        return RecipesDelegate.class;
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }
}
