/*
 * Holds only the code and message of a response, with plain getters and setters and no field for a
 * payload.
 */
package com.raldevex.url;

/**
 * 只关心成功与否的接口返回（data 的内容不读取）
 */
public class BaseResponse {
    private int code;
    private String message;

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
}
