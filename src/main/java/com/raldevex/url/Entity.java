/*
 * Generic holder of a response's code, message and payload of type T. MyGsonConverterFactory
 * checks the code of any parsed Entity and throws when it differs from SUCCESS_CODE.
 */
package com.raldevex.url;

/**
 * 接口返回的统一结构：{"code": int, "message": String, "data": T}，code 200 为成功
 */
public class Entity<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
