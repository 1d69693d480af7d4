/*
 * Shows a list of CarList drivers in swipeable rows whose hidden menu asks the server to delete
 * that driver's car. generateView inflates a row and wires the delete menu once. fillValues runs
 * on each bind to set the driver name, plate, model label and car image, tag the menu with the
 * position, and shade the row at selectedPosition. The host screen sets that selection through
 * setSeclection and gets messages on the shared Handler. An empty what-2 message means a selection
 * or check was cleared; checkCar sends a message whose arg1 is the checked position.
 */
package com.android.quickrun.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.quickrun.MyApplication;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.CarList;
import com.android.quickrun.view.deletelistview.BaseSwipeAdapter;
import com.android.quickrun.view.deletelistview.SimpleSwipeListener;
import com.android.quickrun.view.deletelistview.SwipeLayout;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.math.BigDecimal;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class SendGoodForacquaintanceAdapter extends BaseSwipeAdapter{

	/**
	 * Image loader that fetches car photos into each row's headurl view.
	 */
	private FinalBitmap fb;
	private Context mContext;
	public List<CarList> list;
	public Handler mHandler;
	private LayoutInflater mInflater;

	private ProgressDialog progressDialog;
	private ImageView mDriverDetailIV;
	/**
	 * Row to shade; -1 means none, since no position is negative.
	 */
	private int selectedPosition = -1;
	/**
	 * Takes effect on the next bind, so the caller must also call notifyDataSetChanged to repaint.
	 */
	public void setSeclection(int position) {
		selectedPosition = position;
	}
	public SendGoodForacquaintanceAdapter(Context mContext,List<CarList> list,Handler mHandler) {
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		fb = FinalBitmap.create(mContext);
		this.list = list;
		this.mHandler = mHandler;
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setTitle("推送中");
	}

	@Override
	public int getCount() {
		// The list must not be null, as there is no null check here.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.sendgoodforacquaintanceadapter, parent, false);
		final SwipeLayout swipeLayout = (SwipeLayout)v.findViewById(getSwipeLayoutResourceId(position));
		swipeLayout.addSwipeListener(new SimpleSwipeListener() {
			@Override
			public void onOpen(SwipeLayout layout) {
			}
		});
		swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
			@Override
			public void onDoubleClick(SwipeLayout layout, boolean surface) {
			}
		});
		v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The row's current position, which fillValues keeps on the menu as rows are reused.
				deleteFamiliyCar(list.get((Integer) arg0.getTag()).getDriverId(), (Integer) arg0.getTag());
				// The menu closes at once, while the row disappears only after the server
				// confirms.
				swipeLayout.close();
			}
		});
		return v;
	}

	@Override
	public void fillValues(final int position, View convertView) {

		final CarList carList = list.get(position);
		final TextView name = (TextView) convertView.findViewById(R.id.name);
		final TextView carnum = (TextView) convertView.findViewById(R.id.carnum);
		final TextView carmodel = (TextView) convertView.findViewById(R.id.carmodel);
		final ImageView headurl = (ImageView) convertView.findViewById(R.id.headurl);
		final ImageView  carstate = (ImageView) convertView.findViewById(R.id.carstate);
		final RelativeLayout  viewrl = (RelativeLayout) convertView.findViewById(R.id.viewrl);
		// Refreshed on every bind so the delete handler created in generateView reads this row's
		// current position.
		convertView.findViewById(R.id.ll_menu).setTag(position);
		// Both branches set a colour, so a recycled row never keeps another row's shading.
		if (selectedPosition == position) {
			viewrl.setBackgroundColor(mContext.getResources().getColor(R.color.save_gray)); 
		} else {
			viewrl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
		
		// Models is a 1-based index into carArr, so "3" shows carArr[2]. An empty value, or one of
		// 0 or less, sets no label, and a non-numeric value throws NumberFormatException.
		if(!TextUtils.isEmpty(carList.getModels())&&Integer.valueOf(carList.getModels())>0){
			carmodel.setText(MyApplication.carArr[Integer.valueOf(carList.getModels())-1]);
		}
		// State picks a status icon: "1" green, "2" blue, "3" yellow, and any other value sets no
		// image.
		if(!TextUtils.isEmpty(carList.getState())){
			  if("2".equals(carList.getState())){
				  carstate.setImageResource(R.drawable.state_blue);
			  }else if("1".equals(carList.getState())){
				  carstate.setImageResource(R.drawable.state_green);
			  }else if("3".equals(carList.getState())){
				  carstate.setImageResource(R.drawable.state_yellow);
			  }
		}
		// The status icon is hidden on every bind, whatever the state set above.
		carstate.setVisibility(View.GONE);
		// An empty value and the literal text "null" both skip loading; otherwise the URL is the
		// server image base followed by the stored path.
		if(!TextUtils.isEmpty(carList.getCarImg())&&!"null".equals(carList.getCarImg())){
			// The loading and failure images are configured before each display call so they apply
			// to this load.
			fb.configLoadfailImage(R.drawable.carfail);
			fb.configLoadingImage(R.drawable.carfail);
			fb.display(headurl, Urls.SERVERIMG+carList.getCarImg());
		}
		
		LinearLayout driverline = (LinearLayout) convertView.findViewById(R.id.driverline);
		if(list!=null&&list.size()>0){
			// The divider under the last row is hidden; with 4 cars only position 3 gets GONE.
			if(position == list.size()-1){
				driverline.setVisibility(View.GONE);
			}else{
				driverline.setVisibility(View.VISIBLE);
			}
		}
		name.setText(carList.getDriverName());
		carnum.setText("车牌："+carList.getPlateNum());
	}

	/**
	 * Toggles the car's check flag and reports the change. Unchecking sends an empty message with
	 * what 2, while checking sends a message with what 0 and the position in arg1. All rows are
	 * then redrawn.
	 */
	private void checkCar(ImageView check,int position) {
		if(list.get(position).isIscheck()){
			list.get(position).setIscheck(false);
			mHandler.sendEmptyMessage(2);
			
		}else {
			list.get(position).setIscheck(true);
			Message message = new Message();
			message.arg1 = position;
			mHandler.sendMessage(message);
		}
		notifyDataSetChanged();
	}
	
	public final class ViewHolder {
		public TextView name;
		public TextView carnum;
		public TextView carmodel;
		public ImageView headurl;
		public RatingBar satisfiction_rb;
		public ImageView radiobox;
		public TextView distance;
	}
	
	/**
	 * Rounds half up to scale decimal places by dividing by one. Going through Double.toString
	 * keeps the printed decimal, so round(2.675, 2) gives 2.68 instead of the 2.67 that the binary
	 * value would give.
	 */
	public double round(double v,int scale){
		if(scale<0){
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		BigDecimal b = new BigDecimal(Double.toString(v));
		BigDecimal one = new BigDecimal("1");
		return b.divide(one,scale,BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	/**
	 * Divides v1 by v2 and rounds half up at scale places, so div(10, 3, 2) gives 3.33. A v2 of
	 * zero makes BigDecimal.divide throw ArithmeticException.
	 */
	public double div(double v1,double v2,int scale){
        if(scale<0){
            throw new IllegalArgumentException ("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
	
	/**
	 * 删除常用车
	 */
	public void deleteFamiliyCar(String id,final int position){
		HttpRequestUtil httppost = new HttpRequestUtil(mContext);
		httppost.post(Urls.deleteFamiliarCar, new RequestParam().deleteFamiliyCar(mContext, id).toString(),new HttpRequestUtil.OnRequestListener() {
			@Override
			public void onSuccess(int statusCode,String value) {
				JSONObject json;
				try {
					json = new JSONObject(value);
					// Only a "result" of "0" counts as deleted; any other result leaves the list
					// alone. A reply without "result", or one that is not JSON, throws
					// JSONException, which is printed and otherwise ignored.
					if(json.getString("result").equals("0")){
						list.remove(position);
						// The rows below moved up, so the selection is cleared as an uncheck clears it.
						selectedPosition = -1;
						mHandler.sendEmptyMessage(2);
						notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			@Override
			public void onFailure(int statusCode,String value,Throwable arg2) {
			}
		});
	}

}
