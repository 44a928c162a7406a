/*
 * Pairs a camera's speed limit with the current speed as two public float fields, set by the
 * constructor but still writable afterwards.
 */
package com.ellaza.navi;

public class CameraOverspeedInfo {

    public float cameraSpeedLimit;
    public float currentSpeed;

    public CameraOverspeedInfo(float cameraSpeedLimit, float currentSpeed) {
        this.cameraSpeedLimit = cameraSpeedLimit;
        this.currentSpeed = currentSpeed;
    }

    /**
     * Floats print in Java's default form, so a limit of sixty shows as 60.0.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("CameraOverspeedInfo{");
        sb.append("cameraSpeedLimit=").append(cameraSpeedLimit);
        sb.append(", currentSpeed=").append(currentSpeed);
        sb.append('}');
        return sb.toString();
    }
}
