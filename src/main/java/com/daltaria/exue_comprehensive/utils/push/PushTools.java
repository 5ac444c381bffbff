/*
 * Manages the device's JPush alias and tags and the upload of its registration id, through one
 * shared instance built on the application context. Setup runs start with setAliasAndTags or
 * uploadRegistrationIDAndSetTagsTogether, and clear runs start with clearAliasAndTags. Each run
 * fires asynchronous JPush operations marked with a sequence number. Their results come back
 * through onAliasOperatorResult and onTagOperatorResult, which branch on that number to chain the
 * next step, retry a timeout after five seconds, or notify the stored listener. Tag batches, retry
 * counters, listeners and the isSetTags guard are instance state shared across these callbacks.
 */
package com.daltaria.exue_comprehensive.utils.push;

import android.app.Notification;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.base.BaseAppInterface;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.datamanager.ClazzManager;
import com.daltaria.commonlibrary.model.Clazz;
import com.daltaria.commonlibrary.utils.Md5;
import com.daltaria.commonlibrary.utils.NetworkUtils;
import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.UIHandler;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.xiaoxin.R;
import com.orhanobut.logger.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Stack;

public class PushTools {
    /**
     * Set once by getInstance; volatile so the double-checked null test never sees a half-built
     * object.
     */
    private static volatile PushTools instance;
    private Context mContext;
    private boolean hasSetQianMing = false;
    /**
     * Listener of the run in progress, shared by setup and clear runs, and each new run replaces
     * it. Several paths null it after calling it, but the cleanTags timeout and error paths leave
     * it set.
     */
    private OnTagsAliasSetupStatusListener successListener = null;
    GetStateStatusListener getStateStatusListener = null;
    private ArrayMap<String, String> header = new ArrayMap<>();
    /**
     * Failed upload attempts in the current run; reaching 3 ends the run.
     */
    int uploadRegistrationIDRetryCount = 0;

    /**
     * Tag batches waiting to be sent. The top is the batch currently in flight, and it is popped
     * only when its success result arrives. A batch that fails for good clears the stack.
     */
    private Stack<Set<String>> tagsStack = new Stack<>();

    /**
     * 是否设置标签
     */
    boolean isSetTags = false;

    private Gson gson = new Gson();

