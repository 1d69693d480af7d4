/*
 * Static fee-details screen: initViews fills labeled TextViews with fixed text on stair-carrying
 * fees, overtime waiting fees and parcel size classes, and nothing is fetched or handled
 * afterwards.
 */
package com.android.quickrun.activity.main;

import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunss.R;

public class OthermoneActivity extends BaseAcitivty {
    TextView title1;
    TextView title2;
    TextView title3;
    TextView title4;
    TextView title5;
    TextView title6;
    TextView title7;
    TextView title8;
    TextView title9;
    TextView title10;
    TextView title11;
    TextView title12;

    @Override
    public int getContentView() {
        return R.layout.othermoneactivity;
    }

    @Override
    protected void initViews() {
        mTitle = "资费明细";
        title5 = getView(R.id.title5);
        title5.setText("一 、上楼费 (单件<=20kg)");
        title6 = getView(R.id.title6);
        title6.setText("运单总重量<=100kg免费");
        title7 = getView(R.id.title7);
        title7.setText("1 、有电梯楼层 无上楼费");
        title8 = getView(R.id.title8);
        title8.setText("2 、无电梯楼层 3元/件/层 (最多7层)");
        title11 = getView(R.id.title11);
        title11.setText("二 、超时等待费");
        title12 = getView(R.id.title12);
        // The text states the rounding: for example, 45 minutes of waiting leaves 15 minutes over
        // the free 30, which is more than 10 and so is charged as a full 30-minute block of 20
        // yuan.
        title12.setText("免费提供30分钟等待,超时后资费标准20元/30分钟,不足10分钟不计算,超过10分钟按照30分钟计算。");

        // Section three is filled after sections one and two here, but where it appears on screen
        // depends on where the layout places title1 to title4.
        title1 = getView(R.id.title1);
        title1.setText("三 、体积说明)");
        title2 = getView(R.id.title2);
        title2.setText("1 、小件 (25cm*25cm*25cm<10kg)");
        title3 = getView(R.id.title3);
        title3.setText("2 、中件(50cm*50cm*50cm<25kg)");
        title4 = getView(R.id.title4);
        title4.setText("3、大件(100cm*100cm*100cm<125kg)");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

}
