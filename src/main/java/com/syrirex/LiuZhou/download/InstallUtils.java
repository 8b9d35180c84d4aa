package com.syrirex.LiuZhou.download;

import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

import com.syrirex.LiuZhou.application.AeyeApplication;

import java.io.File;

/**
 * 把下载的安装包交给系统安装程序
 */
public class InstallUtils {

    public static void installApp(String path) {
        // file:// Uri 需放开 StrictMode 的文件 Uri 检查（无 FileProvider）
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AeyeApplication.getInstance().startActivity(intent);
    }
}
