package com.ellaza.android.mapbarmap.core.scene;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇晃检测：加速度超过阈值即为一次摇晃，两次摇晃至少间隔 {@link #MIN_INTERVAL} 毫秒。
 */
public class ShakeManager implements SensorEventListener {

	/** 判定为摇晃的加速度（m/s²），约两倍重力 */
	private static final float SHAKE_THRESHOLD = 2 * SensorManager.GRAVITY_EARTH;
	private static final long MIN_INTERVAL = 1000;

	private final SensorManager sensorManager;
	private OnShakedListener onShakedListener;
	private long lastShakeTime;

	public ShakeManager(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setOnShakedListener(OnShakedListener onShakedListener) {
		this.onShakedListener = onShakedListener;
	}

	public void startWatchShake() {
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	public void stopWatchShake() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		long now = System.currentTimeMillis();
		if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD && now - lastShakeTime > MIN_INTERVAL) {
			lastShakeTime = now;
			if (onShakedListener != null) {
				onShakedListener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakedListener {
		void onShake();
	}
}
