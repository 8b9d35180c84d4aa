/*
 * Callbacks for the result view's buttons; both back buttons map to onBack.
 */
package com.syrirex.LiuZhou.view;

/**
 * 认证结果界面按钮事件
 */
public interface RecogCompleteInterface {
    void onBack();

    void onAgain();

    void onCompleteRecog();

    void onShenSu();

    void onChangePhoneNo();
}
