/*
 * Streams accelerometer readings into native code. init looks up the system SensorManager through
 * the context held by NativeEnv, takes the default accelerometer and registers one shared static
 * listener at game rate. From then on, every matching event goes to nativeCallback unchanged until
 * cleanup unregisters it. All state is static, so there is one registration per process, and
 * AccelerometerData is a plain holder for the same five values.
 */
package com.ellaza.mapdal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class AccelerometerManager {
	
	private static final String TAG = "[AccelerometerManager]";
	
	private static SensorManager mSensorManager = null;
	private static Sensor mSensor = null;
	private static SensorEventListener mSensorEventListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			// Only events from the sensor chosen in init are passed on, and after cleanup mSensor
			// is null, so late stray events are ignored.
			if(event.sensor == mSensor) {
				nativeCallback(event.accuracy, event.timestamp, event.values[0], event.values[1], event.values[2]);
			}
		}
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};
	
	private static void init() {
		// NativeEnv must already hold a context before this runs.
		mSensorManager = (SensorManager)NativeEnv.getContext().getSystemService(Context.SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		
		mSensorManager.registerListener(
				mSensorEventListener, 
				mSensor,
				SensorManager.SENSOR_DELAY_GAME
				);
	}
	
	private static void cleanup() {
		// The guard makes repeated calls harmless, and clearing the fields lets init register
		// again.
		if(mSensorManager != null) {
			mSensorManager.unregisterListener(mSensorEventListener);
			mSensorManager = null;
			mSensor = null;
		}
	}
	
	private static native void nativeCallback(int accuracy, long timeStamp, double x, double y, double z);
	
	public static class AccelerometerData {
		public int accuracy;
		public long timeStamp;
		public double x;
		public double y;
		public double z;
		
		public AccelerometerData() {};
		public AccelerometerData(int accuracy, long timeStamp, double x, double y, double z) {
			this.accuracy = accuracy;
			this.timeStamp = timeStamp;
			this.x = x;
			this.y = y;
			this.z = z;
		}
		public void set(int accuracy, long timeStamp, double x, double y, double z) {
			this.accuracy = accuracy;
			this.timeStamp = timeStamp;
			this.x = x;
			this.y = y;
			this.z = z;
		}
		@Override
		public String toString() {
			return "AccelerometerData [accuracy=" + accuracy + ", timeStamp="
					+ timeStamp + ", x=" + x + ", y=" + y + ", z=" + z + "]";
		}
	}
}
