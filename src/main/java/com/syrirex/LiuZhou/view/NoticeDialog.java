/*
 * Wraps a non-cancelable AlertDialog with a message line, a confirm button and a cancel button
 * that stays hidden unless requested. A click dismisses the dialog, then calls onSubmit for
 * confirm or onCancel for cancel if a listener is set. The listener can be given in the
 * constructor or set later.
 */
package com.syrirex.LiuZhou.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrirex.LiuZhou.R;
import com.syrirex.LiuZhou.callback.DialogListener;

/**
 * 提示对话框：内容、确定按钮，可选取消按钮。内容可在显示前后设置。
 */
public class NoticeDialog implements View.OnClickListener {

    private final AlertDialog dialog;
    private final TextView tvContent;
    private DialogListener listener;

    public NoticeDialog(Activity activity) {
        // The one-argument form hides the cancel button and starts with no listener.
        this(activity, false, null);
    }

    public NoticeDialog(Activity activity, boolean isShowCancel, DialogListener listener) {
        this.listener = listener;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_notice, null);
        tvContent = view.findViewById(R.id.tv_content);
        View btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
        // The handler is wired even when the button is GONE. A gone view cannot be clicked, so the
        // handler only matters when the button is shown.
        btnCancel.setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.btn_confirm) {
            listener.onSubmit();
        } else {
            listener.onCancel();
        }
    }

    public void showDialog() {
        dialog.show();
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void cancelDialog() {
        dialog.dismiss();
    }

    public void setOnClickListener(DialogListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Fires on every dismissal, including the one that each button click performs.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }
}
