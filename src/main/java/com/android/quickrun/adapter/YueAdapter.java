/*
 * Shows account balance records in the coupon row layout. Each bind hides the rl block and the zhi
 * label, puts the operation time in one text, and writes a payment-type label with the amount in
 * the other. getView caches views in a ViewHolder stored in the row's tag and sets every visible
 * field on each bind.
 */
package com.android.quickrun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.quickrun.model.YueBean;
import com.android.quickrunss.R;

import java.util.List;

public class YueAdapter extends BaseAdapter {
    private Context mContext;
    private List<YueBean> records;

    public YueAdapter(Context context, List<YueBean> list) {
        super();
        mContext = context;
        records = list;
    }

    @Override
    public int getCount() {
        // The list must not be null; there is no null check.
        return records.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup arg2) {
        final YueBean model = records.get(index);

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Reuses the coupon row layout, so unused parts are hidden below rather than left out.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.youhuiquanadapter, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            holder.time2 = (TextView) convertView.findViewById(R.id.time2);
            holder.zhi = (TextView) convertView.findViewById(R.id.zhi);
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hidden on every bind, so a recycled row never shows them.
        holder.rl.setVisibility(View.GONE);
        holder.zhi.setVisibility(View.GONE);
        holder.time.setText(model.getOperateTime());
        holder.time2.setTextColor(mContext.getResources()
                .getColor(R.color.blue));
        // The type code selects a fixed label by exact match. Six known codes each have their own
        // label, anything else gets the generic label, and a null type throws
        // NullPointerException.
        if (model.getTypeJINE().equals("zf_zfb")) {
            // With code zf_zfb and amount 12.5, the text is that label followed by 12.5 and the
            // unit.
            holder.time2.setText("支付宝付款：" + model.getAmount() + "元");
        } else if (model.getTypeJINE().equals("zf_wx")) {
            holder.time2.setText("微信付款：" + model.getAmount() + "元");
        } else if (model.getTypeJINE().equals("zf_balance_customer")) {
            holder.time2.setText("余额支付：" + model.getAmount() + "元");
        } else if (model.getTypeJINE().equals("cz_zfb")) {
            holder.time2.setText("支付宝充值：" + model.getAmount() + "元");
        } else if (model.getTypeJINE().equals("active_qd_xtzs")) {
            holder.time2.setText("签到活动：" + model.getAmount() + "元");
        } else if (model.getTypeJINE().equals("active_dd_xtzs")) {
            holder.time2.setText("给力送钱：" + model.getAmount() + "元");
        }else{
            holder.time2.setText("其他：" + model.getAmount() + "元");
        }
        // The final colour is red; it replaces the blue set before the type check.
        holder.time2.setTextColor(mContext.getResources().getColor(R.color.red));
        return convertView;
    }

    public final class ViewHolder {
        public TextView name,time,time2,count,zhi;
        public RelativeLayout rl;
    }

}
