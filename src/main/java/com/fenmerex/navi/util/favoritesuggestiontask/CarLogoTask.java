/*
 * Pushes one locally changed car logo to the server. A logo with no server id is added, one with
 * local status 3 is deleted, and any other is updated. After a successful add or update, the
 * server's update time is copied into the bean, along with the new id for an add, and the bean is
 * written back through CarLogoEyeProvideUtil.
 */
package com.fenmerex.navi.util.favoritesuggestiontask;

import com.fenmerex.navi.model.CarLogoModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.utils.CarLogoUtils;
import com.fenmerex.navi.viewer.widget.carlogowidget.CarLogoBean;
import com.ellaza.android.mapbarmap.db.CarLogoEyeProvideUtil;

public class CarLogoTask extends Task {
    public CarLogoBean carLogoBean;

    public CarLogoTask() {
    }

    public CarLogoBean getCarLogoBean() {
        return carLogoBean;
    }

    @Override
    public void run() {
        super.run();
        if (carLogoBean == null) {
            return;
        }
        // An id of 0 means the server has not assigned one yet; the add path fills it in from the
        // response.
        if (carLogoBean.getLogoID() == 0) {
            // When the logo store reports full, nothing is sent.
            if (CarLogoUtils.getInstance().isFull()) {
                return;
            }
            CarLogoUtils.getInstance().addServerCustomCarLogo(carLogoBean, new CommonPresenterListener<CarLogoModel>() {
                @Override
                public void onComplete(CarLogoModel data) {
                    carLogoBean.setUpdateTime(data.getCustomCarIcon().getUpdateTime());
                    carLogoBean.setLogoID(data.getCustomCarIcon().getCarIconId());
                    CarLogoEyeProvideUtil.updateCarLogo(carLogoBean);
                }

                @Override
                public void onFail(CarLogoModel errInfo) {

                }
            });
        } else {
            if (carLogoBean.getLocalStatus() == 3) {
                // Deletion takes no listener, so the local row is not touched here.
                CarLogoUtils.getInstance().deleteServerCarLogo(carLogoBean);
            } else {
                CarLogoUtils.getInstance().updateServerCustomCarLogo(carLogoBean, new CommonPresenterListener<CarLogoModel>() {
                    @Override
                    public void onComplete(CarLogoModel data) {
                        // The update keeps the existing id and only refreshes the update time.
                        carLogoBean.setUpdateTime(data.getCustomCarIcon().getUpdateTime());
                        CarLogoEyeProvideUtil.updateCarLogo(carLogoBean);


                    }

                    @Override
                    public void onFail(CarLogoModel errInfo) {

                    }
                });
            }
        }
    }

    public void setCarLogoBean(CarLogoBean carLogoBean) {
        this.carLogoBean = carLogoBean;
    }
}
