// AMap stand-in (search servers): keyword search over the gazetteer.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.Gazetteer;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		List<Gazetteer> found = Gazetteer.find(query.keyword, query.city);
		final ArrayList<PoiItem> page = new ArrayList<PoiItem>();
		for (int i = query.pageNum * query.pageSize; i < found.size() && i < (query.pageNum + 1) * query.pageSize; i++)
			page.add(new PoiItem(found.get(i).point()));
		Gazetteer.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onPoiSearched(new PoiResult(query, page), page.isEmpty() ? Gazetteer.NOT_FOUND : 0);
			}
		});
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	public static class Query {
		final String keyword, city;
		int pageSize = 20, pageNum;

		/**
		 * The ctgr argument is ignored here, unlike AMap, where it limits the results to that
		 * category.
		 */
		public Query(String keyword, String ctgr, String city) {
			this.keyword = keyword;
			this.city = city;
		}

		public void setPageSize(int size) {
			pageSize = size;
		}

		public void setPageNum(int num) {
			pageNum = num;
		}
	}
}
