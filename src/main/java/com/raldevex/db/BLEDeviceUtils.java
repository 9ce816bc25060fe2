/*
 * Static helpers around BLEDeviceDao. Each one catches exceptions and logs the device address or
 * id. Failure shows up as -1 from insert and existsEntity, null from queryAllData, or a silent
 * return from the others. The static block fetches the DAO from MyApplication.getDaoSession the
 * first time the class is used, so the session must be ready by then.
 */
package com.raldevex.db;

import com.raldevex.MyApplication;
import com.orhanobut.logger.Logger;

import java.util.List;

public class BLEDeviceUtils
{
    /**
     * Holds the DAO itself despite the name.
     */
    private static BLEDeviceDao daoSession;
    private static final String TAG = "MKD_" + BLEDeviceUtils.class.getSimpleName();

    static {
        DaoSession daoSession1 = MyApplication.getDaoSession();
        daoSession = daoSession1.getBLEDeviceDao();
    }

    /**
     * 增加一条数据，如果失败，返回-1
     */
    public static long insert(BLEDevice data) {
        // On success, this becomes the new row id returned by greenDAO insert.
        long id = 0;
        try {
            id = daoSession.insert(data);
        } catch (Exception e) {
            Logger.t(TAG).e("增加数据[" + data.getAddress() + "]失败");
            return -1;
        }
        Logger.t(TAG).i("增加数据[" + data.getAddress() + "]成功,id=" + id);
        return id;
    }

    /**
     * 删除一条数据
     */
    public static void delData(BLEDevice data) {
        try {
            daoSession.delete(data);
        } catch (Exception e) {
            Logger.t(TAG).e("删除数据[" + data.getAddress() + "]失败," + e.getMessage());
            return;
        }
        Logger.t(TAG).i("删除数据[" + data.getAddress() + "]成功");
    }

    /**
     * 删除主键为id的数据
     */
    public static void delData(Long id) {
        try {
            daoSession.deleteByKey(id);
        } catch (Exception e) {
            Logger.t(TAG).e("删除[id=" + id + "]的数据失败," + e.getMessage());
            return;
        }
        Logger.t(TAG).i("删除[id=" + id + "]的数据成功");
    }

    /**
     * 删除所有数据
     */
    public static void dleAllData() {
        try {
            daoSession.deleteAll();
        } catch (Exception e) {
            Logger.t(TAG).e("删除所有数据失败," + e.getMessage());
            return;
        }
        Logger.t(TAG).e("删除所有数据成功");
    }

    /**
     * 修改一条数据
     */
    public static void updateData(BLEDevice data) {
        try {
            daoSession.update(data);
        } catch (Exception e) {
            Logger.t(TAG).e("更新数据[" + data.getAddress() + "]失败," + e.getMessage());
            return;
        }
        Logger.t(TAG).i("更新数据[" + data.getAddress() + "]成功");
    }

    /**
     * 查询所有数据
     */
    public static List<BLEDevice> queryAllData() {
        try {
            // Returns an empty list for an empty table but null on failure, so callers can tell
            // the two apart.
            List<BLEDevice> list = daoSession.loadAll();
            Logger.t(TAG).e("查找所有数据成功，数据长度:" + list.size());
            return list;
        } catch (Exception e) {
            Logger.t(TAG).e("查找所有数据失败");
        }
        return null;
    }


    public static long existsEntity(BLEDevice data) {
        try {
            // unique() throws if more than one row shares the address. The catch below turns that
            // case into -1 as well.
            BLEDevice unique = daoSession.queryBuilder().where(BLEDeviceDao.Properties.Address.eq(data.getAddress())).unique();
            if (unique != null) {
                Logger.t(TAG).e("数据库中已经存在[" + data.getAddress() + "]");
                // The existing row's id. -1 means no match or an error.
                return unique.getId();
            } else {
                return -1;
            }
        } catch (Exception e) {
            Logger.t(TAG).i("数据库中不存在[" + data.getAddress() + "]");
            return -1;
        }
    }
}
