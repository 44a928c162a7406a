/*
 * Keeps location points (TSPoint) for each work order in the shared location database, as a
 * singleton over LocationDbConfig's DaoConfig. Points are saved with an index and later marked as
 * uploaded by writing "1" to isUpload. That removes them from getPoints and getPointsByWoCode,
 * which select isUpload "0". getAllLosePointsByWoCode fetches chosen indexes again whatever their
 * upload state. Every method catches its own errors and falls back to false, null, an empty list
 * or a log line.
 */
package com.welvivik.serverstation.modules.location.model;

import app.logging.Logger2;
import app.rescue.upload.db.LocationDbConfig;
import com.welvivik.serverstation.framework.base.User;
import com.welvivik.serverstation.modules.bean.TSPoint;

import java.util.Collections;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

// 存储位置点的数据库
public class DB4Point {

    private static final String TAG = "DB4Point";
    private DbManager.DaoConfig daoConfig;

    private DB4Point() {
        daoConfig = LocationDbConfig.getInstance().getDaoConfig();
    }

    private static volatile DB4Point instance;

    public static DB4Point getInstance() {
        if (instance == null) {
            synchronized (DB4Point.class) {
                if (instance == null) {
                    instance = new DB4Point();
                }
            }
        }
        return instance;
    }

    public boolean savePoint(TSPoint tPoitnt) {
        try {
            DbManager db = x.getDb(daoConfig);

            // Returns false only on an exception, which is logged.
            db.save(tPoitnt);
            Logger2.info(TAG, "保存点成功");
            return true;
        } catch (Exception e) {
            Logger2.error(TAG, "保存点失败" + e);
            return false;
        }

    }

    public void deletePoint(TSPoint tPoitnt) {
        try {
            DbManager db = x.getDb(daoConfig);
            // Deletes by the entity itself; a failure is only logged under the
            // UpLoadLocationService tag, so callers cannot tell it failed.
            db.delete(tPoitnt);
            Logger2.info("UpLoadLocationService", "数据库 删除点成功");
        } catch (Exception e) {
            Logger2.error("UpLoadLocationService", "数据库 删除点失败" + e);
        }
    }

    public void setPointIsReport(TSPoint tPoitnt) {
        try {
            DbManager db = x.getDb(daoConfig);
            WhereBuilder whereBuilder = WhereBuilder.b();
            whereBuilder.and("woCode", "=", tPoitnt.getWoCode());
            whereBuilder.and("index", "=", tPoitnt.getIndex());
            // A point is identified by woCode, index and time together; if nothing matches,
            // nothing changes and success is still logged.
            whereBuilder.and("time", "=", tPoitnt.getTime());
            // Stored as the string "1", which matches the string "0" that getPoints and
            // getPointsByWoCode compare against.
            db.update(TSPoint.class, whereBuilder,new KeyValue("isUpload","1"));
            Logger2.info("LocationService", "设置点为已上报状态成功");
        } catch (Exception e) {
            Logger2.error("LocationService", "设置点为已上报状态失败" + e);
        }

    }

    public String getMaxIndex(String woCode) {
        try {
            DbManager db = x.getDb(daoConfig);
            // Orders by _Id descending, so this returns the index of the most recently inserted
            // point for the work order, not the numeric maximum of index; it returns null when
            // there is no point or on error.
            TSPoint p = db.selector(TSPoint.class).where("woCode", "=", woCode).orderBy("_Id", true).findFirst();
            if (p != null) {
                return p.getIndex();
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger2.error(TAG, "获取点失败" + e);
            return null;
        }
    }

    public List<TSPoint> getPoints() {
        try {
            DbManager db = x.getDb(daoConfig);
            // On error the caller gets an immutable empty list, so it must not add to the result.
            return db.selector(TSPoint.class).where("isUpload", "=", "0").limit(500).offset(0).findAll();
        } catch (Exception e) {
            Logger2.error(TAG, "获取点失败" + e);
            return Collections.emptyList();
        }
    }

    public List<TSPoint> getPointsByWoCode(String woCode) {
        try {
            DbManager db = x.getDb(daoConfig);
            return db.selector(TSPoint.class).where("isUpload", "=", "0").and("woCode", "=", woCode).limit(500).offset(0).findAll();
        } catch (Exception e) {
            Logger2.error(TAG, "获取点失败" + e);
            return Collections.emptyList();
        }
    }

    public List<TSPoint> getAllLosePointsByWoCode(String woCode, String indexs[]) {
        try {
            DbManager db = x.getDb(daoConfig);

            // indexs is passed as an in-list, so only points whose index appears in it come back,
            // uploaded or not.
            return db.selector(TSPoint.class).where("woCode", "=", woCode).and("index", "in", indexs).findAll();
        } catch (Exception e) {
            Logger2.error(TAG, "获取点失败" + e);
            return Collections.emptyList();
        }
    }

    public void deleteAllPointsByWocode(String woCode) {

        try {
            DbManager db = x.getDb(daoConfig);
            WhereBuilder whereBuilder = WhereBuilder.b();
            whereBuilder.and("woCode", "=", woCode);
            // Removes all cached points of the work order, uploaded or not; a failure is only
            // logged.
            db.delete(TSPoint.class, whereBuilder);
        } catch (Exception e) {
            Logger2.error(TAG, "删除位置缓存点失败" + e);
        }

    }

    /**
     * 根据账号查找用户
     */
    public User getUserPassWord(String number) {
        try {
            DbManager db = x.getDb(daoConfig);
            // Reads the User table from the location database by number; both no match and a
            // DbException end in null.
            User use = db.selector(User.class).where("number", "=", number).findFirst();
            if (use != null) {
                return use;
            } else {
                return null;
            }
        } catch (DbException e) {
            e.printStackTrace();

        }
        return null;
    }
}
