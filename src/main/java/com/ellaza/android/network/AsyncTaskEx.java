/*
 * Runs a one-shot background job. execute() calls onPreExecute on the calling thread and submits a
 * FutureTask to the executor that AsyncTaskManager returns for this task's tag. The worker runs
 * doInBackground at background priority. When the future completes, done() posts either a result
 * or a cancel message to the shared static handler. That handler then calls onPostExecute or
 * onCancelled on its own thread and moves the status from RUNNING to FINISHED.
 */
package com.ellaza.android.network;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class AsyncTaskEx<Params, Progress, Result> {

	public static final int MESSAGE_POST_RESULT = 1;
	public static final int MESSAGE_POST_PROGRESS = 2;
	public static final int MESSAGE_POST_CANCEL = 3;

	/**
	 * The no-argument Handler constructor binds to the looper of the thread that first initialises
	 * this class, so every callback it dispatches runs on that thread.
	 */
	public static final InternalHandler sHandler = new InternalHandler();

	public final WorkerRunnable<Params, Result> mWorker;
	public final FutureTask<Result> mFuture;

	public volatile Status mStatus = Status.PENDING;

	public final String mTag;

	public AsyncTaskEx(String tag) {
		mTag = tag;
		mWorker = new WorkerRunnable<Params, Result>() {
			public Result call() {
				Result result = null;
				try {
					android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
					// Any exception here is printed and swallowed, so the result stays null and
					// onPostExecute receives null.
					result = doInBackground(mParams);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}
		};
		mFuture = new FutureTask<Result>(mWorker) {
			@Override
			public void done() {
				Message message;
				Result result = null;
				try {
					// An interrupt while waiting leaves the result null, which is then posted as a
					// normal result.
					result = get();
				} catch (InterruptedException e) {
				} catch (ExecutionException e) {
					throw new RuntimeException(
							"An error occured while executing doInBackground()",
							e.getCause());
				} catch (final CancellationException e) {
					// On cancellation only onCancelled runs, not onPostExecute. The status then
					// becomes FINISHED, so execute() keeps rejecting the task.
					sHandler.obtainMessage(MESSAGE_POST_CANCEL,
							new AsyncTaskExResult<Result>(AsyncTaskEx.this,
									(Result[]) null)).sendToTarget();
					return;
				} catch (Throwable t) {
					throw new RuntimeException(
							"An error occured while executing "
									+ "doInBackground()", t);
				}
				// The result is wrapped as a one-element array; the handler reads it back as
				// mData[0].
				message = sHandler.obtainMessage(MESSAGE_POST_RESULT,
						new AsyncTaskExResult<Result>(AsyncTaskEx.this, result));
				message.sendToTarget();
			}
		};
	}

	public void onPreExecute() {
	}

	public abstract Result doInBackground(Params... params);

	public void onProgressUpdate(Progress... values) {
	}

	public void onPostExecute(Result result) {
	}

	public void onCancelled() {
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		boolean result = false;
		try {
			// The call returns false if the future has already completed; an exception is also
			// reported as false.
			result = mFuture.cancel(mayInterruptIfRunning);
		} catch (Exception e) {

		}
		return result;
	}

	public final Status getStatus() {
		return mStatus;
	}

	public final boolean isCancelled() {
		return mFuture.isCancelled();
	}

	public final Result get() throws InterruptedException, ExecutionException {
		return mFuture.get();
	}

	public final Result get(long timeout, TimeUnit unit)
			throws InterruptedException, ExecutionException, TimeoutException {
		return mFuture.get(timeout, unit);
	}

	private void finish(Result result) {
		// Status changes only after onPostExecute returns, so getStatus() still reports RUNNING
		// inside that callback.
		onPostExecute(result);
		mStatus = Status.FINISHED;
	}

	public final AsyncTaskEx<Params, Progress, Result> execute(Params... params) {

		// Only a PENDING task may start, so each instance runs at most once.
		if (mStatus != Status.PENDING) {
			switch (mStatus) {
			case RUNNING:
				throw new IllegalStateException("Cannot execute task:"
						+ " the task is already running.");
			case FINISHED:
				throw new IllegalStateException("Cannot execute task:"
						+ " the task has already been executed "
						+ "(a task can be executed only once)");
			}
		}

		mStatus = Status.RUNNING;

		onPreExecute();

		// The parameters are set before submission so the worker thread sees them when call()
		// runs.
		mWorker.mParams = params;

		AsyncTaskManager.getExecutor(mTag).execute(mFuture);

		return this;
	}

	/**
	 * Values are queued to the shared handler, so onProgressUpdate runs later on the handler's
	 * thread, not the worker's.
	 */
	public final void publishProgress(Progress... values) {
		sHandler.obtainMessage(MESSAGE_POST_PROGRESS,
				new AsyncTaskExResult<Progress>(this, values)).sendToTarget();
	}

	public static class InternalHandler extends Handler {
		private InternalHandler() {
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public void handleMessage(Message msg) {
			AsyncTaskExResult result = (AsyncTaskExResult) msg.obj;
			switch (msg.what) {
			case MESSAGE_POST_RESULT:
				result.mTask.finish(result.mData[0]);
				break;
			case MESSAGE_POST_PROGRESS:
				result.mTask.onProgressUpdate(result.mData);
				break;
			case MESSAGE_POST_CANCEL:
				result.mTask.onCancelled();
				// A cancelled task ends FINISHED as well, matching the normal completion path.
				result.mTask.mStatus = Status.FINISHED;
				break;
			}
		}
	}

	public enum Status {
		PENDING,
		RUNNING,
		FINISHED
	}

	public abstract static class WorkerRunnable<Params, Result> implements
			Callable<Result> {
		public Params[] mParams;

		private WorkerRunnable() {
		}
	}

	@SuppressWarnings("rawtypes")
	public static class AsyncTaskExResult<Data> {
		public final AsyncTaskEx mTask;
		public final Data[] mData;

		/**
		 * Cancellation passes a null array here, and the MESSAGE_POST_CANCEL branch never reads
		 * mData.
		 */
		public AsyncTaskExResult(AsyncTaskEx task, Data... data) {
			mTask = task;
			mData = data;
		}
	}

}
