/*
 * Groups the client's calls to the teacher-side HTTP API into static nested classes by feature
 * area: login, profile, teaching settings, scanned-code login, recipes, push registration and
 * attendance. Each method returns an RxJava Flowable of a ResponseData wrapper. Every method
 * except Push.uploadRegistrationId follows one pipeline. The inherited basePostRequest builds a
 * POST to Global.TeaUrlApi plus an endpoint path, with the caller's JSON string as the body. An
 * anonymous JsonConverter subclass fixes the response type, and FlowableBody adapts the request
 * into a Flowable. Most methods then compose RxUtils.rxSchedulerHelper and an RxLifecycle binding
 * to the owner's DESTROY event, and callers of variants that skip these steps must add them
 * themselves.
 */
package com.daltaria.exue_comprehensive.api;

import com.daltaria.commonlibrary.api.JsonConverter;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.model.ResponseData;
import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.exue_comprehensive.model.PersonalData;
import com.daltaria.exue_comprehensive.model.RecipesData;
import com.daltaria.exue_comprehensive.model.ResetPasswordData;
import com.daltaria.exue_comprehensive.model.SchoolData;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.CheckoutAuthData;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.MonthAttendance;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.MyAttendanceDetailsData;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.ReportServerData;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceDetailsData;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceReportData;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceTimeData;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.TeaAttendancePeriod;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.BookName;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.BookVersion;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.MaterialGrade;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.MySubject;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.SchoolClass;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.SchoolGrade;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.SchoolSubject;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.TeacherClassInfo;
import com.daltaria.exue_comprehensive.ui.splash.activity.SplashActivity;
import com.daltaria.modellibrary.BaseActivity;
import com.daltaria.modellibrary.BaseFragment;
import com.daltaria.modellibrary.SplashBaseActivity;
import com.daltaria.modellibrary.api.ApiService;
import com.daltaria.modellibrary.model.TeachLoginData;
import com.daltaria.xiaoxin.model.AdInfo;
import com.daltaria.xiaoxin.model.Material;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.FlowableBody;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Extending ApiService lets the static nested classes call its static basePostRequest unqualified.
 * The class declares no fields or instance methods of its own, and every endpoint is a static
 * method on a nested class.
 */
public class CompApiService extends ApiService {


    /**
     * Login-flow endpoints, whose overloads differ in which Rx transformers they add. Java picks
     * an overload at compile time from the declared type of the activity argument.
     */
    public static class Login {
        /**
         * The isshow flag picks the argument to rxSchedulerHelper. For example, login(a, body,
         * true) composes rxSchedulerHelper(a) and login(a, body, false) composes
         * rxSchedulerHelper(null). No lifecycle binding is applied, so the subscription is not
         * ended by the activity's destruction unless the caller disposes it.
         */
        public static Flowable<ResponseData<TeachLoginData>> login(BaseActivity activity, String jsonStr,boolean isshow) {
            // The endpoint path is joined to Global.TeaUrlApi by plain string concatenation, with
            // no separator added or removed. The JSON body is handed to basePostRequest exactly as
            // the caller wrote it.
            PostRequest<ResponseData<TeachLoginData>> request = basePostRequest(Global.TeaUrlApi + "teach/userinfo/doLogin", jsonStr, activity);
            // The trailing braces create an anonymous JsonConverter subclass. Its generic
            // superclass records ResponseData<TeachLoginData>, so the full type argument is
            // readable at runtime despite erasure, which a plain instantiation would lose. Every
            // method below repeats this idiom.
            Flowable<ResponseData<TeachLoginData>> flowable = request.converter(new JsonConverter<ResponseData<TeachLoginData>>() {
            }).adapt(new FlowableBody<ResponseData<TeachLoginData>>());
            // Nothing has been sent yet. The FlowableBody adapter issues the HTTP call when the
            // Flowable is subscribed and emits only the converted body, so the returned stream
            // must be subscribed for the login request to go out.
            return flowable.compose(RxUtils.rxSchedulerHelper(isshow?activity:null));
        }

        /**
         * Same endpoint and body as the BaseActivity overload, but it returns the bare adapted
         * Flowable with neither rxSchedulerHelper nor a lifecycle binding. A SplashBaseActivity
         * caller must therefore compose any threading or disposal itself.
         */
        public static Flowable<ResponseData<TeachLoginData>> login(SplashBaseActivity activity, String jsonStr) {
            PostRequest<ResponseData<TeachLoginData>> request = basePostRequest(Global.TeaUrlApi + "teach/userinfo/doLogin", jsonStr, activity);
            return request.converter(new JsonConverter<ResponseData<TeachLoginData>>() {
            }).adapt(new FlowableBody<ResponseData<TeachLoginData>>());
        }

