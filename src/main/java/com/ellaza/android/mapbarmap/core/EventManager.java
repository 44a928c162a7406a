/*
 * Collects event ids and page lifecycle notifications raised during a "cycle" on the main looper's
 * thread. When the outermost cycle closes, it invokes each matching receiver once. Receivers are
 * registered from a Monitor annotation, either per event id or per PageProcess and page class. A
 * cycle is a nesting counter: cycleStart raises it, cycleEnd lowers it, and only the drop to zero
 * gathers receivers for the queued events and page events, invokes them, and then clears both
 * queues. sendToCycle(int) opens a cycle of its own when none is open and moves to the looper
 * thread; the page variant must be called inside a cycle on that thread. Pair-call keys let a
 * caller open and close one cycle level per key, however often it repeats the call.
 */
package com.ellaza.android.mapbarmap.core;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.limpidj.android.anno.EventAnnotation;
import com.limpidj.android.anno.IPage;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.PageMonitor;
import com.limpidj.android.anno.PageProcess;
import com.ellaza.android.mapbarmap.core.listener.EventReceiver;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * (1) 同步回调
 * (2) 支持page差量回调
 * (3) 事件传递与事件体分离
 * (4) 事件的传递：1.事件类型的多播；2.跨页面的数据通知
 **/
public class EventManager {

	/**
	 * Keys for cycleStartWithKey and cycleEndWithKey; each key holds at most one open cycle level
	 * at a time.
	 */
	public static final int PAIR_CALL_KEY_FRAGMENT_ACTIVITY_RESUME = 21;
	public static final int PAIR_CALL_KEY_FRAGMENT_ACTIVITY_CONFIGURATION = 22;
	public static final int PAIR_CALL_KEY_FRAGMENT_RESUME = 31;
	public static final int PAIR_CALL_KEY_FRAGMENT_CONFIGURATION = 32;
	public static final int PAIR_CALL_KEY_FRAGMENT_STOP = 33;

	/**
	 * Event id to receivers. Lists are pruned lazily in addReceivers when a receiver's getT
	 * returns null.
	 */
	private SparseArray<ArrayList<EventReceiver>> eventReceivers = new SparseArray<ArrayList<EventReceiver>>();
	/**
	 * PageProcess to page class to receivers. Receivers stored under BasePage.class match every
	 * page class for that process.
	 */
	private HashMap<PageProcess, HashMap<Class<? extends IPage>, ArrayList<EventReceiver>>>
			pageEventReceivers =
			new HashMap<PageProcess, HashMap<Class<? extends IPage>, ArrayList<EventReceiver>>>();
	/**
	 * Event ids raised during the current cycle. As a set, a repeated send collapses to one entry;
	 * as a TreeSet, it is logged in ascending order.
	 */
	private Set<Integer> events = new TreeSet<Integer>();
	/**
	 * Page notifications raised during the current cycle; unlike events, duplicates are kept.
	 */
	private ArrayList<PageEvent> pageEvents = new ArrayList<PageEvent>();
	private Set<Integer> pairCallKey = new TreeSet<Integer>();
	private final Looper looper;
	private final Handler handler;
	/**
	 * Depth of open cycles; zero means no cycle is open.
	 */
	private int count = 0;
	/**
	 * True while receivers are being invoked. cycleStart throws during that time, so a receiver
	 * cannot open a cycle, nor call sendToCycle(int) when no cycle is open.
	 */
	private boolean notifying = false;

	/**
	 * The handler posts work onto the looper's thread, the only thread on which queues and
	 * counters are meant to change.
	 */
	private EventManager(Looper looper) {
		if (looper == null) {
			throw new RuntimeException("looper is null");
		}
		this.looper = looper;
		this.handler = new Handler(looper);
	}

