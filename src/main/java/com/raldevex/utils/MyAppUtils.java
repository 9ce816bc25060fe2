/*
 * Installs a downloaded APK, watches for download completion and compares dotted version strings.
 * An install can start from a Uri, which is turned into a file path first, or from a File; both
 * routes end in the File overload, which builds the install intent and starts it from the given
 * context. registerReceiver hands back the receiver it registered so the caller can later
 * unregister it, and compareVersions decides whether the remote version is newer than the local
 * one.
 */
package com.raldevex.utils;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.raldevex.receiver.DownloadReceiver;

import java.io.File;

public class MyAppUtils {

    /**
     * 安装apk文件
     *
     * @param uri apk文件 Uri
     */
    public static void installApk(Context mContext, Uri uri) {
        // Each failure along the way (null Uri, unresolvable path, missing file) returns silently
        // with nothing started.
        if (uri == null) {
            return;
        }
        String path = getRealFilePath(mContext, uri);
        if (path == null) {
            return;
        }
        File apkFile = new File(path);
        if (!apkFile.exists()) {
            return;
        }
        installApk(mContext, apkFile);
    }

    /**
     * 安装apk文件
     *
     * @param mContext 上下文
     * @param apkFile  apk文件
     */
    public static void installApk(Context mContext, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        if (!apkFile.exists()) {
            return;
        }
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判断版本大于等于7.0
            // From Android 7.0 a file Uri handed to another app is rejected, so the APK is shared
            // through a FileProvider content Uri with read permission granted; NEW_TASK is needed
            // because the context may not be an Activity.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            // getUriForFile throws IllegalArgumentException if this authority or the file's
            // directory is not configured in the provider's manifest entry.
            Uri contentUri = FileProvider.getUriForFile(mContext, "cn.com.heaton.blelibrary.provider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * Null or file schemes give the Uri's path directly, content Uris are resolved through the
     * MediaStore DATA column, and any other scheme, or a query with no row, yields null.
     */
    private static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 注册下载广播 根据ID判断下载的(防止添加多个广播的问题)
     * 需要注意的是，之后需要将广播取消注册
     * @param appContext
     * @param apkDownId 当前下载的ID
     */
    public static DownloadReceiver registerReceiver(Context appContext, long apkDownId) {
        // A negative download id registers nothing and returns null. Every other call registers a
        // new receiver, so callers must unregister each one they get back.
        if (apkDownId < 0) {
            return null;
        }
        DownloadReceiver downloadReceiver = new DownloadReceiver(apkDownId);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        appContext.registerReceiver(downloadReceiver, intentFilter);
        return downloadReceiver;
    }

    /**
     * 判断远程版本号是否大于本地版本号
     * @param versionRemote
     * @param versionNative
     * @return
     */
    public static boolean compareVersions(String versionRemote, String versionNative) {
        // Only empty strings are rejected early; every segment must be an integer or parseInt
        // throws NumberFormatException.
        if (TextUtils.equals(versionRemote, "")) {
            return false;
        }
        if (TextUtils.equals(versionNative, "")) {
            return false;
        }
        // The dot is escaped because split takes a regular expression.
        String[] arr1 = versionRemote.split("\\.");
        String[] arr2 = versionNative.split("\\.");
        if (arr1.length == arr2.length) {
            for (int i = 0; i < arr1.length; i++) {
                int a1 = Integer.parseInt(arr1[i]);
                int a2 = Integer.parseInt(arr2[i]);

                if (a1 > a2) {
                    return true;
                } else if (a1 < a2) {
                    return false;
                }
            }
        } else if (arr1.length > arr2.length) {
            // When the remote string has more segments, the extra ones decide only after an equal
            // shared prefix: 1.2.0 against 1.2 is false, 1.2.3 against 1.2 is true.
            for (int i = 0; i < arr2.length; i++) {
                int a1 = Integer.parseInt(arr1[i]);
                int a2 = Integer.parseInt(arr2[i]);

                //判断arr1的第i位是否大于arr2的第i位，如果大，说明arr1版本大；如果小，说明arr1版本小，退出；如果两个值相等，继续比较下一位
                if (a1 > a2) {
                    //如果大于
                    return true;
                } else if (a1 < a2) {
                    return false;
                } else {
                    //如果相等,且arr2还没有比较结束，继续比较下一位
                    if (i < arr2.length - 1) {
                        continue;
                    } else {
                        if (i == arr2.length - 1) {
                            //表示arr2已经比较结束了，是相等的，那么版本号大的长度这个时候才开始起作用
                            for (int j = i + 1; j < arr1.length; j++) {
                                if (Integer.parseInt(arr1[j]) != 0) {
                                    return true;
                                }
                                if (j == arr1.length - 1) {
                                    return false;
                                }
                            }
                            return true;
                        }
                    }
                }
            }
        } else {
            // When the remote string is shorter and all its segments equal the local prefix, the
            // result is false, so 1.2 against 1.2.5 is not newer.
            for (int i = 0; i < arr1.length; i++) {
                int a1 = Integer.parseInt(arr1[i]);
                int a2 = Integer.parseInt(arr2[i]);
                if (a1 > a2) {
                    return true;
                } else if (a1 < a2) {
                    return false;
                } else {
                    if (arr1.length == 1) {
                        return false;
                    } else {
                        if (i == arr1.length - 1) {
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

}
