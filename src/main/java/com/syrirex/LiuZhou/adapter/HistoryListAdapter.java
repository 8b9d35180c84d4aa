package com.syrirex.LiuZhou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrirex.LiuZhou.R;
import com.syrirex.LiuZhou.bean.GetIdentifyListBean;
import com.syrirex.LiuZhou.uitls.MyUtils;

import java.util.List;

/**
 * 认证历史列表：时间、结果、批次号
 */
public class HistoryListAdapter extends BaseAdapter {

    private final Context context;
    private final List<GetIdentifyListBean.ListBean> list;

    public HistoryListAdapter(Context context, List<GetIdentifyListBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        }
        GetIdentifyListBean.ListBean bean = list.get(position);
        boolean success = bean.getResult() == 1;
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(MyUtils.longToString(bean.getIdentifyDate(), true));
        TextView tvResult = convertView.findViewById(R.id.tv_result);
        tvResult.setText((success ? "认证成功" : "认证失败") + (bean.getAppealStatus() == 1 ? "（已申诉）" : ""));
        tvResult.setTextColor(success ? 0xFF2E7D32 : 0xFFC62828);
        ((TextView) convertView.findViewById(R.id.tv_batch)).setText("批次号：" + bean.getBatchId());
        return convertView;
    }
}
