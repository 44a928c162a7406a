/*
 * Static front for the default greenrobot EventBus instance: post and postSticky log the event's
 * simple class name through Logger2 when debugEnabled is set and then deliver it, while register
 * and unregister pass straight through.
 */
package app.eventbus;

import app.logging.Logger2;

import org.greenrobot.eventbus.EventBus;

public class EventBusManager {
    /**
     * False until set, so by default nothing is logged.
     */
    public static boolean debugEnabled;

    /**
     * A null param throws NullPointerException from getClass() before anything is posted.
     */
    public static void post(Object param) {
        String msg = new StringBuilder("##发生事件:").append(param.getClass().getSimpleName()).toString();
        if (debugEnabled) {
            Logger2.debug("EventBusManager", msg);
        }

        EventBus.getDefault().post(param);
    }

    public static void postSticky(Object param) {
        if (param == null) {
            return;
        }

        String msg = new StringBuilder("##发生事件:").append(param.getClass().getSimpleName()).toString();
        if (debugEnabled) {
            Logger2.debug("EventBusManager", msg);
        }

        EventBus.getDefault().postSticky(param);
    }

    /**
     * Subscribes each @Subscribe method of param's class and every superclass. Throws
     * EventBusException when the whole chain has no subscriber method.
     */
    public static void register(Object param) {
        EventBus.getDefault().register(param);
    }

    public static void unregister(Object paramObj) {
        EventBus.getDefault().unregister(paramObj);
    }
}
