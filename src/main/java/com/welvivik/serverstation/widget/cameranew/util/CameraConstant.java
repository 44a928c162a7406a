/*
 * Shared camera constants: a request code, 4:3 and 16:9 ratios as doubles, and intent extra keys.
 */
package com.welvivik.serverstation.widget.cameranew.util;

public interface CameraConstant {

    //请求Requst的code
    int REQUEST_CODE = 0x1010;
    double RATIO_4_3_VALUE = 4.0 / 3.0;
    double RATIO_16_9_VALUE = 16.0 / 9.0;
    //传入相机界面的参数key
    String CAMERA_PARAM_KEY = "camera_param_key";
    String PICTURE_PATH_KEY = "picture_path_key";

}
