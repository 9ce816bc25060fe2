/*
 * Turns any error from a network call into one exception type carrying a numeric code and a
 * message. checkExceptionType, called by RxNet, maps connection and timeout errors, other IO
 * errors and JSON syntax errors to the negative local codes. For an HTTP error response it reads
 * the code and message from the JSON error body. It passes an existing ApiException through
 * unchanged and returns null for anything else.
 */
package com.raldevex.url;

import com.baidu.speech.utils.LogUtil;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * <p>功能：异常信息处理</p>
 */

public class ApiException extends RuntimeException {

    public static int ANALYZE_NOT_PERMISSION = 40038;// 没有权限
    public static final int REQUEST_FAILURE = -111;  // 请求错误
    public static final int IO_EXCEPTION = -112;    // IO错误
    public static final int PARSE_EXCEPTION = -113; // Json未知解析错误
    public static final int DOWNLOAD_EXCEPTION = -114; // 下载更新错误
    public static final int THIRD_LOGIN_USER_NOT_REGISTER = 40003; // 第三方登录未注册
    public static final int TOKEN_FAILURE = 40004; //token失效 40004
    /**
     * Either one of the local negative codes above or the code the server sent in an error body.
     */
    private int code;
    private String msg;

    public ApiException(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * 校验异常类型
     */
    static ApiException checkExceptionType(Throwable e) {
        // Checked before IOException because both types are IOException subclasses and would
        // otherwise get IO_EXCEPTION.
        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            //网络错误
            return new ApiException(REQUEST_FAILURE, e.getMessage());

        } else if (e instanceof IOException) {
            //流异常
            return new ApiException(IO_EXCEPTION, e.getMessage());

        } else if (e instanceof JsonSyntaxException) {
            //Json未知解析异常
            return new ApiException(PARSE_EXCEPTION, e.getMessage());
        } else if (e instanceof HttpException) {
            //错误信息全部从接口返回
            if (e != null && ((HttpException) e).response().errorBody() != null) {
                try {
                    ResponseBody errorBody = ((HttpException) e).response().errorBody();
                    if (errorBody == null) return new ApiException(REQUEST_FAILURE, "未知错误");
                    BufferedSource source = errorBody.source();
                    // Requesting Long.MAX_VALUE reads the whole body into the source's buffer, and
                    // reading from a clone leaves that buffer intact.
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.buffer();
                    // contentLength is -1 when the length is unknown, so such bodies are still
                    // parsed; only a body declared empty skips parsing. Example:
                    // {"code":40004,"message":"expired"} yields ApiException(40004, "expired").
                    if (errorBody.contentLength() != 0) {
                        String result = buffer.clone().readString(Charset.forName("UTF-8"));
                        LogUtil.e("result-->>" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        return new ApiException(code, message);
                    }
                } catch (Exception el) {
                    // Any read or JSON failure, such as a body without a "code" or "message"
                    // field, falls through to the REQUEST_FAILURE result below.
                    el.printStackTrace();
                }
            }
            return new ApiException(REQUEST_FAILURE, "未知错误");
        } else if (e instanceof ApiException) {
            //手动抛出的异常
            return (ApiException) e;
        }
        else
        {
            // RxNet reports a null result as code -4000 with the throwable's text.
            return null;
        }
    }
}