    private PushTools(Context context) {
        //防止内存泄漏，不直接持有Activity对象
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return the same object whatever context
     * they pass.
     */
    public static PushTools getInstance(Context context) {
        if (instance == null) {
            synchronized (PushTools.class) {
                if (instance == null) {
                    instance = new PushTools(context);
                }
            }
        }
        return instance;
    }

    /**
     * Consecutive timeout retries, one counter for all alias operations and one for all tag
     * operations. A success, any other error or running out of retries resets them.
     */
    private int setAliasCount = 0;
    private int setTagsCount = 0;

    /**
     * Set true when setAlias succeeds and when every tag batch has succeeded; setAliasAndTags
     * clears both.
     */
    boolean hasAliasCreate = false;
    boolean hasTagCreate = false;

    public boolean isHasTagCreate() {
        return hasTagCreate;
    }

    public boolean isHasAliasCreate() {
        return hasAliasCreate;
    }

    public void setGetStateStatusListener(GetStateStatusListener successListener) {
        getStateStatusListener = successListener;
    }

    /**
     * Sends with sequence 678, the same one batch adds use, so while batches are pending
     * onTagOperatorResult treats this result as a batch result.
     */
    public void addTags(Set<String> tags) {
        JPushInterface.addTags(mContext, 678, tags);
    }

    /**
     * Set waiting to be added once deleteThenAddTags's delete succeeds. While it is non-null, a
     * 678 result clears it instead of advancing the batch stack.
     */
    private Set<String> addTags = null;

    /**
     * Only the delete goes out now; the add starts from the 567 success result. A second call
     * before that replaces the pending set.
     */
    public void deleteThenAddTags(Set<String> deleteTags, Set<String> addTags) {
        this.addTags = addTags;
        JPushInterface.deleteTags(mContext, 567, deleteTags);
    }

    /**
     * Called when the top batch succeeds. Example with three batches: the setTags result pops to
     * two and sends the next with addTags, that success pops to one, and the last success empties
     * the stack and fires both listeners once.
     */
    private void handleMultiTags() {
        tagsStack.pop();
        if (tagsStack.empty()) {
            isSetTags = true;
            hasTagCreate = true;
            if (successListener != null) {
                successListener.onSuccess();
                successListener = null;
            }
            if (getStateStatusListener != null) {
                getStateStatusListener.setSuccess();
                getStateStatusListener = null;
            }
        } else {
            addTags(tagsStack.peek());
        }
    }

    /**
     * Ends a batch run of setAliasAndTags whose batch failed for good: the setTags (234), or an
     * addTags (678) outside deleteThenAddTags, while a batch is pending. The batches left are
     * dropped and the setup listener gets onFailure, once. Other results are left alone.
     */
    private void failMultiTags(JPushMessage jPushMessage) {
        // && binds tighter than ||, so the addTags == null test applies only to sequence 678. With
        // addTags set, that result belongs to deleteThenAddTags and is ignored here.
        if ((jPushMessage.getSequence() == 234 || jPushMessage.getSequence() == 678 && addTags == null)
                && !tagsStack.empty()) {
            tagsStack.clear();
            if (successListener != null) {
                successListener.onFailure();
                successListener = null;
            }
        }
    }

    /**
     * 别名操作结果回调
     */
    public void onAliasOperatorResult(JPushMessage jPushMessage) {
        Logger.e("[JIGUANG] " + jPushMessage);
        int code = jPushMessage.getErrorCode();
        // A deleteAlias (345) success belongs to a clear run, which goes on to cleanTags (456);
        // that result then reports to the listener. A setAlias (123) success only marks the alias
        // as created, because setup listeners are driven by tag results alone.
        if (code == 0) {
            //操作成功
            setAliasCount = 0;
            if (jPushMessage.getSequence() == 345) {
                Logger.e("[JIGUANG] delete success");
                JPushInterface.cleanTags(mContext, 456);
            } else {
                Logger.d("[JIGUANG] setAlias success");
                hasAliasCreate = true;
            }
        } else if (code == 6002) {
            //超时,继续尝试设置3次
            if (setAliasCount == 3) {
                // Three retries are spent: timeouts 1 to 3 each raise the count and retry, and the
                // fourth resets it. A clear run still moves on to cleanTags, while a setAlias
                // gives up with no callback.
                setAliasCount = 0;
                if (jPushMessage.getSequence() == 345) {
                    Logger.e("[JIGUANG] delete failure");
                    JPushInterface.cleanTags(mContext, 456);
                }
            } else {
                setAliasCount++;
                // Retries after five seconds with the same sequence; setAlias reuses the alias
                // echoed in the result.
                UIHandler.getInstance().postDelayed(() -> {
                    if (jPushMessage.getSequence() == 345) {
                        JPushInterface.deleteAlias(mContext, 345);
                    } else if (jPushMessage.getSequence() == 123) {
                        JPushInterface.setAlias(mContext, 123, jPushMessage.getAlias());
                    }
                }, 1000 * 5);
            }
        } else {
            // Other errors on deleteAlias still continue the clear with cleanTags, so the clear
            // run can finish.
            if (jPushMessage.getSequence() == 345) {
                JPushInterface.cleanTags(mContext, 456);
            }
            setAliasCount = 0;
            Logger.e((jPushMessage.getSequence() == 345 ? "清除" : "设置") + "别名失败，请联系客服, 错误码：" + jPushMessage.getErrorCode());
        }
    }

    /**
     * 标签操作结果回调
     */
    public void onTagOperatorResult(JPushMessage jPushMessage) {
        Logger.e("[JIGUANG] " + jPushMessage);
        if (jPushMessage != null) {
            int code = jPushMessage.getErrorCode();
            if (code == 0) {
                // 操作成功
                setTagsCount = 0;
                // A cleanTags success ends a clear run. The listener is nulled so a later result
                // cannot call it again.
                if (jPushMessage.getSequence() == 456) {
                    if (successListener != null) {
                        successListener.onSuccess();
                        successListener = null;
                    }
                } else if (jPushMessage.getSequence() == 567) {
                    if (addTags != null) {
                        JPushInterface.addTags(mContext, 678, addTags);
                    }
                } else if (jPushMessage.getSequence() == 678) {
                    // The caller's set is emptied here, since the field holds the same reference
                    // the caller gave.
                    if (addTags != null) {
                        addTags.clear();
                        addTags = null;
                    } else {
                        if (!tagsStack.empty()) {
                            handleMultiTags();
                        }
                    }
                } else if (jPushMessage.getSequence() == 234) {
                    // A setTags (234) success means the first batch is in; handleMultiTags pops it
                    // and sends the rest.
                    if (!tagsStack.empty()) {
                        handleMultiTags();
                    }
                }
            } else if (code == 6002) {
                // 超时,继续尝试设置3次
                if (setTagsCount == 3) {
                    //当回调为超时的时候也当成功处理
                    if (jPushMessage.getSequence() == 456) {
                        if (successListener != null) {
                            successListener.onSuccess();
                        }
                    } else {
                        // A batch of setAliasAndTags that kept timing out ends the run as a failure.
                        failMultiTags(jPushMessage);
                    }
                    setTagsCount = 0;
                } else {
                    setTagsCount++;
                    // Re-sends the same operation after five seconds with the tags echoed in the
                    // result; a sequence outside these four is not retried.
                    UIHandler.getInstance().postDelayed(() -> {
                        if (jPushMessage.getSequence() == 234) {
                            JPushInterface.setTags(mContext, 234, jPushMessage.getTags());
                        } else if (jPushMessage.getSequence() == 456) {
                            JPushInterface.cleanTags(mContext, 456);
                        } else if (jPushMessage.getSequence() == 567) {
                            JPushInterface.deleteTags(mContext, 567, jPushMessage.getTags());
                        } else if (jPushMessage.getSequence() == 678) {
                            JPushInterface.addTags(mContext, 678, jPushMessage.getTags());
                        }
                    }, 1000 * 5);
                }

            } else {
                // Any other error on cleanTags still reports success, so a clear finishes even
                // when the server rejects it. A failed batch of setAliasAndTags ends the run as a
                // failure.
                if (jPushMessage.getSequence() == 456) {
                    if (successListener != null) {
                        successListener.onSuccess();
                    }
                } else {
                    failMultiTags(jPushMessage);
                }
                setTagsCount = 0;
                Logger.e(String.format(Locale.getDefault(), "设置节点失败，请联系客服, 操作码：%d，错误码：%d", jPushMessage.getSequence(), jPushMessage.getErrorCode()));
            }
        }
    }

    public String getRegistrationId() {
        return JPushInterface.getRegistrationID(mContext);
    }

    public void uploadRegistrationIDAndSetTagsTogether(OnTagsAliasSetupStatusListener successListener) {
        // isSetTags acts as an in-progress guard. It is cleared only by uploadRegistrationId's
        // success, final failure or offline end, or by initPush or stopPush. Without a
        // registration id nothing happens and no callback fires.
        if (!isSetTags && !StringUtils.isEmpty(getRegistrationId())) {
            isSetTags = true;
            // The caller's listener hears only the upload. A failed setup still goes on to the
            // upload, since onFailure delegates to onSuccess.
            setAliasAndTags(new OnTagsAliasSetupStatusListener() {
                @Override
                public void onSuccess() {
                    uploadRegistrationId(successListener);
                }

                @Override
                public void onFailure() {
                    onSuccess();
                }
            });
        }
    }

    public void setAliasAndTags(OnTagsAliasSetupStatusListener successListener) {
        hasAliasCreate = false;
        hasTagCreate = false;
        // Global.application must implement BaseAppInterface, or the cast throws
        // ClassCastException.
        BaseAppInterface application = (BaseAppInterface) Global.application;
        PublicPreference publicPreference = application.getPublicPreference();
        UserPreference userPreference = application.getUserPreference();
        DaoSession daoSession = application.getDaoSession();
        // Each non-empty school id yields six tags and each class id five, all built from the id's
        // MD5 plus a fixed suffix. The HashSet drops duplicates, such as a school listed twice.
        List<Clazz> schoolList = ClazzManager.getAllSchoolId(daoSession, publicPreference.getUid());
        Set<String> strings = new HashSet<>(100);
        for (int i = 0; i < schoolList.size(); i++) {
            String s = schoolList.get(i).schoolId;
            if (!StringUtils.isEmpty(s)) {
                String md5 = Md5.MD5(s);
                strings.add(md5 + "_s_4");
                strings.add(md5 + "_s_28");
                strings.add(md5 + "_s_14");
                strings.add(md5 + "_s_12");
                strings.add(md5 + "_s_13");
                strings.add(md5 + "_s_23");
            }
        }
        List<Clazz> clazzList = ClazzManager.getUserAllClass(daoSession, publicPreference.getUid());
        for (int i = 0; i < clazzList.size(); i++) {
            String s = clazzList.get(i).classId;
            if (!StringUtils.isEmpty(s)) {
                String md5 = Md5.MD5(s);
                strings.add(md5 + "_c_28");
                strings.add(md5 + "_c_35");
                strings.add(md5 + "_c_9");
                strings.add(md5 + "_c_42");
                strings.add(md5 + "_c_44");
            }
            // Batches split only in the class loop, checked after each class. Example: 10 schools
            // give 60 tags, and 8 classes bring the set to 100; the 9th makes 105, so that set is
            // pushed and a new one started.
            if (strings.size() > 100) {
                tagsStack.push(strings);
                strings = new HashSet<>(100);
            }
        }
        String provinceId = userPreference.getProvinceId();
        if (!StringUtils.isEmpty(provinceId)) {
            strings.add(Md5.MD5(provinceId) + "_P_1");
        }
        String cityId = userPreference.getCityId();
        if (!StringUtils.isEmpty(cityId)) {
            strings.add(Md5.MD5(cityId) + "_C_1");
        }
        String areaId = userPreference.getAreaId();
        if (!StringUtils.isEmpty(areaId)) {
            strings.add(Md5.MD5(areaId) + "_A_1");
        }
        // The region tags and all_1 always go in the last set, which is pushed last and so is sent
        // first.
        strings.add("all_1");
        tagsStack.push(strings);

        // Replaces any listener of an earlier run, which then gets no callback.
        this.successListener = successListener;
        JPushInterface.setAlias(mContext, 123, userPreference.getExueNo());
        // Alias and tags go out together, and only the tag results decide the listener. setTags
        // sends the top batch, and the other batches follow one at a time through addTags from
        // handleMultiTags, so they add to it rather than replace it.
        JPushInterface.setTags(mContext, 234, tagsStack.peek());
    }

    public void clearAliasAndTags(OnTagsAliasSetupStatusListener successListener) {
        String registrationID = JPushInterface.getRegistrationID(mContext);
        Logger.e("[JIGUANG] registrationID = " + registrationID);
        // Without a registration id the clear fails at once and nothing is sent. Otherwise the
        // chain runs deleteAlias, then cleanTags, then the listener.
        if (!StringUtils.isEmpty(registrationID)) {
            this.successListener = successListener;
            JPushInterface.deleteAlias(mContext, 345);
        } else {
            successListener.onFailure();
        }
    }

    public interface OnTagsAliasSetupStatusListener {
        void onSuccess();

        void onFailure();
    }


    public void initPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(mContext);
        JPushInterface.resumePush(mContext);
        // Resetting the guard, batch stack and retry count lets a new setup start afresh.
        isSetTags = false;
        tagsStack.clear();
        uploadRegistrationIDRetryCount = 0;
        setNotificationStyle(mContext);
    }

