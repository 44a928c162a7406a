/*
 * Closure that runs the navigation voice body for setNaviVoicePlayState when ControllerAspect
 * proceeds.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetNaviVoicePlayStateClosure extends AroundClosure {
    public SetNaviVoicePlayStateClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The run argument is ignored. The state is {controller, boxed Boolean, join point}, and
        // index 1 is unboxed into playState.
        Object[] state = this.state;
        UserSettingController.setNaviVoicePlayStateBody91149(
                (UserSettingController) state[0],
                Conversions.booleanValue(state[1]),
                (JoinPoint) state[2]);
        return null;
    }
}
