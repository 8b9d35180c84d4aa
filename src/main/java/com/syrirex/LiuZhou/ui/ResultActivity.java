/*
 * Runs face liveness capture through the FaceSDKHelper singleton as soon as it is created, then
 * uploads the captured images for identity verification. The outcome is shown in RecogCompleteView
 * with a success or failure sound. The view reports the user's choices back through
 * RecogCompleteInterface. A rejected result can be appealed using the batch ID from the verify
 * response. fnId records which request is running, because onError gets no method name.
 * isNeedRefresh marks that the server gave a result, so leaving returns to MainActivity.
 */
package com.syrirex.LiuZhou.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Bundle;

import com.syrirex.LiuZhou.R;
import com.syrirex.LiuZhou.base.BaseCallback;
import com.syrirex.LiuZhou.bean.PersonIdentifyBean;
import com.syrirex.LiuZhou.callback.DialogListener;
import com.syrirex.LiuZhou.facesdk.FaceSDKHelper;
import com.syrirex.LiuZhou.facesdk.FaceSDKHelperInterface;
import com.syrirex.LiuZhou.https.APIService;
import com.syrirex.LiuZhou.params.PersonInfoParams;
import com.syrirex.LiuZhou.uitls.LogUtils;
import com.syrirex.LiuZhou.view.RecogCompleteInterface;
import com.syrirex.LiuZhou.view.RecogCompleteView;
import com.syrirex.face.uitls.AudioUtils;

import java.io.IOException;
import java.util.List;

/**
 * 活体识别结果界面
 */
public class ResultActivity extends _BaseActivity implements FaceSDKHelperInterface, RecogCompleteInterface, BaseCallback {
	public RecogCompleteView mCompleteView;
	/**
	 * Holds the last sound file opened by playVoiceForResult.
	 */
	AssetFileDescriptor m_Afd = null;
	/**
	 * Set from the verify response when verification fails, and sent as text by the appeal
	 * request.
	 */
	private long batchId = 0;
	/**
	 * Set to true for a server verification success, or for a failure with code 0; onBack and
	 * onBackPressed then open MainActivity before finishing.
	 */
	private boolean isNeedRefresh = false;
	/**
	 * Either "api.person.identify" or "appeal", set just before each request; null until the first
	 * request.
	 */
	private String fnId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		mCompleteView = findViewById(R.id.recogComplete);
		mCompleteView.setEvent(this);
		mCompleteView.showTitle();

