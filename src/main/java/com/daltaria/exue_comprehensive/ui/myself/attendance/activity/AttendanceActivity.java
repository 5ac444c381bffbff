/*
 * Shows one school class's student attendance report for a chosen date and attendance time period,
 * and lets the user switch class, date, period and the sign-in/sign-out view. Startup reads the
 * current school from preferences and its classes from the local DAO session, defaults to the
 * first class, then loads the day's periods. Loading periods selects the first period and then
 * requests its report, so a date change always goes periods first, report second. A report failure
 * with code 4019 leads to a check-in/check-out authorization request, which picks the live report
 * to load. The selection and result fields are packed by getAttendanceData for local-broadcast
 * listeners; input comes through onInteractive, Rx events and two local broadcasts.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.datamanager.ClazzManager;
import com.daltaria.commonlibrary.model.Clazz;
import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.DialogManager;
import com.daltaria.commonlibrary.utils.NetworkUtils;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.TimeUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.myself.attendance.delegate.AttendanceActivityDelegate;
import com.daltaria.exue_comprehensive.ui.myself.attendance.interfaces.OnActivityFragmentInteractiveListener;
import com.daltaria.exue_comprehensive.ui.myself.attendance.interfaces.OnShowAttendanceReportListener;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.CheckoutAuthData;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceReportData;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceTimeData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements both listener interfaces: onInteractive and getAttendanceData serve
 * OnActivityFragmentInteractiveListener callers, showAttendanceReport serves
 * OnShowAttendanceReportListener. Every network result goes back to the screen through
 * viewDelegate.
 */
public class AttendanceActivity extends MainBaseActivity<AttendanceActivityDelegate> implements OnActivityFragmentInteractiveListener, OnShowAttendanceReportListener {


    /**
     * Action keys are compared by value: the ACTION_* keys in onInteractive, and
     * ACTION_SELCT_CLASS_NAME plus the EVENT_* keys in dealWithRxEvent.
     */
    public static final String ACTION_BACK = "goback";
    public static final String ACTION_MY_ATTENDANC = "goto_attendanc";
    public static final String ACTION_SELECT_TIME = "selectTime";
    public static final String ACTION_SELECT_DATE = "selectDate";
    public static final String ACTION_SELCT_CLASS_NAME = "select_class_name";
    public static final String ACTION_SELECT_CLASS = "selectClass";
    public static final String ISBINDING = "binding";
    public static final String ACTION_EXCHANGE_SIGNIN_SIGNOUT = "action_exchange_signin_signout";
    /**
     * Sent as a local broadcast when the user toggles to the sign-in side; the sign-out action
     * below is sent for the other side.
     */
    public static final String ACTION_ONLY_LOAD_SIGN_IN_DATA = "com.daltaria.exue_comprehensive.ui.myself.attendance.activity.ACTION_ONLY_LOAD_SIGN_IN_DATA";
    public static final String ACTION_ONLY_LOAD_SIGN_OUT_DATA = "com.daltaria.exue_comprehensive.ui.myself.attendance.activity.ACTION_ONLY_LOAD_SIGN_OUT_DATA";
    public static final String EVENT_ACTION_SELECT_DATE = "event_action_select_date";
    public static final String EVENT_ACTION_SELECT_TIME = "event_action_select_time";
    public static final String DEFAULT_ATTENDANCE_IMAGE = "http://static.example/androidStaticImg/20180118/icon_report_banner.png";

    /**
     * Keys written by getAttendanceData; any reader of that bundle must use the same strings.
     */
    public static final String EXTRA_FSCHOOLID = "extra_fSchoolId";
    public static final String EXTRA_FCLASSID = "extra_fClassId";
    public static final String EXTRA_SEARCHDATE = "extra_searchDate";
    public static final String EXTRA_FATTENDANCETIME = "extra_fAttendanceTime";
    public static final String EXTRA_STUDENTREPORTID = "extra_studentReportId";
    public static final String EXTRA_CHECK_STATUS = "extra_studentReport_check_staus";
    public static final String EXTRA_SIGN_TYPE = "extra_studentReport_sign_type";

