package app.eventbus;

import android.util.Log;

import app.logging.Logger2;

import text.util.TextHelper;

import java.util.Iterator;
import java.util.List;

import k.b.a.EventBus;
import k.b.a.SubscriberMethod;
import k.b.a.SubscriberMethodFinder;
import k.b.a.Subscription;
import k.b.a.n.SubscriberInfo;
import k.b.a.n.SubscriberInfoIndex;

import org.greenrobot.eventbus.EventBusException;

/**
 * Logs each posted event's simple class name when debugEnabled is set. Sticky events are also
 * cached on the default bus.
 */
public class EventBusManager {
    public static boolean debugEnabled;

    /**
     * param must not be null, since its class name is read before posting.
     */
    public static void post(Object param) {
        String msg = TextHelper.startBuilder("##发生事件:").append(param.getClass().getSimpleName()).toString();
        if (debugEnabled) {
            Logger2.debug("EventBusManager", msg);
        }

        EventBus.getDefault().post(param);
    }

    /**
     * A null event is ignored. Any other event replaces the earlier sticky event of exactly the
     * same class.
     */
    public static void postSticky(Object param) {
        if (param == null) {
            return;
        }

        String msg = TextHelper.startBuilder("##发生事件:").append(param.getClass().getSimpleName()).toString();
        if (debugEnabled) {
            Logger2.debug("EventBusManager", msg);
        }

        EventBus eventBus = EventBus.getDefault();
        // The sticky map is filled before posting, so a subscriber that registers during delivery
        // still finds the event.
        synchronized (eventBus.stickyEvents) {
            eventBus.stickyEvents.put(param.getClass(), param);
        }

        eventBus.post(param);
    }

    /**
     * Finds the subscriber methods of param's class and every superclass, using the shared cache
     * when possible, then subscribes each one.
     */
    public static void register(Object param) {
        EventBus eventBus = EventBus.getDefault();
        Class<?> paramClass = param.getClass();
        SubscriberMethodFinder finder = eventBus.subscriberMethodFinder;
        List<SubscriberMethod> subscriberMethods = SubscriberMethodFinder.METHOD_CACHE.get(paramClass);
        if (subscriberMethods == null) {
            SubscriberMethodFinder.FindState findState = finder.prepareFindState();
            findState.clazz = paramClass;
            findState.subscriberClass = paramClass;
            findState.skipSuperClasses = false;
            findState.subscriberInfo = null;
            // With the generated index turned off, every class up the chain is scanned by
            // reflection.
            if (finder.ignoreGeneratedIndex) {
                while (findState.clazz != null) {
                    finder.findUsingReflectionInSingleClass(findState);
                    findState.moveToSuperclass();
                }
            } else {
                while (findState.clazz != null) {
                    // Prefer the super info of the current index entry, then ask the indexes
                    SubscriberInfo info = null;
                    SubscriberInfo current = findState.subscriberInfo;
                    // The super entry is used only if it describes the class now being visited;
                    // otherwise the indexes are asked.
                    if (current != null && current.getSuperSubscriberInfo() != null) {
                        SubscriberInfo superInfo = findState.subscriberInfo.getSuperSubscriberInfo();
                        if (findState.clazz == superInfo.getSubscriberClass()) {
                            info = superInfo;
                        }
                    }
                    if (info == null) {
                        List<SubscriberInfoIndex> indexes = finder.subscriberInfoIndexes;
                        if (indexes != null) {
                            // The first index that knows the class is used, so the order of the
                            // indexes decides which one wins.
                            for (SubscriberInfoIndex index : indexes) {
                                info = index.getSubscriberInfo(findState.clazz);
                                if (info != null) {
                                    break;
                                }
                            }
                        }
                    }

                    findState.subscriberInfo = info;
                    if (info != null) {
                        for (SubscriberMethod method : info.getSubscriberMethods()) {
                            // Only the methods that checkAdd accepts are kept, so a method is not
                            // added twice for the same event type.
                            if (findState.checkAdd(method.method, method.eventType)) {
                                findState.subscriberMethods.add(method);
                            }
                        }
                    } else {
                        // Classes with no index entry fall back to reflection.
                        finder.findUsingReflectionInSingleClass(findState);
                    }
                    findState.moveToSuperclass();
                }
            }
            subscriberMethods = finder.getMethodsAndRelease(findState);
            // Throws EventBusException when the whole chain has no subscriber method. Nothing is
            // cached in that case, so the next call scans again.
            if (subscriberMethods.isEmpty()) {
                throw new EventBusException("Subscriber " + paramClass
                        + " and its super classes have no public methods with the @Subscribe annotation");
            }
            SubscriberMethodFinder.METHOD_CACHE.put(paramClass, subscriberMethods);
        }

        // Subscriptions are added while holding the bus lock, the same lock that unregister takes.
        synchronized (eventBus) {
            Iterator<SubscriberMethod> iter = subscriberMethods.iterator();
            while (iter.hasNext()) {
                eventBus.subscribe(param, iter.next());
            }
        }
    }

    /**
     * Removes every subscription held by paramObj. Calling this for an object that was never
     * registered only logs a warning.
     */
    public static void unregister(Object paramObj) {
        EventBus eventBus = EventBus.getDefault();
        synchronized (eventBus) {
            List<Class<?>> subscribedEvents = eventBus.typesBySubscriber.get(paramObj);
            if (subscribedEvents != null) {
                Iterator<Class<?>> subIter = subscribedEvents.iterator();
                while (subIter.hasNext()) {
                    Class<?> eventType = subIter.next();
                    List<Subscription> subscriptions = eventBus.subscriptionsByEventType.get(eventType);
                    if (subscriptions != null) {
                        int size = subscriptions.size();
                        int i = 0;
                        while (i < size) {
                            Subscription subscription = subscriptions.get(i);
                            // Subscriptions are matched by identity, not by equals.
                            if (subscription.subscriber == paramObj) {
                                // The subscription is flagged inactive as well as removed, so a
                                // delivery still queued for it can skip it.
                                subscription.active = false;
                                subscriptions.remove(i);
                                // Stepping i back and shrinking size keeps the loop on the element
                                // that moved into slot i. For example, removing index 2 of 5
                                // checks the new index 2 next, with 4 elements left.
                                i--;
                                --size;
                            }

                            ++i;
                        }
                    }
                }

                eventBus.typesBySubscriber.remove(paramObj);
            } else {
                Log.w("EventBus", "Subscriber to unregister was not registered before: " + paramObj.getClass());
            }
        }
    }
}
