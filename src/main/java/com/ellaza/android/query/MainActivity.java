/*
 * Demo activity that, as soon as it is created, runs a keyword search near a fixed point through
 * NormalQueryRequest with ten results per page, and then requests the next page; both pages go to
 * a listener that does nothing.
 */
package com.ellaza.android.query;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;

import com.ellaza.android.query.bean.request.NormalQueryRequest;
import com.ellaza.android.query.bean.response.QueryResponse;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		normalQuery();
	}

	private void normalQuery() {
		NormalQueryRequest req = new NormalQueryRequest(this);
		req.setCity("北京市");

		Point p = new Point(3990884, 1163856);
		req.setLocation(p);
		req.setPageSize(10);
		req.setKeywords("大望路");
		req.setQueryListener(new QueryListener() {

			@Override
			public void onResult(QueryResponse obj) {
			}
		});
		req.execute();

		// nextPage is only requested two seconds after execute, posted to the main thread so that
		// the screen and the first page's answer are not held up in between.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				req.nextPage();
			}
		}, 2000);
	}

	private void nearbyQuery(){

	}

}
