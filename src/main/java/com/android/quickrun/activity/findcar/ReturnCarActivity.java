/*
 * Lists return-trip vehicles fetched from the server page by page. Results are filtered by start
 * place, end place and car model code, and the user picks one to send goods with. A new place from
 * the city picker (requests 3 and 4) or a new model from the popup calls queryFirstPage, which
 * resets the page counter and the kept rows before queryFamiliarCarList posts. Load-more raises
 * num, and the success callback appends each page to allList. The adapter reports row picks
 * through mHandler, which sets position and enables the send button; each successful load turns
 * the button off again.
 */
package com.android.quickrun.activity.findcar;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.activity.main.CarArriveridActivity;
import com.android.quickrun.activity.main.SearchCarActivity;
import com.android.quickrun.adapter.ReturnCarAdapter;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.BackCarModle;
import com.android.quickrun.utils.Utils;
import com.android.quickrun.view.deletelistview.XListView;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：回程车
 */
public class ReturnCarActivity extends BaseAcitivty {

    /**
     * nodata is shown only when the adapter holds no rows after a successful load.
     */
    private TextView title, state, nodata;
    private ImageView goback;
    private Button sendgood;
    // 熟车
    private XListView listview;
    private ReturnCarAdapter adapter;
    /**
     * Rows of the latest page only; each successful reply replaces it, and a request-2 result is
     * inserted at its front.
     */
    private List<BackCarModle> list;

    // 车型选择
    private LinearLayout carmodel_ll;
    private PopupWindow popupWindow;
    private TextView mCarModelTV;
    /**
     * Car model labels from R.array.car_arrs; the first six fill the popup in the same order as
     * codes "1" to "6".
     */
    private String[] adapterData;

    // 出发地和目的地
    private TextView mStartTV, mEndTV;
    private LinearLayout start_ll, end_ll;
    /**
     * Start and end place names sent with every query; they stay empty until chosen through
     * SelectCityActivity.
     */
    private String startaddress_str = "";
    private String endaddress_str = "";
    private String carState = "";
    /**
     * One-based page number sent with each query.
     */
    private int num = 1;
    /**
     * True shows only the latest page; load-more sets it false so the adapter shows allList, and
     * it stays false until queryFirstPage.
     */
    private boolean isrefreash = true;
    /**
     * Every page fetched since the last queryFirstPage, in arrival order.
     */
    private List<BackCarModle> allList;


    /**
     * These send-goods values are filled from the "account" store by getSendGoodData, each
     * defaulting to "".
     */
    private String goodTypeStr = "",shipper,shipperPhone, sendtimeStr;
    /**
     * First read from the stored "carType" in getSendGoodData, then cleared in initData when the
     * intent carries no carType.
     */
    private String carModel = "";
    private boolean isfrommain = true;
    private String str_startaddress;
    private String str_endaddress;
    private String tipStr;
    private String endPeople;
    private String endTel;
    private String latitude;
    private String longtitude;
    private String goodPrice;

    /**
     * Message what 2 disables the send button; any other what enables it and takes arg1 as the row
     * index later used to read the adapter's list in onClick. The adapter sends these, so the button stays off
     * until a row is picked.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (2 == msg.what) {
                sendgood.setBackgroundResource(R.drawable.btn_save);
                sendgood.setTextColor(getResources().getColor(R.color.baocun));
                sendgood.setEnabled(false);
            } else {
                sendgood.setBackgroundResource(R.drawable.cengcorner);
                sendgood.setTextColor(getResources().getColor(R.color.white));
                sendgood.setEnabled(true);
                position = msg.arg1;
            }
        }

        ;
    };
    /**
     * Read from the intent and passed on to SearchCarActivity.
     */
    private boolean issend = false;

    @Override
    public int getContentView() {
        return R.layout.activity_return_car;
    }

    @Override
    protected void initViews() {
        listview = getView(R.id.listview);
        // Load-more stays off until a reply holds at least 10 rows.
        listview.setPullLoadEnable(false);
        carmodel_ll = getView(R.id.carmodel_ll);
        goback = getView(R.id.onback);
        title = getView(R.id.title);
        state = getView(R.id.state);
        sendgood = getView(R.id.sendgood);
        // Stays disabled until the adapter reports a pick through mHandler.
        sendgood.setEnabled(false);

        issend = getIntent().getBooleanExtra("issend", false);

        title.setText("回程车");

        mStartTV = getView(R.id.start_tv);
        mEndTV = getView(R.id.end_tv);
        mCarModelTV = getView(R.id.carmodel_tv);
        start_ll = getView(R.id.start_ll);
        end_ll = getView(R.id.end_ll);

        nodata = getView(R.id.nodata);
    }

