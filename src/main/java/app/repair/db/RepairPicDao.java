/*
 * Stores repair photo records in a local xUtils SQLite database and tracks their upload state. One
 * lazily created instance holds the DaoConfig. Each method opens the database through x.getDb with
 * that config, runs a delete, query or update keyed on picID or repairId, and logs any failure.
 * Writes report failure as false and queries as null, instead of throwing. Both finders return
 * rows with isSubmit 1 and isUploaded 0, and the update methods change isUploaded and
 * fileUploadId.
 */
package app.repair.db;

import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;

import app.logging.Logger2;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

public class RepairPicDao {
    public final DbManager.DaoConfig daoConfig;
    /**
     * volatile lets double-checked locking hand other threads a fully constructed instance.
     */
    public volatile static RepairPicDao instance = null;

    /**
     * 保证内存中只有一个实例
     *
     * @return 本类实例
     */
    public static RepairPicDao getInstance() {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // threads that passed it together from both constructing one.
        if (instance == null) {
            synchronized (RepairPicDao.class) {
                if (instance == null) {
                    instance = new RepairPicDao();
                }
            }
        }
        return instance;
    }

    public RepairPicDao() {
        // Write-ahead logging is turned on each time the database opens, so reads can run while a
        // write is in progress.
        daoConfig = new DbManager.DaoConfig()
                .setDbName("DB4Repair.db")
                .setDbVersion(1)
                .setDbOpenListener(db -> {
                    // 开启WAL
                    db.getDatabase().enableWriteAheadLogging();
                })
                .setDbUpgradeListener((db, oldVersion, newVersion) -> {
                    Logger2.info("e.a.e.d.c.c", "###数据库更新###");
                });
    }

    public boolean deletePhotoById(int id) {
        // This starts true and turns false only in the catch, so deleting an id that matches no
        // row still returns true.
        boolean isDeleted = true;
        try {
            Logger2.info("xxxxxx", "deletePhotoById : " + id);
            DbManager db = x.getDb(daoConfig);
            WhereBuilder b = WhereBuilder.b();
            b.and("picID", "=", id);
            db.delete(DTRepairPicInfo.class, b);
            Logger2.info("e.a.e.d.c.c", "deletePicById 删除照片成功");
        } catch (Exception e) {
            isDeleted = false;
            Logger2.error("e.a.e.d.c.c", e.getMessage());
        }
        return isDeleted;
    }

    public List<DTRepairPicInfo> findUnsubmittedPics() {
        List<DTRepairPicInfo> result = null;
        try {
            // Callers must handle a null result, which is returned when the query throws.
            result = x.getDb(daoConfig).selector(DTRepairPicInfo.class)
                    // 只查询 表中 已提交但未上传的数据
                    .where("isSubmit", "=", 1)
                    .and("isUploaded", "=", 0)
                    .findAll();
        } catch (Exception e) {
            Logger2.error("e.a.e.d.c.c", e.getMessage());
        }
        return result;
    }


    /**
     * Uses the same filter as findUnsubmittedPics, narrowed to one repairId.
     */
    public List<DTRepairPicInfo> findPicsByRepairId(String repairId) {
        List<DTRepairPicInfo> result = null;
        try {
            result = x.getDb(daoConfig).selector(DTRepairPicInfo.class)
                    // 只查询 表中 已提交但未上传的数据
                    .where("repairId", "=", repairId)
                    .and("isSubmit", "=", 1)
                    .and("isUploaded", "=", 0)
                    .findAll();
        } catch (Exception e) {
            Logger2.error("e.a.e.d.c.c", e.getMessage());
        }
        return result;
    }

    public boolean updateFileUploadId(int id, int state, String uuid) {
        boolean isUpdated = true;
        try {
            DbManager db = x.getDb(daoConfig);
            WhereBuilder b = WhereBuilder.b();
            b.and("picID", "=", id);
            // These are two separate updates: if the second throws, isUploaded has already changed
            // while fileUploadId keeps its old value, and false is returned.
            db.update(DTRepairPicInfo.class, b, new KeyValue("isUploaded", state));
            db.update(DTRepairPicInfo.class, b, new KeyValue("fileUploadId", uuid));
            Logger2.info("e.a.e.d.c.c", "updateFileUploadIdByID 更新照片成功");
        } catch (Exception e) {
            isUpdated = false;
            Logger2.error("e.a.e.d.c.c", e.getMessage());
        }
        return isUpdated;
    }

    public boolean updateUploadState(int id, int state) {
        boolean isUpdated = true;
        try {
            DbManager db = x.getDb(daoConfig);
            WhereBuilder b = WhereBuilder.b();
            b.and("picID", "=", id);
            // Only the isUploaded column changes; fileUploadId is left as it was.
            db.update(DTRepairPicInfo.class, b, new KeyValue("isUploaded", state));
            Logger2.info("e.a.e.d.c.c", "updateUploadStateByID 更新照片成功");
        } catch (Exception e) {
            isUpdated = false;
            Logger2.error("e.a.e.d.c.c", e.getMessage());
        }
        return isUpdated;
    }
}
