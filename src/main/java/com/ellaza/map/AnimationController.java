/*
 * Drives a float value from a start to an end over time for map animations, wrapping one Android
 * ValueAnimator built in the constructor. Callers configure it through the chained setters
 * (setFromTo, setDuration, setDelay, setCurvature) and then call start. On each frame the animator
 * asks the selected TypeEvaluator for a value, and the update listener forwards that value, with
 * the stored user data, to the AnimationEventHandler. The natural and ease-in evaluators call
 * native curve functions and read the duration back from the controller, so the duration in effect
 * when frames are computed shapes the curve.
 */
package com.ellaza.map;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.animation.Animator;

/**
 * 动画控制器类,动画控制器作用是提供给地图类使用的,用于实现在地图上对图元的无级平滑缩放等动画效果的功能类
 */
public class AnimationController {

	/**
	 * 动画事件回调类,使用方自行实现,用以处理各种动画事件,动画事件有:start/update/end/cancel
	 */
	public interface AnimationEventHandler {

		/**
		 * 动画开始回调接口
		 */
		public void onAnimationStart();

		/**
		 * 动画一帧更新回调接口
		 * 
		 * @param v
		 *            动画当前值
		 * @param userData
		 *            外部传入的用户数据
		 */
		public void onAnimationUpdated(float v,Object userData);

		/**
		 * 动画结束回调接口
		 */
		public void onAnimationEnd();

		/**
		 * 动画取消回调接口
		 */
		public void onAnimationCancel();
	}

	/**
	 * 动画曲线样式
	 *
	 */
	public class Curvature {

		/**
		 * 线性动画曲线
		 */
		public static final int linear = 0;
		/**
		 * 自然动画曲线
		 */
		public static final int natural = 1;
		/**
		 * 渐进动画曲线
		 */
		public static final int easeIn = 3;
		/**
		 * 渐出动画曲线
		 */
		public static final int easeOut = 4;

	}

	private static final String TAG = "[AnimationController]";

	private AnimationEventHandler mEventHandler = null;
	private Object mUserData = null;
	/**
	 * Created once per controller and reused for every start, so settings made on it carry over
	 * between runs.
	 */
	private ValueAnimator mValueAnimator = null;
	
