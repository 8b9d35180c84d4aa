/*
 * Calls APIService methods against the stub backend and checks which tag, code, data or error
 * message reaches the callback. Each request goes through call(), which passes a fresh Reply as
 * the callback and polls the main looper until it records a result. The tests cover password
 * changes, operator-signed forced identification, face-model creation, cancellation by tag and
 * transport failures mapped to messages.
 */
package com.syrirex.LiuZhou.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.syrirex.LiuZhou.AppTestBase;
import com.syrirex.LiuZhou.base.BaseCallback;
import com.syrirex.LiuZhou.bean.IfCanIdentifyBean;
import com.syrirex.LiuZhou.params.PersonInfoParams;
import com.syrirex.LiuZhou.uitls.MyUtils;
import com.syrirex.LiuZhou.uitls.PrefUtils;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

@SuppressWarnings("unchecked")
public class APIServiceTest extends AppTestBase {

    private final APIService api = APIService.getInstance();

    /**
     * Records the last callback received. onComplete is ignored, and onError fills only error,
     * leaving tag null.
     */
    @SuppressWarnings("rawtypes")
    static class Reply implements BaseCallback {
        /**
         * Declared volatile so the polling loop sees the flag whichever thread sets it.
         */
        volatile boolean done;
        String tag, msg, error;
        int code;
        Object data;

        @Override
        public void onSuccess(String tag, Object data, String msg) {
            this.tag = tag;
            this.data = data;
            this.msg = msg;
            done = true;
        }

        @Override
        public void onFailure(String tag, int code, String msg) {
            this.tag = tag;
            this.code = code;
            this.msg = msg;
            done = true;
        }

        @Override
        public void onError(String msg) {
            error = msg;
            done = true;
        }

        @Override
        public void onComplete() {
        }
    }

    private Reply call(Consumer<Reply> request) throws InterruptedException {
        Reply reply = new Reply();
        request.accept(reply);
        await(() -> reply.done);
        return reply;
    }

    /**
     * Builds a one-item list holding the stub's stored template for ZHANG_ID, Base64-encoded.
     */
    private List<String> template() {
        return Collections.singletonList(Base64.getEncoder().encodeToString(server.templateOf(ZHANG_ID)));
    }

    @Test
    public void passwordChangesReachBackend() throws Exception {
        Reply changed = call(r -> api.changePWD(ZHANG, ZHANG_ID, "123456", "abcdef", r));
        assertEquals("updatePassword", changed.tag);
        assertEquals(0, changed.code);
        // Sending the same old password again fails with code 1, which shows the first change took
        // effect on the server.
        Reply oldAgain = call(r -> api.changePWD(ZHANG, ZHANG_ID, "123456", "abcdef", r));
        assertEquals(1, oldAgain.code);

        // The new password and its confirmation differ here, so the reply code is 1.
        Reply mismatch = call(r -> api.updateOperatorPassword("admin", "admin123", "n1", "n2", r));
        assertEquals(1, mismatch.code);
        Reply operator = call(r -> api.updateOperatorPassword("admin", "admin123", "n1", "n1", r));
        assertEquals("updateOperatorPassword", operator.tag);
        assertEquals(0, operator.code);
    }

    @Test
    public void forceIdentifyIsSignedByOperator() throws Exception {
        // getForceIdentify takes no operator arguments; the operator id and password come from
        // PersonInfoParams, so the wrong value set here must give code 1.
        PersonInfoParams.operatorUserId = "admin";
        PersonInfoParams.operatorPwd = "wrong";
        assertEquals(1, call(r -> api.getForceIdentify("10002", template().get(0), r)).code);
        PersonInfoParams.operatorPwd = "admin123";
        Reply forced = call(r -> api.getForceIdentify("10002", template().get(0), r));
        assertEquals("getForceIdentify", forced.tag);
        assertEquals(0, forced.code);
        assertEquals("getIdentifySuccess", call(r -> api.getIdentifySuccess(LI_ID, r)).tag);
    }

    @Test
    public void createdModelMakesPersonIdentifiable() throws Exception {
        // Before any template is uploaded the person has no face model. Afterwards
        // isExistFaceModel must flip to true.
        Reply before = call(r -> api.ifCanIdentify("CGRZ", 10003, r));
        assertFalse(MyUtils.isExistFaceModel((IfCanIdentifyBean) before.data));
        assertEquals("appCheckIfAppoint", call(r -> api.checkIfAppoint(10003, r)).tag);
        Reply created = call(r -> api.appCreateModel(10003, template(), "", "", r));
        assertEquals("appCreateModel", created.tag);
        assertEquals(0, created.code);
        Reply after = call(r -> api.ifCanIdentify("CGRZ", 10003, r));
        assertTrue(MyUtils.isExistFaceModel((IfCanIdentifyBean) after.data));
        Reply alive = call(r -> api.checkIfAlive(template(), r));
        assertEquals("checkIfAlive", alive.tag);
        assertEquals(0, alive.code);
    }

    @Test
    public void cancelApiDropsOnlyThatTag() throws Exception {
        Reply cancelled = new Reply();
        // Issued first with its own Reply and never awaited directly.
        api.getIdentifySuccess(ZHANG_ID, cancelled);
        Reply kept = call(r -> {
            api.getTerminalVersion(null, r);
            // Cancelling by tag right after getTerminalVersion is issued must still leave that
            // call to complete.
            api.cancelAPI("getIdentifySuccess");
        });
        assertEquals("getTerminalVersion", kept.tag);
        // Gives the cancelled reply 200 ms plus a looper pass to show up. If done stays false, the
        // reply was dropped.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cancelled.done);
    }

    @Test
    public void transportFailuresBecomeMessages() throws Exception {
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Returns a non-JSON body, with status 200 only when the path is exactly /ok and status
        // 500 for everything else.
        bad.createContext("/", ex -> {
            byte[] body = "not json".getBytes();
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/ok") ? 200 : 500, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        bad.start();
        try {
            String url = "http://127.0.0.1:" + bad.getAddress().getPort() + "/";
            PrefUtils.saveAddress(app, url);
            // The 500 reply must surface as the connection-failure message, and the unparsable 200
            // reply below as the processing-error message.
            assertEquals("服务器连接失败", call(r -> api.getTerminalVersion(null, r)).error);
            PrefUtils.saveAddress(app, url + "ok");
            assertEquals("服务器处理异常", call(r -> api.getTerminalVersion(null, r)).error);
        } finally {
            bad.stop(0);
        }
        // With the stub stopped, nothing listens on its port, so the request cannot connect and
        // the network-failure message comes back. The test relies on the saved address being read
        // for each request.
        server.stop();
        PrefUtils.saveAddress(app, baseUrl());
        assertEquals("网络连接失败!", call(r -> api.getTerminalVersion(null, r)).error);
    }
}
