/*
 * Converts between local report beans and the server's AccidentBean. The bean class is chosen by
 * bean.getType(): 0 RestrictInfoBean, 1 RestrictAreaBean, 2 CheckPointBean, 3 ServiceBean, 4
 * TollBean, 5 PeccancyBean and 6 ErrorBean. The server type is the matching localized string
 * resource. changeHttp2Bean goes the other way by comparing strings, and getPic extracts a bean's
 * picture path using the same mapping.
 */
package com.fenmerex.navi.util.uploadhelper.uploadrequest;

import com.fenmerex.navi.model.ReportAccidentModel;
import com.fenmerex.navi.util.uploadhelper.bean.BaseBean;
import com.fenmerex.navi.util.uploadhelper.bean.CheckPointBean;
import com.fenmerex.navi.util.uploadhelper.bean.ErrorBean;
import com.fenmerex.navi.util.uploadhelper.bean.PeccancyBean;
import com.fenmerex.navi.util.uploadhelper.bean.RestrictAreaBean;
import com.fenmerex.navi.util.uploadhelper.bean.RestrictInfoBean;
import com.fenmerex.navi.util.uploadhelper.bean.ServiceBean;
import com.fenmerex.navi.util.uploadhelper.bean.TollBean;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class UploadUtils {

    /**
     * Every case copies address, lat and lon. All cases except type 6 also copy the picture, and
     * only type 0 sends detail fields. A type code outside 0 to 6 falls through every branch and
     * returns an AccidentBean with nothing set, not null.
     */
    public static ReportAccidentModel.AccidentBean changeBean2Http(BaseBean bean) {
        ReportAccidentModel.AccidentBean accidentBean = new ReportAccidentModel.AccidentBean();
        if (bean == null) {
            return null;
        }
        String pic;
        // The cast relies on the type code: a bean whose type does not match its class throws
        // ClassCastException.
        if (bean.getType() == 0) {
            RestrictInfoBean realBean = (RestrictInfoBean) bean;
            // The type field carries the localized text, not the number, so changeHttp2Bean can
            // map it back only through the same resources.
            accidentBean.setType(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_limit_info));
            accidentBean.setPosition(realBean.getAddress());
            accidentBean.setLat(realBean.getLat());
            accidentBean.setLon(realBean.getLon());
            pic = realBean.getPic();
            accidentBean.setPicture(pic);
            // Joins the three limits with commas: getLimitWidth, getLimitHeight and getLimitHeavy
            // values 3, 4.5 and 20 give "3,4.5,20".
            accidentBean.setDetail(realBean.getLimitWidth() + "," + realBean.getLimitHeight() + "," + realBean.getLimitHeavy());
            // The free-text detail goes in a separate field from the joined limits.
            accidentBean.setMoredetailText(realBean.getDetail());
        } else if (bean.getType() == 1) {
            RestrictAreaBean realBean = (RestrictAreaBean) bean;
            accidentBean.setType(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_limit_area));
            accidentBean.setPosition(realBean.getAddress());
            accidentBean.setLat(realBean.getLat());
            accidentBean.setLon(realBean.getLon());
            pic = realBean.getPic();
            accidentBean.setPicture(pic);
        } else if (bean.getType() == 5) {
            PeccancyBean realBean = (PeccancyBean) bean;
            accidentBean.setType(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_violation_point));
            accidentBean.setPosition(realBean.getAddress());
            accidentBean.setLat(realBean.getLat());
            accidentBean.setLon(realBean.getLon());
            pic = realBean.getPic();
            accidentBean.setPicture(pic);
        } else if (bean.getType() == 3) {
            ServiceBean realBean = (ServiceBean) bean;
            accidentBean.setType(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_maintenance));
            accidentBean.setPosition(realBean.getAddress());
            accidentBean.setLat(realBean.getLat());
            accidentBean.setLon(realBean.getLon());
            pic = realBean.getPic();
            accidentBean.setPicture(pic);
        } else if (bean.getType() == 2) {
            CheckPointBean realBean = (CheckPointBean) bean;
            accidentBean.setType(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_query));
            accidentBean.setPosition(realBean.getAddress());
            accidentBean.setLat(realBean.getLat());
            accidentBean.setLon(realBean.getLon());
            pic = realBean.getPic();
            accidentBean.setPicture(pic);
        } else if (bean.getType() == 4) {
            TollBean realBean = (TollBean) bean;
            accidentBean.setType(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toll_station));
            accidentBean.setPosition(realBean.getAddress());
            accidentBean.setLat(realBean.getLat());
            accidentBean.setLon(realBean.getLon());
            pic = realBean.getPic();
            accidentBean.setPicture(pic);
        } else if (bean.getType() == 6) {
            // Error reports set no picture.
            ErrorBean realBean = (ErrorBean) bean;
            accidentBean.setType(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_error));
            accidentBean.setPosition(realBean.getAddress());
            accidentBean.setLat(realBean.getLat());
            accidentBean.setLon(realBean.getLon());
        }
        return accidentBean;
    }

    /**
     * Builds only an empty bean of the matching class; no fields are copied. The type is compared
     * with strings resolved from the current resources, so text in another language matches
     * nothing and gives null. A null type throws NullPointerException.
     */
    public static BaseBean changeHttp2Bean(ReportAccidentModel.AccidentBean accidentBean) {
        BaseBean bean = null;
        if (accidentBean == null) {
            return null;
        }
        if (accidentBean.getType().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_limit_info))) {
            bean = new RestrictInfoBean();
        } else if (accidentBean.getType().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_limit_area))) {
            bean = new RestrictAreaBean();
        } else if (accidentBean.getType().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_violation_point))) {
            bean = new PeccancyBean();
        } else if (accidentBean.getType().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_maintenance))) {
            bean = new ServiceBean();
        } else if (accidentBean.getType().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_query))) {
            bean = new CheckPointBean();
        } else if (accidentBean.getType().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toll_station))) {
            bean = new TollBean();
        } else if (accidentBean.getType().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_error))) {
            bean = new ErrorBean();
        }

        return bean;
    }

    /**
     * Returns "" for a null bean, for type 6 and for any unknown type.
     */
    public static String getPic(BaseBean bean) {
        if (bean == null) {
            return "";
        }
        String pic = "";
        // Uses the same type-to-class casts as changeBean2Http, so a mismatched type throws
        // ClassCastException here as well.
        if (bean.getType() == 0) {
            RestrictInfoBean realBean = (RestrictInfoBean) bean;
            pic = realBean.getPic();
        } else if (bean.getType() == 1) {
            RestrictAreaBean realBean = (RestrictAreaBean) bean;
            pic = realBean.getPic();
        } else if (bean.getType() == 5) {
            PeccancyBean realBean = (PeccancyBean) bean;
            pic = realBean.getPic();
        } else if (bean.getType() == 3) {
            ServiceBean realBean = (ServiceBean) bean;
            pic = realBean.getPic();
        } else if (bean.getType() == 2) {
            CheckPointBean realBean = (CheckPointBean) bean;
            pic = realBean.getPic();
        } else if (bean.getType() == 4) {
            TollBean realBean = (TollBean) bean;
            pic = realBean.getPic();
        }

        return pic;
    }

}
