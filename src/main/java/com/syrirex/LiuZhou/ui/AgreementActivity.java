package com.syrirex.LiuZhou.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrirex.LiuZhou.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 协议与政策页面，按标题显示对应文本
 */
public class AgreementActivity extends _BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;

    public static void toAgreement(Context context, String title) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ViewUtils.inject(this);
        String title = getIntent().getStringExtra("title");
        tv_title.setText(title);
        if ("个人信息保护政策摘要".equals(title)) {
            tv_content.setText(R.string.policy_abstract);
        } else if ("个人信息保护政策".equals(title)) {
            tv_content.setText(R.string.policy_full);
        } else {
            tv_content.setText(R.string.policy_service);
        }
    }

    @OnClick(R.id.ll_back)
    public void back(View v) {
        finish();
    }
}
