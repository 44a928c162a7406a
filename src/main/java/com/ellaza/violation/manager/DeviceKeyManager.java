/*
 * Keeps one device key in up to three stores: the violation preferences and a file on each of two
 * SD cards. getDeviceKey reads the stores in a fixed order and adopts a valid key it finds. It
 * then writes that key back to every store that lacked one, so the key can be rebuilt after any
 * store is lost. Card files hold the key plus a digest; a file whose digest does not match counts
 * as empty. initKey replaces the key in all stores at once.
 */
package com.ellaza.violation.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ellaza.android.mapbarmap.core.util.FileUtils;
import com.ellaza.android.mapbarmap.core.util.SdcardUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.Md5Encrypt;
import com.ellaza.violation.preference.ViolationPreferences;
import com.ellaza.violation.util.MapbarSdcardUtil;

import java.io.File;

public class DeviceKeyManager {
    private final String FILE_NAME = "deviceinfo.dat";
    /**
     * Stays empty until a store yields a valid key; if none does, getDeviceKey returns it as it
     * is.
     */
    private String currentKey = "";
    /**
     * These flags record which stores had no valid key at the last check. They start true, and the
     * check methods set them; a card check that returns because its card is absent leaves its flag
     * as it was.
     */
    private boolean bSpEmpty = true;
    private boolean bSdCard1Empty = true;
    private boolean bSdCard2Empty = true;
    
    private static DeviceKeyManager instance;

    public static DeviceKeyManager getInstance() {
        if (instance == null) {
            instance = new DeviceKeyManager();
        }
        
        return instance;
    }
    
    public String getDeviceKey(Context context) {
        // The order matters: checkSDcard1 reads bSpEmpty, and checkSDcard2 reads bSdCard1Empty, so
        // each must run after the one before it.
        checkSpKey(context);
        checkSDcard1();
        checkSDcard2();

        // When a key was found, each store that had none gets a copy; when none was found, nothing
        // is written and the empty string is returned.
        if (!TextUtils.isEmpty(currentKey)) {
            if (bSpEmpty) {
                ViolationPreferences.saveDeviceKey(currentKey);
            }
            if (bSdCard1Empty && SdcardUtil.isExsitsSdcard()) {
                String md5Value = md5Key(currentKey);
                FileUtils.toFile(md5Value, new File(MapbarSdcardUtil.getSdcardMapbarPath(), FILE_NAME));
            }
            if (bSdCard2Empty && SdcardUtil.isExsitsSdcard2()) {
                String md5Value = md5Key(currentKey);
                FileUtils.toFile(md5Value, new File(MapbarSdcardUtil.getSdcard2MapbarPath(), FILE_NAME));
            }
        }
        
        return currentKey;
    }

    public void initKey(String value) {
        if (Log.isLoggable(LogTag.PUSH, 2) && SdcardUtil.isExsitsSdcard()) {
            Log.d(LogTag.PUSH, " -->> deviceKey = " + value + ",inFilePath = " + new File(MapbarSdcardUtil.getSdcardMapbarPath(), FILE_NAME).getAbsolutePath() + ",outFilePath = " +
                    new File(MapbarSdcardUtil.getSdcard2MapbarPath(), FILE_NAME).getAbsolutePath());
        }

        // Writes to every available store regardless of what it held; the card files get the
        // signed form from md5Key.
        ViolationPreferences.saveDeviceKey(value);
        String md5Value = md5Key(value);
        if (SdcardUtil.isExsitsSdcard()) {
            FileUtils.toFile(md5Value, new File(MapbarSdcardUtil.getSdcardMapbarPath(), FILE_NAME));
        }
        
        if (SdcardUtil.isExsitsSdcard2()) {
            FileUtils.toFile(md5Value, new File(MapbarSdcardUtil.getSdcard2MapbarPath(), FILE_NAME));
        }
    }

    private String md5Key(String value) {
        // Produces the key, a "|" separator, then the MD5 of the key joined with a fixed suffix;
        // validateFile checks the same layout.
        StringBuilder sb = new StringBuilder(value);
        sb.append("|");
        sb.append(Md5Encrypt.md5(value + "YOUR_DEVICE_KEY_SALT"));
        return sb.toString();
    }

    private void checkSpKey(Context context) {
        String key = ViolationPreferences.getDeviceKey();
        bSpEmpty = TextUtils.isEmpty(key);
        if (!bSpEmpty) {
            currentKey = key;
        }
    }

    private void checkSDcard1() {
        if (!SdcardUtil.isExsitsSdcard()) {
            return;
        }
        
        File file = new File(MapbarSdcardUtil.getSdcardMapbarPath(), FILE_NAME);
        // A missing file marks card one empty and returns here without changing currentKey.
        if (!file.exists()) {
            bSdCard1Empty = true;
            return;
        }
        
        String key = validateFile(FileUtils.toString(file));
        bSdCard1Empty = TextUtils.isEmpty(key);
        // The card-one key is adopted only when the preferences had none.
        if (bSpEmpty && !bSdCard1Empty) {
            currentKey = key;
        }
    }
    
    private String validateFile(String info) {
        if (TextUtils.isEmpty(info)) { // 不存在文件
            return null;
        }
        
        // Expects the md5Key layout. Returns null for empty content, content with no separator, or
        // a digest that does not match the key part, so a file whose key part was changed fails to
        // validate.
        String[] arr = info.split("\\|");
        
        if (arr.length < 2) { // 非法数据
            return null;
        }
        String signValue = Md5Encrypt.md5(arr[0] + "YOUR_DEVICE_KEY_SALT");
        return (signValue.equals(arr[1]) ? arr[0] : null);
    }

    private void checkSDcard2() {
        if (!SdcardUtil.isExsitsSdcard2()) {
            return;
        }
        
        String info = FileUtils.toString(new File(MapbarSdcardUtil.getSdcard2MapbarPath(), FILE_NAME));
        String key = validateFile(info);
        bSdCard2Empty = TextUtils.isEmpty(key);
        // The card-two key is adopted when neither the preferences nor card one gave a valid key.
        if (bSpEmpty && bSdCard1Empty && !bSdCard2Empty) {
            currentKey = key;
        }
    }

}
