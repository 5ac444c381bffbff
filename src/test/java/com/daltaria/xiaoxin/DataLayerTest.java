/*
 * Checks what a successful login persists, going through the same App, DaoSession and managers
 * that the app uses. setUp starts the server and takes the App and its DaoSession. logIn fills the
 * login screen's widgets as a user would and waits until it starts MainActivity. The first test
 * reads the class rows back through ClazzManager and changes one blocked flag. It then fetches the
 * school list again through CompApiService and passes it to LoginActivity.insertTeaClass to show
 * that the rows are replaced. The second test covers the remembered-account row: prefilling it,
 * and updating that same row.
 */
package com.daltaria.xiaoxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.datamanager.ClazzManager;
import com.daltaria.commonlibrary.datamanager.RememberUserManager;
import com.daltaria.commonlibrary.model.Clazz;
import com.daltaria.commonlibrary.model.RememberUser;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.model.SchoolData;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.main.activity.MainActivity;
import com.daltaria.xiaoxin.config.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

/** What the login keeps: the class list in the database (ClazzManager), the remembered accounts, the preferences. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private App app;
    private DaoSession dao;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.grantAllPermissions();
        app = (App) Global.application;
        // One session, shared by the ClazzManager and RememberUserManager queries below.
        dao = app.getDaoSession();
    }

    /** Logs in on a fresh login screen as a person would, and waits for it to open the main screen. */
    private LoginActivity logIn(String phone, String password, boolean remember) {
        LoginActivity screen = Host.start(LoginActivity.class, new Intent());
        // The remember box is taken to start checked, so one click turns it off only when remember
        // is false.
        if (!remember) {
            screen.findViewById(R.id.ll_remember_password).performClick();
        }
        ((EditText) screen.findViewById(R.id.phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        // A one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the entry it returns, so the predicate stores it right
        // away, within a 5000 ms bound.
        assertTrue(Host.idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null, 5000));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return screen;
    }

    @Test
    public void loginStoresTheClassListThatClazzManagerReadsBackAndARefreshReplaces() {
        LoginActivity screen = logIn("13800000001", "123456", true);
        UserPreference user = app.getmApplicationComponent().userpreference();
        // The ClazzManager queries below are keyed by this user id.
        user.setUserid(app, "t001");
        assertEquals("s001", user.getCurrentSchoolId());
        assertEquals("明德实验小学", user.getCurrentSchoolName());
        assertEquals("0", user.getCurrentSchoolType());

        // One row per school, in order: s001 then s002.
        List<Clazz> schools = ClazzManager.getAllSchoolId(dao, "t001");
        assertEquals(2, schools.size());
        assertEquals("s001", schools.get(0).schoolId);
        assertEquals("s002", schools.get(1).schoolId);
        List<Clazz> classes = ClazzManager.getClassBySchoolId(dao, "t001", "s001");
        assertEquals(2, classes.size());
        Clazz head = classes.get(0);
        assertEquals("c101", head.classId);
        assertEquals("一年级(1)班", head.className);
        assertEquals("1", head.role);
        assertEquals("1755", head.classNo);
        assertEquals("false", head.classBlocked);
        assertEquals(3, ClazzManager.getUserAllClass(dao, "t001").size());
        assertEquals("星辰艺术培训中心", ClazzManager.getOneSchool(dao, "s002", "t001").schoolName);
        // The same school under another user id gives null, so rows belong to one user.
        assertNull(ClazzManager.getOneSchool(dao, "s002", "t002"));

        // Marks c102, the second s001 class, as blocked, so the refresh below can prove it
        // overwrites the flag.
        ClazzManager.updateClassBlockedState(dao, "c102", "t001", "true");
        assertEquals("true", ClazzManager.getClassBySchoolId(dao, "t001", "s001").get(1).classBlocked);

        // MainActivity's refresh after a class change: the rows are replaced, a current school still listed is kept
        List<SchoolData>[] fetched = new List[1];
        // Runs on the io scheduler; onSuccess only records the list, and the wait below polls for
        // it.
        CompApiService.MyInfo.getSchoolWithClassInfo(screen).subscribeOn(Schedulers.io())
                .subscribe(new NetworkSubscriber<List<SchoolData>>() {
                    @Override
                    protected void onSuccess(List<SchoolData> schoolDatas) {
                        fetched[0] = schoolDatas;
                    }
                });
        assertTrue(Host.idleUntil(() -> fetched[0] != null, 5000));
        // s002 with a blank name is made current; insertTeaClass keeps it because it is still
        // listed, and fills in its name from the fetched data.
        user.storeCurrentSchoolId("s002");
        user.storeCurrentSchoolName("");
        LoginActivity.insertTeaClass(fetched[0], user, "t001", dao);
        // Still 3, so the rows were replaced and not appended, and c102's flag returns to "false".
        assertEquals(3, ClazzManager.getUserAllClass(dao, "t001").size());
        assertEquals("false", ClazzManager.getClassBySchoolId(dao, "t001", "s001").get(1).classBlocked);
        assertEquals("s002", user.getCurrentSchoolId());
        assertEquals("星辰艺术培训中心", user.getCurrentSchoolName());
    }

    @Test
    public void rememberedAccountIsPrefilledAndUpdatedInPlace() {
        logIn("13800000001", "123456", true);
        // Looked up by phone number; the password is stored because remember was on.
        RememberUser remembered = RememberUserManager.getOneAllRememberUser(dao, "13800000001");
        assertEquals("123456", remembered.passWord);
        assertNotNull(remembered.headPic);

        LoginActivity again = Host.start(LoginActivity.class, new Intent());
        // Gives the new screen time to load the remembered account into its fields.
        Host.idle(50);
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.phone)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.password)).getText().toString());

        // The same account with remember off updates the existing row, keeping its id, and blanks
        // the password instead of adding a second row.
        logIn("13800000001", "123456", false);
        List<RememberUser> all = RememberUserManager.getAllRememberUser(dao);
        assertEquals(1, all.size());
        assertEquals(remembered.id, all.get(0).id);
        assertEquals("", all.get(0).passWord);
    }
}
