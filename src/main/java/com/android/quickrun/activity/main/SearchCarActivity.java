/*
 * Lets the user look up a driver's vehicle from an 11-character entry, pick one of the results and
 * add it as a familiar car. The search button's label doubles as state: afterTextChanged sets it,
 * and onClick reads it to choose between clearing the field and running queryCar. Each result set
 * replaces list and adapter, and the add button stays disabled until a row is chosen, either by an
 * item click or by a message to mHandler, both of which set position. addFamiliarCar posts the
 * chosen driver id and, on success, returns the car to the caller with result code 2.
 */
package com.android.quickrun.activity.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.adapter.SearchCarAdapter;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.CarList;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCarActivity extends BaseAcitivty {
    private ListView listview;
    private ImageView onback;
    private TextView title;
    private EditText content;
    private TextView search_car;
    private ProgressDialog progressDialog;
    private List<CarList> list;
    private SearchCarAdapter adapter;
    private ImageView icon_closed_grey;
    private TextView addnewcar;
    /**
     * Intent flag passed unchanged to each new SearchCarAdapter.
     */
    private boolean issend = false;
    /**
     * Index of the chosen row in list; read both when adding and when building the returned
     * result.
     */
    private int position = 0;

    @Override
    public int getContentView() {
        return R.layout.searchcaractivity;
    }

    @Override
    protected void initViews() {
        // Created once and reused for every search; shown at the start of queryCar and dismissed
        // in both of its callbacks.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("搜索中");
        listview = getView(R.id.listview);
        content = getView(R.id.content);
        onback = getView(R.id.onback);
        title = getView(R.id.title);
        search_car = getView(R.id.search_cars);
        icon_closed_grey = getView(R.id.icon_closed_grey);
        addnewcar = getView(R.id.addnewcar);
        // Stays disabled until a result row is picked, so its click case cannot run before a
        // selection exists.
        addnewcar.setEnabled(false);
    }

    @Override
    protected void initListener() {
        content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only exactly 11 characters turn the button into search; any other length, such
                // as 10 or 12, makes it a cancel button that clears the input.
                if (s.length() == 11) {
                    search_car.setText("搜索");
                    search_car.setTextColor(getResources().getColor(R.color.title_bg));
                } else {
                    search_car.setText("取消");
                    search_car.setTextColor(getResources().getColor(R.color.delete_gray));
                }

            }
        });
        icon_closed_grey.setOnClickListener(this);
        onback.setOnClickListener(this);
        search_car.setOnClickListener(this);
        addnewcar.setOnClickListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int prosition, long arg3) {
                // Highlights the tapped row and enables adding; position keeps the index for
                // addFamiliarCar.
                adapter.setSeclection(prosition);
                adapter.notifyDataSetChanged();
                addnewcar.setBackgroundResource(R.drawable.cengcorner);
                addnewcar.setTextColor(getResources().getColor(R.color.white));
                addnewcar.setEnabled(true);
                position = prosition;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.onback:
                finish();
                break;
            case R.id.icon_closed_grey:
                // Clearing fires afterTextChanged with length 0, which turns the button back into
                // cancel.
                content.setText(null);
                break;
            case R.id.search_cars:
                // Compares the displayed label rather than the length, so the action follows
                // whatever afterTextChanged last set.
                if ("取消".equals(search_car.getText().toString())) {
                    content.setText("");
                } else
                    queryCar(content.getText().toString());
                break;
            case R.id.addnewcar:
                addFamiliarCar(list.get(position).getDriverId());
                break;
        }
    }

    @Override
    protected void initData() {
        // Defaults to false when the caller supplied no extra.
        issend = getIntent().getBooleanExtra("issend", false);
        title.setText("我的熟车");
    }

    public void queryCar(String plate) {
        progressDialog.show();
        HttpRequestUtil httppost = new HttpRequestUtil(this);
        httppost.post(Urls.QUERYCAR, new RequestParam().queryCar(plate).toString(), new HttpRequestUtil.OnRequestListener() {

            @Override
            public void onSuccess(int statusCode, String value) {
                // Each search replaces both the list and the adapter, so adding waits for a row of
                // the new list to be selected.
                list = new JsonParseUtil().getFamlilyCarList(value);
                // The adapter is given mHandler, whose messages other than 2 select a row and
                // enable adding.
                adapter = new SearchCarAdapter(SearchCarActivity.this, list, issend, mHandler);
                listview.setAdapter(adapter);
                // Message 2 disables the add button again, since any earlier selection indexed the
                // replaced list.
                mHandler.sendEmptyMessage(2);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable error) {
                progressDialog.dismiss();
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A what of 2 resets the add button to its disabled look; any other what enables it
            // and takes the chosen row from arg1.
            if (2 == msg.what) {
                addnewcar.setBackgroundResource(R.drawable.btn_save);
                addnewcar.setTextColor(getResources().getColor(R.color.baocun));
                addnewcar.setEnabled(false);
            } else {
                addnewcar.setBackgroundResource(R.drawable.cengcorner);
                addnewcar.setTextColor(getResources().getColor(R.color.white));
                position = msg.arg1;
                addnewcar.setEnabled(true);
            }
        }


    };

    public void addFamiliarCar(final String driverid) {
        startProgressDialog();
        HttpRequestUtil httppost = new HttpRequestUtil(this);
        httppost.post(Urls.ADDFAMILIARCAR, new RequestParam().addFamiliarCar(this, driverid).toString(),
                new HttpRequestUtil.OnRequestListener() {

                    @Override
                    public void onSuccess(int statusCode, String value) {
                        try {
                            JSONObject jsonobject = new JSONObject(value);
                            // On "0" the chosen CarList is flagged checked and returned as the
                            // "list" extra with result code 2 before the screen closes; otherwise
                            // the server's "note" text is shown.
                            if ("0".equals(jsonobject.getString("result"))) {
                                ToastUntil.show(SearchCarActivity.this, "添加熟车成功");
                                Intent intent = new Intent();
                                CarList carbean = list.get(position);
                                carbean.setIscheck(true);
                                intent.putExtra("list", carbean);
                                setResult(2, intent);
                                finish();
                            } else
                                ToastUntil.show(SearchCarActivity.this, jsonobject.getString("note"));
                            stopProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The dialog also closes when the reply cannot be parsed.
                            stopProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg, Throwable error) {
                        ToastUntil.show(SearchCarActivity.this, "失败");
                        stopProgressDialog();
                    }
                });
    }
}
