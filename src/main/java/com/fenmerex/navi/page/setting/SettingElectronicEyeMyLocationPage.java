/*
 * Defines the settings page that shows an electronic eye's location, with annotation lookups
 * served by a mixin lazily obtained from its companion aspect singleton. Its PoiPageData keeps the
 * POI, position, type and selected search result in the page bundle, and each of those setters
 * calls change() after writing. The UserCameraData lives in a plain field outside the bundle. The
 * CLICK_ constants number the ways the page can be entered, and getPageOrientation switches to
 * landscape when the shared HMI data supports it.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingElectronicEyeMyLocationViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.navi.UserCameraData;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

/**
 * 设置,电子眼默认展示位置页面page
 *
 */

@PageSetting(orientation = 1, through = false, transparent = false, value = SettingElectronicEyeMyLocationViewer.class)
public class SettingElectronicEyeMyLocationPage extends MainFragmentPage implements AnnotationMixin {
    /**
     * Null until the first annotation lookup creates and stores the mixin.
     */
    public AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_SettingElectronicEyeMyLocationPageAspect$com_limpidj_android_anno_AnnotationMixin;

    @Override
    public Annotation getAnnotation(Class c) {
        // 注解混入对象延迟创建
        if (ajc$instance$com_fenmerex_navi_page_setting_SettingElectronicEyeMyLocationPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
            // Fails with NoAspectBoundException when the aspect's static setup failed.
            ajc$instance$com_fenmerex_navi_page_setting_SettingElectronicEyeMyLocationPageAspect$com_limpidj_android_anno_AnnotationMixin = SettingElectronicEyeMyLocationPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_setting_SettingElectronicEyeMyLocationPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
    }

    /**
     * Bundle-backed values travel with the bundle, but userCameraData is a plain field, and its
     * setter does not call change().
     */
    public static class PoiPageData extends AbsSearchPageData {
        public UserCameraData userCameraData;

        public Poi getPoi() {
            // Returns null when no POI was stored; the cast fails if the key holds some other
            // serializable type.
            return (Poi) getBundle().getSerializable("POI");
        }

        public int getPosition() {
            // Defaults to 0 when no position has been stored.
            return getBundle().getInt("position", 0);
        }

        public Poi getResult() {
            // Reads the same RESULT_SELECT_POI key that setResult writes; null when nothing was
            // chosen.
            return (Poi) (getBundle().getSerializable(RESULT_SELECT_POI));
        }

        public int getType() {
            // Defaults to 0, which equals CLICK_MY_LOCATION, when no type has been stored.
            return getBundle().getInt("type", 0);
        }

        public UserCameraData getUserCameraData() {
            return userCameraData;
        }

        public void setPoi(Poi poi) {
            getBundle().putSerializable("POI", poi);
            // The value is written before change() is called, so anything reacting to the change
            // reads the new POI.
            this.change();
        }

        public void setPosition(int position) {
            getBundle().putInt("position", position);
            change();
        }

        public void setResult(Poi poi) {
            // Stored under RESULT_SELECT_POI, the same key getResult reads back.
            getBundle().putSerializable(RESULT_SELECT_POI, poi);
            change();
        }

        public void setType(int type) {
            // Same write-then-change() order as the other bundle setters.
            getBundle().putInt("type", type);
            change();
        }

        public void setUserCameraData(UserCameraData userCameraData) {
            this.userCameraData = userCameraData;
        }

        /** 搜索结果选择的POI */
        public final static String RESULT_SELECT_POI = "result_select_poi";
    }

    @Override
    public int getPageOrientation() {
        // Landscape support wins over the base page's orientation.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return super.getPageOrientation();
    }

    /**
     * Description:从我的位置进入
     */
    public final static int CLICK_MY_LOCATION = 0;

    /**
     * Description:从列表进入
     */
    public final static int CLICK_LIST_ITEM = 1;

    /**
     * Description:从地图poi点进去
     */
    public final static int CLICK_MAP_POI = 2;

    /**
     * Description:从列表poi点进去
     */
    public final static int CLICK_ELECTRONIC_LIST_ITEM = 3;

    /**
     * 取得页面数据
     * 
     * @return PoiPageData
     */
    @Override
    public  PoiPageData getPageData() {
        // The cast assumes the page was opened with this PoiPageData; any other PageData throws
        // ClassCastException.
        return (PoiPageData) super.getPageData();
    }

}
