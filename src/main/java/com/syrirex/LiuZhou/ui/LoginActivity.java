/*
 * Runs the login screen: it pre-fills the name and ID fields from SPUtils preferences, blocks
 * login until the agreement checkbox is ticked, and checks the input. It then chains two
 * APIService calls that report back through the BaseCallback methods, told apart by tag:
 * "userLogin" and then "getBaseInfo". When the second call succeeds, it fills PersonInfoParams,
 * saves the name and ID for the next launch, and opens MainActivity. The "agree.info" preference
 * is written by the checkbox and the agreement dialog and read in onResume, which decides whether
 * the dialog is shown again.
 */
package com.syrirex.LiuZhou.ui;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirex.LiuZhou.R;
import com.syrirex.LiuZhou.base.BaseCallback;
import com.syrirex.LiuZhou.https.APIService;
import com.syrirex.LiuZhou.params.PersonInfoParams;
import com.syrirex.LiuZhou.uitls.MyUtils;
import com.syrirex.LiuZhou.uitls.SPUtils;
import com.syrirex.LiuZhou.uitls.ToastUtil;
import com.syrirex.LiuZhou.view.SettingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class LoginActivity extends _BaseActivity implements BaseCallback, View.OnClickListener,
        View.OnFocusChangeListener {

    @ViewInject(R.id.etLoginId)
    private EditText etLoginId;
    @ViewInject(R.id.etLoginName)
    private EditText etLoginName;
    @ViewInject(R.id.ivDelId)
    private ImageView ivDelId;
    @ViewInject(R.id.ivDelName)
    private ImageView ivDelName;
    @ViewInject(R.id.loginButton)
    private Button loginButton;
    @ViewInject(R.id.configButton)
    private Button configButton;
    @ViewInject(R.id.check)
    private CheckBox cbCheck;
    @ViewInject(R.id.tv_info)
    private TextView tvInfo;
    /**
     * Each click on the config button dismisses and drops any earlier instance before creating a
     * new one, so at most one settings dialog is referenced at a time.
     */
    private SettingDialog serverSettingDlg = null;
    /**
     * Shared by insuredLogin, onSuccess and saveInfo: onCreate loads them from preferences, and
     * insuredLogin overwrites them with the checked, upper-cased input used by both API calls.
     */
    private String name, idcard;
    /**
     * The agreement dialog, built on first use in showAgreeInfo and reused on every later
     * onResume.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //清除之前接口请求
        APIService.getInstance().cancelAll();
        // Fills every @ViewInject field from the layout, so it must come after setContentView and
        // before any view field is touched.
        ViewUtils.inject(this);

        // These keys are written only by saveInfo, so the fields show the values from the last
        // successful login.
        name = SPUtils.getInstance().getString("username");
        idcard = SPUtils.getInstance().getString("idcard");
        etLoginName.setText(name);
        etLoginId.setText(idcard);

        etLoginName.setOnClickListener(this);
        etLoginId.setOnClickListener(this);
        ivDelName.setOnClickListener(this);
        ivDelId.setOnClickListener(this);
        etLoginName.setOnFocusChangeListener(this);
        etLoginId.setOnFocusChangeListener(this);
        loginButton.setOnClickListener(this);
        configButton.setOnClickListener(this);
        tvInfo.setOnClickListener(this);

        cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only unchecking writes the flag, setting it to false so the next onResume shows
                // the agreement dialog again; ticking the box stores nothing, and only the
                // dialog's confirm button writes true.
                if(!isChecked){
                    SPUtils.getInstance().put("agree.info",false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.configButton:
                if (null != serverSettingDlg) {
                    if (serverSettingDlg.isShowing()) {
                        serverSettingDlg.dismiss();
                    }
                    serverSettingDlg = null;
                }
                serverSettingDlg = new SettingDialog(this);
                serverSettingDlg.show();
                break;

            case R.id.loginButton:
                // Without a tick, the click only shows a toast and no request is sent.
                if (!cbCheck.isChecked()) {
                    ToastUtil.showToast(getApplicationContext(), "请阅读同意并勾选下列协议");
                } else {
                    insuredLogin();
                }
                break;
            case R.id.etLoginId:
                MyUtils.showInputMethod(this, etLoginId);
                break;
            case R.id.etLoginName:
                MyUtils.showInputMethod(this, etLoginName);
                break;
            case R.id.ivDelId:
                etLoginId.setText("");
                break;
            case R.id.ivDelName:
                etLoginName.setText("");
                break;
            case R.id.tv_info:
                AgreementActivity.toAgreement(this, "用户服务协议和隐私协议");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, for example after AgreementActivity closes; the
        // default false means a first launch always shows the dialog.
        if (!SPUtils.getInstance().getBoolean("agree.info", false)) {
            showAgreeInfo();
        } else {
            if (cbCheck != null) cbCheck.setChecked(true);
        }
    }

    private void showAgreeInfo() {
        // The views and listeners are wired only once; later calls only show the existing dialog
        // again.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_agree, null);
            builder.setView(inflate);
            TextView btnCancel = inflate.findViewById(R.id.btn_cancel);
            TextView btnSure = inflate.findViewById(R.id.btn_sure);
            TextView tvAgreement = inflate.findViewById(R.id.tv_info);
            SpannableStringBuilder ssb = new SpannableStringBuilder("   请你务必谨慎阅读、充分理解\"服务协\n议\"和\"隐私政策\"各条款，包括但不限于：\n为了向你提供认证服务，我们需要收集你\n的设备信息、操作日志等个人信息。你可\n以在\"设置\"中查看、变更、删除个人信息\n并管理你授权。\n你可以阅读《服务协议和隐私政策》了解\n详细信息。如你同意，请点击\"同意\"开始\n接受我们的服务。");
            // 113 and 124 are fixed character offsets into the text above, shared by the colour
            // span and the click span, so both must change together if the text is edited.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#0a6be4")), 113, 124, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AgreementActivity.toAgreement(LoginActivity.this, "用户服务协议和隐私协议");
                }
            }, 113, 124, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvAgreement.setText(ssb);
            // A ClickableSpan gets no clicks unless the TextView has LinkMovementMethod.
            tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) dialog.dismiss();
                    // Declining closes the login screen.
                    finish();
                }
            });
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) dialog.dismiss();
                    // Saves the consent and ticks the checkbox, which keeps onResume from showing
                    // the dialog again.
                    SPUtils.getInstance().put("agree.info", true);
                    cbCheck.setChecked(true);
                }
            });
            dialog = builder.create();
        }
        // Stops a second show() while the dialog is already on screen.
        if (!dialog.isShowing()) {
            dialog.show();
        } else {
            Log.e(TAG, "dialog is showed");
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each delete icon is visible only while its field has focus; the field's own hasFocus()
        // decides this, not the hasFocus argument.
        switch (v.getId()) {
            case R.id.etLoginId:
                if (etLoginId.hasFocus()) {
                    ivDelId.setVisibility(View.VISIBLE);
                } else {
                    ivDelId.setVisibility(View.GONE);
                }
                break;
            case R.id.etLoginName:
                if (etLoginName.hasFocus()) {
                    ivDelName.setVisibility(View.VISIBLE);
                } else {
                    ivDelName.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void insuredLogin() {
        // Runs before validation, so it happens even when the input is rejected below.
        PersonInfoParams.clearInfo();
        name = etLoginName.getText().toString();
        idcard = etLoginId.getText().toString();
        // Checks run in this order: empty first, then a space in the name, then a space in the ID.
        // Only the ASCII space is caught, not tabs or other whitespace.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idcard)) {
            showNoticeDlg("姓名或者证件号码不能为空");
            return;
        }
        if (name.contains(" ")) {
            showNoticeDlg("非法姓名,请不要输入空格");
            return;
        }
        if (idcard.contains(" ")) {
            showNoticeDlg("非法身份证号,请不要输入空格");
            return;
        }
        // For example "12345x" becomes "12345X"; the upper-cased value stays in the field and is
        // what saveInfo stores.
        idcard = idcard.toUpperCase();
        userLogin(name, idcard);
    }

    private void userLogin(String name, String idcard) {
        // The loading dialog is dismissed by onFailure, onError or the catch in onSuccess; on full
        // success the screen finishes.
        showLoadingDialog();
        // The reply arrives in onSuccess with tag "userLogin".
        APIService.getInstance().login(name, idcard, null, this);
    }

    @Override
    public void onSuccess(String tag, Object object, String msg) {
        // A null result or a closing activity stops the chain before either step.
        if (object == null || isFinishing()) {
            return;
        }
        try {
            if ("userLogin".equals(tag)) {
                // The second step reuses the fields set in insuredLogin, so getBaseInfo and
                // saveInfo see the upper-cased ID.
                APIService.getInstance().getBaseInfo(name, idcard, "", this);
            } else if ("getBaseInfo".equals(tag)) {
                // Raw cast; a reply of the wrong type throws and is caught below, which dismisses
                // the loading dialog.
                List params = (List) object;
                PersonInfoParams.initInfo(params);
                // Saving here, after initInfo, means only a login that passed both steps is
                // pre-filled next time.
                saveInfo();
                openActivity(MainActivity.class);
                defaultFinish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            disProDialog();
        }
    }

    @Override
    public void onFailure(String tag, int errorNo, String strMsg) {
        // Used for both steps of the chain; the server message is shown as is.
        disProDialog();
        showNoticeDlg(strMsg);
    }

    @Override
    public void onError(String ex) {
        disProDialog();
        showNoticeDlg(ex);
    }

    /**
     * Left empty; dialog dismissal on this screen is handled by onFailure, onError and the catch
     * block.
     */
    @Override
    public void onComplete() {

    }

    private void saveInfo() {
        SPUtils.getInstance().put("username", name);
        SPUtils.getInstance().put("idcard", idcard);
    }

    /**
     * No requests are cancelled here; this screen cancels pending ones at the start of onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
