/*
 * Carries the settings for a navigation session: an int of enabled-module flags plus booleans for
 * rerouting, route removal, manual start, voice, the GPS source, GPS debugging, ETA logging, info
 * IDs, physical restrictions and online junction views. The no-argument constructor has native
 * code fill in defaults and then forces debugGPSMode off. The nine-argument constructor sets
 * fields directly and leaves useNaviCoreGPS and enableOnlineJunctionView at false.
 */
package com.ellaza.navi;

/**
 * 导航参数结构体
 */
public class NaviSessionParams {

	/**
	 * 启用模块标志
	 */
	public int modules;

    /**
     * 允许自动重算路线
     */
    public boolean autoReroute;

    /**
     * 允许自动删除路线
     */
    public boolean autoRemoveRoute;
    /**
     * 允许手动开始模式
     */
    public boolean allowManualStartMode;
    /**
     * 语音播报
     */
    public boolean voiceFeedback;

    /**
     * 使用NaviCore GPS
     */
    public boolean useNaviCoreGPS;

    /**
     * 调试GPS模式
     */
    public boolean debugGPSMode;

    /**
     * 是否记录ETA日志
     */
    public boolean enableEtaLog;

    /**
     * 是否需要导航信息ID
     */
    public boolean needNavInfoId;

    /**
     * 是否需要物理限制（限高、限宽等）
     */
    public boolean needPhysicalRestrictions;

    /**
     * 是否启用在线路口放大图
     */
    public boolean enableOnlineJunctionView;

    /**
     * The parameter debugGps is stored in debugGPSMode; useNaviCoreGPS and
     * enableOnlineJunctionView are not among the parameters.
     */
    public NaviSessionParams(int modules, boolean autoReroute, boolean autoRemoveRoute, boolean allowManualStartMode,
                             boolean voiceFeedback, boolean debugGps,
                             boolean enableEtaLog, boolean needNavInfoId, boolean needPhysicalRestrictions) {
        this.modules = modules;
        this.autoReroute = autoReroute;
        this.autoRemoveRoute = autoRemoveRoute;
        this.allowManualStartMode = allowManualStartMode;
        this.voiceFeedback = voiceFeedback;
        this.debugGPSMode = debugGps;
        this.enableEtaLog = enableEtaLog;
        this.needNavInfoId = needNavInfoId;
        this.needPhysicalRestrictions = needPhysicalRestrictions;
    }

    /**
     * Sets eight fields but leaves allowManualStartMode, useNaviCoreGPS and debugGPSMode as they
     * were.
     */
    private void set(int modules, boolean autoReroute, boolean autoRemoveRoute,
                     boolean voiceFeedback,
                     boolean enableEtaLog,
                     boolean needNavInfoId,
                     boolean enableOnlineJunctionView,
                     boolean needPhysicalRestrictions) {
        this.modules = modules;
        this.autoReroute = autoReroute;
        this.autoRemoveRoute = autoRemoveRoute;
        this.voiceFeedback = voiceFeedback;
        this.enableEtaLog = enableEtaLog;
        this.needNavInfoId = needNavInfoId;
        this.enableOnlineJunctionView = enableOnlineJunctionView;
        this.needPhysicalRestrictions = needPhysicalRestrictions;
    }

    public NaviSessionParams() {
        // Native code writes its defaults into this object's fields. It must run before the
        // assignment below, so that the assignment has the final word on debugGPSMode.
        nativeSetDefault(this);
        // always false
        this.debugGPSMode = false;
	}

	private static native void nativeSetDefault(NaviSessionParams params);

    @Override
    public String toString() {
        return "NaviSessionParams [" +
                "modules=" + modules +
                ", autoReroute=" + autoReroute +
                ", autoRemoveRoute=" + autoRemoveRoute +
                ", allowManualStartMode=" + allowManualStartMode +
                ", enableOnlineJunctionView=" + enableOnlineJunctionView +
                ", voiceFeedback=" + voiceFeedback +
                ", useNaviCoreGPS=" + useNaviCoreGPS +
                ", debugGPSMode=" + debugGPSMode +
                ", needNavInfoId=" + needNavInfoId +
                ", needPhysicalRestrictions=" + needPhysicalRestrictions +
                "]";
    }
}
