/*
 * Screen that lists the user's schools and lets them pick the current one. On start it reads the
 * stored school id, loads the class records for uid, reverses them, flags each record whose
 * schoolId matches, and hands the list to the view delegate. A selection event naming a different
 * school stores that school's id, name and type in UserPreference, re-flags the list, redraws it
 * and notifies listeners. The confirm button notifies them again and closes the screen. The load
 * callback and the selection handler both work on the list held in mclazz.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.datamanager.ClazzManager;
import com.daltaria.commonlibrary.model.Clazz;
import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.RxBus;
import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.delegate.SwitchSchoolDelegate;
import com.daltaria.xiaoxin.R;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * 切換學校界面
 */
public class SwitchSchoolActivity extends MainBaseActivity<SwitchSchoolDelegate> {

    /**
     * Starts empty and is replaced from UserPreference in initEventAndData. It is the receiver of
     * every equals comparison, so it must hold a non-null string.
     */
    private String currentSchoolId = "";
    /**
     * Empty until the load subscriber replaces it. A selection handled before then still stores
     * the new school in preferences, but there are no rows to re-flag.
     */
    private List<Clazz> mclazz = new ArrayList<Clazz>();
    /**
     * Action name matched in dealWithRxEvent. The event's object is cast to Clazz.
     */
    public static final String SELECTPOSITION = "SwitchSchoolActivity.selectposition";
    @Inject DaoSession daoSession;
    @Inject UserPreference userPreference;

    @Override
    protected Class<SwitchSchoolDelegate> getDelegateClass() {
        return SwitchSchoolDelegate.class;
    }

    @Override
    protected void initEventAndData() {
        currentSchoolId = userPreference.getCurrentSchoolId();
        getClassInfo();
    }

    private void getClassInfo(){
        Flowable.just(uid)
                .map(uid ->{
                    // The list is reversed before display, so the last record returned here is
                    // shown first.
                    List<Clazz> lists = ClazzManager.getAllSchoolId(daoSession,uid);
                    Collections.reverse(lists);
                    return lists;
                }).compose(RxUtils.rxSchedulerHelper(null))
                .subscribe(lists -> {
                    mclazz = lists;
                    // Several records can share a schoolId. Every matching record is flagged, not
                    // only the first, and all others are cleared.
                    for (Clazz temp : mclazz){
                        if (currentSchoolId.equals(temp.schoolId)){
                            temp.isSelected = true;
                        }else {
                            temp.isSelected = false;
                        }
                    }
                    viewDelegate.setAdapter(mclazz);
                });
    }

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTitle("选择学校")
                .setTitleColor(ContextCompat.getColor(this, R.color.black))
                .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                .setRightText("确认", 15f)
                .setRightTextColor(R.color.color333)
                .setRightButtonClickListener(it -> {
                    // Runs whether or not the selection changed, so confirming without picking a
                    // school still posts the refresh event and both broadcasts.
                    RxBus.getDefault().post(new Event("SwitchClassActivity.updatemyclass"));
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.daltaria.exue_comprehensive.updateallschoolinfo_after_switch_class"));
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.daltaria.updata.learnstatue"));
                    finish();
                })
                .setLeftClickListener(it -> {
                    onBackPressed();
                });
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    public void dealWithRxEvent(String action, Event event) {
        super.dealWithRxEvent(action, event);
        switch (action){
            case SwitchSchoolActivity.SELECTPOSITION:
                Clazz info = (Clazz) event.object;
                // Picking the school that is already current does nothing: no preference write, no
                // redraw and no broadcast.
                if (!currentSchoolId.equals(info.schoolId)){
                    currentSchoolId = info.schoolId;
                    // The id, name and type all come from the same Clazz record.
                    userPreference.storeCurrentSchoolId(currentSchoolId);
                    userPreference.storeCurrentSchoolName(info.schoolName);
                    userPreference.storeCurrentSchoolType(info.schoolType);
                    for (Clazz temp : mclazz){
                        if (currentSchoolId.equals(temp.schoolId)){
                            temp.isSelected = true;
                        }else {
                            temp.isSelected = false;
                        }
                    }
                    viewDelegate.setAdapter(mclazz);
                    // Listeners hear of the switch at once. Confirming later sends the same
                    // event and broadcasts again.
                    RxBus.getDefault().post(new Event("SwitchClassActivity.updatemyclass"));
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.daltaria.exue_comprehensive.updateallschoolinfo_after_switch_class"));
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.daltaria.updata.learnstatue"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        // The boolean returned by the dark-mode call picks the bar colour: white when it reports
        // true, black otherwise.
        boolean mIsColor = StatusBarUtil.setStatusBarDarkMode(getWindow(), true);
        if (mIsColor){
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }else {
            StatusBarUtil.setColor(this, Color.BLACK, 255);
        }
    }
}
