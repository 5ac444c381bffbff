/*
 * Drives the teacher's "myself" screen: it fills the delegate's header from UserPreference,
 * fetches the sign state over the network, and turns each interaction key from the delegate into a
 * screen launch or a toast. Two flags, isOpen and isBind, cache the results of asynchronous
 * checks. These checks run each time the fragment becomes visible and after a class-switch
 * broadcast. The attendance entry reads the flags at tap time, so a tap before the replies arrive
 * sees their previous values. shoolId is refreshed by the open check and then reused by the card
 * check and the attendance branch. Local broadcasts update the name, avatar, red point and sign
 * state in place.
 */
package com.daltaria.exue_comprehensive.ui.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.datamanager.ClazzManager;
import com.daltaria.commonlibrary.model.Clazz;
import com.daltaria.commonlibrary.utils.CommonTools;
import com.daltaria.commonlibrary.utils.NetworkUtils;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.MainBaseFragment;
import com.daltaria.exue_comprehensive.ui.main.delegate.MyselfFragmentDelegate;
import com.daltaria.exue_comprehensive.ui.myself.attendance.activity.AttendanceActivity;
import com.daltaria.exue_comprehensive.ui.myself.attendance.activity.MyAttendanceActivity;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.ReportServerData;
import com.daltaria.exue_comprehensive.ui.myself.integralshop.activity.IntegralShopHomePageActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.PersonalProfileActivitiy;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.SwitchClassActivity;
import com.daltaria.exue_comprehensive.ui.myself.recipes.activity.RecipesActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.AllMaterialActivity;
import com.daltaria.exue_comprehensive.ui.setting.activity.SettingActivity;
import com.daltaria.modellibrary.BaseActivity;
import com.daltaria.modellibrary.ui.activity.OpenHtmlActivity;
import com.daltaria.uilibrary.utils.PermissionUtils;
import com.daltaria.xiaoxin.api.MainApiService;
import com.daltaria.xiaoxin.model.SignData;
import com.daltaria.xiaoxin.ui.myself.account.accountactivity.AccountActivity;
import com.daltaria.xiaoxin.ui.onecardsolution.activity.OneCardActivity;
import com.daltaria.xiaoxin.ui.schoollivebroadcast.activity.ELiveActivity;
import com.daltaria.xiaoxin.ui.score.activity.ExamListActivity;
import com.daltaria.xiaoxin.zxing.CaptureActivity;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class MyselfFragment extends MainBaseFragment<MyselfFragmentDelegate> {

    /**
     * Keys compared by string value in onInteractive. Any caller must pass these exact strings, or
     * the switch falls through without doing anything.
     */
    public static final String GOTOSCORE = "MyselfFragment.gotoscore";
    public static final String GOTOPACKET = "MyselfFragment.gotopacket";
    public static final String GOTOSCAN = "MyselfFragment.gotoscan";
    public static final String GOTOTEACHERSETTING = "MyselfFragment.gototeachersetting";
    public static final String UPDATAADAPTER = "updataAdapter";
    /**
     * RESULT_PIC is the request code used when opening the profile screen. onActivityResult only
     * hands results to the superclass.
     */
    public static final int RESULT_PIC = 100;
    public static final int RESULT_NAME = 1000;
    public static final String GOTOHEAD = "MyselfFragment.gotohead";
    public static final String GOTOSETTING = "MyselfFragment.gotoSetting";
    /**
     * PICTURE and NAME are the extra keys read from the modify-head-pic and modify-name broadcasts
     * in dealWithBroadcastAction.
     */
    public static final String PICTURE = "picture";
    public static final String NAME = "name";
    public static final String GOTOCLASS = "MyselfFragment.gotoclass";
    public static final String GOTOFOODMENU = "MyselfFragment.gotofoodmenu";
    public static final String GOTOLIVE = "MyselfFragment.live";
    public static final String GOTOYIKATONG = "MyselfFragment.gotoyikatong";
    public static final String GOTOTHIRDAPP = "MyselfFragment.gotothirdapp";
    public static final String GOTOONLINECHAT = "MyselfFragment.onlinechat";
    public static final String GOTOSCOREMALL = "MyselfFragment.gotoscoremall";
    public static final String GOTOSAFEATTENDANCE = "MyselfFragment.getosafeattendance";
    public static final String GOTOFAMILYAPP = "MyselfFragment.Familyapp";
    public static final String ACTION_SIGN = "goto_sign";
    public static final String CHANGEROLE = "MyselfFragment.changerole";

    //考勤页面要用到shoolId,切换班级后shoolId会变,所以在检查服务开通时重新获取
    private String shoolId = "";

    /**
     * Passed to ClazzManager in the attendance and score branches to list the classes stored for
     * this user and school.
     */
    @Inject
    DaoSession daoSession;

    /**
     * 学校是否开通勤通服务
     * item 点击校验
     */
    private boolean isOpen = false;

    /**
     * 老师是否绑定卡
     */
    private boolean isBind = false;

    /**
     * Supplies the user name, avatar, current school name and current school id. The school id
     * read from here can change after a class switch.
     */
    @Inject
    UserPreference userPreference;

    /**
     * Starts the sign-info request, then fills the name, avatar, school name and settings red
     * point right away. The sign icon is set later, when the response arrives. The broadcast
     * handler calls this with null, and the body never reads the argument.
     */
    @Override
    public void lazyLoadData(View noContentView) {
        getSignInfor();
        viewDelegate.setNameAndSchool(userPreference.getUserName(), userPreference.getAvatar(), userPreference.getCurrentSchoolName());
        viewDelegate.setSettingRedPointVisible(Global.isHasUpdate);
    }

    private void getSignInfor() {
        // onSuccess treats any non-null SignData as signed and null as unsigned. Any HTTP error
        // also shows the unsigned state.
        MainApiService.ParentIntegralShop.getUserSignInfoPerson((BaseActivity) mContent, "", false)
                .subscribe(new NetworkSubscriber<SignData>() {
                    @Override
                    protected void onSuccess(SignData obj) {
                        if (obj != null) { //已签
                            viewDelegate.setSign(true);
                        } else {
                            viewDelegate.setSign(false);
                        }
                    }

                    @Override
                    protected boolean dealHttpException(String code, String msg, Throwable e) {
                        viewDelegate.setSign(false);
                        return true;
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The red point is re-read from Global.isHasUpdate on every resume, so a change made while
        // the fragment was off screen shows on return. viewDelegate may still be null at this
        // point, hence the check.
        if (null != viewDelegate) {
            viewDelegate.setSettingRedPointVisible(Global.isHasUpdate);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        // Both checks run on each switch to visible, and the order matters. The open check copies
        // the current school id into shoolId before sending its request, and the card check then
        // sends that same shoolId.
        if (isVisibleToUser) {
            gotoCheckIsOpenServer(); //判断学校是否开通服务
            findTeacherIsBindCard(); //老师是否绑定卡
        }

    }

    @Override
    public void commonLoad(View noContentView) {

    }

    @Override
    protected Class<MyselfFragmentDelegate> getDelegateClass() {
        return MyselfFragmentDelegate.class;
    }

    @Override
    protected void injectFragment() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onInteractive(String key, Bundle bundle) {
        // Dispatches on the key by value. An unknown key does nothing, and so do GOTOFAMILYAPP and
        // GOTOTHIRDAPP.
        switch (key) {
            case GOTOSAFEATTENDANCE: // 考勤
                // Decides from the cached flags. If not open, a toast shows. If open with at least
                // one stored class, AttendanceActivity opens. If open with no class, it needs a
                // network and isBind to open MyAttendanceActivity, otherwise a toast. For example:
                // isOpen true, zero classes, network up and isBind false shows the unbound-card
                // toast.
                if (isOpen) {
                    // Uses shoolId from the last open check, not the preference, so the class
                    // lookup matches the school the flags were fetched for.
                    List<Clazz> clazz = ClazzManager.getClassBySchoolId(daoSession, uid, shoolId);
                    if (clazz != null && clazz.size() > 0) { //绑定班级,进的是班级签到
                        startActivity(new Intent(mContent, AttendanceActivity.class));
                    }else{ //未绑定班级
                        if(NetworkUtils.isNetworkAvailable(getActivity())) {
                            if (isBind) {
                                //进入个人考勤页面
                                CommonTools.startActivity(mContent, MyAttendanceActivity.class);
                            } else {
                                ToastUtils.showToast("未绑定教师卡");
                            }
                        }else{
                            ToastUtils.showToast("当前网络网络不可用");
                        }
                    }
                }else {
                    ToastUtils.showToast("该校未开通平安考勤服务");
                }
                break;
            case GOTOTEACHERSETTING: //老师设置
                startActivity(new Intent(getActivity(), AllMaterialActivity.class));
                break;

            case GOTOPACKET:  //我的红包
                startActivity(new Intent(getActivity(), AccountActivity.class));
                break;

            case GOTOHEAD: // 头像
                startActivityForResult(new Intent(getActivity(), PersonalProfileActivitiy.class), RESULT_PIC);
                break;

            case GOTOSETTING: //进入 Setting 页面
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;

            case GOTOSCAN: //扫描
                // The capture screen starts only inside the consumer, so it opens only when
                // requestPhotoPermission calls that consumer back.
                PermissionUtils.requestPhotoPermission((Activity) mContent, rxPermissions, new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        CommonTools.startActivity(mContent, CaptureActivity.class);
                    }
                });
                break;

            case GOTOLIVE: // 老师直播
                startActivity(new Intent(getActivity(), ELiveActivity.class));
                break;

            case GOTOFOODMENU: // 食谱
                startActivity(new Intent(getActivity(), RecipesActivity.class));
                break;

            case GOTOSCORE: // 进入成绩的时候 如果班级为空,则提示
                // Unlike the attendance branch, this reads the school id straight from
                // UserPreference. The loop opens ExamListActivity for the first class with a
                // non-empty classId and returns from the whole method, skipping the toast. With
                // classes whose ids are "" and "c1", it opens on the second. An empty list never
                // enters the loop and goes straight to the toast.
                List<Clazz> list = ClazzManager.getClassBySchoolId(daoSession, uid, userPreference.getCurrentSchoolId());
                for (Clazz clazzonce : list) {
                    if (!StringUtils.isEmpty(clazzonce.classId)) {
                        startActivity(new Intent(getActivity(), ExamListActivity.class));
                        return;
                    }

                }
                ToastUtils.showToast("您还没有添加班级");
                break;

            case GOTOCLASS: // switch class
                startActivity(new Intent(getActivity(), SwitchClassActivity.class));
                break;
            case GOTOSCOREMALL: // ScoreMall
                // The second argument to navToActivity is 0 here and 6 in the sign branch. It is
                // passed through unchanged.
                IntegralShopHomePageActivity.navToActivity(mContent, 0);
                break;
            case GOTOYIKATONG:
                startActivity(new Intent(getActivity(), OneCardActivity.class));
                break;
            case GOTOONLINECHAT: // 在线咨询
                // Opens the online chat page in OpenHtmlActivity with a fixed title and address.
                // The empty strings fill the remaining parameters.
                OpenHtmlActivity.navToOpenHtml(getActivity(),"在线咨询","","","https://static.campus-portal.example/customerService/teacher.html","");
                break;
            case GOTOFAMILYAPP: // 亲情应用
                break;
            case GOTOTHIRDAPP: // 教育者

                break;
            case ACTION_SIGN://签到
                IntegralShopHomePageActivity.navToActivity(mContent, 6);
                break;

        }
    }

    /**
     * 查询老师是否绑定教师卡
     */
    private void findTeacherIsBindCard() {
        // Any successful reply sets isBind, whatever the string holds, and any HTTP error clears
        // it. It sends the shoolId last written by gotoCheckIsOpenServer, so that method must run
        // first.
        CompApiService.SafeAttendance.findTeacherCard((BaseActivity) mContent, shoolId, false)
                .subscribe(new NetworkSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        isBind = true;
                    }

                    @Override
                    protected boolean dealHttpException(String code, String msg, Throwable e) {
                        isBind = false;
                        return true;
                    }
                });
    }

    private void gotoCheckIsOpenServer() {
        // Copied before the request so that the card check and the attendance branch use the
        // school being checked.
        shoolId = userPreference.getCurrentSchoolId();
        CompApiService.SafeAttendance.getISOpenServer(this, shoolId, false).subscribe(new NetworkSubscriber<ReportServerData>() {
            @Override
            protected void onSuccess(ReportServerData reportServerData) {
                if (reportServerData != null) {
                    // A renew of 0 means not open or expired, and any other value counts as open.
                    // A null body or an HTTP error leaves isOpen unchanged, which after a class
                    // switch is the false set by the broadcast handler.
                    if (reportServerData.renew == 0) { //未开通或过期
                        isOpen = false;
                    } else { //开通
                        isOpen = true;
                    }
                }
            }

            @Override
            protected boolean dealHttpException(String code, String msg, Throwable e) {
                return true;
            }
        });
    }

    @Override
    public void dealWithBroadcastAction(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.daltaria.exue_comprehensive.updateallschoolinfo_after_switch_class".equals(action)) { // 切换班级后 后台更新完成 所有的信息全部更新 fragment的针对切换有变化的信息更新接口
            if (null != viewDelegate) {
                lazyLoadData(null);
            }
            // Both flags are reset before re-checking. An attendance tap made before the new
            // replies arrive then gets the not-open toast instead of using the previous school's
            // result.
            isOpen = false;
            isBind = false;
            gotoCheckIsOpenServer(); //判断学校是否开通服务
            findTeacherIsBindCard(); //老师是否绑定卡

        } else if ("com.daltaria.exue.action_show_setting_redpoint".equals(action)) {
            if (null != viewDelegate) {
                viewDelegate.setSettingRedPointVisible(Global.isHasUpdate);
            }
        } else if ("action_form_person_sign".equals(action)) { //签到
            if (null != viewDelegate) {
                viewDelegate.setSign(true);
            }
        } else if ("extra_modify_name".equals(action)) { //修改名字
            if (null != viewDelegate) {
                // The variable named headUrl holds the new name taken from the NAME extra.
                String headUrl = intent.getStringExtra(NAME);
                viewDelegate.setName(headUrl);
            }
        } else if ("extra_modify_head_pic".equals(action)) { //修改头像
            if (null != viewDelegate) {
                String headUrl = intent.getStringExtra(PICTURE);
                viewDelegate.setHead(headUrl);
            }
        }
    }

    @Override
    public List<String> getLocalBroadcastAction() {
        // These five actions match the branches of dealWithBroadcastAction one to one. An action
        // listed here without a branch there, or the reverse, goes unhandled.
        return Arrays.asList("com.daltaria.exue_comprehensive.updateallschoolinfo_after_switch_class",
                "com.daltaria.exue.action_show_setting_redpoint", "action_form_person_sign","extra_modify_name","extra_modify_head_pic");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
