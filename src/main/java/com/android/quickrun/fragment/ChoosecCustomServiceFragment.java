/*
 * Shows one customer-service profile, made of a picture, a name and a short description, chosen by
 * the index set through setflag. The index is read once in onCreateView, so setflag must be called
 * before the view is created; without a call it stays 0 and the first profile shows.
 */
package com.android.quickrun.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrunss.R;

public class ChoosecCustomServiceFragment extends Fragment {
    private ImageView imageView;
    private TextView name;
    private TextView xingge;
    /**
     * Parallel arrays: entry i of each belongs to the same profile, so mflag must be 0, 1 or 2.
     */
    private int imagId[] = {R.drawable.pic_1,R.drawable.pic_2,R.drawable.pic_3};
    private String names[] ={"小谢", "小夏","小丽"};
    private String xingges[] ={"为人诚恳，声音甜美", "温软甜妹子", "快速解决问题的女汉子"};
    private int mflag;
@Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         View view =  inflater.inflate(R.layout.fragment_choosecustomservice, null);
        imageView = (ImageView)view.findViewById(R.id.iv_choosecutomservicefragment);
        name = (TextView)view.findViewById(R.id.name_tv_choosecutomservicefragment);
        xingge = (TextView)view.findViewById(R.id.xingge_tv_choosecutomservicefragment);
        imageView.setImageResource(imagId[mflag]);
        name.setText(names[mflag]);
        xingge.setText(xingges[mflag]);
        return  view;
    }
public void setflag(int flag){
    mflag=flag;
}
}
