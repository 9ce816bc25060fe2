/*
 * Thin static wrappers that pass paths and content straight to the utilcode FileUtils and
 * FileIOUtils helpers and return their results unchanged.
 */
package com.raldevex.utils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

/**
 * 文件读写
 */
public class MyFileUtils {

    /**
     * 文件存在或创建成功返回 true
     */
    public static boolean createOrExistsFile(String filePath) {
        return FileUtils.createOrExistsFile(filePath);
    }

    public static String readFile2String(String filePath) {
        return FileIOUtils.readFile2String(filePath);
    }

    public static boolean writeFileFromString(String filePath, String content) {
        return FileIOUtils.writeFileFromString(filePath, content);
    }
}
