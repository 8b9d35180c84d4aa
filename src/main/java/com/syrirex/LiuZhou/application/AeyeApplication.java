package com.syrirex.LiuZhou.application;

import android.app.Application;

import com.syrirex.LiuZhou.uitls.ActivityUtils;

/**
 * 应用入口：保存实例并登记界面栈
 */
public class AeyeApplication extends Application {

    private static AeyeApplication instance;

    public static AeyeApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActivityUtils.init(this);
    }
}
