/*
 * Network helpers for the request layer: a connectivity check and a no-network dialog for views,
 * log filtering, JSON detection, parameter signing, and builders for request bodies. getBaseParam
 * is the main path. It drops null entries, sorts the rest by key and joins them after the
 * versioned path into a query string without the sign key. It then stores the MD5 of that string
 * back into the caller's map under the sign key.
 */
package com.raldevex.url;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AppCompatActivity;

import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.base.BaseView;
import com.raldevex.common.CommonHintDialogBuilder;
import com.raldevex.utils.MyStringUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NetUtils {
    // 接口的日志设置
    private static final String TAG = "MKD_RetrofitFactory";

    /**
     * baseView.getContext() must be an AppCompatActivity or the cast fails. Returns false only
     * when an active network is connected; otherwise it reports REQUEST_FAILURE with the
     * no-network message to baseView.onError and returns true.
     */
    public static boolean isNoneNetwork(BaseView baseView) {
        AppCompatActivity activity = (AppCompatActivity) baseView.getContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.isConnected()) {
                    return false;
                }
            }
        }
        baseView.onError(ApiException.REQUEST_FAILURE, activity.getString(R.string.exception_none_network));
        return true;
    }


    /**
     * 显示无网提示框
     *
     */
    public static void showNoneNetworkDialog(BaseView baseView, String msg) {
        // Skips the dialog while MyApplication.baseDialogIsShowing is true.
        if (MyApplication.baseDialogIsShowing)//防止多次显示多个弹框
        {
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) baseView.getContext();
        new CommonHintDialogBuilder(activity)
                .setMessage(msg)
                .setShowOneBtn(true)
                .setLeftBtnText(activity.getString(R.string.common_got_it))
                .show();
    }

    /**
     * 过滤url日志
     *
     * @return boolean
     */
    static boolean checkUrlLog(String message) {
        // True for lines that hold a plain http URL, a GET or POST request line, or a JSON object
        // with a "code" field.
        return message.contains("http://") || message.contains("GET http") || message.contains("POST http") || message.contains("{\"code\"");
    }

    /**
     * 判断是否是Json结构
     */
    static boolean isJson(String value) {
        try {
            // Any input the parser accepts counts as JSON; a JsonParseException means it does not.
            new JsonParser().parse(value);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }

    /**
     * 拼接url ,生成签名, 放入map
     */
    public static Map<String, Object> getBaseParam(Context context, String path, Map<String, Object> params) {
        /*结果*/
        Map<String, String[]> stringFormMap = NetUtils.obj2StringFormMap(params);

        // 参数排序
        Map<String, String[]> result = compareMap(stringFormMap);

        // 生成签名,没有放入url
        StringBuilder newUrl = new StringBuilder();
        // Uses the same "v1/" prefix the Retrofit base URL ends with, so the signed string matches
        // the relative request path.
        newUrl.append(NetUtils.getWholeUrl(path)).append("?");
        for (Map.Entry<String, String[]> item : result.entrySet()) {
            // The sign key is skipped so the signature never covers itself, whatever value that
            // key held before.
            if (item.getKey().equals(context.getApplicationContext().getString(R.string.url_base_key_sign))) {
                continue;
            }
            // Values are joined as they are, without URL encoding, and only the first array
            // element is used.
            newUrl.append(item.getKey()).append("=").append(item.getValue()[0]).append("&");
        }
        // Drops the trailing "&". Example: path "a/b" with timestamp=1 and token=x gives
        // "v1/a/b?timestamp=1&token=x". With no other parameters only the "?" is dropped, and
        // "v1/a/b" is hashed.
        String substring = newUrl.toString().substring(0, newUrl.toString().length() - 1);
        // The caller's map is changed in place and also returned.
        params.put(context.getApplicationContext().getString(R.string.url_base_key_sign), MyStringUtils.MD5(substring));
        // log
        if (MyApplication.isShowLog()) {
            LogUtils.i(TAG, "请求的参数：" + params.toString());
        }
        return params;
    }

    /**
     * 参数值转为字符串数组，忽略空的键和值
     */
    private static Map<String, String[]> obj2StringFormMap(Map<String, Object> paramsMap) {

        // Entries with a null key or value are left out of the signature but stay in the caller's
        // map.
        Map<String, String[]> tempParams = new HashMap<>();
        for (Map.Entry<String, Object> mapItem : paramsMap.entrySet()) {
            if (mapItem.getKey() != null && mapItem.getValue() != null) {
                tempParams.put(mapItem.getKey(), new String[]{mapItem.getValue().toString()});
            }
        }
        return tempParams;
    }

    /**
     * 参数根据字母排序
     */
    private static Map<String, String[]> compareMap(Map<String, String[]> tempParams) {
        // Both null and empty input give an empty map, so the signed string is just the path.
        if (tempParams == null || tempParams.isEmpty()) {
            return new TreeMap<>();
        }
        // String.compareTo orders by character code, so uppercase keys sort before lowercase ones.
        Map<String, String[]> result = new TreeMap<>(String::compareTo);
        result.putAll(tempParams);
        return result;
    }

    /**
     * 当前版本前缀 + 接口路径
     */
    private static String getWholeUrl(String path) {
        return "v1/" + path;
    }

    /**
     * 字符串转RequestBody
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * 文件转MultipartBody.Part
     */

    public static MultipartBody.Part createPart(String path, String name) {
        File file = new File(path);
        // The file is always sent as image/jpeg, whatever its content; name becomes the form field
        // name, and the file's own name becomes the upload file name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        return MultipartBody.Part.createFormData(name, file.getName(), requestFile);
    }
}
