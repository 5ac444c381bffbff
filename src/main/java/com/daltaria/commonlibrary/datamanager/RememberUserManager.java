/*
 * Reads and writes remembered login accounts through the RememberUserDao of the given DaoSession.
 * Each method runs a single query or a single-row statement of its own.
 */
package com.daltaria.commonlibrary.datamanager;

import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.dao.RememberUserDao;
import com.daltaria.commonlibrary.model.RememberUser;

import java.util.List;

/**
 * The accounts remembered on the login screen (table REMEMBER_USER).
 */
public class RememberUserManager {

    /**
     * All remembered accounts, the one remembered last first.
     */
    public static List<RememberUser> getAllRememberUser(DaoSession daoSession) {
        // Ordering by id descending puts the newest first because ids only grow. An update keeps
        // the row's id, so updating an account does not move it to the front.
        return daoSession.getRememberUserDao().queryBuilder()
                .orderDesc(RememberUserDao.Properties.Id)
                .list();
    }

    /**
     * The remembered account with this name, or null.
     */
    public static RememberUser getOneAllRememberUser(DaoSession daoSession, String account) {
        // Nothing orders this query, so if the same account is stored twice, which row comes back
        // is not fixed.
        List<RememberUser> list = daoSession.getRememberUserDao().queryBuilder()
                .where(RememberUserDao.Properties.Account.eq(account))
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    public static void insertRememberUser(DaoSession daoSession, RememberUser rememberUser) {
        daoSession.getRememberUserDao().insert(rememberUser);
    }

    public static void updateRememberUser(DaoSession daoSession, RememberUser rememberUser) {
        daoSession.getRememberUserDao().update(rememberUser);
    }

    public static void deleteRememberUser(DaoSession daoSession, RememberUser rememberUser) {
        daoSession.getRememberUserDao().delete(rememberUser);
    }
}
