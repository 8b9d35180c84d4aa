/*
 * Shows the frequently-asked-questions text in the shared agreement layout. After the views are
 * injected, the title is set to a fixed string and the body to a string resource, and the back row
 * finishes the activity.
 */
package com.syrirex.LiuZhou.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrirex.LiuZhou.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 常见问题页面
 */
public class FAQLocalActivity extends _BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ViewUtils.inject(this);
        tv_title.setText("常见问题");
        tv_content.setText(R.string.faq_text);
    }

    @OnClick(R.id.ll_back)
    public void back(View v) {
        finish();
    }
}
