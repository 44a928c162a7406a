/*
 * Answers two read-only queries from other apps: whether navigation is active, and a nearby POI
 * search. The search keyword arrives as the single element of the projection array. The search
 * path starts an asynchronous location lookup and search through shared controllers. It then
 * blocks the calling thread, polling the volatile bResult flag until a callback sets it, and
 * copies the collected poiResult into cursorSearch. Both result cursors are static, so each query
 * closes the previous cursor before building a new one. Every query returns null until
 * Configs.isInit is true, and insert, update and delete change nothing.
 */
package com.fenmerex.navi;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import com.ellaza.android.Configs;
import com.ellaza.android.bean.search.SearchInfoBean;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.SearchController;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.PreQueryListener;
import com.ellaza.android.query.QueryListener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.request.NormalQueryRequest;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.bean.response.QueryResponse;

import java.util.ArrayList;

public class NaviProvider extends ContentProvider {

	public static final String TAG = "NaviProvider";

	public static final String AUTHORITY = "com.ellaza.android.mapbarmap.NaviProvider";
	public static final String NAVI = "navi";
	public static final String SEARCH = "search";
	public static final int NAVI_STATE = 100;
	public static final int POI_SEARCH = 101;
	/**
	 * The path navi under AUTHORITY maps to NAVI_STATE and search maps to POI_SEARCH; any other
	 * URI gets NO_MATCH and query returns null.
	 */
	public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		uriMatcher.addURI(AUTHORITY, NAVI, NAVI_STATE);
		uriMatcher.addURI(AUTHORITY, SEARCH, POI_SEARCH);
	}
	public String[] columnState = { "navi_state" };
	/**
	 * Column order matters: formatSearchResult fills each row in this order, putting the point's x
	 * in poi_lon and its y in poi_lat.
	 */
	public String[] columnSearch = { "poi_name", "poi_address", "poi_lon", "poi_lat",
			"poi_distance" };
	/**
	 * These are static, so all instances share them; a cursor handed to a caller stays open only
	 * until the next query of the same kind closes it.
	 */
	public static MatrixCursor cursorState = null;
	public static MatrixCursor cursorSearch = null;

	public NormalQueryRequest normalQueryRequest;
	public ArrayList<Poi> poiResult = new ArrayList<Poi>();
	/**
	 * Completion flag for the search wait loop; it is volatile so that a write from the callback
	 * thread is seen by the thread polling in query.
	 */
	public volatile boolean bResult = false;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		cursorState = new MatrixCursor(columnState);
		cursorSearch = new MatrixCursor(columnSearch);
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Log.e(TAG, "query uri = " + uri.toString());

		if (!Configs.isInit)
			return null;

		if (uriMatcher.match(uri) == NAVI_STATE) {
			Log.e(TAG, "query NAVI_STATE");
			if (cursorState != null)
				cursorState.close();
			cursorState = new MatrixCursor(columnState);
			// The state cursor holds one row with one column: the string "1" while
			// NaviStatus.NAVIGATING is active, otherwise "0".
			if (NaviStatus.NAVIGATING.isActive()) {
				String[] row = { "1" };
				Log.e(TAG, "query navigating");
				cursorState.addRow(row);
			} else {
				String[] row = { "0" };
				Log.e(TAG, "query no navigating");
				cursorState.addRow(row);
			}
			return cursorState;
		} else if (uriMatcher.match(uri) == POI_SEARCH) {
			Log.e(TAG, "query POI_SEARCH");

			// Locking on the provider serializes searches, since bResult, poiResult and
			// cursorSearch are shared by every caller; the lock is held for the whole wait.
			synchronized (this) {
				// The flag is reset before the search starts, so a flag left true by the previous
				// search cannot end this wait at once.
				bResult = false;
				poiResult.clear();
				if (cursorSearch != null)
					cursorSearch.close();
				cursorSearch = new MatrixCursor(columnSearch);
				poiSearch(projection);

				// Polls every 200 ms. When poiSearch or searchNearby exit early they set bResult
				// before returning, and in that case the loop body does not run.
				while (!bResult) {
					try {
						Thread.sleep(200);
						Log.e(TAG, "query Thread.sleep");
					} catch (Exception e) {
						Log.e(TAG, "query POI_SEARCH e = " + e.toString());
					}
				}
				// If the search found nothing, formatSearchResult sets cursorSearch to null, so
				// this returns null rather than an empty cursor.
				formatSearchResult(poiResult);
				Log.e(TAG, "query return cursorSearch");
				return cursorSearch;
			}
		} else
			return null;
	}

	/**
	 * The projection doubles as the keyword list. Null or empty ends the wait with no results,
	 * exactly one element starts a nearby search, and two or more are not searched and also end
	 * with no results.
	 */
	private void poiSearch(String[] keyWord) {
		if (keyWord == null || keyWord.length == 0) {
			Log.e(TAG, "poiSearch keyWord == null");
			bResult = true;
			return;
		}

		if (keyWord.length == 1) {
			searchNearby(keyWord[0]);
		} else {
			Log.e(TAG, "poiSearch keyWord.size = " + keyWord.length);
			bResult = true;
		}
	}

	private void searchNearby(final String keyWord) {
		Log.e(TAG, "searchNearby keyWord = " + keyWord);

		// An empty keyword ends the wait without searching, so query returns null.
		if (keyWord == null || keyWord.isEmpty()) {
			bResult = true;
			return;
		}

		// The search needs the current city, so it is issued inside the last-location callback;
		// query's wait covers both the location lookup and the search.
		LocationController.InstanceHolder.locationController.getLastLocation(
				new LocationController.ReverseBack() {

					@Override
					public void onEvent(Poi poi) {
						// Without a location or its city, no search is sent and the wait ends with
						// an empty result.
						if (poi == null
								|| StringUtil.isEmpty(poi.getCity())) {
							Log.e(TAG, "searchNearby poi == null");
							bResult = true;
							return;
						}

						SearchInfoBean searchInfoBean = new SearchInfoBean();

						// The request carries the keyword plus the city and point of the last
						// location; SearchNearbyListener receives the outcome.
						searchInfoBean.setKeyWords(keyWord);
						searchInfoBean.setVisitorSrc("1030");
						searchInfoBean.setCity(poi.getCity());
						searchInfoBean.setUserNearby(true);
						searchInfoBean.setSearchPoint(poi.getPoint());
						searchInfoBean.setHistory(true);
						searchInfoBean.setUseLocation(true);

						SearchController.InstanceHolder.searchController.doSearch(
								searchInfoBean, new SearchNearbyListener());
					}
				});
	}

	private void formatSearchResult(ArrayList<Poi> pois) {
		// An empty list leaves nothing to return; the loop below then does nothing because size is
		// 0.
		if (pois.size() == 0) {
			cursorSearch = null;
		}

		for (int i = 0; i < pois.size(); i++) {
			Poi poi = pois.get(i);
			// Coordinates are written as the plain string form of point.x and point.y, with no
			// conversion.
			String[] row = { poi.getName(), poi.getAddress(),
					String.valueOf(poi.getPoint().x),
					String.valueOf(poi.getPoint().y), poi.getDistance() };
			cursorSearch.addRow(row);
		}
	}

	/**
	 * Ends the wait on a nonzero status code or on any response; only a successful
	 * NormalQueryResponse adds its POIs.
	 */
	public class SearchNearbyListener implements Listener.GenericIntListener,
			PreQueryListener, QueryListener {

		@Override
		public void onEvent(int statusCode) {
			if (statusCode != 0) {
				bResult = true;
				Log.e(TAG, "searchNearby onResult no 2");
			}
		}

		@Override
		public void start(NormalQueryRequest normalQueryRequest) {
			Log.e(TAG, "searchNearby start");
		}

		@Override
		public void onResult(QueryResponse queryResponse) {
			if (queryResponse == null) {
				Log.e(TAG, "searchNearby onResult no 1");
				bResult = true;
				return;
			} else if (queryResponse instanceof NormalQueryResponse) {
				NormalQueryResponse resultResponse = (NormalQueryResponse) queryResponse;
				if (resultResponse.getStatusCode() == 0) {
					Log.e(TAG, "searchNearby count = "
							+ resultResponse.getPageNumInfo().getTotleCount());
					// POIs are appended to the list that query cleared before the search; in this
					// class nothing else adds to it.
					poiResult.addAll(resultResponse.getPois());
					Log.e(TAG, "searchNearby poiResult.size = "
							+ poiResult.size());
				}
				// A response with a nonzero status also lands here, leaving the list empty so that
				// query returns null.
				bResult = true;
			} else {
				Log.e(TAG, "searchNearby onResult no 3");
				bResult = true;
			}
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
}