    public void stopPush() {
        JPushInterface.clearAllNotifications(mContext);
        JPushInterface.stopPush(mContext);
        JPushInterface.onKillProcess(mContext);
        // Clears the same state as initPush, so tag results that arrive after the stop find no
        // batches to advance.
        tagsStack.clear();
        isSetTags = false;
        uploadRegistrationIDRetryCount = 0;
    }

    public static void setNotificationStyle(Context mContext) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(mContext);
        //状态栏图标
        builder.statusBarDrawable = R.mipmap.main_icon;
        //点击后自动消失，并亮指示灯
        builder.notificationFlags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        UserPreference userPreference = ((BaseAppInterface) Global.application).getUserPreference();
        int notificationDefaults = setAlarmParams(userPreference.getAudio());
        builder.notificationDefaults = notificationDefaults;
        // Registers the builder under id 1. Sound and vibration follow the audio preference at
        // call time, so a later change to that preference needs another call.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    //1 为震动 2 为铃声 3 为铃声加震动，其他只亮指示灯
    private static int setAlarmParams(String audio) {
        int notificationDefaults = Notification.DEFAULT_LIGHTS;
        if (!TextUtils.isEmpty(audio)) {
            // A non-numeric preference throws NumberFormatException. Each case replaces
            // DEFAULT_LIGHTS rather than adding to it.
            int type = Integer.parseInt(audio);
            switch (type) {
                case 1:
                    notificationDefaults = Notification.DEFAULT_VIBRATE;
                    break;
                case 2:
                    notificationDefaults = Notification.DEFAULT_SOUND;
                    break;
                case 3:
                    notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                    break;
            }
        }
        return notificationDefaults;
    }

