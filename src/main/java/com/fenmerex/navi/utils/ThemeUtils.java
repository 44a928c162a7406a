/*
 * Keeps a local theme-skin database in step with the server list and applies the theme whose time
 * window contains the current time. compareTheme runs three passes in order, each re-reading the
 * database: it drops local rows missing from the server list, inserts or updates server rows, then
 * queues downloads and starts the download manager. applyTheme records the loaded file in
 * applyThemeFile, which deleteUnnecessaryFile spares along with files named by a row. Times are
 * parsed as "yyyy-MM-dd HH:mm:ss" in the device's default time zone.
 */
package com.fenmerex.navi.utils;

import android.text.TextUtils;

import com.fenmerex.navi.model.ThemeListModel;
import com.fenmerex.navi.util.theme.DownloadThemeManager;
import com.fenmerex.navi.util.theme.SkinLoader;
import com.ellaza.android.mapbarmap.db.ThemeProvideUtil;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Class description:
 * <p>
 *   主题换肤的工具类
 */
public class ThemeUtils {

    /**
     * 主题在下载区间的天数
     */
    public static int DAY_AGO = 7;
    /**
     * 主题文件夹名称
     */
    public static String THEME_DIR = "theme";
    /**
     * 使用中的主题文件
     */
    public String applyThemeFile = "";

    /**
     * There is one shared instance, so the applyThemeFile set by applyTheme is the value
     * deleteUnnecessaryFile later checks.
     */
    public static ThemeUtils getInstance() {
        return InstanceHolder.themeUtils;
    }

    public static final class InstanceHolder {
        public static final ThemeUtils themeUtils = new ThemeUtils();
    }


    /**
     * 网络获取主题包信息列表后，需要比较本地主题包信息列表
     * 网络删除只做删除数据库操作
     */
    public void compareTheme(ThemeListModel themeListModel) {
        // Any exception from the three passes is caught and dropped, so a failure part-way leaves
        // the earlier passes applied.
        try {
            if (themeListModel != null && themeListModel.getThemeList() != null) {
                List<ThemeListModel.ThemeListBean> themeListBeanList = themeListModel.getThemeList();

                // Deletion runs first so updateServerTheme re-reads a list without the removed
                // rows, and downloads are then planned from the resulting rows.
                deleteUnnecessaryLocalTheme(themeListBeanList);
                updateServerTheme(themeListBeanList);
                initDownloadTheme();
            }
        } catch (Exception e) {
            String message = e.getMessage();
        }
    }

    /**
     * 1 服务器不包含客户端，删除
     */
    private void deleteUnnecessaryLocalTheme(List<ThemeListModel.ThemeListBean> serverList) {
        ArrayList<ThemeListModel.ThemeListBean> localList = ThemeProvideUtil.queryTheme();
        ThemeListModel.ThemeListBean serverBean, localBean;
        boolean hasEquals;
        // Rows are matched by id only, null entries on either side are skipped, and each local row
        // with no server match is deleted.
        for (int i = 0; i < localList.size(); i++) {

            localBean = localList.get(i);
            if (localBean != null) {
                hasEquals = false;
                for (int j = 0; j < serverList.size(); j++) {
                    serverBean = serverList.get(j);
                    if (serverBean != null) {
                        if (serverBean.getId() == localBean.getId()) {
                            hasEquals = true;
                            break;
                        }
                    }
                }
                if (!hasEquals) {
                    ThemeProvideUtil.deleteTheme(localBean);
                }

            }

        }
    }

    /**
     * 1 本地不包含服务器，添加
     * 2 服务器与本地对应，更新数据库
     */
    private void updateServerTheme(List<ThemeListModel.ThemeListBean> serverList) {
        ArrayList<ThemeListModel.ThemeListBean> localList = ThemeProvideUtil.queryTheme();
        ThemeListModel.ThemeListBean serverBean, localBean;
        boolean hasEquals;
        for (int i = 0; i < serverList.size(); i++) {
            serverBean = serverList.get(i);
            if (serverBean != null) {
                hasEquals = false;
                // A matched row is written only when isSame reports a difference; an unmatched
                // server row is inserted.
                for (int j = 0; j < localList.size(); j++) {
                    localBean = localList.get(j);
                    if (localBean != null) {
                        if (serverBean.getId() == localBean.getId()) {
                            hasEquals = true;
                            if (!isSame(serverBean, localBean)) {
                                ThemeProvideUtil.updateTheme(serverBean);
                            }
                            break;
                        }
                    }
                }
                if (!hasEquals) {
                    ThemeProvideUtil.insertTheme(serverBean);
                }
            }
        }
    }


