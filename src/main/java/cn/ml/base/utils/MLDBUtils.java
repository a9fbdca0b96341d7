/*
 * Stores and loads plain entity objects in one private SQLite file, using the class's simple name
 * as the table and its public non-static fields as the columns. getDb opens the database on first
 * use and issues CREATE TABLE IF NOT EXISTS once per class in each process. saveOrUpdate writes
 * all fields with INSERT OR REPLACE, and getFirst reads one row back into a new instance by
 * matching column names to field names. Both public methods lock on the class, so the shared
 * database handle and the table cache are only touched under that lock.
 */
package cn.ml.base.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.bc.base.APP;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 简单的实体存储: 表名为类名, 列为实体的 public 字段(String/int/long/double),
 * 名为 "id" 或 "key" 的字段作主键
 */
public class MLDBUtils {
    private static final String DB_NAME = "ml_base.db";
    /**
     * Opened once and then reused for the whole process.
     */
    private static SQLiteDatabase sDb;
    /**
     * Classes whose CREATE TABLE has already run in this process, so that later calls skip the
     * DDL.
     */
    private static final Set<Class<?>> sTables = new HashSet<>();

    /** 按条件取第一条, 没有时返回 null */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getFirst(Selector selector) {
        Class<?> cls = selector.getEntityType();
        SQLiteDatabase db = getDb(cls);
        WhereBuilder where = selector.getWhereBuilder();
        String selection = null;
        String[] args = null;
        if (where != null) {
            selection = quote(where.getColumnName()) + " " + where.getOp() + " ?";
            args = new String[]{String.valueOf(where.getValue())};
        }
        Cursor cursor = db.query(quote(cls.getSimpleName()), null, selection, args, null, null, null, "1");
        try {
            if (!cursor.moveToFirst())
                return null;
            Object entity = cls.getDeclaredConstructor().newInstance();
            for (Field f : fields(cls)) {
                int i = cursor.getColumnIndex(f.getName());
                if (i < 0 || cursor.isNull(i))
                    continue;
                Class<?> t = f.getType();
                // Boxed and primitive numeric types are read with the matching cursor getter, and
                // any other field type is read as a string.
                if (t == long.class || t == Long.class)
                    f.set(entity, cursor.getLong(i));
                else if (t == int.class || t == Integer.class)
                    f.set(entity, cursor.getInt(i));
                else if (t == double.class || t == Double.class)
                    f.set(entity, cursor.getDouble(i));
                else
                    f.set(entity, cursor.getString(i));
            }
            return (T) entity;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            // Runs on the return path and on the exception path alike, so the cursor never stays
            // open.
            cursor.close();
        }
    }

    /** 有相同主键时替换, 否则插入 */
    public static synchronized void saveOrUpdate(Object entity) {
        Class<?> cls = entity.getClass();
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(cls)) {
                String col = quote(f.getName());
                Object v = f.get(entity);
                // A null field becomes SQL NULL, and a field type other than the three numeric
                // types is stored through toString.
                if (v == null)
                    values.putNull(col);
                else if (v instanceof Long)
                    values.put(col, (Long) v);
                else if (v instanceof Integer)
                    values.put(col, (Integer) v);
                else if (v instanceof Double)
                    values.put(col, (Double) v);
                else
                    values.put(col, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // REPLACE deletes any row that has the same primary key before inserting. A table without
        // an id or key field has no primary key, so every call adds a new row.
        getDb(cls).replace(quote(cls.getSimpleName()), null, values);
    }

    private static SQLiteDatabase getDb(Class<?> cls) {
        if (sDb == null)
            sDb = APP.getInstance().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        if (!sTables.contains(cls)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(cls.getSimpleName())).append(" (");
            List<Field> fs = fields(cls);
            // A field named "id" always wins: "key" is taken only while no key is set, and a later
            // "id" overwrites it. With fields key, name, id the key becomes id.
            String pk = null;
            for (Field f : fs)
                if (f.getName().equals("id") || (pk == null && f.getName().equals("key")))
                    pk = f.getName();
            for (int i = 0; i < fs.size(); i++) {
                Field f = fs.get(i);
                Class<?> t = f.getType();
                // long and int map to INTEGER, double maps to REAL, and every other type maps to
                // TEXT.
                boolean isInt = t == long.class || t == Long.class || t == int.class || t == Integer.class;
                boolean isReal = t == double.class || t == Double.class;
                sql.append(i == 0 ? "" : ", ").append(quote(f.getName()))
                        .append(isInt ? " INTEGER" : isReal ? " REAL" : " TEXT")
                        .append(f.getName().equals(pk) ? " PRIMARY KEY" : "");
            }
            // IF NOT EXISTS leaves an existing table as it is, so fields added to a class later
            // get no new column.
            sDb.execSQL(sql.append(")").toString());
            sTables.add(cls);
        }
        return sDb;
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        // getFields also returns public fields inherited from superclasses.
        for (Field f : cls.getFields())
            if (!Modifier.isStatic(f.getModifiers()))
                list.add(f);
        return list;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
