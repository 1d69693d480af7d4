/*
 * Shows the car models held in MyApplication.carArr and returns the tapped one. A tap sets result
 * code 2 with the label under "certype" and the one-based index as a string under "count", then
 * finishes. The adapter and the returned label both read MyApplication.carArr, so the list rows
 * and the result line up by index. Cancel finishes without a result.
 */
package com.android.quickrun.activity.findcar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.quickrun.MyApplication;
import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.adapter.SelectCarTypeNoAllAdapter;
import com.android.quickrunss.R;

/**
 * 类描述：选择车型
 */
public class SelectCarTypeNoAllActivity extends BaseAcitivty {

    private ListView listview;
    private SelectCarTypeNoAllAdapter adapter;
    private ImageView cancle;
    private String[] adapterData = {"小面包车(核载体积≤1.8m³,载重≤1.0吨)", "依维柯(核载体积≤5.0m³,载重≤1.5吨)", "4.2米厢式 (核载体积≤10 m³,载重≤2.0吨)"};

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
                SelectCarTypeNoAllActivity.this.finish();
            }
        });
        listview.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The extras go on the intent that launched this screen and are sent back as the
                // result data. Example: tapping the first row returns count "1".
                SelectCarTypeNoAllActivity.this.setResult(
                        2,
                        getIntent().putExtra("certype",
                                MyApplication.carArr[position]).putExtra("count", String.valueOf(position + 1)));
                SelectCarTypeNoAllActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Rows come from the shared carArr, so positions here index the same array that
        // onItemClick reads.
        adapter = new SelectCarTypeNoAllAdapter(this, MyApplication.carArr);
        listview.setAdapter(adapter);
    }

}