    /**
     * Sign types "1" (sign-in) and "2" (sign-out) are sent to and compared with server values;
     * STATUS_ACTUAL_TIME is an error code, not a sign type.
     */
    private static final String STATUS_SIGN_IN = "1";
    private static final String STATUS_SIGN_OUT = "2";
    private static final String STATUS_ACTUAL_TIME = "4019";
    public static final String ACTION_LOAD_NOT_NOW_ATTENDANCE_REPORT = "action_load_not_now_attendance_report";

    //当取考勤模式未为正常时postion值
    public static int postion = 0;
    //当取考勤模式为学校默认值时postion值
    public static int DEFAULT_NORMAL = 0;
    /**
     * dealWithAttendanceType maps positions 0 to 4 to the status strings "0", "1", "2", "-1" and
     * "-2".
     */
    public static int DEFAULT_LATE = 1;
    public static int DEFAULT_LEAVE = 2;
    public static int DEFAULT_MISS = 3;
    public static int DEFAULT_UNBIND = 4;


    //当取考勤模式为学校默认值时postion值
    public static int DEFAULT_NORMAL_NOW = 0;
    public static int DEFAULT_LATE_NOW = 1;
    public static int DEFAULT_LEAVE_NOW = 2;
    /**
     * Shares the value 2 with DEFAULT_LEAVE_NOW, and dealWithNowSignAttendanceType tests only
     * DEFAULT_LEAVE_NOW, so position 2 always yields "-1" in the live mapping.
     */
    public static int DEFAULT_UNCARD_NOW = 2;
    public static int DEFAULT_UNBIND_NOW = 3;

    /**
     * Null until initEventAndData runs. className and classIds are filled from it in the same
     * loop, so index i of both lists is the same class.
     */
    private List<Clazz> classList = null;
    private List<String> className = new ArrayList<>();
    private List<String> classIds = new ArrayList<>();
    /**
     * Parallel lists: timeList holds "HH:mm-HH:mm" labels and timeListPId the period id at the
     * same index. Both are cleared on every period response, success or failure.
     */
    private List<String> timeList = new ArrayList<>();
    private List<String> timeListPId = new ArrayList<>();
    private String schoolId = "";
    /**
     * Starts as the first class and is replaced by the class selection event. Every report request
     * reads this field rather than taking it as a parameter.
     */
    private String classId = "";    //班级id
    @Inject
    DaoSession daoSession;
    @Inject
    UserPreference userPreference;
    /**
     * Id of the selected period. It is reset to the first period whenever periods load and
     * replaced by the time selection event.
     */
    private String fAttendanceTimeId = "";
    /**
     * Expected in TimeUtils.YYYYMMDDHHMMSSZero form, since getStudentAttendanceTime parses it with
     * that pattern to show it as YYYYMMDD.
     */
    private String date = "";
    private String name = "";
    /**
     * Status code string from one of the two position mappings; it is handed to the view and to
     * the bundle as EXTRA_CHECK_STATUS.
     */
    private String type = "";
    private String studentReportId = "";
    /**
     * Set from the first period only: the date is joined directly to the start and end times, but
     * with a space before the middle time.
     */
    private String startTime = "";
    private String middleTime = "";
    private String endTime = "";

    /**
     * Stays false until findTeacherCard succeeds; errors leave it false, so the my-attendance
     * action only shows a toast.
     */
    private boolean hasTeacherCard;
    /**
     * Live-report mode derived from the checkout authorization: STATUS_SIGN_OUT when checkout is
     * "1", otherwise STATUS_SIGN_IN.
     */
    private String mType = "";
    /**
     * Active side of the live report, exported as EXTRA_SIGN_TYPE. It starts as sign-in and
     * changes with the toggle action and live sign-in loads.
     */
    private String signType = STATUS_SIGN_IN;
    /**
     * A single instance reused by every getAttendanceData call, so each caller receives the same
     * object with its keys overwritten.
     */
    private Bundle attendanceBundle = new Bundle();

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected void initCustomTopbar() {
    }

