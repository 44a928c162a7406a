/*
 * Runs a command through Runtime.exec and reports its output line by line to a listener. execute
 * hands three tasks to GlobalThreadManager: two InputRunnable readers for the error and standard
 * output streams, and an EndRunnable. Each reader calls Executor.inputFinish when its stream ends,
 * and EndRunnable waits first for the process, then through waitAllInputted for both readers, so
 * the EXIT event follows the IN and ERR lines. The instance is a lazily created singleton in
 * SystemCommandHolder, and SimpleListener gathers both streams into text.
 */
package com.ellaza.android.mapbarmap.util;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SystemCommandUtil {
	private Runtime runtime;

	private SystemCommandUtil() {
		runtime = Runtime.getRuntime();
	}

	public static SystemCommandUtil getInstance() {
		return SystemCommandHolder.INSTANCE;
	}

	public Executor execute(String cmd, Listener.GenericListener<SystemCommandEventInfo> listener) {
		try {
			Process p = runtime.exec(cmd);
			Executor executor = new Executor(p, listener);

			GlobalThreadManager globalThreadManager = GlobalThreadManager.getInstance();
			// error info source
			globalThreadManager.execute(new InputRunnable(executor, p.getErrorStream(), SystemCommandEventType.ERR));
			// in info source
			globalThreadManager.execute(new InputRunnable(executor, p.getInputStream(), SystemCommandEventType.IN));
			// end cmd
			globalThreadManager.execute(new EndRunnable(executor, p));
			return executor;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns null when the process cannot be started, and no tasks are submitted then.
		return null;
	}

	private static class EndRunnable implements Runnable {

		private final Executor executor;
		private final Process p;

		public EndRunnable(Executor executor, Process p) {
			this.executor = executor;
			this.p = p;
		}

		@Override
		public void run() {
			try {
				// If interrupted while waiting, the stack trace is printed and no EXIT event is
				// sent.
				p.waitFor();

				executor.waitAllInputted();

				SystemCommandEventInfo eventInfo = new SystemCommandEventInfo(SystemCommandEventType.EXIT);
				eventInfo.setExitValue(p.exitValue());

				if (Log.isLoggable(LogTag.SYSTEM_ANDROID, 2)) {
					String s = String.valueOf(eventInfo);
					Log.d(LogTag.SYSTEM_ANDROID, " -->> , eventInfo = " + s);
				}

				executor.getListener().onEvent(eventInfo);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	private static class InputRunnable implements Runnable {

		private final Executor executor;
		private final SystemCommandEventType sourceType;
		private final InputStream inputStream;

		public InputRunnable(Executor executor, InputStream inputStream, SystemCommandEventType sourceType) {
			this.executor = executor;
			this.inputStream = inputStream;
			this.sourceType = sourceType;
		}

		@Override
		public void run() {
			BufferedReader bufferedReader = null;
			try {
				bufferedReader = new BufferedReader(new InputStreamReader(inputStream), 1024);
				String line;
				// One event object is reused for every line of this stream, so a listener that
				// keeps the object sees its line overwritten by the next read.
				SystemCommandEventInfo eventInfo = new SystemCommandEventInfo(sourceType);

				while ((line = bufferedReader.readLine()) != null) {
					eventInfo.setLine(line);

					if (Log.isLoggable(LogTag.SYSTEM_ANDROID, 2)) {
						String s = String.valueOf(eventInfo);
						Log.d(LogTag.SYSTEM_ANDROID, " -->> , eventInfo = " + s);
					}

					executor.getListener().onEvent(eventInfo);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs in finally, so a read failure still counts toward the two finishes
				// EndRunnable waits for.
				executor.inputFinish();

				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	public static class Executor {
		private final Process p;
		private final Listener.GenericListener<SystemCommandEventInfo> listener;

		public Executor(Process p, Listener.GenericListener<SystemCommandEventInfo> listener) {
			this.p = p;
			this.listener = listener;
		}

		public void destroy() {
			// a destroyed process gets exit value = 143
			p.destroy();
		}

		private Listener.GenericListener<SystemCommandEventInfo> getListener() {
			return listener;
		}

		/**
		 * One finish is expected from each of the two stream readers.
		 */
		private static final int INPUT_COUNT = 2;

		private int inputFinishNum = 0;

		private synchronized void inputFinish() {
			// The call from whichever reader ends last wakes the thread blocked in
			// waitAllInputted.
			if (++inputFinishNum >= INPUT_COUNT) {
				notifyAll();
			}
		}

		private synchronized void waitAllInputted() {
			// Returns at once if both readers have already finished, so a late waiter does not
			// block.
			if (inputFinishNum < INPUT_COUNT) {
				// have not inputted finish
				try {
					wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static enum SystemCommandEventType {
		IN, ERR, EXIT;
	}

	public static class SystemCommandEventInfo extends BaseEventInfo<SystemCommandEventType> {
		private String line;

		private int exitValue = 0;

		public SystemCommandEventInfo(SystemCommandEventType type) {
			this.setEvent(type);
		}

		public void setLine(String line) {
			this.line = line;
		}

		public String getLine() {
			return line;
		}

		public void setExitValue(int exitValue) {
			this.exitValue = exitValue;
		}

		public int getExitValue() {
			return exitValue;
		}

		/**
		 * isComplete tests for 0, and isDestroy tests for 143, the value the destroy comment gives
		 * for a destroyed process.
		 */
		private static final int DESTROY = 143;
		private static final int COMPLETE = 0;

		public boolean isComplete() {
			return this.getExitValue() == COMPLETE;
		}

		public boolean isDestroy() {
			return this.getExitValue() == DESTROY;
		}

		@Override
		public String toString() {
			return "SystemCommandEventInfo{" + "line='" + line + '\'' + ", exitValue=" + exitValue + ", " + "getEvent()=" + getEvent() + '}';
		}
	}

	public static class SimpleListener implements Listener.GenericListener<SystemCommandEventInfo> {
		/**
		 * Each builder stays null until its first line, so getIn or getErr return null when that
		 * stream printed nothing.
		 */
		private StringBuilder inSb, errSb;

		@Override
		public void onEvent(SystemCommandEventInfo eventInfo) {
			switch (eventInfo.getEvent()) {
				case IN:
					inSb = append(inSb, eventInfo.getLine());

					break;
				case ERR:
					errSb = append(errSb, eventInfo.getLine());
					break;
				default:
					break;
			}
		}

		private StringBuilder append(StringBuilder sb, String line) {
			if (sb == null) {
				sb = new StringBuilder();
				sb.append(line);
			} else {
				// Lines are joined by '\n' with no trailing break, e.g. "a" then "b" gives "a\nb".
				sb.append('\n');
				sb.append(line);
			}
			return sb;
		}

		public String getIn() {
			return inSb != null ? inSb.toString() : null;
		}

		public String getErr() {
			return errSb != null ? errSb.toString() : null;
		}
	}

	private static class SystemCommandHolder {
		private static final SystemCommandUtil INSTANCE = new SystemCommandUtil();
	}
}
