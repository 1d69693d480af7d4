// AMap stand-in (search servers): a drive route is the straight line from start to end.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.Gazetteer;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteSearch {
	private OnRouteSearchListener listener;

	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	public void calculateDriveRouteAsyn(DriveRouteQuery query) {
		final LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
		final DriveRouteResult result = from == null || to == null ? null : new DriveRouteResult(new DrivePath(AMapUtils.calculateLineDistance(
				new LatLng(from.getLatitude(), from.getLongitude()), new LatLng(to.getLatitude(), to.getLongitude()))));
		Gazetteer.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onDriveRouteSearched(result, result == null ? Gazetteer.NOT_FOUND : 0);
			}
		});
	}

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int rCode);

		void onDriveRouteSearched(DriveRouteResult result, int rCode);

		void onWalkRouteSearched(WalkRouteResult result, int rCode);
	}

	public static class FromAndTo {
		final LatLonPoint from, to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	public static class DriveRouteQuery {
		final FromAndTo fromAndTo;

		/**
		 * The mode, passedByPoints, avoidpolygons and avoidRoad arguments are ignored here, unlike
		 * AMap, where they set the route strategy, the waypoints and the areas or road to avoid.
		 */
		public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints, List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
			this.fromAndTo = fromAndTo;
		}
	}
}
