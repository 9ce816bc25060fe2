/*
 * Shared file paths, database names and a request code. The path fields are computed once, when
 * the interface is first initialised, from the app's external files directory. MyApplication's
 * instance and that directory must therefore exist before first access.
 */
package com.raldevex.constants;

import com.raldevex.MyApplication;

public interface AppConstant
{
    String APK_FILE_PATH = "/mykoda";

    String FILE_PATH = MyApplication.getInstance().getExternalFilesDir(null).getAbsolutePath() + APK_FILE_PATH;
    /**
     * Nests "mykoda" a second time, giving <external files dir>/mykoda/mykoda/camera.
     */
    String IMG_SELECTOR_DIR_PATH_OF_CAMERA = FILE_PATH + "/mykoda/camera";

    String IMG_SELECTOR_DIR_PATH_OF_COMPRESS = FILE_PATH + "/compress";

    /**
     * 文章历史查询数据，存储
     */
    String ARTICLE_SEARCH_HISTORY_FILE_PATH = FILE_PATH + "/history/article_search_history.txt";

    /**
     * 贴士历史查询数据，存储
     */
    String TIPS_SEARCH_HISTORY_FILE_PATH = FILE_PATH + "/history/tips_search_history.txt";


    /**
     * The File is concatenated through its toString path, and this path is not under FILE_PATH.
     */
    String MOB_FILE_PATH = MyApplication.getInstance().getExternalFilesDir(null) + "/Mob";

    String BLE_DB_NAME = "ble_device_bathtub";
    String USER_DB_NAME = "user";

    int START_PAGE_PERMISSIONS_REQUEST_CODE = 14545;
}