		// The callback is registered before the SDK opens, so its success or failure reaches this
		// instance.
		FaceSDKHelper.getInstance().setSDKHelperInterface(this);
		FaceSDKHelper.getInstance().openFaceSDK();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (isNeedRefresh) {
			switchActivityWithAnim(MainActivity.class);
		}
		finish();
	}

	@Override
	public void onBack() {
		if (isNeedRefresh) {
			switchActivityWithAnim(MainActivity.class);
		}
		finish();
	}

	@Override
	public void onAgain() {
		// Retrying finishes this screen and opens a new ResultActivity, whose onCreate opens the
		// face SDK again.
		finish();
		openActivity(ResultActivity.class);
	}

	@Override
	public void onCompleteRecog() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	public void onShenSu() {
		// The appeal is sent only after the user confirms in the notice dialog; cancel does
		// nothing.
		showNoticeDlg(getString(R.string.pop_appeal_notice), true, new DialogListener() {
			
			@Override
			public void onSubmit() {
				showLoadingDialog();
				fnId = "appeal";
				APIService.getInstance().appeal(batchId + "", ResultActivity.this);
				
			}
			
			@Override
			public void onCancel() {
				
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.e("onDestroyonDestroy...................");
	}

	@Override
	public void onChangePhoneNo() {
		Intent intent = new Intent(this, PersonalInfoActivity.class);
		// Marks the profile screen so that its back navigation returns to MainActivity.
		intent.putExtra("RESULT_ACTIVITY", true);
		startActivity(intent);
		finish();		
	}

	/**
	 * Plays succed.wav or failed.wav from assets; if openFd throws, the trace is printed.
	 */
	private void playVoiceForResult(boolean success) {
		try {
			if (success) {
				m_Afd = getAssets().openFd("succed.wav");
			} else {
				m_Afd = getAssets().openFd("failed.wav");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (m_Afd != null) {
			AudioUtils.playMusic(m_Afd);
		}
	}

	@Override
	public void onFaceSDKSuccess(List<String> imageList, List<String> otherImageList) {
		// Images from the SDK are uploaded only while the screen is still active; the loading
		// dialog stays until onComplete.
		if (!isFinishing()) {
			showLoadingDialog();
			fnId = "api.person.identify";
			APIService.getInstance().personIdentify(PersonInfoParams.p_name, PersonInfoParams.p_id, imageList, otherImageList, this);
		}
	}

	@Override
	public void onFaceSDKFailed(int errorType, String error) {
		if (isFinishing()) {
			return;
		}
		// Error type -9 closes the screen with no result shown; any other type shows a liveness
		// failure with sound.
		if (-9 == errorType) {
			finish();
		} else {
			faceAliveFailed(error, true);
		}
	}

	@Override
	public void onSuccess(String method, Object object, String msg) {

		if (isFinishing()) {
			return;
		}

		try {
			if ("api.person.identify".equals(method)) {
				PersonIdentifyBean personIdentifyBean = (PersonIdentifyBean) object;
				// A server liveness check other than 1 counts as a liveness failure, whatever the
				// verification result; only aliveResult 1 with result 1 is a success.
				if (personIdentifyBean.getAliveResult() != 1) {
					faceAliveFailed("后端活体检测失败......\n请按照引导动作重新进行认证", true);
				} else {
					if (personIdentifyBean.getResult() == 1) { // 返回数值 1 活体识别认证成功
						faceRecogSuccess();
					} else { // 活体识别认证失败
						// The batch ID is kept so that onShenSu can appeal this failed attempt.
						batchId = personIdentifyBean.getBatchId();
						faceRecogFail(0, msg);
					}
				}
			} else if ("appeal".equals(method)) {
				showNoticeDlg(getString(R.string.pop_appeal__success_notice));
				// Returns to MainActivity when the appeal success notice is closed.
				getNoticeDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						switchActivityWithAnim(MainActivity.class);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String method, int code, String msg) {

		// A failed verify request shows result code -1, which leaves isNeedRefresh unchanged.
		if ("api.person.identify".equals(method)) {
			faceRecogFail(-1, msg);
		} else if ("appeal".equals(method)) {
			showToast(msg);
		}
	}

	@Override
	public void onError(String error) {
		// Uses fnId because onError has no method argument; a network error shows a liveness-style
		// failure with a retry hint and no sound.
		if ("api.person.identify".equals(fnId)) {
			faceAliveFailed(error + "\n请重试", false);
		} else if ("appeal".equals(fnId)) {
			showToast(error);
		}
	}
	
	@Override
	public void onComplete() {
		disProDialog();
	}

	private void faceAliveFailed(String msg, boolean isVoice) {
		// Code 2 is the liveness-failure display; verification results use 1 for success and 0 or
		// -1 from faceRecogFail.
		mCompleteView.showResult(2, msg);
		if (isVoice) {
			playVoiceForResult(false);
		}
	}

	private void faceRecogSuccess() {
		isNeedRefresh = true;
		mCompleteView.showResult(1, "");
		playVoiceForResult(true);
	}

	private void faceRecogFail(int failNum, String msg) {
		// Only a failure from the server's verify answer (code 0) marks the main screen for
		// refresh.
		if (failNum == 0) {
			isNeedRefresh = true;
		}
		mCompleteView.showResult(failNum, msg);
		playVoiceForResult(false);
	}
}
