/*
 * Builds one config per DAO, cloned from the shared map, and sets up each identity scope with the
 * given type. It creates the BLEDevice and User DAOs and registers them by entity class, so
 * generic AbstractDaoSession calls reach the right DAO. clear() empties both identity caches.
 */
package com.raldevex.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bLEDeviceDaoConfig;
    private final DaoConfig userDaoConfig;

    private final BLEDeviceDao bLEDeviceDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the map's configs untouched when this session sets its own identity scope.
        // The map must contain both DAO classes, or get returns null here.
        bLEDeviceDaoConfig = daoConfigMap.get(BLEDeviceDao.class).clone();
        bLEDeviceDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        bLEDeviceDao = new BLEDeviceDao(bLEDeviceDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        registerDao(BLEDevice.class, bLEDeviceDao);
        registerDao(User.class, userDao);
    }
    
    /**
     * Drops the cached entities, so later loads read fresh rows from the database.
     */
    public void clear() {
        bLEDeviceDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public BLEDeviceDao getBLEDeviceDao() {
        return bLEDeviceDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
