/*
 * Launch screen that shows the installed version and then hands off to LoginActivity. onStart
 * calls toLogin, which opens login and finishes this activity. An instance that is not the task
 * root finishes at once, without a layout. It also holds the same two-stage update check as the
 * help page, beginning at requestPermission. There, every outcome that does not lead to an install
 * ends in toLogin, so failures and declines fall through to login instead of stopping on an error.
 */
package com.syrirex.LiuZhou.ui;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.syrirex.LiuZhou.R;
import com.syrirex.LiuZhou.base.BaseCallback;
import com.syrirex.LiuZhou.bean.GetTerminalVersionBean;
import com.syrirex.LiuZhou.bean.GetUpgradeInfoBean;
import com.syrirex.LiuZhou.callback.DialogListener;
import com.syrirex.LiuZhou.download.DownloadManager;
import com.syrirex.LiuZhou.download.InstallUtils;
import com.syrirex.LiuZhou.https.APIService;
import com.syrirex.LiuZhou.params.ConfigParams;
import com.syrirex.LiuZhou.permissions.OnPermission;
import com.syrirex.LiuZhou.permissions.XXPermissions;
import com.syrirex.LiuZhou.uitls.MyUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用 加载页面
 */
public class LoadingActivity extends _BaseActivity implements BaseCallback {

    @ViewInject(R.id.tv_version)
    private TextView tv_version;

    /**
     * Null until onCreate reads it; an empty value makes the check skip straight to login.
     */
    private String currentVersion = null;
    private String newVersion = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is launched into a task that already has activities below it, this
        // copy closes at once so the existing screen stays in front.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_loading);
        ViewUtils.inject(this);

        currentVersion = MyUtils.getCurrentVersion(getApplicationContext());
        tv_version.setText("v" + currentVersion);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Runs on every start, so each time the activity becomes visible it forwards to login.
        super.onStart();
        toLogin();
    }

    private void requestPermission() {
        // Unlike the help page, this also requests CAMERA; only a full grant starts the check, and
        // a partial grant does nothing.
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            startCheckVersion();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (never) {
                            showSettingDlg(denied);
                        }else{
                            showNoticeDlgByFinish("获取权限失败，请授予应用相关权限");
                        }
                    }
                });
    }

    /**
     * Same mapping as the help page: only CAMERA and WRITE_EXTERNAL_STORAGE get names, and any
     * other permission is dropped from the list.
     */
    private List<String> transformText(List<String> permissions) {
        List<String> textList = new ArrayList<>();
        for (String permission : permissions) {
            if (Manifest.permission.CAMERA.equals(permission)) {
                textList.add("相机");
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                textList.add("存储");
            }
        }
        return textList;
    }

    private void showSettingDlg(List<String> denied) {
        String text = "应用部分权限被禁用，请手动前往授予权限";
        if (denied != null && denied.size() > 0) {
            text = "应用部分权限被禁用，\n请手动授予以下权限：\n" + TextUtils.join("\n", transformText(denied));
        }
        // Cancelling here finishes the activity rather than just closing the dialog.
        showNoticeDlg(text, true, new DialogListener() {
            @Override
            public void onSubmit() {
                XXPermissions.gotoPermissionSettings(LoadingActivity.this);
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    private void startCheckVersion() {
        APIService.getInstance().getTerminalVersion(null, this);
    }

    private void getUpdateInfo(String version) {
        APIService.getInstance().getUpgradeInfo(version, this);
    }

    /**
     * Login is opened before finishing, so this launch screen does not remain on the back stack.
     */
    private void toLogin() {
        openActivity(LoginActivity.class);
        finish();
    }

    private void startDownLoad(String url) {
        // After the download, onSubmit asks for REQUEST_INSTALL_PACKAGES before installing from
        // APP_STORAGE_PATH and finishing, and a denial ends through showNoticeDlgByFinish.
        // Cancelling stops the download and continues to login.
        DownloadManager.getInstance(this).startDownload(url, new DialogListener() {
            @Override
            public void onSubmit() {
                XXPermissions.with(LoadingActivity.this)
                        .permission(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                InstallUtils.installApp(ConfigParams.APP_STORAGE_PATH);
                                finish();
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                showNoticeDlgByFinish("安装权限已被禁止，请授予程序安装权限！");
                            }
                        });

            }

            @Override
            public void onCancel() {
                DownloadManager.getInstance(LoadingActivity.this).cancelDownload();
                toLogin();
            }
        });
    }

    private void showUpdateNotice(String newestVersion, final String url) {
        // Declining the update goes straight to login.
        showNoticeDlg("发现新版本：\n" +
                "当前版本：" + currentVersion + "，最新版本：" + newestVersion + "\n是否确定升级？", true, new DialogListener() {
            @Override
            public void onSubmit() {
                startDownLoad(url);
            }

            @Override
            public void onCancel() {
                toLogin();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownloadManager.getInstance(this).destroyDownload();
    }

    @Override
    public void onSuccess(String tag, Object data, String msg) {
        try {
            if ("getTerminalVersion".equals(tag)) {
                //先获取最新版本号  如果不比当前版本新 直接进入登录
                newVersion = ((GetTerminalVersionBean) data).getNewestVersion();
                if (TextUtils.isEmpty(currentVersion) || TextUtils.isEmpty(newVersion) ||
                        newVersion.equals("null") ||
                        MyUtils.compareVersion(newVersion, currentVersion) <= 0) {
                    toLogin();
                    return;
                }
                //获取升级链接  如果链接为空 直接进入登录
                getUpdateInfo(currentVersion);
            } else if ("getTerminalUpgradeInfo".equals(tag)) {
                List<GetUpgradeInfoBean> list = (List<GetUpgradeInfoBean>) data;
                if (list != null && list.size() > 0) {
                    String url = list.get(0).getUrl();
                    if (TextUtils.isEmpty(url)) {
                        toLogin();
                    } else {
                        showUpdateNotice(newVersion, url.replace("\\/", "/"));
                    }
                } else {
                    toLogin();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            toLogin();
        }
    }

    @Override
    public void onFailure(String tag, int code, String msg) {
        toLogin();
    }

    @Override
    public void onError(String msg) {
        toLogin();
    }

    @Override
    public void onComplete() {

    }
}
