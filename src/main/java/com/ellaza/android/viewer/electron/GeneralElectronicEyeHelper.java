package com.ellaza.android.viewer.electron;

import com.ellaza.android.manager.electroniceye.ElectronicEyeFilter;
import com.ellaza.android.manager.electroniceye.ElectronicEyeHelper;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;

/**
 * 不限类型与距离的电子眼：电子眼变化时通知监听器。
 */
public class GeneralElectronicEyeHelper extends ElectronicEyeHelper {

	private final WeakSuccinctListeners listeners = new WeakSuccinctListeners();

	private GeneralElectronicEyeHelper() {
		super(new ElectronicEyeFilter());
	}

	public static GeneralElectronicEyeHelper getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * 电子眼变化的监听，弱引用保存。
	 */
	public void addListener(Listener.SuccinctListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onAfterUpdate() {
		listeners.conveyEvent();
	}

	private static final class InstanceHolder {
		private static final GeneralElectronicEyeHelper INSTANCE = new GeneralElectronicEyeHelper();
	}
}
