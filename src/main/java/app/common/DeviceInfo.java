/*
 * Produces a device identifier that survives reinstalls by keeping it in two places: the app's
 * "device_id.xml" preferences and a text file under the public Documents folder, in a directory
 * named after the package. getDeviceId reads both copies, restores whichever one is missing from
 * the other, and when both are empty builds a new "ZQ_" id from a SHA-1 of ANDROID_ID and build
 * properties, or from a random UUID. writeUniqueId stores a value to both places through
 * saveDeviceId. The file also returns the device model and the app version name.
 */
package app.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.welvivik.serverstation.framework.base.MyApplication;

import com.welvivik.serverstation.utils.ToastUtils;

import app.logging.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

/**
 * @desc: 获取设备唯一标识
 */
public class DeviceInfo {
    //手机存储路径
    public static String storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();

    //手机存储文件名
    public static String uniqueFileName = "unique.txt";

    /**
     * Joins BRAND and MODEL with one space between them.
     */
    public static String getDeviceModel() {
        String brand = Build.BRAND;//	Build相关的信息是与硬件设备相关的信息
        String model = Build.MODEL;
        return brand + " " + model;
    }

    /**
     * 获取App应用的版本名
     *
     * @param context 上下文
     * @return 版本名，获取失败时为null
     */
    public static String getAppVersionName(Context context) {
        // Stays null when the package lookup throws NameNotFoundException, so callers get null
        // rather than an exception.
        String versionName = null;
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // 使用package管理器获取packageInfo
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     *  获取手机唯一id
     * @param context 上下文
     * @return 设备标识
     */
    public static String getDeviceId(Context context) {
        // The preferences come from the application object, not from the context argument, which
        // is used only for the package name and the content resolver.
        Application application = MyApplication.getApplication();
        SharedPreferences sharedPreferences = application.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
        String deviceId_1 = sharedPreferences.getString("device_id", null);
        // The empty string here means "no file value", so an empty unique.txt counts the same as a
        // missing one.
        String deviceId_2 = "";
        File sdRootFile;
        File saveFile = null;
        FileInputStream fis = null;
        //外部存储可用时读取文件中保存的标识
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdRootFile = new File(storageDir + File.separator + context.getApplicationContext().getPackageName());
            saveFile = new File(sdRootFile, uniqueFileName);
            //当文件存在时则读其中的值
            if (saveFile.exists()) {
                try {
                    fis = new FileInputStream(saveFile);
                    // The buffer is sized to the whole file, so the stored id is read as its full
                    // contents and decoded with the platform default charset.
                    byte[] bytes = new byte[(int) saveFile.length()];
                    fis.read(bytes);
                    deviceId_2 = new String(bytes);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // When storage is not mounted the user sees a toast, but the method goes on with only
            // the preferences value.
            ToastUtils.showShort("内存卡异常");
        }
        // Only the preferences value exists: it is written back so the file copy exists again, and
        // writeUniqueId also saves it to preferences.
        if (!TextUtils.isEmpty(deviceId_1) && TextUtils.isEmpty(deviceId_2)) {
            Logger2.info("AppUtil", "++++++++++getDeviceUUID deviceId_1 : " + deviceId_1);
            writeUniqueId(context, deviceId_1);
            return deviceId_1;
        }
        //只有外部存储中有值 直接返回
        if (!TextUtils.isEmpty(deviceId_2) && TextUtils.isEmpty(deviceId_1)) {

            Logger2.info("c", "getUniqueID: 外部存储中获取" + deviceId_2);
            // Only the file value exists, as after a reinstall wiped preferences; it is copied
            // into preferences so the next call finds it there.
            saveDeviceId(deviceId_2);
            return deviceId_2;
        }
        //两个文件都有值
        if (!TextUtils.isEmpty(deviceId_1) && !TextUtils.isEmpty(deviceId_2)) {
            Logger2.info("c", "getUniqueID: 两个文件都有值" + deviceId_2);
            // When both exist, the preferences value wins and the file is not rewritten, even if
            // the two differ.
            return deviceId_1;
        }

        // From here on neither copy holds a value, so a new id is built and persisted.
        StringBuilder deviceId = new StringBuilder();
        //获取设备的 ANDROID_ID；
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An empty ANDROID_ID and one fixed value that this code treats as unusable both
            // become "", so only the hardware UUID feeds the hash.
            if (TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)) {
                androidId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            androidId = "";
        }

        //由硬件信息生成的UUID
        String model = "";

        try {
            // Builds a 22-character string: the fixed prefix plus fifteen single digits, each a
            // field length modulo 10. For example a BOARD of length 12 adds the digit 2.
            String m_szDevIDShort = "3883756" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                    (Build.DEVICE.length() % 10) + (Build.HARDWARE.length() % 10) + (Build.ID.length() % 10) +
                    (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.SERIAL.length() % 10) +
                    (Build.CPU_ABI.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                    (Build.MANUFACTURER.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                    (Build.USER.length() % 10);
            // The int hash codes are widened to long for the two UUID halves, so the UUID depends
            // only on those two hashes.
            UUID uuid = new UUID(m_szDevIDShort.hashCode(), Build.SERIAL.hashCode());
            model = uuid.toString();
        } catch (Exception e) {
            e.printStackTrace();
            model = "";
        }
        // Dropping the hyphens leaves 32 hex characters.
        model = model.replace("-", "");
        if (androidId != null && androidId.length() > 0) {
            Logger2.info("c", "androidid = " + androidId);
            deviceId.append(androidId);
            // The "|" separator sits between the two parts and appears only when ANDROID_ID is
            // present.
            deviceId.append("|");
        }
        if (model != null && model.length() > 0) {
            Logger2.info("c", "uuid = " + model);
            deviceId.append(model);
        }
        //使用拼接出来的字符串生成hash串，得到的一个设备的deviceId
        String deviceIdStr = "";
        if (deviceId.length() > 0) {
            try {
                Logger2.info("c", "all data = " + deviceId.toString());

                byte[] sha1Bytes;
                String sha1Result = deviceId.toString();
                try {
                    //创建具有指定算法名称的信息摘要
                    MessageDigest sha1 = MessageDigest.getInstance("SHA1");
                    //使用指定的字节数组对摘要进行最后更新，然后完成摘要计算
                    sha1.reset();
                    sha1.update(sha1Result.getBytes("UTF-8"));
                    sha1Bytes = sha1.digest();
                } catch (Exception e) {
                    // If SHA-1 is unavailable the digest is empty, sha1Str becomes "", and the
                    // code falls through to the random UUID below.
                    sha1Bytes = "".getBytes();
                }

                StringBuilder sha1Buffer = new StringBuilder();
                for (int index = 0; index < sha1Bytes.length; index++) {
                    // Masking with 0xFF turns negative bytes into 0..255 before hex conversion.
                    // For example, the byte -1 becomes 255, which is "ff".
                    String sha1Hex = Integer.toHexString(0xFF & sha1Bytes[index]);
                    if (sha1Hex.length() == 1) {
                        // Pads one-digit values so each byte takes two characters: 10 becomes "a"
                        // and then "0a". A 20-byte SHA-1 therefore gives 40 hex characters.
                        sha1Buffer.append('0');
                    }
                    sha1Buffer.append(sha1Hex);
                }

                // Upper-casing makes the id "ZQ_" plus 40 characters in 0-9 and A-F, 43 characters
                // in all.
                String sha1Str = sha1Buffer.toString().toUpperCase(Locale.CHINA);
                if (sha1Str != null && sha1Str.length() > 0) {
                    Logger2.info("c", "hash值 = ZQ_" + sha1Str);
                    deviceIdStr = "ZQ_" + sha1Str;
                    writeUniqueId(context, "ZQ_" + sha1Str);
                    return deviceIdStr;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 拼接失败 直接生成一个
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.replace("-", "");
        deviceIdStr = "ZQ_" + uuid;
        Logger2.info("c", "UUID值 = ZQ_" + uuid);
        writeUniqueId(context, "ZQ_" + uuid);
        return deviceIdStr;
    }

    // 设备标识码存入 device_id.xml，getDeviceId 先读这里
    public static void saveDeviceId(String number) {
        // apply() writes to disk in the background, and the in-memory preferences are updated at
        // once for the next read.
        MyApplication.getApplication().getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).edit()
                .putString("device_id", number).apply();
    }

    //将设备标识码存入文件中
    public static void writeUniqueId(Context content, String number) {
        // Preferences are updated first, so the value is kept even when external storage is not
        // mounted.
        saveDeviceId(number);
        FileOutputStream fos = null;
        File sdRootFile = null;
        File pFile = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdRootFile = new File(storageDir + File.separator + content.getApplicationContext().getPackageName());
            if (!sdRootFile.exists()) {//当原文件不存在的时候，新建文件夹
                sdRootFile.mkdirs();
            }
            pFile = new File(sdRootFile, uniqueFileName);
            if (!pFile.exists()) {
                try {
                    pFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Opening the stream without append truncates the file, so it holds only the
                // latest id.
                fos = new FileOutputStream(pFile);
                // Bytes use the platform default charset, matching the read in getDeviceId.
                fos.write(number.getBytes());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            ToastUtils.showShort("内存卡异常");
        }
    }
}
