/*
 * Maps a numeric request result code to a fixed constant with a user-facing message; fromCode
 * checks the constants in declaration order and falls back to UNKNOWN_ERROR.
 */
package com.obrazo.capitalmanagement.im.common;

/**
 * IM 数据请求的错误码（Resource.code），及其提示文字
 */
public enum ErrorCode {
    NONE(0, ""),
    API_ERR_OTHER(1000, "请求失败，请稍后再试"),
    UNKNOWN_ERROR(-1, "未知错误");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Never null: an unknown code gives UNKNOWN_ERROR.
     */
    public static ErrorCode fromCode(int code) {
        // Linear scan over the three constants: fromCode(1000) gives API_ERR_OTHER, fromCode(5)
        // gives UNKNOWN_ERROR.
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return UNKNOWN_ERROR;
    }
}
