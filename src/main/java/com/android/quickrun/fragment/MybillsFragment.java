/*
 * Shows a list of the user's payment records of one kind chosen by mflag: 1 asks for "charge", 2
 * for "spending" and 3 for "income". send must be called before the view is created, because
 * onCreateView builds the adapter with mflag and starts the request. The reply's records are
 * parsed one by one into RecordBean objects and handed to the adapter, and only then is the
 * adapter set on the list. Any parse error or failed request shows a "失败" toast instead.
 */
package com.android.quickrun.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.quickrun.adapter.MybillsAdapter;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.RecordBean;
import com.android.quickrun.utils.Utils;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MybillsFragment extends Fragment {


    private int mflag;
    private ListView lView;
    private MybillsAdapter mybillsAdapter;
    /**
     * Lives as long as the fragment, not the view, so onCreateView clears it before each load to
     * keep a recreated view from doubling the records.
     */
    private List<RecordBean> recordBeans_list = new ArrayList<RecordBean>();
    private String url;


public  void  send(int flag){
    this.mflag = flag;

}
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.mybills_fragment,null);
        lView = (ListView)view.findViewById(R.id.lv_mybill_fragment);
        mybillsAdapter = new MybillsAdapter(getActivity(),mflag);
        recordBeans_list.clear();
        getdata();
        return view;

    }
private void getdata(){
    HttpRequestUtil httpRequestUtil  = new HttpRequestUtil(getActivity());
	String paramsString = "";
    // Any mflag other than 1, 2 or 3 leaves paramsString empty, and the request below is still
    // sent with that empty body.
    switch (mflag){
	case 1 :
		paramsString = new RequestParam().queryCustomerPaymentRecoder("charge", Utils.obtainData(getActivity(), "userId", null, "account"),"1","10").toString();
		break;
	case 2 :
		paramsString = new RequestParam().queryCustomerPaymentRecoder("spending", Utils.obtainData(getActivity(), "userId", null, "account"),"1","10").toString();
		break;
	case 3 : 
		paramsString = new RequestParam().queryCustomerPaymentRecoder("income", Utils.obtainData(getActivity(), "userId", null, "account"),"1","10").toString();
		break;
	default:
		break;
	}
    
   
    httpRequestUtil.post(Urls.QUERYCUSTOMERPAYMENTRECORD,paramsString, new HttpRequestUtil.OnRequestListener() {

        @Override
        public void onSuccess(int statusCode, String value) {
	        //构建recordBean对象并把从网络获取的数据放入
	        try {
		    	// Expected shape: an object whose "detail" object holds the "paymentRecordList"
		    	// array; a missing key throws JSONException and falls to the catch below.
		    	JSONArray jsonArray  = new JSONObject(value).getJSONObject("detail").getJSONArray("paymentRecordList");
		    	for(int index = 0; index< jsonArray.length(); index++){
		    		JSONObject jsonObject = jsonArray.getJSONObject(index);
		    		RecordBean recordBean = new RecordBean();
		    		recordBean.setId(jsonObject.getInt("id"));
		    		recordBean.setOrderId(jsonObject.getString("orderId"));
		    		// The amount is read as a string, so either a JSON number or a JSON string
		    		// works, then turned into a float; for example "12.50" becomes 12.5f.
		    		recordBean.setAmount(Float.valueOf(jsonObject.getString("amount")));
		    		recordBean.setType(jsonObject.getString("type"));
		    		recordBean.setOperateTime(jsonObject.getString("operateTime"));
		    		recordBean.setBuyerEmail(jsonObject.getString("buyerEmail"));
		    		recordBeans_list.add(recordBean);
		    	}
			    //将获取到的数据传递到mybillsAdapter中 
		    	mybillsAdapter.sendData(recordBeans_list);
		    	//将数据转到数据适配器
		    	lView.setAdapter(mybillsAdapter);
	        
				
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(getActivity(),"失败", Toast.LENGTH_LONG).show();
			}
	    	
        }

        @Override
        public void onFailure(int statusCode, String value, Throwable throwable) {
			Toast.makeText(getActivity(),"失败", Toast.LENGTH_LONG).show();;
        	
        }
    }); 
      
}




}
