/*
 * Wraps a non-cancelable AlertDialog whose three buttons report own, other or cancel through a
 * CameraTypeListener. Callers chain setTypeTitle and setOnClickListener, then call showDialog.
 * Each button click dismisses the dialog before calling the listener.
 */
package com.syrirex.LiuZhou.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrirex.LiuZhou.R;
import com.syrirex.LiuZhou.callback.CameraTypeListener;

/**
 * 认证方式选择对话框：本人认证 / 他人协助认证 / 取消
 */
public class CameraTypeDialog implements View.OnClickListener {

    private final AlertDialog dialog;
    private final TextView tvTitle;
    private CameraTypeListener listener;

    public CameraTypeDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_camera_type, null);
        tvTitle = view.findViewById(R.id.tv_type_title);
        view.findViewById(R.id.btn_own).setOnClickListener(this);
        view.findViewById(R.id.btn_other).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // Because of setCancelable(false), back presses and outside taps do nothing, so a button
        // is the only way out.
        dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
    }

    public CameraTypeDialog setTypeTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public CameraTypeDialog setOnClickListener(CameraTypeListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so the dialog closes even when no listener is set.
        dialog.dismiss();
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_own:
                listener.onTypeOwn();
                break;
            case R.id.btn_other:
                listener.onTypeOther();
                break;
            // Reached by btn_cancel, the only other view wired to this handler.
            default:
                listener.onTypeCancel();
                break;
        }
    }
}
