/*
 * Builds SQL text for the database managers as StringBuilders, so callers can keep appending
 * clauses. The statement builders write ? for every value, in column order, for the caller to
 * bind. The list helpers instead write their values into the text, for IN and NOT IN lists.
 */
package com.syvero.toon.common.dao;

import java.util.Arrays;
import java.util.List;

/**
 * 拼装数据库管理类用到的 SQL 语句，值一律以 ? 占位，由调用方绑定
 */
public class DBUtils {

    /**
     * INSERT INTO table (c1,c2) VALUES (?,?)
     */
    public static StringBuilder buildInsertSql(String table, String... columns) {
        // Column names and placeholders are built side by side and joined at the end. E.g. table T
        // with columns a,b gives INSERT INTO T (a,b) VALUES (?,?).
        StringBuilder sb = new StringBuilder("INSERT INTO ").append(table).append(" (");
        StringBuilder values = new StringBuilder(" VALUES (");
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sb.append(",");
                values.append(",");
            }
            sb.append(columns[i]);
            values.append("?");
        }
        return sb.append(")").append(values).append(")");
    }

    /**
     * UPDATE table SET s1=?,s2=? WHERE w1=? AND w2=?; the SET values bind first, then the keys.
     */
    public static StringBuilder buildUpdateSql(String table, String[] whereColumns, String... columns) {
        // E.g. table T, where {id} and columns a,b give UPDATE T SET a=?,b=? WHERE id=?. A null or
        // empty where array adds no WHERE, so every row is updated.
        StringBuilder sb = new StringBuilder("UPDATE ").append(table).append(" SET ");
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(columns[i]).append("=?");
        }
        return appendWhere(sb, whereColumns);
    }

    /**
     * DELETE FROM table WHERE w1=? AND w2=?
     */
    public static StringBuilder buildDeleteSql(String table, String... whereColumns) {
        // A null or empty where array gives plain DELETE FROM T, which deletes every row.
        return appendWhere(new StringBuilder("DELETE FROM ").append(table), whereColumns);
    }

    /**
     * SELECT c1,c2 FROM table followed by the caller's where, order or limit text.
     */
    public static StringBuilder buildSelectSql(String table, String where, String... columns) {
        // The where text is appended as given, with no space added, so it must start with its own
        // space, e.g. " WHERE a=?"; null appends nothing.
        return appendColumns(new StringBuilder("SELECT "), columns).append(" FROM ").append(table)
                .append(where == null ? "" : where);
    }

    /**
     * SELECT c1,c2 FROM table1,table2 followed by the caller's where, which joins the two.
     */
    public static StringBuilder buildSelectSqlWithTwoTable(String table1, String table2, String where,
                                                           String... columns) {
        // The where text follows the same spacing rule; with no where, the result selects from
        // every pairing of rows of the two tables.
        return appendColumns(new StringBuilder("SELECT "), columns).append(" FROM ").append(table1)
                .append(",").append(table2).append(where == null ? "" : where);
    }

    /**
     * Appends table.column.
     */
    /**
     * expression=value, the value written as it is (a number)
     */
    public static StringBuilder buildWhereNoStrValue(StringBuilder sb, String expression, int value) {
        // The int is written as digits, so it needs no quotes or binding: (sb, "type", 3) appends
        // type=3.
        return sb.append(expression).append('=').append(value);
    }

    /**
     * column NOT IN (values); values is an already quoted, comma separated list
     */
    public static StringBuilder buildWhereNotInValue(StringBuilder sb, String column, String values) {
        // A null values string still gives a complete clause, column NOT IN ().
        return sb.append(column).append(" NOT IN (").append(values == null ? "" : values).append(')');
    }

    /**
     * Nothing is quoted: (sb, "a", "b") appends a.b, which names a column when two tables are
     * selected together.
     */
    public static StringBuilder buildColumn(StringBuilder sb, String table, String column) {
        return sb.append(table).append(".").append(column);
    }

    /**
     * 'a','b','c' for an IN (...) list; single quotes inside a value are doubled.
     */
    public static String buildStringWithList(List<String> list) {
        // E.g. [x, it's, null] gives 'x','it''s','': a null becomes an empty string, and doubling
        // the quote keeps the value inside its literal. A null or empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list != null && i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            String value = list.get(i) == null ? "" : list.get(i);
            sb.append("'").append(value.replace("'", "''")).append("'");
        }
        return sb.toString();
    }

    /**
     * buildStringWithList of the array's values.
     */
    public static String buildStringWithStrArray(String... values) {
        // A null array is passed on as a null list and so gives the empty string.
        return buildStringWithList(values == null ? null : Arrays.asList(values));
    }

    private static StringBuilder appendColumns(StringBuilder sb, String... columns) {
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(columns[i]);
        }
        return sb;
    }

    private static StringBuilder appendWhere(StringBuilder sb, String[] whereColumns) {
        // The first key gets WHERE and each later key gets AND, each with a ? to bind.
        for (int i = 0; whereColumns != null && i < whereColumns.length; i++) {
            sb.append(i == 0 ? " WHERE " : " AND ").append(whereColumns[i]).append("=?");
        }
        return sb;
    }

    /**
     * 1,2,3 for an IN (...) list of numbers.
     */
    public static String buildStringWithLongList(List<Long> list) {
        // Values are written as digits with no quotes; a null or empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list != null && i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * 1,2,3 for an IN (...) list of numbers.
     */
    public static String buildStringWithArray(int... array) {
        // E.g. (1, 2, 3) gives 1,2,3; no arguments gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; array != null && i < array.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(array[i]);
        }
        return sb.toString();
    }
}
