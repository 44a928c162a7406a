/*
 * Stand-in for the navigation's native engine: what its shadows share. Handles for the objects
 * the shadows create, the callbacks the Java side registers per handle, and the asynchronous
 * answers, which reach those callbacks later on the main thread as the engine's answers do.
 * The shadows name the engine's classes by name (the navigation code comes into the build
 * piecemeal), so callbacks are called and answers made by reflection.
 */
package engine;

import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Engine {

    /** Counts from 2^40, above the handles NativeDefaults makes. */
    private static final AtomicLong HANDLES = new AtomicLong(1L << 40);
    private static final Map<Long, Object> CALLBACKS = new ConcurrentHashMap<>();

    private Engine() {
    }

    /** A new handle, with the callback that the engine answers through. */
    static long handle(Object callback) {
        long handle = HANDLES.incrementAndGet();
        register(handle, callback);
        return handle;
    }

    static void register(long handle, Object callback) {
        if (callback != null) {
            CALLBACKS.put(handle, callback);
        }
    }

    /** Calls method of the callback registered for handle, later, on the main thread. */
    static void answer(long handle, String method, Object... args) {
        answerTo(CALLBACKS.get(handle), method, args);
    }

    static void answerTo(Object callback, String method, Object... args) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> call(callback, method, args));
        }
    }

    /** Calls target's public method of that name that takes args, now; a static one if target is a Class. */
    static Object call(Object target, String method, Object... args) {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Method m : type.getMethods()) {
            if (m.getName().equals(method) && fits(m.getParameterTypes(), args)) {
                try {
                    m.setAccessible(true);
                    return m.invoke(target == type ? null : target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                            : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException(type + " has no " + method);
    }

    /** One of the navigation's classes, by name */
    static Class<?> type(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new instance of one of the navigation's classes, by the constructor taking args. */
    static Object make(String className, Object... args) {
        try {
            for (Constructor<?> c : type(className).getDeclaredConstructors()) {
                if (fits(c.getParameterTypes(), args)) {
                    c.setAccessible(true);
                    return c.newInstance(args);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException(className + " has no constructor for " + args.length + " arguments");
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i].isPrimitive() ? MethodType.methodType(types[i]).wrap().returnType() : types[i];
            if (args[i] != null && !t.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
