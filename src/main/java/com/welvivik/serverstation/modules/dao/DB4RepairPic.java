/*
 * Stores repair photo records in a local xUtils database and tracks each photo's submit and upload
 * state. One lazily created instance holds a single shared config, and every method opens the
 * database from it to save, delete, query or update DTRepairPicInfo rows. Rows are matched by
 * picID, repairId, picGroupId or fileUploadId. Write methods turn any exception into a false
 * return and queries turn it into a null list, logging the message instead of throwing. The
 * not-uploaded queries pick rows with isSubmit 1 and isUploaded 0.
 */
package com.welvivik.serverstation.modules.dao;

import app.logging.Logger2;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.framework.constant.SubmitConsts;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

public class DB4RepairPic {
    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DB4RepairPic instance;
    private static final String TAG = DB4RepairPic.class.getName();
    /**
     * Shared by every method: it names DB4Repair.db at version 1, turns on write-ahead logging
     * when the database opens, and only logs on upgrade, so this listener migrates no schema.
     */
    private final DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("DB4Repair.db")
            .setDbVersion(1)
            .setDbOpenListener(db -> db.getDatabase().enableWriteAheadLogging())
            .setDbUpgradeListener((db, oldVersion, newVersion) -> Logger2.info(TAG, "###数据库更新###"));

    private DB4RepairPic() {

    }

