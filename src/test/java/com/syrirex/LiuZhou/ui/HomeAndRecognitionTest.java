/*
 * Robolectric tests that drive the home screen and the face recognition flow against the test
 * server. Recognition runs on shadow cameras. addCameras registers them, ResultActivity opens one
 * through FaceSDKHelper, and takePicture pushes chosen bytes into that camera's preview callback.
 * The picture therefore decides whether the server passes liveness and the match. Tests then wait
 * on the result title or on dialogs and check which screen is started next.
 */
package com.syrirex.LiuZhou.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.View;

import com.syrirex.LiuZhou.AppTestBase;
import com.syrirex.LiuZhou.R;
import com.syrirex.LiuZhou.facesdk.FaceSDKHelper;
import com.syrirex.LiuZhou.params.PersonInfoParams;
import com.syrirex.LiuZhou.uitls.MyUtils;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

public class HomeAndRecognitionTest extends AppTestBase {

    /**
     * Registers cameras 0 and 1 with default info. recognitionFailureStates clears them to reach
     * the no-camera message.
     */
    private static void addCameras() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
    }

    /** Plays the device: the open camera delivers these bytes as its frame. */
    private static void takePicture(byte[] jpeg) {
        // Reads the private camera field of the FaceSDKHelper singleton. Call it only after
        // ResultActivity has started and opened a camera.
        Camera camera = ReflectionHelpers.getField(FaceSDKHelper.getInstance(), "camera");
        ((ShadowCamera) Shadow.extract(camera)).invokePreviewCallback(jpeg);
    }

    private static byte[] darkJpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A new TYPE_INT_RGB image starts with every pixel zero, so this gives an all-black 16x16
        // JPEG. It decodes, which passes the server's liveness check, and the tests expect it not
        // to match Zhang's template.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /**
     * Order matters. Login first so the person is known, then cameras and camera type before
     * ResultActivity starts. The picture goes in only once the activity is up, and the wait ends
     * as soon as the title stops saying authentication is in progress.
     */
    private ResultActivity recognise(String name, String idCard, byte[] picture) throws Exception {
        login(name, idCard);
        addCameras();
        FaceSDKHelper.getInstance().setCameraType(0);
        ResultActivity result = start(ResultActivity.class);
        takePicture(picture);
        await(() -> !text(result, R.id.tv_result_title).startsWith("正在认证"));
        return result;
    }

    @Test
    public void homeShowsPersonPhotoAndLastSuccess() throws Exception {
        MainActivity home = loginAndOpenHome(ZHANG, ZHANG_ID);
        // The photo and the last success time load asynchronously, so wait for both before reading
        // the views.
        await(() -> PersonInfoParams.facePhoto != null
                && home.findViewById(R.id.tvTime).getVisibility() == View.VISIBLE);
        assertEquals(ZHANG, text(home, R.id.tvName));
        assertEquals(ZHANG_ID, text(home, R.id.tv_cardNO));
        // The expected time must equal the identifyDate of Zhang's newest record with result 1,
        // which is what the server returns for getIdentifySuccess.
        assertEquals("上次认证时间：" + MyUtils.longToString(1709256600000L, true), text(home, R.id.tvTime));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_result).getVisibility());
        assertEquals("您已于" + MyUtils.longToString(1709256600000L, false) + "认证成功", text(home, R.id.tv_notice));
    }

    @Test
    public void backTwiceClosesEveryScreen() throws Exception {
        MainActivity home = loginAndOpenHome(LI, LI_ID);
        HelpActivity help = start(HelpActivity.class);
        // The first back press only warns with a toast. The second, sent right after, finishes
        // home and also the HelpActivity started on top of it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
        assertTrue(help.isFinishing());
    }

    @Test
    public void recognitionFromHomeMatchesOwnFace() throws Exception {
        addCameras();
        MainActivity home = loginAndOpenHome(ZHANG, ZHANG_ID);
        await(() -> home.findViewById(R.id.tvTime).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.ivRecognize).performClick();
        assertEquals(home.getString(R.string.pop_recog_notice), dialogText(R.id.tv_content));
        clickInDialog(R.id.btn_confirm);
        // The second dialog ends with the repeat-recognition notice, so confirm is clicked twice.
        assertTrue(dialogText(R.id.tv_content).endsWith(home.getString(R.string.pop_recog_again_notice)));
        clickInDialog(R.id.btn_confirm);
        await(() -> latestDialog().findViewById(R.id.btn_own) != null);
        clickInDialog(R.id.btn_own);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());

        ResultActivity result = start(ResultActivity.class, next);
        // Choosing own recognition opens camera 1, the higher of the two registered ids.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Sending the template itself gives a mean grey difference of 0 over the 8x8 cells, below
        // the server's limit of 24, so the match succeeds.
        takePicture(server.templateOf(ZHANG_ID));
        await(() -> text(result, R.id.tv_result_title).equals("认证成功"));
        result.findViewById(R.id.btn_complete).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personWithoutTemplateIsNotOfferedACamera() throws Exception {
        // This person has no template, so the flow ends in a notice after the first confirm and
        // never reaches a camera choice.
        MainActivity home = loginAndOpenHome("王芳", "45020519780922012X");
        home.findViewById(R.id.ivRecognize).performClick();
        clickInDialog(R.id.btn_confirm);
        await(() -> noticeStartsWith("未获取到允许认证的人脸模板状态"));
    }

    @Test
    public void failedMatchCanBeAppealed() throws Exception {
        ResultActivity result = recognise(ZHANG, ZHANG_ID, darkJpeg());
        assertEquals("认证失败", text(result, R.id.tv_result_title));
        assertEquals("人脸与模板不匹配", text(result, R.id.tv_result_msg));
        result.findViewById(R.id.btn_shensu).performClick();
        assertEquals(result.getString(R.string.pop_appeal_notice), dialogText(R.id.tv_content));
        clickInDialog(R.id.btn_confirm);
        await(() -> noticeStartsWith(result.getString(R.string.pop_appeal__success_notice)));
        clickInDialog(R.id.btn_confirm);
        assertEquals(MainActivity.class.getName(), awaitStarted(result).getComponent().getClassName());
    }

    @Test
    public void changePhoneFromResultReturnsHome() throws Exception {
        ResultActivity result = recognise(ZHANG, ZHANG_ID, darkJpeg());
        result.findViewById(R.id.btn_change_phone).performClick();
        Intent next = shadowOf(result).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("RESULT_ACTIVITY", false));
        PersonalInfoActivity info = start(PersonalInfoActivity.class, next);
        info.findViewById(R.id.ll_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recognitionFailureStates() throws Exception {
        // These bytes do not decode as an image, so the server's liveness check fails even though
        // a camera was opened.
        ResultActivity notAlive = recognise(ZHANG, ZHANG_ID, "not an image".getBytes());
        assertEquals("活体检测失败", text(notAlive, R.id.tv_result_title));
        assertNotNull(ShadowCamera.getLastOpenedCameraId());

        // Zhang's template passes liveness here, but the server has no template for this person
        // and answers with an error code, which is shown as a request failure.
        ResultActivity noTemplate = recognise("王芳", "45020519780922012X", server.templateOf(ZHANG_ID));
        assertEquals("请求失败", text(noTemplate, R.id.tv_result_title));

        // With every camera info cleared, ResultActivity finds no camera and fails before any
        // picture is taken.
        ShadowCamera.clearCameraInfo();
        ResultActivity noCamera = start(ResultActivity.class);
        assertEquals("活体检测失败", text(noCamera, R.id.tv_result_title));
        assertEquals("未检测到可用摄像头", text(noCamera, R.id.tv_result_msg));
    }
}
