/*
 * Lists the user's coupons in one of two modes, set by sendTag before the view is created. With
 * mflag 0 it queries the effective-coupon URL, and a tap returns the chosen coupon to the calling
 * activity. Any other value queries the other coupon URL, and taps do nothing. The reply's
 * "couponList" entries are parsed into CouponBean objects and given to the adapter, and only then
 * is the adapter set on the list. A parse error or failed request shows a "查询失败" toast.
 */
package com.android.quickrun.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.CouponBean;
import com.android.quickrun.utils.Utils;
import com.android.quickrun.view.city.adapter.MyyouhuiquanAdapter;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyyouhuiquanFragment extends Fragment{
    private int mflag;
    private ListView listView;
   private MyyouhuiquanAdapter myyouhuiquanAdapter;
    /**
     * Kept across views and cleared in onCreateView. It also serves the click handler, whose row
     * position indexes it directly since no header is added to this list.
     */
    private List<CouponBean> couponList = new ArrayList<CouponBean>();
    private String url;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.myyouhuiquan_fragment, null);
        listView = (ListView)view.findViewById(R.id.lv_youhuiquan);
        myyouhuiquanAdapter = new MyyouhuiquanAdapter(getActivity(),mflag);
        couponList.clear();
        queryYouhuiquan();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view,
        			int position, long id) {
                     // Only the selectable mode returns a coupon; in the other mode taps are
                     // ignored.
                     if (mflag != 0) return;
                     Intent intent = new Intent();
                     // The picked coupon goes back under the "list" key. setResult with code 3
                     // hands this intent to the activity that started this one for a result, and
                     // finish then closes this one.
                     intent.putExtra("list", couponList.get(position));
                     getActivity().setResult(3, intent);
                     getActivity().finish();
        	}
        	 
		});
        return view;
    }
    private void queryYouhuiquan(){
    	HttpRequestUtil httpRequestUtil = new HttpRequestUtil(getActivity());
         if(mflag == 0){
              url = Urls.QUERYEFFECTIVECOUPONS;    
         }else{
        	 url = Urls.QUERYUNEFFECTIVECOUPONS;
         }
    	// Both modes send the same parameters, the fixed 1 and 10 and the stored userId; only the
    	// URL differs.
    	httpRequestUtil.post(url, 
    			new RequestParam().queryEffectiveCoupons(1, 10, 
    					Utils.obtainData(getActivity(), "userId", null, "account")).toString(), new HttpRequestUtil.OnRequestListener() {
    		
			@Override
			public void onSuccess(int statusCode, String value) {
                    System.out.println(value);
				try {
					// Each entry must carry all eight fields read below; one missing key throws
					// JSONException, skips the adapter and shows the toast.
					JSONArray jsonArray = new JSONObject(value).getJSONObject("detail").getJSONArray("couponList");
					for(int index = 0; index < jsonArray.length(); index++ ){
						JSONObject jsonObject = jsonArray.getJSONObject(index);
						CouponBean couponBean = new CouponBean();
						couponBean.setId(jsonObject.getString("id"));
						couponBean.setUserid(jsonObject.getString("userid"));
						couponBean.setStartTime(jsonObject.getString("startTime"));
						couponBean.setEndTime(jsonObject.getString("endTime"));
						couponBean.setCoupons(jsonObject.getString("coupons"));
						couponBean.setRemark(jsonObject.getString("remark"));
						couponBean.setBalance(jsonObject.getString("balance"));
						couponBean.setStatus(jsonObject.getString("status"));
						couponList.add(couponBean);
					}
					myyouhuiquanAdapter.sendData(couponList);
					listView.setAdapter(myyouhuiquanAdapter);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getActivity(),"查询失败", Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void onFailure(int statusCode, String value, Throwable throwable) {
                  Toast.makeText(getActivity(),"查询失败", Toast.LENGTH_LONG).show();
			}
		});
    }

    public void sendTag(int flag){
        this.mflag = flag;
    }

}
