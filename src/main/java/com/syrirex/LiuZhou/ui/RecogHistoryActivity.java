/*
 * Lists the current user's past verification records. onCreate reads the name and ID from
 * PersonInfoParams, shows the loading dialog and requests the list once. The activity is its own
 * callback. Each result callback returns early when the activity is finishing. An empty list, a
 * failure or an error all show tv_notice instead of the list, and onComplete closes the dialog.
 */
package com.syrirex.LiuZhou.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirex.LiuZhou.R;
import com.syrirex.LiuZhou.adapter.HistoryListAdapter;
import com.syrirex.LiuZhou.base.BaseCallback;
import com.syrirex.LiuZhou.bean.GetIdentifyListBean;
import com.syrirex.LiuZhou.https.APIService;
import com.syrirex.LiuZhou.params.PersonInfoParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 历史记录界面
 */
public class RecogHistoryActivity extends _BaseActivity implements BaseCallback<GetIdentifyListBean>{
	/**
	 * Copied from PersonInfoParams in onCreate and used only for the list request.
	 */
	private String idcard;
	private String name;


	private HistoryListAdapter adapter;
	
	@ViewInject(R.id.lvHistoryList)
	private ListView lvHistoryList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkhistory);
		ViewUtils.inject(this);
		tv_title.setText("认证历史");
		
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		name = PersonInfoParams.p_name;
		idcard = PersonInfoParams.p_id;
		showLoadingDialog();
		// The request is sent once per creation; nothing here reloads the list later.
		APIService.getInstance().getIdentifyList(name, idcard, true, 0, 0, this);
				
	}
	
	@ViewInject(R.id.tv_notice)
	private TextView tv_notice;

	@Override
	public void onSuccess(String method, GetIdentifyListBean t, String msg) {

		// A response that arrives after the user has left is ignored, so no views of a closing
		// screen are touched.
		if (isFinishing()) {
			return;
		}

		List<GetIdentifyListBean.ListBean> historyInfos = t.getList();	
		// A null or empty list leaves the ListView without an adapter and shows the notice with
		// its layout text.
		if (historyInfos == null || historyInfos.size() == 0) {
			tv_notice.setVisibility(View.VISIBLE);
			return;
		}
		
		// A new adapter is built for each successful response.
		adapter = new HistoryListAdapter(RecogHistoryActivity.this, historyInfos);		
		lvHistoryList.setAdapter(adapter);
	}

	@Override
	public void onFailure(String method, int code, String msg) {

		if (isFinishing()) {
			return;
		}

		// Failure and error both reuse the notice view, replacing its text with the message.
		tv_notice.setVisibility(View.VISIBLE);
		tv_notice.setText(msg);
	}

	@Override
	public void onError(String msg) {

		if (isFinishing()) {
			return;
		}

		tv_notice.setVisibility(View.VISIBLE);
		tv_notice.setText(msg);
	}
	
	@Override
	public void onComplete() {
		disProDialog();
	}

	@ViewInject(R.id.ll_back)
	private LinearLayout ll_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
}
