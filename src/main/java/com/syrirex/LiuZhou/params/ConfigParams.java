package com.syrirex.LiuZhou.params;

import com.syrirex.LiuZhou.application.AeyeApplication;

import java.io.File;

/**
 * 应用配置参数
 */
public class ConfigParams {

    /**
     * 升级安装包的保存路径，首次使用时由应用的 files 目录得出
     */
    public static final String APP_STORAGE_PATH =
            new File(AeyeApplication.getInstance().getFilesDir(), "update.apk").getPath();
}
