/*
 * Shows orders in the same row layout as AssessListAdapter16, reading each bean by position and
 * reusing row views through a tagged ViewHolder. Addresses and price are written straight from the
 * bean, and only the creation time is checked before it is shown. The constructor keeps the voice
 * list, media player and storage path, which getView does not read.
 */
package com.android.quickrun.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.model.VoiceFinish;
import com.android.quickrunss.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class CallCarAllAdapter16 extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private FinalBitmap fb;

    public CallCarAllAdapter16(Context context, List<OrderListBean> orderList, List<VoiceFinish> list, MediaPlayer mPlayer) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        fb = FinalBitmap.create(context);
        this.orderList = orderList;
        this.list = list;
        this.mPlayer = mPlayer;
        // Absolute path of the external storage root, resolved once in the constructor.
        voiceName = Environment.getExternalStorageDirectory().getAbsolutePath();

    }

    private List<OrderListBean> orderList;
    private List<VoiceFinish> list;
    private MediaPlayer mPlayer;
    private String voiceName;

    @Override
    public int getCount() {
        // Row count comes from the order list passed in, which must not be null.
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item and an id of 0; order data is read from orderList by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // A null parent here means the XML root's layout params are not applied.
            convertView = mInflater.inflate(R.layout.unorderfragment16, null);

            holder.fromaddress = (TextView) convertView.findViewById(R.id.fromaddress);
            holder.toaddress = (TextView) convertView.findViewById(R.id.toaddress);

            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.pingjia = (TextView) convertView.findViewById(R.id.pingjia);
            holder.pricecount = (TextView) convertView.findViewById(R.id.pricecount);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These three fields are overwritten on every bind, so a recycled row never keeps the old
        // values. A null price is concatenated as the text null, which gives "￥null".
        holder.fromaddress.setText(orderList.get(position).getStartAddress());
        holder.toaddress.setText(orderList.get(position).getEndAddress());
        holder.pricecount.setText("￥" + orderList.get(position).getPrice());
        // An empty time clears the time a recycled row held.
        if (!TextUtils.isEmpty(orderList.get(position).getCreateTime())) {
            holder.time.setText(orderList.get(position).getCreateTime());
        } else {
            holder.time.setText("");
        }
        return convertView;
    }

    public final class ViewHolder {
        private TextView fromaddress, toaddress, plateNum, ty, time, pricecount, pingjia;

    }

}