	public static EventManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public void storeMonitorEvent(EventReceiver eventReceiver, Monitor monitor) {
		// If an id is listed twice, the receiver is added twice to the list; delivery still
		// invokes it once because cycleEnd collects receivers into a set.
		storeEvents(eventReceiver, monitor.value());
		for (PageMonitor pageMonitor : monitor.page()) {
			PageProcess pageProcess = pageMonitor.value();
			HashMap<Class<? extends IPage>, ArrayList<EventReceiver>>
					pageTEventReceivers = pageEventReceivers.get(pageProcess);
			if (pageTEventReceivers == null) {
				pageTEventReceivers =
						new HashMap<Class<? extends IPage>, ArrayList<EventReceiver>>();
				pageEventReceivers.put(pageProcess, pageTEventReceivers);
			}
			Class<? extends IPage>[] pageClasses = pageMonitor.page();
			// An empty page list registers the receiver under BasePage.class, which cycleEnd
			// treats as matching any page class of this process.
			if (pageClasses.length == 0) {
				pageClasses = new Class[]{BasePage.class};
			}
			for (Class<? extends IPage> pageClass : pageClasses) {
				ArrayList<EventReceiver> receiverList = pageTEventReceivers.get(pageClass);
				if (receiverList == null) {
					receiverList = new ArrayList<EventReceiver>();
					pageTEventReceivers.put(pageClass, receiverList);
				}
				receiverList.add(eventReceiver);
			}
		}
	}

	/**
	 * The EventAnnotation form of a monitor: it registers the receiver for the event ids only.
	 */
	public void storeMonitorEvent(EventReceiver eventReceiver, EventAnnotation eventAnnotation) {
		storeEvents(eventReceiver, eventAnnotation.value());
	}

	private void storeEvents(EventReceiver eventReceiver, int[] events) {
		for (int event : events) {
			ArrayList<EventReceiver> receiverList = eventReceivers.get(event);
			if (receiverList == null) {
				receiverList = new ArrayList<EventReceiver>();
				eventReceivers.put(event, receiverList);
			}
			receiverList.add(eventReceiver);
		}
	}

