package com.obrazo.capitalmanagement.im;

import android.app.Application;

import com.obrazo.capitalmanagement.AppConstantKt;

import io.rong.imkit.RongIM;

/**
 * 融云IM的管理类
 */
public class IMManager {

    private static volatile IMManager instance;

    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化融云
     */
    public void init(Application application) {
        RongIM.init(application, AppConstantKt.RONG_APP_KEY);
    }

    /**
     * 退出登录，断开IM
     */
    public void logout() {
        RongIM.getInstance().logout();
    }
}
