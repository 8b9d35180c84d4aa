/*
 * Drives HelpActivity after a real login and checks each row: the update check and download,
 * account switching and cancellation, the FAQ and policy pages, and the service phone. Clicks that
 * need the stub backend are followed by an await on a dialog, toast or started intent; rows that
 * act locally are checked at once.
 */
package com.syrirex.LiuZhou.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrirex.LiuZhou.AppTestBase;
import com.syrirex.LiuZhou.R;
import com.syrirex.LiuZhou.params.ConfigParams;
import com.syrirex.LiuZhou.params.PersonInfoParams;
import com.syrirex.LiuZhou.uitls.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class HelpTest extends AppTestBase {

    private HelpActivity openHelp() throws InterruptedException {
        login(ZHANG, ZHANG_ID);
        return start(HelpActivity.class);
    }

    @Test
    public void checkUpdateDownloadsAndHandsFileToInstaller() throws Exception {
        HelpActivity help = openHelp();
        // The label shows version 1.0.0, and the stub's newest version, checked below, is 1.0.1.
        assertEquals("版本1.0.0", text(help, R.id.tvVersion));
        help.findViewById(R.id.rlCheckUpdate).performClick();
        await(() -> noticeStartsWith("发现新版本"));
        assertTrue(dialogText(R.id.tv_content).contains("最新版本：1.0.1"));
        clickInDialog(R.id.btn_confirm);
        final Intent[] install = new Intent[1];
        // The installer intent is watched on the application, not on the activity.
        await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The downloaded package must be written at APP_STORAGE_PATH and be non-empty before it is
        // handed over.
        assertEquals(ConfigParams.APP_STORAGE_PATH, install[0].getData().getPath());
        assertTrue(Files.size(new File(ConfigParams.APP_STORAGE_PATH).toPath()) > 0);
        assertTrue(help.isFinishing());
    }

    @Test
    public void versionsAreComparedAsNumbers() throws Exception {
        HelpActivity help = openHelp();
        server.setNewestVersion("1.0.0");
        help.findViewById(R.id.rlCheckUpdate).performClick();
        // An equal newest version gives only a toast, with no dialog.
        await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // 1.0.10 must count as newer than 1.0.0, since its third part, 10, is greater than 0.
        server.setNewestVersion("1.0.10");
        help.findViewById(R.id.rlCheckUpdate).performClick();
        await(() -> noticeStartsWith("发现新版本"));
        assertTrue(dialogText(R.id.tv_content).contains("最新版本：1.0.10"));
    }

    @Test
    public void switchAccountForgetsPersonAndOpensLogin() throws Exception {
        HelpActivity help = openHelp();
        help.findViewById(R.id.rlSwitchAccount).performClick();
        // No await is used: the login intent is already recorded right after the click, together
        // with the cleared username and PersonInfoParams.p_name.
        assertEquals(LoginActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SPUtils.getInstance().getString("username"));
        assertNull(PersonInfoParams.p_name);
        assertTrue(help.isFinishing());
    }

    @Test
    public void cancelAccountRemovesPersonFromServer() throws Exception {
        HelpActivity help = openHelp();
        help.findViewById(R.id.rlSwitchDisable).performClick();
        // Confirming the notice triggers the removal request, and the login screen opens only
        // after the reply, hence awaitStarted.
        clickInDialog(R.id.btn_confirm);
        assertEquals(LoginActivity.class.getName(), awaitStarted(help).getComponent().getClassName());
        assertEquals("", SPUtils.getInstance().getString("idcard"));

        // Logging in again with the same identity must now fail with a user-not-found notice and
        // keep the login screen open.
        LoginActivity login = fillLogin(ZHANG, ZHANG_ID);
        await(() -> noticeStartsWith("用户不存在"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void faqAndPoliciesOpenTheirTexts() throws Exception {
        HelpActivity help = openHelp();
        help.findViewById(R.id.rlFAQ).performClick();
        assertEquals(FAQLocalActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        // Robolectric does not launch the recorded intent, so the FAQ screen is started directly.
        FAQLocalActivity faq = start(FAQLocalActivity.class);
        assertEquals("常见问题", text(faq, R.id.tv_title));
        assertFalse(text(faq, R.id.tv_content).isEmpty());

        int[] rows = {R.id.rlAbstract, R.id.rlPolicy, R.id.rlSecret};
        String[] titles = {"个人信息保护政策摘要", "个人信息保护政策", "用户服务协议和隐私协议"};
        String previous = null;
        for (int i = 0; i < rows.length; i++) {
            help.findViewById(rows[i]).performClick();
            Intent next = shadowOf(help).getNextStartedActivity();
            assertEquals(titles[i], next.getStringExtra("title"));
            AgreementActivity policy = start(AgreementActivity.class, next);
            assertEquals(titles[i], text(policy, R.id.tv_title));
            String content = text(policy, R.id.tv_content);
            // Each policy text must be non-empty and differ from the one before it, so adjacent
            // rows cannot show the same text.
            assertFalse(content.isEmpty() || content.equals(previous));
            previous = content;
            policy.findViewById(R.id.ll_back).performClick();
            assertTrue(policy.isFinishing());
        }
    }

    @Test
    public void servicePhoneDials() throws Exception {
        HelpActivity help = openHelp();
        help.findViewById(R.id.rlPhoneService).performClick();
        String tel = help.getString(R.string.service_tel);
        // The number comes from the service_tel string resource, both in the label and in the dial
        // URI.
        assertEquals("点击拨打：" + tel, dialogText(R.id.tvServicePhoneNum));
        clickInDialog(R.id.tvServicePhoneNum);
        Intent dial = shadowOf(help).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + tel, dial.getData().toString());
    }
}
