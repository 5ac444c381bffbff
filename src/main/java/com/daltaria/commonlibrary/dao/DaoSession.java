/*
 * Holds one DAO per entity table over a shared database, each built on its own copy of the
 * master's configuration. The constructor clones each DaoConfig, sets up that copy's identity
 * scope, builds the DAO on it and registers the DAO by entity class. That registration lets the
 * inherited generic methods find the right DAO for any object's class. clear() empties every
 * identity cache without touching the database.
 */
package com.daltaria.commonlibrary.dao;

import com.daltaria.commonlibrary.model.CityInfo;
import com.daltaria.commonlibrary.model.Clazz;
import com.daltaria.commonlibrary.model.DistrictInfo;
import com.daltaria.commonlibrary.model.ProvinceInfo;
import com.daltaria.commonlibrary.model.RememberUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies; each holds this session's identity cache for its table.
     */
    private final DaoConfig clazzDaoConfig;
    private final DaoConfig rememberUserDaoConfig;
    private final DaoConfig provinceInfoDaoConfig;
    private final DaoConfig cityInfoDaoConfig;
    private final DaoConfig districtInfoDaoConfig;

    private final ClazzDao clazzDao;
    private final RememberUserDao rememberUserDao;
    private final ProvinceInfoDao provinceInfoDao;
    private final CityInfoDao cityInfoDao;
    private final DistrictInfoDao districtInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the master's shared config and
        // from other sessions.
        clazzDaoConfig = daoConfigMap.get(ClazzDao.class).clone();
        // Creates the cache for the chosen scope type. With None, no entity is cached.
        clazzDaoConfig.initIdentityScope(type);

        rememberUserDaoConfig = daoConfigMap.get(RememberUserDao.class).clone();
        rememberUserDaoConfig.initIdentityScope(type);

        provinceInfoDaoConfig = daoConfigMap.get(ProvinceInfoDao.class).clone();
        provinceInfoDaoConfig.initIdentityScope(type);

        cityInfoDaoConfig = daoConfigMap.get(CityInfoDao.class).clone();
        cityInfoDaoConfig.initIdentityScope(type);

        districtInfoDaoConfig = daoConfigMap.get(DistrictInfoDao.class).clone();
        districtInfoDaoConfig.initIdentityScope(type);

        // Built after the configs are initialized, because each DAO takes its identity scope from
        // its config when it is constructed.
        clazzDao = new ClazzDao(clazzDaoConfig, this);
        rememberUserDao = new RememberUserDao(rememberUserDaoConfig, this);
        provinceInfoDao = new ProvinceInfoDao(provinceInfoDaoConfig, this);
        cityInfoDao = new CityInfoDao(cityInfoDaoConfig, this);
        districtInfoDao = new DistrictInfoDao(districtInfoDaoConfig, this);

        // Maps each entity class to its DAO, so insert, update or delete on an object goes to the
        // DAO for that object's class.
        registerDao(Clazz.class, clazzDao);
        registerDao(RememberUser.class, rememberUserDao);
        registerDao(ProvinceInfo.class, provinceInfoDao);
        registerDao(CityInfo.class, cityInfoDao);
        registerDao(DistrictInfo.class, districtInfoDao);
    }

    public void clear() {
        // Drops the cached entities only. Objects already held keep their state, and the next load
        // builds fresh objects.
        clazzDaoConfig.clearIdentityScope();
        rememberUserDaoConfig.clearIdentityScope();
        provinceInfoDaoConfig.clearIdentityScope();
        cityInfoDaoConfig.clearIdentityScope();
        districtInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Same DAO instance on every call for the life of the session.
     */
    public ClazzDao getClazzDao() {
        return clazzDao;
    }

    public RememberUserDao getRememberUserDao() {
        return rememberUserDao;
    }

    public ProvinceInfoDao getProvinceInfoDao() {
        return provinceInfoDao;
    }

    public CityInfoDao getCityInfoDao() {
        return cityInfoDao;
    }

    public DistrictInfoDao getDistrictInfoDao() {
        return districtInfoDao;
    }

}
