/*
 * Maps truck keys to JSON files in a "trucklist" directory under the app's internal files
 * directory, one file per truck named key plus ".json". It builds these paths, creates the
 * directory when a file path is requested, lists the stored files, writes Gson-serialised trucks
 * and deletes them by key.
 */
package com.ellaza.android.manager;

import com.google.gson.Gson;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.core.util.FileUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.io.File;

/**
 * 车辆列表文件 助手
 *
 */
public class TruckListFileHelper {
    public static final String file_suffix=".json";
    public static final String TRUCK_DIR_NAME="trucklist";

    public static String getTruckDir(){
        // Context.getFilesDir is app-private internal storage.
        String filePath = GlobalUtil.getContext().getFilesDir().getAbsoluteFile() + File.separator + TRUCK_DIR_NAME;
        return filePath;
    }

    public static File getTruckFile(String key){
        // Creates the directory as a side effect, so callers can get a File that does not exist
        // yet.
        File truckFile=new File(getTruckDir(), key + file_suffix);
        createParentFile(truckFile);
        return truckFile;
    }
    
    public static void createParentFile(File file) {
	    File parentFile = file.getParentFile();
	    boolean exists = parentFile.exists();
	    if (!exists) {
	    	// The mkdirs result is ignored.
	    	parentFile.mkdirs();
	    }
	}

    public static File[] getTruckListFiles(){
        File file = new File(getTruckDir());
        File[] files = file.listFiles();
        // listFiles returns null when the directory is missing or cannot be read, so callers
        // always get an array.
        if(files==null){
            files=new File[0];
        }
        return files;
    }

    public static void saveTruck(Information truck) {
        // Writes to the file named by truckKey, replacing any truck saved under the same key.
        final String toJson = new Gson().toJson(truck, Information.class);
        File mFile = getTruckFile(truck.truckKey());
        FileUtils.toFile(toJson, mFile);
	}

    public static boolean delete(String key) {
        // Unlike getTruckFile this does not create the directory, and it returns true whether or
        // not a file was removed.
        File mFile = new File(getTruckDir(), key + file_suffix);
        if (mFile.exists()) {
            mFile.delete();
        }
		return true;
    }
}
