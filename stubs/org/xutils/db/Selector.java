/*
 * Part of the xUtils3 stand-in (org.xutils, not served by any registry here): a SELECT on one
 * entity table with conditions, order, limit and offset; as in xUtils, a limit of 0 or less
 * leaves out both the limit and the offset.
 */
package org.xutils.db;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.util.List;

public final class Selector<T> {

    private final DbManagerImpl db;
    private final TableEntity<T> table;
    private final WhereBuilder where = WhereBuilder.b();
    private final StringBuilder orderBy = new StringBuilder();
    private int limit;
    private int offset;

    Selector(DbManagerImpl db, TableEntity<T> table) {
        this.db = db;
        this.table = table;
    }

    public Selector<T> where(String columnName, String op, Object value) {
        where.and(columnName, op, value);
        return this;
    }

    public Selector<T> and(String columnName, String op, Object value) {
        where.and(columnName, op, value);
        return this;
    }

    public Selector<T> or(String columnName, String op, Object value) {
        where.or(columnName, op, value);
        return this;
    }

    public Selector<T> orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector<T> orderBy(String columnName, boolean desc) {
        orderBy.append(orderBy.length() == 0 ? " ORDER BY \"" : ", \"").append(columnName).append(desc ? "\" DESC" : "\"");
        return this;
    }

    public Selector<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    private String sql(int rows) {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(table.name).append('"');
        if (!where.getSql().isEmpty()) {
            sql.append(" WHERE ").append(where.getSql());
        }
        sql.append(orderBy);
        if (rows > 0) {
            sql.append(" LIMIT ").append(rows).append(" OFFSET ").append(offset);
        }
        return sql.toString();
    }

    public List<T> findAll() throws DbException {
        return db.query(table, sql(limit), where.getArgs());
    }

    /** The first matching row, or null. */
    public T findFirst() throws DbException {
        List<T> rows = db.query(table, sql(1), where.getArgs());
        return rows.isEmpty() ? null : rows.get(0);
    }
}
