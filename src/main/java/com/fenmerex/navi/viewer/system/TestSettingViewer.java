/*
 * Shows a page of test toggles whose on/off states are kept as booleans in the private
 * SharedPreferences file named "test". When appear() runs and isInitView() is true, bindView looks
 * up the back button and the twelve toggle views. init then loads each stored flag into its toggle
 * and only afterwards registers this object as the change listener. Each toggle change writes its
 * own key through the shared editor and commits it at once, usually with a toast. The back button
 * and the back key both leave through PageManager.back().
 */
package com.fenmerex.navi.viewer.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ToastUtil;

public class TestSettingViewer extends MyBaseViewer implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * These fields stay null until bindView runs, so init and onCheckedChanged depend on bindView
	 * having run first.
	 */
	public ToggleButton TogBtn_system_setting_fd = null;
	public ToggleButton TogBtn_system_setting_tca = null;
	public ToggleButton TogBtn_system_setting_testservice = null;
	public ToggleButton TogBtn_system_setting_route_gen = null;
	public ToggleButton TogBtn_system_setting_route_inner = null;
	public ToggleButton TogBtn_system_setting_route_inner_car = null;
	public ToggleButton TogBtn_system_setting_set_origin = null;
	public ToggleButton TogBtn_system_setting_lonlat_search = null;
	public ToggleButton TogBtn_system_setting_bugly = null;
	/**
	 * This toggle is backed by the isZHSearchTestMode preference key, not by a key that matches
	 * its field name.
	 */
	public ToggleButton TogBtn_system_setting_stealoil = null;
	public ToggleButton TogBtn_system_setting_singleroute = null;//是否只显示一条路线
	public ToggleButton TogBtn_system_setting_fog = null;//是否要开启雾气

	public ViewGroup btn_back = null;

	/**
	 * Both are obtained in init on the same "test" file, one for writing and one for reading. The
	 * toggle listeners are attached in init only after both are set.
	 */
	public SharedPreferences.Editor sharedata = null;
	public SharedPreferences sharedataGet = null;

	/**
	 * Returns true to report the back press as handled once PageManager.back() has been called.
	 */
	@Override
	public boolean onBackPressed() {
		PageManager.back();
		return true;
	}

	/**
	 * Must run before init, which reads and writes these fields. Only the back button gets its
	 * listener here; the toggles get theirs in init.
	 */
	private void bindView() {
		View view = getContentView();
		btn_back = view.findViewById(R.id.btn_back);
		TogBtn_system_setting_fd = view.findViewById(R.id.TogBtn_system_setting_fd);
		TogBtn_system_setting_tca = view.findViewById(R.id.TogBtn_system_setting_tca);
		TogBtn_system_setting_testservice = view
				.findViewById(R.id.TogBtn_system_setting_testservice);
		TogBtn_system_setting_route_inner = view
				.findViewById(R.id.TogBtn_system_setting_route_inner);
		TogBtn_system_setting_route_inner_car = view
				.findViewById(R.id.TogBtn_system_setting_route_inner_car);
		TogBtn_system_setting_route_gen = view
				.findViewById(R.id.TogBtn_system_setting_route_gen);
		TogBtn_system_setting_set_origin = view
				.findViewById(R.id.TogBtn_system_setting_set_origin);
		TogBtn_system_setting_lonlat_search = view
				.findViewById(R.id.TogBtn_system_setting_lonlat_search);
		TogBtn_system_setting_bugly = view
				.findViewById(R.id.TogBtn_system_setting_bugly);
		TogBtn_system_setting_stealoil = view
				.findViewById(R.id.TogBtn_system_setting_stealoil);

		TogBtn_system_setting_singleroute = view
				.findViewById(R.id.TogBtn_system_setting_singleroute);
		TogBtn_system_setting_fog = view
				.findViewById(R.id.TogBtn_system_setting_fog);
		btn_back.setOnClickListener(this);

	}

	/**
	 * Stored values are applied before the listeners are attached. CompoundButton.setChecked
	 * notifies the listener when the state changes, so reversing the order would re-commit values
	 * and show toasts as the page opens.
	 */
	private void init() {
		sharedata = GlobalUtil.getContext().getSharedPreferences("test",
				Context.MODE_PRIVATE).edit();
		sharedataGet = GlobalUtil.getContext().getSharedPreferences("test",
				Context.MODE_PRIVATE);
		// These are the defaults when a key is absent: route_fd and route_tca start on, and every
		// other flag starts off.
		boolean fd = sharedataGet.getBoolean("route_fd", true);
		boolean tca = sharedataGet.getBoolean("route_tca", true);
		boolean service = sharedataGet.getBoolean("test_service", false);
		boolean route_inner = sharedataGet.getBoolean("route_inner", false);
		boolean route_inner_car = sharedataGet.getBoolean("route_inner_car",
				false);
		boolean route_gen = sharedataGet.getBoolean("route_gen", false);
		boolean set_origin = sharedataGet.getBoolean("set_origin", false);
		boolean lonlat_search = sharedataGet.getBoolean("lonlat_search", false);
		boolean bugly = sharedataGet.getBoolean("bugly", false);
		// isZHSearchTestMode feeds the stealoil toggle, and isZHSearchTestFogMode feeds the fog
		// toggle.
		boolean isZHSearchTestMode = sharedataGet.getBoolean("isZHSearchTestMode", false);
		boolean isSingleRoute = sharedataGet.getBoolean("isSingleRoute", false);
		boolean isZHSearchTestFogMode = sharedataGet.getBoolean("isZHSearchTestFogMode", false);

		TogBtn_system_setting_fd.setChecked(fd);
		TogBtn_system_setting_tca.setChecked(tca);
		TogBtn_system_setting_testservice.setChecked(service);
		TogBtn_system_setting_route_inner.setChecked(route_inner);
		TogBtn_system_setting_route_inner_car.setChecked(route_inner_car);
		TogBtn_system_setting_route_gen.setChecked(route_gen);
		TogBtn_system_setting_set_origin.setChecked(set_origin);
		TogBtn_system_setting_lonlat_search.setChecked(lonlat_search);
		TogBtn_system_setting_bugly.setChecked(bugly);
		TogBtn_system_setting_stealoil.setChecked(isZHSearchTestMode);
		TogBtn_system_setting_singleroute.setChecked(isSingleRoute);
		TogBtn_system_setting_fog.setChecked(isZHSearchTestFogMode);
		TogBtn_system_setting_fd.setOnCheckedChangeListener(this);
		TogBtn_system_setting_tca.setOnCheckedChangeListener(this);
		TogBtn_system_setting_testservice.setOnCheckedChangeListener(this);
		TogBtn_system_setting_route_inner.setOnCheckedChangeListener(this);
		TogBtn_system_setting_route_inner_car.setOnCheckedChangeListener(this);
		TogBtn_system_setting_route_gen.setOnCheckedChangeListener(this);
		TogBtn_system_setting_set_origin.setOnCheckedChangeListener(this);
		TogBtn_system_setting_lonlat_search.setOnCheckedChangeListener(this);
		TogBtn_system_setting_bugly.setOnCheckedChangeListener(this);
		TogBtn_system_setting_stealoil.setOnCheckedChangeListener(this);
		TogBtn_system_setting_singleroute.setOnCheckedChangeListener(this);
		TogBtn_system_setting_fog.setOnCheckedChangeListener(this);

	}

	/**
	 * Supplies the layout resource and a layoutCount of 1 to the base class through myViewerParam.
	 */
	@Override
	public void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdsystem_test_setting_por;
		myViewerParam.layoutCount = 1;
	}

	/**
	 * Dispatches on the view id, and each branch writes exactly one key. commit() writes
	 * synchronously, unlike apply(), so the value is stored before any toast appears. An id not
	 * listed here falls through with no effect.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The fd and tca branches show no toast. The other branches show a toast saying whether
		// the setting takes effect immediately or after a restart.
		if (buttonView.getId() == R.id.TogBtn_system_setting_fd) {
			// The button already holds isChecked, so this call changes nothing and does not
			// trigger the listener again.
			TogBtn_system_setting_fd.setChecked(isChecked);
			sharedata.putBoolean("route_fd", isChecked);
			sharedata.commit();
		} else if (buttonView.getId() == R.id.TogBtn_system_setting_tca) {
			TogBtn_system_setting_tca.setChecked(isChecked);
			sharedata.putBoolean("route_tca", isChecked);
			sharedata.commit();

		} else if (buttonView.getId() == R.id.TogBtn_system_setting_testservice) {
			TogBtn_system_setting_testservice.setChecked(isChecked);
			sharedata.putBoolean("test_service", isChecked);
			sharedata.commit();
			ToastUtil.showToast("重启后设置生效");
		} else if (buttonView.getId() == R.id.TogBtn_system_setting_route_inner) {
			TogBtn_system_setting_route_inner.setChecked(isChecked);
			sharedata.putBoolean("route_inner", isChecked);
			sharedata.commit();
			ToastUtil.showToast("重启后设置生效");
		} else if (buttonView.getId() == R.id.TogBtn_system_setting_route_inner_car) {
			TogBtn_system_setting_route_inner_car.setChecked(isChecked);
			sharedata.putBoolean("route_inner_car", isChecked);
			sharedata.commit();
			ToastUtil.showToast("重启后设置生效");
		} else if (buttonView.getId() == R.id.TogBtn_system_setting_route_gen) {
			TogBtn_system_setting_route_gen.setChecked(isChecked);
			sharedata.putBoolean("route_gen", isChecked);
			sharedata.commit();
			ToastUtil.showToast("立即生效,不需重启");
		} else if (buttonView.getId() == R.id.TogBtn_system_setting_set_origin) {
			TogBtn_system_setting_set_origin.setChecked(isChecked);
			sharedata.putBoolean("set_origin", isChecked);
			sharedata.commit();
			// This toast also warns that using point selection disables positioning.
			ToastUtil.showToast("立即生效,选点功能一旦使用，定位功能会失效，请注意！");
		} else if (buttonView.getId() == R.id.TogBtn_system_setting_lonlat_search) {
			TogBtn_system_setting_lonlat_search.setChecked(isChecked);
			sharedata.putBoolean("lonlat_search", isChecked);
			sharedata.commit();
			ToastUtil.showToast("立即生效,不需重启");
		} else if (buttonView.getId() == R.id.TogBtn_system_setting_bugly) {
			TogBtn_system_setting_bugly.setChecked(isChecked);
			sharedata.putBoolean("bugly", isChecked);
			sharedata.commit();
			ToastUtil.showToast("重启后设置生效");
		} else if (buttonView.getId() == R.id.TogBtn_system_setting_stealoil) {
			TogBtn_system_setting_stealoil.setChecked(isChecked);
			sharedata.putBoolean("isZHSearchTestMode", isChecked);
			sharedata.commit();
			ToastUtil.showToast("重启后设置生效");
		} else if (buttonView.getId() == R.id.TogBtn_system_setting_singleroute) {
			TogBtn_system_setting_singleroute.setChecked(isChecked);
			sharedata.putBoolean("isSingleRoute", isChecked);
			sharedata.commit();
			ToastUtil.showToast("重启后设置生效");
		} else if (buttonView.getId() == R.id.TogBtn_system_setting_fog) {
			TogBtn_system_setting_fog.setChecked(isChecked);
			sharedata.putBoolean("isZHSearchTestFogMode", isChecked);
			sharedata.commit();
			ToastUtil.showToast("重启后设置生效");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			PageManager.back();
		}
	}

	/**
	 * Binding and the initial load happen only when isInitView() reports true. Later appearances
	 * leave the toggles and listeners as they are.
	 */
	@Override
	public void appear() {
		if (isInitView()) {
			bindView();
			init();
		}
	}

}
