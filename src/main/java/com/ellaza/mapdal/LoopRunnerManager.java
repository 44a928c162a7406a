/*
 * Runs nested message loops on the calling thread that end on request or after a timeout. Each
 * runLoop or runLoopTimeout call prepares a Looper if needed, pushes a new ExitHandler onto a
 * per-thread stack and enters Looper.loop through a LoopRunner. quitLoop, or the delayed timeout
 * message, makes the top handler throw ExitAndTimeoutException, which unwinds out of Looper.loop
 * to the runner that owns that handler. The holder class creates a single instance lazily and all
 * threads share it, while each thread keeps its own handler stack.
 */
package com.ellaza.mapdal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Stack;

final class LoopRunnerManager {

	private static class SingleInstanceHolder {
		public static LoopRunnerManager instance = new LoopRunnerManager();
	}
	
	/**
	 * Carries the handler that raised it, so a runner can tell whether the exit belongs to its own
	 * loop.
	 */
	private static class ExitAndTimeoutException extends RuntimeException {
		private static final long serialVersionUID = 234553956827285924L;
		private ExitHandler mExitHandler;
		public ExitAndTimeoutException(ExitHandler exitHandler, String message) {
			super(message);
			mExitHandler = exitHandler;
		}
	}
	
	private static class ExitHandler extends Handler {
		private boolean mIsValid = true;
		private boolean mIsMark = false;
		public ExitHandler() {
		}
		
		public void invalidate() {
			mIsValid = false;
		}
		
		public void mark() {
			mIsMark = true;
		}
		
		public boolean isMarked() {
			return mIsMark;
		}
		
		@Override
		public void handleMessage(Message msg) {
			// After invalidate, a message that is still queued or arrives late is ignored instead
			// of ending a loop again.
			if (mIsValid)
				throw new ExitAndTimeoutException(this, "Timeout exit");
		}
	}
	
	private static final String TAG = "[LoopRunnerManager]";
	
	private ThreadLocal<Stack<ExitHandler>> mExitHandlerStack = null;
	
	private LoopRunnerManager() {
		this.mExitHandlerStack = new ThreadLocal<Stack<ExitHandler>>() {
			@Override
			protected Stack<ExitHandler> initialValue() {
				return new Stack<LoopRunnerManager.ExitHandler>();
			}
		};
	}
	
	public static LoopRunnerManager getInstance() {
		return SingleInstanceHolder.instance;
	}
	
	private class LoopRunner {
		private ExitHandler mExitHandler = null;
		public LoopRunner(ExitHandler exitHandler) {
			this.mExitHandler = exitHandler;
		}
		
		public void run(long timeout) {
			// Looper.loop is left only through ExitAndTimeoutException; an exception that belongs
			// to an outer runner marks that runner's handler and the loop is entered again.
			while (true) {
				try {
					if (timeout > 0) {
						// If timeout less than or equal 0 means no limit timeout
						mExitHandler.sendEmptyMessageDelayed(0, timeout);
					}
					Looper.loop();
				} catch(ExitAndTimeoutException exception) {
					// An exit meant for an outer loop reaches the innermost running loop first,
					// because that loop's Looper.loop frame is on top of the stack.
					if (exception.mExitHandler.equals(this.mExitHandler)) {
						Stack<ExitHandler> exitHandlerStack = mExitHandlerStack.get();
						this.mExitHandler.invalidate();
						this.mExitHandler.removeMessages(0);
						exitHandlerStack.pop();
						
						// Outer handlers marked while this loop ran are signalled again from the
						// top of the stack down, stopping at the first unmarked one, so their
						// loops now exit in order.
						for (int i = exitHandlerStack.size() - 1; i >= 0; --i) {
							ExitHandler exitHandler = exitHandlerStack.get(i);
							if (exitHandler.isMarked()) {
								exitHandler.sendEmptyMessage(0);
							} else {
								break;
							}
						}
						break;
					} else {
						exception.mExitHandler.mark();
					}
				}
			}
		}
	}
	
	public void runLoop() {
		// The Looper must exist before the ExitHandler is created, because a Handler built with no
		// arguments binds to the current thread's Looper.
		if (Looper.myLooper() == null)
			Looper.prepare();
		
		ExitHandler exitHandler = new ExitHandler();
		mExitHandlerStack.get().push(exitHandler);
		
		LoopRunner runLooper = new LoopRunner(exitHandler);
		runLooper.run(0);
	}
	
	public boolean runLoopTimeout(long timeout) {
		if (timeout > 0) {
			if (Looper.myLooper() == null)
				Looper.prepare();
			
			ExitHandler exitHandler = new ExitHandler();
			mExitHandlerStack.get().push(exitHandler);
			
			LoopRunner runLooper = new LoopRunner(exitHandler);
			runLooper.run(timeout);
			return true;
		} else {
			return false;
		}
	}
	
	public void quitLoop() {
		// Ends only the innermost loop on this thread; with no loop running the stack is empty and
		// peek throws EmptyStackException.
		mExitHandlerStack.get().peek().sendEmptyMessage(0);
	}
}
