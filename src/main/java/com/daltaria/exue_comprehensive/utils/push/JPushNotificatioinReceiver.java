/*
 * Receives JPush broadcasts and turns them into app actions. A new registration ID triggers an
 * upload. Custom messages and arriving notifications are parsed on a pool thread and become local
 * or system broadcasts, database updates, notification cancels or login prompts, chosen by the
 * payload's type. An opened notification moves the top activity to a screen chosen by the
 * payload's from. Each payload is parsed twice: the EXTRA_EXTRA JSON becomes PushData, and its
 * data string becomes PushDataContent with a nested content bean. The preferences, notification
 * manager and DaoSession are fetched lazily in onReceive, and userId is refreshed there before any
 * handler reads it.
 */
package com.daltaria.exue_comprehensive.utils.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.daltaria.commonlibrary.base.BaseAppInterface;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.datamanager.ClazzManager;
import com.daltaria.commonlibrary.model.Clazz;
import com.daltaria.commonlibrary.utils.AppManager;
import com.daltaria.commonlibrary.utils.CommonTools;
import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.ThreadExecutorManager;
import com.daltaria.commonlibrary.utils.UIHandler;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.model.PushData;
import com.daltaria.exue_comprehensive.model.PushDataContent;
import com.daltaria.exue_comprehensive.ui.myself.attendance.activity.AttendanceActivity;
import com.daltaria.exue_comprehensive.ui.myself.attendance.activity.MyAttendanceActivity;
import com.daltaria.modellibrary.ui.activity.OpenHtmlActivity;
import com.daltaria.uilibrary.utils.CommonDialog;
import com.daltaria.xiaoxin.ui.heavencourse.activity.AllCourseActivity;
import com.daltaria.xiaoxin.ui.msg.activity.SystemMsgActivity;
import com.daltaria.xiaoxin.ui.notice.activitiy.NoticeListActivity;
import com.daltaria.xiaoxin.ui.schoollivebroadcast.activity.ELiveActivity;
import com.orhanobut.logger.Logger;
import com.tencent.qcloud.service.MessageService;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushNotificatioinReceiver extends BroadcastReceiver {

    /**
     * Fetched lazily in onReceive. chooseJump uses it to cancel a shown notification by its JPush
     * notification ID.
     */
    private NotificationManager pushNotificatiomanager = null;
    private Gson gson = new Gson();
    /**
     * Application-wide preferences. getUid supplies userId, and the object is passed on to
     * MessageService.toLogin.
     */
    private PublicPreference publicPreference = null;
    /**
     * Per-user preferences. Read for the current school and password, and written when the user
     * accepts a school switch.
     */
    private UserPreference userPreference = null;
    /**
     * Database session that ClazzManager uses to find a school and to update a class's blocked
     * state.
     */
    private DaoSession daoSession = null;
    /**
     * Reassigned at the start of every onReceive. Pool tasks read the field when they run, so they
     * see the value set by the most recent broadcast.
     */
    private String userId = "";
    private static final String REPORT_SAFE_TEACHER_SELF = "3";

    public static final String SWITCHCLASSACTIVITY = "SwitchClassActivity";
    public static final String MAINACTIVITY = "MainActivity";
    /**
     * Custom action matched in onReceive and deliberately ignored, so it is not logged as
     * unhandled.
     */
    public static final String SHOWOFFLINENOTIFICATION = "com.daltaria.xiaoxin.showofflinenotification";

    /**
     * Dispatches on the intent action. Registration, custom message, notification received and
     * notification opened get real handling; the remaining actions are only logged.
     */
    @Override
    public void onReceive(Context context, final Intent intent) {
        // These casts require Global.application to implement BaseAppInterface. They sit outside
        // the try block, so a failure here propagates out of onReceive.
        if (publicPreference == null) {
            publicPreference = ((BaseAppInterface) Global.application).getPublicPreference();
        }
        if (userPreference == null) {
            userPreference = ((BaseAppInterface) Global.application).getUserPreference();
        }
        if (pushNotificatiomanager == null) {
            pushNotificatiomanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (daoSession == null) {
            daoSession = ((BaseAppInterface) Global.application).getDaoSession();
        }
        // Refreshed on every broadcast, so school lookups and sender checks use the currently
        // stored UID.
        userId = publicPreference.getUid();
        try {
            // The bundle may be null. printBundle tolerates that, but the getString calls in the
            // branches would throw, and the catch below swallows it.
            final Bundle bundle = intent.getExtras();
            Logger.e("[JIGUANG] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Logger.e("[JIGUANG] 接收Registration Id : " + regId);
                //send the Registration Id to your server...
                if (!JPushInterface.isPushStopped(context)) {
                    PushTools.getInstance(context).uploadRegistrationIDAndSetTagsTogether(null);
                }
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {//不弹出通知
                Logger.e("[JIGUANG] 接收到推送下来的自定义消息");
                // chooseSilence runs before chooseJump on the same bundle. The two test disjoint
                // type values, so a message triggers at most one of them. An exception in
                // chooseSilence skips chooseJump.
                ThreadExecutorManager.getInstance().runInThreadPool(()->{
                    try {
                        chooseSilence(context, bundle);
                        //跳转
                        chooseJump(context, bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } else if (SHOWOFFLINENOTIFICATION.equals(intent.getAction())) {
                //离线消息通知的广播，不做处理
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                // Displayed notifications go only through chooseJump. Types that only
                // chooseSilence handles, such as "36", do nothing when they arrive as
                // notifications.
                ThreadExecutorManager.getInstance().runInThreadPool(() -> {
                    try {
                        chooseJump(context, bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Logger.e("[JIGUANG] 用户点击打开了通知");
                // Runs directly rather than on the pool, because it starts activities and shows
                // dialogs.
                openActivity(context, bundle);

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Logger.e("[JIGUANG] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Logger.e("[JIGUANG]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.e("[JIGUANG] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a screen for a tapped notification. With no top activity it only starts the app's
     * launcher entry and ignores the payload. Otherwise it parses the payload and routes on
     * pushData.from, with a type check inside from "1".
     */
    private void openActivity(Context context, Bundle bundle) {
        Activity topActivity = AppManager.getInstance().getTopActivity();
        if (topActivity == null) {
            // getLaunchIntentForPackage may return null, and then nothing happens. NEW_TASK is
            // needed because the context here is not an Activity.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
            }
            return;
        }
        try {
            // Gson returns null for a missing extra, which skips routing. A payload without data
            // or content fails further down and ends in the catch at the bottom.
            PushData pushData = gson.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), PushData.class);
            if (pushData != null) {
                PushDataContent pushDataContent = gson.fromJson(pushData.data, PushDataContent.class);
                PushDataContent.ContentBean contentBean = pushDataContent.content;
                bundle.getString(JPushInterface.EXTRA_ALERT);

                // For example, from "1" with type "3" leads to MyAttendanceActivity, possibly
                // after a school switch. From "1" with any other type opens AttendanceActivity
                // directly.
                if ("1".equals(pushData.from)) {
                    if ("3".equals(pushData.type)) {
                        // The attendance record belongs to the content's school. The screen opens
                        // at once only if that school is already the current one.
                        if (contentBean.schoolId.equals(userPreference.getCurrentSchoolId())) {
                            CommonTools.startActivity(topActivity, MyAttendanceActivity.class);
                        } else {
                                // Brings the app forward by relaunching the top activity's class
                                // with launcher flags. It then re-reads the top activity to host
                                // the confirm dialog.
                                Intent i = new Intent(Intent.ACTION_MAIN);
                                i.addCategory(Intent.CATEGORY_LAUNCHER);
                                i.setClass(context, topActivity.getClass());
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                context.startActivity(i);
                                // Only the confirm button gets a handler, so dismissing the dialog
                                // leaves the current school and screen unchanged.
                                CommonDialog.getInstance().createDialog(AppManager.getInstance().getTopActivity(),
                                        "温馨提示", "是否切换学校", null, null, "确定",
                                        view -> {
                                                // Runs later, on the click, outside this method's
                                                // try. If getOneSchool finds no school for this id
                                                // and user, the null clazz throws there.
                                                userPreference.storeCurrentSchoolId(contentBean.schoolId);
                                                Clazz clazz = ClazzManager.getOneSchool(daoSession,contentBean.schoolId,userId);
                                                userPreference.storeCurrentSchoolName(clazz.schoolName);
                                                userPreference.storeCurrentSchoolType(clazz.schoolType);
                                                // Both broadcasts tell listening screens to reload
                                                // school data, and they go out before the target
                                                // screen opens.
                                                LocalBroadcastManager.getInstance(topActivity).sendBroadcast(
                                                        new Intent("com.daltaria.exue_comprehensive.updateallschoolinfo_after_switch_class"));
                                                LocalBroadcastManager.getInstance(topActivity).sendBroadcast(
                                                        new Intent("com.daltaria.updata.learnstatue"));
                                                CommonTools.startActivity(topActivity, MyAttendanceActivity.class);
                                        }).show();
                            }
                    } else {
                        CommonTools.startActivity(topActivity, AttendanceActivity.class);
                    }
                } else if ("2".equals(pushData.from)) {
                    CommonTools.startActivity(topActivity, SystemMsgActivity.class);
                } else if ("3".equals(pushData.from)) {
                    CommonTools.startActivity(topActivity, SystemMsgActivity.class);
                } else if ("4".equals(pushData.from)) {
                    //不做处理
                } else if ("4".equals(pushData.from)) {
                    //不做处理
                } else if ("5".equals(pushData.from)) {
                    CommonTools.startActivity(topActivity, ELiveActivity.class);

                } else if ("6".equals(pushData.from)) {
                        // Same school-switch flow as attendance, but the target is
                        // AllCourseActivity.
                        if (contentBean.schoolId.equals(userPreference.getCurrentSchoolId())) {
                            CommonTools.startActivity(topActivity, AllCourseActivity.class);
                        } else {
                            Intent i = new Intent(Intent.ACTION_MAIN);
                            i.addCategory(Intent.CATEGORY_LAUNCHER);
                            i.setClass(context, topActivity.getClass());
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            context.startActivity(i);
                            CommonDialog.getInstance().createDialog(AppManager.getInstance().getTopActivity(),
                                    "温馨提示", "是否切换学校", null, null, "确定",
                                    view -> {
                                            userPreference.storeCurrentSchoolId(contentBean.schoolId);
                                            Clazz clazz = ClazzManager.getOneSchool(daoSession,contentBean.schoolId,userId);
                                            userPreference.storeCurrentSchoolName(clazz.schoolName);
                                            userPreference.storeCurrentSchoolType(clazz.schoolType);
                                            LocalBroadcastManager.getInstance(topActivity).sendBroadcast(
                                                    new Intent("com.daltaria.exue_comprehensive.updateallschoolinfo_after_switch_class"));
                                            LocalBroadcastManager.getInstance(topActivity).sendBroadcast(
                                                    new Intent("com.daltaria.updata.learnstatue"));
                                            CommonTools.startActivity(topActivity, AllCourseActivity.class);
                                    }).show();
                        }
                } else if ("7".equals(pushData.from)) {
                    String activityId = contentBean.activityId;
                    // Opens the pushed link in the HTML screen, titled "详情", with the content's
                    // advert id, title, link and picture URL.
                    OpenHtmlActivity.navToOpenHtmlYuanType(topActivity, contentBean.advertId,
                            "详情", contentBean.title, "", contentBean.link,
                            contentBean.picUrl, contentBean.advertId, true, 6);
                } else if ("8".equals(pushData.from)) {
                    CommonTools.startActivity(topActivity, SystemMsgActivity.class);
                } else if ("9".equals(pushData.from)) {
                    CommonTools.startActivity(topActivity, NoticeListActivity.class);
                } else if ("10".equals(pushData.from)) {
                    //不做处理
                } else if ("11".equals(pushData.from)) {
                    CommonTools.startActivity(topActivity, SystemMsgActivity.class);
                } else if ("12".equals(pushData.from)) {
                    //不做处理
                } else if ("13".equals(pushData.from)) {
                    //不做处理
                } else if ("51".equals(pushData.type)) {
                    //不做处理
                }
            }
        } catch (Exception e) {
            // Any parse or null-field failure ends routing quietly, and the user stays on the
            // current screen.
            e.printStackTrace();
        }
    }

    /**
     * 选择跳转动作
     */
    private void chooseJump(Context context, Bundle bundle) {
        // Defaults to 0 when the extra is absent. It is used only to cancel the notification for
        // types 35 and 46.
        int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        Logger.e("[JIGUANG] 接收到推送下来的通知的ID: " + notifactionId + bundle.getString(JPushInterface.EXTRA_EXTRA));
        AppManager.getInstance().getTopActivity();
        PushData pushData = gson.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), PushData.class);
        if (pushData != null) {
            PushDataContent pushDataContent = gson.fromJson(pushData.data, PushDataContent.class);
            PushDataContent.ContentBean contentBean = pushDataContent.content;
            // Routes on pushData.type. Most branches send an app-local broadcast with no extras so
            // that listening screens can refresh.
            if ("4".equals(pushData.type)) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("recipes_action"));
            } else if ("25".equals(pushData.type)) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("shopsend_action"));
            } else if ("26".equals(pushData.type)) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("shopred_action"));
            } else if ("5".equals(pushData.type)) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("homeworktikuone_action"));
            } else if ("6".equals(pushData.type)) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("homeworkkewaione_action"));
            } else if ("7".equals(pushData.type)) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("homeworktikuall_action"));
            } else if ("8".equals(pushData.type)) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("homeworkkewaiall_action"));
            }  else if ("28".equals(pushData.type)) {
                // Types 28 and 14 use context.sendBroadcast rather than LocalBroadcastManager.
                // Their receivers must register through a Context, and the video number travels as
                // an extra.
                Intent intentdeleted = new Intent("push_devicedeleted");
                intentdeleted.putExtra("push_videonumber", contentBean.videoNumber);
                context.sendBroadcast(intentdeleted);
            } else if ("14".equals(pushData.type)) {//天堂教育
                Intent intentdeleted = new Intent("HeavenCourseActivity.push_deviceddeleted");
                intentdeleted.putExtra("HeavenCourseActivity.videonumber", contentBean.videoNumber);
                context.sendBroadcast(intentdeleted);
            } else if ("23".equals(pushData.type)) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("schoolnotice_action"));
            } else if ("12".equals(pushData.type)) {
                //不做处理
            } else if ("35".equals(pushData.type)) {
                //班级通知
                if (userId.equals(pushData.senderId)) {
                    pushNotificatiomanager.cancel(notifactionId);
                } else {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("clazznotice_action"));
                }

            } else if ("30".equals(pushData.type)
                    || "31".equals(pushData.type)
                    || "32".equals(pushData.type)) {
                //不做处理

            } else if ("46".equals(pushData.type)) {
                // A non-empty stored password that differs from the pushed one leads to the
                // offline login prompt. For example, stored "abc" and pushed "xyz" gives the
                // prompt. An empty or matching stored password only cancels the notification.
                String nowPassword = userPreference.getPassword();
                // 密码不统一代表是其他设备登录的
                if (!StringUtils.isEmpty(nowPassword) && !nowPassword.equals(contentBean.password)
                        ) {
                    //腾讯云imlogin
                    MessageService.toLogin(context, pushDataContent.PopupContent,
                            "type_offline", publicPreference, userPreference);
                } else {
                    //取消掉通知
                    pushNotificatiomanager.cancel(notifactionId);
                }
            } else if ("47".equals(pushData.type)
                    || "48".equals(pushData.type)) {
                // The broadcast is posted with a 1000 ms delay rather than sent at once. Type "37"
                // in chooseSilence sends this same action.
                UIHandler.getInstance().postDelayed(() -> {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("clazzadd_action"));
                }, 1000);
            } else if("51".equals(pushData.type)) {
                // The banner-online counterpart of type "52" in chooseSilence.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("space_banner_online_from_action"));
            }


        }
    }

    /**
     * 静默(不弹通知)跳转
     */
    private void chooseSilence(Context context, Bundle bundle) {
        // Same two-level parse as chooseJump. A null PushData skips everything, while a missing
        // data or content throws to the caller's catch.
        PushData pushData = gson.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), PushData.class);
        if (pushData != null) {
            PushDataContent pushDataContent = gson.fromJson(pushData.data, PushDataContent.class);
            PushDataContent.ContentBean contentBean = pushDataContent.content;
            bundle.getString(JPushInterface.EXTRA_ALERT);
            if ("13".equals(pushData.type)) {
                /*课程播放结束*/
                Intent intent = new Intent("HeavenCourseActivity.push_play_finish");
                // Listeners receive the finished course's id.
                intent.putExtra("courseId", contentBean.courseId);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else if ("36".equals(pushData.type)) {
                // The class-removed broadcast is delayed by 1000 ms, like the class-added ones.
                UIHandler.getInstance().postDelayed(() -> {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("clazzdel_action"));
                }, 1000);

            } else if ("37".equals(pushData.type)) {
            UIHandler.getInstance().postDelayed(() -> {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("clazzadd_action"));
            }, 1000);

        } else if ("42".equals(pushData.type)) {//禁言
        // Marks the class blocked in the database before broadcasting, so listeners that read the
        // database already see the new state. extra_type carries the same "true"/"false" string,
        // and identify carries the class id.
        ClazzManager.updateClassBlockedState(daoSession, contentBean.classId, userId, "true");
        Intent intent = new Intent("disable_enable_groupchat_action");
        intent.putExtra("extra_type", "true");
        intent.putExtra("identify", contentBean.classId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else if ("44".equals(pushData.type)) {//开启群聊
        // Mirror of type 42: the database is set to "false" first, then the same action is
        // broadcast with extra_type "false".
        ClazzManager.updateClassBlockedState(daoSession, contentBean.classId, userId, "false");
        Intent intent = new Intent("disable_enable_groupchat_action");
        intent.putExtra("extra_type", "false");
        intent.putExtra("identify", contentBean.classId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else if ("39".equals(pushData.type)) {
            //修改手机号
            MessageService.toLogin(context, pushDataContent.PopupContent,
                    "type_modify_phone", publicPreference, userPreference);
        } else if ("40".equals(pushData.type)) {
            // Types 39 and 41 call toLogin with "type_modify_phone", while 40 uses "type_offline".
            // Each passes the payload's PopupContent.
            MessageService.toLogin(context, pushDataContent.PopupContent,
                    "type_offline", publicPreference, userPreference);
        } else if ("41".equals(pushData.type)) {
            MessageService.toLogin(context, pushDataContent.PopupContent,
                    "type_modify_phone", publicPreference, userPreference);
        } else if("52".equals(pushData.type)) {
                // The banner-offline counterpart of type "51" in chooseJump.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("space_banner_offline_from_action"));
            }
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds a log string with one "\nkey:…, value:…" line per extra, and returns "" for a
        // null bundle. For an extra of {"from":"2","type":"8"}, it adds two lines tagged with the
        // extra's key, "[from - 2]" and "[type - 8]".
        StringBuilder sb = new StringBuilder();
        if (bundle == null) {
            return "";
        }
        for (String key : bundle.keySet()) {
            // Typed getters are used because Bundle.getString returns null for int and boolean
            // values.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // A missing or empty extra is logged and contributes nothing to the string.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Logger.e("This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:").append(key).append(", value: [").append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON drops only the extra's lines; the remaining keys are still
                    // printed.
                    Logger.e("Get message extra JSON error!");
                }
            } else {
                // Every other key goes through getString, so non-String values print as null.
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
