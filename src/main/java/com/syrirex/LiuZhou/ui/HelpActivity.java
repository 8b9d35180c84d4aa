/*
 * Help screen that shows the installed version and offers update checking, local logout, account
 * cancellation, the FAQ and agreement pages, and a dialog for dialling the service line. Update
 * checking runs in a fixed order. It first requests the storage permissions, then calls
 * getTerminalVersion. Only if the server's version is newer does it call getUpgradeInfo, then show
 * a confirm dialog and start a download that ends in installation. Both requests report to this
 * activity's own BaseCallback methods, told apart by tag, and newVersion carries the first answer
 * into the second stage. rlCheckUpdate is disabled while a check runs and re-enabled in
 * onComplete.
 */
package com.syrirex.LiuZhou.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirex.LiuZhou.R;
import com.syrirex.LiuZhou.base.BaseCallback;
import com.syrirex.LiuZhou.base.BaseResponseBean;
import com.syrirex.LiuZhou.bean.GetTerminalVersionBean;
import com.syrirex.LiuZhou.bean.GetUpgradeInfoBean;
import com.syrirex.LiuZhou.callback.DialogListener;
import com.syrirex.LiuZhou.download.DownloadManager;
import com.syrirex.LiuZhou.download.InstallUtils;
import com.syrirex.LiuZhou.https.APIService;
import com.syrirex.LiuZhou.params.ConfigParams;
import com.syrirex.LiuZhou.params.PersonInfoParams;
import com.syrirex.LiuZhou.permissions.OnPermission;
import com.syrirex.LiuZhou.permissions.XXPermissions;
import com.syrirex.LiuZhou.uitls.ActivityUtils;
import com.syrirex.LiuZhou.uitls.HttpUtils;
import com.syrirex.LiuZhou.uitls.MyUtils;
import com.syrirex.LiuZhou.uitls.SPUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助页面
 */
public class HelpActivity extends _BaseActivity implements BaseCallback {

    @ViewInject(R.id.ll_back)
    private LinearLayout ll_back;//返回

    @ViewInject(R.id.tv_title)
    private TextView tv_title;//标题

    @ViewInject(R.id.tvVersion)
    public TextView tvVersion;

    /**
     * Made unclickable when a check starts so repeated taps cannot start overlapping requests;
     * onComplete makes it clickable again.
     */
    @ViewInject(R.id.rlCheckUpdate)
    public RelativeLayout rlCheckUpdate;

    /**
     * Read once in onCreate; compared with the server's newest version and shown in the upgrade
     * prompt.
     */
    private String currentVersion;//当前版本
    /**
     * Newest version from the getTerminalVersion reply, kept for the prompt shown after the second
     * request; while empty or the text null, the check reports no update.
     */
    private String newVersion = "";//最新版本

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Injection must follow setContentView so the annotated fields and @OnClick handlers bind
        // to views in activity_help; until then those fields are null.
        ViewUtils.inject(this);

        tv_title.setText("帮助");

        currentVersion = MyUtils.getCurrentVersion(getApplicationContext());
        tvVersion.setText("版本" + currentVersion);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    /**
     * Offline taps stop here with a toast, so no permission prompt or request is made.
     */
    @OnClick(R.id.rlCheckUpdate)
    public void checkUpdate(View v) {
        if (!HttpUtils.isConnectInternet(getApplicationContext())) {
            showToast("网络异常，请检查网络");
            return;
        }
        requestPermission();
    }

