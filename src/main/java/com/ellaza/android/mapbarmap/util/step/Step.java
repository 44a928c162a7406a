package com.ellaza.android.mapbarmap.util.step;

/**
 * {@link StepCollector} 中的一步。
 *
 * @param <T> 步骤所在的容器
 */
public interface Step<T> {
	void todo(T container);
}
