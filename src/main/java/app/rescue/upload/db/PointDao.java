/*
 * Reads and updates TSPoint rows in the database set up by LocationDbConfig, through a lazily
 * created singleton. Each method catches database exceptions and logs them instead of throwing.
 * getLastIndex then returns null, getNotUploadedPoints an empty list, and markUploaded nothing.
 */
package app.rescue.upload.db;

import com.welvivik.serverstation.modules.bean.TSPoint;

import java.util.Collections;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

import app.logging.Logger2;

/**
 * 点
 */
public class PointDao {

    /**
     * Public so callers such as RescuePointUploader can run their own queries on the same
     * database.
     */
    public DbManager.DaoConfig daoConfig;
    public static PointDao instance;

    public PointDao() {
        daoConfig = LocationDbConfig.getInstance().daoConfig;
    }

    public static PointDao getInstance() {
        if (instance == null) {
            synchronized (PointDao.class) {
                if (instance == null) {
                    instance = new PointDao();
                }
            }
        }
        return instance;
    }


    /**
     * 获取最后一个点的index
     */
    public String getLastIndex(String woCode) {
        // Holds the point's index; it stays null when woCode has no points or the query fails.
        String longitude = null;
        try {
            DbManager db = x.getDb(daoConfig);
            // Sorting by _Id descending makes findFirst return the most recently inserted row for
            // the work order.
            TSPoint lastPoint = db.selector(TSPoint.class).where("woCode", "=", woCode).orderBy("_Id",true).findFirst();
            if (lastPoint != null) {
                longitude = lastPoint.getIndex();
            }
        } catch (Exception e) {
            Logger2.error("DB4Point", "获取点失败" + e);
        }
        return longitude;
    }

    /**
     * 获取未上传的点
     */
    public List<TSPoint> getNotUploadedPoints() {
        List<TSPoint> pointList = null;
        try {
            DbManager db = x.getDb(daoConfig);

            // At most 500 rows still marked "0", taken from any work order with no ordering set.
            pointList = db.selector(TSPoint.class).where("isUpload", "=", "0").limit(500).offset(0).findAll();
        } catch (Exception e) {
            Logger2.error("DB4Point", "获取点失败" + e);
            // On failure callers get an empty list, the same as when nothing is pending.
            pointList = Collections.emptyList();
        }
        return pointList;
    }

    public void markUploaded(TSPoint point) {
        try {
            DbManager db = x.getDb(daoConfig);
            // Matches on woCode, index and time together, so every row sharing all three is marked
            // and a point with no matching row changes nothing.
            WhereBuilder whereBuilder = WhereBuilder.b();
            whereBuilder.and("woCode", "=", point.getWoCode());
            whereBuilder.and("index", "=", point.getIndex());
            whereBuilder.and("time", "=", point.getTime());
            KeyValue keyValue = new KeyValue("isUpload", "1");
            db.update(TSPoint.class, whereBuilder, keyValue);
            Logger2.debug("LocationService", "设置点为已上报状态成功");
        } catch (Exception e) {
            Logger2.error("LocationService", "设置点为已上报状态失败" + e);
        }
    }

}
