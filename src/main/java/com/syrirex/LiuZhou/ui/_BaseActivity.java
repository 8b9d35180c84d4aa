/*
 * Base Activity for the app's screens. It hides the title bar and owns one loading dialog and one
 * notice dialog per instance, plus a reused toast. It also provides helpers that start another
 * activity and finish this one. Subclasses pair showLoadingDialog with disProDialog around each
 * request. Each showNoticeDlg variant replaces any notice already shown. onDestroy closes both
 * dialogs so none outlives the activity.
 */
package com.syrirex.LiuZhou.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.syrirex.LiuZhou.R;
import com.syrirex.LiuZhou.callback.DialogListener;
import com.syrirex.LiuZhou.uitls.ActivityUtils;
import com.syrirex.LiuZhou.uitls.MResource;
import com.syrirex.LiuZhou.view.NoticeDialog;

public class _BaseActivity extends Activity {

	/**
	 * One Toast is reused, so a new message replaces the one on screen instead of queuing behind
	 * it.
	 */
	private Toast toast;
	private Dialog dialog;
	/**
	 * The runtime class name, e.g. "ResultActivity" in that subclass.
	 */
	protected final String TAG = getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set; subclasses call super.onCreate
		// before setContentView, which keeps that order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
	}

	/**
	 * Starts the target, finishes this screen, then sets the transition animation for the switch.
	 */
	protected void switchActivityWithAnim(Class<?> cls) {
		openActivity(cls);
		defaultFinish();
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}

	public void showLoadingDialog() {
		try {
			// The dialog is built only once while the field is null; it cannot be dismissed by
			// touch or back, so only disProDialog closes it.
			if (dialog == null) {
				dialog = new AlertDialog.Builder(this).create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
				Window window = dialog.getWindow();
				// The progress layout is looked up by name at run time and replaces the dialog's
				// content after the first show.
				window.setContentView(MResource.getIdByName(getApplication(), "layout", "progress_bar"));
			}
			// Covers an existing dialog that is not showing, so repeated calls show one dialog
			// rather than stacking new ones.
			if (!dialog.isShowing()) {
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭ProgressDialog
	 */
	protected void disProDialog() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				// Clearing the field makes the next showLoadingDialog build a new dialog.
				dialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * <p>
	 * Description:打开一个activity
	 * <p>
	 * 
	 * @param cls
	 */
	protected void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	/**
	 * 
	 * <p>
	 * Description: 带参数的界面切换
	 * <p>
	 * 
	 * @param cls
	 * @param extras
	 */
	protected void openActivity(Class<?> cls, Bundle extras) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		// A null extras bundle starts the activity with no extras.
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}

	/**
	 * 
	 * <p>
	 * Description: 销毁当前的activity
	 * <p>
	 * 
	 */
	public void defaultFinish() {
		// Skips the finish helper when the activity is already finishing, so it is not finished
		// twice.
		if (!isFinishing()) {
			ActivityUtils.finishActivity(this);
		}
	}

	protected void switchActivity(Class<?> cls) {
		openActivity(cls);
	}

	protected void showToast(String message) {
		// Messages sent while finishing are dropped; the toast uses the application context.
		if (!isFinishing()) {
			if (toast == null) {
				toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
			} else {
				toast.setText(message);
			}
			toast.show();
		}
	}

	protected void showShortToast(String message) {
		Toast.makeText(this, message, 500).show();
	}

	public NoticeDialog noticeDialog = null;

	public void showNoticeDlg(String description) {
		try {
			if (isFinishing()) {
				return;
			}

			// Closes any notice that is showing, then a fresh NoticeDialog replaces the field.
			if (noticeDialog != null) {
				if (noticeDialog.isShowing()) {
					noticeDialog.cancelDialog();
				}
			}

			noticeDialog = null;
			noticeDialog = new NoticeDialog(this);
			noticeDialog.showDialog();
			noticeDialog.setContent(description);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showNoticeDlgByFinish(String description) {
		try {
			if (isFinishing()) {
				return;
			}

			if (noticeDialog != null) {
				if (noticeDialog.isShowing()) {
					noticeDialog.cancelDialog();
				}
			}

			noticeDialog = null;
			noticeDialog = new NoticeDialog(this);
			noticeDialog.showDialog();
			noticeDialog.setContent(description);
			noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The two-button form passes the listener to NoticeDialog, which calls onSubmit or onCancel;
	 * here the content is set before the dialog is shown.
	 */
	public void showNoticeDlg(String description, boolean isShowCancel, DialogListener listener) {
		if (isFinishing()) {
			return;
		}

		try {
			if (noticeDialog != null) {
				if (noticeDialog.isShowing()) {
					noticeDialog.cancelDialog();
				}
			}
			noticeDialog = null;
			noticeDialog = new NoticeDialog(this, isShowCancel, listener);
			noticeDialog.setContent(description);
			noticeDialog.showDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cancelNoticeDlg() {

		// While finishing, the notice stays until onDestroy closes it.
		if (isFinishing() && !isDestroyed()) {
			return;
		}

		try {
			if (noticeDialog != null) {
				noticeDialog.cancelDialog();
				noticeDialog.setOnClickListener(null);
			}
			noticeDialog = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public NoticeDialog getNoticeDialog() {

		// Creates a dialog without showing it if none exists; ResultActivity calls this right
		// after showNoticeDlg to attach a dismiss listener to the notice on screen.
		if (noticeDialog == null) {
			noticeDialog = new NoticeDialog(this);
		}

		return noticeDialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both dialogs are closed here so neither stays attached to a destroyed window.
		cancelNoticeDlg();
		disProDialog();
	}

}
