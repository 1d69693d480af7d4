/*
 * Shows the comments on a news item, each with author, time, text, like count and avatar, and lets
 * the user like a comment. The caller assigns the public aNewsModel list directly, and getView
 * binds each row and wires its like icon to newsCommentNice. That method posts the comment id and,
 * when the server's result is "0", raises the stored count by one, shows it in the row and
 * disables the icon. Avatars load through one shared FinalBitmap into the circular image view.
 */
package com.android.quickrun.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.AccessNewsList;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.view.CircularImage;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsAccessListAdapter extends BaseAdapter {
	/**
	 * Public and assigned directly by the caller; while it is null the list shows zero rows.
	 */
	public List<AccessNewsList> aNewsModel;
	private Context mContext;
	private FinalBitmap fb;

	public NewsAccessListAdapter(Context mContext) {
		this.mContext = mContext;
		this.fb = FinalBitmap.create(mContext);

	}

	@Override
	public int getCount() {
		return aNewsModel == null ? 0 : aNewsModel.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Kept final so the click listener set on this bind updates this exact record.
		final AccessNewsList accessNewsList = aNewsModel.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.newsaccesslistadapter, parent, false);

			holder.creatuser = (TextView) convertView
					.findViewById(R.id.creatuser);

			holder.createtime = (TextView) convertView
					.findViewById(R.id.createtime);

			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			holder.love = (ImageView) convertView.findViewById(R.id.love);
			holder.headurl = (CircularImage) convertView
					.findViewById(R.id.headurl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.creatuser.setText(accessNewsList.getCreateUser());
		holder.createtime.setText(accessNewsList.getCreateTime());
		holder.content.setText(accessNewsList.getContent());
		holder.count.setText(accessNewsList.getNiceCount());
		// A recycled row may arrive with the icon disabled by an earlier successful like, so each
		// bind enables it again.
		holder.love.setEnabled(true);
		// Both an empty value and the literal text "null" mean there is no avatar, so the default
		// one shows.
		holder.headurl.setImageResource(R.drawable.tx);
		if (!TextUtils.isEmpty(accessNewsList.getUserImg())) {
			if (!"null".equals(accessNewsList.getUserImg())) {
				fb.configLoadfailImage(R.drawable.carfail);
				fb.configLoadingImage(R.drawable.carfail);
				fb.display(holder.headurl, Urls.SERVERIMG
						+ accessNewsList.getUserImg());
			}
		}

		// The anonymous listener needs a final reference to reach this row's count view and like
		// icon.
		final ViewHolder finalHolder = holder;
		// 点赞
		holder.love.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				newsCommentNice(accessNewsList.getId(), finalHolder.count,
						accessNewsList,finalHolder.love);
			}
		});

		return convertView;
	}

	public final class ViewHolder {
		private TextView creatuser;
		private TextView createtime;
		private TextView content;
		private TextView count;
		private ImageView love;
		private CircularImage headurl;
	}

	/**
	 * 点赞的请求
	 * */
	public void newsCommentNice(String id, final TextView counttv,
			final AccessNewsList accessNewsList,final ImageView love) {
		// The request body is built from the context and the comment id, and the reply comes back
		// through the listener below.
		HttpRequestUtil httppost = new HttpRequestUtil(mContext);
		httppost.post(Urls.newsCommentNice,
				new RequestParam().newsCommentNice(mContext, id).toString(),
				new HttpRequestUtil.OnRequestListener() {

					@Override
					public void onSuccess(int statusCode, String value) {
						try {
							JSONObject jsonObject = new JSONObject(value);
							// Only a result of "0" counts as success; any other result leaves the
							// count and icon unchanged, and malformed JSON is only logged.
							if (jsonObject.getString("result").equals("0")) {
								ToastUntil.show(mContext, "点赞成功");
								// The count is stored as a string, so it is parsed, incremented
								// and written back, e.g. "4" becomes "5", before the text view
								// shows it.
								accessNewsList.setNiceCount(String.valueOf(Integer
										.valueOf(accessNewsList.getNiceCount()) + 1));
								counttv.setText(accessNewsList.getNiceCount());
								love.setEnabled(false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// A failed request does nothing, so the icon stays enabled and the count stays
					// the same.
					@Override
					public void onFailure(int statusCode, String value,
							Throwable error) {

					}
				});

	}
}
