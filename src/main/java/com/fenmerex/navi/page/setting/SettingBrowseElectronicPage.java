/*
 * Defines the electronic-eye browsing page in settings. Annotation lookups go through a mixin that
 * the page takes from its companion aspect singleton on first use and then reuses. When the shared
 * HMI data reports landscape support, the page forces landscape. Its typed page data carries a
 * list position and a UserCameraData. The aspect's static setup must have succeeded before the
 * first lookup, or getAnnotation throws.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingBrowseElectronicViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.navi.UserCameraData;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

/**
 * @ClassName: SettingBrowseElectronicPage
 * @Description: 设置—浏览电子眼—浏览电子眼 page
 *
 */
@PageSetting(flag = 1, orientation = 1, through = true, transparent = true, value = SettingBrowseElectronicViewer.class)
public class SettingBrowseElectronicPage extends MainFragmentPage implements AnnotationMixin {
    /**
     * Null until the first getAnnotation call stores the mixin; every later lookup reuses the same
     * object.
     */
    public AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_SettingBrowseElectronicPageAspect$com_limpidj_android_anno_AnnotationMixin;

    @Override
    public Annotation getAnnotation(Class c) {
        // 注解混入对象延迟创建
        if (ajc$instance$com_fenmerex_navi_page_setting_SettingBrowseElectronicPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
            // Runs once per page instance; aspectOf throws NoAspectBoundException when the
            // aspect's static initializer failed.
            ajc$instance$com_fenmerex_navi_page_setting_SettingBrowseElectronicPageAspect$com_limpidj_android_anno_AnnotationMixin = SettingBrowseElectronicPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_setting_SettingBrowseElectronicPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
    }

    /**
     * Plain field holder with no bundle and no change() calls: position stays 0 and userCameraData
     * stays null until the setters run.
     */
    public static class ElectronLookPageData extends PageData {
        public int position;
        public UserCameraData userCameraData;

        public int getPosition() {
            return position;
        }

        public UserCameraData getUserCameraData() {
            return userCameraData;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setUserCameraData(UserCameraData userCameraData) {
            this.userCameraData = userCameraData;
        }
    }


    @Override
    public int getPageOrientation() {
        // Landscape support takes priority; otherwise the base page's orientation is returned
        // unchanged.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return super.getPageOrientation();
    }

    /**
     * @Description:获得当前SettingBrowseElectronicPage的页面数据
     */

    public ElectronLookPageData getPageData() {
        // The cast assumes the page was opened with ElectronLookPageData; any other PageData
        // subclass throws ClassCastException here.
        return (ElectronLookPageData) super.getPageData();
    }
}
