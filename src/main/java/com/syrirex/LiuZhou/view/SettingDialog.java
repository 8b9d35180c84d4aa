/*
 * Lets the user edit the server address kept by PrefUtils. The field is prefilled with the saved
 * value, or with UrlConstants.BASE_URL when none is saved. Saving stores the trimmed text, and
 * both buttons close the dialog.
 */
package com.syrirex.LiuZhou.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.syrirex.LiuZhou.R;
import com.syrirex.LiuZhou.https.UrlConstants;
import com.syrirex.LiuZhou.uitls.PrefUtils;

/**
 * 服务器地址设置对话框
 */
public class SettingDialog extends Dialog implements View.OnClickListener {

    private final EditText etAddress;

    public SettingDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_setting);
        etAddress = findViewById(R.id.et_address);
        String address = PrefUtils.getAddress(context);
        etAddress.setText(TextUtils.isEmpty(address) ? UrlConstants.BASE_URL : address);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            // An empty entry is saved as empty, so the next dialog shows BASE_URL again.
            PrefUtils.saveAddress(getContext(), etAddress.getText().toString().trim());
        }
        dismiss();
    }
}
