/*
 * Calls the app's server API methods directly and checks the decoded answers and error codes from
 * SchoolServer. setUp starts the server, opens LoginActivity to serve as the calls' context, and
 * takes PublicPreference from the App component. signIn stores uid and token in those preferences
 * so later calls are authenticated, and tearDown clears any server clock a test fixed with setNow.
 * Each call goes through Answer, whose hooks record either the content or the failure, and call
 * waits up to five seconds for one of them.
 */
package com.daltaria.xiaoxin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.model.ResponseData;
import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.model.RecipesData;
import com.daltaria.exue_comprehensive.model.SchoolData;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceReportData;
import com.daltaria.modellibrary.SplashBaseActivity;
import com.daltaria.modellibrary.api.ApiService;
import com.daltaria.modellibrary.model.UpLoadData;
import com.daltaria.modellibrary.model.TeachLoginData;
import com.daltaria.server.SchoolServer;
import com.daltaria.xiaoxin.api.MainApiService;
import com.daltaria.xiaoxin.config.App;
import com.daltaria.xiaoxin.model.VersionData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/** The server calls of CompApiService and MainApiService against the server stand-in, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    private LoginActivity screen;
    private PublicPreference prefs;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.grantAllPermissions();
        screen = Host.start(LoginActivity.class, new Intent());
        prefs = ((App) Global.application).getmApplicationComponent().publicpreference();
    }

    @After
    public void tearDown() {
        SchoolServer.setNow(null);
    }

    /** What the app's NetworkSubscriber hands on: the content, or the code and message of a failure. */
    private static final class Answer<T> extends NetworkSubscriber<T> {
        /**
         * Written on the thread that delivers the result and polled from the test thread by
         * idleUntil, which is why it is volatile.
         */
        volatile boolean done;
        T content;
        String code;
        String errorMsg;
        Throwable error;

        @Override
        protected void onSuccess(T t) {
            content = t;
            done = true;
        }

        @Override
        protected boolean dealHttpException(String code, String errorMsg, Throwable e) {
            this.code = code;
            this.errorMsg = errorMsg;
            this.error = e;
            done = true;
            // Handing the failure on to the parent keeps the app's own error handling running; the
            // network test checks the toast it shows.
            return super.dealHttpException(code, errorMsg, e);
        }
    }

    /**
     * Fails with "no answer" if neither onSuccess nor dealHttpException runs within 5000 ms.
     */
    private static <T> Answer<T> call(Flowable<ResponseData<T>> flowable) {
        Answer<T> answer = new Answer<>();
        flowable.subscribe(answer);
        assertTrue("no answer", Host.idleUntil(() -> answer.done, 5000));
        return answer;
    }

    private static String login(String phone, String password) {
        JSONObject body = new JSONObject();
        body.put("username", phone);
        body.put("password", password);
        body.put("deviceType", "Android15;robolectric");
        return body.toString();
    }

    /** Signs in as LoginActivity does (the splash overload, on io) and keeps uid and token as storeLoginData does. */
    private TeachLoginData signIn(String phone, String password) {
        // Casting null picks the SplashBaseActivity overload. Subscribing on io keeps the request
        // off the main looper that idleUntil drives.
        Answer<TeachLoginData> answer = call(CompApiService.Login.login((SplashBaseActivity) null, login(phone, password))
                .subscribeOn(Schedulers.io()));
        // A null code means success. Otherwise the server's error message becomes the assertion
        // message.
        assertNull(answer.errorMsg, answer.code);
        prefs.storeUid(answer.content.userId);
        prefs.storeToken(answer.content.accessToken);
        return answer.content;
    }

    @Test
    public void loginSchoolListAttendanceReportCookbookAndVersionComeBackDecoded() {
        TeachLoginData user = signIn("13800000001", "123456");
        assertEquals("t001", user.userId);
        assertEquals("王丽", user.sName);
        assertEquals("0", user.isFirstLogin);

        List<SchoolData> schools = call(CompApiService.MyInfo.getSchoolWithClassInfo(screen)
                .subscribeOn(Schedulers.io())).content;
        assertEquals(2, schools.size());
        SchoolData first = schools.get(0);
        assertEquals("s001", first.schoolId);
        assertEquals("明德实验小学", first.schoolName);
        assertEquals(2, first.classList.size());
        SchoolData.classList head = first.classList.get(0);
        assertEquals("c101", head.classId);
        assertEquals("1", head.type);
        assertEquals("1755", head.classCode);
        assertEquals("少儿素描班", schools.get(1).classList.get(0).className);

        // Fixes the server's clock after the searched day. The class report then comes back with
        // five students, one in each of the five statuses.
        SchoolServer.setNow("2026-12-17 12:00:00");
        JSONObject report = new JSONObject();
        report.put("searchDate", "2026-12-15");
        report.put("fSchoolId", "s001");
        report.put("fClassId", "c101");
        report.put("fAttendanceTime", "sp1");
        StudentAttendanceReportData data = call(CompApiService.SafeAttendance
                .getStudentCheckinfoReport(screen, report.toJSONString(), false)).content;
        assertNotNull(data.studentReportId);
        assertEquals(5, data.total);
        assertEquals(1, data.nomal.num);
        assertEquals(1, data.late.num);
        assertEquals(1, data.missing.num);
        assertEquals(1, data.leave.num);
        assertEquals(1, data.unbind.num);

        JSONObject day = new JSONObject();
        day.put("fSchoolId", "s001");
        day.put("time", "2026-12-15");
        List<RecipesData> recipes = call(CompApiService.Recipes.getRecipes(screen, day.toString())).content;
        assertEquals(1, recipes.size());
        RecipesData.CookbookDetailsBean tuesday = recipes.get(0).cookbookDetails.get(0);
        assertEquals("周二", tuesday.sWeekday);
        assertEquals("豆浆,油条", tuesday.sBreakfastContent);

        JSONObject source = new JSONObject();
        source.put("source", "104");
        // The version string that TeachSetting returns must contain the sVersion from
        // MainApiService's answer.
        VersionData version = call(MainApiService.Setting.getVersion(screen, source.toString(), false)).content;
        assertNotNull(version.sVersion);
        String checked = call(CompApiService.TeachSetting.getVersion(screen, source.toString())).content;
        assertTrue(checked, checked.contains(version.sVersion));
    }

    @Test
    public void wrongPasswordCallWithoutTokenAndRunningPeriodComeBackAsErrors() {
        Answer<TeachLoginData> wrong = call(CompApiService.Login.login((SplashBaseActivity) null, login("13800000001", "000000"))
                .subscribeOn(Schedulers.io()));
        // A wrong password comes back as code 400 with the server's message and no content.
        assertEquals("400", wrong.code);
        assertEquals("账号或密码错误", wrong.errorMsg);
        assertNull(wrong.content);

        // An empty token and an unknown token are both refused with 401.
        prefs.storeToken("");
        Answer<List<SchoolData>> anonymous = call(CompApiService.MyInfo.getSchoolWithClassInfo(screen)
                .subscribeOn(Schedulers.io()));
        assertEquals("401", anonymous.code);
        prefs.storeToken("made-up");
        assertEquals("401", call(CompApiService.MyInfo.getSchoolWithClassInfo(screen).subscribeOn(Schedulers.io())).code);

        signIn("13800000001", "123456");
        // With the clock set to the searched day itself and period sp1, the report call answers
        // 4019.
        SchoolServer.setNow("2026-12-17 09:00:00");
        JSONObject report = new JSONObject();
        report.put("searchDate", "2026-12-17");
        report.put("fSchoolId", "s001");
        report.put("fClassId", "c101");
        report.put("fAttendanceTime", "sp1");
        assertEquals("4019", call(CompApiService.SafeAttendance
                .getStudentCheckinfoReport(screen, report.toJSONString(), false)).code);
    }

    @Test
    public void uploadedFileIsServedBackAtItsAddress() throws Exception {
        signIn("13800000001", "123456");
        // Uploads four known bytes, then fetches accessUrl with the app's own OkHttp client. The
        // served body must be exactly those bytes, and try-with-resources closes the response.
        File picture = File.createTempFile("head", ".png");
        picture.deleteOnExit();
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        UpLoadData stored = call(ApiService.UpLoad.upLoad(screen, picture.getPath())).content;
        assertEquals(picture.getName(), stored.fileName);
        try (Response response = ApiService.getOkHttpClient(false)
                .newCall(new Request.Builder().url(stored.accessUrl).build()).execute()) {
            assertArrayEquals(new byte[]{1, 2, 3, 4}, response.body().bytes());
        }
    }

    @Test
    public void stoppedServerAndLostNetworkGoToTheNetworkErrorPath() {
        JSONObject day = new JSONObject();
        day.put("fSchoolId", "s001");
        day.put("time", "2026-12-15");
        // With the server stopped the connection is refused, and NetworkSubscriber reports
        // CODE_NETWORK_WEAK along with its toast.
        SchoolServer.stop();
        Answer<List<RecipesData>> refused = call(CompApiService.Recipes.getRecipes(screen, day.toString()));
        assertEquals(NetworkSubscriber.CODE_NETWORK_WEAK, refused.code);
        assertEquals(screen.getString(com.daltaria.library.R.string.common_network_weak), ShadowToast.getTextOfLatestToast());

        ConnectivityManager manager = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network takes the no-network branch instead, with CODE_NO_NETWORK
        // and a different toast. The server is still stopped at this point.
        shadowOf(manager).setActiveNetworkInfo(null);
        Answer<List<RecipesData>> offline = call(CompApiService.Recipes.getRecipes(screen, day.toString()));
        assertEquals(NetworkSubscriber.CODE_NO_NETWORK, offline.code);
        assertEquals(screen.getString(com.daltaria.library.R.string.common_useless_network), ShadowToast.getTextOfLatestToast());
    }
}
