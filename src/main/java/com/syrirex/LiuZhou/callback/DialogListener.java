package com.syrirex.LiuZhou.callback;

/**
 * 提示对话框按钮回调
 */
public interface DialogListener {
    void onSubmit();

    void onCancel();
}
