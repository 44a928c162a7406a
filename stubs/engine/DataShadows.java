/*
 * Stand-in for the navigation engine's data store, regions and licence: with no engine there is
 * no offline data, so a data store refresh fails (reported later on the main thread through the
 * event handler the Java side registered), the region tree is empty, and every licence
 * and authorisation check of the engine refuses (Auth.Error.licenseMissing,
 * License.Error.licenseFileError).
 */
package engine;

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

    /** Every lookup in the region tree finds no region: WmrObject.INVALID_ID. */
    @Implements(className = MAPDAL + "WorldManager")
    public static class WorldManager {
        @Implementation
        protected static int nativeGetRoot() {
            return NO_REGION;
        }

        @Implementation
        protected static int nativeGet0achinaNode() {
            return NO_REGION;
        }

        @Implementation
        protected static int nativeGetIdByPosition(int x, int y) {
            return NO_REGION;
        }

        @Implementation
        protected static int nativeGetPedIdByPosition(int x, int y) {
            return NO_REGION;
        }

        @Implementation
        protected static int nativeGetIdByAdminCode(int adminCode) {
            return NO_REGION;
        }

        @Implementation
        protected static int nativeGetWmrIdByAdminCodeStr(String adminCode) {
            return NO_REGION;
        }
    }

    @Implements(className = MAPDAL + "WmrObject")
    public static class WmrObject {
        @Implementation
        protected static int nativeGetNextSibling(int id) {
            return NO_REGION;
        }

        @Implementation
        protected static int nativeGetFirstChild(int id) {
            return NO_REGION;
        }

        @Implementation
        protected static int nativeGetFirstChildWithVirtualNode(int id, boolean isNeedVirtualNode) {
            return NO_REGION;
        }

        @Implementation
        protected static int nativeGetParent(int id) {
            return NO_REGION;
        }

        @Implementation
        protected static int nativeFindChild(int id, String name) {
            return NO_REGION;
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
