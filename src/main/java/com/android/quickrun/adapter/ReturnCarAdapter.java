/*
 * Shows candidate return-trip vans as swipeable rows and lets the user pick at most one, reporting
 * each pick to the caller's Handler. generateView inflates the row around the swipe layout whose
 * id is swipe, and fillValues binds a BackCarModle from the public list: model label, avatar,
 * remark, plate, price, route, time and distance. Tapping the radio icon clears every other row's
 * check flag, then checkCar toggles this row and sends a message. Tapping the detail area opens
 * the driver's detail screen. The choice is kept in each model's ischeck flag, and
 * notifyDataSetChanged redraws the icons from those flags.
 */
package com.android.quickrun.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.quickrun.model.BackCarModle;
import com.android.quickrun.order.activity.DriverDetailAvtivity;
import com.android.quickrun.view.deletelistview.BaseSwipeAdapter;
import com.android.quickrun.view.deletelistview.SimpleSwipeListener;
import com.android.quickrun.view.deletelistview.SwipeLayout;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ReturnCarAdapter extends BaseSwipeAdapter {
	private Context mContext;
	public Handler mHandler;
	private LayoutInflater mInflater;
	private FinalBitmap fb;
	/**
	 * Public and set by the caller; a null list yields zero rows, while fillValues and the click
	 * handlers index it directly.
	 */
	public List<BackCarModle> list;
	private ProgressDialog progressDialog;

	public ReturnCarAdapter(Context mContext, Handler mHandler) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		this.fb = FinalBitmap.create(mContext);
		this.mHandler = mHandler;
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setTitle("推送中");
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public final class ViewHolder {
		public ImageView headurl;
		public TextView name;
		public ImageView radiobox;
		public TextView mCarmodelTV;
		public TextView mDistanceTV;
		public TextView mCarNumberTV;
		public RatingBar satisfiction_rb;

	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.return_car_item,
				parent, false);
		SwipeLayout swipeLayout = (SwipeLayout) v
				.findViewById(getSwipeLayoutResourceId(position));
		// Both listeners have empty bodies, so opening or double-tapping a row triggers nothing
		// beyond the swipe layout's own behavior.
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
		return v;
	}

	@Override
	public void fillValues(final int position, View itemView) {
		BackCarModle carList = list.get(position);
		final TextView lineTV = (TextView) itemView
				.findViewById(R.id.line_tv);
		final TextView timeTV = (TextView) itemView
				.findViewById(R.id.time_tv);
		final TextView carmodel = (TextView) itemView
				.findViewById(R.id.car_model_tv);
		final TextView distance = (TextView) itemView
				.findViewById(R.id.distance);

		final ImageView headurl = (ImageView) itemView
				.findViewById(R.id.headurl);
		final TextView carNumberTV = (TextView) itemView
				.findViewById(R.id.car_number_tv);
		final TextView remark_tv = (TextView) itemView
				.findViewById(R.id.remark_tv);
		final TextView price = (TextView) itemView
				.findViewById(R.id.price);
		
		final LinearLayout viewrl=(LinearLayout)itemView.findViewById(R.id.viewrl);
		final TextView end_line_tv=(TextView)itemView.findViewById(R.id.end_line_tv);
		final ImageView radiobox = (ImageView) itemView.findViewById(R.id.radiobox);
		
		// Model codes "1" to "6" each map to one labeled model name; an empty code or any other
		// value leaves the label empty.
		String carModelStr = "";
		if (!TextUtils.isEmpty(carList.getCarmodel())) {

			if (carList.getCarmodel().equals("1")) {
				carModelStr = "车型：小面包车";
			} else if (carList.getCarmodel().equals("2")) {
				carModelStr = "车型：中面包车";
			} else if (carList.getCarmodel().equals("3")) {
				carModelStr = "车型：微型货车";
			} else if (carList.getCarmodel().equals("4")) {
				carModelStr = "车型：轻型货车";
			} else if (carList.getCarmodel().equals("5")) {
				carModelStr = "车型：中型货车";
			} else if (carList.getCarmodel().equals("6")) {
				carModelStr = "车型：大型货车";
			}
		}
		
		// Empty paths and the literal text "null" skip loading; otherwise the path is appended to
		// the image server base, with carfail as both the loading and the failure image.
		if (!TextUtils.isEmpty(carList.getHeadurl())) {
			if (!"null".equals(carList.getHeadurl())) {
				fb.configLoadfailImage(R.drawable.carfail);
				fb.configLoadingImage(R.drawable.carfail);
				fb.display(headurl, Urls.SERVERIMG
						+ carList.getHeadurl());
			}
		}
		// An empty remark and the literal text "null" both show the no-remark placeholder.
		if (!TextUtils.isEmpty(carList.getRemark())) {
			if (!"null".equals(carList.getRemark())) {
				remark_tv.setText("备注："+carList.getRemark());
			}else {
				remark_tv.setText("备注：暂无备注" );
			}
		}else {
			remark_tv.setText("备注：暂无备注" );
		}
		carNumberTV.setText(carList.getPlantnumber());
		price.setText("￥"+carList.getPrice());
		lineTV.setText("路线："+carList.getStartDistric());
		end_line_tv.setText(carList.getEndDistric());
		timeTV.setText("时间："+carList.getTime());
		carmodel.setText(carModelStr);
		// Distance is shown as received with a unit suffix, e.g. "3.2" reads as "距离：3.2km".
		distance.setText("距离："+carList.getDistance()+"km");
		//单选框
		if (list.get(position).isIscheck()) {
			radiobox.setImageResource(R.drawable.radiobox_on);
		} else {
			radiobox.setImageResource(R.drawable.radiobox_normal);
		}
		
		radiobox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the other rows first keeps at most one row checked. For example, with
				// row 0 checked, tapping row 2 clears row 0, and checkCar then marks row 2 and
				// sends arg1 2.
				for (int i = 0; i < list.size(); i++) {
					if (i!=position) {
						list.get(i).setIscheck(false);
					}
				}
				checkCar(radiobox, position);
			}
		});
		//查看司机详情
		viewrl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the driver id and the model code to the detail screen, with
				// isfromfalimily set to true.
				Intent intent = new Intent(mContext, DriverDetailAvtivity.class);
				intent.putExtra("driverid", list.get(position).getDriverId());
				intent.putExtra("models", list.get(position).getCarmodel());
				intent.putExtra("isfromfalimily", true);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Toggles this row. Unchecking sends an empty message with what 2, while checking sends a
	 * message whose what is 0 and whose arg1 is the row index, so the handler can tell a cleared
	 * choice from a new one. The refresh then redraws every radio icon.
	 */
	private void checkCar(ImageView radiobox,int position) {
		if (list.get(position).isIscheck()) {
			list.get(position).setIscheck(false);
			this.mHandler.sendEmptyMessage(2);
		} else {
			list.get(position).setIscheck(true);
			Message message = new Message();
			message.arg1 = position;
			this.mHandler.sendMessage(message);
		
		}
		notifyDataSetChanged();
		
	}

}
