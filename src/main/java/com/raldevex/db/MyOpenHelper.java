/*
 * Upgrades by dropping both tables and creating them again, so any change of schema version
 * discards the stored users and devices.
 */
package com.raldevex.db;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库帮助类：首次打开时建表，升级时删表重建
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