    private void requestPermission() {
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // The check starts only when every requested permission is granted; a
                        // partial grant does nothing and leaves the button clickable.
                        if (all) {
                            rlCheckUpdate.setClickable(false);
                            showLoadingDialog();
                            startCheckVersion();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // never means further prompts are blocked, so the only way on is the
                        // system settings page; otherwise a notice is shown through
                        // showNoticeDlgByFinish.
                        if (never) {
                            showSettingDlg(denied);
                        }else{
                            showNoticeDlgByFinish("获取权限失败，请授予应用相关权限");
                        }
                    }
                });
    }

    /**
     * Lists the denied permissions by readable name when denied has entries, otherwise shows a
     * generic message; confirming opens this app's permission settings, cancelling only closes the
     * dialog.
     */
    private void showSettingDlg(List<String> denied) {
        String text = "应用部分权限被禁用，请手动前往授予权限";
        if (denied != null && denied.size() > 0) {
            text = "应用部分权限被禁用，\n请手动授予以下权限：\n" + TextUtils.join("\n", transformText(denied));
        }
        showNoticeDlg(text, true, new DialogListener() {
            @Override
            public void onSubmit() {
                XXPermissions.gotoPermissionSettings(HelpActivity.this);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Only CAMERA maps to 相机 and WRITE_EXTERNAL_STORAGE to 存储; any other permission is dropped.
     * For example, denied [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE] gives [存储], one line in
     * the dialog, while [READ_EXTERNAL_STORAGE] alone gives an empty list and nothing under the
     * header.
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

    /**
     * Logs out locally by blanking the stored username and idcard and clearing PersonInfoParams.
     * LoginActivity is opened before finishAllActivitiesExceptNewest runs; a successful
     * cancellation in doCancelOperatorWork repeats this same sequence.
     */
    @OnClick(R.id.rlSwitchAccount)
    public void switchAccount(View v) {
        SPUtils.getInstance().put("username", "");
        SPUtils.getInstance().put("idcard", "");
        PersonInfoParams.clearInfo();

        defaultFinish();
        openActivity(LoginActivity.class);
        ActivityUtils.finishAllActivitiesExceptNewest();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }

    /**
     * Only the dialog's confirm button sends the cancellation request; cancel leaves everything as
     * it was.
     */
    @OnClick(R.id.rlSwitchDisable)
    public void switchDisable(View v) {
        showNoticeDlg("\n" +
                "账号注销后将不可用,请确认是否需要注销账号" + "\n\n", true, new DialogListener() {
            @Override
            public void onSubmit() {
                doCancelOperatorWork();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Sends the current p_name and p_id. A respCode of 0 clears the stored identity and returns to
     * login exactly as switchAccount does. Any other code shows the server's respMsg, and a reply
     * without inner data gets a fixed unavailable message. Failures and errors show the callback's
     * msg.
     */
    private void doCancelOperatorWork() {
        APIService.getInstance().cancelOperator(PersonInfoParams.p_name, PersonInfoParams.p_id,
                new BaseCallback<BaseResponseBean<String>>() {
                    @Override
                    public void onSuccess(String tag, BaseResponseBean<String> data, String msg) {
                        if (data.getData() != null) {
                            if (data.getData().getRespCode() == 0) {
                                SPUtils.getInstance().put("username", "");
                                SPUtils.getInstance().put("idcard", "");
                                PersonInfoParams.clearInfo();

                                defaultFinish();
                                openActivity(LoginActivity.class);
                                ActivityUtils.finishAllActivitiesExceptNewest();
                                overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
                            } else {
                                showShortToast(data.getData().getRespMsg());
                            }
                        } else {
                            showShortToast("注销服务暂不可用,请稍后再试...");
                        }
                    }

                    @Override
                    public void onFailure(String tag, int code, String msg) {
                        showShortToast(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        showShortToast(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.rlFAQ)
    public void goFaq(View v) {
        switchActivity(FAQLocalActivity.class);
    }

    /**
     * The three agreement entries open the same AgreementActivity and differ only in the title
     * string passed.
     */
    @OnClick(R.id.rlAbstract)
    public void goAbstract(View v) {
        AgreementActivity.toAgreement(this, "个人信息保护政策摘要");
    }

    @OnClick(R.id.rlPolicy)
    public void goPolicy(View v) {
        AgreementActivity.toAgreement(this, "个人信息保护政策");
    }

    @OnClick(R.id.rlSecret)
    public void goSecret(View v) {
        AgreementActivity.toAgreement(this, "用户服务协议和隐私协议");
    }

    /**
     * The dialog is shown before its window gets the custom layout, because AlertDialog installs
     * its own content when first shown and would replace a layout set earlier. ACTION_DIAL only
     * opens the dialer with the number filled in, so no call permission is needed.
     */
    @OnClick(R.id.rlPhoneService)
    public void showServicePhone(View v) {
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.pop_service_phone);

        TextView tvServicePhoneNum = window.findViewById(R.id.tvServicePhoneNum);
        final String serviceTel = getString(R.string.service_tel);
        tvServicePhoneNum.setText("点击拨打：" + serviceTel);

        TextView tvCancelPhone = window.findViewById(R.id.tvCanclePhone);
        tvServicePhoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceTel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        tvCancelPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        defaultFinish();
    }

    /**
     * First stage; the answer arrives in onSuccess under the tag getTerminalVersion.
     */
    private void startCheckVersion() {
        APIService.getInstance().getTerminalVersion(null, this);
    }

    /**
     * Second stage, called with currentVersion; the answer arrives under the tag
     * getTerminalUpgradeInfo.
     */
    private void getUpdateInfo(String version) {
        APIService.getInstance().getUpgradeInfo(version, this);
    }

    private void startDownLoad(String url) {
        // onSubmit installs the package stored at APP_STORAGE_PATH and then finishes every
        // activity; onCancel stops the transfer.
        DownloadManager.getInstance(this).startDownload(url, new DialogListener() {
            @Override
            public void onSubmit() {
                InstallUtils.installApp(ConfigParams.APP_STORAGE_PATH);
                ActivityUtils.finishAllActivities();
            }

            @Override
            public void onCancel() {
                DownloadManager.getInstance(HelpActivity.this).cancelDownload();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any download tied to this page once the page is destroyed.
        DownloadManager.getInstance(this).destroyDownload();
    }

    /**
     * url is captured for the confirm button; declining leaves the user on the help page.
     */
    private void showUpdateNotice(String newestVersion, final String url) {
        showNoticeDlg("发现新版本：\n" +
                "当前版本：" + currentVersion + "，最新版本：" + newestVersion + "\n是否确定升级？", true, new DialogListener() {
            @Override
            public void onSubmit() {
                startDownLoad(url);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onSuccess(String tag, Object data, String msg) {
        // Any exception while handling a reply, such as a failed cast of data, is caught and
        // reported as a processing failure instead of crashing.
        try {
            if ("getTerminalVersion".equals(tag)) {
                //先获取最新版本号  如果版本号小于当前版本 提示已是最新版本，
                newVersion = ((GetTerminalVersionBean) data).getNewestVersion();
                // An update exists only when both versions are present, the server did not send
                // the text null, and compareVersion puts newVersion above currentVersion; a result
                // of 0 or less counts as up to date.
                if (TextUtils.isEmpty(currentVersion) || TextUtils.isEmpty(newVersion) ||
                        newVersion.equals("null") ||
                        MyUtils.compareVersion(newVersion, currentVersion) <= 0) {
                    showToast("当前已是最新版本");
                    return;
                }
                //获取升级链接  如果链接为空 提示已是最新版本
                showLoadingDialog();
                getUpdateInfo(currentVersion);

            } else if ("getTerminalUpgradeInfo".equals(tag)) {
                // Only the first entry's url is used; an empty list or empty url means nothing to
                // download. Escaped slashes become plain ones, so a\/b.apk turns into a/b.apk.
                List<GetUpgradeInfoBean> list = (List<GetUpgradeInfoBean>) data;
                if (list != null && list.size() > 0) {
                    String url = list.get(0).getUrl();
                    if (TextUtils.isEmpty(url)) {
                        showToast("当前已是最新版本");
                    } else {
                        showUpdateNotice(newVersion, url.replace("\\/", "/"));
                    }
                } else {
                    showToast("当前已是最新版本");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("升级失败：版本信息处理异常");
        }
    }

    /**
     * The server's failure message is shown after the upgrade-failed prefix.
     */
    @Override
    public void onFailure(String tag, int code, String msg) {
        showToast("升级失败：" + msg);
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    public void onComplete() {
        // Runs once a request ends and undoes the setup made when the check started, dismissing
        // the loading dialog and letting the button be tapped again.
        disProDialog();
        rlCheckUpdate.setClickable(true);
    }
}
