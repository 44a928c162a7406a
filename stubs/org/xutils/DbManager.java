/*
 * Stand-in for xUtils3's DbManager (org.xutils, not served by any registry here): an SQLite
 * database that stores and queries entity objects whose classes carry @Table and @Column.
 * x.getDb(DaoConfig) opens one; org.xutils.db.DbManagerImpl does the work.
 */
package org.xutils;

import android.database.sqlite.SQLiteDatabase;

import org.xutils.common.util.KeyValue;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.io.Closeable;
import java.util.List;

public interface DbManager extends Closeable {

    DaoConfig getDaoConfig();

    SQLiteDatabase getDatabase();

    /** Inserts the entity (or each entity of a list). */
    void save(Object entity) throws DbException;

    /** Inserts the entity and sets the id SQLite gave it. */
    boolean saveBindingId(Object entity) throws DbException;

    /** Inserts an entity without an id (binding the new one), replaces the row of one with an id. */
    void saveOrUpdate(Object entity) throws DbException;

    /** Inserts the entity, or replaces the row with its id. */
    void replace(Object entity) throws DbException;

    /** Writes these columns (all when none is named) of the entity to the row with its id. */
    void update(Object entity, String... updateColumnNames) throws DbException;

    /** Sets the columns of every row that matches; returns how many. */
    int update(Class<?> entityType, WhereBuilder whereBuilder, KeyValue... nameValuePairs) throws DbException;

    /** Deletes the row of the entity (or of each entity of a list), by id. */
    void delete(Object entity) throws DbException;

    /** Deletes every row of the entity's table. */
    void delete(Class<?> entityType) throws DbException;

    int delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException;

    <T> List<T> findAll(Class<T> entityType) throws DbException;

    <T> Selector<T> selector(Class<T> entityType) throws DbException;

    interface DbOpenListener {
        void onDbOpened(DbManager db);
    }

    interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion) throws DbException;
    }

    /** Which database to open: its file name and version, and what to do on open and on upgrade. */
    class DaoConfig {
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private DbOpenListener dbOpenListener;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public DaoConfig setDbOpenListener(DbOpenListener dbOpenListener) {
            this.dbOpenListener = dbOpenListener;
            return this;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
            return this;
        }

        public String getDbName() {
            return dbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public DbOpenListener getDbOpenListener() {
            return dbOpenListener;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }
    }
}
