/*
 * Keeps objects through weak references tied to one queue, and both add and getList first drain
 * that queue to drop entries whose objects the garbage collector has cleared.
 */
package com.ellaza.android.mapbarmap.util.listener;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * WeakArrayList类表示弱引用的列表。<br>
 * 将它的对象保存在弱引用中。在添加和获取列表时，会去清理被释放的对象。 
 * 注意线程安全问题。 
 * 
 * @param <V>
 */
public class WeakArrayList<V>   {

	public LinkedList<WeakReference> elementData;
	public ReferenceQueue<V> referenceQueue;

	/**
	 * 清理已被GC回收的对象
	 */
	private void poll() {
		
		for (;;) {
			Reference<? extends V> reference = referenceQueue.poll();
			if (reference == null) {
				break;
			}
			// WeakReference keeps Object's equals, so this removes the exact reference taken from
			// the queue.
			elementData.remove(reference);
		}
	}

	public WeakArrayList() {
		elementData = new LinkedList<WeakReference>();
		referenceQueue = new ReferenceQueue<V>();
	}

	public boolean add(V object) {
		
		poll();
		if (object != null) {
			for (WeakReference weakReference : elementData) {
				// Duplicates are checked by identity, so adding one object twice returns false.
				if (weakReference.get() == object) {
					return false;
				}
			}
			return elementData.add(new WeakReference<V>(object, referenceQueue));
		}
		return false;
	}

	public LinkedList<WeakReference> getList() {
		poll();
		return elementData;
	}

}
