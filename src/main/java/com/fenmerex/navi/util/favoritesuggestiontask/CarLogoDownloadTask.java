/*
 * Downloads one custom car logo, copies it into the car-logo directory under a time-based file
 * name and, if addLocal is set, records it in the local logo database and reloads the logos.
 * Callers fill the two fields through the setters and then run the task.
 */
package com.fenmerex.navi.util.favoritesuggestiontask;

import com.fenmerex.navi.model.CarLogoModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.utils.CarLogoUtils;
import com.fenmerex.navi.viewer.widget.carlogowidget.CarLogoBean;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.ellaza.android.mapbarmap.util.StreamUtils;

import java.io.File;

/**
 * 功能：下载车logo
 */
public class CarLogoDownloadTask extends Task {
    public CarLogoModel.CustomCarIconBean customCarIconBean;
    /**
     * False means the image is saved to disk but no database row is written.
     */
    public boolean addLocal;

    public CarLogoModel.CustomCarIconBean getCustomCarIconBean() {
        return customCarIconBean;
    }

    public boolean isAddLocal() {
        return addLocal;
    }

    @Override
    public void run() {
        super.run();
        if (customCarIconBean == null) {
            return;
        }
        try {
            // downloadOnly(0, 0) fetches the raw file through Glide, and get() blocks until it
            // arrives, so run belongs on a background thread.
            FutureTarget<File> future = Glide.with(GlobalUtil.getContext()).load(customCarIconBean.getCarIconURL()).downloadOnly(0, 0);
            File sourceFile = future.get();
            // 将下载得到的Logo文件放到特定的目录, 需要时将对应的Logo信息添加到本地数据库
            String fileName = System.currentTimeMillis() + ".png";
            // The file name comes from the clock, not from the icon id or URL.
            File destFile = new File(CarLogoUtils.getInstance().getDirPath() + "/" + fileName);
            StreamUtils.copyFile(sourceFile, destFile);
            if (addLocal) {
                CarLogoBean carLogoBean = new CarLogoBean();
                carLogoBean.setLogoID(customCarIconBean.getCarIconId());
                carLogoBean.setUpdateTime(customCarIconBean.getUpdateTime());
                carLogoBean.setServerFileName(customCarIconBean.getCarIconURL());
                carLogoBean.setLocalFileName(destFile.getName());
                CarLogoUtils.getInstance().insertLocalDB(carLogoBean, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object data) {
                        // This runs only after the insert succeeds; on failure the copied file
                        // stays on disk with no row.
                        CarLogoUtils.getInstance().initCarLogo();
                    }

                    @Override
                    public void onFail(Object errInfo) {

                    }
                });
            }
        } catch (Exception e) {
            // Download, copy or insert errors are printed and the task simply ends.
            e.printStackTrace();
        }
    }

    public void setCustomCarIconBean(CarLogoModel.CustomCarIconBean customCarIconBean) {
        this.customCarIconBean = customCarIconBean;
    }

    public void setAddLocal(boolean addLocal) {
        this.addLocal = addLocal;
    }
}
