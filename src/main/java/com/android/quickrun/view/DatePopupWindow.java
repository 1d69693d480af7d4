/*
 * Sets up three wheels in its constructor, with the day wheel at today and the hour and minute
 * wheels at the current time. It shows them as a full-width panel that slides up from the bottom
 * of the anchor's window. OK sends the wheels' indices to the listener and then closes the panel;
 * the close button only closes it.
 */
package com.android.quickrun.view;

import java.util.Calendar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.android.quickrun.view.city.WheelView;
import com.android.quickrun.view.city.adapter.ArrayWheelAdapter;
import com.android.quickrunss.R;

/**
 * Picks a delivery time from the bottom of the screen: day (today, tomorrow, the day after), hour and
 * ten minutes. The listener gets "dd-HH-mm" where dd is the day offset and mm the tens of minutes,
 * e.g. "01-14-03" for tomorrow 14:30.
 */
public class DatePopupWindow extends PopupWindow implements View.OnClickListener {

	public interface OnDateSelectListener {
		void onDateSelect(String value);
	}

	private OnDateSelectListener listener;
	private WheelView dayView;
	private WheelView hourView;
	private WheelView minuteView;

	public DatePopupWindow(Context context, String title, OnDateSelectListener listener) {
		super(context);
		this.listener = listener;
		View view = LayoutInflater.from(context).inflate(R.layout.dateselect_dialog, null);
		// The ids year_view, month_view and day_view hold the day, hour and minute wheels.
		dayView = (WheelView) view.findViewById(R.id.year_view);
		hourView = (WheelView) view.findViewById(R.id.month_view);
		minuteView = (WheelView) view.findViewById(R.id.day_view);
		String[] hours = new String[24];
		for (int i = 0; i < hours.length; i++) {
			// Hour labels run from 00时 to 23时, so each hour's index equals its value.
			hours[i] = pad2(i) + "时";
		}
		String[] minutes = new String[6];
		for (int i = 0; i < minutes.length; i++) {
			// Six ten-minute labels: 00分, 10分 and so on up to 50分.
			minutes[i] = pad2(i * 10) + "分";
		}
		dayView.setViewAdapter(new ArrayWheelAdapter<String>(context, new String[] { "今天", "明天", "后天" }));
		hourView.setViewAdapter(new ArrayWheelAdapter<String>(context, hours));
		minuteView.setViewAdapter(new ArrayWheelAdapter<String>(context, minutes));
		Calendar now = Calendar.getInstance();
		hourView.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
		// Rounds down to the ten-minute slot: 14:37 selects index 3, labelled 30分.
		minuteView.setCurrentItem(now.get(Calendar.MINUTE) / 10);
		view.findViewById(R.id.close).setOnClickListener(this);
		view.findViewById(R.id.ok).setOnClickListener(this);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.AnimBottom);
	}

	public void showWindow(View anchor) {
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ok) {
			// Sends indices, not labels: today at 14:30 becomes "00-14-03".
			listener.onDateSelect(pad2(dayView.getCurrentItem()) + "-" + pad2(hourView.getCurrentItem()) + "-"
					+ pad2(minuteView.getCurrentItem()));
		}
		// Runs for both buttons, and for OK only after the listener has been called.
		dismiss();
	}

	/**
	 * Pads 0–9 to two digits, e.g. 7 becomes "07"; larger values keep their own digits.
	 */
	private static String pad2(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}
}