	/**
	 * Queues an event id. If no cycle is open, the add is wrapped in a cycle of its own, so
	 * delivery follows at once. Example: with count 0 on the main thread, the wrapper raises count
	 * to 1, adds the id, drops count to 0 and then notifies. Note that the open-cycle check is
	 * made on the looper thread, when the add runs.
	 */
	public void sendToCycle(final int event) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				if (Log.isLoggable(LogTag.FRAMEWORK_EVENT, 3)) {
					// Event ids are resource ids; the name lookup is done only for the log line.
					String eventName = GlobalUtil.getResources().getResourceEntryName(event);
					Log.i(LogTag.FRAMEWORK_EVENT,
					      " -->> , event = " + event + ", eventName = " + eventName);
				}
				events.add(event);
			}
		};

		final Runnable addRunnable = runnable;
		runnable = new Runnable() {
			@Override
			public void run() {
				boolean c = !isInCycle();

				if (c) {
					cycleWrap(addRunnable).run();
				} else {
					addRunnable.run();
				}
			}
		};

		// On the looper thread the runnable runs synchronously, so inside an open cycle the id
		// simply joins the pending set. Any other thread posts it to the looper.
		if (Looper.myLooper() != looper) {
			final Runnable finalRunnable = runnable;
			handler.post(new Runnable() {
				@Override
				public void run() {
					finalRunnable.run();
				}
			});
		} else {
			runnable.run();
		}
	}

	/**
	 * Unlike the int variant, this never opens a cycle; checkSend throws unless the caller is
	 * inside a cycle on the looper thread.
	 */
	public void sendToCycle(PageProcess pageProcess, Class<? extends BasePage> pageClass) {
		checkSend();

		if (Log.isLoggable(LogTag.FRAMEWORK_EVENT, 3)) {
			Log.i(LogTag.FRAMEWORK_EVENT,
			      " -->> , pageProcess = " + pageProcess + ", pageClass = " + pageClass);
		}
		pageEvents.add(new PageEvent(pageProcess, pageClass));
	}

	private void checkSend() {
		boolean c = !isInCycle();
		boolean t = Looper.myLooper() != looper;

		// If both conditions fail, the message reads "Not in cycle." followed by a space and the
		// thread ids.
		if (c || t) {
			throw new RuntimeException(
					(c ? "Not in cycle." : "") + (c && t ? " " : "") + (t ? ("Illegal " +
					                                                                         "thread. current thread" +
					                                                                         " id：" +
					                                                                         Thread.currentThread().getId()
					                                                                         +
					                                                                         ", event thread " +
					                                                                         "id：" +
					                                                                         looper.getThread()
							                                                                               .getId())
					                                                                      : ""));
		}
	}

	/**
	 * A negative count means more ends than starts; that throws rather than reporting no cycle.
	 */
	private boolean isInCycle() {
		if (count < 0) {
			throw new RuntimeException("count < 0");
		}
		return count > 0;
	}

	/**
	 * Events sent while the wrapped runnable runs are delivered by its cycleEnd, if that call
	 * closes the outermost cycle. cycleEnd runs even when the runnable throws.
	 */
	public Runnable cycleWrap(final Runnable runnable) {
		return new Runnable() {
			@Override
			public void run() {
				cycleStart();
				try {
					runnable.run();
				} finally {
					cycleEnd();
				}
			}
		};
	}

	/**
	 * Repeating a start with a key that is still open is ignored. Example: start(21), start(21),
	 * end(21) moves count 0→1→1→0.
	 */
	public void cycleStartWithKey(int key) {
		if (!pairCallKey.contains(key)) {
			if (Log.isLoggable(LogTag.FRAMEWORK_EVENT, 3)) {
				Log.i(LogTag.FRAMEWORK_EVENT, " -->> , key = " + key);
			}
			cycleStart();
			pairCallKey.add(key);
		}
	}

	/**
	 * Ending a key that was never started, or is already closed, does nothing.
	 */
	public void cycleEndWithKey(int key) {
		if (pairCallKey.contains(key)) {
			if (Log.isLoggable(LogTag.FRAMEWORK_EVENT, 3)) {
				Log.i(LogTag.FRAMEWORK_EVENT, " -->> , key = " + key);
			}
			cycleEnd();
			pairCallKey.remove(key);
		}
	}

	private void cycleStart() {
		if (notifying) {
			throw new RuntimeException("Notifying.");
		}
		if (Log.isLoggable(LogTag.FRAMEWORK_EVENT, 2)) {
			StringBuilder stringBuilder =
					new StringBuilder().append(" -->> ")
					                   .append(", count = ")
					                   .append(count);
			// Ds logs the opening of an outermost cycle (count 0); d logs nested starts.
			if (isInCycle()) {
				Log.d(LogTag.FRAMEWORK_EVENT, stringBuilder.toString());
			} else {
				Log.ds(LogTag.FRAMEWORK_EVENT, stringBuilder.toString());
			}
		}
		count++;
	}

	private void cycleEnd() {
		// Decrementing first lets the check below see the new depth; nested ends return without
		// delivering.
		count--;
		if (Log.isLoggable(LogTag.FRAMEWORK_EVENT, 2)) {
			StringBuilder stringBuilder =
					new StringBuilder().append(" -->> ")
					                   .append(", count = ")
					                   .append(count);
			if (!isInCycle()) {
				Log.ds(LogTag.FRAMEWORK_EVENT, stringBuilder.toString());
			} else {
				Log.d(LogTag.FRAMEWORK_EVENT, stringBuilder.toString());
			}
		}
		if (isInCycle()) {
			return;
		}

		if (Log.isLoggable(LogTag.FRAMEWORK_EVENT, 3)) {
			StringBuilder stringBuilder =
					new StringBuilder().append(" -->> ")
					                   .append(", events = ")
					                   .append("[");
			boolean first = true;
			for (int event : events) {
				if (!first) {
					stringBuilder.append(",");
				}
				stringBuilder.append(GlobalUtil.getResources().getResourceEntryName(event));
				first = false;
			}
			stringBuilder.append("]");
			stringBuilder.append(", pageEvents = ").append(pageEvents);
			stringBuilder.append(", eventReceivers = ").append(eventReceivers);
			stringBuilder.append(", pageEventReceivers = ").append(pageEventReceivers);
			Log.i(LogTag.FRAMEWORK_EVENT, stringBuilder.toString());
		}

		// The set collapses receivers matched by several events or page events, so each is invoked
		// once per cycle. As a HashSet, it gives no defined invocation order.
		Set<EventReceiver> receivers = new HashSet<EventReceiver>();

		for (int event : events) {
			ArrayList<EventReceiver> receiverList = eventReceivers.get(event);

			addReceivers(receiverList, receivers);
		}

		//for PageMonitor
		for (PageEvent pageEvent : pageEvents) {
			HashMap<Class<? extends IPage>, ArrayList<EventReceiver>>
					pageTEventReceivers = pageEventReceivers.get(pageEvent.getPageProcess());

			if (pageTEventReceivers != null) {
				// Both wildcard receivers and those for the exact page class are added; a subclass
				// of a registered page class does not match.
				ArrayList<EventReceiver> receiverList = pageTEventReceivers.get(BasePage.class);
				addReceivers(receiverList, receivers);
				receiverList = pageTEventReceivers.get(pageEvent.getPageClass());
				addReceivers(receiverList, receivers);
			}
		}

		notifying = true;
		for (EventReceiver r : receivers) {
			r.invoke();
		}
		notifying = false;

		// Queues are cleared only after every receiver has run, so during invoke, isContains still
		// sees this cycle's events.
		events.clear();
		pageEvents.clear();
	}

	/**
	 * Answers only for the cycle in progress; after delivery the set is empty, so this returns
	 * false.
	 */
	public boolean isContains(int eventId) {
		boolean result = events.contains(eventId);
		if (Log.isLoggable(LogTag.FRAMEWORK_EVENT, 3)) {
			String eventName = GlobalUtil.getResources().getResourceEntryName(eventId);
			Log.i(LogTag.FRAMEWORK_EVENT,
			      " -->> , eventId = " + eventName + ", result = " + result);
		}
		return result;
	}

	/**
	 * A null process matches any queued page event. A process with a null class matches queued
	 * events of the same process. Otherwise the page class alone decides: with (P1, A) queued,
	 * isContains(P2, A) returns true.
	 */
	public boolean isContains(PageProcess pageProcess, Class<? extends BasePage> pageClass) {
		if (pageProcess == null && pageClass == null) {
			throw new RuntimeException("Why you call me");
		}
		for (PageEvent pageEvent : pageEvents) {
			if (pageProcess == null
					|| (pageEvent.getPageProcess() == pageProcess && pageClass == null)) {
				return true;
			}
			if (pageEvent.getPageClass() == pageClass) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Copies live receivers into the set and removes from the registration list any receiver whose
	 * getT returns null.
	 */
	private void addReceivers(List<EventReceiver> receiverList, Set<EventReceiver> receivers) {
		if (receiverList == null) {
			return;
		}
		Iterator<EventReceiver> iterator = receiverList.iterator();
		while (iterator.hasNext()) {
			EventReceiver r = iterator.next();
			if (r.getT() == null) {
				iterator.remove();
				continue;
			}
			receivers.add(r);
		}
	}

	/**
	 * Bound to the main looper, so all cycle work runs on the main thread.
	 */
	private static final class InstanceHolder {
		private static final EventManager INSTANCE = new EventManager(Looper
				                                                              .getMainLooper());
	}

	/**
	 * One queued page notification: a lifecycle process and the page class it concerns.
	 */
	private class PageEvent {
		private PageProcess pageProcess;
		private Class<? extends BasePage> pageClass;

		private PageEvent(PageProcess pageProcess, Class<? extends BasePage> pageClass) {
			this.pageProcess = pageProcess;
			this.pageClass = pageClass;
		}

		/* 获取 Page的生命周期*/
		private PageProcess getPageProcess() {
			return pageProcess;
		}

		/*  获取 Page的Class类型*/
		private Class<? extends BasePage> getPageClass() {
			return pageClass;
		}
	}
}
