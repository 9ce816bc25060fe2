/*
 * Clears stored user data in one static call. All users are deleted through UserUtils, then the
 * application-held user and token are set to null.
 */
package com.raldevex.utils;

import android.content.Context;

import com.raldevex.MyApplication;
import com.raldevex.db.UserUtils;

/**
 * 退出登录时清除本地用户数据
 */
public class MyDataCleanManager {

    /**
     * 删除数据库里的用户，并清空内存中的用户和令牌
     */
    public static void clearUserData(Context context) {
        UserUtils.delAll();
        MyApplication.setUser(null);
        MyApplication.setToken(null);
    }
}
