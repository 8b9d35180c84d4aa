/*
 * Gives each UI and API test a running stub backend and a login path through the real screens.
 * startServer launches the stub on a free port, saves its URL as the app's server address and
 * grants the camera and storage permissions; stopServer cancels pending API calls and stops the
 * stub. The helpers drive the main looper until network replies land, read and press views in
 * activities and in the latest dialog, and walk the login screen into MainActivity.
 */
package com.syrirex.LiuZhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.syrirex.LiuZhou.https.APIService;
import com.syrirex.LiuZhou.ui.LoginActivity;
import com.syrirex.LiuZhou.ui.MainActivity;
import com.syrirex.LiuZhou.uitls.PrefUtils;
import com.syrirex.LiuZhou.uitls.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/** Starts the backend stand-in for each test and points the app's saved server address at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Test identities; each name goes with the ID-card number that follows it.
     */
    protected static final String ZHANG = "张丽";
    protected static final String ZHANG_ID = "450202198503150128";
    protected static final String LI = "李强";
    protected static final String LI_ID = "45020319900708015X";

    protected BackendServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which baseUrl reads back later.
        server = BackendServer.start(0, Paths.get("stubs/server/seed.json"));
        app = RuntimeEnvironment.getApplication();
        // Saved before any activity starts, so requests made during the test go to this stub.
        PrefUtils.saveAddress(app, baseUrl());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        // Cancels outstanding calls on the shared APIService before the server stops.
        APIService.getInstance().cancelAll();
        server.stop();
    }

    protected String baseUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    /** Runs the main looper until the condition holds, while replies arrive from OkHttp's threads. */
    protected void await(BooleanSupplier done) throws InterruptedException {
        // Sets a ten-second limit. Each round idles the looper, checks the condition and sleeps 10
        // ms, and the assertion fails with "timed out" once the limit has passed.
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected Intent awaitStarted(Activity activity) throws InterruptedException {
        final Intent[] next = new Intent[1];
        // Robolectric's getNextStartedActivity removes the intent it returns, so each intent is
        // seen once. The array lets the lambda store that intent.
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected <T extends Activity> T start(Class<T> cls) {
        // setup drives the activity through create, start and resume, so it is returned ready for
        // clicks.
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String dialogText(int id) {
        return ((TextView) latestDialog().findViewById(id)).getText().toString();
    }

    /** True once the latest dialog is a notice whose text starts with the prefix. */
    protected static boolean noticeStartsWith(String prefix) {
        // Returns false while no dialog exists or while the latest one has no tv_content, so it
        // can be polled before any notice appears.
        TextView content = latestDialog() == null ? null : latestDialog().findViewById(R.id.tv_content);
        return content != null && content.getText().toString().startsWith(prefix);
    }

    protected static void clickInDialog(int id) {
        latestDialog().findViewById(id).performClick();
    }

    /** Logs in through the login screen, as a person would, and returns the screen. */
    protected LoginActivity fillLogin(String name, String idCard) {
        // The flag is stored before the screen is built, so it is already in place at the first
        // lifecycle call.
        SPUtils.getInstance().put("agree.info", true);
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.etLoginName, name);
        type(login, R.id.etLoginId, idCard);
        // Returns right after the click. The reply arrives later, so callers await its effect.
        login.findViewById(R.id.loginButton).performClick();
        return login;
    }

    /** Logs in and fills PersonInfoParams; the login screen then opens MainActivity. */
    protected void login(String name, String idCard) throws InterruptedException {
        Intent next = awaitStarted(fillLogin(name, idCard));
        // Robolectric only records started intents, so this checks the target class, and
        // loginAndOpenHome starts MainActivity itself.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    protected MainActivity loginAndOpenHome(String name, String idCard) throws InterruptedException {
        login(name, idCard);
        return start(MainActivity.class);
    }
}
