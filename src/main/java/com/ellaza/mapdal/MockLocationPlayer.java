/*
 * Replays a recorded track: reads lines from MockLocationProvider's reader, publishes each valid
 * one to the test provider, and waits for the recorded gap between lines divided by the play
 * speed. It stops at end of file, on a read error, or once MockLocationProvider.mThread no longer
 * points at this thread.
 */
package com.ellaza.mapdal;

import android.location.Location;
import android.text.TextUtils;

import java.io.IOException;

final class MockLocationPlayer implements Runnable {
	public void run() {
		try {
			String line = MockLocationProvider.mFileReader.readLine();
			String[] aData = null;
			if (line != null) {
				aData = line.split(",");
			}

			while (MockLocationProvider.mThread == Thread.currentThread() && line != null) {
				Location l = MockLocationProvider.getLocation(aData);
				if (l != null) {
					MockLocationProvider.mLocationManager.setTestProviderLocation(MockLocationProvider.PROVIDER, l);
				}

				// skip duplicated lines
				String nextLine = MockLocationProvider.mFileReader.readLine();
				// Consecutive identical lines are read past, so each distinct fix is published
				// once.
				while (TextUtils.equals(nextLine, line))
					nextLine = MockLocationProvider.mFileReader.readLine();
				
				if (nextLine == null) {
					return;
				}
				String[] nextData = nextLine.split(",");
				// Only a well-formed next line sets a delay; a malformed one becomes current at
				// once and getLocation rejects it.
				if (nextData != null && nextData.length == 11) {
					long l1, l2;
					try {
						l1 = Long.parseLong(aData[0]);
						l2 = Long.parseLong(nextData[0]);
					} catch (NumberFormatException e) {
						l1 = l2 = 0;
					}

					// Field 0 is read as milliseconds: timestamps 5000 and 8000 at speed 3 give a
					// 1000 ms wait, and a notify on synObject ends it early.
					long period = (l2 - l1)/MockLocationProvider.mPlaySpeed;
					
					if (period > 0) {
						synchronized (MockLocationProvider.synObject) {
							try {
								MockLocationProvider.synObject.wait(period);
							} catch (InterruptedException e) {
							}
						}
					}
				}
				
				line = nextLine;
				aData = nextData;
			}

		} catch (IOException e) {
		}
	}
}