    private boolean isSame(ThemeListModel.ThemeListBean serverBean, ThemeListModel.ThemeListBean localBean) {
        try {
            // A null field throws inside this chain, and the catch turns that into false, so such
            // a pair is treated as changed and updated.
            if (serverBean.getId() == localBean.getId() &&
                    serverBean.getDescribe().equals(localBean.getDescribe()) &&
                    serverBean.getEndTime().equals(localBean.getEndTime()) &&
                    serverBean.getMd5().equals(localBean.getMd5()) &&
                    serverBean.getResURL().equals(localBean.getResURL()) &&
                    serverBean.getStartTime().equals(localBean.getStartTime()) &&
                    serverBean.getTags().equals(localBean.getTags()) &&
                    serverBean.getThemeName().equals(localBean.getThemeName()) &&
                    serverBean.getUpdateTime().equals(localBean.getUpdateTime())) {
                return true;
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * 初始化下载主题。
     */
    private void initDownloadTheme() {
        ArrayList<ThemeListModel.ThemeListBean> localList = ThemeProvideUtil.queryTheme();
        ThemeListModel.ThemeListBean localBean;
        boolean needDownload;
        for (int i = 0; i < localList.size(); i++) {
            localBean = localList.get(i);
            // Rows with an empty start or end time are never queued, and an unparsable time throws
            // and skips only that row.
            if (localBean != null &&
                    !TextUtils.isEmpty(localBean.getStartTime()) && !TextUtils.isEmpty(localBean.getEndTime())) {
                try {
                    needDownload = true;
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dateStart = formatter.parse(localBean.getStartTime());
                    Date dateEnd = formatter.parse(localBean.getEndTime());
                    // The download window opens DAY_AGO days before the start and closes at the
                    // end; with DAY_AGO 7 the offset is 7*86,400,000 = 604,800,000 ms. The product
                    // is int arithmetic and overflows once DAY_AGO reaches 25 (2,160,000,000 ms).
                    if (curDate.getTime() < (dateStart.getTime() - DAY_AGO*24*60*60*1000) || curDate.getTime() > dateEnd.getTime()) {
                        needDownload = false;
                    }
                    if (needDownload) {
                        String localPath = localBean.getLocalPath();
                        // A file already on disk is kept only if its MD5 equals the stored one as
                        // an exact string, so a case difference counts as a mismatch and triggers
                        // a download.
                        if (!TextUtils.isEmpty(localPath)) {
                            File file = new File(localPath);
                            if (file.exists()) {
                                String md5 = FileUtils.getFileMD5(file);
                                if (md5.equals(localBean.getMd5())) {
                                    needDownload = false;
                                }
                            }
                        }
                    }
                    if (needDownload) {
                        DownloadThemeManager.getInstance().addTheme(localBean);
                    }

                } catch (Exception e) {

                }
            }
        }
        // Downloads start once, after every row has been considered, whether or not anything was
        // queued.
        downloadTheme();
    }

    /**
     * 通过下载管理类，下载主题
     */
    private void downloadTheme() {
        DownloadThemeManager.getInstance().downloadTheme();
    }


    /**
     * 判断本地是否有主题在使用区间，并进行换肤
     */
    public void applyTheme() {
        try {
            ArrayList<ThemeListModel.ThemeListBean> localList = ThemeProvideUtil.queryTheme();
            ThemeListModel.ThemeListBean localBean;
            for (int i = 0; i < localList.size(); i++) {
                // Each row has its own try, so a null row, a missing time or a null path skips
                // only that row.
                try {
                    localBean = localList.get(i);
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dateStart = formatter.parse(localBean.getStartTime());
                    Date dateEnd = formatter.parse(localBean.getEndTime());
                    // Here the window runs from start to end inclusive, with no DAY_AGO lead, so a
                    // theme fetched early is not applied before its start.
                    if (curDate.getTime() >= dateStart.getTime() && curDate.getTime() <= dateEnd.getTime()) {
                        String localPath = localBean.getLocalPath();
                        File file = new File(localPath);
                        // The first row in query order whose file exists with a matching MD5 wins.
                        // If none qualifies, no skin is loaded and applyThemeFile keeps its
                        // previous value.
                        if (file.exists()) {
                            String md5 = FileUtils.getFileMD5(file);
                            if (md5.equals(localBean.getMd5())) {
                                applyThemeFile = file.getPath();
                                SkinLoader.getInstance().load(file.getPath());
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 测试包主题
     */
    public boolean applyThemeTest() {
        boolean hasApply=false;
        try {
            // Loads a fixed test skin from the storage root if present and does not update
            // applyThemeFile. It returns true only when the file existed and neither the load nor
            // the toast threw.
            File file = new File(MapbarStorageUtil.getCurrentValidMapbarPath()+"mytheme.skin");
            if (file.exists()) {
                SkinLoader.getInstance().load(file.getPath());
                ToastUtil.showToast("已使用测试主题");
                hasApply=true;
            }
        } catch (Exception e) {
        }
        return hasApply;
    }

    /**
     * 删除过期的主题
     */
    public void deleteOverdueTheme() {
        ArrayList<ThemeListModel.ThemeListBean> localList = ThemeProvideUtil.queryTheme();
        ThemeListModel.ThemeListBean localBean;
        for (int i = 0; i < localList.size(); i++) {
            localBean = localList.get(i);
            if (localBean != null &&
                    !TextUtils.isEmpty(localBean.getStartTime()) && !TextUtils.isEmpty(localBean.getEndTime())) {
                try {

                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dateStart = formatter.parse(localBean.getStartTime());
                    Date dateEnd = formatter.parse(localBean.getEndTime());
                    // A theme expires at its end time inclusive, while applyTheme still accepts
                    // that same instant. Parsing the start time means an unparsable start also
                    // skips the row, though only the end time decides expiry.
                    if (curDate.getTime() >= dateEnd.getTime()) {
                        String localPath = localBean.getLocalPath();
                        if (!TextUtils.isEmpty(localPath)) {
                            File file = new File(localPath);
                            if (file.exists()) {
                                // The file goes before the row; a failed file delete is ignored
                                // and the row is still removed.
                                file.delete();
                            }
                        }
                        ThemeProvideUtil.deleteTheme(localBean);
                    }

                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 删除主题包中多余的文件
     */
    public void deleteUnnecessaryFile() {
        ArrayList<ThemeListModel.ThemeListBean> localList = ThemeProvideUtil.queryTheme();
        // Each file in this folder is kept only if its path equals some row's localPath or the
        // applied theme path. The paths are compared as exact strings, so another spelling of the
        // same path does not protect a file.
        String themeDirPath = MapbarStorageUtil.getCurrentValidMapbarPath()+"/" + THEME_DIR;
        File themeDir = new File(themeDirPath);
        if (themeDir.isDirectory()) {
            File[] files = themeDir.listFiles();
            boolean hasEquals;
            ThemeListModel.ThemeListBean localBean;
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                hasEquals = false;
                for (int j = 0; j < localList.size(); j++) {
                    localBean = localList.get(j);
                    if (localBean!=null&&!TextUtils.isEmpty(localBean.getLocalPath())) {
                        if (localBean.getLocalPath().equals(file.getPath())){
                            hasEquals=true;
                            break;
                        }
                    }
                }
                if(!hasEquals&&!file.getPath().equals(applyThemeFile)){
                    file.delete();
                }
            }

        }

    }

    /**
     * applyThemeFile is the only instance state; the setter lets other code mark a file as in use
     * so deleteUnnecessaryFile keeps it.
     */
    public String getApplyThemeFile() {
        return applyThemeFile;
    }

    public void setApplyThemeFile(String applyThemeFile) {
        this.applyThemeFile = applyThemeFile;
    }
}
