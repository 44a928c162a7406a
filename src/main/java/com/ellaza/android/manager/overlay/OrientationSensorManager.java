/*
 * Turns the device orientation sensor into a smoothed map heading, in degrees from 0 up to but not
 * including 360, and broadcasts it to registered listeners. Listener registration controls the
 * sensor: the first listener registers it with the system, and removing the last one unregisters
 * it. Each reading is filtered by the size of its change and by time, then adjusted for how the
 * device is held. The result is posted through the global handler, so listeners are called there
 * rather than in the sensor callback.
 */
package com.ellaza.android.manager.overlay;

import android.app.Service;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import java.util.HashSet;

/**
 * 方向传感器。负责记录手机当前平面的角度。<br>
 * 角度记录说明：
 * <OL>
 * <LI>正北方向为0度，顺时针递增;
 * <LI>根据角度原理，0度和360度是重合的；
 * <LI>本类中，0<=角度<360(左包含)。
 * </OL>
 */
public class OrientationSensorManager {

	private Sensor accelerometer;

	private Sensor magnetic;

	private Sensor orientationSensor;

	private boolean sensorEnable = false;

	private SensorEventListener sensorEventListener = new MySensorEventListener();

	private HashSet<Listener.GenericListener<OrientationSensorEventInfo>> listeners = new HashSet<Listener.GenericListener<OrientationSensorEventInfo>>();

	public static OrientationSensorManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private OrientationSensorManager() {
	}

	public void addListener(Listener.GenericListener<OrientationSensorEventInfo> listener) {
		listeners.add(listener);
		if (listeners.size() > 0) {
			sensorEnable(true);
		}
	}

	public void removeListener(Listener.GenericListener<OrientationSensorEventInfo> listener) {
		listeners.remove(listener);
		if (listeners.size() <= 0) {
			sensorEnable(false);
		}
	}

	public void sensorEnable(boolean enable) {
		// The flag turns repeated enable or disable calls into no-ops; the sensor service and the
		// orientation sensor are looked up lazily on the first enable.
		if (sensorEnable == enable) {
			return;
		}
		sensorEnable = enable;
		if (enable) {
			try {
				if (sensorManager == null) {
					sensorManager = (SensorManager) GlobalUtil.getContext().getSystemService(Service.SENSOR_SERVICE);
				}
				if (orientationSensor == null) {
					orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
				}
				sensorManager.registerListener(sensorEventListener, orientationSensor, SensorManager.SENSOR_DELAY_GAME);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (sensorManager != null && orientationSensor != null) {
				sensorManager.unregisterListener(sensorEventListener, orientationSensor);
			}
		}
	}

	/**
	 * 获取传感器数据 SensorEventListener代理。
	 * 
	 */
	private class MySensorEventListener implements SensorEventListener {

		public MySensorEventListener() {

		}

		private float[] orientationValues = new float[3];

		private float[] accelerometerValues = new float[3];

		private float[] magneticFieldValues = new float[3];
		private float oldX = 0;
		private float oldY = 0;
		private float oldZ = 0;
		private float offset = 0;
		private long lastSystemTime = 0;

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
				orientationValues = event.values;
			}
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				accelerometerValues = event.values;
			}
			if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				magneticFieldValues = event.values;
			}
			// Adding 360 keeps the azimuth above the initial oldX of 0, so the first reading
			// differs by at least 360 and is taken directly.
			float x = orientationValues[0] + 360;
			float y = orientationValues[1];
			float z = orientationValues[2];
			float change = Math.abs(oldX - x);
			long timeDiffer = Math.abs(event.timestamp - lastSystemTime);
			// Changes under 5 degrees are dropped before the time check, so they do not restart
			// the 100 ms window. Readings within 100 ms of the last accepted one are also dropped;
			// event timestamps are in nanoseconds.
			if (change < 5) {
				return;
			}
			if (timeDiffer >= 100000000) {
				lastSystemTime = event.timestamp;
				// A jump above 270 is treated as crossing north and replaces the old value;
				// smaller changes are averaged, so old 400 and new 420 give 410.
				if (change > 270) {
					oldX = x;
				} else if (change > 180) {
					// The shorter way round crosses north, so the midpoint lies opposite the plain
					// average; it is brought back into the 360 to 720 range.
					oldX = (x + oldX) / 2 + 180;
					if (oldX >= 720) {
						oldX -= 360;
					}
				} else {
					oldX = (x + oldX) / 2;
				}
			} else {
				return;
			}
			oldY = y;
			oldZ = z;
			// The offset follows how the device is held: in landscape, a roll past 30 either way
			// adds 90 or 270, and a pitch between 30 and 120 adds 180. With oldX 410 and offset
			// 90, the angle is 500 % 360 = 140.
			if (LayoutUtils.isLandscape() && oldZ > 30) {
				offset = 90;
			} else if (LayoutUtils.isLandscape() && oldZ < -30) {
				offset = 270;
			} else if (oldY > 30 && oldY < 120) {
				offset = 180;
			} else {
				offset = 0;
			}
			final float angle = Math.abs(oldX + offset) % 360;
			final OrientationSensorEventInfo event2=new OrientationSensorEventInfo();
			event2.setMapAngle(angle);
			event2.setmValues(event.values);
			GlobalUtil.getHandler().post(new Runnable() {
				
				@Override
				public void run() {
					// 事件分发
					for (Listener.GenericListener<OrientationSensorEventInfo> listener : listeners) {
						listener.onEvent(event2);
					}
				}
			});

		}
	}

	private static final class InstanceHolder {
		private static final OrientationSensorManager INSTANCE = new OrientationSensorManager();
	}

	private SensorManager sensorManager;

}
