/*
 * Stand-in for the navigation's native engine (libnavicore, libsdk): its general answers. This is
 * not the engine; it lets the navigation's Java code run under Robolectric, where the engine
 * does not exist.
 *
 * Robolectric instruments the engine's packages (instrumentedPackages in
 * src/test/resources/robolectric.properties): their System.loadLibrary calls do nothing and their
 * native methods return their type's default. This decorator, which Robolectric finds through
 * META-INF/services/org.robolectric.pluginapi.MethodHandleDecorator, answers those that no shadow
 * in this package answers with neutral values the Java side can work with: a new handle, distinct
 * and non-zero, from each nativeCreate/nativeAlloc/nativeCopy/nativeInit that returns a long; an
 * empty string, array or list; a plain instance of a declared class, made by its plainest
 * constructor given zeros and empty strings. Numbers and flags stay 0 and false; an Object, an
 * interface or abstract class, and the lookups in NOTHING, whose null the Java side reads as "none found", stay null.
 */
package engine;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import org.robolectric.pluginapi.MethodHandleDecorator;

public class NativeDefaults implements MethodHandleDecorator {

    /** The engine's packages; robolectric.properties instruments the same. */
    static final String[] PACKAGES = {"com.ellaza.map.", "com.ellaza.mapdal.", "com.ellaza.navi.",
            "com.ellaza.poiquery.", "com.ellaza.android.logic.", "com.ellaza.android.report.",
            "com.ellaza.android.tripplan.", "com.ellaza.bus.", "com.quatetix.engine.whiteboxsdk."};
    private static final Set<String> NOTHING = new HashSet<>(Arrays.asList("MapRenderer.nativeHitTestPoi",
            "Datastore.nativeGetItemWithId", "Datastore.nativeGetDataUpdateTaskWithId"));
    private static final Pattern MAKES_HANDLE = Pattern.compile("native(Create|Alloc|Copy|Init)\\w*");
    /** Handles made here count up from 1; those the shadows make (Engine.handle) from 2^40. */
    private static final AtomicLong HANDLES = new AtomicLong();
    private static final MethodHandles.Lookup LOOKUP = MethodHandles.lookup();

    @Override
    public MethodHandle decorate(Class<?> theClass, String name, MethodType type, boolean isStatic,
            MethodHandle handle) {
        if (handle != null || !isEngineNative(theClass, name, type, isStatic)
                || NOTHING.contains(theClass.getSimpleName() + "." + name)) {
            return handle;
        }
        Class<?> r = type.returnType();
        MethodHandle answer;
        try {
            if (r == long.class && MAKES_HANDLE.matcher(name).matches()) {
                answer = LOOKUP.findStatic(NativeDefaults.class, "nextHandle", MethodType.methodType(long.class));
            } else if (r == String.class) {
                answer = MethodHandles.constant(String.class, "");
            } else if (r.isArray()) {
                answer = LOOKUP.findStatic(Array.class, "newInstance",
                        MethodType.methodType(Object.class, Class.class, int.class));
                answer = MethodHandles.insertArguments(answer, 0, r.getComponentType(), 0).asType(MethodType.methodType(r));
            } else if (r.isAssignableFrom(ArrayList.class) && r != Object.class) {
                answer = LOOKUP.findConstructor(ArrayList.class, MethodType.methodType(void.class)).asType(MethodType.methodType(r));
            } else if (!r.isPrimitive() && r != Object.class && !Modifier.isAbstract(r.getModifiers())) {
                Constructor<?> plainest = null;
                for (Constructor<?> c : r.getDeclaredConstructors()) {
                    if (plainest == null || weight(c) < weight(plainest)) {
                        plainest = c;
                    }
                }
                Class<?>[] types = plainest.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = neutral(types[i]);
                }
                plainest.setAccessible(true);
                answer = LOOKUP.findStatic(NativeDefaults.class, "plain",
                        MethodType.methodType(Object.class, Constructor.class, Object[].class));
                answer = MethodHandles.insertArguments(answer, 0, plainest, args).asType(MethodType.methodType(r));
            } else {
                return null;
            }
        } catch (ReflectiveOperationException noPlainInstance) {
            return null;
        }
        return MethodHandles.dropArguments(answer, 0, type.parameterList());
    }

    /** Constructors that take fewer objects, then fewer values, make plainer instances. */
    private static int weight(Constructor<?> c) {
        int weight = 0;
        for (Class<?> t : c.getParameterTypes()) {
            weight += t.isPrimitive() || t == String.class ? 1 : 100;
        }
        return weight;
    }

    private static Object neutral(Class<?> type) {
        if (type == String.class) {
            return "";
        }
        return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null;
    }

    /** null where the constructor does not take the neutral values */
    static Object plain(Constructor<?> constructor, Object[] args) {
        try {
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException notPlain) {
            return null;
        }
    }

    static long nextHandle() {
        return HANDLES.incrementAndGet();
    }

    /** Instrumented native methods keep a native twin named $$robo$$NAME$nativeBinding. */
    private static boolean isEngineNative(Class<?> c, String name, MethodType type, boolean isStatic) {
        boolean engine = false;
        for (String p : PACKAGES) {
            engine |= c.getName().startsWith(p);
        }
        if (!engine) {
            return false;
        }
        MethodType own = isStatic ? type : type.dropParameterTypes(0, 1);
        try {
            c.getDeclaredMethod("$$robo$$" + name + "$nativeBinding", own.parameterArray());
            return true;
        } catch (NoSuchMethodException notNative) {
            return false;
        }
    }
}
