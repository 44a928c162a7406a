/*
 * Stand-in for xUtils3's entry class x (org.xutils, not served by any registry here): Ext.init
 * takes the application, and getDb opens (once per database name) the DbManager of a DaoConfig.
 */
package org.xutils;

import android.app.Application;

import org.xutils.db.DbManagerImpl;
import org.xutils.ex.DbException;

import java.util.HashMap;
import java.util.Map;

public final class x {

    private static Application app;
    private static boolean debug;
    private static final Map<String, DbManager> DBS = new HashMap<>();

    private x() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static Application app() {
        return app;
    }

    public static DbManager getDb(DbManager.DaoConfig daoConfig) throws DbException {
        if (app == null) {
            throw new DbException("x.Ext.init(app) was not called");
        }
        synchronized (DBS) {
            DbManager db = DBS.get(daoConfig.getDbName());
            if (db == null || !db.getDatabase().isOpen()) {
                db = new DbManagerImpl(app, daoConfig);
                DBS.put(daoConfig.getDbName(), db);
            }
            return db;
        }
    }

    public static class Ext {
        private Ext() {
        }

        public static void init(Application application) {
            synchronized (DBS) {
                if (application != app) {
                    DBS.clear();
                }
            }
            app = application;
        }

        /** Logs each statement when on. */
        public static void setDebug(boolean isDebug) {
            debug = isDebug;
        }
    }
}
