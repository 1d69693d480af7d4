/*
 * Shows fifteen fixed goods categories in a grid and hands the tapped one back to the caller. A
 * tap sets result code 2 with the category under "goodtype" and its one-based index as a string
 * under "count", then finishes. The close icon finishes without setting a result.
 */
package com.android.quickrun.activity.findcar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.adapter.SelectGoodTypeAdapter;
import com.android.quickrunss.R;

/**
 * 类描述：选择货物类型
 */
public class SelectGoodTypeActivity extends BaseAcitivty {

    private SelectGoodTypeAdapter adapter;
    private GridView gridview;
    /**
     * Order matters, because "count" comes from the index. 食品 at index 3 returns "4", so
     * reordering changes the codes returned.
     */
    private String[] adapterData = {"设备","矿产","建材","食品","蔬菜","生鲜","药品","化工","木材","家畜","纺织品","日用品","电子电器","农副产品","其他类型"};
    private ImageView close;
    @Override
    public int getContentView() {
        return R.layout.selectgoodtypeactivity;
    }

    @Override
    protected void initViews() {
        gridview = getView(R.id.gridview);
        close = getView(R.id.close);
    }

    @Override
    protected void initListener() {
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SelectGoodTypeActivity.this.finish();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The extras are put on the launching intent and returned as the result data.
                SelectGoodTypeActivity.this.setResult(
                        2,
                        getIntent().putExtra("goodtype",
                                adapterData[position]).putExtra("count",
                                String.valueOf(position + 1)));
                SelectGoodTypeActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The grid is built from the same array that onItemClick indexes, so positions line up.
        adapter = new SelectGoodTypeAdapter(this, adapterData);
        gridview.setAdapter(adapter);
    }

}
