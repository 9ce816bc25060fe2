/*
 * Callback reporting whether a downloaded image was saved or not.
 */
package com.raldevex.utils;

/**
 * 图片下载接口
 */
public interface ImgDownloadListener {
    void onSuccess();
    void onFailed();
}
