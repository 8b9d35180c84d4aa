/*
 * Runs the home screen after login: it shows the person from PersonInfoParams, starts the face
 * SDK, and, when online, fetches the face template picture and the last identification result.
 * Tapping recognise leads through a network check, a permission request, a notice dialog, an
 * optional re-identify confirmation, the ifCanIdentify request and a camera-type dialog before
 * ResultActivity opens. Every API reply comes back through onSuccess or onFailure and is routed by
 * tag. identifyResult and identifyTime are set by the getIdentifySuccess reply and later read by
 * beginRecog. onComplete dismisses the loading dialog, and two back presses within 2000 ms close
 * all activities.
 */
package com.syrirex.LiuZhou.ui;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirex.LiuZhou.R;
import com.syrirex.LiuZhou.base.BaseCallback;
import com.syrirex.LiuZhou.bean.GetIdentifySuccessBean;
import com.syrirex.LiuZhou.bean.GetModelPicBean;
import com.syrirex.LiuZhou.bean.IfCanIdentifyBean;
import com.syrirex.LiuZhou.callback.CameraTypeListener;
import com.syrirex.LiuZhou.callback.DialogListener;
import com.syrirex.LiuZhou.facesdk.FaceSDKHelper;
import com.syrirex.LiuZhou.https.APIService;
import com.syrirex.LiuZhou.params.PersonInfoParams;
import com.syrirex.LiuZhou.permissions.OnPermission;
import com.syrirex.LiuZhou.permissions.XXPermissions;
import com.syrirex.LiuZhou.uitls.ActivityUtils;
import com.syrirex.LiuZhou.uitls.HttpUtils;
import com.syrirex.LiuZhou.uitls.ImageUtils;
import com.syrirex.LiuZhou.uitls.MyUtils;
import com.syrirex.LiuZhou.view.CameraTypeDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends _BaseActivity implements View.OnClickListener, BaseCallback {
    @ViewInject(R.id.ivRecognize)
    private ImageView ivRecognize;
    @ViewInject(R.id.ivPersonal)
    private ImageView ivPersonal;
    @ViewInject(R.id.ivHistory)
    private ImageView ivHistory;
    @ViewInject(R.id.ivHelp)
    private ImageView ivHelp;
    @ViewInject(R.id.ivHeader)
    private ImageView ivHeader;
    @ViewInject(R.id.tvName)
    private TextView tvName;
    @ViewInject(R.id.tv_cardNO)
    private TextView tv_cardNO;
    @ViewInject(R.id.tv_busitype)
    private TextView tv_busitype;
    @ViewInject(R.id.tvTime)
    private TextView tvTime;

    @ViewInject(R.id.ll_notice)
    private LinearLayout ll_notice;
    @ViewInject(R.id.tv_notice)
    private TextView tv_notice;
    @ViewInject(R.id.iv_result)
    private ImageView iv_result;

    /**
     * Copied from PersonInfoParams in onCreate; idcard is the key for the getIdentifySuccess
     * request.
     */
    private String name, idcard;
    /**
     * Stays 0 until a getIdentifySuccess reply arrives, which sets it to 1; isRecogSuccess treats
     * both 1 and 4 as success.
     */
    private int identifyResult = 0;
    /**
     * Time of the last identification from the getIdentifySuccess reply, formatted through
     * MyUtils.longToString.
     */
    private long identifyTime;
    /**
     * Created on the first selectCameraType call and reused, with its listener replaced each time.
     */
    private CameraTypeDialog typeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        ViewUtils.inject(this);

        // Read once here; these values come from PersonInfoParams.initInfo, called by
        // LoginActivity before it opens this screen.
        name = PersonInfoParams.p_name;
        idcard = PersonInfoParams.p_id;
        initUI();
    }

    protected void initUI() {
        ivRecognize.setOnClickListener(this);
        ivPersonal.setOnClickListener(this);
        ivHistory.setOnClickListener(this);
        ivHelp.setOnClickListener(this);
        ll_notice.setOnClickListener(this);

        // Concatenating with "" makes a null value show as the text "null" rather than throwing.
        tvName.setText(name + "");
        tv_cardNO.setText(idcard + "");
        // The SDK is started before the network check, so it also runs when offline.
        FaceSDKHelper.getInstance().initFaceSDK();

        // When offline, both fetches below are skipped, so the header picture and the result
        // banner stay empty.
        if (!HttpUtils.isConnectInternet(getApplicationContext())) {
            showToast("网络异常，请检查网络");
            return;
        }

        getModelPic();

        // Both requests go out together without a loading dialog; their replies may arrive in any
        // order and are matched by tag.
        getIdentifyResult();
    }

    public boolean isRecogSuccess(int identifyResult) {
        return identifyResult == 1 || identifyResult == 4;
    }

    /**
     * Any other code gives "". For example, result 1 gives "您已于" plus the formatted time plus
     * "认证成功", and 4 ends in "申诉成功".
     */
    public String getRecogTxt(int identifyResult, long identifyTime) {
        String txt = "";
        if (identifyResult == 1) {
            txt = "您已于" + MyUtils.longToString(identifyTime, false) + "认证成功";
        } else if (identifyResult == 4) {
            txt = "您已于" + MyUtils.longToString(identifyTime, false) + "申诉成功";
        }
        return txt;
    }

    /**
     * Starting at 0 means the first back press is always more than 2000 ms after exitTime and only
     * shows the toast.
     */
    private long exitTime = 0L;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivRecognize:
                // Checked before asking for permissions, so an offline tap never reaches the
                // permission prompt.
                if (!HttpUtils.isConnectInternet(getApplicationContext())) {
                    showToast("网络异常，请检查网络");
                    return;
                }
                requestPermission();
                break;
            case R.id.ivPersonal:
                openActivity(PersonalInfoActivity.class);
                break;
            case R.id.ivHistory:
                if (!HttpUtils.isConnectInternet(getApplicationContext())) {
                    showToast("网络异常，请检查网络");
                    return;
                }
                openActivity(RecogHistoryActivity.class);
                break;
            case R.id.ivHelp:
                openActivity(HelpActivity.class);
                break;
            case R.id.ll_notice:
                ll_notice.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Recognition only goes on when all three permissions are granted; if all is false,
     * hasPermission does nothing.
     */
    private void requestPermission() {
        XXPermissions.with(this)
                .permission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            noticeDialog();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // never marks a permanent denial, which the system prompt can no longer
                        // undo, so the user is sent to the settings page instead.
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            showSettingDlg(denied);
                        } else {
                            showNoticeDlgByFinish("获取权限失败，请授予应用相关权限");
                        }
                    }
                });
    }

    private void showSettingDlg(List<String> permissions) {
        String msg;
        // An empty or null list falls back to the generic message.
        if (permissions != null && permissions.size() > 0) {
            msg = "应用部分权限被禁用，\n请手动授予以下权限：\n" + TextUtils.join("\n", transformText(permissions));
        } else {
            msg = "应用部分权限被禁用，请手动前往授予权限";
        }
        showNoticeDlg(msg, true, new DialogListener() {
            @Override
            public void onSubmit() {
                // 跳转到应用设置界面
                XXPermissions.gotoPermissionSettings(MainActivity.this);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Only camera and write-storage get a label; read-storage is dropped. For example, denied
     * [READ, WRITE, CAMERA] gives ["存储", "相机"], and a list holding only READ gives an empty list.
     */
    private List<String> transformText(List<String> permissions) {
        final List<String> messages = new ArrayList<>();
        for (String permission : permissions) {
            if (Manifest.permission.CAMERA.equals(permission)) {
                messages.add("相机");
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                messages.add("存储");
            }
        }
        return messages;
    }

    private void noticeDialog() {
        showNoticeDlg(getString(R.string.pop_recog_notice), true, new DialogListener() {
            @Override
            public void onSubmit() {
                beginRecog();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * If an earlier success is on record, the user must confirm a new attempt with text built by
     * getRecogTxt; otherwise ifCanIdentify runs at once.
     */
    private void beginRecog() {
        if (isRecogSuccess(identifyResult)) {
            showNoticeDlg(getRecogTxt(identifyResult, identifyTime) + getString(R.string.pop_recog_again_notice), true, new DialogListener() {
                @Override
                public void onSubmit() {
                    ifCanIdentify();
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            ifCanIdentify();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断时间间隔
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                ActivityUtils.finishAllActivities();
            }
            // Returning true consumes the back key, so this activity is never closed by the
            // default handler.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 可认证Api
     */
    private void ifCanIdentify() {
        // Dismissed in onComplete, or in onTypeCancel when the camera dialog is cancelled.
        showLoadingDialog();
        // The "CGRZ" code is passed as is together with the sysNo that login stored in
        // PersonInfoParams.
        APIService.getInstance().ifCanIdentify("CGRZ", PersonInfoParams.sysNo, this);
    }

    private void getModelPic() {
        APIService.getInstance().getModelPic(PersonInfoParams.sysNo, this);
    }

    private void getIdentifyResult() {
        APIService.getInstance().getIdentifySuccess(idcard, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        APIService.getInstance().cancelAll();
    }

    @Override
    public void onSuccess(String tag, Object object, String msg) {
        // A null reply or a closing activity is ignored for every tag.
        if (object == null || isFinishing()) {
            return;
        }
        if ("getModelPic".equals(tag)) {
            try {
                // Unchecked cast; a reply of the wrong type throws and is only logged by the
                // catch.
                List<GetModelPicBean> modelPicBeans = (List<GetModelPicBean>) object;
                if (modelPicBeans != null && modelPicBeans.size() > 0) {
                    // Only the first template is used; the decoded bitmap is kept in
                    // PersonInfoParams.facePhoto.
                    GetModelPicBean facetemplate = modelPicBeans.get(0);
                    PersonInfoParams.facePhoto = MyUtils.convertStringToBitmap(facetemplate.getPicData());
                    if (!isFinishing()) {
                        ivHeader.setImageBitmap(ImageUtils.toRoundBitmap(PersonInfoParams.facePhoto));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("ifCanIdentify".equals(tag)) {
            try {
                IfCanIdentifyBean identify = (IfCanIdentifyBean) object;
                // MyUtils.isExistFaceModel decides from the reply whether a face template may be
                // used; the camera dialog opens only when it returns true.
                if (MyUtils.isExistFaceModel(identify)) {
                    selectCameraType();
                } else {
                    showNoticeDlg("未获取到允许认证的人脸模板状态");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("getIdentifySuccess".equals(tag)) {
            GetIdentifySuccessBean getIdentify = (GetIdentifySuccessBean) object;
            // Any non-null reply for this tag counts as success (code 1), so a later recognise tap
            // asks for confirmation first.
            identifyResult = 1;
            identifyTime = getIdentify.getIdentifyDate();

            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText("上次认证时间：" + MyUtils.longToString(identifyTime, true));

            iv_result.setVisibility(View.VISIBLE);
            iv_result.setBackgroundResource(R.drawable.rzzt_1);

            ll_notice.setVisibility(View.VISIBLE);
            tv_notice.setText(getRecogTxt(identifyResult, identifyTime));
        }
    }

    @Override
    public void onFailure(String tag, int errorNo, String strMsg) {
        // A getIdentifySuccess failure hides the three status views, an ifCanIdentify failure
        // shows a dialog, and any other tag, such as getModelPic, shows a toast.
        if ("ifCanIdentify".equals(tag)) {
            showNoticeDlg(strMsg);
        } else if ("getIdentifySuccess".equals(tag)) {
            tvTime.setVisibility(View.GONE);
            iv_result.setVisibility(View.GONE);
            ll_notice.setVisibility(View.GONE);
        } else {
            showToast(strMsg);
        }
    }

    @Override
    public void onError(String ex) {
        showToast(ex);
    }

    @Override
    public void onComplete() {
        disProDialog();
    }

    private void selectCameraType() {
        if (typeDialog == null) {
            typeDialog = new CameraTypeDialog(this);
        }
        typeDialog.setTypeTitle("请选择认证方式")
                .setOnClickListener(new CameraTypeListener() {
                    @Override
                    public void onTypeOwn() {
                        // The chosen camera type (1 for own, 0 for other) is stored on the
                        // FaceSDKHelper singleton before ResultActivity opens.
                        FaceSDKHelper.getInstance().setCameraType(1);
                        openActivity(ResultActivity.class);
                    }

                    @Override
                    public void onTypeOther() {
                        FaceSDKHelper.getInstance().setCameraType(0);
                        openActivity(ResultActivity.class);
                    }

                    @Override
                    public void onTypeCancel() {
                        // Cancelling removes the loading dialog that ifCanIdentify opened.
                        disProDialog();
                    }
                }).showDialog();
    }
}
