/*
 * Part of the xUtils3 stand-in (org.xutils, not served by any registry here): the DbManager on
 * Android's SQLite. Tables are created when an entity class is first used; values go in as bind
 * arguments.
 */
package org.xutils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DbManagerImpl implements DbManager {

    private static final String TAG = "DbManager";
    private final DaoConfig daoConfig;
    private final SQLiteDatabase database;
    private final Map<Class<?>, TableEntity<?>> tables = new HashMap<>();

    public DbManagerImpl(Context context, DaoConfig daoConfig) throws DbException {
        this.daoConfig = daoConfig;
        try {
            database = context.openOrCreateDatabase(daoConfig.getDbName(), Context.MODE_PRIVATE, null);
        } catch (SQLException e) {
            throw new DbException(e);
        }
        if (daoConfig.getDbOpenListener() != null) {
            daoConfig.getDbOpenListener().onDbOpened(this);
        }
        int oldVersion = database.getVersion();
        int newVersion = daoConfig.getDbVersion();
        if (oldVersion != newVersion) {
            if (oldVersion != 0 && daoConfig.getDbUpgradeListener() != null) {
                daoConfig.getDbUpgradeListener().onUpgrade(this, oldVersion, newVersion);
            }
            database.setVersion(newVersion);
        }
    }

    @Override
    public DaoConfig getDaoConfig() {
        return daoConfig;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** The mapping of the class, its table created on first use. */
    @SuppressWarnings("unchecked")
    synchronized <T> TableEntity<T> table(Class<T> type) throws DbException {
        TableEntity<T> table = (TableEntity<T>) tables.get(type);
        if (table == null) {
            table = new TableEntity<>(type);
            if (table.columns.isEmpty()) {
                throw new DbException(type.getName() + " has no @Column field");
            }
            exec(table.createSql());
            tables.put(type, table);
        }
        return table;
    }

    private void exec(String sql) throws DbException {
        log(sql);
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private static void log(String sql) {
        if (x.isDebug()) {
            Log.d(TAG, sql);
        }
    }

    /** Runs the work on each entity of a list, or on the one entity, in one transaction. */
    private void each(Object entity, EntityWork work) throws DbException {
        List<?> entities = entity instanceof List ? (List<?>) entity : java.util.Collections.singletonList(entity);
        database.beginTransaction();
        try {
            for (Object e : entities) {
                work.run(table(e.getClass()), e);
            }
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            database.endTransaction();
        }
    }

    private interface EntityWork {
        void run(TableEntity<?> table, Object entity) throws DbException;
    }

    private void insert(TableEntity<?> table, Object entity, boolean bindId) throws DbException {
        log("INSERT INTO " + table.name);
        long rowId = database.insertOrThrow(quote(table.name), null, table.values(entity, !table.isAutoId(), new String[0]));
        if (bindId && table.isAutoId()) {
            table.setId(entity, rowId);
        }
    }

    private void replaceRow(TableEntity<?> table, Object entity) throws DbException {
        log("REPLACE INTO " + table.name);
        database.replaceOrThrow(quote(table.name), null, table.values(entity, !table.lacksId(entity), new String[0]));
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    private static String idWhere(TableEntity<?> table) throws DbException {
        if (table.id == null) {
            throw new DbException(table.name + " has no id column");
        }
        return quote(table.idName) + " = ?";
    }

    @Override
    public void save(Object entity) throws DbException {
        each(entity, (table, e) -> insert(table, e, false));
    }

    @Override
    public boolean saveBindingId(Object entity) throws DbException {
        each(entity, (table, e) -> insert(table, e, true));
        return true;
    }

    @Override
    public void saveOrUpdate(Object entity) throws DbException {
        each(entity, (table, e) -> {
            if (table.lacksId(e)) {
                insert(table, e, true);
            } else {
                replaceRow(table, e);
            }
        });
    }

    @Override
    public void replace(Object entity) throws DbException {
        each(entity, this::replaceRow);
    }

    @Override
    public void update(Object entity, String... updateColumnNames) throws DbException {
        each(entity, (table, e) -> {
            log("UPDATE " + table.name);
            database.update(quote(table.name), table.values(e, false, updateColumnNames), idWhere(table),
                    new String[]{String.valueOf(table.getId(e))});
        });
    }

    @Override
    public int update(Class<?> entityType, WhereBuilder whereBuilder, KeyValue... nameValuePairs) throws DbException {
        TableEntity<?> table = table(entityType);
        ContentValues values = new ContentValues();
        for (KeyValue kv : nameValuePairs) {
            TableEntity.put(values, kv.key, kv.value);
        }
        log("UPDATE " + table.name + " WHERE " + where(whereBuilder));
        try {
            return database.update(quote(table.name), values, where(whereBuilder), args(whereBuilder));
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    @Override
    public void delete(Object entity) throws DbException {
        each(entity, (table, e) -> {
            log("DELETE FROM " + table.name + " by id");
            database.delete(quote(table.name), idWhere(table), new String[]{String.valueOf(table.getId(e))});
        });
    }

    @Override
    public void delete(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    @Override
    public int delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableEntity<?> table = table(entityType);
        log("DELETE FROM " + table.name + " WHERE " + where(whereBuilder));
        try {
            return database.delete(quote(table.name), where(whereBuilder), args(whereBuilder));
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private static String where(WhereBuilder whereBuilder) {
        return whereBuilder == null || whereBuilder.getSql().isEmpty() ? null : whereBuilder.getSql();
    }

    private static String[] args(WhereBuilder whereBuilder) {
        return whereBuilder == null ? null : whereBuilder.getArgs();
    }

    @Override
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return selector(entityType).findAll();
    }

    @Override
    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new Selector<>(this, table(entityType));
    }

    /** The rows of a SELECT, read into entities. */
    <T> List<T> query(TableEntity<T> table, String sql, String[] args) throws DbException {
        log(sql);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                result.add(table.read(cursor));
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
        return result;
    }

    @Override
    public void close() {
        database.close();
    }
}
