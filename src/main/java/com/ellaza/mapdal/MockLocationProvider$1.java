/*
 * Replays comma-separated location records from the shared reader into the test provider, pausing
 * between records by their timestamp gap divided by the playback speed. It stops at end of input,
 * on a read error, or when the shared thread field no longer refers to the running thread.
 */
package com.ellaza.mapdal;

import android.location.Location;
import android.text.TextUtils;

import java.io.IOException;

public final class MockLocationProvider$1 implements Runnable {
	@Override
	public void run() {
		try {
			String line = MockLocationProvider.mFileReader.readLine();
			String[] parts = null;
			if (line != null) {
				parts = line.split(",");
			}
			while (MockLocationProvider.mThread == Thread.currentThread()
					&& line != null) {
				Location location = MockLocationProvider.getLocation(parts);
				if (location != null) {
					MockLocationProvider.mLocationManager.setTestProviderLocation(
							MockLocationProvider.PROVIDER, location);
				}
				// skip repeated lines
				String nextLine = MockLocationProvider.mFileReader.readLine();
				// Identical consecutive lines are consumed so that the same record is not pushed
				// twice.
				while (TextUtils.equals(nextLine, line)) {
					nextLine = MockLocationProvider.mFileReader.readLine();
				}
				if (nextLine == null) {
					break;
				}
				String[] nextParts = nextLine.split(",");
				if (nextParts != null && nextParts.length == 11) {
					long time = Long.parseLong(nextParts[0])
							- Long.parseLong(parts[0]);
					// Field 0 is read as a timestamp, so records at 1000 and 3000 played at speed
					// 2 give a 1000 ms wait.
					long t2 = time / MockLocationProvider.mPlaySpeed;
					if (t2 > 0) {
						synchronized (MockLocationProvider.synObject) {
							try {
								MockLocationProvider.synObject.wait(t2);
							} catch (InterruptedException e) {

							}
						}
					}
				}
				parts = nextParts;
				line = nextLine;
			}
		} catch (IOException e) {
		}

	}
};
