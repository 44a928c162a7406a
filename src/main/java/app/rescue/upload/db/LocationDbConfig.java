/*
 * Builds and holds the single xUtils DaoConfig for the local LocationDb.db database, which
 * PointDao and WocodeDao read through getInstance. Each time the database is opened, write-ahead
 * logging is turned on. When the stored version is lower, the upgrade listener only logs a
 * message.
 */
package app.rescue.upload.db;

import org.xutils.DbManager;

import app.logging.Logger2;

public class LocationDbConfig {

    /**
     * Log tag used by the upgrade listener.
     */
    public static String getTag() {
       return "c";
    }

    /**
     * Set once in the constructor; the DAOs copy this reference and open the database with it.
     */
    public DbManager.DaoConfig daoConfig;
    public static LocationDbConfig instance;

    public LocationDbConfig() {
        daoConfig = new DbManager.DaoConfig().setDbName("LocationDb.db")
                // 设置数据库版本,每次启动应用时将会检查该版本号,
                // 发现数据库版本低于这里设置的值将进行数据库升级并触发setDbUpgradeListener
                .setDbVersion(1)
                // 设置数据库打开的监听
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db1) {
                        // 开启WAL
                        db1.getDatabase().enableWriteAheadLogging();
                    }
                })
                // 设置数据库升级的监听
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                        Logger2.debug(getTag(), "##数据库更新");
                    }
                });
    }

    public DbManager.DaoConfig getDaoConfig() {
        return daoConfig;
    }

    /**
     * Created on first use, so every caller shares the same config object.
     */
    public static LocationDbConfig getInstance() {
        if (instance == null) {
            synchronized (LocationDbConfig.class) {
                if (instance == null) {
                    instance = new LocationDbConfig();
                }
            }
        }
        return instance;
    }
}
