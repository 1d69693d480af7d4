// AMap stand-in (search servers): name suggestions from the gazetteer.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Gazetteer;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
	private final InputtipsListener listener;

	public Inputtips(Context context, InputtipsListener listener) {
		this.listener = listener;
	}

	public void requestInputtips(String keyword, String city) throws AMapException {
		final List<Tip> tips = new ArrayList<Tip>();
		for (Gazetteer g : Gazetteer.find(keyword, city))
			tips.add(new Tip(g.name));
		Gazetteer.post(new Runnable() {
			public void run() {
				listener.onGetInputtips(tips, tips.isEmpty() ? Gazetteer.NOT_FOUND : 0);
			}
		});
	}

	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tips, int rCode);
	}
}
