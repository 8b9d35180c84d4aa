/*
 * Displays a waiting prompt and, once a result code arrives, a title, a message, an icon and the
 * matching subset of five action buttons. Button clicks are forwarded to a RecogCompleteInterface.
 * The constructor starts in the waiting state; showResult switches to a result, and showTitle
 * switches back.
 */
package com.syrirex.LiuZhou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirex.LiuZhou.R;

/**
 * 认证等待与结果视图。showResult 的 code：1 成功，0 比对失败，-1 请求失败，2 活体检测失败。
 */
public class RecogCompleteView extends LinearLayout implements View.OnClickListener {

    /**
     * The order matters: showButtons pairs its arguments with these ids by position, so each call
     * must pass exactly five values.
     */
    private static final int[] BUTTONS = {R.id.btn_complete, R.id.btn_shensu, R.id.btn_change_phone,
            R.id.btn_again, R.id.btn_back};
    private TextView tvTitle, tvMsg;
    private ImageView ivResult;
    private RecogCompleteInterface event;

    public RecogCompleteView(Context context) {
        this(context, null);
    }

    public RecogCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_recog_complete, this);
        tvTitle = findViewById(R.id.tv_result_title);
        tvMsg = findViewById(R.id.tv_result_msg);
        ivResult = findViewById(R.id.iv_result_img);
        findViewById(R.id.btn_top_back).setOnClickListener(this);
        for (int id : BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
        showTitle();
    }

    public void setEvent(RecogCompleteInterface event) {
        this.event = event;
    }

    public void showTitle() {
        tvTitle.setText("正在认证，请正视摄像头");
        tvMsg.setText("");
        ivResult.setVisibility(GONE);
        showButtons(false, false, false, false, false);
    }

    public void showResult(int code, String msg) {
        // Any code other than 1, 0 or -1 gets the liveness-failure title, not just 2.
        tvTitle.setText(code == 1 ? "认证成功" : code == 0 ? "认证失败" : code == -1 ? "请求失败" : "活体检测失败");
        tvMsg.setText(msg);
        ivResult.setImageResource(code == 1 ? R.drawable.rzzt_1 : R.drawable.result_fail);
        ivResult.setVisibility(VISIBLE);
        // Traced: code 1 shows btn_complete only. Code 0 shows btn_shensu, btn_change_phone and
        // btn_again. Codes -1 and 2 show btn_again and btn_back. Any other code shows only
        // btn_again.
        showButtons(code == 1, code == 0, code == 0, code != 1, code == -1 || code == 2);
    }

    private void showButtons(boolean... shown) {
        for (int i = 0; i < BUTTONS.length; i++) {
            findViewById(BUTTONS[i]).setVisibility(shown[i] ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (event == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_complete:
                event.onCompleteRecog();
                break;
            case R.id.btn_shensu:
                event.onShenSu();
                break;
            case R.id.btn_change_phone:
                event.onChangePhoneNo();
                break;
            case R.id.btn_again:
                event.onAgain();
                break;
            // Covers both btn_back and btn_top_back.
            default:
                event.onBack();
                break;
        }
    }
}
