/*
 * Static facade over native camera alerting. It covers filter and voice settings, the list of
 * cameras along the route, and user-defined cameras. One inner handler is registered with native
 * code and fans each event out to every Java listener in the list. User-camera add and replace
 * calls split UserCameraData into primitives and return an ErrorCode value, with 0 meaning
 * success.
 */
package com.ellaza.navi;

import java.util.ArrayList;

/**
 * 电子眼报警
 * 
 */
public class CameraSystem {
	private static final String TAG = "[CameraSystem]";
	
	/**
	 * Upper bound on user cameras. This class does not check it itself.
	 */
	public static final int MAX_USER_CAMERA_NUMBER = 99;
	
	/**
	 * Integer result codes from add and replace calls. noError (0) means success.
	 */
	public class ErrorCode {
		public static final int noError = 0;
		public static final int userCameraNoUserFile = 1;
		public static final int userCameraInvalidIndex = 2;
		public static final int userCameraFull = 3;
		public static final int userCameraGrabFailed = 4;
		public static final int userCameraRepeat = 5;
		public static final int userCameraInvalidId = 6;
		public static final int userCameraInvalidPos = 7;
		public static final int userCameraInvalidType = 8;
	}

	public class FilterMode {
		public static final int simple = 0;
		public static final int standard = 2;
		public static final int all = 3;
	}

	public class CameraEvent {
		public static final int none = 0;
		public static final int overspeed = 1;
		public static final int broadcastText = 2;
		public static final int cameraAppear = 3;
		public static final int cameraDisappear = 4;
		public static final int speedCameraZoneEntered = 5;
		public static final int speedCameraZoneLeft = 6;
		public static final int speedCameraZoneDataUpdated = 7;
		public static final int speedCameraZoneCanceled = 8;
	}

	/**
	 * 电子眼事件回调接口
	 */
	public interface CameraEventHandler {
		void onCameraEvent(int e, Object param);
	}

	/**
	 * Stays null until the first addEventHandler call; it is created and the native handler is
	 * registered at the same moment.
	 */
	private static ArrayList<CameraEventHandler> eventHandlers;
	/**
	 * The single callback handed to native code. It walks eventHandlers in order, and the list may
	 * contain the same handler more than once.
	 */
	private static CameraEventHandler innerEventHandler = new CameraEventHandler() {
		@Override
		public void onCameraEvent(int e, Object param) {
			for (CameraEventHandler h : new ArrayList<CameraEventHandler>(eventHandlers))
				h.onCameraEvent(e, param);
		}
	};

	public static void addEventHandler(CameraEventHandler h) {
		// The null check makes native registration happen only once, however many handlers are
		// added.
		if (eventHandlers == null) {
			eventHandlers = new ArrayList<CameraEventHandler>();
			nativeSetHandler(innerEventHandler);
		}
		eventHandlers.add(h);
	}

	public static void removeEventHandler(CameraEventHandler h) {
		if (eventHandlers != null)
			eventHandlers.remove(h);
	}

	public static void setFilterMode(int mode) {
		nativeSetFilterMode(mode);
	}

	/**
	 * set filter
	 * 
	 * @param filter
	 *            - list of type
	 */
	public static void setFilter(int[] filter, boolean middleFilter) {
		// A null filter is ignored, and the previous native filter stays in effect.
		if (filter != null) {
			nativeSetFilter(filter, middleFilter);
		}
	}

	/**
	 * 是否启用电子眼语音.
	 * 
	 * true 启用电子眼语音false 禁止电子眼语音
	 */
	public static void enableVoice(boolean enable) {
		nativeEnableVoice(enable);
	}

	/**
	 * set driving mode：Van mode
	 */
	public static void setVanMode(boolean enable) {
		nativeSetVanMode(enable);
	}

	/**
	 * 获取沿路的所有电子眼
	 */
	public static CameraData[] getCameras() {
		return nativeGetCameras();
	}
	
	public static void setCameraFilterDistance(int distance) {
		nativeSetCameraFilterDistance(distance);
	}

	/**
	 * 获取自定义摄像头数目
	 */
	public static int getUserCameraNum() {
		return nativeGetUserCameraNum();
	}

	/**
	 * 获取自定义摄像头
	 */
	public static UserCameraData getUserCamera(int i) {
		// Asks for one camera at index i. Any result length other than 1 is reported as null.
		UserCameraData[] uc = nativeGetUserCamera(i, 1);
		if (uc.length != 1)
			return null;
		return uc[0];
	}

	/**
	 * 获取自定义摄像头
	 */
	public static UserCameraData[] getUserCameras(int start, int number) {
		return nativeGetUserCamera(start, number);
	}

	/**
	 * 添加自定义摄像头
	 * 
	 * @return 添加的错误代码：成功返回0，新增摄像头失败返回对应失败错误代码.
	 */
	public static int addUserCamera(UserCameraData c) {
		// A null camera is rejected on the Java side with userCameraInvalidIndex (2), without
		// calling native code.
		if (c != null) {
			int result = nativeAddUserCamera(c.position.x, c.position.y,
					c.type, c.speedLimit, c.name, c.userData);
			return result;
		}
		return ErrorCode.userCameraInvalidIndex;
	}

	/**
	 * 删除自定义摄像头
	 */
	public static boolean removeUserCamera(int i) {
		return nativeRemoveUserCamera(i);
	}

	public static boolean removeUserCameraById(int id) {
		return nativeRemoveUserCameraById(id);
	}

	/**
	 * 更改自定义摄像头
	 * 
	 * @return 成功返回0, 失败返回对应的错误代码
	 */
	public static int replaceUserCamera(int i, UserCameraData c) {
		// Follows the same null rule as addUserCamera. Index i selects the camera to replace.
		if (c != null) {
			int result = nativeReplaceUserCamera(i, c.position.x, c.position.y,
					c.type, c.speedLimit, c.name, c.userData);
			return result;
		}
		return ErrorCode.userCameraInvalidIndex;
	}

	/**
	 * 将所有自定义摄像头保存至文件
	 */
	public static boolean saveUserCamera2File() {
		return nativeSaveUserCamera2File();
	}

	/**
	 * 从已有文件加载自定义摄像头
	 */
	public static boolean initUserCamera() {
		return nativeInitUserCamera();
	}

	public static void clearAllUser() {
		nativeClearAllCameras();
	}

	private static native void nativeSetHandler(CameraEventHandler h);

	private static native void nativeSetFilterMode(int mode);

	private static native void nativeSetFilter(int[] filter,
			boolean middleFilter);

	private static native void nativeEnableVoice(boolean enable);

	private static native void nativeSetVanMode(boolean enable);

	private static native CameraData[] nativeGetCameras();
	private static native void nativeSetCameraFilterDistance(int distance);

	private static native int nativeGetUserCameraNum();

	private static native UserCameraData[] nativeGetUserCamera(int i, int j);

	private static native int nativeAddUserCamera(int positionX, int positionY,
			int type, short speedLimit, String name, String userData);

	private static native boolean nativeRemoveUserCamera(int i);

	private static native boolean nativeRemoveUserCameraById(int id);

	private static native int nativeReplaceUserCamera(int i, int positionX,
			int positionY, int type, short speedLimit, String name,
			String userData);

	private static native boolean nativeSaveUserCamera2File();

	private static native boolean nativeInitUserCamera();

	private static native void nativeClearAllCameras();
}
