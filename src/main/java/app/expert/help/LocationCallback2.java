/*
 * Receives location fixes for TakingPhotoFragment and stores a usable fix as the view model's
 * arrival latitude and longitude. roleSpinnerPosition serves as a failure counter for both
 * callbacks: each failure adds one, and the message goes to u.F0 only while the counter is below
 * 5. So only the first five failures are reported, and a good fix does not reset the count.
 */
package app.expert.help;

import com.welvivik.location.bean.ZhLocationBean;

import d.y.u;

import app.logging.Logger2;
import app.location.LocationListener2;

import text.util.TextHelper;

public class LocationCallback2 implements LocationListener2 {
    public final TakingPhotoFragment presenter;

    public LocationCallback2(TakingPhotoFragment fragment) {
        this.presenter = fragment;
    }

    @Override // app.location.LocationListener2
    public void onFailed() {
        Logger2.info(TakingPhotoFragment.TAG, "定位失败回调");
        if (presenter.roleSpinnerPosition < 5) {
            u.F0("获取经纬度失败");
        }
        presenter.roleSpinnerPosition++;
    }

    @Override // app.location.LocationListener2
    public void onLocation(ZhLocationBean bean) {
        Logger2.info(TakingPhotoFragment.TAG, TextHelper.startBuilder(">>>>>> locationResult :").append(" ; ").append(Double.valueOf(bean.lat)).append(" ; ").append(Double.valueOf(bean.lon)).append(" ; ").append("精度 : " + bean.radius).append(" ; locationType:").append(Integer.valueOf(bean.locType)).toString());

        // A coordinate of exactly 0 or Double.MIN_VALUE counts as a failed fix, e.g. lat 0 with a
        // valid lon.
        if (bean.lat == 0
                || bean.lon == 0
                || bean.lon == Double.MIN_VALUE
                || bean.lat == Double.MIN_VALUE) {
            if (presenter.roleSpinnerPosition < 5) {
                u.F0("获取经纬度失败");
            }
            presenter.roleSpinnerPosition++;
        } else {
            presenter.viewModel.arriveLatitude = bean.lat;
            presenter.viewModel.arriveLongitude = bean.lon;
        }
    }
}
