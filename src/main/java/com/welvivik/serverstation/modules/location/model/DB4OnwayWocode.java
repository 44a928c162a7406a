/*
 * Stores on-way work-order records (OnwayWocodeBean) in the shared location database through
 * xUtils, as a singleton over LocationDbConfig's DaoConfig. saveOnWayWocode creates a record with
 * needLocationService set to 1, and every lookup filters on that value. So when
 * updateLocationFlagByAccountId sets another value, the record is hidden from
 * getOnwayWocodeBeanByAccountId and hasOnwayWocodeBeanByAccountId but not deleted. Each method
 * gets a DbManager on every call and turns exceptions into a false or null result.
 */
package com.welvivik.serverstation.modules.location.model;

import app.rescue.upload.db.LocationDbConfig;
import android.text.TextUtils;

import app.logging.Logger2;
import app.rescue.upload.db.LocationDbConfig;
import com.welvivik.serverstation.modules.bean.OnwayWocodeBean;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

public class DB4OnwayWocode {

    /**
     * Shared with DB4Point through LocationDbConfig, so both classes read and write the same database.
     */
    private DbManager.DaoConfig daoConfig;

    private DB4OnwayWocode() {
        daoConfig = LocationDbConfig.getInstance().getDaoConfig();
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DB4OnwayWocode instance;

    private static final String TAG = DB4OnwayWocode.class.getSimpleName();

    public static DB4OnwayWocode getInstance() {
        if (instance == null) {
            synchronized (DB4OnwayWocode.class) {
                if (instance == null) {
                    instance = new DB4OnwayWocode();
                }
            }
        }
        return instance;
    }


    public boolean saveOnwayWocodeBean(OnwayWocodeBean onwayWocodeBean) {
        try {
            // Any failure is logged and reported as false, so callers never see an exception.
            DbManager db = x.getDb(daoConfig);
            db.save(onwayWocodeBean);
            Logger2.info(TAG, "保存点成功");
            return true;
        } catch (Exception e) {
            Logger2.error(TAG, "保存点失败" + e);
            return false;
        }
    }

    public boolean updateWocodeByAccountId(String accountId, OnwayWocodeBean onwayWocodeBean) {

        try {
            DbManager db = x.getDb(daoConfig);
            WhereBuilder whereBuilder = WhereBuilder.b();

            whereBuilder.and("accountId", "=", accountId);
            // Overwrites woCode and needLocationService on every row for this account; matching no
            // rows still returns true, since only an exception gives false.
            db.update(OnwayWocodeBean.class, whereBuilder, new KeyValue("woCode", onwayWocodeBean.getWoCode()),new KeyValue("needLocationService",onwayWocodeBean.getNeedLocationService()));
            Logger2.info(TAG, "修改在途信息 成功");
        } catch (Exception e) {
            Logger2.error(TAG, "修改在途信息 失败" + e);
            return false;
        }
        return true;
    }


    /**
     * 只用于 修改 needLocationService
     */
    public boolean updateLocationFlagByAccountId(String accountId, String woCode, int needLocationService) {
        try {
            DbManager db = x.getDb(daoConfig);
            WhereBuilder whereBuilder = WhereBuilder.b();

            whereBuilder.and("accountId", "=", accountId);
            // Both account and work-order code must match, so a row whose woCode was already
            // changed is left untouched.
            whereBuilder.and("woCode", "=", woCode);

            db.update(OnwayWocodeBean.class, whereBuilder,
                    new KeyValue("needLocationService", needLocationService));
        } catch (Exception e) {
            Logger2.error(TAG, "修改needLocationService失败" + e);
            return false;
        }
        return true;
    }


    public boolean hasOnwayWocodeBeanByAccountId(String accountId) {
        boolean hasOnWayWocode = false;
        try {
            OnwayWocodeBean bean = getOnwayWocodeBeanByAccountId(accountId);
            // A record with an empty or null woCode counts as absent; so does a lookup failure,
            // because the flag keeps its false start.
            if (bean != null && !TextUtils.isEmpty(bean.getWoCode())) {
                hasOnWayWocode = true;
            } else {
                hasOnWayWocode = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasOnWayWocode;
    }

    public OnwayWocodeBean getOnwayWocodeBeanByAccountId(String accountId) {
        OnwayWocodeBean onwayWocodeBean = null;
        try {
            DbManager db = x.getDb(daoConfig);
            // Only rows with needLocationService equal to 1 are seen; if one account has several
            // such rows, findFirst returns just one, and no match or an error gives null.
            onwayWocodeBean = db.selector(OnwayWocodeBean.class).where("accountId", "=", accountId).and("needLocationService", "=", 1).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onwayWocodeBean;
    }


    public boolean deleteOnwayWocodeBean(String woCode) {
        try {
            DbManager db = x.getDb(daoConfig);
            WhereBuilder whereBuilder = WhereBuilder.b();
            whereBuilder.and("woCode", "=", woCode);
            // Deletes every row with this woCode, whatever its accountId.
            db.delete(OnwayWocodeBean.class, whereBuilder);
            Logger2.error(TAG, "删除在途位置信息成功");
            return true;
        } catch (Exception e) {
            Logger2.error(TAG, "删除在途位置信息失败" + e);
            return false;
        }
    }


    public boolean deleteOnwayWocodeBean() {
        try {
            DbManager db = x.getDb(daoConfig);
            // Clears the whole table; failures are swallowed without logging and only show as
            // false.
            db.delete(OnwayWocodeBean.class);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void saveOnWayWocode(String accountId,String wocode,String roId){
        OnwayWocodeBean onwayBean = new OnwayWocodeBean();
        onwayBean.setAccountId(accountId);
        onwayBean.setWoCode(wocode);
        onwayBean.setWoCodeId(roId);
        // Setting 1 here is what makes the new record visible to getOnwayWocodeBeanByAccountId.
        onwayBean.setNeedLocationService(1);
        Logger2.info("LocationService", "保存 在途工单信息");
        // Adds a new row without removing any earlier one for the same account, and the save
        // result is dropped.
        getInstance().saveOnwayWocodeBean(onwayBean);
    }
}
