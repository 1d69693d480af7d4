/*
 * Shows the comment list for one news item, whose id arrives as the "id" intent extra, and lets
 * the user post a new comment. Pages are fetched by newsCommentList, which appends each parsed
 * page to allaNewsModel and hands that list to the adapter. Pull gestures go through getData,
 * which either resets to page 1 or advances pageNo before fetching, and a successful post also
 * resets and reloads from page 1. pageNo is shared by the gesture handler and both request
 * callbacks.
 */
package com.android.quickrun.activity.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.adapter.NewsAccessListAdapter;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.AccessNewsList;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.utils.Utils;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsAccessListActivity extends BaseAcitivty {
    /**
     * The modes as strings, so getData can compare them with the mode string the refresh view
     * reports.
     */
    public static final String PULL_TO_REFRESH = PullToRefreshBase.Mode.PULL_FROM_START.toString();
    public static final String PULL_TO_LOADMORE = PullToRefreshBase.Mode.PULL_FROM_END.toString();
    private TextView title;
    private List<AccessNewsList> aNewsModel;
    private NewsAccessListAdapter adapter;
    private PullToRefreshListView listview;
    private List<AccessNewsList> allaNewsModel;// 所有的数据
    private EditText edit_access;
    private TextView sendaccess;
    int pageNo = 1;

    @Override
    public int getContentView() {
        return R.layout.newsaccesslistactivity;
    }

    @Override
    protected void initViews() {
        title = getView(R.id.title);
        title.setText("评论");
        listview = getView(R.id.listview);
        // BOTH lets pull-down and pull-up each reach onRefresh; the fetch callback narrows this
        // once a short page arrives.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(refreshView.getCurrentMode().toString());
            }
        });
        edit_access = getView(R.id.edit_access);
        sendaccess = getView(R.id.sendaccess);
    }

    /**
     * A pull-down starts over at page 1 and empties the shown rows at once; a pull-up asks for the
     * next page; any other string refetches the current page unchanged.
     */
    public void getData(String type) {
        if (PULL_TO_REFRESH.equals(type)) {
            pageNo = 1;
            allaNewsModel.clear();
            adapter.notifyDataSetChanged();
        } else if (PULL_TO_LOADMORE.equals(type)) {
            pageNo++;
        }
        newsCommentList();
    }

    @Override
    protected void initListener() {
        sendaccess.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both lists must exist before the first fetch or pull, since getData and the success
        // callback use allaNewsModel.
        aNewsModel = new ArrayList<AccessNewsList>();
        allaNewsModel = new ArrayList<AccessNewsList>();
        adapter = new NewsAccessListAdapter(this);
        listview.setAdapter(adapter);
        newsCommentList();
    }

    public void newsCommentList() {
        HttpRequestUtil httppost = new HttpRequestUtil(this);
        httppost.post(Urls.newsCommentList, new RequestParam().newsCommentList(getIntent().getStringExtra("id"), pageNo)
                .toString(), new HttpRequestUtil.OnRequestListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                listview.showHeader(false);
                listview.onRefreshComplete();
                // Each response holds one page; rows accumulate in allaNewsModel, and the adapter
                // is pointed at that same list every time.
                aNewsModel = new JsonParseUtil().getnewsCommentList(content);
                allaNewsModel.addAll(aNewsModel);
                adapter.aNewsModel = allaNewsModel;
                adapter.notifyDataSetChanged();
                // Fewer than 10 rows is taken as the last page, so pull-up is turned off: a page 3
                // with 7 rows leaves only pull-down, while a page of 10 rows restores both
                // directions.
                if (aNewsModel.size() < 10) {
                    listview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                } else
                    listview.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable error) {
                listview.showHeader(false);
                listview.onRefreshComplete();
                // A page after the first came from a pull-up, which counted it already.
                if (pageNo > 1)
                    pageNo--;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sendaccess:
                // An empty comment only shows a prompt, and nothing is sent.
                if (TextUtils.isEmpty(edit_access.getText().toString()))
                    ToastUntil.show(this, "请输入评价内容");
                else
                    addNewsComment(getIntent().getStringExtra("id"), edit_access.getText().toString());
                break;

            default:
                break;
        }
    }

    /**
     * Posts content under the stored nickname, read through Utils.obtainData with an empty
     * default.
     */
    public void addNewsComment(String newsid, String content) {
        startProgressDialog();
        HttpRequestUtil httppost = new HttpRequestUtil(this);
        httppost.post(Urls.addNewsComment,
                new RequestParam().addNewsComment(this, newsid, Utils.obtainData(this, "nickname", "", "account"), content).toString(),
                new HttpRequestUtil.OnRequestListener() {

                    @Override
                    public void onSuccess(int statusCode, String value) {
                        try {
                            JSONObject jsonobject = new JSONObject(value);
                            // A "0" result means the comment was accepted, and the list is rebuilt
                            // from page 1 so the new comment appears; any other result just closes
                            // the dialog with no message.
                            if (jsonobject.getString("result").equals("0")) {
                                ToastUntil.show(NewsAccessListActivity.this, "评论成功");
                                pageNo = 1;
                                allaNewsModel.clear();
                                adapter.notifyDataSetChanged();
                                newsCommentList();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the try so the dialog also closes when the reply is not
                        // valid JSON.
                        stopProgressDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg, Throwable error) {
                        stopProgressDialog();
                    }
                });
    }
}
