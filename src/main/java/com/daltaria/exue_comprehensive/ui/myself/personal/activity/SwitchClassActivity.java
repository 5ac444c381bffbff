/*
 * Shows the teacher's classes in the current school and lets the teacher add, edit or delete a
 * class. A switch-school entry appears when more than one school is stored locally.
 * initEventAndData sets that visibility from DaoSession data, then loads the class list from the
 * server into mlist, which the delegate displays. Button clicks arrive through onInteractive,
 * while per-item delete, edit and refresh requests arrive as Rx events in dealWithRxEvent. After
 * each load or delete, the top-bar add-class icon is set when the list is non-empty and cleared
 * with resource 0 when it is empty.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.datamanager.ClazzManager;
import com.daltaria.commonlibrary.model.Clazz;
import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.delegate.SwitchClassDelegate;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.AddClassActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.EditClassActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.TeacherClassInfo;
import com.daltaria.im.R;
import com.daltaria.uilibrary.dialog.SingleDialog;
import com.daltaria.uilibrary.utils.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchClassActivity extends MainBaseActivity<SwitchClassDelegate> {

    @Inject UserPreference userPreference;
    @Inject DaoSession daoSession;
    /**
     * Set only at start; the server requests read the school id from userPreference each time
     * instead, so a changed school is picked up on reload.
     */
    private String currentSchoolId = "";
    /**
     * SWITCHSCHOOL and ADDCLASS come through onInteractive, and the other three come as Rx event
     * actions in dealWithRxEvent.
     */
    public static final String SWITCHSCHOOL = "SwitchClassActivity.switchschool";
    public static final String ADDCLASS = "SwitchClassActivity.tvAddClass";
    public static final String DELETEITEM = "SwitchClassActivity.deleteitem";
    public static final String GOTOEDITCLASS = "SwitchClassActivity.gotoeditclass";
    public static final String UPDATEMYCLASS = "SwitchClassActivity.updatemyclass";

    private List<Clazz> clazzs = null;

    /**
     * The same list instance is cleared and refilled on each load and edited in place on delete,
     * so an event position indexes straight into it.
     */
    List<TeacherClassInfo> mlist = new ArrayList<>();

    @Override
    protected Class<SwitchClassDelegate> getDelegateClass() {
        return SwitchClassDelegate.class;
    }

    @Override
    protected void initEventAndData() {


        currentSchoolId = userPreference.getCurrentSchoolId();

        // The count of entries for uid decides visibility, for example one entry hides the
        // switch-school entry and two show it.
        List<Clazz> allSchoolId = ClazzManager.getAllSchoolId(daoSession, uid);
        if (allSchoolId.size() > 1) {
            //当有个以上学校时 才显示切换学校
            viewDelegate.setSwitchSchoolVisiable(true);
        } else {
            viewDelegate.setSwitchSchoolVisiable(false);
        }
        getTeacherClassInfo();
    }

    private void getTeacherClassInfo() {

        // The school name is set before the request, so it shows whether or not the request
        // succeeds.
        viewDelegate.setSchoolName(userPreference.getCurrentSchoolName());

        JSONObject parame = new JSONObject();
        try {
            parame.put("teacherId", uid);
            parame.put("schoolId", userPreference.getCurrentSchoolId());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        CompApiService.TeachSetting.selectTeacherClassInfo(this, parame.toString()).subscribe(new NetworkSubscriber<List<TeacherClassInfo>>() {
            @Override
            protected void onSuccess(List<TeacherClassInfo> list) {

                // A null or empty result is treated the same way: the list is emptied and the
                // top-bar icon is cleared with resource 0.
                if (list != null && list.size() > 0) {
                    mlist.clear();
                    mlist.addAll(list);
                    viewDelegate.setDateForClass(mlist);


                    // The click listener is attached again on every non-empty load and opens the
                    // same add-class screen as ADDCLASS.
                    topBarBuilder.setRightImageRes(com.daltaria.xiaoxin.R.mipmap.addclass).setRightImageClickListener(v -> {
                        openActivity(AddClassActivity.class);
                    });
                } else {
                    mlist.clear();
                    viewDelegate.setDateForClass(mlist);

                    topBarBuilder.setRightImageRes(0);

                }

            }
        });


    }

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTitle("我的班级").setTitleColor(ContextCompat.getColor(this, com.daltaria.xiaoxin.R.color.black)).setBackgroundColor(ContextCompat.getColor(this, com.daltaria.xiaoxin.R.color.white)).setLeftClickListener(v -> onBackPressed()).setLeftImageRes(R.mipmap.icon_back_black);
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void setStatusBar() {
        //支持深色状态栏字体时使用白色背景，否则使用黑色背景
        if (StatusBarUtil.setStatusBarDarkMode(this.getWindow(), true)) {
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        } else {
            StatusBarUtil.setColor(this, Color.BLACK, 255);
        }
    }

    @Override
    public void onInteractive(String action, Bundle data) {
        // The base class handles the action first, and the switch below adds this screen's own
        // cases.
        super.onInteractive(action, data);
        switch (action) {
            case SWITCHSCHOOL:
                openActivity(SwitchSchoolActivity.class);
                break;
            case ADDCLASS:
                openActivity(AddClassActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void dealWithRxEvent(String action, Event event) {
        if (DELETEITEM.equals(action)) {
            TeacherClassInfo teacherClassInfo = (TeacherClassInfo) event.getObject();
            // Deletion is allowed only when teacherSubjectType is null or "0"; any other value,
            // such as "1", shows a dialog saying a homeroom teacher cannot delete the class.
            if (teacherClassInfo.teacherSubjectType == null || teacherClassInfo.teacherSubjectType.equals("0")) {

                // The delete request is sent only from the confirm button, and cancel just closes
                // the dialog.
                CommonDialog.getInstance().
                        createDialog(this, "", "确定删除该班级?",
                                "取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //取消操作
                                    }
                                }, "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //确定操作
                                        deleteClass(event);
                                    }
                                }).show();
            } else {

                SingleDialog.getInstance().createDialog(this, "温馨提示", "您是班主任，不可删除本班级", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();

            }

        }
        if (GOTOEDITCLASS.equals(action)) {
            Bundle bundle = new Bundle();
            TeacherClassInfo teacherClassInfo = (TeacherClassInfo) event.getObject();
            // The item is passed as a Serializable extra under "teacherclassinfo", so
            // TeacherClassInfo must stay Serializable for EditClassActivity to receive it.
            bundle.putSerializable("teacherclassinfo", teacherClassInfo);
            Intent intent = EditClassActivity.newIndexIntent(this, bundle);
            startActivity(intent);

        }
        if (UPDATEMYCLASS.equals(action)) {

            // A refresh event reloads the whole list from the server, not a single row.
            getTeacherClassInfo();
        }

    }

    private void deleteClass(Event event) {


        // The event's position indexes mlist, so deleting the third displayed row gives position
        // 2.
        int currentPosition = event.position;
        TeacherClassInfo teacherClassInfo = (TeacherClassInfo) event.getObject();

        JSONObject parame = new JSONObject();
        try {
            parame.put("teacherId", uid);
            parame.put("schoolId", userPreference.getCurrentSchoolId());
            parame.put("classId", teacherClassInfo.classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        CompApiService.TeachSetting.removeTeacherClassInfo(this, parame.toString()).subscribe(new NetworkSubscriber<String>() {
            @Override
            protected void onSuccess(String s) {
                //刷新班级列表

                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("clazzdel_action"));

                // The row is removed locally rather than reloaded, for example three classes minus
                // position 1 leaves two and keeps the icon, while removing the only class leaves
                // size 0 and clears it.
                mlist.remove(currentPosition);

                if (mlist.size() > 0) {
                    topBarBuilder.setRightImageRes(com.daltaria.xiaoxin.R.mipmap.addclass).setRightImageClickListener(v -> {
                        openActivity(AddClassActivity.class);
                    });

                } else {
                    topBarBuilder.setRightImageRes(0);
                }

                // The delegate is given the edited list only after the top bar is updated.
                viewDelegate.setDateForClass(mlist);

            }
        });
    }
}