    @Override
    protected void initListener() {
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReturnCarActivity.this.finish();
            }
        });
        carmodel_ll.setOnClickListener(this);
        sendgood.setOnClickListener(this);
        mCarModelTV.setOnClickListener(this);
        start_ll.setOnClickListener(this);
        end_ll.setOnClickListener(this);
        // 刷新监听
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                queryFirstPage();
            }

            @Override
            public void onLoadMore() {
                isrefreash = false;
                // num is raised before the request and lowered again if it fails.
                num++;
                queryFamiliarCarList(startaddress_str, endaddress_str, carModel);
            }
        });

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Auto load-more fires only when the last page held at least 10 rows and scrolling
                // has stopped on the last row; list is empty until the first reply.
                if (list.size() > 9 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (listview.getLastVisiblePosition() == listview.getCount() - 1) {
                        listview.startLoadMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });


    }

    @Override
    protected void initData() {
        allList = new ArrayList<BackCarModle>();
        list = new ArrayList<BackCarModle>();
        // Decides in onClick whether sending opens CarArriveridActivity; it is false when the
        // extra is absent.
        isfrommain = getIntent().getBooleanExtra("isfrommain", false);

        // 初始化发货数据
        getSendGoodData();

        if (null == adapterData) {
            adapterData = getResources().getStringArray(R.array.car_arrs);
        }

        issend = getIntent().getBooleanExtra("issend", false);
        // The carType extra only sets the label; the query code keeps the stored value. Example:
        // extra "3" shows 微型货车 while carModel keeps the stored "carType". With no extra, carModel
        // becomes "" and the first query covers all models. A code outside "1" to "6" leaves the
        // label unchanged.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("carType"))) {
            if (getIntent().getStringExtra("carType").equals("1")) {
                mCarModelTV.setText("小面包车");
            } else if (getIntent().getStringExtra("carType").equals("2")) {
                mCarModelTV.setText("中面包车");
            } else if (getIntent().getStringExtra("carType").equals("3")) {
                mCarModelTV.setText("微型货车");
            } else if (getIntent().getStringExtra("carType").equals("4")) {
                mCarModelTV.setText("轻型货车");
            } else if (getIntent().getStringExtra("carType").equals("5")) {
                mCarModelTV.setText("中型货车");
            } else if (getIntent().getStringExtra("carType").equals("6")) {
                mCarModelTV.setText("大型货车");
            }
        } else {
            carModel = "";
        }

        // The adapter gets mHandler so that row taps can toggle the send button.
        adapter = new ReturnCarAdapter(ReturnCarActivity.this, mHandler);
        listview.setAdapter(adapter);
        // The first load asks for page 1 with isrefreash still true, so only that page is shown.
        queryFamiliarCarList(startaddress_str, endaddress_str, carModel);
    }

    /**
     * 初始化发货数据
     */
    private void getSendGoodData() {
        // Each value comes from the "account" store, with "" when the key is missing.
        shipper = Utils.obtainData(this, "shipper",
                "", "account");
        shipperPhone = Utils.obtainData(this, "startPhone",
                "", "account");
        str_startaddress = Utils.obtainData(this, "fromAddresset",
                "", "account");
        str_endaddress = Utils.obtainData(this, "toaddress",
                "", "account");
        tipStr = Utils.obtainData(this, "remark",
                "", "account");
        endPeople = Utils.obtainData(this, "topeople",
                "", "account");
        endTel = Utils.obtainData(this, "tophone",
                "", "account");
        latitude = Utils.obtainData(this, "la",
                "", "account");
        longtitude = Utils.obtainData(this, "lb",
                "", "account");
        goodPrice = Utils.obtainData(this, "price",
                "", "account");
        sendtimeStr = Utils.obtainData(this, "sendtime",
                "", "account");
        carModel = Utils.obtainData(this, "carType",
                "", "account");
        goodTypeStr = Utils.obtainData(this, "goodType",
                "", "account");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.start_ll:
                Intent startIntent = new Intent(ReturnCarActivity.this,SelectCityActivity.class);
                // onActivityResult treats request 3 as the start place and request 4 as the end
                // place.
                startActivityForResult(startIntent, 3);
                break;
            case R.id.end_ll:
                Intent endIntent = new Intent(ReturnCarActivity.this,SelectCityActivity.class);
                startActivityForResult(endIntent, 4);
                break;
            case R.id.carmodel_tv:
                showCarModelPopupWindow(v);
                break;
            case R.id.sendgood:// 发货
                // Sending reads the adapter's list at the position the adapter last picked, so a row must have
                // been chosen and the list loaded.
                if (isfrommain) {
                    Intent mIntent = new Intent(ReturnCarActivity.this, CarArriveridActivity.class);
                    // All three extras come from the row at position in the adapter's current
                    // list.
                    mIntent.putExtra("cartype", adapter.list.get(position).getCarmodel());
                    mIntent.putExtra("driverId", adapter.list.get(position).getDriverId());
                    mIntent.putExtra("price", adapter.list.get(position).getPrice());
                    // The reply to request 2 is expected to carry a BackCarModle under "list",
                    // which onActivityResult inserts as the chosen row.
                    startActivityForResult(mIntent, 2);
                } else {
                    Double.valueOf(goodPrice);
                    Double.valueOf(adapter.list.get(position).getPrice());
                }
                break;
            case R.id.addnewaddress:// 添加新地址
                // Also started with request 2, so its reply goes through the same
                // insert-and-select branch.
                Intent addIntent = new Intent(ReturnCarActivity.this, SearchCarActivity.class);
                addIntent.putExtra("issend", issend);
                startActivityForResult(addIntent, 2);
                break;
            case R.id.carmodel1:
                mCarModelTV.setText("小面包车");
                // carModel is the code "1" to "6" sent to the server; "所有车型" below sends an empty
                // code.
                carModel = "1";
                queryFirstPage();
                popupWindow.dismiss();
                break;
            case R.id.carmodel2:
                mCarModelTV.setText("中面包车");
                carModel = "2";
                queryFirstPage();
                popupWindow.dismiss();
                break;
            case R.id.carmodel3:
                mCarModelTV.setText("微型货车");
                carModel = "3";
                queryFirstPage();
                popupWindow.dismiss();
                break;
            case R.id.carmodel4:
                mCarModelTV.setText("轻型货车");
                carModel = "4";
                queryFirstPage();
                popupWindow.dismiss();
                break;
            case R.id.carmodel5:
                mCarModelTV.setText("中型货车");
                carModel = "5";
                queryFirstPage();
                popupWindow.dismiss();
                break;
            case R.id.carmodel6:
                mCarModelTV.setText("大型货车");
                carModel = "6";
                queryFirstPage();
                popupWindow.dismiss();
                break;
            case R.id.carmodel7:
                mCarModelTV.setText("所有车型");
                carModel = "";
                queryFirstPage();
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * 该界面慣車車輛數據
     */
    public void queryFamiliarCarList(String startaddress, String endaddress, String carModel) {
        // Both callbacks close the progress dialog.
        startProgressDialog();
        HttpRequestUtil httppost = new HttpRequestUtil(this);
        // The request body is built from both places, the model code and the page number num.
        httppost.post(Urls.QUERYCUSTOMERRETURNVEHICLELIST,
                new RequestParam().queryCustomerReturnVehicleList(this, startaddress,
                        endaddress, carModel, num).toString(),
                new HttpRequestUtil.OnRequestListener() {

                    @Override
                    public void onSuccess(int statusCode, String value) {
                        // The parsed page replaces list and is appended to allList, so after a
                        // refresh both hold the same rows.
                        list = new JsonParseUtil().getBackCarModle(value);
                        allList.addAll(list);
                        // Example: page 1 returns 10 rows, so 10 are shown and load-more turns on.
                        // Load-more sets num to 2 and gets 4 rows, so allList's 14 rows are shown
                        // and load-more turns off because 4 < 10.
                        if (!isrefreash) {
                            adapter.list = allList;
                        } else {
                            adapter.list = list;
                        }
                        if (adapter.getCount() == 0) {
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            nodata.setVisibility(View.GONE);
                        }

                        adapter.notifyDataSetChanged();
                        listview.stopRefresh();
                        listview.stopLoadMore();
                        stopProgressDialog();
                        // A page with fewer than 10 rows is taken as the last one.
                        if (list.size() < 10) {
                            listview.setPullLoadEnable(false);
                        } else {
                            listview.setPullLoadEnable(true);
                        }
                        stopProgressDialog();
                        // The button is turned off after every load, since the rows under position
                        // may have changed.
                        sendgood.setBackgroundResource(R.drawable.btn_save);
                        sendgood.setTextColor(getResources().getColor(R.color.baocun));
                        sendgood.setEnabled(false);
                    }

                    @Override
                    public void onFailure(int statusCode, String value,
                                          Throwable throwable) {
                        // The page number never drops below 1. Example: a failed load of page 3
                        // puts num back to 2, so the next load-more asks for page 3 again.
                        if (num > 1) {
                            num--;
                        }
                        // Both indicators are stopped, whichever gesture started the request.
                        listview.stopRefresh();
                        listview.stopLoadMore();
                        stopProgressDialog();

                    }
                });
    }

    /**
     * A refresh, a new car model or a new place is queried from page 1 with no old rows kept.
     */
    private void queryFirstPage() {
        // After a load-more, adapter.list is allList itself, so clearing it and notifying empties
        // the view at once while page 1 is fetched.
        allList.clear();
        adapter.notifyDataSetChanged();
        isrefreash = true;
        num = 1;
        queryFamiliarCarList(startaddress_str, endaddress_str, carModel);
    }

    private void showCarModelPopupWindow(View parent) {
        // The popup is rebuilt on each open, replacing the popupWindow that the model cases in
        // onClick dismiss.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.carmodelpopupwindow, null);
        TextView carmodel1, carmodel2, carmodel3, carmodel4, carmodel5, carmodel6, carmodel7;

        carmodel1 = (TextView) contentView.findViewById(R.id.carmodel1);
        carmodel2 = (TextView) contentView.findViewById(R.id.carmodel2);
        carmodel3 = (TextView) contentView.findViewById(R.id.carmodel3);
        carmodel4 = (TextView) contentView.findViewById(R.id.carmodel4);
        carmodel5 = (TextView) contentView.findViewById(R.id.carmodel5);
        carmodel6 = (TextView) contentView.findViewById(R.id.carmodel6);
        carmodel7 = (TextView) contentView.findViewById(R.id.carmodel7);

        // Item taps go to this activity's onClick, which handles them in the carmodel cases.
        carmodel1.setOnClickListener(this);
        carmodel2.setOnClickListener(this);
        carmodel3.setOnClickListener(this);
        carmodel4.setOnClickListener(this);
        carmodel5.setOnClickListener(this);
        carmodel6.setOnClickListener(this);
        carmodel7.setOnClickListener(this);
        // car_arrs must have at least six entries.
        carmodel1.setText(adapterData[0]);
        carmodel2.setText(adapterData[1]);
        carmodel3.setText(adapterData[2]);
        carmodel4.setText(adapterData[3]);
        carmodel5.setText(adapterData[4]);
        carmodel6.setText(adapterData[5]);
        carmodel7.setText("所有车型");
        // The last argument makes the popup focusable.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The bottom of top_layout is measured on each touch. Releasing below it closes
                // the popup, and returning true keeps touches from passing through.
                int height = contentView.findViewById(R.id.top_layout).getBottom();

                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (y > height) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        popupWindow.setTouchable(true);
        // Anchored just below the car model row.
        popupWindow.showAsDropDown(carmodel_ll);
    }

    /**
     * Index into the adapter's list of the chosen row; set by the handler or to 0 after a row is added.
     */
    private int position = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, as when the user backs out, is ignored for every request.
        if (null != data)
            if (2 == requestCode) {
                BackCarModle cardMd = (BackCarModle) data.getSerializableExtra("list");
                // The returned row goes to the front of list and is selected as position 0, so the
                // send button is enabled without another pick.
                list.add(0, cardMd);
                position = 0;
                // 更新数据
                sendgood.setBackgroundResource(R.drawable.cengcorner);
                sendgood.setTextColor(getResources().getColor(R.color.white));
                sendgood.setEnabled(true);

                adapter.notifyDataSetChanged();
            } else if (requestCode == 3) {
                // Request 3 sets the start place and 4 the end place; both reload from page 1 with
                // the current carModel.
                startaddress_str = data.getStringExtra("mCurrentDistrictName");
                mStartTV.setText(data.getStringExtra("mCurrentDistrictName"));
                queryFirstPage();
            } else if (requestCode == 4) {
                endaddress_str = data.getStringExtra("mCurrentDistrictName");
                mEndTV.setText(data.getStringExtra("mCurrentDistrictName"));
                queryFirstPage();
            }
    }
}