        public static Flowable<ResponseData<ResetPasswordData>> resetPassword(BaseActivity activity, String jsonStr) {
            PostRequest<ResponseData<ResetPasswordData>> request = basePostRequest(Global.TeaUrlApi + "teach/userinfo/resetPassword", jsonStr, activity);
            Flowable<ResponseData<ResetPasswordData>> flowable = request.converter(new JsonConverter<ResponseData<ResetPasswordData>>() {
            }).adapt(new FlowableBody<ResponseData<ResetPasswordData>>());
            // Unlike login, this composes rxSchedulerHelper(activity) and then binds to
            // ActivityEvent.DESTROY. RxLifecycle then ends the stream when the activity is
            // destroyed, so a late response is not delivered after that point.
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * Takes the concrete SplashActivity rather than a base type, so only that activity, or a
         * subclass of it, can make this call.
         */
        public static Flowable<ResponseData<AdInfo>> getAdsData(SplashActivity activity, String jsonStr) {
            PostRequest<ResponseData<AdInfo>> request = basePostRequest(Global.TeaUrlApi + "teach/advert/getFullScreenAdvert", jsonStr, activity);
            Flowable<ResponseData<AdInfo>> flowable = request.converter(new JsonConverter<ResponseData<AdInfo>>() {
            }).adapt(new FlowableBody<ResponseData<AdInfo>>());
            // rxSchedulerHelper always receives null here, whatever activity is passed. The
            // DESTROY binding still ties the stream to the activity's lifetime.
            return flowable.compose(RxUtils.rxSchedulerHelper(null)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
    }

    /**
     * Both overloads post an empty string as the body, and neither composes rxSchedulerHelper.
     */
    public static class MyInfo {
        /**
         * The SplashBaseActivity variant returns the adapted Flowable with no transformers at all,
         * leaving scheduling and disposal entirely to the caller.
         */
        public static Flowable<ResponseData<List<SchoolData>>> getSchoolWithClassInfo(SplashBaseActivity activity) {
            PostRequest<ResponseData<List<SchoolData>>> request = basePostRequest(Global.TeaUrlApi + "teach/personal/getSchoolWithClassList", "", activity);
            return request.converter(new JsonConverter<ResponseData<List<SchoolData>>>() {
            }).adapt(new FlowableBody<ResponseData<List<SchoolData>>>());
        }

        public static Flowable<ResponseData<List<SchoolData>>> getSchoolWithClassInfo(BaseActivity activity) {
            PostRequest<ResponseData<List<SchoolData>>> request = basePostRequest(Global.TeaUrlApi + "teach/personal/getSchoolWithClassList", "", activity);
            // Only the DESTROY binding is added, so any scheduler choice is left to the caller.
            // Most other BaseActivity methods in this class also compose rxSchedulerHelper.
            return request.converter(new JsonConverter<ResponseData<List<SchoolData>>>() {
            }).adapt(new FlowableBody<ResponseData<List<SchoolData>>>()).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
    }

    /**
     * Teaching-settings endpoints for subjects, grades, textbook versions and names, saved
     * textbooks and taught classes. Every method takes a BaseActivity. All compose
     * rxSchedulerHelper(activity) followed by the DESTROY binding, except selectUseMaterial, which
     * passes null to the helper, and saveTeacherClass, which skips the helper.
     */
    public static class TeachSetting {

        /**
         * Copied from Global.TeaUrlApi once, when TeachSetting is initialized. Methods from
         * getGradeBySchoolId onward build URLs from this copy, while earlier ones read
         * Global.TeaUrlApi directly, so the two would diverge if Global.TeaUrlApi were reassigned
         * later. Paths joined to url begin with a slash, while paths joined to Global.TeaUrlApi in
         * this class do not.
         */
        public static final String url = Global.TeaUrlApi;

        /**
         * 校验版本更新
         * @param activity
         * @param jsonStr {"versionNo":"2.0"}
         */
        public static Flowable<ResponseData<String>> getVersion(BaseActivity activity,
                                                                String jsonStr) {
            // The JSON body is forwarded unchanged. The reply is decoded as a ResponseData whose
            // payload is typed as a plain String, so any further meaning in that string is for the
            // caller to interpret.
            PostRequest<ResponseData<String>> request = basePostRequest(Global.TeaUrlApi + "teach/version/getVersion",
                    jsonStr, activity);
            Flowable<ResponseData<String>> flowable = request.converter(new JsonConverter<ResponseData<String>>() {
            })
                    .adapt(new FlowableBody<ResponseData<String>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * 获取授多门学科
         * @param activity
         * @param jsonStr {"teacherUserCode":""}
         */
        public static Flowable<ResponseData<List<MySubject>>> getSubjectData(BaseActivity activity,
                                                                             String jsonStr) {
            // Same pipeline as getVersion. Only the endpoint differs, and the payload is decoded
            // as a List<MySubject>.
            PostRequest<ResponseData<List<MySubject>>> request = basePostRequest(Global.TeaUrlApi + "teach/setting/getSubjectInfo",
                    jsonStr, activity);
            Flowable<ResponseData<List<MySubject>>> flowable = request.converter(new JsonConverter<ResponseData<List<MySubject>>>() {
            })
                    .adapt(new FlowableBody<ResponseData<List<MySubject>>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         *获取已选科目
         * @param activity
         * @param jsonStr {"uid":""}
         */
        public static Flowable<ResponseData<List<MySubject>>> getExistSubjectData(BaseActivity activity,
                                                                                  String jsonStr) {
            // Decodes into the same List<MySubject> type as getSubjectData, so both subject lists
            // share one model while coming from different endpoints.
            PostRequest<ResponseData<List<MySubject>>> request = basePostRequest(Global.TeaUrlApi + "teach/setting/getAlreadyAddedSubjectInfo",
                    jsonStr, activity);
            Flowable<ResponseData<List<MySubject>>> flowable = request.converter(new JsonConverter<ResponseData<List<MySubject>>>() {
            })
                    .adapt(new FlowableBody<ResponseData<List<MySubject>>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * 获取年级
         * @param activity
         */
        public static Flowable<ResponseData<List<MaterialGrade>>> getGradeInfo(BaseActivity activity,
                                                                               String jsonStr) {
            // No body shape is documented for this call. jsonStr is forwarded as given, and the
            // reply is decoded as a List<MaterialGrade>.
            PostRequest<ResponseData<List<MaterialGrade>>> request = basePostRequest(Global.TeaUrlApi+"teach/setting/getGradeInfo",
                    jsonStr, activity);
            Flowable<ResponseData<List<MaterialGrade>>> flowable = request.converter(new JsonConverter<ResponseData<List<MaterialGrade>>>() {
            })
                    .adapt(new FlowableBody<ResponseData<List<MaterialGrade>>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         *获取版本
         * @param activity
         * @param jsonStr {"grade":"","subjectid":"","materialid":""}
         */
        public static Flowable<ResponseData<List<BookVersion>>> getVersionData(BaseActivity activity,
                                                                               String jsonStr) {
            // The endpoint lives under teach/homework rather than teach/setting, although the
            // method sits among the settings calls. Results are decoded as a List<BookVersion>.
            PostRequest<ResponseData<List<BookVersion>>> request = basePostRequest(Global.TeaUrlApi+"teach/homework/getMaterialVersions",
                    jsonStr, activity);
            Flowable<ResponseData<List<BookVersion>>> flowable = request.converter(new JsonConverter<ResponseData<List<BookVersion>>>() {
            })
                    .adapt(new FlowableBody<ResponseData<List<BookVersion>>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * 获取书籍
         * @param activity
         * @param jsonStr {"grade":"","subjectid":"","versionid":""}
         */
        public static Flowable<ResponseData<List<BookName>>> getBookNamesData(BaseActivity activity,
                                                                              String jsonStr) {
            // Results are decoded as a List<BookName>. The caller's JSON must already contain the
            // grade, subject and version ids, since nothing here fills them in.
            PostRequest<ResponseData<List<BookName>>> request = basePostRequest(Global.TeaUrlApi+"teach/setting/getTextbookName",
                    jsonStr, activity);
            Flowable<ResponseData<List<BookName>>> flowable = request.converter(new JsonConverter<ResponseData<List<BookName>>>() {
            })
                    .adapt(new FlowableBody<ResponseData<List<BookName>>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }


        /**
         * 保存教材设置
         */
        public static Flowable<ResponseData<String>> saveMaterial(BaseActivity activity,
                                                                  String jsonStr) {
            // No body shape is documented here. The reply is a ResponseData<String>, as for
            // removeMaterialInfo, selectUseMaterial, saveTeacherClass, removeTeacherClassInfo and
            // settingClassTeachingSubject.
            PostRequest<ResponseData<String>> request = basePostRequest(Global.TeaUrlApi+"teach/setting/saveMaterialInfo",
                    jsonStr, activity);
            Flowable<ResponseData<String>> flowable = request.converter(new JsonConverter<ResponseData<String>>() {
            })
                    .adapt(new FlowableBody<ResponseData<String>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * 获取所授班级
         * @param activity
         * @param jsonStr {"teacherUserCode":""}
         */
        public static Flowable<ResponseData<List<TeacherClassInfo>>> selectTeacherClassInfo(BaseActivity activity,
                                                                                            String jsonStr) {
            // Results are decoded as a List<TeacherClassInfo>. This is the last method in the
            // class that builds its URL from Global.TeaUrlApi rather than the url field.
            PostRequest<ResponseData<List<TeacherClassInfo>>> request = basePostRequest(Global.TeaUrlApi+"teach/setting/selectTeacherClassInfo",
                    jsonStr, activity);
            Flowable<ResponseData<List<TeacherClassInfo>>> flowable = request.converter(new JsonConverter<ResponseData<List<TeacherClassInfo>>>() {
            })
                    .adapt(new FlowableBody<ResponseData<List<TeacherClassInfo>>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }


        /**
         * 根据学校获取年级
         * @param activity
         * @param jsonStr {"schoolId":""}
         */
        public static Flowable<ResponseData<List<SchoolGrade>>> getGradeBySchoolId(BaseActivity activity,
                                                                                   String jsonStr) {
            // Results are decoded as a List<SchoolGrade>. This is a different model from the
            // List<MaterialGrade> returned by getGradeInfo, so grade items from the two calls are
            // not interchangeable in Java.
            PostRequest<ResponseData<List<SchoolGrade>>> request = basePostRequest(url + "/teach/setting/getGradeBySchoolId",
                    jsonStr, activity);
            Flowable<ResponseData<List<SchoolGrade>>> flowable = request.converter(new JsonConverter<ResponseData<List<SchoolGrade>>>() {
            })
                    .adapt(new FlowableBody<ResponseData<List<SchoolGrade>>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * 获取班级列表
         * @param activity
         * {"schoolId":"","schoolGradeId":""}
         */
        public static Flowable<ResponseData<List<SchoolClass>>> getClassByGrade(BaseActivity activity,
                                                                                String jsonStr) {
            // Results are decoded as a List<SchoolClass>. The javadoc names the body keys but not
            // the jsonStr parameter, which is still passed through unchanged.
            PostRequest<ResponseData<List<SchoolClass>>> request = basePostRequest(url + "/teach/setting/getClassByGrade",
                    jsonStr, activity);
            Flowable<ResponseData<List<SchoolClass>>> flowable = request.converter(new JsonConverter<ResponseData<List<SchoolClass>>>() {
            })
                    .adapt(new FlowableBody<ResponseData<List<SchoolClass>>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * 删除教材
         * @param activity
         * {"uid":"","materialId":"","gradeId":"","subjectId":""}
         */
        public static Flowable<ResponseData<String>> removeMaterialInfo(BaseActivity activity,
                                                                        String jsonStr) {
            // Nothing here fills in or validates the JSON, so any missing id reaches the server
            // exactly as the caller wrote it. The reply is a ResponseData<String>.
            PostRequest<ResponseData<String>> request = basePostRequest(url + "/teach/setting/removeMaterialInfo",
                    jsonStr, activity);
            Flowable<ResponseData<String>> flowable = request.converter(new JsonConverter<ResponseData<String>>() {
            })
                    .adapt(new FlowableBody<ResponseData<String>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**设置默认教材
         * @param activity
         * @param jsonStr
         */
        public static Flowable<ResponseData<String>> selectUseMaterial(BaseActivity activity,
                                                                       String jsonStr) {
            PostRequest<ResponseData<String>> request = basePostRequest(url + "/teach/setting/selectUseMaterial", jsonStr, activity);
        // Unlike its neighbours, this passes null to rxSchedulerHelper even though an activity is
        // available. It composes both transformers in the same expression as the adapt call, and
        // the DESTROY binding still applies.
        Flowable<ResponseData<String>> flowable = request.converter(new JsonConverter<ResponseData<String>>() {
        }).adapt(new FlowableBody<ResponseData<String>>()).compose(RxUtils.rxSchedulerHelper(null))
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        return flowable;
     }

        /**
         * 获取所有已添加教材
         * @param activity
         * @param jsonStr
         */
        public static Flowable<ResponseData<List<Material>>> queryAllAddedTextbookInfo(BaseActivity activity,
                                                                                       String jsonStr) {
            // Results are decoded as a List<Material> from the xiaoxin model package rather than a
            // teachsetting model. Changes to that shared type therefore affect this call as well.
            PostRequest<ResponseData<List<Material>>> request = basePostRequest(url + "/teach/setting/queryAllAddedTextbookInfo"
                    , jsonStr, activity);
            Flowable<ResponseData<List<Material>>> flowable = request.converter(new JsonConverter<ResponseData<List<Material>>>() {
            })
                    .adapt(new FlowableBody<ResponseData<List<Material>>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
        /** 
         * 保存任课班级
         * @param activity
         * @param jsonStr
         */
        public static Flowable<ResponseData<String>> saveTeacherClass(BaseActivity activity,
                String jsonStr) {
            // Only the DESTROY binding is composed, with no rxSchedulerHelper. Whatever that
            // helper adds in the other methods of this class is absent here unless the caller
            // composes it.
            PostRequest<ResponseData<String>> request = basePostRequest(url + "/teach/setting/saveTeacherClass", jsonStr, activity);
            Flowable<ResponseData<String>> flowable = request.converter(new JsonConverter<ResponseData<String>>() {
            }).adapt(new FlowableBody<ResponseData<String>>()).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
            return flowable;
        }

        /**
         * 删除班级
         * @param activity
         * @param jsonStr
         */
        public static Flowable<ResponseData<String>> removeTeacherClassInfo(BaseActivity activity,
                                                                            String jsonStr) {
            // Same pipeline and String payload as removeMaterialInfo, but posted to the
            // class-removal endpoint.
            PostRequest<ResponseData<String>> request = basePostRequest(url + "/teach/setting/removeTeacherClassInfo", jsonStr, activity);
            Flowable<ResponseData<String>> flowable = request.converter(new JsonConverter<ResponseData<String>>() {
            })
                    .adapt(new FlowableBody<ResponseData<String>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         *设置任课学科
         * @param activity
         * @return
         */
        public static Flowable<ResponseData<String>> settingClassTeachingSubject(BaseActivity activity,
                                                                                 String jsonStr) {
            // The javadoc lists only the activity, but the request body still comes from jsonStr.
            // The reply is a ResponseData<String>.
            PostRequest<ResponseData<String>> request = basePostRequest(url + "/teach/setting/settingClassTeachingSubject", jsonStr, activity);
            Flowable<ResponseData<String>> flowable = request.converter(new JsonConverter<ResponseData<String>>() {
            })
                    .adapt(new FlowableBody<ResponseData<String>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         *根据学校获取学科
         * @param activity
         * @param jsonStr
         */
        public static Flowable<ResponseData<List<SchoolSubject>>> getSubjectBySchoolId(BaseActivity activity,
                                                                                        String jsonStr) {
            // Results are decoded as a List<SchoolSubject>. This type is distinct from the
            // MySubject lists returned by getSubjectData and getExistSubjectData.
            PostRequest<ResponseData<List<SchoolSubject>>> request = basePostRequest(url + "/teach/setting/getSubjectBySchoolId", jsonStr, activity);
            Flowable<ResponseData<List<SchoolSubject>>> flowable = request.converter(new JsonConverter<ResponseData<List<SchoolSubject>>>() {
            })
                    .adapt(new FlowableBody<ResponseData<List<SchoolSubject>>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
    }

    /**
     * Profile endpoints. Every path here starts with a slash after Global.TeaUrlApi. Every method
     * except getPersonalInfor composes rxSchedulerHelper and the DESTROY binding.
     */
    public static  class Personal{
        /**
         * 获取个人信息
         * @param activity
         * @param jsonStr {}
         */
        public static Flowable<ResponseData<PersonalData>> getPersonalInfor(BaseActivity activity, String jsonStr) {
            // Returns the bare Flowable, with no scheduler helper and no lifecycle binding. The
            // BaseActivity is used only as the argument to basePostRequest.
            PostRequest<ResponseData<PersonalData>> request = basePostRequest(Global.TeaUrlApi+"/teach/personal/info", jsonStr, activity);
            Flowable<ResponseData<PersonalData>> flowable = request.converter(new JsonConverter<ResponseData<PersonalData>>() {
            })
                    .adapt(new FlowableBody<ResponseData<PersonalData>>());
            return flowable;
        }

        /**
         * 修改用户名
         * @param activity
         * @param jsonStr {"name":""}
         * @return
         */
        public static Flowable<ResponseData<String>> modifyUserName(BaseActivity activity, String jsonStr) {
            // Standard wiring: rxSchedulerHelper(activity) and then the DESTROY binding. The
            // payload is a ResponseData<String>.
            PostRequest<ResponseData<String>> request = basePostRequest(Global.TeaUrlApi + "/teach/personal/changeName", jsonStr, activity);
            Flowable<ResponseData<String>> flowable = request.converter(new JsonConverter<ResponseData<String>>() {
            })
                    .adapt(new FlowableBody<ResponseData<String>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * 修改账户密码
         * @param activity
         * @param jsonStr
         * @return
         */
        public static Flowable<ResponseData<String>> moidfyAcountPwd(BaseActivity activity, String jsonStr) {
            // Account password goes to changePassword, while modifyPass below goes to
            // changePayPassword. Both forward the caller's JSON unchanged and share identical
            // wiring.
            PostRequest<ResponseData<String>> request = basePostRequest(Global.TeaUrlApi + "/teach/personal/changePassword", jsonStr, activity);
            Flowable<ResponseData<String>> flowable = request.converter(new JsonConverter<ResponseData<String>>() {
            })
                    .adapt(new FlowableBody<ResponseData<String>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * 修改支付密码
         * @param activity
         * @param jsonStr
         * @return
         */
        public static Flowable<ResponseData<String>> modifyPass(BaseActivity activity, String jsonStr) {
            // Pay-password counterpart of moidfyAcountPwd. It differs only in its endpoint path.
            PostRequest<ResponseData<String>> request = basePostRequest(Global.TeaUrlApi + "/teach/personal/changePayPassword", jsonStr, activity);
            Flowable<ResponseData<String>> flowable = request.converter(new JsonConverter<ResponseData<String>>() {
            })
                    .adapt(new FlowableBody<ResponseData<String>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * 修改地址
         * @param activity
         * @param jsonStr {"areaId":"","address":""}
         * @return
         */
        public static Flowable<ResponseData<String>> modifyArea(BaseActivity activity, String jsonStr) {
            // Wiring matches modifyUserName. The caller's JSON is posted to the address-change
            // endpoint as written.
            PostRequest<ResponseData<String>> request = basePostRequest(Global.TeaUrlApi + "/teach/personal/changeAdress", jsonStr, activity);
            Flowable<ResponseData<String>> flowable = request.converter(new JsonConverter<ResponseData<String>>() {
            })
                    .adapt(new FlowableBody<ResponseData<String>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * 上传头像
         * @param activity
         * @param jsonStr {"imgUrl":""}
         * @return
         */
        public static Flowable<ResponseData<String>> postHead(BaseActivity activity, String jsonStr,boolean isshow) {
            PostRequest<ResponseData<String>> request = basePostRequest(Global.TeaUrlApi + "/teach/personal/changeHead", jsonStr, activity);
            Flowable<ResponseData<String>> flowable = request.converter(new JsonConverter<ResponseData<String>>() {
            })
                    .adapt(new FlowableBody<ResponseData<String>>());
            // When isshow is false, rxSchedulerHelper receives null, but the DESTROY binding
            // applies either way. For example, postHead(a, body, false) still ends when activity a
            // is destroyed.
            return flowable.compose(RxUtils.rxSchedulerHelper(isshow?activity:null)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
    }

/**
 * A static nested class like its siblings, holding a single method despite its shallower
 * indentation.
 */
public static class QCode{
    /**
     * 扫码确认登录
     * @param activity
     * @param jsonStr
     * @return
     */
    public static Flowable<ResponseData<String>> confirmLogin(BaseActivity activity, String jsonStr) {
        // Posts to a path under teach/setting, although the method confirms a scanned-code login.
        // It uses the standard helper-plus-DESTROY wiring.
        PostRequest<ResponseData<String>> request = basePostRequest(Global.TeaUrlApi + "teach/setting/scanCodeAuthentication", jsonStr, activity);
        Flowable<ResponseData<String>> flowable = request.converter(new JsonConverter<ResponseData<String>>() {
        })
                .adapt(new FlowableBody<ResponseData<String>>());
        return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
    }
}
    public static class Recipes{
        //获取当天学校食谱
        public static Flowable<ResponseData<List<RecipesData>>> getRecipes(BaseActivity activity, String jsonStr) {
            // Results are decoded as a List<RecipesData>. Nothing here adds a date to the body, so
            // any date selection comes from jsonStr or the server.
            PostRequest<ResponseData<List<RecipesData>>> request = basePostRequest(Global.TeaUrlApi + "teach/cookbook/getCookbookDetail",
                    jsonStr, activity);
            Flowable<ResponseData<List<RecipesData>>> flowable = request.converter(new JsonConverter<ResponseData<List<RecipesData>>>() {
            })
                    .adapt(new FlowableBody<ResponseData<List<RecipesData>>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(activity)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
    }

    /**
     * Takes no activity or fragment. It builds the request with OkGo.post directly instead of
     * basePostRequest, and sets the body and headers itself.
     */
    public static class Push {

        /**
         * 上传registrationId
         * @param token
         * @param jsonStr
         * @return
         */
        public static Flowable<ResponseData<String>> uploadRegistrationId(String token, String jsonStr) {
            // The token goes into the AccessToken header, and ApiService.getClientType() supplies
            // the clientType header.
            PostRequest<ResponseData<String>> request = OkGo.post(Global.TeaUrlApi + "/teach/userinfo/updateUserRegistrationId");
            // converter and headers are fluent calls on the same request object, so setting
            // clientType after the converter still takes effect. All of them must come before
            // adapt, which ends the builder chain by returning the Flowable.
            Flowable<ResponseData<String>> flowable = request
                    .upJson(jsonStr)
                    .headers("AccessToken", token)
                    .converter(new JsonConverter<ResponseData<String>>() {
                    })
                    .headers("clientType", ApiService.getClientType())
                    .adapt(new FlowableBody<ResponseData<String>>());
            // Only rxSchedulerHelper(null) is composed. With no lifecycle owner, the subscription
            // lasts until the response or an error arrives, or until the caller disposes it.
            return flowable.compose(RxUtils.rxSchedulerHelper(null));
        }
    }


    /**
     * Attendance endpoints for the teacher and student sides. BaseActivity methods bind to
     * ActivityEvent.DESTROY. BaseFragment methods bind to FragmentEvent.DESTROY and pass
     * getActivity() to rxSchedulerHelper. The three teacher-side calls compose only the binding.
     */
    public static class SafeAttendance {

//老师端

        //获取老师考勤日历月签到统计
        public static Flowable<ResponseData<MonthAttendance>> getTeacherCheckinfoReportMonth(BaseActivity activity, String jsonStr) {
            PostRequest<ResponseData<MonthAttendance>> request = basePostRequest(Global.TeaUrlApi + "teach/checkinfo/getTeacherCheckinfoReportMonth", jsonStr, activity);
            Flowable<ResponseData<MonthAttendance>> flowable = request.converter(new JsonConverter<ResponseData<MonthAttendance>>() {
            })
                    .adapt(new FlowableBody<ResponseData<MonthAttendance>>());
            // Only the DESTROY binding is applied, so a caller needing rxSchedulerHelper's
            // behaviour must compose it. The payload is a single MonthAttendance object, not a
            // list.
            return flowable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }


        //获取老师考勤签到统计报告详情
        public static Flowable<ResponseData<List<MyAttendanceDetailsData>>> getTeacherCheckinfoReportDetail(BaseActivity activity, String jsonStr) {
            // Results are decoded as a List<MyAttendanceDetailsData>. The wiring is binding-only,
            // like the monthly report.
            PostRequest<ResponseData<List<MyAttendanceDetailsData>>> request = basePostRequest(Global.TeaUrlApi + "teach/checkinfo/getTeacherCheckinfoReportDetail", jsonStr, activity);
            Flowable<ResponseData<List<MyAttendanceDetailsData>>> flowable = request.converter(new JsonConverter<ResponseData<List<MyAttendanceDetailsData>>>() {
            })
                    .adapt(new FlowableBody<ResponseData<List<MyAttendanceDetailsData>>>());
            return flowable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
        /**
         * 获取时间段
         * @param activity
         * @param jsonStr
         * {"checkDate":"2017-10-20 10:00:00"}
         * @return
         */
        public static Flowable<ResponseData<List<TeaAttendancePeriod>>> getTeacherTimePeriod(BaseActivity activity, String
                jsonStr) {
            // The endpoint is listTeacherAttendance, whatever the method name. Results are decoded
            // as a List<TeaAttendancePeriod>, with the same binding-only wiring as the two calls
            // above.
            PostRequest<ResponseData<List<TeaAttendancePeriod>>> request = basePostRequest(Global.TeaUrlApi + "teach/checkinfo/listTeacherAttendance", jsonStr, activity);
            Flowable<ResponseData<List<TeaAttendancePeriod>>> flowable = request.converter(new JsonConverter<ResponseData<List<TeaAttendancePeriod>>>() {
            })
                    .adapt(new FlowableBody<ResponseData<List<TeaAttendancePeriod>>>());
            return flowable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));

        }


        //学生端

        /**
         * 检测是否开启了考勤
         * @param activity
         * @param classId
         * @return
         */
        public static Flowable<ResponseData<ReportServerData>> getISOpenServer(BaseFragment activity,String classId,boolean isshow) {
            // classId is appended as a path segment while the body is an empty string. Java string
            // concatenation turns a null classId into the literal segment null, for example
            // .../getIncrementIsDredge/null.
            PostRequest<ResponseData<ReportServerData>> request = basePostRequest(Global.TeaUrlApi + "teach/checkinfo/getIncrementIsDredge/"+classId, "", activity);
            Flowable<ResponseData<ReportServerData>> flowable = request.converter(new JsonConverter<ResponseData<ReportServerData>>() {
            })
                    .adapt(new FlowableBody<ResponseData<ReportServerData>>());
            // A fragment that is not attached returns null from getActivity(). In that case
            // rxSchedulerHelper receives null even when isshow is true, exactly as if isshow were
            // false.
            return flowable.compose(RxUtils.rxSchedulerHelper(isshow?activity.getActivity():null)).compose(activity.bindUntilEvent(FragmentEvent.DESTROY));
        }




    /**
     * 获取考勤统计报告
     * @param activity
     * @param jsonStr
     * {"endDate":"2017-10-20","beginDate":"2017-10-01"}
     * @return
     */
        public static Flowable<ResponseData<StudentAttendanceReportData>> getStudentCheckinfoReport(BaseActivity activity, String jsonStr,boolean isShow) {
            PostRequest<ResponseData<StudentAttendanceReportData>> request = basePostRequest(Global.TeaUrlApi + "teach/checkinfo/getStudentCheckinfoReport", jsonStr, activity);
            Flowable<ResponseData<StudentAttendanceReportData>> flowable = request.converter(new JsonConverter<ResponseData<StudentAttendanceReportData>>() {
            })
                    .adapt(new FlowableBody<ResponseData<StudentAttendanceReportData>>());
            // isShow chooses between the activity and null for rxSchedulerHelper, and the DESTROY
            // binding applies in both cases. The payload is a single StudentAttendanceReportData.
            return flowable.compose(RxUtils.rxSchedulerHelper(isShow?activity:null)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }


        /**
         * 获取考勤时间段
         * @param activity
         * @param jsonStr
         * {"endDate":"yyyy-MM-dd HH:mm:ss"}
         * @return
         */
        public static Flowable<ResponseData<List<StudentAttendanceTimeData>>> getStuentAttendanceTime(BaseActivity activity, String
                jsonStr,boolean isShow) {
            // Results are decoded as a List<StudentAttendanceTimeData>. jsonStr is forwarded as
            // written, so its endDate must already be in the documented format.
            PostRequest<ResponseData<List<StudentAttendanceTimeData>>> request = basePostRequest(Global.TeaUrlApi + "teach/checkinfo/listStundetAttendance", jsonStr, activity);
            Flowable<ResponseData<List<StudentAttendanceTimeData>>> flowable = request.converter(new JsonConverter<ResponseData<List<StudentAttendanceTimeData>>>() {
            })
                    .adapt(new FlowableBody<ResponseData<List<StudentAttendanceTimeData>>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(isShow?activity:null)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));

        }


        /**
         * 获取考勤详情
         * @param activity
         * @param jsonStr
         * @return
         */
        public static Flowable<ResponseData<List<StudentAttendanceDetailsData>>> getStudentCheckinfoReportDetail(BaseFragment activity, String
                jsonStr,boolean isshow) {
            // Decodes the same List<StudentAttendanceDetailsData> as
            // getStudentCheckinfoReportDetailNow. This one posts to the report-detail endpoint and
            // binds to the fragment's DESTROY event instead of an activity's.
            PostRequest<ResponseData<List<StudentAttendanceDetailsData>>> request = basePostRequest(Global.TeaUrlApi + "teach/checkinfo/getStudentCheckinfoReportDetail", jsonStr, activity);
            Flowable<ResponseData<List<StudentAttendanceDetailsData>>> flowable = request.converter(new JsonConverter<ResponseData<List<StudentAttendanceDetailsData>>>() {
            })
                    .adapt(new FlowableBody<ResponseData<List<StudentAttendanceDetailsData>>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(isshow?activity.getActivity():null)).compose(activity.bindUntilEvent(FragmentEvent.DESTROY));

        }

        /**
         * 更新考勤 请假
         *jsonstr
         * {"id":0,"schoolUserCode":"","signTime":"yyyy-MM-dd HH:mm:ss","status":"TODO_LEAVE","note":""}
         * @param fragment
         * @param jsonStr
         * @return
         */
        public static Flowable<ResponseData<String>> askForLeave(BaseFragment fragment, String
                jsonStr) {
            // The status and note values come entirely from the caller's JSON, and nothing here
            // sets or checks them. The reply is a ResponseData<String>.
            PostRequest<ResponseData<String>> request = basePostRequest(Global.TeaUrlApi + "teach/checkinfo/updateStudentCheckinfoReportDetail", jsonStr, fragment);
            Flowable<ResponseData<String>> flowable = request.converter(new JsonConverter<ResponseData<String>>() {
            })
                    .adapt(new FlowableBody<ResponseData<String>>());
            // Always passes fragment.getActivity(), with no show flag. rxSchedulerHelper therefore
            // receives null only when the fragment is not attached.
            return flowable.compose(RxUtils.rxSchedulerHelper(fragment.getActivity())).compose(fragment.bindUntilEvent(FragmentEvent.DESTROY));
        }

        /**
         * 查找教师卡
         * @param activity
         * @param schoolCode
         * @return
         */
        public static Flowable<ResponseData<String>>  findTeacherCard(BaseActivity activity, String schoolCode,boolean isShow) {
            // schoolCode is appended as a path segment with an empty body, so a null schoolCode
            // becomes the text null in the URL. The reply is a plain String inside ResponseData.
            PostRequest<ResponseData<String>> request = basePostRequest(Global.TeaUrlApi + "teach/checkinfo/findTeacherCard/"+schoolCode, "", activity);
            Flowable<ResponseData<String>> flowable = request.converter(new JsonConverter<ResponseData<String>>() {
            })
                    .adapt(new FlowableBody<ResponseData<String>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(isShow?activity:null)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }


        /**
         * 获取当前考勤
         * @param activity
         * @param jsonstr
         * @return
         */
        public static Flowable<ResponseData<StudentAttendanceReportData>> getStudentCheckinfoReportNow(BaseActivity activity, String jsonstr,boolean isShow) {
            // Returns the same StudentAttendanceReportData type as getStudentCheckinfoReport, so
            // one handler for that type can serve both calls. Only the endpoint differs.
            PostRequest<ResponseData<StudentAttendanceReportData>> request = basePostRequest(Global.TeaUrlApi + "teach/checkinfo/getStudentCheckinfoReportNow", jsonstr, activity);
            Flowable<ResponseData<StudentAttendanceReportData>> flowable = request.converter(new JsonConverter<ResponseData<StudentAttendanceReportData>>() {
            })
                    .adapt(new FlowableBody<ResponseData<StudentAttendanceReportData>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(isShow?activity:null)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        /**
         * 获取当前考勤详情
         * @param activity
         * @param jsonstr
         * @return
         */
        public static Flowable<ResponseData<List<StudentAttendanceDetailsData>>> getStudentCheckinfoReportDetailNow(BaseActivity activity, String
                jsonstr,boolean isShow) {
            // Activity-bound call returning the same List<StudentAttendanceDetailsData> as the
            // fragment-based getStudentCheckinfoReportDetail. It uses the current-period endpoint
            // and isShow to choose the helper argument.
            PostRequest<ResponseData<List<StudentAttendanceDetailsData>>> request = basePostRequest(Global.TeaUrlApi + "teach/checkinfo/getStudentCheckinfoReportDetailNow", jsonstr, activity);
            Flowable<ResponseData<List<StudentAttendanceDetailsData>>> flowable = request.converter(new JsonConverter<ResponseData<List<StudentAttendanceDetailsData>>>() {
            })
                    .adapt(new FlowableBody<ResponseData<List<StudentAttendanceDetailsData>>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(isShow?activity:null)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));

        }

        /**
         * The payload is decoded as CheckoutAuthData. The method follows the isShow pattern of the
         * other student-side calls, with the DESTROY binding applied whether or not isShow is set.
         */
        public static Flowable<ResponseData<CheckoutAuthData>> getStudentCheckinfogetCheckinAndCheckoutAuth(BaseActivity activity, String jsonStr,boolean isShow) {
            PostRequest<ResponseData<CheckoutAuthData>> request = basePostRequest(Global.TeaUrlApi + "teach/checkinfo/getCheckinAndCheckoutAuth", jsonStr, activity);
            Flowable<ResponseData<CheckoutAuthData>> flowable = request.converter(new JsonConverter<ResponseData<CheckoutAuthData>>() {
            })
                    .adapt(new FlowableBody<ResponseData<CheckoutAuthData>>());
            return flowable.compose(RxUtils.rxSchedulerHelper(isShow?activity:null)).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }


    }


}
