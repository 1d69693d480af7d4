/*
 * Builds rows for a news list from a list of ANewsModel that the caller assigns to the public
 * field. Each row shows the title, content and read count, a round image loaded from the server
 * image path, and a badge picked by the news type. Tapping a row opens NewDetailActivity, passing
 * the item's id, counts, title, content and image name as intent extras.
 */
package com.android.quickrun.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.activity.main.NewDetailActivity;
import com.android.quickrun.model.ANewsModel;
import com.android.quickrun.view.CircularImage;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FindAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Assigned directly by callers. While it is null the list shows zero rows.
     */
    public List<ANewsModel> aNewsModel;
    private FinalBitmap fb;

    public FindAdapter(Context context) {
        mContext = context;
        fb = FinalBitmap.create(mContext);
    }

    @Override
    public int getCount() {
        return aNewsModel == null ? 0 : aNewsModel.size();
    }

    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the click listener below can capture this row's model.
        final ANewsModel model = aNewsModel.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.findadapter, parent, false);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.readcount = (TextView) convertView.findViewById(R.id.readcount);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.headurl = (CircularImage) convertView.findViewById(R.id.headurl);
            viewHolder.news_state = (ImageView) convertView.findViewById(R.id.news_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(model.getTitle());
        viewHolder.content.setText(model.getContent());
        // The read count is written only when it is present and not the text "null".
        if (!TextUtils.isEmpty(model.getReadCount()) && !"null".equals(model.getReadCount()))
            viewHolder.readcount.setText(model.getReadCount());

        // Image loads only for a real file name, which is appended to the fixed upload path; the
        // same placeholder serves for loading and failure, and stays for no file name.
        viewHolder.headurl.setImageResource(R.drawable.carfail);
        if (!TextUtils.isEmpty(model.getImgUrl()) && !"null".equals(model.getImgUrl())) {
            fb.configLoadfailImage(R.drawable.carfail);
            fb.configLoadingImage(R.drawable.carfail);
            fb.display(viewHolder.headurl, Urls.SERVERIMG + model.getImgUrl());
        }
        // Type picks the badge icon, "1" to "4"; any other value shows none.
        viewHolder.news_state.setImageDrawable(null);
        if (!TextUtils.isEmpty(model.getType()) && !"null".equals(model.getType())) {
            if ("1".equals(model.getType())) {//戏说
                viewHolder.news_state.setImageResource(R.drawable.icon_teasing);
            } else if ("2".equals(model.getType())) {//曝光
                viewHolder.news_state.setImageResource(R.drawable.icon_exposure);
            } else if ("3".equals(model.getType())) {//呼号
                viewHolder.news_state.setImageResource(R.drawable.call_names);
            } else if ("4".equals(model.getType())) {
                viewHolder.news_state.setImageResource(R.drawable.icon_print);
            }
        }
        // A new listener is set on every bind, so a recycled row always opens the item it now
        // shows and not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewDetailActivity.class);
                intent.putExtra("id",model.getId());
                intent.putExtra("commentcount",model.getCommentCount());
                intent.putExtra("nicecount",model.getNiceCount());
                intent.putExtra("title",model.getTitle());
                intent.putExtra("content",model.getContent());
                intent.putExtra("imgurl",model.getImgUrl());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    public final class ViewHolder {
        private TextView title, readcount, content;
        private CircularImage headurl;
        private ImageView news_state;
    }

}