	/**
	 * The cast to Float holds because setFromTo feeds the animator float values. With no handler
	 * set, frames are dropped silently.
	 */
	private final ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			if(mEventHandler == null) {
				return;
			}
			mEventHandler.onAnimationUpdated((Float)animation.getAnimatedValue(),mUserData);
		}
	};
	
	private Animator.AnimatorListener mAnimationListener = new Animator.AnimatorListener(){

		@Override
		public void onAnimationStart( Animator animation ) {
			if(mEventHandler == null) {
				return;
			}
			mEventHandler.onAnimationStart();
		}

		@Override
		public void onAnimationRepeat( Animator animation ) {
			
		}

		@Override
		public void onAnimationEnd( Animator animation ) {
			if(mEventHandler == null) {
				return;
			}
			mEventHandler.onAnimationEnd();
		}

		@Override
		public void onAnimationCancel( Animator animation ) {
			if(mEventHandler == null) {
				return;
			}
			mEventHandler.onAnimationCancel();
		}
		
	};

	
	public class LinearEvaluator implements TypeEvaluator<Float> {
        public Float evaluate(float fraction, Float startValue, Float endValue) {
           // Plain interpolation: from 2 to 10 at fraction 0.25 gives 2 + 0.25 × 8 = 4. The
           // fraction ValueAnimator supplies has already passed through its interpolator, which
           // this class leaves at the animator's default.
           return startValue + fraction * (endValue - startValue);
        }
    }
	private final LinearEvaluator mLinearEvaluator = new LinearEvaluator();
	
	// 自然曲线
	public class NaturalEvaluator implements TypeEvaluator<Float> {
		public Float evaluate(float fraction, Float startValue, Float endValue) {
	       // Turns the fraction into elapsed milliseconds. With a 400 ms duration and fraction
	       // 0.5, the native curve receives dt = 400 and t = 200.
	       return AnimationController.nativeNaturalCurve(startValue, endValue, (float)(getDuration()), getDuration()*fraction);
		}
	}
	private final NaturalEvaluator mNaturalEvaluator = new NaturalEvaluator();
	
	// 缓入曲线
	public class EaseInEvaluator implements TypeEvaluator<Float> {
		public Float evaluate(float fraction, Float startValue, Float endValue) {
            return AnimationController.nativeEaseInCurve(startValue, endValue, (float)(getDuration()), getDuration()*fraction);
		}
	}
	private final EaseInEvaluator mEaseInEvaluator = new EaseInEvaluator();

	// 缓出曲线：缓入曲线按时间倒放并以起终点之和镜像
	public class EaseOutEvaluator implements TypeEvaluator<Float> {
		public Float evaluate(float fraction, Float startValue, Float endValue) {
			// Runs the ease-in curve backwards in time and reflects the result about the midpoint
			// of the two ends. For 0 to 10, an ease-in value of 2 at time dt·(1 − fraction)
			// becomes 0 + 10 − 2 = 8.
			return startValue+endValue - AnimationController.nativeEaseInCurve(startValue, endValue, (float)(getDuration()), getDuration()*(1-fraction));
		}
	}
	private final EaseOutEvaluator mEaseOutEvaluator = new EaseOutEvaluator();
	
	/**
	 * 构造函数，不带用户数据
	 * 
	 * @param evtHandler
	 *            动画事件回调
	 */
	public AnimationController(AnimationEventHandler evtHandler) {
		this(evtHandler,null);
	}

	/**
	 * 构造函数
	 * 
	 * @param evtHandler
	 *            动画事件回调
	 * @param userData
	 *            更新回调时传回的用户数据
	 */
	public AnimationController(AnimationEventHandler evtHandler,Object userData) {
		mEventHandler = evtHandler;
		mUserData = userData;
		mValueAnimator = new ValueAnimator();
		mValueAnimator.addUpdateListener(mAnimatorUpdateListener);
		mValueAnimator.addListener(mAnimationListener);
		// Linear stays in effect until setCurvature picks another evaluator.
		mValueAnimator.setEvaluator(mLinearEvaluator);
	}

	/**
	 * 设置动画变化值的起始点和结束点
	 * 
	 * @param kFrom
	 *            动画起点
	 * @param kTo
	 *            动画终点
	 */
	public AnimationController setFromTo(float kFrom, float kTo) {
		// Replaces any earlier range. start needs this to have been called, since the animator is
		// constructed without values.
		mValueAnimator.setFloatValues(kFrom,kTo);
		return this;
	}

	/**
	 * 设置动画时长参数
	 * 
	 * @param nDuration
	 *            毫秒数,指定本次动画时长
	 */
	public AnimationController setDuration(long nDuration) {
		if(mValueAnimator != null) {
			mValueAnimator.setDuration(nDuration);
		}
		return this;
	}

	/**
	 * 获取当前动画ValueAnimator对象的动画时长
	 * 
	 * @return 返回动画时长，使用毫秒计数，如果返回-1表示ValueAnimator对象为NULL或异常
	 */
	public long getDuration() {
		return mValueAnimator != null ? mValueAnimator.getDuration() : -1;
	}

	/** 
	 * 设置动画延时参数
	 * @param nDelay 动画延时毫秒数
	 */
	public AnimationController setDelay(long nDelay) {
		if(mValueAnimator != null) {
			mValueAnimator.setStartDelay(nDelay);
		}
		return this;
	}
	
	/**
	 * 获取当前动画ValueAnimator对象的动画延时
	 * 
	 * @return 返回动画延时，使用毫秒计数，如果返回-1表示ValueAnimator对象为NULL
	 */
	public long getDelay() {
		return mValueAnimator != null ? mValueAnimator.getStartDelay() : -1;
	}
	
	/**
	 * 设置动画曲线，默认为线性曲线，未知的线型不改变当前设置
	 * 
	 * @param curvatureType
	 *            动画曲线的线型
	 */
	public AnimationController setCurvature(int curvatureType) {
		// Only the four Curvature constants match. Any other value, such as 2, leaves the current
		// evaluator in place.
		switch( curvatureType ) {
		case Curvature.linear:
			mValueAnimator.setEvaluator(mLinearEvaluator);
			break;
		case Curvature.natural:
			mValueAnimator.setEvaluator(mNaturalEvaluator);
			break;
		case Curvature.easeIn:
			mValueAnimator.setEvaluator(mEaseInEvaluator);
			break;
		case Curvature.easeOut:
			mValueAnimator.setEvaluator(mEaseOutEvaluator);
			break;
		}
		return this;
	}

	/**
	 * 启动动画，启动动画之前，必须把动画的起始点、动画值变化范围设置好
	 */
	public void start() {
		if(mValueAnimator != null) {
        	// ValueAnimator must be started from a thread that has a Looper.
        	mValueAnimator.start();
	    }
	}

	/**
	 * 取消动画
	 */
	public void cancel() {
    	if(mValueAnimator != null) {
        	mValueAnimator.cancel();
        }
	}

	/**
	 * Reports the elapsed time of the current run from the animator, or 0 if there is no animator.
	 */
	public long getCurrentPlayTime() {
 		if(mValueAnimator != null) {
        	return mValueAnimator.getCurrentPlayTime();
       }
		return 0;
	}
	

	/**
	 * 自然动画曲线的斜率
	 * @param kFrom 起点
	 * @param kTo 终点
	 * @param dt 动画总时长
	 * @param t 动画当前消逝时长
	 * @return 曲线在t处的斜率乘以(kTo-kFrom)
	 */
	public static float naturalCurveSlope(float kFrom, float kTo, float dt, float t) {
		// With x = t/dt, the expression equals the derivative with respect to x of d + (a −
		// d)·c^b/(x^b + c^b), scaled by (kTo − kFrom). It is therefore a rate per unit of
		// normalized time, not per millisecond. At t = 0 the x^(b−1) factor is 0, so the slope is
		// 0. A dt of 0 makes the result NaN.
		float a = 1.649637e-18f;
		float b = 2.950341f;
		float c = 0.3673883f;
		float d = 1.052116f;
		float x = t / dt;
		float p = (float)(Math.pow(x, b) + Math.pow(c, b));
		float slope = (float)(Math.pow(c, b) * (a - d) * -b * Math.pow(x, b - 1.0f) / (p * p));
		return slope*(kTo-kFrom);
	}
	
	/**
	 * 静态方法，自然曲线
	 * @param kFrom 起点
	 * @param kTo 终点
	 * @param dt 动画总时长
	 * @param t 动画当前消逝时长
	 * @return 曲线在t处的值
	 */
	private static native float nativeNaturalCurve(float kFrom, float kTo, float dt, float t);
	
	public static float naturalCurve(float kFrom, float kTo, float dt, float t) {
		// Public entry to the same native curve NaturalEvaluator uses, for computing a value
		// outside a running animation.
		return nativeNaturalCurve(kFrom, kTo, dt, t);
	}
	
	/**
	 * 缓入曲线，先慢后快
	 * @param kFrom 起点
	 * @param kTo 终点
	 * @param dt 动画总时长
	 * @param t 动画当前消逝时长
	 * @return 曲线在t处的值
	 */
	private static native float nativeEaseInCurve(float kFrom, float kTo, float dt, float t);

}
