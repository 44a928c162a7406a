/*
 * Part of the xUtils3 stand-in (org.xutils, not served by any registry here): how one entity class
 * maps to its table. The table is named by @Table (else the class's simple name); each field with
 * @Column is a column, the first field to claim a name keeps it; an int or long id is SQLite's
 * autoincrement key.
 */
package org.xutils.db;

import android.content.ContentValues;
import android.database.Cursor;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

final class TableEntity<T> {

    final String name;
    final Map<String, Field> columns = new LinkedHashMap<>();
    final Map<String, String> properties = new LinkedHashMap<>();
    private final Class<T> type;
    String idName;
    Field id;

    TableEntity(Class<T> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        this.name = table != null ? table.name() : type.getSimpleName();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers()) || columns.containsKey(column.name())) {
                    continue;
                }
                field.setAccessible(true);
                columns.put(column.name(), field);
                properties.put(column.name(), column.property());
                if (column.isId() && id == null) {
                    id = field;
                    idName = column.name();
                }
            }
        }
    }

    boolean isAutoId() {
        if (id == null) {
            return false;
        }
        Class<?> t = id.getType();
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
        boolean first = true;
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            sql.append(first ? "" : ", ").append('"').append(e.getKey()).append("\" ").append(sqlType(e.getValue().getType()));
            if (e.getValue() == id) {
                sql.append(isAutoId() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            sql.append(' ').append(properties.get(e.getKey()));
            first = false;
        }
        return sql.append(')').toString();
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return t == byte[].class ? "BLOB" : "TEXT";
    }

    Object getId(Object entity) throws DbException {
        return get(id, entity);
    }

    /** True when the entity has no id of its own yet (an autoincrement id of 0 or null). */
    boolean lacksId(Object entity) throws DbException {
        Object value = getId(entity);
        return value == null || (isAutoId() && ((Number) value).longValue() == 0);
    }

    void setId(Object entity, long rowId) throws DbException {
        try {
            Class<?> t = id.getType();
            id.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** The entity's values, of the named columns or of all; without the id when SQLite is to give one. */
    ContentValues values(Object entity, boolean withId, String... names) throws DbException {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            boolean named = names.length == 0;
            for (String n : names) {
                named |= n.equals(e.getKey());
            }
            if (named && (withId || e.getValue() != id)) {
                put(values, e.getKey(), get(e.getValue(), entity));
            }
        }
        return values;
    }

    /** Puts the value under the quoted column name, as SQLite takes it (a name may be a keyword). */
    static void put(ContentValues values, String column, Object value) {
        String key = '"' + column + '"';
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else {
            values.put(key, String.valueOf(value));
        }
    }

    T read(Cursor cursor) throws DbException {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                int index = cursor.getColumnIndex(e.getKey());
                if (index >= 0 && !cursor.isNull(index)) {
                    e.getValue().set(entity, read(cursor, index, e.getValue().getType()));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        } else if (t == short.class || t == Short.class) {
            return cursor.getShort(index);
        } else if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        } else if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        } else if (t == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }

    private static Object get(Field field, Object entity) throws DbException {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }
}
