/*
 * Stand-in for the navigation engine's data store, regions and licence: with no engine there is
 * no offline data, so a data store refresh fails (reported later on the main thread through the
 * event handler the Java side registered); the regions are the stand-in's own small tree
 * (Regions); and every licence and authorisation check of the engine refuses
 * (Auth.Error.licenseMissing, License.Error.licenseFileError).
 */
package engine;

import java.lang.reflect.Method;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class DataShadows {

    private static final String MAPDAL = "com.ellaza.mapdal.";
    private static final int LICENSE_MISSING = 4;
    private static final int NO_REGION = -1;

    private DataShadows() {
    }

    @Implements(className = MAPDAL + "Datastore")
    public static class Datastore {
        @Implementation
        protected static long nativeAlloc(@ClassName(MAPDAL + "Datastore$EventHandler") Object handler,
                String jsonPath, String dataPath) {
            return Engine.handle(handler);
        }

        @Implementation
        protected static void nativeSetNeedsRefresh(long handle) {
            Engine.answer(handle, "onDatastoreRefreshFailed");
        }
    }

    /**
     * The region tree (Regions): the root, the region holding a position, by admin code, names by
     * position and level, and the keyword search. Data (dataExist) there is none.
     */
    @Implements(className = MAPDAL + "WorldManager")
    public static class WorldManager {
        @Implementation
        protected static int nativeGetRoot() {
            return Regions.root().id;
        }

        @Implementation
        protected static int nativeGet0achinaNode() {
            return NO_REGION;
        }

        @Implementation
        protected static int nativeGetIdByPosition(int x, int y) {
            return Regions.id(Regions.at(x, y));
        }

        @Implementation
        protected static int nativeGetPedIdByPosition(int x, int y) {
            return NO_REGION;
        }

        @Implementation
        protected static int nativeGetIdByAdminCode(int adminCode) {
            return Regions.id(Regions.byAdminCode(String.valueOf(adminCode)));
        }

        @Implementation
        protected static int nativeGetWmrIdByAdminCodeStr(String adminCode) {
            return NO_REGION;
        }

        @Implementation
        protected static int nativeGetAdminCodeByWmrId(int id) {
            return WmrObject.nativeGetAdminCodeByWmrId(id);
        }

        @Implementation
        protected static String nativeGetCompleteRegionName(int x, int y, int level) {
            return Regions.name(Regions.at(x, y), level, true);
        }

        @Implementation
        protected static String nativeGetRegionName(int x, int y, int level) {
            return Regions.name(Regions.at(x, y), level, false);
        }

        @Implementation
        protected static String nativeGetPedAdminRegionName(int x, int y) {
            Regions.Region ped = Regions.ped(Regions.at(x, y));
            return ped == null ? "" : ped.name;
        }

        @Implementation
        protected static int[] nativeQueryByKeywordOrPY(int id, String keyword, int maxNum, int level) {
            return Regions.search(id, keyword, maxNum, level);
        }
    }

    /** A region of the tree (Regions) by id: its fields, parent, first child, next sibling and admin code. */
    @Implements(className = MAPDAL + "WmrObject")
    public static class WmrObject {
        @Implementation
        protected static boolean nativeCreate(int id, @ClassName(MAPDAL + "WmrObject") Object obj) {
            Regions.Region r = Regions.get(id);
            if (r == null) {
                return false;
            }
            try {
                Method set = obj.getClass().getDeclaredMethod("set", int.class, short.class, boolean.class, int.class,
                        int.class, int.class, int.class, int.class, int.class, String.class, String.class, boolean.class,
                        String.class, boolean.class);
                set.setAccessible(true);
                set.invoke(obj, id, (short) r.level, r.special, r.left, r.top, r.right, r.bottom, r.x, r.y, r.name,
                        r.adminCode, false, r.pinyin, r.isPed());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }

        @Implementation
        protected static int nativeGetNextSibling(int id) {
            Regions.Region r = Regions.get(id);
            return Regions.id(r == null ? null : r.nextSibling());
        }

        @Implementation
        protected static int nativeGetFirstChild(int id) {
            Regions.Region r = Regions.get(id);
            return r == null || r.children.isEmpty() ? NO_REGION : r.children.get(0).id;
        }

        /** The tree has no virtual regions. */
        @Implementation
        protected static int nativeGetFirstChildWithVirtualNode(int id, boolean isNeedVirtualNode) {
            return nativeGetFirstChild(id);
        }

        @Implementation
        protected static int nativeGetParent(int id) {
            Regions.Region r = Regions.get(id);
            return Regions.id(r == null ? null : r.parent);
        }

        @Implementation
        protected static int nativeFindChild(int id, String name) {
            return NO_REGION;
        }

        @Implementation
        protected static int nativeGetAdminCodeByWmrId(int wmrId) {
            Regions.Region r = Regions.get(wmrId);
            return r == null ? NO_REGION : Integer.parseInt(r.adminCode);
        }
    }

    @Implements(className = MAPDAL + "NativeEnv")
    public static class NativeEnv {
        @Implementation
        protected static void nativeLoadDeviceAuthInfo(@ClassName(MAPDAL + "NativeEnv$AuthCallback") Object callback,
                String key, String model, boolean reload, boolean sdkAuthOfflineOnly) {
            Engine.answerTo(callback, "onSdkAuthComplete", LICENSE_MISSING);
            Engine.answerTo(callback, "onDataAuthComplete", LICENSE_MISSING);
        }
    }

    @Implements(className = MAPDAL + "Auth")
    public static class Auth {
        @Implementation
        protected static int nativeInit(String deviceId, int type, String license) {
            return LICENSE_MISSING;
        }

        /** Auth.Error.noPermission */
        @Implementation
        protected static int nativeGetDataPermissionState(String dataKey) {
            return 8;
        }
    }

    @Implements(className = "com.ellaza.navi.License")
    public static class License {
        @Implementation
        protected static int nativeCheckerInit() {
            return 111;
        }
    }
}
