/*
 * Runs submitted tasks one at a time on a single background thread, which starts when the
 * singleton is first obtained. Callers put tasks into a bounded queue, and the worker takes each
 * in FIFO order, executes it, then waits 100 ms.
 */
package com.ellaza.android.query.task;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class TaskManager {
	
	
	/**
	 * Read only when the singleton builds its queue, so a change after getInstance has first run
	 * has no effect.
	 */
	public static int QUEUE_CAPACITY = 10;
	
	public BlockingQueue<ISynTask> taskQueue = new ArrayBlockingQueue<ISynTask>(QUEUE_CAPACITY);
	
	public static final class InstanceHolder {
		public static final TaskManager INSTANCE = new TaskManager();
	}
	
	public static TaskManager getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	public void addTask(ISynTask task) throws InterruptedException{
		// Blocks the caller while the queue already holds QUEUE_CAPACITY tasks.
		taskQueue.put(task);
	}
	
	private TaskManager(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				while(true){ 
					try {
						ISynTask t = taskQueue.take();
						t.execute();
						// The pause caps the worker at ten tasks per second.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						// Thrown from a catch, this is not handled by the RuntimeException catch
						// below, so an interrupt ends the worker thread.
						throw new RuntimeException(e);
					} catch (RuntimeException e) {
						// A failing task is reported and the worker moves on to the next one.
						e.printStackTrace();
					}
				}
			}
		}, "taskManagerThread").start();
	}
}