    @Override
    protected void initEventAndData() {
        // Class list, default class and the period request all depend on this school id;
        // findTeacherCard reads the same preference separately.
        schoolId = userPreference.getCurrentSchoolId();
        // uid comes from the base class. The name and id lists below are appended to, not cleared,
        // and follow classList order.
        classList = ClazzManager.getClassBySchoolId(daoSession, uid, schoolId);
        if (classList != null && classList.size() > 0) {
            this.name = classList.get(0).className;
            this.classId = classList.get(0).classId;
            for (int i = 0; i < classList.size(); i++) {
                className.add(classList.get(i).className);
                classIds.add(classList.get(i).classId);

            }
        }
        // Called even when classList is null or empty, so the delegate receives whatever the
        // lookup returned.
        viewDelegate.setTopBarTitle(classList);
        date = TimeUtils.getCurrentTimeAttendance();
        // Starts the load chain: periods for today, then the first period's report inside the
        // period success callback.
        getStudentAttendanceTime(date, schoolId, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and reads the injected userPreference. The request is
        // asynchronous, so hasTeacherCard stays false until the answer arrives.
        findTeacherCard(false);
    }

    @Override
    protected void setStatusBar() {
        // Branches on the result of setStatusBarDarkMode: true sets white with a final argument of
        // 0, false sets black with 255.
        if (StatusBarUtil.setStatusBarDarkMode(getWindow(), true)) {
            StatusBarUtil.setColor(this, 0xffffffff, 0);
        } else {
            StatusBarUtil.setColor(this, 0xff000000, 255);
        }
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    protected Class<AttendanceActivityDelegate> getDelegateClass() {
        return AttendanceActivityDelegate.class;
    }

    @Override
    public void dealWithBroadcastAction(Context context, Intent intent) {
        super.dealWithBroadcastAction(context, intent);
        String action = intent.getAction();
        // On this broadcast the position resets to 0, so the report type maps to "0", and the
        // current date, class and period report reloads with isShow false.
        if ("action_report_student__qingjia".equals(action)) {
            postion = 0;
            getStudentAttendanceReport(date, schoolId, fAttendanceTimeId, false);
        } else if ("attendance_erro".equals(action)) {
            viewDelegate.setNoData();
        }
    }

    @Override
    public List<String> getLocalBroadcastAction() {
        // Must list exactly the actions handled in dealWithBroadcastAction; any other action is
        // ignored there apart from the super call.
        return Arrays.asList("action_report_student__qingjia", "attendance_erro");
    }

    @Override
    public void dealWithRxEvent(String action, Event event) {
        // Each event carries its new value as a String payload; a null event is ignored, and a
        // non-String payload would fail the cast.
        switch (action) {
            case ACTION_SELCT_CLASS_NAME:
                if (event != null) {
                    this.classId = (String) event.getObject();
                    // A class change keeps the date and period and only reloads the report.
                    this.getStudentAttendanceReport(date, schoolId, fAttendanceTimeId, true);
                }
                break;
            case EVENT_ACTION_SELECT_TIME:
                if (event != null) {
                    this.fAttendanceTimeId = (String) event.getObject();
                    this.getStudentAttendanceReport(date, schoolId, fAttendanceTimeId, true);
                }
                break;
            case EVENT_ACTION_SELECT_DATE:
                if (event != null) {
                    this.date = (String) event.getObject();
                    // A date change reloads periods rather than the report, because the period ids
                    // can differ per date; the period success callback then resets the period and
                    // loads the report.
                    this.getStudentAttendanceTime(date, schoolId, true);
                }
                break;
        }
    }

    /**
     * Maps the static postion to a finished-report status. For example, postion 3 matches
     * DEFAULT_MISS and gives "-1"; a value outside 0 to 4 gives "".
     */
    private String dealWithAttendanceType() {
        String type = "";

        if (postion == DEFAULT_NORMAL) {
            type = "0";
        } else if (postion == DEFAULT_LATE) {
            type = "1";
        } else if (postion == DEFAULT_LEAVE) {
            type = "2";
        } else if (postion == DEFAULT_MISS) {
            type = "-1";
        } else if (postion == DEFAULT_UNBIND) {
            type = "-2";
        }
        return type;
    }

    /**
     * Live-report variant: 0 gives "0", 1 gives "1", 2 gives "-1", 3 gives "-2", and anything else
     * gives "".
     */
    private String dealWithNowSignAttendanceType() {
        String type = "";

        if (postion == DEFAULT_NORMAL_NOW) {
            type = "0";
        } else if (postion == DEFAULT_LATE_NOW) {
            type = "1";
        } else if (postion == DEFAULT_LEAVE_NOW) {
            type = "-1";
        } else if (postion == DEFAULT_UNBIND_NOW) {
            type = "-2";
        }
        return type;
    }

    /**
     * Requests the finished report for the current classId. Success stores the report id and type,
     * notifies listeners and fills the circle view. The 4019 error chains into the authorization
     * and live-report requests, and any other error clears the view.
     */
    private void getStudentAttendanceReport(String date, String schoolId, String id, boolean isShow) {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("searchDate", date);
        jsonObject.put("fSchoolId", schoolId);
        jsonObject.put("fClassId", classId);
        jsonObject.put("fAttendanceTime", id);
        // For example, date D, school S, class C and period P give
        // {"searchDate":D,"fSchoolId":S,"fClassId":C,"fAttendanceTime":P}.
        final String json = jsonObject.toJSONString();

        CompApiService.SafeAttendance
                .getStudentCheckinfoReport(this, json, isShow)
                .subscribe(new NetworkSubscriber<StudentAttendanceReportData>() {
                    @Override
                    protected void onSuccess(StudentAttendanceReportData studentAttendanceReportData) {
                        if (studentAttendanceReportData != null) {
                            studentReportId = studentAttendanceReportData.studentReportId;
                            // Derived from the static postion at the moment the response arrives,
                            // not when the request was sent.
                            type = dealWithAttendanceType();
                            // The broadcast carries no extras; receivers can pull the current
                            // values through getAttendanceData.
                            Intent intent = new Intent("action_report_student_infor");
                            LocalBroadcastManager.getInstance(AttendanceActivity.this).sendBroadcast(intent);
                            // The false flag separates this path from
                            // getStudentAttendanceReport_Simple, which passes true.
                            viewDelegate.setCircleData(studentAttendanceReportData, type, false);
                        } else {
                            viewDelegate.setNoData();
                        }
                    }

                    @Override
                    protected boolean dealHttpException(String code, String errorMsg, Throwable e) {
                        // the period is still running: ask whether sign-out is open and load the live report
                        if (STATUS_ACTUAL_TIME.equals(code)) {
                            final JSONObject dataObject = new JSONObject();
                            dataObject.put("fSchoolId", schoolId);
                            // The authorization request is keyed by the same period id as the
                            // failed report, under the name pId.
                            dataObject.put("pId", id);
                            final String json = dataObject.toJSONString();
                            CompApiService.SafeAttendance.getStudentCheckinfogetCheckinAndCheckoutAuth(AttendanceActivity.this, json, false)
                                    .subscribe(new NetworkSubscriber<CheckoutAuthData>() {
                                        @Override
                                        protected void onSuccess(CheckoutAuthData checkoutAuthData) {
                                            if (checkoutAuthData != null) {
                                                // For example, checkout "1" sets mType to "2", so
                                                // getStudentReportNowData takes its second branch;
                                                // any other checkout value, including null, takes
                                                // the sign-in branch.
                                                if (STATUS_SIGN_IN.equals(checkoutAuthData.checkout)) {
                                                    mType = STATUS_SIGN_OUT;
                                                } else {
                                                    mType = STATUS_SIGN_IN;
                                                }
                                                getStudentReportNowData(mType, date, schoolId, id);
                                            } else {
                                                viewDelegate.setNoData();
                                            }
                                        }

                                        @Override
                                        protected boolean dealHttpException(String code, String errorMsg, Throwable e) {
                                            // The server message is shown only when present; the
                                            // view is still cleared and the dialog dismissed
                                            // either way.
                                            if (!StringUtils.isEmpty(errorMsg)) {
                                                ToastUtils.showToast(errorMsg);
                                            }
                                            viewDelegate.setNoData();
                                            DialogManager.getInstance().cancelDialog();
                                            return true;
                                        }

                                        @Override
                                        public void onComplete() {
                                            super.onComplete();
                                        }
                                    });
                        } else {
                            if (!StringUtils.isEmpty(errorMsg)) {
                                ToastUtils.showToast(errorMsg);
                            }
                            viewDelegate.setNoData();
                            DialogManager.getInstance().cancelDialog();
                        }
                        // Returning true marks every error as handled, including the 4019 case
                        // whose follow-up request is still running.
                        return true;
                    }
                });
    }

    /**
     * Loads the live report for the current classId. Both branches send type "1": the sign-in
     * branch fills only sign-in data, while the other resets signType to sign-in and fills the
     * circle view with the full query context. Each success broadcasts the current bundle.
     */
    private void getStudentReportNowData(String mtype, String date, String shoolId, String id) {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("searchDate", date);
        jsonObject.put("fSchoolId", shoolId);
        jsonObject.put("fClassId", classId);
        jsonObject.put("fAttendanceTime", id);
        // mtype comes from the checkout authorization, so this branch runs when checkout is
        // anything other than "1".
        if (STATUS_SIGN_IN.equals(mtype)) {
            jsonObject.put("type", "1");
            final String json = jsonObject.toJSONString();
            CompApiService.SafeAttendance
                    .getStudentCheckinfoReportNow(this, json, false)
                    .subscribe(new NetworkSubscriber<StudentAttendanceReportData>() {
                        @Override
                        protected void onSuccess(StudentAttendanceReportData studentAttendanceReportData) {
                            if (studentAttendanceReportData != null) {
                                signType = STATUS_SIGN_IN;
                                type = dealWithNowSignAttendanceType();
                                // Both fields are updated before the bundle is built, so receivers
                                // of the broadcast see the new signType and type.
                                Bundle bundle = getAttendanceData();
                                Intent intent = new Intent("action_report_student_infor_now");
                                intent.putExtras(bundle);
                                LocalBroadcastManager.getInstance(AttendanceActivity.this).sendBroadcast(intent);
                                viewDelegate.setOnlySignInData(studentAttendanceReportData);
                            } else {
                                viewDelegate.setNoData();
                            }
                        }

                        // Errors here clear the data and cancel any progress dialog, as in the
                        // other branch.
                        @Override
                        protected boolean dealHttpException(String code, String errorMsg, Throwable e) {
                            viewDelegate.setNoData();
                            DialogManager.getInstance().cancelDialog();
                            return true;
                        }
                    });
        } else {
            // Set before the JSON is built because the request's "type" field is read from
            // signType.
            signType = STATUS_SIGN_IN;
            jsonObject.put("type", signType);
            final String json = jsonObject.toJSONString();
            CompApiService.SafeAttendance
                    .getStudentCheckinfoReportNow(this, json, false)
                    .subscribe(new NetworkSubscriber<StudentAttendanceReportData>() {
                        @Override
                        protected void onSuccess(StudentAttendanceReportData studentAttendanceReportData) {
                            if (studentAttendanceReportData != null) {
                                type = dealWithNowSignAttendanceType();
                                Bundle bundle = getAttendanceData();
                                Intent intent = new Intent("action_report_student_infor_now");
                                intent.putExtras(bundle);
                                LocalBroadcastManager.getInstance(AttendanceActivity.this).sendBroadcast(intent);
                                // Unlike the sign-in branch, this call also passes the date,
                                // school, class and period so the view has the full query context.
                                viewDelegate.setCircleNowData(studentAttendanceReportData, type, date, shoolId, classId, id);
                            } else {
                                viewDelegate.setNoData();
                            }
                        }

                        @Override
                        protected boolean dealHttpException(String code, String errorMsg, Throwable e) {
                            viewDelegate.setNoData();
                            DialogManager.getInstance().cancelDialog();
                            return true;
                        }
                    });
        }
    }

    /**
     * Loads the periods for a date. On success it rebuilds the parallel label and id lists,
     * selects the first period, updates the date and time header, and then requests that period's
     * report.
     */
    private void getStudentAttendanceTime(String date, String shoolId, boolean isShow) {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("date", date);
        jsonObject.put("fSchoolId", shoolId);
        final String json = jsonObject.toJSONString();
        CompApiService.SafeAttendance
                .getStuentAttendanceTime(this, json, isShow)
                .subscribe(new NetworkSubscriber<List<StudentAttendanceTimeData>>() {
                    @Override
                    protected void onSuccess(List<StudentAttendanceTimeData> studentAttendanceTimeDatas) {
                        timeList.clear();
                        timeListPId.clear();
                        // A null or empty list counts as "no periods set for this date", not as an
                        // error.
                        if (studentAttendanceTimeDatas != null && studentAttendanceTimeDatas.size() > 0) {
                            viewDelegate.setSelectTime();
                            for (int i = 0; i < studentAttendanceTimeDatas.size(); i++) {
                                // For example, classStartTime "08:00:00" and classEndTime
                                // "08:45:00" become the label "08:00-08:45".
                                String time = TimeUtils.stringDateToStringDate(studentAttendanceTimeDatas.get(i).classStartTime, TimeUtils.HHMMSS, TimeUtils.HHMM) + "-" + TimeUtils.stringDateToStringDate(studentAttendanceTimeDatas.get(i).classEndTime, TimeUtils.HHMMSS, TimeUtils.HHMM);
                                timeList.add(time);
                                timeListPId.add(studentAttendanceTimeDatas.get(i).pId);
                            }
                            // Always selects the first period; any earlier period choice is
                            // discarded.
                            fAttendanceTimeId = studentAttendanceTimeDatas.get(0).pId;
                            String date1 = studentAttendanceTimeDatas.get(0).sStartDate;
                            startTime = date1 + studentAttendanceTimeDatas.get(0).classStartTime;
                            middleTime = date1 + " " + studentAttendanceTimeDatas.get(0).middleTime;
                            endTime = date1 + studentAttendanceTimeDatas.get(0).classEndTime;
                            viewDelegate.setFirstTimeAndCalendary(TimeUtils.stringDateToStringDate(date, TimeUtils.YYYYMMDDHHMMSSZero, TimeUtils.YYYYMMDD), timeList.get(0));
                            // isShow is false here because this request follows the period request
                            // inside the same load chain.
                            getStudentAttendanceReport(date, shoolId, fAttendanceTimeId, false);
                        } else {
                            // The dialog is dismissed here because no report request follows. The
                            // header keeps the date but gets an empty period label.
                            DialogManager.getInstance().cancelDialog();
                            viewDelegate.setFirstTimeAndCalendary(TimeUtils.stringDateToStringDate(date, TimeUtils.YYYYMMDDHHMMSSZero, TimeUtils.YYYYMMDD), "");

                            viewDelegate.setNoDataAndNoTime();
                            ToastUtils.showToast("当前选中的日期没有设置考勤时间段");
                        }
                    }

                    @Override
                    protected boolean dealHttpException(String code, String errorMsg, Throwable e) {
                        // Lists are cleared so ACTION_SELECT_TIME opens no popup after a failed
                        // load.
                        timeList.clear();
                        timeListPId.clear();
                        DialogManager.getInstance().cancelDialog();
                        viewDelegate.setNoData();
                        return true;
                    }

                    // Left empty, so the base subscriber's completion handling does not run for
                    // this request.
                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public Bundle getAttendanceData() {
        attendanceBundle.putString(EXTRA_SEARCHDATE, date);
        attendanceBundle.putString(EXTRA_FSCHOOLID, schoolId);
        attendanceBundle.putString(EXTRA_FCLASSID, classId);
        attendanceBundle.putString(EXTRA_FATTENDANCETIME, fAttendanceTimeId);
        attendanceBundle.putString(EXTRA_STUDENTREPORTID, studentReportId);
        attendanceBundle.putString(EXTRA_CHECK_STATUS, type);
        attendanceBundle.putString(EXTRA_SIGN_TYPE, signType);
        return attendanceBundle;
    }

    @Override
    public void showAttendanceReport(StudentAttendanceReportData studentAttendanceReportData, boolean isSignIn) {
        // Guards against calls that arrive while viewDelegate is null.
        if (viewDelegate != null) {
            viewDelegate.setNowAttendanceReport(studentAttendanceReportData, isSignIn);
        }
    }

    @Override
    public void onInteractive(String action, Bundle data) {
        switch (action) {
            case ACTION_BACK:
                onBackPressed();
                break;
            case ACTION_MY_ATTENDANC:
                // Opens my-attendance only when a teacher card was found and the network is
                // available; otherwise a toast explains which check failed.
                if (hasTeacherCard) {


                    if (NetworkUtils.isNetworkAvailable(this)) {
                        MyAttendanceActivity.startUi(this);
                    } else {
                        ToastUtils.showToast("当前网络网络不可用");
                    }


                } else {
                    ToastUtils.showToast("未绑定教师卡");
                }
                break;
            case ACTION_SELECT_CLASS:
                if (classList != null && classList.size() > 0) {
                    viewDelegate.setShowClassNamePoup(className, classIds);
                }
                break;
            case ACTION_SELECT_DATE:
                viewDelegate.showCaclendar();
                break;
            case ACTION_SELECT_TIME:
                if (timeList != null && timeList.size() > 0) {
                    viewDelegate.showTimePoup(timeList, timeListPId);
                }
                break;
            case ACTION_EXCHANGE_SIGNIN_SIGNOUT:

                // Recomputed with the live mapping before the side switches, so the type matches
                // the current postion.
                type = dealWithNowSignAttendanceType();
                // true selects sign-in, false selects sign-out; each side restyles the view and
                // sends its own local broadcast.
                if (data.getBoolean("extra_type")) {
                    signType = STATUS_SIGN_IN;
                    viewDelegate.setSignInStyle();
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_ONLY_LOAD_SIGN_IN_DATA));
                } else {
                    signType = STATUS_SIGN_OUT;
                    viewDelegate.setSignOutStytle();
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_ONLY_LOAD_SIGN_OUT_DATA));
                }

                break;
            case ACTION_LOAD_NOT_NOW_ATTENDANCE_REPORT:
                // Reloads the finished report for the current selection through the lighter
                // request.
                getStudentAttendanceReport_Simple(date, schoolId, fAttendanceTimeId);
                break;
        }
    }

    /**
     * Same request as getStudentAttendanceReport, but with no dialog flag, no broadcast and no
     * 4019 handling. Errors fall to the base subscriber, and success fills the circle view with
     * the flag true.
     */
    private void getStudentAttendanceReport_Simple(String date, String schoolId, String id) {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("searchDate", date);
        jsonObject.put("fSchoolId", schoolId);
        jsonObject.put("fClassId", classId);
        jsonObject.put("fAttendanceTime", id);
        final String json = jsonObject.toJSONString();

        CompApiService.SafeAttendance
                .getStudentCheckinfoReport(this, json, false)
                .subscribe(new NetworkSubscriber<StudentAttendanceReportData>() {
                    @Override
                    protected void onSuccess(StudentAttendanceReportData studentAttendanceReportData) {
                        if (studentAttendanceReportData != null) {
                            studentReportId = studentAttendanceReportData.studentReportId;
                            type = dealWithAttendanceType();
                            viewDelegate.setCircleData(studentAttendanceReportData, type, true);
                        } else {
                            viewDelegate.setNoData();
                        }
                    }
                });
    }


    /**
     * Any successful answer, whatever the string, marks the teacher card as present. Errors are
     * swallowed by returning true, which leaves hasTeacherCard unchanged.
     */
    private void findTeacherCard(boolean isShow) {
        CompApiService.SafeAttendance.findTeacherCard(this, userPreference.getCurrentSchoolId(), isShow)
                .subscribe(new NetworkSubscriber<String>() {

                    @Override
                    protected void onSuccess(String s) {
                        hasTeacherCard = true;
                    }

                    @Override
                    protected boolean dealHttpException(String code, String errorMsg, Throwable e) {

                        return true;
                    }
                });
    }

}
