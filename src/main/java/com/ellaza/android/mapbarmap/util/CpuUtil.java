/*
 * Estimates CPU use from Linux proc files and from the top command. getCpuPercent divides this
 * app's cumulative ticks from /proc/<pid>/stat by the system's cumulative ticks from /proc/stat
 * and returns the whole-number percentage as a string. getCpuPercents instead runs "top -n 1" and
 * returns the text before the first percent sign on its first non-blank line. When a proc file
 * cannot be read, the exception is printed and that reader returns 0.
 */
package com.ellaza.android.mapbarmap.util;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * @ClassName: CpuUtil
 * @Description: Get Cpu Percents's Util
 */
public class CpuUtil {

	/**
	 * Get a Current Application cpu time.
	 * 
	 * @return
	 */
	public static long getAppCpuTime() {
		// 获取应用占用的CPU时间
		String[] cpuInfos = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new FileInputStream("/proc/" + android.os.Process.myPid()
							+ "/stat")), 1000);
			String load = reader.readLine();
			reader.close();
			cpuInfos = load.split(" ");
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		// Indices 13 to 16 are the utime, stime, cutime and cstime fields of the proc stat format,
		// counted in clock ticks.
		long appCpuTime = Long.parseLong(cpuInfos[13])
				+ Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15])
				+ Long.parseLong(cpuInfos[16]);
		if (Log.isLoggable(LogTag.DATA, 2)) {
			Log.d(LogTag.DATA, "appCpuTime -->> " + appCpuTime);
		}
		return appCpuTime;
	}

	public static String getCpuPercent() {

		long totalCpuTime = getTotalCpuTime();
		// A total of 0 means /proc/stat could not be read, so this returns 0 instead of dividing
		// by zero. Multiplying by 100 first keeps integer division from dropping to 0: app 250,
		// total 10000 gives 25000 / 10000 = 2.
		long result = totalCpuTime == 0 ? 0 : 100L * getAppCpuTime() / totalCpuTime;
		if (Log.isLoggable(LogTag.DATA, 2)) {
			Log.d(LogTag.DATA, " result-->> " + result);

		}
		return result  + "";

	}

	/**
	 * get a Cpu Percents.
	 * 
	 * @return
	 * @throws Exception
	 */
	public static String getCpuPercents() throws Exception {

		Process process = null;
		String[] tempStr;
		try {
			process = Runtime.getRuntime().exec("top -n 1");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// get the output stream of process and put it into BufferedReader.
		StringBuilder bf = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				process.getInputStream()));
		String line = "";
		tempStr = new String[0];
		try {
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() < 1) {
					continue;
				}
				tempStr = line.split("%");
				bf.append("USER:" + tempStr[0] + "\n");
				if (Log.isLoggable(LogTag.GLOBAL, 2)) {
					Log.d(LogTag.GLOBAL, " -->> " + bf.toString());
				}				
				// Only the first non-blank line is used. The finally block still closes the reader
				// and destroys the process.
				return tempStr[0];
			}
		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			try {

				reader.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
			process.destroy();
		}
		return tempStr.length > 0 ? tempStr[0] : "";
	}

	/**
	 * Get the whole Cpu time.
	 * 
	 * @return
	 */
	public static long getTotalCpuTime() {
		// 获取系统总CPU使用时间
		String[] cpuInfos = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new FileInputStream("/proc/stat")), 1000);
			String load = reader.readLine();
			reader.close();
			cpuInfos = load.split(" ");
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}

		// The first line starts "cpu" followed by two spaces, so splitting on one space leaves an
		// empty element at index 1. Indices 2 to 8 are user, nice, system, idle, iowait, irq and
		// softirq. Idle is included, so the sum covers all CPU time.
		long totalCpuTime = Long.parseLong(cpuInfos[2])
				+ Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4])
				+ Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[5])
				+ Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]);

		if (Log.isLoggable(LogTag.DATA, 2)) {
			Log.d(LogTag.DATA, " totalCpu-->> " + totalCpuTime);
		}
		
		return totalCpuTime;
	}

}