    /**
     * Checks once without the lock and again inside it, so two threads racing on first use still
     * create only one instance.
     */
    public static DB4RepairPic getInstance() {
        if (instance == null) {
            synchronized (DB4RepairPic.class) {
                if (instance == null) {
                    instance = new DB4RepairPic();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when save completes without throwing; any exception is logged and returned
     * as false rather than passed on.
     */
    public boolean savePic(DTRepairPicInfo picInfo) {
        boolean isSaveSuccess = false;
        try {
            DbManager db = x.getDb(daoConfig);
            db.save(picInfo);
            isSaveSuccess = true;
            Logger2.info(TAG, "savePic 保存单个照片成功");
        } catch (Exception e) {
            isSaveSuccess = false;
            Logger2.error(TAG, "保存单个照片失败 " + e.getMessage());
        }
        return isSaveSuccess;
    }

    /**
     * 保存照片并绑定ID
     *
     * @param picInfo 照片实体
     * @return 成功-true;失败-false
     */
    public boolean savePhotoAndBindId(DTRepairPicInfo picInfo) {
        boolean isSaveSuccess = false;
        try {
            DbManager db = x.getDb(daoConfig);
            // Unlike savePic, the result comes from saveBindingId itself, so a false from the
            // library is returned even when nothing throws.
            isSaveSuccess = db.saveBindingId(picInfo);
            Logger2.info(TAG, "savePhotoAndBindId 保存单个照片成功");
        } catch (Exception e) {
            isSaveSuccess = false;
            Logger2.error(TAG, "保存单个照片失败" + e.getMessage());
        }
        return isSaveSuccess;
    }

    public boolean deletePicById(int picID) {
        boolean isDeleteSuccess = false;
        try {
            Logger2.info("xxxxxx", "deletePhotoById : " + picID);
            DbManager db = x.getDb(daoConfig);
            WhereBuilder b = WhereBuilder.b();
            // Deletes every row whose picID matches. Zero matches still counts as success, because
            // only an exception yields false.
            b.and("picID", "=", picID);
            db.delete(DTRepairPicInfo.class, b);
            isDeleteSuccess = true;
            Logger2.info(TAG, "deletePicById 删除照片成功");
        } catch (Exception e) {
            isDeleteSuccess = false;
            Logger2.error(TAG, e.getMessage());
        }
        return isDeleteSuccess;
    }

    public boolean deletePicByFileUploadId(String fileUploadId) {
        boolean isDeleteSuccess = false;
        try {
            Logger2.info("xxxxxx", "deletePicByFileUploadId : " + fileUploadId);
            DbManager db = x.getDb(daoConfig);
            WhereBuilder b = WhereBuilder.b();
            // As with deletePicById, true means no exception was thrown, not that a row was
            // removed.
            b.and("fileUploadId", "=", fileUploadId);
            db.delete(DTRepairPicInfo.class, b);
            isDeleteSuccess = true;
            Logger2.info(TAG, "deletePicByFileUploadId 删除照片成功");
        } catch (Exception e) {
            isDeleteSuccess = false;
            Logger2.error(TAG, e.getMessage());
        }
        return isDeleteSuccess;
    }

    /**
     * 根据维修组ID 获取所有照片
     *
     * @param repairId 维修组id
     * @return 照片实体List
     */
    public List<DTRepairPicInfo> getAllPicByRepairId(String repairId) {
        List<DTRepairPicInfo> photoInfoList = null;
        try {
            DbManager db = x.getDb(daoConfig);
            // Returns null when the query throws, so callers must handle null as well as an empty
            // result.
            photoInfoList = db.selector(DTRepairPicInfo.class).where("repairId", "=", repairId).findAll();
        } catch (Exception e) {
            Logger2.error(TAG, e.getMessage());
        }
        return photoInfoList;
    }

    /**
     * 根据维修组ID 获取已提交但未上传的照片
     *
     * @param repairId 维修组Id
     * @return 照片实体 List
     */
    public List<DTRepairPicInfo> getAllPicNotUploadByRepairId(String repairId) {
        List<DTRepairPicInfo> photoInfoList = null;
        try {
            DbManager db = x.getDb(daoConfig);
            // isSubmit 1 together with isUploaded 0 selects photos in this repair group that were
            // submitted but not yet uploaded.
            photoInfoList = db.selector(DTRepairPicInfo.class)
                    .where("repairId", "=", repairId)
                    .and("isSubmit", "=", SubmitConsts.SUBMITTED)
                    .and("isUploaded", "=", SubmitConsts.UPLOAD)
                    .findAll();
        } catch (Exception e) {
            Logger2.error(TAG, e.getMessage());
        }
        return photoInfoList;
    }

    /**
     * 根据维修组id和照片类型组id获取所有照片
     *
     * @param repairId   维修组id
     * @param picGroupId 照片类型组id
     */
    public List<DTRepairPicInfo> getAllPicByRepairIdAndPicGroupId(String repairId, int picGroupId) {
        List<DTRepairPicInfo> photoInfoList = null;
        try {
            DbManager db = x.getDb(daoConfig);
            // Both conditions must hold, so only photos of this repair group that also carry the
            // given picGroupId are returned.
            photoInfoList = db.selector(DTRepairPicInfo.class).where("repairId", "=", repairId)
                    .and("picGroupId", "=", picGroupId).findAll();
        } catch (Exception e) {
            Logger2.error(TAG, e.getMessage());
        }
        return photoInfoList;
    }

    /**
     * 根据picID更新照片提交状态
     *
     * @param picID    照片ID
     * @param isSubmit 是否提交
     * @return 成功-true;失败-false
     */
    public boolean updateSubmitStateByID(int picID, int isSubmit) {
        boolean isSuccess = false;
        try {
            DbManager db = x.getDb(daoConfig);
            WhereBuilder b = WhereBuilder.b();
            b.and("picID", "=", picID);
            // Writes only the isSubmit column of rows that match picID and leaves every other
            // column unchanged.
            db.update(DTRepairPicInfo.class, b, new KeyValue("isSubmit", isSubmit));
            isSuccess = true;
            Logger2.info(TAG, "updateSubmitStateByID 更新照片成功");
        } catch (Exception e) {
            isSuccess = false;
            Logger2.error(TAG, e.getMessage());
        }
        return isSuccess;
    }

    /**
     * 根据picID更新照片上传状态
     *
     * @param picID      照片ID
     * @param isUploaded 是否已上传
     * @return 成功-true;失败-false
     */
    public boolean updateUploadStateByID(int picID, int isUploaded) {
        boolean isSuccess = false;
        try {
            DbManager db = x.getDb(daoConfig);
            WhereBuilder b = WhereBuilder.b();
            b.and("picID", "=", picID);
            db.update(DTRepairPicInfo.class, b, new KeyValue("isUploaded", isUploaded));
            isSuccess = true;
            Logger2.info(TAG, "updateUploadStateByID 更新照片成功");
        } catch (Exception e) {
            isSuccess = false;
            Logger2.error(TAG, e.getMessage());
        }
        return isSuccess;
    }

    /**
     * 根据picID更新照片上传状态和上传文件ID
     *
     * @param picID        照片ID
     * @param isUploaded   是否已上传
     * @param fileUploadId 上传文件ID
     * @return 成功-true;失败-false
     */
    public boolean updateFileUploadIdByID(int picID, int isUploaded, String fileUploadId) {
        boolean isSuccess = false;
        try {
            DbManager db = x.getDb(daoConfig);
            WhereBuilder b = WhereBuilder.b();
            b.and("picID", "=", picID);
            // The two columns are written by separate update calls that share one WhereBuilder. If
            // the second call throws, isUploaded stays changed while the method returns false.
            db.update(DTRepairPicInfo.class, b, new KeyValue("isUploaded", isUploaded));
            db.update(DTRepairPicInfo.class, b, new KeyValue("fileUploadId", fileUploadId));
            isSuccess = true;
            Logger2.info(TAG, "updateFileUploadIdByID 更新照片成功");
        } catch (Exception e) {
            isSuccess = false;
            Logger2.error(TAG, e.getMessage());
        }
        return isSuccess;
    }

    /**
     * 根据picID更新照片url、上传状态和上传文件ID
     *
     * @param picID        照片ID
     * @param url          照片url
     * @param isUploaded   是否已上传
     * @param fileUploadId 上传文件ID
     * @return 成功-true;失败-false
     */
    public boolean updateUrlByID(int picID, String url, int isUploaded, String fileUploadId) {
        boolean isSuccess = false;
        try {
            DbManager db = x.getDb(daoConfig);
            WhereBuilder b = WhereBuilder.b();
            b.and("picID", "=", picID);
            // Each column gets its own update call, so a failure part way through leaves the
            // earlier columns changed and the method returns false.
            db.update(DTRepairPicInfo.class, b, new KeyValue("url", url));
            db.update(DTRepairPicInfo.class, b, new KeyValue("isUploaded", isUploaded));
            db.update(DTRepairPicInfo.class, b, new KeyValue("fileUploadId", fileUploadId));
            isSuccess = true;
            Logger2.info(TAG, "updateUrlByID 更新照片成功");
        } catch (Exception e) {
            isSuccess = false;
            Logger2.error(TAG, e.getMessage());
        }
        return isSuccess;
    }

    /**
     * 获取已提交但未上传的照片
     *
     * @return 照片实体 List
     */
    public List<DTRepairPicInfo> getAllPicNotUpload() {
        List<DTRepairPicInfo> dtRepairPicInfos = null;
        try {
            DbManager db = x.getDb(daoConfig);
            // Uses the same submitted-but-not-uploaded filter as getAllPicNotUploadByRepairId, but
            // across all repair groups.
            dtRepairPicInfos = db.selector(DTRepairPicInfo.class)
                    .where("isSubmit", "=", SubmitConsts.SUBMITTED)
                    .and("isUploaded", "=", SubmitConsts.UPLOAD)
                    .findAll();
        } catch (Exception e) {
            Logger2.error(TAG, e.getMessage());
        }
        return dtRepairPicInfos;
    }
}
