/*
 * Shows the current user's profile from the static PersonInfoParams fields and lets the user edit
 * email, phone number and contact address, then sends them to the server through APIService. The
 * activity is its own request callback. saveInfos cleans and checks the input, locks the email and
 * phone fields, and starts the request. onSuccess then copies the submitted values back into
 * PersonInfoParams, so later screens see the edits. Focus changes show or hide an underline image
 * under each field. Back navigation returns to MainActivity when the screen was opened with the
 * RESULT_ACTIVITY extra set to true.
 */
package com.syrirex.LiuZhou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirex.LiuZhou.R;
import com.syrirex.LiuZhou.base.BaseCallback;
import com.syrirex.LiuZhou.bean.UpdateBaseInfoBean;
import com.syrirex.LiuZhou.https.APIService;
import com.syrirex.LiuZhou.params.PersonInfoParams;
import com.syrirex.LiuZhou.uitls.HttpUtils;
import com.syrirex.LiuZhou.uitls.MyUtils;
import com.syrirex.LiuZhou.uitls.RegexUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 个人信息界面
 */
public class PersonalInfoActivity extends _BaseActivity implements
        View.OnFocusChangeListener, View.OnClickListener,
        BaseCallback<UpdateBaseInfoBean> {

    /**
     * Injected views are filled by ViewUtils.inject in onCreate and are null before that call.
     */
    @ViewInject(R.id.etEmail)
    private EditText etEmail;
    @ViewInject(R.id.etUserPhoneNum)
    private EditText etUserPhoneNum;
    @ViewInject(R.id.etContactAddress)
    private EditText etContactAddress;
    /**
     * 是否从ResultActivity界面跳转过来的标志
     */
    private boolean ifFromResultActivity = false;
    /**
     * Cleaned values from the last saveInfos call; onSuccess copies these fields, not the current
     * text, into PersonInfoParams.
     */
    private String email = "";
    private String phoneNum = "";
    private String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalinfo);
        ViewUtils.inject(this);
        tv_title.setText("个人信息");
        Intent intent = getIntent();
        // ResultActivity.onChangePhoneNo sets this extra to true; without the extra it stays false
        // and back just finishes.
        ifFromResultActivity = intent.getBooleanExtra("RESULT_ACTIVITY", false);
        // Clicking a field opens the soft keyboard; onClick handles only phone and email, so a
        // click on the address field does nothing extra.
        etEmail.setOnClickListener(this);
        etContactAddress.setOnClickListener(this);
        etUserPhoneNum.setOnClickListener(this);

        etEmail.setOnFocusChangeListener(this);
        etContactAddress.setOnFocusChangeListener(this);
        etUserPhoneNum.setOnFocusChangeListener(this);

        // When opened from the result screen, MainActivity is started before this screen finishes,
        // so the user does not drop back to a closed result screen.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ifFromResultActivity) {
                    switchActivity(MainActivity.class);
                    defaultFinish();
                } else {
                    defaultFinish();
                }
            }
        });
        // The fields are filled from the static profile values as they are now; edits saved here
        // change the same fields.
        ivUserOfficeCopyPhoto.setImageBitmap(PersonInfoParams.facePhoto);
        tvUserName.setText(PersonInfoParams.p_name);
        tvUserSex.setText(PersonInfoParams.sex);
        tvUserIDNum.setText(PersonInfoParams.p_id);
        // Appending an empty string turns sysNo into text before it is passed to setText.
        tvUserInfoPersonalNum.setText(PersonInfoParams.sysNo + "");
        tvLiveAreaName.setText(PersonInfoParams.liveAreaName);
        etEmail.setText(PersonInfoParams.email);
        etUserPhoneNum.setText(PersonInfoParams.telephone);
        etContactAddress.setText(PersonInfoParams.liveAddr);
    }

    @ViewInject(R.id.ll_back)
    private LinearLayout ll_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.tvLiveAreaName)
    private TextView tvLiveAreaName;

    @ViewInject(R.id.tvUserName)
    private TextView tvUserName;

    @ViewInject(R.id.tvUserSex)
    private TextView tvUserSex;

    @ViewInject(R.id.tvUserIDNum)
    private TextView tvUserIDNum;

    @ViewInject(R.id.tvUserInfoPersonalNum)
    private TextView tvUserInfoPersonalNum;

    @ViewInject(R.id.ivUserOfficeCopyPhoto)
    private ImageView ivUserOfficeCopyPhoto;

    /**
     * ivCurrentLine1, 2 and 3 are the focus underlines for email, phone and address, toggled in
     * onFocusChange.
     */
    @ViewInject(R.id.ivCurrentLine1)
    private ImageView ivCurrentLine1;


    @ViewInject(R.id.ivCurrentLine2)
    private ImageView ivCurrentLine2;


    @ViewInject(R.id.ivCurrentLine3)
    private ImageView ivCurrentLine3;

    /**
     * 保存修改后的信息
     *
     * @param v
     */
    @OnClick(R.id.btnSaveInfos)
    public void saveInfos(View v) {
        // With no connection, nothing is read or sent.
        if (!HttpUtils.isConnectInternet(getApplicationContext())) {
            showToast("网络异常，请检查网络");
            return;
        }
        // Leading, trailing and inner spaces are all removed, e.g. "138 0013 8000" becomes
        // "13800138000"; spaces inside the address are removed the same way.
        email = etEmail.getText().toString().trim().replaceAll(" ", "");
        phoneNum = etUserPhoneNum.getText().toString().trim().replaceAll(" ", "");
        address = etContactAddress.getText().toString().trim().replaceAll(" ", "");
        // An empty email passes; only non-empty text must match isEmail.
        if (!TextUtils.isEmpty(email) && !RegexUtils.isEmail(email)) {
            showToast("邮箱格式不正确");
            return;
        }
        // A non-empty number passes if it matches either the mobile pattern or the landline
        // pattern; the address gets no format check.
        if (!TextUtils.isEmpty(phoneNum) && !RegexUtils.isMobileSimple(phoneNum) && !RegexUtils.isTel(phoneNum)) {
            showToast("号码格式不正确");
            return;
        }

        showLoadingDialog();
        // Email and phone stop taking focus while the request runs, and their underlines are
        // hidden; onComplete makes them focusable in touch mode again.
        ivCurrentLine1.setVisibility(View.GONE);
        etEmail.setFocusable(false);

        ivCurrentLine2.setVisibility(View.GONE);
        etUserPhoneNum.setFocusable(false);
        MyUtils.hideSoftInput(etEmail);
        // The name and ID come unchanged from PersonInfoParams; one of onSuccess, onFailure or
        // onError follows, then onComplete.
        APIService.getInstance().updateBaseInfo(PersonInfoParams.p_name, PersonInfoParams.p_id, email, phoneNum, address, this);

    }

    /**
     * 清除邮箱
     *
     * @param v
     */
    @OnClick(R.id.iv_email_clear)
    public void clearEmail(View v) {
        // The clear buttons only empty the field; nothing is sent until saveInfos runs.
        etEmail.setText("");
    }

    /**
     * 清除手机号码
     *
     * @param v
     */
    @OnClick(R.id.iv_phone_num_clear)
    public void clearPhoneNum(View v) {
        etUserPhoneNum.setText("");
    }

    /**
     * 清除通讯地址
     *
     * @param v
     */
    @OnClick(R.id.iv_contact_address_clear)
    public void clearAddress(View v) {
        etContactAddress.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etUserPhoneNum:
                MyUtils.showInputMethod(this, etUserPhoneNum);
                break;
            case R.id.etEmail:
                MyUtils.showInputMethod(this, etEmail);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each case reads the field's own hasFocus() rather than the hasFocus argument.
        switch (v.getId()) {
            case R.id.etContactAddress:
                if (etContactAddress.hasFocus()) {
                    ivCurrentLine3.setVisibility(View.VISIBLE);
                } else {
                    ivCurrentLine3.setVisibility(View.GONE);
                }
                break;
            case R.id.etEmail:
                if (etEmail.hasFocus()) {
                    ivCurrentLine1.setVisibility(View.VISIBLE);
                } else {
                    ivCurrentLine1.setVisibility(View.GONE);
                }
                break;
            case R.id.etUserPhoneNum:
                if (etUserPhoneNum.hasFocus()) {
                    ivCurrentLine2.setVisibility(View.VISIBLE);
                } else {
                    ivCurrentLine2.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Same navigation rule as the back button in onCreate: return to MainActivity only when
        // the screen came from ResultActivity.
        super.onBackPressed();
        if (ifFromResultActivity) {
            switchActivity(MainActivity.class);
            defaultFinish();
        } else {
            defaultFinish();
        }
    }

    @Override
    public void onSuccess(String method, UpdateBaseInfoBean bean, String msg) {
        // The stored profile is updated only after the server accepts the change; on failure or
        // error it keeps the old values.
        PersonInfoParams.email = email;
        PersonInfoParams.telephone = phoneNum;
        PersonInfoParams.liveAddr = address;
        showToast("信息保存成功");
    }

    @Override
    public void onFailure(String method, int code, String msg) {
        // The server's message is shown as is; the profile is left unchanged.
        showToast(msg);
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    public void onComplete() {
        // Dismisses the loading dialog opened in saveInfos; email and phone take focus again.
        disProDialog();
        etEmail.setFocusableInTouchMode(true);
        etUserPhoneNum.setFocusableInTouchMode(true);
    }


}
