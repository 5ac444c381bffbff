package com.daltaria.commonlibrary.datamanager;

import com.daltaria.commonlibrary.dao.ClazzDao;
import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.model.Clazz;
import com.daltaria.commonlibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The stored classes of each user (table CLAZZ). A school without classes is one row with no
 * classId; rows come back in the order they were stored.
 */
public class ClazzManager {

    /** Role of a teacher who teaches subjects in a class without being its head teacher. */
    private static final String ROLE_SUBJECT_TEACHER = "0";

    /**
     * Deletes all rows of the user.
     */
    public static void deleteAllClass(DaoSession daoSession, String uid) {
        ClazzDao dao = daoSession.getClazzDao();
        dao.queryBuilder().where(ClazzDao.Properties.StoreUid.eq(uid))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao.detachAll();
    }

    /**
     * Replaces the user's rows with the given ones.
     */
    public static void insertAllClass(DaoSession daoSession, List<Clazz> clazzs, String uid) {
        daoSession.runInTx(() -> {
            deleteAllClass(daoSession, uid);
            daoSession.getClazzDao().insertInTx(clazzs);
        });
    }

    /**
     * One row per school of the user (its first row), in stored order.
     */
    public static List<Clazz> getAllSchoolId(DaoSession daoSession, String uid) {
        List<Clazz> all = daoSession.getClazzDao().queryBuilder()
                .where(ClazzDao.Properties.StoreUid.eq(uid))
                .orderAsc(ClazzDao.Properties.Id)
                .list();
        List<Clazz> schools = new ArrayList<>();
        Set<String> schoolIds = new HashSet<>();
        for (Clazz clazz : all) {
            if (schoolIds.add(clazz.schoolId)) {
                schools.add(clazz);
            }
        }
        return schools;
    }

    /**
     * The user's classes in the school (rows with a classId).
     */
    public static List<Clazz> getClassBySchoolId(DaoSession daoSession, String uid, String schoolId) {
        return daoSession.getClazzDao().queryBuilder()
                .where(ClazzDao.Properties.StoreUid.eq(uid),
                        ClazzDao.Properties.SchoolId.eq(schoolId),
                        ClazzDao.Properties.ClassId.isNotNull())
                .orderAsc(ClazzDao.Properties.Id)
                .list();
    }

    /**
     * A row of the user's school, carrying the school's name and type, or null when the user has
     * no such school.
     */
    public static Clazz getOneSchool(DaoSession daoSession, String schoolId, String uid) {
        List<Clazz> list = daoSession.getClazzDao().queryBuilder()
                .where(ClazzDao.Properties.SchoolId.eq(schoolId),
                        ClazzDao.Properties.StoreUid.eq(uid))
                .orderAsc(ClazzDao.Properties.Id)
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * All the user's classes, in every school (rows with a classId).
     */
    public static List<Clazz> getUserAllClass(DaoSession daoSession, String uid) {
        return daoSession.getClazzDao().queryBuilder()
                .where(ClazzDao.Properties.StoreUid.eq(uid),
                        ClazzDao.Properties.ClassId.isNotNull())
                .orderAsc(ClazzDao.Properties.Id)
                .list();
    }

    /**
     * Stores whether the user's class is blocked ("true" or "false").
     */
    public static void updateClassBlockedState(DaoSession daoSession, String classId, String uid, String blocked) {
        ClazzDao dao = daoSession.getClazzDao();
        List<Clazz> list = dao.queryBuilder()
                .where(ClazzDao.Properties.ClassId.eq(classId),
                        ClazzDao.Properties.StoreUid.eq(uid))
                .list();
        for (Clazz clazz : list) {
            clazz.classBlocked = blocked;
        }
        dao.updateInTx(list);
    }

    /**
     * After the user has been given subjects in the class: a row of the class with no role yet
     * gets the subject teacher's role; a head teacher keeps the head teacher's role.
     */
    public static void updateTeacherRole(DaoSession daoSession, String classId, String uid) {
        ClazzDao dao = daoSession.getClazzDao();
        List<Clazz> list = dao.queryBuilder()
                .where(ClazzDao.Properties.ClassId.eq(classId),
                        ClazzDao.Properties.StoreUid.eq(uid))
                .list();
        List<Clazz> changed = new ArrayList<>();
        for (Clazz clazz : list) {
            if (StringUtils.isEmpty(clazz.role)) {
                clazz.role = ROLE_SUBJECT_TEACHER;
                changed.add(clazz);
            }
        }
        dao.updateInTx(changed);
    }
}
