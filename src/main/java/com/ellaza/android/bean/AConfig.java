/*
 * Generic holder that pairs a target of type T with an optional Operation callback and a useMine
 * flag; the fields are public, so subclasses such as NaviConfig fill them directly rather than
 * through setters.
 */
package com.ellaza.android.bean;

/**
 * 配置类
 * <p>
 * 主要是对使用者提供不使用规定配置,和结束后返回的内容
 * 
 * 
 */
public abstract class AConfig<T> {
	
	public boolean useMine = false;
	
	/**
	 * 处理事件接口
	 */
	public interface Operation {
		boolean handleOperation();
	}
	
	/**
	 * 返回使用的是否为使用者自己的配置，true是使用者自己配置的内容
	 */
	 public boolean isUseMine() {
		
		return useMine;
	}
	 
	 /**
	  * 设置目标对象
	  * */
	 public void setTarget(T value) {
		 this.target = value;
	 }
	 /**
	  * 获取目标对象
	  * */
	 public T getTarget() {
		 return target;
	 }
	 
	 public void setOperation(Operation operation) {
		 this.operation = operation;
	 }
	 public Operation getOperation() {
		 return operation;
	 }
	 public Operation operation;
	 public T target;
	
}
