/*
 * Keeps one lazily created instance that holds an xUtils database configuration for
 * DB4OperateId.db at version 4. It also defines two tip strings that report a successful deletion
 * or update of a repair ID. getInstance is synchronized, so concurrent first calls still construct
 * only one object.
 */
package com.welvivik.serverstation.modules.dao;

import app.logging.Logger2;

import org.xutils.DbManager;

public class DB4OperateId {

    private static DB4OperateId instance;
    private String TAG = "DB4OperateId";
    /**
     * When the database opens it switches to write-ahead logging; on upgrade the listener only
     * logs the configured version, so no schema migration runs here.
     */
    private DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("DB4OperateId.db")
            .setDbVersion(4)
            .setDbOpenListener(new DbManager.DbOpenListener() {
                @Override
                public void onDbOpened(DbManager db) {
                    db.getDatabase().enableWriteAheadLogging();
                }
            })
            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    Logger2.info(TAG, "##数据库更新：" + daoConfig.getDbVersion());
                }
            });

    /**
     * 删除工单号对应的维修ID成功
     */
    public static final String TIP_SUNCCESS_DELETE_REPAIRID = "删除维修ID成功";

    /**
     * 修改工单号对应的维修ID成功
     */
    public static final String TIP_SUNCCESS_UPDATE_REPAIRID = "修改维修ID成功";

    private DB4OperateId() {
    }

    public static synchronized DB4OperateId getInstance() {
        if (instance == null) {
            instance = new DB4OperateId();
        }
        return instance;
    }

    public boolean ifHasOperateIds(String woCode) {
        return false;
    }
}
