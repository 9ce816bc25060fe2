/*
 * Sets up the app process. It opens two greenDAO databases, one for user records and one for
 * bathtub device data, then restores the logged-in user and token from the user database and
 * configures logging and toasts. The sessions, token and current user are kept in static fields so
 * any screen can read them through the static getters. They hold values only after onCreate has
 * run, and initGreenDao must open the sessions before initData queries users.
 */
package com.raldevex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;

import com.raldevex.db.DaoMaster;
import com.raldevex.db.DaoSession;
import com.raldevex.db.MyOpenHelper;
import com.raldevex.db.User;
import com.raldevex.db.UserUtils;
import com.raldevex.utils.InitializationUtil;
import com.raldevex.utils.MyStringUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * 自定义Application
 */

public class MyApplication extends Application {
    private static final String TAG = "MKD_MyApplication";
    private static DaoSession daoSession;
    private static DaoSession userSession;
    /**
     * Holds the access token restored at startup or later set through setToken; it stays null when
     * no stored user has one.
     */
    private static String token;
    private static User user;
    //防止base重复弹框出现
    public static boolean baseDialogIsShowing = false;
    private static Context mContext;

    public static Context getInstance() {
        return mContext;
    }

    public void onCreate() {
        super.onCreate();
        // Stored before anything else so that getInstance already returns a usable context to code
        // run during the later initialization steps.
        mContext= this;
        //配置greenDao
        initGreenDao();
        //配置相关初始化信息，先查询是否有登录信息，获取到Token
        initData();
}

    private void initGreenDao() {
        MyOpenHelper helper = new MyOpenHelper(getApplicationContext(), "user");
        //获取对应的数据库
        Database db = helper.getWritableDb();
        userSession = new DaoMaster(db).newSession();
        MyOpenHelper bathhelper = new MyOpenHelper(getApplicationContext(), "ble_device_bathtub");
        //获取对应的数据库
        Database bathdb = bathhelper.getWritableDb();
        daoSession = new DaoMaster(bathdb).newSession();

    }

    private void initData() {
        //查询数据库中的用户信息，获取到Token，没有Token的用户记录删除
        List<User> list = UserUtils.queryAllData();
        if (list != null && list.size() > 0) {
            // Every user row with a non-empty token overwrites both the token and the user, so
            // with several such rows the last one in query order wins. Rows without a token are
            // deleted.
            for (User users : list) {
                if (!MyStringUtils.isEmpty(users.getAccessToken())) {
                    setToken(users.getAccessToken());                   //Token信息
                    setUser(users);                                     //用户信息
                    Logger.t(TAG).i("Token = " + getToken());
                } else {
                    UserUtils.delData(users);
                }
            }
        }
        SharedPreferences first = getSharedPreferences(getString(R.string.sp_name), Context.MODE_PRIVATE);
        boolean firstPage = first.getBoolean(getString(R.string.sp_first_Page), true);
        boolean firstStart = first.getBoolean(getString(R.string.sp_first_start), true);
        // Both flags default to true when absent, so initialization is skipped only while both are
        // still true; if either was saved as false, for example firstPage false and firstStart
        // true, init runs.
        if (!(firstPage && firstStart)) {
            //非首次打开 APP 时执行初始化
            InitializationUtil.init(this);
        }

        //配置LogUtils
        LogUtils.Config config = LogUtils.getConfig();
        //是否打印Log
        config.setLogSwitch(isShowLog());
        //打印log的标识
        config.setGlobalTag("MYMakoda");
        //是否显示边框
        config.setBorderSwitch(false);
        //Toast居中显示
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0,0);
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static DaoSession getUserSession() {
        return userSession;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        MyApplication.token = token;
    }

    public static User getCurrentUser() {
        return user;
    }

    public static void setUser(User user) {
        MyApplication.user = user;
    }

    /**
     * 是否为debug模式
     */
    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    /**
     * 是否打印Log
     */
    public static boolean isShowLog() {
        return BuildConfig.DEBUG;
    }
}
