// AMap stand-in (map renderer): a plain view that holds the map state and shows markers and info windows; it draws no map.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private AMap map;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFE6E4DC);
	}

	public AMap getMap() {
		if (map == null)
			map = new AMap(this);
		return map;
	}

	// nothing to load, pause or save: no tiles are drawn
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}
}
