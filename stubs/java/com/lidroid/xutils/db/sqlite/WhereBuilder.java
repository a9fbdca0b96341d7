// Stand-in for xUtils' query builder WhereBuilder: one condition (column, operator, value), bound as a parameter by MLDBUtils.
package com.lidroid.xutils.db.sqlite;

public class WhereBuilder {
    private final String columnName;
    private final String op;
    private final Object value;

    private WhereBuilder(String columnName, String op, Object value) {
        this.columnName = columnName;
        this.op = op;
        this.value = value;
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder(columnName, op, value);
    }

    public String getColumnName() {
        return columnName;
    }

    public String getOp() {
        return op;
    }

    public Object getValue() {
        return value;
    }
}
