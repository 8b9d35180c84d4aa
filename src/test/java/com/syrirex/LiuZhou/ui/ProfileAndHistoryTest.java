/*
 * Robolectric tests for the personal info screen and the recognition history list. Each test logs
 * a seeded person in against the test server first. Contact details are saved on the server, so
 * clearing PersonInfoParams and logging in again proves they round-trip. History is checked
 * through the list adapter or the notice view.
 */
package com.syrirex.LiuZhou.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirex.LiuZhou.AppTestBase;
import com.syrirex.LiuZhou.R;
import com.syrirex.LiuZhou.params.PersonInfoParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProfileAndHistoryTest extends AppTestBase {

    @Test
    public void savedContactDetailsComeBackAfterLoginAgain() throws Exception {
        login(ZHANG, ZHANG_ID);
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        assertEquals(ZHANG, text(info, R.id.tvUserName));
        assertEquals("10001", text(info, R.id.tvUserInfoPersonalNum));
        type(info, R.id.etEmail, "zl@example.com");
        // The phone is typed with spaces and later comes back without them.
        type(info, R.id.etUserPhoneNum, "138 0000 0000");
        type(info, R.id.etContactAddress, "柳州市城中区新路1号");
        info.findViewById(R.id.btnSaveInfos).performClick();
        await(() -> "信息保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // After saving, the email and phone fields stay editable.
        assertTrue(info.findViewById(R.id.etEmail).isFocusableInTouchMode());
        assertTrue(info.findViewById(R.id.etUserPhoneNum).isFocusableInTouchMode());

        // Clearing the in-memory person data makes the second login reload everything from the
        // server.
        PersonInfoParams.clearInfo();
        login(ZHANG, ZHANG_ID);
        PersonalInfoActivity again = start(PersonalInfoActivity.class);
        assertEquals("柳州市城中区新路1号", text(again, R.id.etContactAddress));
        assertEquals("13800000000", text(again, R.id.etUserPhoneNum));
        assertEquals("zl@example.com", text(again, R.id.etEmail));
    }

    @Test
    public void badEmailOrNumberIsRefusedAndLandlinePasses() throws Exception {
        login(LI, LI_ID);
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        // The email is checked first, and a bad one stops the save. An empty email is accepted,
        // since only the bad number fails the next save.
        type(info, R.id.etEmail, "li.example.com");
        info.findViewById(R.id.btnSaveInfos).performClick();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        type(info, R.id.etEmail, "");
        type(info, R.id.etUserPhoneNum, "12345");
        info.findViewById(R.id.btnSaveInfos).performClick();
        assertEquals("号码格式不正确", ShadowToast.getTextOfLatestToast());
        // A landline with an area code and a dash passes and is stored exactly as typed.
        type(info, R.id.etUserPhoneNum, "0772-1234567");
        info.findViewById(R.id.btnSaveInfos).performClick();
        await(() -> "信息保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0772-1234567", PersonInfoParams.telephone);
    }

    @Test
    public void historyListsRecordsNewestFirst() throws Exception {
        login(ZHANG, ZHANG_ID);
        RecogHistoryActivity history = start(RecogHistoryActivity.class);
        ListView list = history.findViewById(R.id.lvHistoryList);
        await(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        // The server sorts by identifyDate and then batchId, both descending, so position 0 is the
        // latest record. It is a failure whose batch text contains 1002.
        assertEquals(2, adapter.getCount());
        View newest = adapter.getView(0, null, list);
        assertEquals("认证失败", ((TextView) newest.findViewById(R.id.tv_result)).getText().toString());
        assertTrue(((TextView) newest.findViewById(R.id.tv_batch)).getText().toString().contains("1002"));
    }

    @Test
    public void historyNoticeForNoRecordsAndForFailure() throws Exception {
        login(LI, LI_ID);
        RecogHistoryActivity empty = start(RecogHistoryActivity.class);
        await(() -> empty.findViewById(R.id.tv_notice).getVisibility() == View.VISIBLE);
        // With no records the list gets no adapter, and the notice view is shown instead.
        assertEquals(null, ((ListView) empty.findViewById(R.id.lvHistoryList)).getAdapter());

        // After the server stops, the request cannot connect, and the screen reports this in the
        // same notice view.
        server.stop();
        RecogHistoryActivity failed = start(RecogHistoryActivity.class);
        await(() -> "网络连接失败!".equals(text(failed, R.id.tv_notice)));
    }
}
