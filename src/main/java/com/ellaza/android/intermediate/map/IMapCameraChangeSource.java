package com.ellaza.android.intermediate.map;

/**
 * 地图相机变化的来源，由枚举实现并经 {@link MapBaseEventInfo#definitionSource} 登记。
 */
public interface IMapCameraChangeSource {
}
