/*
 * Shows the car model labels from R.array.car_arrs in a list and returns the tapped one to the
 * caller. A tap sets result code 2 on the launching intent, with the label under "certype" and its
 * one-based position as a string under "count", then finishes. The cancel icon finishes without
 * setting a result.
 */
package com.android.quickrun.activity.findcar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.adapter.SelectCarTypeAdapter;
import com.android.quickrunss.R;

/**
 * 类描述：选择车型
 */
public class SelectCarTypeActivity extends BaseAcitivty {

    private ListView listview;
    private SelectCarTypeAdapter adapter;
    private String[] adapterData;
    private ImageView cancle;

    @Override
    public int getContentView() {
        return R.layout.selectcartypeactivity;
    }

    @Override
    protected void initViews() {
        listview = getView(R.id.listview);
        cancle = getView(R.id.cancle);
    }

    @Override
    protected void initListener() {
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SelectCarTypeActivity.this.finish();
            }
        });
        listview.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // count is the position plus one, so the third row returns "3". This matches
                // ReturnCarActivity, where car_arrs entry 0 is shown for code "1".
                SelectCarTypeActivity.this.setResult(2, getIntent().putExtra("certype", adapterData[position])
                        .putExtra("count", String.valueOf(position + 1)));
                SelectCarTypeActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        // car_arrs is loaded only when no array is held yet.
        if (null == adapterData) {
            adapterData = getResources().getStringArray(R.array.car_arrs);
        }
        adapter = new SelectCarTypeAdapter(this, adapterData);
        listview.setAdapter(adapter);
    }

}
