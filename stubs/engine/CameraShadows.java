/*
 * Stand-in for the navigation engine's user cameras (electronic eyes the user sets): the list
 * the engine keeps of them, here in memory for the process's life. A camera added gets the next
 * id, unless one is held at its position (that add is refused as a repeat); the list is read by
 * index, changed by index or id, and cleared; saving it to the engine's file and loading it from
 * there succeed with the list as it stands. Cameras of the map data (along a route) there are none.
 */
package engine;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

public final class CameraShadows {

    private CameraShadows() {
    }

    @Implements(className = "com.ellaza.navi.CameraSystem")
    public static class CameraSystem {
        /** CameraSystem.MAX_USER_CAMERA_NUMBER; ErrorCode.noError, userCameraFull, userCameraInvalidIndex, userCameraRepeat */
        private static final int MAX = 99, NO_ERROR = 0, FULL = 3, INVALID_INDEX = 2, REPEAT = 5;
        private static final List<Camera> CAMERAS = new ArrayList<>();
        private static int lastId;

        @Resetter
        public static synchronized void reset() {
            CAMERAS.clear();
            lastId = 0;
        }

        private static final class Camera {
            final int x, y, type, id;
            final short speedLimit;
            final String name, userData;

            Camera(int x, int y, int type, short speedLimit, String name, int id, String userData) {
                this.x = x;
                this.y = y;
                this.type = type;
                this.speedLimit = speedLimit;
                this.name = name;
                this.id = id;
                this.userData = userData == null ? "" : userData;
            }
        }

        @Implementation
        protected static synchronized int nativeGetUserCameraNum() {
            return CAMERAS.size();
        }

        /** number cameras from index i, as UserCameraData */
        @Implementation
        protected static synchronized Object nativeGetUserCamera(int i, int number) {
            int from = Math.max(0, Math.min(i, CAMERAS.size())), to = Math.max(from, Math.min(i + number, CAMERAS.size()));
            Class<?> type = Engine.type("com.ellaza.navi.UserCameraData");
            Object cameras = Array.newInstance(type, to - from);
            for (int k = from; k < to; k++) {
                Camera c = CAMERAS.get(k);
                Array.set(cameras, k - from, Engine.make(type.getName(), c.x, c.y, c.type, 0, (short) 0, c.speedLimit, 0,
                        c.name, c.id, c.userData));
            }
            return cameras;
        }

        @Implementation
        protected static synchronized int nativeAddUserCamera(int positionX, int positionY, int type, short speedLimit,
                String name, String userData) {
            if (CAMERAS.size() >= MAX) {
                return FULL;
            }
            if (CAMERAS.stream().anyMatch(c -> c.x == positionX && c.y == positionY)) {
                return REPEAT;
            }
            CAMERAS.add(new Camera(positionX, positionY, type, speedLimit, name, ++lastId, userData));
            return NO_ERROR;
        }

        @Implementation
        protected static synchronized boolean nativeRemoveUserCamera(int i) {
            if (i < 0 || i >= CAMERAS.size()) {
                return false;
            }
            CAMERAS.remove(i);
            return true;
        }

        @Implementation
        protected static synchronized boolean nativeRemoveUserCameraById(int id) {
            return CAMERAS.removeIf(c -> c.id == id);
        }

        @Implementation
        protected static synchronized int nativeReplaceUserCamera(int i, int positionX, int positionY, int type,
                short speedLimit, String name, String userData) {
            if (i < 0 || i >= CAMERAS.size()) {
                return INVALID_INDEX;
            }
            CAMERAS.set(i, new Camera(positionX, positionY, type, speedLimit, name, CAMERAS.get(i).id, userData));
            return NO_ERROR;
        }

        @Implementation
        protected static boolean nativeSaveUserCamera2File() {
            return true;
        }

        @Implementation
        protected static boolean nativeInitUserCamera() {
            return true;
        }

        @Implementation
        protected static synchronized void nativeClearAllCameras() {
            CAMERAS.clear();
        }
    }
}
