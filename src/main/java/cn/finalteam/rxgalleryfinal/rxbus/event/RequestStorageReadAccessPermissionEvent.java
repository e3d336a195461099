/*
 * Carries whether the read storage permission was granted, true on success.
 */
package cn.finalteam.rxgalleryfinal.rxbus.event;

/**
 * 读取存储权限的申请结果
 */
public class RequestStorageReadAccessPermissionEvent {
    private final boolean success;

    public RequestStorageReadAccessPermissionEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
