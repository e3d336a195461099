/*
 * Wraps a result as a status (SUCCESS, ERROR, LOADING), a data payload, an integer code and a
 * source type. The source type is CLOUD, DATABASE or NORMAL, and NORMAL is the default in the
 * two-argument factories. The message text is not passed in but looked up from the code through
 * ErrorCode.
 */
package com.obrazo.capitalmanagement.im.model;

import com.obrazo.capitalmanagement.im.common.ErrorCode;

/**
 * 资源管理类
 *
 * @param <T>
 */
public class Resource<T> {
    public static final int CLOUD = 0;
    public static final int DATABASE = 1;
    public static final int NORMAL = 2;
    /**
     * Public and mutable, with no default other than false. No factory here sets it.
     */
    public boolean isRefreshImCache;
    public final Status status;
    public final T data;
    public final String message;
    public final int code;
    //数据来源，主要用来区分错误是来自数据库层还是数据层
    public int type;

    public Resource(Status status, T data, int code, int type) {
        this.status = status;
        this.data = data;
        this.type = type;
        this.code = code;
        // The message comes from ErrorCode for every status, including success and loading with
        // code 0.
        this.message = ErrorCode.fromCode(code).getMessage();
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, 0, NORMAL);
    }

    /**
     * Despite its name, msg is the error code that the message text is derived from.
     */
    public static <T> Resource<T> error(int msg, T data) {
        return new Resource<>(Status.ERROR, data, msg, NORMAL);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, 0, NORMAL);
    }

    public static <T> Resource<T> success(T data, int type) {
        return new Resource<>(Status.SUCCESS, data, 0, type);
    }

    public static <T> Resource<T> error(int msg, T data, int type) {
        return new Resource<>(Status.ERROR, data, msg, type);
    }

    public static <T> Resource<T> loading(T data, int type) {
        return new Resource<>(Status.LOADING, data, 0, type);
    }

    public boolean success() {
        return status.equals(Status.SUCCESS);
    }

    public boolean error() {
        return status.equals(Status.ERROR);
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares status, message and data only. The code, type and isRefreshImCache
        // fields are ignored, and hashCode uses the same three fields so that the two stay
        // consistent.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Resource<?> resource = (Resource<?>) o;

        if (status != resource.status) return false;
        if (message != null ? !message.equals(resource.message) : resource.message != null)
            return false;
        return data != null ? data.equals(resource.data) : resource.data == null;
    }

    @Override
    public int hashCode() {
        int result = status.hashCode();
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Resource{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