    // 上传设备registerId
    public void uploadRegistrationId(OnTagsAliasSetupStatusListener successListener) {
        String registerId = JPushInterface.getRegistrationID(mContext);
        // Offline, the run ends as after the last failed upload. Without a registration id no
        // callback fires and isSetTags is left unchanged.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            if (!StringUtils.isEmpty(registerId)) {
                PublicPreference publicPreference = ((BaseAppInterface) Global.application).getPublicPreference();

                JSONObject jo = new JSONObject();
                jo.put("registrationId", registerId);
                CompApiService.Push.uploadRegistrationId(publicPreference.getToken(), jo.toString())
                        .subscribe(new NetworkSubscriber<String>() {
                            @Override
                            protected void onSuccess(String dispatch) {
                                // A success ends the run: the count and the guard reset, and the
                                // listener is kept, not nulled.
                                uploadRegistrationIDRetryCount = 0;
                                isSetTags = false;
                                if (successListener != null) {
                                    successListener.onSuccess();
                                }
                            }

                            @Override
                            protected boolean dealHttpException(String code, String errorMsg, Throwable e) {
                                Logger.e("[JIGUANG] uploadRegistrationId failure");
                                // Failures 1 and 2 lead to a retry five seconds later, and the
                                // third ends the run. Each retry checks the network again, so
                                // going offline between attempts also ends the run.
                                ++uploadRegistrationIDRetryCount;
                                if (uploadRegistrationIDRetryCount == 3) {
                                    failUpload(successListener);
                                } else {
                                    UIHandler.getInstance().postDelayed(() -> uploadRegistrationId(successListener), 1000 * 5);
                                }
                                return true;
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        } else {
            failUpload(successListener);
        }
    }

    /**
     * Ends an upload run as failed: the retry count and isSetTags are reset, and both listeners
     * get onFailure, neither being nulled.
     */
    private void failUpload(OnTagsAliasSetupStatusListener successListener) {
        uploadRegistrationIDRetryCount = 0;
        isSetTags = false;
        if (successListener != null) {
            successListener.onFailure();
        }
        if (getStateStatusListener != null) {
            getStateStatusListener.setFailure();
        }
    }

    /**
     * Posts the same upload with an empty registration id and ignores the result; offline it sends
     * nothing.
     */
    public void updateRegistrationIdToNull() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            PublicPreference publicPreference = ((BaseAppInterface) Global.application).getPublicPreference();

            JSONObject jo = new JSONObject();
            jo.put("registrationId", "");
            CompApiService.Push.uploadRegistrationId(publicPreference.getToken(), jo.toString())
                    .subscribe(new NetworkSubscriber<String>() {
                        @Override
                        protected void onSuccess(String dispatch) {
                        }

                        @Override
                        protected boolean dealHttpException(String code, String errorMsg, Throwable e) {
                            return true;
                        }
                    });
        }
    }

    /**
     * Appends modify to a comma list unless base already contains it. Example: "a,b" plus "c"
     * gives "a,b,c", while "a,b" plus "b" is unchanged. The check is on substrings, so "1" counts
     * as present in "12".
     */
    private String addString(String base, String modify) {
        if (TextUtils.isEmpty(base)) {
            base = modify;
        } else {
            if (!base.contains(modify)) {
                base = base + "," + modify;
            }
        }
        return base;
    }

    public interface OnOperationCompleteListener {
        void OnFinish(Throwable e);
    }

    //离线消息回调
    public interface OnOfflineMessageFinishListener {
        void doNext();
    }

    /**
     * setSuccess comes once, after which handleMultiTags drops the listener. setFailure can come
     * each time an upload run fails, since failUpload keeps the listener.
     */
    public interface GetStateStatusListener {
        /**
         * 成功
         */
        void setSuccess();

        /**
         * 失败
         */
        void setFailure();
    }

}
