/*
 * Keeps an in-memory map of six route avoidance and preference flags, loaded from FDUserPreference
 * so lookups need not read the settings each time, and keeps clashing flags consistent when one is
 * set. Each public or checked method only builds an AspectJ join point and hands a closure to
 * ControllerAspect. The closure calls the matching static aroundBody method, which holds the real
 * logic. setValue stores a flag and then runs checkAvoidChoice, which may call setValue again to
 * switch off options that clash with the one just enabled.
 */
package com.ellaza.android.manager;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.preferences.FDUserPreference;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Description:获得或设置避让信息的帮助类
 */
public class AvoidChoiceHelper {
	// ControllerAspect织入所用的连接点
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	//保存所有的数值
	private HashMap<String, Boolean> avoidMap = new HashMap<String, Boolean>();

	static {
		// Runs during class initialization, before InstanceHolder can build the singleton, so the
		// static parts exist before reloadAllValue makes its first join point.
		ajc$preClinit();
	}
	
	private AvoidChoiceHelper(){
		// The map is filled at once, so getValue answers from the preferences as soon as the
		// singleton exists.
		reloadAllValue();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("AvoidChoiceHelper.java", AvoidChoiceHelper.class);
		// Each static part describes one method execution; the matching method passes it to
		// Factory.makeJP when it builds its join point.
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setValue", "com.ellaza.android.manager.AvoidChoiceHelper",
				"java.lang.String:boolean", "key:value", "", "void"), 33);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "reloadAllValue", "com.ellaza.android.manager.AvoidChoiceHelper", "", "", "",
				"void"), 53);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "checkAvoidChoice", "com.ellaza.android.manager.AvoidChoiceHelper",
				"java.lang.String:boolean", "key:value", "", "void"), 65);
	}
	
	/**
	 * 单例
	 */
	public static final class InstanceHolder{
		/**
		 * Created on first access to InstanceHolder, and class loading makes it one instance
		 * shared by all callers.
		 */
		public static final AvoidChoiceHelper avoidChoiceHelper = new AvoidChoiceHelper();
	}
	
	/**
	 * 获取某个值
	 * @param key 键值
	 * @return 返回值
	 */
	public boolean getValue(String key){
		// Keys that were never loaded answer false, and a stored flag is unboxed from the map.
		if(avoidMap.containsKey(key)){
			return avoidMap.get(key);
		}
		return false;
	}
	
	/**
	 * Description:装载所有数据,避免每次都读取配置
	 */
	public void reloadAllValue(){
		try {
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, joinPoint};
			// The aspect decides when the closure runs; reloadAllValue_aroundBody2 does the actual
			// loading.
			aspect.weaveJoinPoint(new AvoidChoiceHelper$AjcClosure3(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	static final void reloadAllValue_aroundBody2(AvoidChoiceHelper helper, JoinPoint joinPoint){
		// 避免高速
		helper.avoidMap.clear();
		helper.avoidMap.put(AvoidChoiceHelper.AvoidType.HIGHWAY_AVOID,
				FDUserPreference.Navi_AVOID_HIGHWAY.get());
		// 避让轮渡
		helper.avoidMap.put(AvoidChoiceHelper.AvoidType.SAILING_AVOID,
				FDUserPreference.Navi_AVOID_SAIL.get());
		// 避免收费站
		helper.avoidMap.put(AvoidChoiceHelper.AvoidType.TOLL_AVOID,
				FDUserPreference.Navi_AVOID_TOLL.get());
		// 避免拥堵
		helper.avoidMap.put(AvoidChoiceHelper.AvoidType.TMC_AVOID,
				FDUserPreference.Navi_AVOID_TMC.get());
		// 高速优先
		helper.avoidMap.put(AvoidChoiceHelper.AvoidType.HIGHWAY_FIRST,
				FDUserPreference.Navi_HIGHWAY_STATE.get());
		// 最短路径
		helper.avoidMap.put(AvoidChoiceHelper.AvoidType.SHORTWAY_FIRST,
				FDUserPreference.Navi_SHORTWAY_STATE.get());
	}
	
	/**
	 * Description:设置避让值
	 * @param key 键值
	 * @param value 存储的值
	 */
	public void setValue(String key, boolean value){
		try {
			// The boolean is boxed with Conversions so it can travel in the Object array that the
			// closure unpacks by position.
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, key, Conversions.booleanObject(value));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, key, Conversions.booleanObject(value), joinPoint};
			aspect.weaveJoinPoint(new AvoidChoiceHelper$AjcClosure1(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			// Lets checked throwables from the aspect pass out unchanged without a throws clause;
			// rethrow$ never returns normally.
			throw rethrow$(undeclared$);
		}
	}

	static final void setValue_aroundBody0(AvoidChoiceHelper helper, String key, boolean value, JoinPoint joinPoint)
			throws Throwable {
		// Only the six loaded keys can change, and any other key is ignored with no conflict
		// check. This body writes only the map.
		if(helper.avoidMap.containsKey(key)){
			helper.avoidMap.put(key, value);
			helper.checkAvoidChoice(key, value);
		}
	}
	
	/**
	 * 
	 * Description:验证避让状态
	 */
	private void checkAvoidChoice(String key, boolean value) throws Throwable {
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, key, Conversions.booleanObject(value));
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] state = {this, key, Conversions.booleanObject(value), joinPoint};
		aspect.weaveJoinPoint(new AvoidChoiceHelper$AjcClosure5(state).linkClosureAndJoinPoint(69648));
	}

	/**
	 * Only enabling an option cascades: avoiding highways or tolls, or choosing shortest path,
	 * clears highway-first, and enabling highway-first clears the other three. Disabling an option
	 * never changes other flags.
	 */
	static final void checkAvoidChoice_aroundBody4(AvoidChoiceHelper helper, String key, boolean value,
			JoinPoint joinPoint) {
		/** 在设置避让选项时候需要检查之间的状态冲突 */
		if (key == AvoidType.HIGHWAY_AVOID) {
			// 如果设置避让高速
			if (value) {
				// 取消高速优先
				helper.setValue(AvoidType.HIGHWAY_FIRST, false);
			}
		} else if (key == AvoidType.SAILING_AVOID) {
			// 设置避让轮渡时无需处理其他选项
		} else if (key == AvoidType.TOLL_AVOID) {
			// 如果设置避让收费站
			if (value) {
				// 取消高速优先
				helper.setValue(AvoidType.HIGHWAY_FIRST, false);
			}
		} else if (key == AvoidType.TMC_AVOID) {
			// 设置避让拥堵时无需处理其他选项
		} else if (key == AvoidType.HIGHWAY_FIRST) {
			// 如果设置高速优先
			if (value) {
				// Example: setValue(HIGHWAY_FIRST, true) stores true, then these three calls store
				// false. Each nested check sees false and stops, so the cascade is one level deep.
				helper.setValue(AvoidType.HIGHWAY_AVOID, false);
				helper.setValue(AvoidType.TOLL_AVOID, false);
				helper.setValue(AvoidType.SHORTWAY_FIRST, false);
			}
		} else if (key == AvoidType.SHORTWAY_FIRST) {
			// 如果设置短距优先
			if (value) {
				helper.setValue(AvoidType.HIGHWAY_FIRST, false);
			}
		}
	}

	/**
	 * The cast to an inferred unchecked type lets any Throwable, checked or not, be thrown without
	 * wrapping or declaring it.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
	

	/**
	 * 
	 * <p>
	 * Description:避让设置选项的枚举类型
	 */
	public class AvoidType {
		/***避让高速***/ 
		public static final String HIGHWAY_AVOID = "AVOIDROADTYPE_HIGHWAY";
		/** 避让轮渡 **/
		public static final String SAILING_AVOID = "AVOIDROADTYPE_SAILINGROUTE";
		/** 避让收费站 **/
		public static final String TOLL_AVOID = "AVOIDROADTYPE_TOLL";
		/** 避让拥堵 **/
		public static final String TMC_AVOID = "AVOIDROADTYPE_TMC";
		/** 是否选择高速优先 **/
		public static final String HIGHWAY_FIRST = "HIGHWAY_STATE";
		/** 是否选择短距优先 **/
		public static final String SHORTWAY_FIRST = "SHORTWAY_STATE";
	}
}
