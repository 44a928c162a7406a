/*
 * Changes the needLocationService value of stored OnwayWocodeBean rows in the database set up by
 * LocationDbConfig, through a lazily created singleton.
 */
package app.rescue.upload.db;

import com.welvivik.serverstation.modules.bean.OnwayWocodeBean;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

import app.logging.Logger2;

public class WocodeDao {

    public DbManager.DaoConfig daoConfig;
    public static WocodeDao instance;

    public WocodeDao() {
        daoConfig = LocationDbConfig.getInstance().daoConfig;
    }

    public static WocodeDao getInstance() {
        if (instance == null) {
            synchronized (WocodeDao.class) {
                if (instance == null) {
                    instance = new WocodeDao();
                }
            }
        }
        return instance;
    }

    /**
     * 修改Wocode对应的needLocationService
     */
    public boolean setNeedLocationService(String accountId,String woCode, int needLocationService) {
        // The method returns true whenever no exception is thrown, even if no row matched; false
        // only means the database call failed.
        try {
            DbManager db = x.getDb(daoConfig);
            // Both accountId and woCode must match, so rows of other accounts with the same woCode
            // stay unchanged.
            WhereBuilder whereBuilder = WhereBuilder.b();
            whereBuilder.and("accountId", "=", accountId);

            whereBuilder.and("woCode", "=", woCode);
            KeyValue keyValue = new KeyValue("needLocationService",needLocationService);
            db.update(OnwayWocodeBean.class, whereBuilder, keyValue);
            return true;
        } catch (Exception e) {
            Logger2.error("a", "修改needLocationService失败" + e);
            return false;
        }
    }

}
