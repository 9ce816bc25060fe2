/*
 * Static helpers around the User DAO of the session held by MyApplication; each call fetches the
 * DAO again. Every failure is caught and logged under the MKD_UserUtils tag instead of being
 * thrown. A failed insert returns -1 and failed queries return null. The void operations only log,
 * so callers cannot tell a failed delete or update from a successful one.
 */
package com.raldevex.db;

import com.raldevex.MyApplication;
import com.orhanobut.logger.Logger;

import java.util.List;

public class UserUtils
{
    private static final String TAG = "MKD_" + UserUtils.class.getSimpleName();

    /**
     * The dao of the current "user" database session (MyApplication must have opened it).
     */
    private static UserDao userDao() {
        return MyApplication.getUserSession().getUserDao();
    }

    /**
     * 增加一条数据，如果失败，返回-1
     */
    public static long insert(User data) {
        try {
            // On success, returns the row id from the insert, which UserDao also writes into
            // data's id.
            return userDao().insert(data);
        } catch (Exception e) {
            Logger.t(TAG).e("增加用户数据失败," + e.getMessage());
            return -1;
        }
    }

    /**
     * 删除一条数据
     */
    public static void delData(User data) {
        try {
            userDao().delete(data);
        } catch (Exception e) {
            Logger.t(TAG).e("删除用户数据失败," + e.getMessage());
        }
    }

    /**
     * 删除所有数据
     */
    public static void delAll() {
        try {
            userDao().deleteAll();
        } catch (Exception e) {
            Logger.t(TAG).e("删除所有用户数据失败," + e.getMessage());
        }
    }

    /**
     * 修改一条数据
     */
    public static void updateData(User data) {
        try {
            userDao().update(data);
        } catch (Exception e) {
            Logger.t(TAG).e("更新用户数据失败," + e.getMessage());
        }
    }

    /**
     * 查询所有数据，失败返回null
     */
    public static List<User> queryAllData() {
        try {
            return userDao().loadAll();
        } catch (Exception e) {
            Logger.t(TAG).e("查找所有用户数据失败," + e.getMessage());
        }
        return null;
    }

    /**
     * 按令牌查找用户，没有（或出错）返回null
     */
    public static User existsEntity(String accessToken) {
        try {
            // unique() allows at most one match; if two users share a token it throws, and the
            // catch turns that into null, the same as no match.
            return userDao().queryBuilder().where(UserDao.Properties.AccessToken.eq(accessToken)).unique();
        } catch (Exception e) {
            Logger.t(TAG).e("查找用户数据失败," + e.getMessage());
            return null;
        }
    }
}
