/*
 * Screen where four checkboxes mark extra services and two fields take an amount and a remark.
 * Each checkbox change restyles that box through setbg and mirrors its state into one boolean
 * field. The ok button packs the four booleans and both texts into a result with code 2, while
 * close finishes without setting a result.
 */
package com.android.quickrun.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.view.MaxLengthWatcher;
import com.android.quickrunss.R;

public class SelectExtraActivity extends BaseAcitivty implements CompoundButton.OnCheckedChangeListener {
    private CheckBox rb1, rb2, rb3, rb4;
    private Button close;// 关闭按钮
    private Button ok;// 确定按钮
    private EditText money_edit;// 金额
    private EditText tips_mark;// 备注
    /**
     * Each flag mirrors one checkbox: rb1 to isshipper, rb2 to iscaixie, rb3 to isshanglou, rb4 to
     * isdaihuidan.
     */
    private boolean isshipper;
    private boolean iscaixie;
    private boolean isshanglou;
    private boolean isdaihuidan;

    @Override
    public int getContentView() {
        return R.layout.selectextraactivity;
    }

    @Override
    protected void initViews() {
        rb1 = getView(R.id.rb1);
        rb2 = getView(R.id.rb2);
        rb3 = getView(R.id.rb3);
        rb4 = getView(R.id.rb4);
        close = getView(R.id.close);
        ok = getView(R.id.ok);
        money_edit = getView(R.id.money_edit);
        money_edit.addTextChangedListener(new MaxLengthWatcher(this, 4, money_edit));
        tips_mark = getView(R.id.tips_mark);
    }

    @Override
    protected void initListener() {
        rb1.setOnCheckedChangeListener(this);
        rb2.setOnCheckedChangeListener(this);
        rb3.setOnCheckedChangeListener(this);
        rb4.setOnCheckedChangeListener(this);
        close.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Checked boxes get white text on a blue fill; unchecked ones go back to the tab_bottom text
     * color and the good_type_bg drawable.
     */
    public void setbg(boolean ischecked, CheckBox item) {
        if (ischecked) {
            item.setTextColor(getResources().getColor(R.color.white));
            item.setBackgroundColor(getResources().getColor(R.color.blue));
        } else {
            item.setTextColor(getResources().getColor(R.color.tab_bottom));
            item.setBackgroundResource(R.drawable.good_type_bg);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton item, boolean isChecked) {
        // One listener serves all four boxes, so the view id picks which flag to update; an id
        // outside rb1 to rb4 is ignored.
        if (item.getId() == R.id.rb1) {
            setbg(isChecked, rb1);
            isshipper = isChecked;
        } else if (item.getId() == R.id.rb2) {
            setbg(isChecked, rb2);
            iscaixie = isChecked;
        } else if (item.getId() == R.id.rb3) {
            setbg(isChecked, rb3);
            isshanglou = isChecked;
        } else if (item.getId() == R.id.rb4) {
            setbg(isChecked, rb4);
            isdaihuidan = isChecked;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.close:
                // Closing sets no result, so none of the selections reach the caller.
                finish();
                break;
            case R.id.ok:
                Intent intent = new Intent();
                intent.putExtra("isshipper", isshipper);
                intent.putExtra("iscaixie", iscaixie);
                intent.putExtra("isshanglou", isshanglou);
                intent.putExtra("isdaihuidan", isdaihuidan);
                // The amount is passed as unparsed text, empty if nothing was entered.
                intent.putExtra("money_edit", money_edit.getText().toString());
                intent.putExtra("tips_mark", tips_mark.getText().toString());
                // The caller receives these extras under result code 2.
                setResult(2, intent);
                finish();
                break;
        }
    }

}
