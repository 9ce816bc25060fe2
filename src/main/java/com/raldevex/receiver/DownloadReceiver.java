/*
 * Listens for DownloadManager's completion broadcast and acts only on the download id given at
 * construction. For that download it asks DownloadManager for the stored file's URI and hands it
 * to MyAppUtils.installApk.
 */
package com.raldevex.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.raldevex.utils.MyAppUtils;
import com.raldevex.utils.MyStringUtils;

/**
 * 广播：完成/结束下载的apk
 */
public class DownloadReceiver extends BroadcastReceiver {

    /**
     * DownloadManager id of the one download this receiver handles; broadcasts for other ids are
     * ignored.
     */
    private long id;

    public DownloadReceiver(long id) {
        this.id = id;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(MyStringUtils.isEmpty(action)){
            return;
        }
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // A missing id extra reads as -1 and is compared like any other id.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                return;
            }
            DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = dManager.getUriForDownloadedFile(id);
            // getUriForDownloadedFile gives null when the download did not succeed, and then
            // nothing is installed.
            if (uri != null) {
                MyAppUtils.installApk(context, uri);//安装APK
            }
        }
    }
}
