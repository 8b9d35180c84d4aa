/*
 * Robolectric tests for the launcher, the agreement dialog and the login screen. The agreement
 * choice is kept under the agree.info key in SPUtils, and the server address is kept through
 * PrefUtils. Login results are checked through the next started activity, PersonInfoParams, the
 * saved username and id card, and the session ids the server issued and later received.
 */
package com.syrirex.LiuZhou.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.syrirex.LiuZhou.AppTestBase;
import com.syrirex.LiuZhou.R;
import com.syrirex.LiuZhou.params.PersonInfoParams;
import com.syrirex.LiuZhou.uitls.PrefUtils;
import com.syrirex.LiuZhou.uitls.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartAndLoginTest extends AppTestBase {

    @Test
    public void launcherShowsVersionAndOpensLogin() {
        LoadingActivity loading = start(LoadingActivity.class);
        assertEquals("v1.0.0", text(loading, R.id.tv_version));
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void agreementDialogAgreeStoresAndTicks() {
        LoginActivity login = start(LoginActivity.class);
        assertTrue(latestDialog().isShowing());
        clickInDialog(R.id.btn_sure);
        assertTrue(SPUtils.getInstance().getBoolean("agree.info", false));
        assertTrue(((CheckBox) login.findViewById(R.id.check)).isChecked());
    }

    @Test
    public void agreementDialogCancelClosesLogin() {
        LoginActivity login = start(LoginActivity.class);
        clickInDialog(R.id.btn_cancel);
        assertTrue(login.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("agree.info", false));
    }

    @Test
    public void agreementLinkOpensPolicy() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_info).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("用户服务协议和隐私协议", next.getStringExtra("title"));
    }

    @Test
    public void settingDialogAddressIsWhereLoginPosts() throws Exception {
        // An unreachable address is saved first. Login can then only succeed if the address typed
        // into the settings dialog is the one used.
        PrefUtils.saveAddress(app, "http://127.0.0.1:1/");
        // agree.info is stored as true beforehand so the agreement step does not hold up the
        // login.
        SPUtils.getInstance().put("agree.info", true);
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.configButton).performClick();
        ((EditText) latestDialog().findViewById(R.id.et_address)).setText(baseUrl());
        clickInDialog(R.id.btn_save);
        assertEquals(baseUrl(), PrefUtils.getAddress(app));

        type(login, R.id.etLoginName, ZHANG);
        type(login, R.id.etLoginId, ZHANG_ID);
        login.findViewById(R.id.loginButton).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
    }

    @Test
    public void loginFillsPersonAndSavesUpperCasedId() throws Exception {
        // BackendServer matches the id card with equals, so reaching MainActivity shows that any
        // lowercase letters were upper-cased before sending. The saved id is compared with LI_ID
        // in upper case too.
        LoginActivity login = fillLogin(LI, LI_ID.toLowerCase());
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertNotNull(server.getIssuedSessionId());
        // The session id from the login reply is the one found in the head of the latest request,
        // so later calls carry it.
        assertEquals(server.getIssuedSessionId(), server.getLastHeadSessionId());
        assertEquals(LI, PersonInfoParams.p_name);
        assertEquals(LI_ID, PersonInfoParams.p_id);
        assertEquals(10002, PersonInfoParams.sysNo);
        assertEquals(LI, SPUtils.getInstance().getString("username"));
        assertEquals(LI_ID, SPUtils.getInstance().getString("idcard"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void unknownPersonShowsServerMessageAndStays() throws Exception {
        LoginActivity login = fillLogin("赵六", ZHANG_ID);
        await(() -> noticeStartsWith("用户不存在，请核对姓名和身份证号"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // A refused login saves nothing, so the username is still the empty default.
        assertEquals("", SPUtils.getInstance().getString("username"));
    }

    @Test
    public void checkedMistakesSendNothing() {
        // Each check below shows its own dialog or toast and sends no request. The order is: empty
        // name or id, then a space in the name, then a space in the id card, then the unticked
        // box.
        LoginActivity login = fillLogin("", ZHANG_ID);
        assertEquals("姓名或者证件号码不能为空", dialogText(R.id.tv_content));
        type(login, R.id.etLoginName, "张 丽");
        login.findViewById(R.id.loginButton).performClick();
        assertEquals("非法姓名,请不要输入空格", dialogText(R.id.tv_content));
        type(login, R.id.etLoginName, ZHANG);
        type(login, R.id.etLoginId, "4502 02");
        login.findViewById(R.id.loginButton).performClick();
        assertEquals("非法身份证号,请不要输入空格", dialogText(R.id.tv_content));
        ((CheckBox) login.findViewById(R.id.check)).setChecked(false);
        login.findViewById(R.id.loginButton).performClick();
        assertEquals("请阅读同意并勾选下列协议", ShadowToast.getTextOfLatestToast());
        // Reading with a default of true returns false only if false was stored, so unticking the
        // box writes agree.info as false.
        assertFalse(SPUtils.getInstance().getBoolean("agree.info", true));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
