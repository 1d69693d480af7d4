/*
 * Backs a two-page pager of balance and coupon fragments, titled "余额" and "优惠券". Each fragment is
 * created the first time its page is asked for and is cached in a field, so later calls return the
 * same instance.
 */
package com.android.quickrun.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.android.quickrun.fragment.YouhuiquanFragment;
import com.android.quickrun.fragment.YuEFragment;

public class MyMoneyAdapter extends FragmentStatePagerAdapter {

    /**
     * Cached page instances, filled lazily by getItem.
     */
    private YuEFragment balanceFragment;
    private YouhuiquanFragment couponFragment;
    private String[] Title = new String[]{"余额", "优惠券"};

    protected Context mContext;

    public MyMoneyAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        // Page 0 creates the balance fragment once and reuses it after that.
        if (position == 0) {
            if (balanceFragment == null)
                balanceFragment = new YuEFragment();
            fragment = balanceFragment;
        } else if (position == 1) {
            if (couponFragment == null)
                couponFragment = new YouhuiquanFragment();
            
            fragment = couponFragment;
        } else {
            // Any position other than 0 or 1 falls back to the balance fragment, which is still
            // null if page 0 has not been asked for yet.
            fragment = balanceFragment;
        }

        return fragment;

    }

    @Override
    public int getCount() {
        // The page count equals the number of titles, two, so every page has a title.
        return Title.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Title[position];
    }
}
