/*
 * Binds a list of order beans to rows of the unorderfragment16 layout, showing each order's start
 * and end address, its price after a yuan sign, and its creation time. getView reads orderList by
 * position, and a ViewHolder kept as the row's tag lets recycled rows skip the view lookups. The
 * voice list, media player and storage path are stored by the constructor, but getView reads none
 * of them.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.model.VoiceFinish;
import com.android.quickrunss.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

public class AssessListAdapter16 extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private String[] adapterData = new String[]{"小面包车(车长<=2.5米"
            + ",载重<=1吨)", "中面包车(车长<=3.5米,载重<=1.5吨)", "微型货车(车长<=3.5米,载重<=2吨)",
            "轻型货车(车长<=6米,载重<=5吨)", "中型货车(车长<=10米,载重<=10吨)", "大型货车(车长<=10米,载重<=10吨)"};
    private FinalBitmap fb;

    public AssessListAdapter16(Context context, List<OrderListBean> orderList, List<VoiceFinish> list, MediaPlayer mPlayer) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        fb = FinalBitmap.create(context);
        this.orderList = orderList;
        this.list = list;
        this.mPlayer = mPlayer;
        // Resolved once, when the adapter is built, to the absolute path of the external storage
        // root.
        voiceName = Environment.getExternalStorageDirectory().getAbsolutePath();

    }

    /**
     * Held by reference, so the caller's later edits to the list change what the rows show the
     * next time they are bound.
     */
    private List<OrderListBean> orderList;
    private List<VoiceFinish> list;
    private MediaPlayer mPlayer;
    private FinalHttp fh;
    private String voiceName;

    @Override
    public int getCount() {
        // The row count follows the order list, which must not be null.
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        // Every row reports a null item and an id of 0, so callers must read order data from
        // orderList by position.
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
            // Inflating with a null parent means the root layout params written in the XML are not
            // applied to the row.
            convertView = mInflater.inflate(R.layout.unorderfragment16, null);
            holder.fromaddress = (TextView) convertView.findViewById(R.id.fromaddress);
            holder.toaddress = (TextView) convertView.findViewById(R.id.toaddress);
            holder.cartype = (TextView) convertView.findViewById(R.id.cartype);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.pricecount = (TextView) convertView.findViewById(R.id.pricecount);
            holder.pingjia = (TextView) convertView.findViewById(R.id.pingjia);
            // The holder rides on the row as its tag, so a recycled row skips the findViewById
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Fields are only written when present and not the literal text "null", else cleared, so a
        // recycled row keeps nothing of the previous order's address or price.
        if (!TextUtils.isEmpty(orderList.get(position).getStartAddress()) && !orderList.get(position).getStartAddress().equals("null")) {
            holder.fromaddress.setText(orderList.get(position).getStartAddress());
        } else {
            holder.fromaddress.setText("");
        }
        if (!TextUtils.isEmpty(orderList.get(position).getEndAddress()) && !orderList.get(position).getEndAddress().equals("null")) {
            holder.toaddress.setText(orderList.get(position).getEndAddress());
        } else {
            holder.toaddress.setText("");
        }


        if (!TextUtils.isEmpty(orderList.get(position).getPrice()) && !orderList.get(position).getPrice().equals("null")) {
            // A price of "25" shows as "￥25"; a missing price clears the field instead of showing
            // the sign alone.
            holder.pricecount.setText("￥" + orderList.get(position).getPrice());
        } else {
            holder.pricecount.setText("");
        }
        // The creation time is written without a check; a null value shows an empty field.
        holder.time.setText(orderList.get(position).getCreateTime());
        return convertView;
    }

    public final class ViewHolder {
        private TextView fromaddress, toaddress, cartype, time, pricecount, pingjia;
        private LinearLayout textorder;
        private ImageView carpic;
    }

}
