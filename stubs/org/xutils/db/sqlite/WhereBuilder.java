/*
 * Stand-in for xUtils3's WhereBuilder (org.xutils, not served by any registry here): a WHERE clause
 * of column conditions joined by AND/OR, with its values kept apart as bind arguments.
 * Operators: =, !=, <>, <, <=, >, >=, like, and "in"/"not in" with a collection or an array.
 */
package org.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append(sql.length() == 0 ? null : " AND ", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append(sql.length() == 0 ? null : " OR ", columnName, op, value);
    }

    private WhereBuilder append(String joiner, String columnName, String op, Object value) {
        if (joiner != null) {
            sql.append(joiner);
        }
        sql.append('"').append(columnName).append('"');
        String operator = op.trim().toUpperCase();
        if (operator.equals("IN") || operator.equals("NOT IN")) {
            List<Object> values = new ArrayList<>();
            if (value instanceof Collection) {
                values.addAll((Collection<?>) value);
            } else if (value != null && value.getClass().isArray()) {
                for (int i = 0; i < Array.getLength(value); i++) {
                    values.add(Array.get(value, i));
                }
            } else {
                values.add(value);
            }
            sql.append(' ').append(operator).append(" (");
            for (int i = 0; i < values.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
                args.add(toArg(values.get(i)));
            }
            sql.append(')');
        } else if (value == null) {
            sql.append(operator.equals("=") ? " IS NULL" : " IS NOT NULL");
        } else {
            sql.append(' ').append(operator).append(" ?");
            args.add(toArg(value));
        }
        return this;
    }

    private static String toArg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return String.valueOf(value);
    }

    /** The clause, empty when no condition was added. */
    public String getSql() {
        return sql.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
